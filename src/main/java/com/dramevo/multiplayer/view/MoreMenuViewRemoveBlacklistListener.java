/*
 * Holds the MoreMenuView it was built for and sends each click that reaches doClick to that
 * target's onClick. ButterKnife's debouncing base filters out rapid repeat clicks first.
 */
package com.dramevo.multiplayer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that MoreMenuView$$ViewBinder puts on the RemoveBlacklist button: forwards the click to the
 * target's onClick.
 */
class MoreMenuViewRemoveBlacklistListener extends DebouncingOnClickListener {
    private final MoreMenuView target;

    MoreMenuViewRemoveBlacklistListener(MoreMenuView$$ViewBinder binder, MoreMenuView target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
