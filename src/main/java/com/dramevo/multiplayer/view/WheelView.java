/*
 * Scrolling picker that builds one fixed-height text row per item inside a vertical linear layout,
 * padded with blank rows so that the first and last real items can reach the middle row. Scrolling
 * derives selectedIndex from the scroll offset and recolours the rows. Lifting the finger or
 * flinging snaps to that row and reports it to the listener. setItems and setSelection both move
 * the view by posting a scroll, so the move happens after the current layout pass.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing three rows; the middle row is the choice. One blank row pads each end,
 * so the positions it reports count from 1 for the first item.
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 1;
    /**
     * Three rows are visible: a blank or neighbour above, the selected row, and one below.
     */
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Row height in pixels, set to 40 dp by the constructor; every snapped scroll offset is a
     * multiple of it.
     */
    private int itemHeight;
    /**
     * An index into items, which includes the leading blank, so the first real item is 1.
     */
    private int selectedIndex = OFFSET;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        // With a list of three, items becomes blank, a, b, c, blank: five rows with real indexes 1
        // to 3. An empty list leaves only the two blanks.
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        // The rows are rebuilt from scratch, but selectedIndex is not reset, so the previous
        // selection's index carries over to the new list.
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv);
        }
        setMinimumHeight(itemHeight * DISPLAY_COUNT);
        refreshItems();
        // Posted so the scroll runs after the new rows are laid out. Row k sits at offset (k - 1)
        // * itemHeight, which puts it in the middle row.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (selectedIndex - OFFSET) * itemHeight);
            }
        });
    }

    /** Selects the item at this position of the list given to setItems. */
    public void setSelection(int position) {
        // Position 0 maps to index 1, the first real item; the value is stored without a range
        // check.
        selectedIndex = position + OFFSET;
        refreshItems();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (selectedIndex - OFFSET) * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly three rows whatever the parent asks: 40 dp at density 3
        // gives 360 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The offset is rounded to the nearest row: t = 200 with 120 px rows gives round(1.67) =
        // 2, plus 1, so index 3.
        int index = Math.round((float) t / itemHeight) + OFFSET;
        // Only real items can become selected; an offset that would land on a padding row, such as
        // during overscroll, leaves the selection unchanged.
        if (index != selectedIndex && index >= OFFSET && index < items.size() - OFFSET) {
            selectedIndex = index;
            refreshItems();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // Snapping on release, including a cancelled gesture, settles any partial scroll onto the
        // selected row.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            snap();
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // No free fling: the wheel stops on the row under the finger.
        snap();
    }

    private void snap() {
        // Posted so the snap uses selectedIndex after the scroll callbacks that are already queued
        // have run.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, (selectedIndex - OFFSET) * itemHeight);
                // The listener fires on every release or fling, even when the selection did not
                // change. It receives the padded index, one more than the matching setSelection
                // position.
                if (onWheelViewListener != null && selectedIndex < items.size()) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        });
    }

    private void refreshItems() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Child i matches items index i, padding rows included, so only the selected row is
            // black.
            tv.setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int position, String item);
    }
}
