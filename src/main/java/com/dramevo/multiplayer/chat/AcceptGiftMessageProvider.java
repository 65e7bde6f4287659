/*
 * Draws AcceptGiftMessage items in the chat list and gives them a summary line. newView inflates
 * the gift layout and keeps its views in a ViewHolder tag. bindView fills in that layout, loading
 * the gift image from its URL and putting the message text into the giving_what_gift format
 * string. Tapping a gift someone else sent opens the gift-giving dialog aimed at that sender.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.GiftGivingDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = AcceptGiftMessage.class)
public class AcceptGiftMessageProvider extends IContainerItemProvider.MessageProvider<AcceptGiftMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View v = LayoutInflater.from(context).inflate(R.layout.chat_gift_giving_layout, null);

        ViewHolder holder = new ViewHolder();

        holder.ivGift = (ImageView) v.findViewById(R.id.ivGift);
        holder.tvGiftMsg = (TextView) v.findViewById(R.id.tvGiftMsg);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v, int position, AcceptGiftMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // ImageLoader fetches the image from the URL and puts it into the reused ImageView.
        ImageLoader.getInstance().displayImage(content.getGiftUrl(), holder.ivGift);
        holder.tvGiftMsg.setText(v.getContext().getString(R.string.giving_what_gift, content.getMsgContext()));
    }

    @Override
    public Spannable getContentSummary(AcceptGiftMessage data) {
        // Uses the application context because no view is passed in, with the same format string
        // as bindView.
        return new SpannableString(App.getInstance().getString(R.string.giving_what_gift, data.getMsgContext()));
    }

    @Override
    public void onItemClick(View view, int position, AcceptGiftMessage content, UIMessage message) {
        // Gifts this user sent do nothing when tapped.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            return;
        }

        if (content.getUserInfo() != null) {
            // The view's context is cast to AppCompatActivity to get its support fragment manager,
            // so the chat list must be hosted in one. The dialog opens with true and the sender's
            // user id, and nothing happens when no user info came with the message.
            GiftGivingDialogFragment.newInstance(true, content.getUserInfo().getUserId()).show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), "gameVersionFragment");
        }
    }

    @Override
    public void onItemLongClick(View view, int position, AcceptGiftMessage content, UIMessage message) {

    }

    class ViewHolder {
        ImageView ivGift;
        TextView tvGiftMsg;
    }
}
