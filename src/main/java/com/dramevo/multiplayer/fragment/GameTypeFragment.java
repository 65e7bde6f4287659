/*
 * Drop-down list of the game types. Rows come from GameType.NewTypeToList, and the one matching
 * the stored game type id is highlighted. Tapping a row stores that type's id, sets the base
 * class's selected flag and dismisses. The base DropDownPickerFragment gets the two result codes
 * from the constructor, and it picks which one to report from that flag.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.lanlalin.game.interfaces.LoadDataListener;

import java.util.List;

/**
 * Drop-down picker of the room list's game type, shown topOffset pixels below the top of the
 * screen. A choice is stored under "gameTypeId"; on closing, the listener gets
 * NEW_GAME_TYPE_SELECT after a choice and NEW_GAME_TYPE_BACK otherwise.
 */
public class GameTypeFragment extends DropDownPickerFragment {

    /**
     * Same list, in the same order, as the adapter's rows, so a clicked position indexes straight
     * into it.
     */
    private List<GameTypeItem> types;

    public GameTypeFragment() {
        // The first code is reported after a choice, the second when the picker closes without
        // one.
        super(IntConstant.NEW_GAME_TYPE_SELECT, IntConstant.NEW_GAME_TYPE_BACK);
    }

    public static GameTypeFragment newInstance(LoadDataListener listener, int topOffset) {
        return withArguments(new GameTypeFragment(), listener, topOffset);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_game_type);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        GameType.NewInstance(mContext);
        types = GameType.NewTypeToList(mContext);
        ListView listView = (ListView) getViewById(R.id.lvGameType);
        // The stored type id is read once here. A row is shown selected when its own type equals
        // it.
        listView.setAdapter(new TypeAdapter(mContext, types, PreferenceHelper.getInstance().getInt(StringConstant.GAME_TYPE_ID)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen type id, then sets the flag before dismiss so that the close counts as
        // a choice.
        PreferenceHelper.getInstance().put(StringConstant.GAME_TYPE_ID, types.get(position).getGameType());
        selected = true;
        dismiss();
    }

    /** One row per type: its icon and name, the current type shown selected. */
    private static class TypeAdapter extends ArrayAdapter<GameTypeItem> {
        /**
         * Fixed when the adapter is built. A new choice only shows up the next time the picker
         * opens.
         */
        private final int currentType;

        TypeAdapter(Context context, List<GameTypeItem> items, int currentType) {
            super(context, R.layout.list_game_type_item, items);
            this.currentType = currentType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one, otherwise inflates a new row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.list_game_type_item, parent, false);
            GameTypeItem item = getItem(position);
            ImageView icon = (ImageView) view.findViewById(R.id.ivGameTypeIcon);
            TextView name = (TextView) view.findViewById(R.id.tvGameTypeName);
            icon.setImageResource(item.getIconResId());
            name.setText(item.getTypeName());
            // Always set, never just turned on, so a recycled row that was selected is cleared. If
            // currentType is 3, only the row whose type is 3 is selected.
            view.setSelected(item.getGameType() == currentType);
            return view;
        }
    }
}
