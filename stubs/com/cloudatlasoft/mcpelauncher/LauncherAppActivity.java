/*
 * Stand-in for the older launcher host's LauncherAppActivity (the BlockLauncher-based game
 * launcher, not served): it starts the game, here the game's stand-in
 * com.mojang.minecraftpe.MainActivity, handing on the Intent's extras, and closes.
 */
package com.cloudatlasoft.mcpelauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mojang.minecraftpe.MainActivity;

public class LauncherAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent game = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            game.putExtras(getIntent().getExtras());
        }
        startActivity(game);
        finish();
    }
}
