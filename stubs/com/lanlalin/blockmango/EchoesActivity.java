/*
 * Stands in for the BlockMan 3D renderer's activity (the "Echoes" engine), which is not part of
 * this project. It only gives the launcher a screen to start with the room's intent; nothing is
 * rendered in it.
 */
package com.lanlalin.blockmango;

import android.app.Activity;

public class EchoesActivity extends Activity {
}
