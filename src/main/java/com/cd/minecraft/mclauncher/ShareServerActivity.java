/*
 * Hosts ShareServerFragment, created with no arguments, as the full content under the
 * shared-servers title.
 */
package com.cd.minecraft.mclauncher;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.ShareServerFragment;

/**
 * The shared servers: the server list, where "enter" adds a server to the game and starts it.
 */
public class ShareServerActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_share_server);
        // Skipped on recreation so the restored fragment is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ShareServerFragment.newInstance(null, null)).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
    }
}
