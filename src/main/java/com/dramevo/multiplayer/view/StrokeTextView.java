/*
 * Text view whose every constructor applies the same centred black shadow, so the outline appears
 * whichever constructor inflation uses.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters get a dark outline (a tight shadow all round), readable on pictures.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A blur radius of 2 dp in pixels with zero x and y offset spreads the shadow evenly
        // around each glyph; any later setShadowLayer call replaces it.
        setShadowLayer(getResources().getDisplayMetrics().density * 2, 0, 0, Color.BLACK);
    }
}
