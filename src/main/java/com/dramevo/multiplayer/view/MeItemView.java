/*
 * Adds, in code, a hidden red oval view pinned to the top right of the row. showPoint and
 * hidePoint only toggle its visibility, so the dot takes no layout space while it is hidden.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Row of the "me" page that can carry a red dot in its top right corner for news.
 */
public class MeItemView extends RelativeLayout {
    private View point;

    public MeItemView(Context context) {
        super(context);
        init(context);
    }

    public MeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Eight dp converted to pixels and truncated: at density 2.0 the dot is 16 px wide and
        // high and sits 16 px in from the top and right edges.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        point = new View(context);
        point.setBackgroundDrawable(dot);
        point.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.setMargins(0, size, size, 0);
        addView(point, params);
    }

    public void showPoint() {
        point.setVisibility(View.VISIBLE);
    }

    public void hidePoint() {
        point.setVisibility(View.GONE);
    }
}
