/*
 * Renders group gift chat messages as a card with a gift image and text, and lets a receiving
 * member claim the gift on tap. newView builds the view and caches its child lookups in a holder
 * stored as the view tag, which bindView reads back for each message bound to that view. A tap on
 * a received message calls the exchange API with the gift code. On a success code it announces the
 * claim to the group with an information notification and shows a toast; otherwise it shows a
 * toast saying the gift was already claimed.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Map;

/**
 * 群礼物
 */
@ProviderTag(messageContent = GroupGiftMessage.class)
public class GroupGiftMessageProvider extends IContainerItemProvider.MessageProvider<GroupGiftMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the list at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_gift_giving_layout, null);
        ViewHolder vh = new ViewHolder();
        vh.ivGift = (ImageView)view.findViewById(R.id.ivGift);
        vh.tvGiftMsg = (TextView) view.findViewById(R.id.tvGiftMsg);
        // bindView casts this tag back to ViewHolder, so every view it receives must come from
        // newView.
        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupGiftMessage groupGiftMessage, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder)view.getTag();
        // The image loads asynchronously through the shared Universal Image Loader instance, using
        // the URL carried in the message.
        ImageLoader.getInstance().displayImage(groupGiftMessage.getGiftUrl(),vh.ivGift);
        vh.tvGiftMsg.setText(view.getContext().getString(R.string.giving_what_gift,groupGiftMessage.getMsgContext()));
    }

    @Override
    public Spannable getContentSummary(GroupGiftMessage groupGiftMessage) {
        // The summary uses the application context because no view exists here; its text matches
        // the bubble that bindView draws.
        return  new SpannableString(App.getInstance().getString(R.string.giving_what_gift,groupGiftMessage.getMsgContext()));
    }

    @Override
    public void onItemClick(View view, int i, final GroupGiftMessage groupGiftMessage, UIMessage uiMessage) {
        // Only gifts from other members can be claimed; a tap on the user's own gift does nothing.
        if(uiMessage.getMessageDirection()!=Message.MessageDirection.SEND) {
            WebApi.exchangeCode(view.getContext(), groupGiftMessage.getCode(), new ApiCallback<HttpResponse<Map<String, Integer>>>() {
                @Override
                public void onSuccess(HttpResponse<Map<String, Integer>> response) {
                    // Only a response code of 1 counts as a successful claim; any other code is
                    // reported as already received.
                    if(response.getCode()==1) {
                        // The notice is formatted with the current user's nickname, the sender's
                        // name from the message's user info and the gift text, so the message must
                        // carry user info.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupGiftMessage.getGroupId(), InformationNotificationMessage.obtain(String.format(view.getContext().getString(R.string.group_gift_receive_hint), AccountCenter.NewInstance().getNickName(), groupGiftMessage.getUserInfo().getName(),groupGiftMessage.getMsgContext())), "GroupGiftMessage", "领取群礼物成功", null, null);
                        ToastUtils2.show(view.getContext(), R.string.receiveSuccessful);
                    }else {
                        ToastUtils2.show(view.getContext(), R.string.this_group_gift_is_received_hint);
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    @Override
    public void onItemLongClick(View view, int i, GroupGiftMessage groupGiftMessage, UIMessage uiMessage) {

    }

    class ViewHolder{
        ImageView ivGift;
        TextView tvGiftMsg;
    }
}
