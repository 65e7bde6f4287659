/*
 * Shows MoreFragment as the whole content view under the settings title.
 */
package com.cd.minecraft.mclauncher;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cd.minecraft.mclauncher.fragment.MoreFragment;

/**
 * The older launcher's settings screen: hosts its settings page, MoreFragment.
 */
public class LauncherSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_setting);
        // Skipped on recreation, when the fragment manager has already restored MoreFragment and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commit();
        }
    }
}
