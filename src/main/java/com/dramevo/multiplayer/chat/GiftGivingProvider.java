/*
 * Adds a gift button to the chat input's extension panel. The icon comes from the chat library's
 * resources and the title from the app's resources. Tapping the button opens the gift dialog for
 * the current conversation.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dramevo.multiplayer.fragment.GiftGivingDialogFragment;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 礼物赠送
 */
public class GiftGivingProvider extends InputProvider.ExtendProvider {

    public GiftGivingProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        Resources rs = context.getResources();
        Drawable pic = rs.getDrawable(R.drawable.icon_gift_giving);
        return  pic;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(com.cd.minecraft.mclauncher.R.string.chat_give_flowers);
    }

    @Override
    public void onPluginClick(View view) {
        // The first argument is true only when the numeric value of the conversation type is 1.
        // The target id and the type itself are passed along as well.
        GiftGivingDialogFragment.newInstance(
                getCurrentConversation().getConversationType().getValue() == 1,
                getCurrentConversation().getTargetId(), getCurrentConversation().getConversationType()).show(getCurrentFragment().getChildFragmentManager(), "gameVersionFragment");
    }
}
