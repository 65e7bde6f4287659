/*
 * Hosts StudioFragment under the studio title, passing a fixed studio built from resources instead
 * of an intent extra.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.StudioFragment;

/**
 * The studio's maps: the studio list of the studio that the map list's studio tile names.
 */
public class MapStudioActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_map_studio);
        if (savedInstanceState == null) {
            // Two resource strings joined by a comma, the same two-part form the category extras
            // use; built only when the fragment is first added.
            String studio = getString(R.string.category4studio) + "," + getString(R.string.category4_studio);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, StudioFragment.newInstance(studio, null)).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
    }
}
