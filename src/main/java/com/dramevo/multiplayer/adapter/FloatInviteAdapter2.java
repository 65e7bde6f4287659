/*
 * Shows the friends who can be invited into the current game and sends an invite when the button
 * on a row is tapped. The base adapter calls convert for each row, and convert passes it to
 * bindInvite, which sets the name, shows either the invite button or a status label, and sets the
 * button's enabled state and text. A tap disables the button and sends the invite through WebApi
 * with the controller's game id. Success marks the FloatInvite as sent and refreshes the list. The
 * same game id and user id also go out in an app broadcast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FloatInviteAdapter2 extends BaseListAdapter {

    /**
     * Picked once in the constructor from the static Controller.mControllerType, so it supplies
     * the game id for every invite this adapter sends.
     */
    protected Controller controller;

    public FloatInviteAdapter2(Context context, List<FloatInvite> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        // Only ONLINE and CLOUD assign a controller, and a later change of controller type does
        // not reach an adapter that already exists.
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller = CloudController.getMe();
                break;
        }
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both the button and the label
     * instead of relying on what an earlier bind left there.
     */
    public void bindInvite(final ViewHolder2 helper, final FloatInvite invite) {
        final TextView tvName = (TextView) helper.getView(R.id.tvName);
        final TextView tvState = (TextView) helper.getView(R.id.tvState);
        final Button btnInvite = (Button) helper.getView(R.id.btnInvite);

        tvName.setText(invite.getNickName());

        // Status 0 shows the invite button, 1 shows the playing label, and 2 or any other value
        // shows the offline label. For example, status 1 hides btnInvite and sets tvState to
        // gamePlaying.
        switch (invite.getStatus()) {
            case 2:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.offline));
                break;
            case 0:
                btnInvite.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);

                // A fresh listener is attached on each bind, so the click always acts on the
                // invite bound to this row most recently.
                btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the button at once stops repeated taps from sending more
                        // invites while the request is still pending.
                        btnInvite.setEnabled(false);
                        //就在这个地方调发送邀请接口发送邀请
                        WebApi.inviteFriend(mContext, invite.getUserId(), controller.getGameId(), new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                onInviteResult((HttpResult) o);
                            }
                            // Only code 1 counts as success. Analytics labels the event as a cloud
                            // send or an online send depending on the controller type at the
                            // moment the reply arrives.
                            private void onInviteResult(HttpResult result) {
                                if (result!=null){
                                    if (result.getCode() == 1) {
                                        if (Controller.mControllerType == ControllerType.CLOUD) {
                                            MobclickAgent.onEvent(mContext, "FloatInviteFragment", "invitePmSendSuccessful");
                                        } else
                                            MobclickAgent.onEvent(mContext, "FloatInviteFragment", "inviteSendSuccessful");
                                        // The sent flag is stored on the list item itself, so
                                        // after notifyDataSetChanged the isSend branch at the end
                                        // of bindInvite shows the sent text on the disabled
                                        // button.
                                        invite.setIsSend(true);
                                        notifyDataSetChanged();
                                        ToastUtils2.show(mContext, mContext.getString(R.string.inviteSendSuccessful));
                                    }
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Enabling the button again lets the user retry after a failed
                                // request.
                                btnInvite.setEnabled(true);
                                if (Controller.mControllerType == ControllerType.CLOUD) {
                                    MobclickAgent.onEvent(mContext, "FloatInviteFragment", "invitePmSendFailure");
                                } else
                                    MobclickAgent.onEvent(mContext, "FloatInviteFragment", "inviteSendFailure");
                                ToastUtils2.show(mContext, mContext.getString(R.string.inviteSendFailure));
                            }
                        });
                        // The broadcast goes out as soon as the request starts and does not wait
                        // for its result. targetId is sent as a string and isGroup is always
                        // false.
                        mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.float.invite.online").putExtra("gameId", controller.getGameId())
                                .putExtra("targetId", invite.getUserId() + "")
                                .putExtra("isGroup", false));
                    }
                });
                break;
            case 1:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.gamePlaying));
                break;
            default:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(mContext.getString(R.string.offline));
                break;

        }

        // Runs for every status. A row already sent keeps its button disabled with the sent text
        // even after it is recycled. Other rows get the invite label back.
        if (invite.isSend()) {
            btnInvite.setEnabled(false);
            btnInvite.setText(mContext.getString(R.string.sent));
        } else {
            btnInvite.setEnabled(true);
            btnInvite.setText(mContext.getString(R.string.inviteFriend));
        }
    }

    /**
     * The list must hold FloatInvite items, because the cast fails for any other type.
     */
    @Override
    public void convert(ViewHolder2 helper, Object item) {
        bindInvite(helper, (FloatInvite) item);
    }
}
