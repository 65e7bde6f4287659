/*
 * Image view that clips its normal drawing to a circle centred in its bounds. The circle path is
 * rebuilt on every draw, so size changes need no separate hook.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (avatars and their frames).
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout a side can be zero; drawing is then skipped entirely, so nothing is drawn
        // unclipped.
        if (w == 0 || h == 0) {
            return;
        }
        clipPath.reset();
        // The radius is half the shorter side: a 120 x 80 view gets a circle of radius 40 centred
        // at (60, 40), so the left and right ends are cut off.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
