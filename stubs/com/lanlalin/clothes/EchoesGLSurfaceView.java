/*
 * Stands in for the 3D dress renderer's view (an OpenGL surface drawing the player model in its
 * dress parts), which is not part of this project. In its place a plain list shows the dress parts
 * it is given, one line "slot: part" each, a later part for a slot replacing the earlier one.
 */
package com.lanlalin.clothes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class EchoesGLSurfaceView extends LinearLayout {

    private final Map<String, String> parts = new LinkedHashMap<>();

    public EchoesGLSurfaceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setEchoesRenderer(EchoesRenderer renderer) {
    }

    /** The handler reports to its listener once the view is ready for dress parts. */
    public void setMainHandler(EchoesHandler handler) {
        handler.start();
    }

    /** Dresses the given slot (the part before the dot of a resource id) in the given part. */
    public void changeParts(String slot, String part) {
        parts.put(slot, part);
        removeAllViews();
        for (Map.Entry<String, String> entry : parts.entrySet()) {
            TextView line = new TextView(getContext());
            line.setTextColor(Color.WHITE);
            line.setText(entry.getKey() + ": " + entry.getValue());
            addView(line);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        parts.clear();
        removeAllViews();
    }
}
