/*
 * Builds its three text lines in code as a centred vertical stack. Callers fill the lines through
 * the setters and mark the chosen offer with setChecked, which only sets the selected state so
 * that a selector background can draw it.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One recharge offer: the amount on top, an optional gift line and the price below. The chosen
 * offer is shown checked (the selected state of its background).
 */
public class DiamondItemView extends LinearLayout {
    private TextView headText;
    private TextView giftText;
    private TextView bottomText;

    public DiamondItemView(Context context) {
        super(context);
        init(context);
    }

    public DiamondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        headText = new TextView(context);
        giftText = new TextView(context);
        bottomText = new TextView(context);
        // The gift line takes no space until setGiftText is called. Once shown, nothing here hides
        // it again, so a reused view keeps the line visible.
        giftText.setVisibility(View.GONE);
        addView(headText);
        addView(giftText);
        addView(bottomText);
    }

    public void setHeadText(String text) {
        headText.setText(text);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    public void setGiftText(String text) {
        giftText.setText(text);
        giftText.setVisibility(View.VISIBLE);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
