/*
 * Builds LocalAdapter rows over two regions, East with id 1 and West with id 2, and clicks them.
 * Region 0 is saved in AppSettings before each test, so any change to it comes from a click. Each
 * check builds a new row view, so the checked mark is read as the adapter would draw it now.
 */
package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The region list: a tap selects the region and marks it; in delete mode a tap removes it. */
@RunWith(RobolectricTestRunner.class)
public class LocalAdapterTest {

    private Activity activity;
    private List<Region> regions;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts from region 0, which neither list entry uses.
        AppSettings.getInstance(activity).setRegionId(0);
        Gson gson = new Gson();
        // The entries are copied into an ArrayList so the adapter can remove one in delete mode,
        // since Arrays.asList alone is fixed-size.
        regions = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":1,\"name\":\"East\",\"ping\":\"40\"}", Region.class),
                gson.fromJson("{\"id\":2,\"name\":\"West\",\"ping\":\"90\"}", Region.class)));
    }

    private View row(LocalAdapter adapter, int position) {
        // Builds a new row each call, with no view to recycle, inside a throwaway FrameLayout
        // parent.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    @Test
    public void tapSelectsTheRegionAndMarksIt() {
        LocalAdapter adapter = new LocalAdapter(activity, regions, false);
        row(adapter, 1).performClick();
        // Clicking position 1 saves West's id 2 in both region settings.
        assertEquals(2, AppSettings.getInstance(activity).getRegionId());
        assertEquals(2, AppSettings.getInstance(activity).getRegion());
        assertEquals(View.VISIBLE, row(adapter, 1).findViewById(R.id.ivLocalChecked).getVisibility());
        assertEquals(View.GONE, row(adapter, 0).findViewById(R.id.ivLocalChecked).getVisibility());
    }

    @Test
    public void deleteModeRemovesInsteadOfSelecting() {
        LocalAdapter adapter = new LocalAdapter(activity, regions, true);
        // With delete mode on, clicking East removes it, leaving West as item 0 and the saved
        // region still at 0.
        adapter.deleteMode = true;
        row(adapter, 0).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("West", adapter.getItem(0).getName());
        assertEquals(0, AppSettings.getInstance(activity).getRegionId());
    }
}
