/*
 * Checks the manor float views under Robolectric without any server. TerritoryWindow is built over
 * a hand-made layout holding only the two views it needs, and the settlement adapter is asked for
 * a single row.
 */
package com.dramevo.minecraft.territory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatMiningSettlementAdapter;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatTribeMemberAdapter;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.google.gson.Gson;
import com.lanlalin.game.entity.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clan manor's float window and its settlement list. */
@RunWith(RobolectricTestRunner.class)
public class TerritoryWindowTest {

    @Test
    public void windowShowsTimeLeftAndTheMembersAsTheyJoin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The root holds only a TextView with id tvTime and a ListView with id lv, which is all
        // TerritoryWindow needs from it here.
        LinearLayout root = new LinearLayout(activity);
        TextView time = new TextView(activity);
        time.setId(R.id.tvTime);
        ListView members = new ListView(activity);
        members.setId(R.id.lv);
        root.addView(time);
        root.addView(members);
        // The list is passed by reference; adding to it later and notifying the adapter shows the
        // new member without rebuilding the window.
        List<UserData> list = new ArrayList<UserData>();

        TerritoryWindow window = new TerritoryWindow(activity, root, list);
        // getMe returns the most recently constructed window.
        assertSame(window, TerritoryWindow.getMe());
        window.updateTerritoryRemainTime("01:02:03");
        assertEquals("01:02:03", time.getText().toString());

        assertEquals(0, members.getAdapter().getCount());
        list.add(new Gson().fromJson("{\"userId\":9,\"nickName\":\"Kai\"}", UserData.class));
        // The adapter is reached through its own static getMe; the row count rising from 0 to 1
        // shows that it reads the same list object.
        TerritoryFloatTribeMemberAdapter.getMe().notifyDataSetChanged();
        assertEquals(1, members.getAdapter().getCount());
        TextView name = (TextView) members.getAdapter().getView(0, null, members).findViewById(R.id.tvName);
        assertEquals("Kai", name.getText().toString());
    }

    @Test
    public void settlementRowShowsItemAndAmount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PropsItem gem = new PropsItem();
        gem.setPropsName("Gem");
        gem.setQty(3);
        TerritoryFloatMiningSettlementAdapter adapter = new TerritoryFloatMiningSettlementAdapter(activity,
                Collections.singletonList(gem), R.layout.list_controller_territory_mining_settlement_item);
        android.view.View row = adapter.getView(0, null, new ListView(activity));
        assertEquals("Gem", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // A quantity of 3 is shown with an "x" prefix as "x3".
        assertEquals("x3", ((TextView) row.findViewById(R.id.tvNum)).getText().toString());
    }
}
