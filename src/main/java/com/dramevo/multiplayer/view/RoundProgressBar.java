/*
 * Custom view that draws a light grey full ring and, over it, a green arc whose sweep is progress
 * out of max. The setters only store a value and request a redraw, and onDraw works out all the
 * geometry from the current size every time.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top in proportion to progress / max (players in a room).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Defaults to 100, so progress alone works as a percentage.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * synchronized together with postInvalidate lets a background thread set values, while the
     * redraw itself is scheduled on the UI thread.
     */
    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ringWidth = getResources().getDisplayMetrics().density * 3;
        // A stroke is centred on its path, so the radius is pulled in by half the ring width to
        // keep the outer edge inside the view: a 100 px square at density 2 gives ring width 6 and
        // radius 47.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // Guards the division below; with max at 0 or below, only the grey ring is drawn.
        if (max > 0) {
            paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // A start angle of -90 degrees is twelve o'clock, and progress above max is capped at
            // a full turn: 3 of 4 sweeps 270 degrees.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
