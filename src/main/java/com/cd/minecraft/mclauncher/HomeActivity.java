/*
 * Hosts HomeFragment as the whole content view and acts as its OnFragmentInteractionListener.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.HomeFragment;

/**
 * The older launcher's world screen: hosts HomeFragment, which lists the worlds on the device and
 * edits the chosen one. Started by its Intent.
 */
public class HomeActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, HomeFragment.newInstance(null, null)).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
    }
}
