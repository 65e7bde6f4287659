/*
 * Holds the MoreMenu it was built for and sends each click that reaches doClick to that target's
 * onClick. ButterKnife's debouncing base filters out rapid repeat clicks before doClick runs.
 */
package com.dramevo.multiplayer.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that MoreMenu$$ViewBinder puts on the RemoveBlacklist button: forwards the click to the
 * target's onClick.
 */
class MoreMenuRemoveBlacklistListener extends DebouncingOnClickListener {
    private final MoreMenu target;

    MoreMenuRemoveBlacklistListener(MoreMenu$$ViewBinder binder, MoreMenu target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
