/*
 * Opens SpringboardActivity with type 37 and talent extras and checks that the talents page shows
 * the game name and the one talent that was passed in. No server is involved; all the data comes
 * in through the intent.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.Talent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The detail page's talents reach the talents page through the springboard (type 37). */
@RunWith(RobolectricTestRunner.class)
public class TalentFragmentTest {

    @Test
    public void springboardShowsGivenTalents() {
        ArrayList<Talent> talents = new ArrayList<>();
        // Gson fills the Talent from the JSON fields tid, level and price, so the test needs no
        // setters on Talent.
        talents.add(new Gson().fromJson("{\"tid\":\"speed\",\"level\":3,\"price\":50}", Talent.class));
        // The talent list is an ArrayList and travels as a Serializable extra next to the game
        // name and id keyed by TalentFragment's constants.
        Intent intent = new Intent().putExtra("springboardType", 37).putExtra("nickName", "Talents")
                .putExtra(TalentFragment.GAME_NAME, "Sky Wars").putExtra(TalentFragment.GAME_ID, "1001")
                .putExtra(TalentFragment.GAME_TALENT, talents);
        Activity page = Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();
        assertEquals("Sky Wars", ((TextView) page.findViewById(R.id.tvTalentGameName)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.lvTalent);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("speed", ((Talent) list.getAdapter().getItem(0)).getTid());
        assertEquals(3, ((Talent) list.getAdapter().getItem(0)).getLevel());
    }
}
