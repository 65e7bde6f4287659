/*
 * Starts the background load of the app configuration, then forwards every extra of its own intent
 * to HomeActivity and finishes, so it never stays on screen.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.LoadAppConfigTask;

/**
 * The launcher: hands its intent's extras (openPage, gameId, isActivity, jumpVip...) on to
 * HomeActivity and closes. It starts loading the app's settings from the server (LoadAppConfigTask),
 * which the screens read from the preferences.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadAppConfigTask().executeOnExecutor(App.EXECUTOR);
        // putExtras(Intent) copies all of this intent's extras onto the new intent.
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        finish();
    }
}
