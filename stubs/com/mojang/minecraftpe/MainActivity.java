/*
 * Stands in for the game's own activity (the Minecraft PE engine), which is not part of this
 * project. It gives the launcher a screen to start and the few members the launcher touches, and
 * does the host's part the launcher relies on: once "in the world" it makes the call that the game
 * makes through McPatch.JoinGameResCallBack (enter-game, to the room's controller, the callback
 * the launcher hands the game's patch). No game runs in it.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.lanlalin.mctool.natives.McPatch;

/**
 * Minecraft PE's MainActivity is a NativeActivity that runs the game's native code. This one is a
 * plain Activity that only shows a text view.
 */
public class MainActivity extends Activity {

    /** The running game screen, or null when the game is not open. */
    public static MainActivity mInstance;

    private boolean isKick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        TextView world = new TextView(this);
        world.setText("game");
        world.setGravity(Gravity.CENTER);
        world.setTextColor(Color.WHITE);
        world.setBackgroundColor(Color.rgb(70, 110, 60));
        setContentView(world);
        // The world is "loaded" once the screen is up: enter-game goes to the room's controller.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                McPatch.PathCallBack callBack = Controller.mControllerType == ControllerType.TERRITORY
                        ? TerritoryController.getMe() : McController.getObject();
                if (callBack != null) {
                    callBack.onEnterGame();
                }
            }
        });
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
