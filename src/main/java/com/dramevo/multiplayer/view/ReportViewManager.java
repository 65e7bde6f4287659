/*
 * Text view that picks one of two string resources for the after-game headline from a nullable
 * kicked-out flag.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;

/**
 * Headline of the after-game report: says whether the player left the room or was removed from
 * it.
 */
public class ReportViewManager extends TextView {

    public ReportViewManager(Context context) {
        super(context);
    }

    public ReportViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsKickOut(Boolean kickedOut) {
        // Boolean.TRUE.equals treats null like false, so a missing flag shows the game-over text
        // instead of failing on unboxing.
        setText(Boolean.TRUE.equals(kickedOut) ? R.string.report_kicked_out : R.string.report_game_over);
    }
}
