package com.dramevo.minecraft.territory.views;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseWindow;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatTribeMemberAdapter;
import com.lanlalin.game.entity.UserData;

import java.util.List;

/**
 * The float window of a clan manor (territory) game laid over the running game: the time left
 * and the tribe members in the manor. Only one exists at a time: getMe() is null while no window
 * is shown.
 */
public class TerritoryWindow extends BaseWindow {
    private static TerritoryWindow mMe;

    private TextView tvRemainTime;

    /**
     * members is the territory controller's live member list, which the adapter shows as it is.
     */
    public TerritoryWindow(Context context, View view, List<UserData> members) {
        super(context);
        tvRemainTime = (TextView) view.findViewById(R.id.tvTime);
        ListView lvMember = (ListView) view.findViewById(R.id.lv);
        lvMember.setAdapter(new TerritoryFloatTribeMemberAdapter(context, members, R.layout.list_item_territory_float_member));
        mMe = this;
    }

    public static TerritoryWindow getMe() {
        return mMe;
    }

    /** The window went with its game screen: no window is shown any more. */
    public static void release() {
        mMe = null;
    }

    public void updateTerritoryRemainTime(String times) {
        tvRemainTime.setText(times);
    }
}
