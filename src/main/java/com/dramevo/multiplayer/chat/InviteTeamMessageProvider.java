/*
 * Renders team invitation messages as a card with the sender's name, the game name and a level.
 * Tapping a received invite opens the realm detail screen for the invited game type. Realm data
 * comes from a local props lookup; when one is found, the detail screen is started and then the
 * hosting activity is closed with a result code. Views are built once in newView, and their
 * lookups are cached in a holder that bindView reads back.
 */
package com.dramevo.multiplayer.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = InviteTeamMessage.class)
public class InviteTeamMessageProvider extends IContainerItemProvider.MessageProvider<InviteTeamMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_invite_team_layout, null);
        ViewHolder adapterHolder = new ViewHolder(view);
        view.setTag(adapterHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InviteTeamMessage inviteTeamMessage, UIMessage uiMessage) {
        final ViewHolder adapterHolder = (ViewHolder) view.getTag();
        // Rows without a sender's user info keep whatever name the recycled view last held.
        if((null != uiMessage) && (null != uiMessage.getUserInfo())) {
            adapterHolder.tvName.setText(uiMessage.getUserInfo().getName());
        }
        adapterHolder.tvGameName.setText(inviteTeamMessage.getGameName() == null ? "" : inviteTeamMessage.getGameName());
        // getLv never returns 0, so a missing level shows as level 1.
        adapterHolder.tvLv.setText(view.getContext().getString(R.string.me_fragment_lv, inviteTeamMessage.getLv()));
        if (null != uiMessage) {
            // Sent invites use the right-hand background and received ones the left.
            adapterHolder.rlContainer.setBackgroundResource(uiMessage.getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_invite_right_bg : R.drawable.rc_ic_invite_left_bg);
        }
    }

    @Override
    public Spannable getContentSummary(InviteTeamMessage inviteTeamMessage) {
        return  new SpannableString(App.getInstance().getString(R.string.invite_join_team));
    }

    @Override
    public void onItemClick(View view, int i, InviteTeamMessage inviteMessage, UIMessage uiMessage) {
        // Only invites from other users react to a tap.
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // The realm is looked up in local storage by the message's game type; when none
            // matches, the tap does nothing.
            Realms realms = PropsManage.newInstance().findRealmsByType(inviteMessage.getGameType());

            if (null != realms){
                // The detail screen receives the realm, a flag marking the team-invite path, and
                // the captain id from the message.
                view.getContext().startActivity(new Intent(view.getContext(), RealmsDetailActivity.class).putExtra("realmsObject", realms).putExtra("isInviteTeam", true).putExtra("captainId", inviteMessage.getCaptainId()));
                ((Activity)view.getContext()).setResult(1098);
                ((Activity)view.getContext()).finish();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, InviteTeamMessage inviteTeamMessage, UIMessage uiMessage) {
    }

    /**
     * Holds the card's child views, looked up once for each inflated view.
     */
    private class ViewHolder {
        RelativeLayout rlContainer;
        TextView tvLv;
        TextView tvOffLine;
        TextView tvGameName;
        TextView tvName;
        TextView tvInviteContent;

        public ViewHolder(View rootView){
            rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
            tvLv = (TextView) rootView.findViewById(R.id.tvLv);
            tvOffLine = (TextView) rootView.findViewById(R.id.tvOffLine);
            tvGameName = (TextView) rootView.findViewById(R.id.tvGameName);
            tvName = (TextView) rootView.findViewById(R.id.tvName);
            tvInviteContent = (TextView) rootView.findViewById(R.id.tvInviteContent);
        }
    }
}
