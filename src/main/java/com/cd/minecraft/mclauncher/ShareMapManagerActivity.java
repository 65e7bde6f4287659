/*
 * Hosts MapShareFragment with the category extra as its first argument and uses the title extra as
 * the screen title.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.MapShareFragment;

/**
 * The older launcher's map sharing screen: hosts MapShareFragment, which lists the local items of
 * the "category" extra (the world folders for "minecraftWorlds"); the "title" extra is its title.
 */
public class ShareMapManagerActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // Added only on a first start; after recreation the restored fragment is already in place.
        if (savedInstanceState == null) {
            // The category is read from the intent each time, so a missing extra reaches the
            // fragment as null.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    MapShareFragment.newInstance(getIntent().getStringExtra("category"), null)).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
    }
}
