/*
 * Holds the MoreMenuView it was built for and passes each accepted click to the target's onClick.
 * The ButterKnife debouncing base drops rapid repeat clicks before doClick runs.
 */
package com.dramevo.multiplayer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that MoreMenuView$$ViewBinder puts on the RemoveFriend button: forwards the click to the
 * target's onClick.
 */
class MoreMenuViewRemoveFriendListener extends DebouncingOnClickListener {
    private final MoreMenuView target;

    MoreMenuViewRemoveFriendListener(MoreMenuView$$ViewBinder binder, MoreMenuView target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
