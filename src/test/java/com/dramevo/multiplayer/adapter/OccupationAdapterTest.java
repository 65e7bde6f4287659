/*
 * Checks how OccupationAdapter handles a tap. Each case builds a fresh adapter over four
 * occupations whose required level runs from 0 to 3. It may first record the player's level for a
 * game type in AccountCenter, then taps one row and reads the row back. The listener appends one
 * tag per callback to a shared list, so the order of the entries shows which branch each tap took.
 * A row counts as chosen when the rebuilt view reports itself selected.
 */
package com.dramevo.multiplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A tap picks an occupation only when the player's super player level for the game reaches the one it asks. */
@RunWith(RobolectricTestRunner.class)
public class OccupationAdapterTest {

    /**
     * Holds the callback tags in call order. JUnit makes a new test instance for each test method,
     * so the list starts empty in each test but collects across every row call within one.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Returns the tapped row's view after the tap so callers can check its selected state.
     * Position p holds the occupation with id p + 1 that needs level p.
     */
    private View row(String type, int level, int position) {
        // A level of 0 stores nothing, which leaves the type with no SuperPlayer entry: the
        // no-level case.
        if (level > 0) {
            SuperPlayer superPlayer = new SuperPlayer();
            superPlayer.setSuperPlayer(level);
            AccountCenter.NewInstance().putSuperPlayerAll(Collections.singletonMap(type, superPlayer));
        }
        List<Occupation> list = new ArrayList<>();
        for (int need = 0; need <= 3; need++) {
            Occupation occupation = new Occupation();
            occupation.setId(need + 1);
            occupation.setSuperPlayer(need);
            occupation.setName("occ" + need);
            list.add(occupation);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OccupationAdapter adapter = new OccupationAdapter(activity, type, list, R.layout.list_occupation_item);
        adapter.setOnOccupationSelectListener(new OccupationAdapter.OnOccupationSelectListener() {
            public void onNoSuperPlayer() { calls.add("none"); }
            public void onNoSuperPlayerUp() { calls.add("up"); }
            public void onMoreSenior() { calls.add("senior"); }
            public void onSelectOccupation(int occupationId) { calls.add("select " + occupationId); }
        });
        FrameLayout parent = new FrameLayout(activity);
        // The first getView creates the row and its click handler, and the tap runs against that
        // view.
        View view = adapter.getView(position, null, parent);
        view.performClick();
        // Binding again with the clicked view as convertView shows the state the adapter kept
        // after the tap.
        return adapter.getView(position, view, parent);
    }

    @Test
    public void freeOccupationIsSelectedAndMarked() {
        View view = row("t-free", 0, 0);
        assertEquals(Collections.singletonList("select 1"), calls);
        assertTrue(view.isSelected());
    }

    @Test
    public void missingLevelGivesTheMatchingHint() {
        // Trace: type t-none has no stored level and position 1 needs level 1, which gives none.
        // For t-one at level 1, need 2 gives up, need 3 gives senior, and need 1 selects id 2.
        assertFalse(row("t-none", 0, 1).isSelected());
        row("t-one", 1, 2);
        row("t-one", 1, 3);
        row("t-one", 1, 1);
        assertEquals(java.util.Arrays.asList("none", "up", "senior", "select 2"), calls);
    }
}
