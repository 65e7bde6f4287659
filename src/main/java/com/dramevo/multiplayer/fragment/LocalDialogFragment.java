/*
 * Dialog for choosing a server region. initData starts LoadRegionList, and postData puts the
 * regions in the list and starts one LoadPing task for each region. postDate runs as each ping
 * result arrives and redraws the list. The sure button asks the hosting activity, when it
 * implements FragmentInteractionListener, to act on "NewGameFragmentId", then closes.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.LocalAdapter;
import com.dramevo.multiplayer.data.loader.LoadPing;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.interfaces.LoadDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the server region when none is chosen or the chosen one is no longer
 * listed. The region list is fetched anew (its first region becomes the current one) and each
 * region's ping is measured; a tap selects a region. Confirming tells the hosting activity
 * ("NewGameFragmentId") to check the game environment again, which loads the room list.
 */
public class LocalDialogFragment extends BaseDialogFragment implements DataCallback<List<Region>>,
        LoadDataListener<Region>, View.OnClickListener {

    private final List<Region> regions = new ArrayList<Region>();
    private LocalAdapter adapter;

    public static LocalDialogFragment newInstance() {
        return new LocalDialogFragment();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_local_dialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new LocalAdapter(mContext, regions, false);
        ((ListView) getViewById(R.id.lvLocal)).setAdapter(adapter);
        ((ImageView) getViewById(R.id.btnSure)).setOnClickListener(this);
        new LoadRegionList(mContext, this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<Region> list) {
        // Replaces the list, so a repeated load does not duplicate regions. On a null result, the
        // list is emptied and no pings start.
        regions.clear();
        if (list != null) {
            regions.addAll(list);
            for (Region region : list) {
                // One task per region, so pings finish in any order, and each result triggers its
                // own refresh.
                new LoadPing(region, this).executeOnExecutor(App.executor);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postDate(Region region) {
        // Ignores which region changed and redraws the whole list. Four regions mean four redraws.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // If the activity does not implement the interface, the dialog just closes and nothing is
        // reloaded.
        if (getActivity() instanceof FragmentInteractionListener) {
            ((FragmentInteractionListener) getActivity()).onFragmentInteraction("NewGameFragmentId");
        }
        dismiss();
    }
}
