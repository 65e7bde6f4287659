/*
 * TimerTask that sends empty message 0 to NewGameFragment's handler, reaching the fragment only
 * through a weak reference.
 */
package com.dramevo.multiplayer.fragment;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Runs once NewGameFragment has been paused for a minute: asks its handler (message 0) to stop the
 * timer and close the bulletin client, so the next resume builds a new client and reloads.
 */
class IdleRefreshTask extends TimerTask {

    /**
     * A weak reference, so a pending timer does not keep a destroyed fragment in memory. Once it
     * has been collected, run does nothing.
     */
    private final WeakReference<NewGameFragment> fragmentRef;

    IdleRefreshTask(NewGameFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
        NewGameFragment fragment = fragmentRef.get();
        // The handler may not exist yet, or any more. In that case no message is sent.
        if (fragment != null && fragment.handler != null) {
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
