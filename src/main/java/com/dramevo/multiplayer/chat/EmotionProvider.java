/*
 * Adds an emotion button to the chat input's extension panel with its own icon and title. Tapping
 * it opens EmotionDialogFragment for the target id and conversation type of the current
 * conversation, placed in the child fragment manager of the current chat fragment.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.fragment.EmotionDialogFragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class EmotionProvider extends InputProvider.ExtendProvider {

    public EmotionProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        Resources rs = context.getResources();
        Drawable pic = rs.getDrawable(R.drawable.icon_emotion);
        return  pic;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.emotion);
    }

    @Override
    public void onPluginClick(View view) {
        EmotionDialogFragment.newInstance(getCurrentConversation().getTargetId(), getCurrentConversation().getConversationType()).show(getCurrentFragment().getChildFragmentManager(), "EmotionDialogFragment");
    }
}
