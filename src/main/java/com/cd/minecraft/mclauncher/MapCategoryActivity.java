/*
 * Titles the screen from the category extra and hosts MapDownloadFragment, passing the whole extra
 * as its first argument.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.MapDownloadFragment;

/**
 * The maps of one category: the downloadable-maps list of the category named by the "category"
 * extra ("name,code", as the category tiles carry it), titled with its name.
 */
public class MapCategoryActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra("category");
        if (category != null) {
            // The title is the part before the first comma, so "Survival,12" gives "Survival";
            // with no comma it is the whole string. A null extra leaves the default title.
            setTitle(category.split(",")[0]);
        }
        // Added only on a first start, since a recreated activity gets its fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MapDownloadFragment.newInstance(category, null)).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
    }
}
