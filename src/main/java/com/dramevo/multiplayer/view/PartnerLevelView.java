/*
 * Text view whose only behaviour is setLevel, which replaces the whole text with the prefix and
 * the number.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the level of a partnership as "Lv.n".
 */
public class PartnerLevelView extends TextView {

    public PartnerLevelView(Context context) {
        super(context);
    }

    public PartnerLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        // No range check is made, so 0 or a negative level prints as given, e.g. setLevel(-1)
        // shows Lv.-1.
        setText("Lv." + level);
    }
}
