/*
 * Stands in for the game's own activity (the Minecraft PE engine), which is not part of this
 * project. It only gives the launcher a screen to start and the few members the launcher touches;
 * no game runs in it.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    /** The running game screen, or null when the game is not open. */
    public static MainActivity mInstance;

    private boolean isKick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /** Marks that the player was removed from the room, so the game can leave it. */
    public void setIsKick(boolean isKick) {
        this.isKick = isKick;
    }
}
