/*
 * Adds a card button to the chat input's extension panel. Tapping it opens the friend picker
 * screen in the mode for choosing a friend whose card is sent into the current conversation. The
 * button's icon and title come from app resources.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.fragment.FriendOperationFragment;
import com.dramevo.multiplayer.template.TemplateUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class VisitingCardProvider extends InputProvider.ExtendProvider {
    public VisitingCardProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_visiting_card);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.card);
    }

    @Override
    public void onPluginClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", getCurrentConversation().getTargetId());
        // 1: select a friend whose business card is sent
        bundle.putInt("operationTypeKey", 1);
        // isGroup is true for every conversation type other than PRIVATE. Together with targetId,
        // it tells the picker screen which conversation is open.
        bundle.putBoolean("isGroup", getCurrentConversation().getConversationType() != Conversation.ConversationType.PRIVATE);
        TemplateUtils.startTemplate(view.getContext(), FriendOperationFragment.class, view.getContext().getString(R.string.friend), bundle);
    }
}
