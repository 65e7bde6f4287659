/*
 * Drop-down list of the game versions in single-choice mode. Row 0 is a fixed "all versions"
 * label. The other rows are the version names from the cached GameVersionSupport. The stored
 * selection decides which row starts checked; tapping a row stores it and dismisses, with the base
 * class's selected flag set.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.lanlalin.game.interfaces.LoadDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down picker of the room list's game version, shown topOffset pixels below the top of the
 * screen. The first row is "all versions", the others the cached supported versions. A choice is
 * stored under "gameVersionSelect" (removed for all versions) and "gameVersionName"; on closing,
 * the listener gets NEW_GAME_VERSION_SELECT after a choice and NEW_GAME_VERSION_BACK otherwise.
 */
public class GameVersionFragment extends DropDownPickerFragment {

    /**
     * Row 0 is the label, not a version name, so onItemClick must never store it.
     */
    private List<String> versions;

    public GameVersionFragment() {
        super(IntConstant.NEW_GAME_VERSION_SELECT, IntConstant.NEW_GAME_VERSION_BACK);
    }

    public static GameVersionFragment newInstance(LoadDataListener listener, int topOffset) {
        return withArguments(new GameVersionFragment(), listener, topOffset);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_game_version);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        versions = new ArrayList<>();
        versions.add(mContext.getString(R.string.allGameVersion));
        GameVersionSupport support = PreferenceHelper.getInstance().getGameVersionSupport();
        // With no cached support, or no version list in it, only the "all versions" row is shown.
        if (support != null && support.getGameVersionList() != null) {
            versions.addAll(support.getGameVersionList());
        }
        ListView listView = (ListView) getViewById(R.id.lvGameVersion);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, versions));
        String current = PreferenceHelper.getInstance().getString(StringConstant.GAME_VERSION_SELECT, null);
        // With no stored value, row 0 is checked. A stored value that is no longer listed makes
        // indexOf give -1, which max turns into 0. So a stale choice falls back to "all versions"
        // rather than checking no row.
        listView.setItemChecked(current == null ? 0 : Math.max(versions.indexOf(current), 0), true);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 stores null for both keys, which means "all versions". Any other position
        // stores the version text in both.
        String version = position == 0 ? null : versions.get(position);
        PreferenceHelper.getInstance().put(StringConstant.GAME_VERSION_SELECT, version);
        PreferenceHelper.getInstance().put(StringConstant.GAME_VERSION_NAME, version);
        // Set before dismiss so that closing reports NEW_GAME_VERSION_SELECT.
        selected = true;
        dismiss();
    }
}
