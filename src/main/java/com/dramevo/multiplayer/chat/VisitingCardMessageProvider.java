/*
 * Draws a VisitingCardMessage as a card bubble in the chat list and opens the card owner's profile
 * when a received card is tapped. newView inflates the layout and keeps its views in a ViewHolder
 * on the view's tag. bindView then fills that holder from the message each time the row is bound.
 * newView also stores the Context that onItemClick later uses to start the profile screen, so
 * clicks depend on newView having run first.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = VisitingCardMessage.class)
public class VisitingCardMessageProvider extends IContainerItemProvider.MessageProvider<VisitingCardMessage> {
    /**
     * Set in newView and read in onItemClick; it holds the context from the latest newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_send_visiting_card, null);
        ViewHolder holder = new ViewHolder(view);
        // Storing the holder on the tag lets bindView reuse the looked-up views without calling
        // findViewById again.
        view.setTag(holder);
        mContext = context;
        return view;
    }

    @Override
    public void bindView(View view, int i, final VisitingCardMessage visitingCardMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent cards get the right-hand bubble and received ones the left-hand bubble.
        holder.llContainer.setBackgroundResource(uiMessage.getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_invite_right_bg : R.drawable.rc_ic_invite_left_bg);
        holder.tvUserName.setText(visitingCardMessage.getUserName());
        holder.tvUserId.setText(String.format("ID: %s", visitingCardMessage.getUserId()));
        // Charm and honor get only a ": value" suffix; for example, a charm of 120 shows as ":
        // 120".
        holder.tvCharm.setText(String.format(": %s", visitingCardMessage.getCharm()));
        holder.tvHonor.setText(String.format(": %s", visitingCardMessage.getHonorNum()));
        // User details are HTML-escaped before they go into the string template, so a character
        // such as < shows literally when Html.fromHtml renders it. When details are null, the
        // fallback resource text goes in unescaped.
        holder.tvDetails.setText(Html.fromHtml(String.format(view.getResources().getString(R.string.personal_card_information), visitingCardMessage.getDetails() != null ? TextUtils.htmlEncode(visitingCardMessage.getDetails()) : view.getResources().getString(R.string.visiting_card_message_no_details))));
        AvatarUtils.showAvatar(view.getContext(), visitingCardMessage.getLv(), visitingCardMessage.getPicUrl(), holder.ivIcon, holder.ivIconBg);
    }

    @Override
    public Spannable getContentSummary(VisitingCardMessage visitingCardMessage) {
        // Every card gets the same summary text, whatever it contains.
        return new SpannableString(App.getInstance().getString(R.string.receive_a_business_card));
    }

    @Override
    public void onItemClick(View view, int i, VisitingCardMessage visitingCardMessage, UIMessage uiMessage) {
        // Only received cards open the profile; tapping a card you sent does nothing.
        if(uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            try {
                Bundle bundle = new Bundle();
                // Both ids are passed as strings: the viewer's own id, and the card owner's id as
                // the target.
                bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                bundle.putString("targetId", visitingCardMessage.getUserId() + "");
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                MobclickAgent.onEvent(view.getContext(), "lookAtUserInfo", "chat");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, VisitingCardMessage visitingCardMessage, UIMessage uiMessage) {

    }

    private class ViewHolder {
        TextView tvUserId;
        TextView tvUserName;
        RoundImageView ivIcon;
        RoundImageView ivIconBg;
        TextView tvCharm;
        TextView tvHonor;
        TextView tvDetails;
        LinearLayout llContainer;

        public ViewHolder(View view) {
            tvUserId = (TextView) view.findViewById(R.id.tvUserId);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            ivIcon = (RoundImageView) view.findViewById(R.id.ivIcon);
            ivIconBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
            tvCharm = (TextView) view.findViewById(R.id.tvCharm);
            tvHonor = (TextView) view.findViewById(R.id.tvHonor);
            tvDetails = (TextView) view.findViewById(R.id.tvDetails);
            llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        }
    }
}
