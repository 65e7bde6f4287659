/*
 * Builds a PropsMall from inline JSON, wraps it in PropsMallFragmentAdapter, and checks the first
 * tab's RecyclerView count as the type filter and VIP level change. The VIP level is read from the
 * shared AccountCenter instance. The test sets it, calls changeAllFragmentsData to rebuild the
 * tabs, and puts it back to 0 at the end.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.PropsMallFragmentAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A mall tab lists its known props; the filter narrows it to one type; VIPs don't see vip props. */
@RunWith(RobolectricTestRunner.class)
public class PropsMallFragmentTest {

    /**
     * The Hot tab names four ids, but properties only define three of them: "gone" has no entry.
     * vip_c shares type 1 with a.
     */
    private static final String MALL = "{\"groups\":[{\"tabName\":\"Hot\",\"propsIds\":[\"a\",\"b\",\"vip_c\",\"gone\"]}],"
            + "\"filters\":[{\"typeId\":\"1\",\"name\":\"Food\"},{\"typeId\":\"2\",\"name\":\"Tool\"}],"
            + "\"properties\":{\"a\":{\"propsId\":\"a\",\"propsTypeId\":\"1\",\"payType\":\"gold\"},"
            + "\"b\":{\"propsId\":\"b\",\"propsTypeId\":\"2\",\"payType\":\"diamond\"},"
            + "\"vip_c\":{\"propsId\":\"vip_c\",\"propsTypeId\":\"1\",\"payType\":\"diamond\"}}}";

    @Test
    public void tabShowsItsPropsNarrowedByFilterAndVip() {
        AccountCenter.NewInstance().setVip(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PropsMall mall = new Gson().fromJson(MALL, PropsMall.class);
        PropsMallFragmentAdapter pages = new PropsMallFragmentAdapter(activity.getSupportFragmentManager(), mall, null);
        PropsMallFragment tab = (PropsMallFragment) pages.getItem(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rvPropsMall);
        // a, b and vip_c are listed, and "gone" is dropped because it has no properties, which
        // gives 3.
        assertEquals(3, list.getAdapter().getItemCount());

        // The pop-up picks its first type at once.
        tab.getView().findViewById(R.id.tvPropsFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first filter is type 1, which leaves a and vip_c, so the count is 2.
        assertEquals(2, list.getAdapter().getItemCount());

        AccountCenter.NewInstance().setVip(1);
        pages.changeAllFragmentsData();
        // With vip set to 1, vip_c drops out while the type filter stays in force, leaving only a.
        assertEquals(1, list.getAdapter().getItemCount());
        // Restored so that later code reading AccountCenter.NewInstance() sees the starting value.
        AccountCenter.NewInstance().setVip(0);
    }
}
