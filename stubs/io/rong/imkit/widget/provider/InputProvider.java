/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.provider.InputProvider (the SDK is not
 * served): a plug-in of a conversation's input bar. The conversation screen that shows it attaches
 * it to its fragment and conversation; ExtendProvider is an entry of the "+" panel.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    private final RongContext context;
    private Fragment currentFragment;
    private Conversation currentConversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public void onAttached(Fragment fragment, Conversation conversation) {
        currentFragment = fragment;
        currentConversation = conversation;
    }

    public void onDetached() {
        currentFragment = null;
        currentConversation = null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    public static abstract class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
