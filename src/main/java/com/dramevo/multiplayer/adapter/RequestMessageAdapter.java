/*
 * Binds friend and partner requests into list rows and handles accepting or refusing them through
 * WebApi. Each row's look follows the request status: 0 pending, 1 accepted, 2 refused, and 3
 * drawn with no buttons or remark. The row also follows the request type: 0 or 1 for a friend
 * request, anything else for a partner request whose text may carry a props id. A successful
 * accept or refuse changes the RequestMessage in place, redraws the list and saves the message
 * again through RequestMessageDbManager. An accept also adds the sender to FriendCache, sets a
 * preference flag and sends a friend-list broadcast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.DateFormatUtil;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RequestMessageAdapter extends BaseListAdapter {

    /**
     * Status codes matched by the switch in bindRequestMessage; status 3 is matched there as a
     * literal.
     */
    public final int pendingStatus = 0;
    public final int acceptedStatus = 1;
    public final int refusedStatus = 2;

    public final int viewTypeNormal = 0;
    public final int viewTypeAccepted = 1;
    public final int viewTypeRefused = 2;
    public final int viewTypeExpired = 3;

    public RequestMessageAdapter(Context context, List data, int viewResource) {
        super(context, data, viewResource);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object data) {
        bindRequestMessage(viewHolder, (RequestMessage) data);
    }

    public void bindRequestMessage(ViewHolder2 viewHolder, final RequestMessage request) {
        final LinearLayout llContainer = (LinearLayout) viewHolder.getView(R.id.llContainer);
        RoundImageView ivIcon = (RoundImageView) viewHolder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) viewHolder.getView(R.id.ivIconBg);
        TextView tvNickName = (TextView) viewHolder.getView(R.id.tvNickName);
        TextView tvMsg = (TextView) viewHolder.getView(R.id.tvMsg);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tvTime);
        TextView tvAccept = (TextView) viewHolder.getView(R.id.tvAccept);
        TextView tvRefuse = (TextView) viewHolder.getView(R.id.tvRefuse);

        TextView tvOtherHint = (TextView) viewHolder.getView(R.id.tvOtherHint);
        TextView tvOwnHint = (TextView) viewHolder.getView(R.id.tvOwnHint);

        AvatarUtils.loadAvatar(mContext, request.getLv(), request.getPicUrl(), ivIcon, ivIconBg, String.valueOf(request.getSender()));
        tvNickName.setText(request.getName());
        tvTime.setText(DateFormatUtil.format(request.getTime(), "yyyy-MM-dd"));
        // Each branch sets visibility and enabled state explicitly, because recycled rows would
        // otherwise keep the look of an earlier request. A status outside 0 to 3 leaves the views
        // as they were last bound.
        switch (request.getStatus()) {
            case pendingStatus:
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hint's space in the layout, so rows keep the same shape
                // across statuses.
                tvOwnHint.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(true);
                tvRefuse.setEnabled(true);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                break;
            case acceptedStatus:
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                tvOwnHint.setVisibility(View.VISIBLE);
                tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_accent_hint_text));
                tvOwnHint.setText(mContext.getString(R.string.accented));
                break;
            case refusedStatus:
                tvMsg.setVisibility(View.VISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.text_hint_content_color));
                tvOwnHint.setVisibility(View.VISIBLE);
                tvOwnHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_refuse_hint_text));
                tvOwnHint.setText(mContext.getString(R.string.refused));
                break;
            // Status 3 also hides the remark line, and it colours the other-side hint with the
            // accent colour instead of the hint colour.
            case 3:
                tvMsg.setVisibility(View.INVISIBLE);
                tvAccept.setVisibility(View.INVISIBLE);
                tvRefuse.setVisibility(View.INVISIBLE);
                tvOwnHint.setVisibility(View.INVISIBLE);
                tvAccept.setEnabled(false);
                tvRefuse.setEnabled(false);
                tvOtherHint.setTextColor(mContext.getResources().getColor(R.color.new_friend_accent_hint_text));
                break;
        }
        // For friend requests, statuses 0 to 2 share one hint text and only status 3 gets its own.
        if (request.getType() == 1 || request.getType() == 0) {
            llContainer.setBackgroundResource(R.drawable.bg_one_grid_50);
            if (request.getStatus() == 0) {
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == 1) {
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == 2) {
                tvOtherHint.setText(mContext.getString(R.string.add_a_friend));
            } else if (request.getStatus() == 3) {
                tvOtherHint.setText(mContext.getString(R.string.accent_you_request));
            }
            // With no remark the text is cleared, so a recycled row does not keep the previous
            // request's remark.
            if (!TextUtils.isEmpty(request.getText()))
                tvMsg.setText(String.format(mContext.getString(R.string.add_friend_remarks), request.getText()));
            else
                tvMsg.setText("");
        } else {
            llContainer.setBackgroundResource(R.drawable.bg_partner_dialog);
            String remark = "";
            String ringId = request.getText();
            String propsName = "";
            // The default ring name stays when the text has no ## or when the props id is not
            // found in the local props table.
            propsName = mContext.getResources().getString(R.string.partner_ring_default);
            // Text holds the remark and the props id, separated by "##"
            if (ringId.contains("##")) {
                // For "hi##7" the split gives ["hi", "7"], so the remark is "hi" and the props id
                // is "7". For "##7" the remark is empty and no remark line is shown.
                String[] str = ringId.split("##");
                // Takes the id from the last piece of the split and the remark from the first.
                PropsItem item = PropsManage.newInstance().findById(str[str.length - 1]);
                remark = str[0];
                if (item != null) {
                    propsName = item.getPropsName();
                }
            }

            // Like friend requests, statuses 0 to 2 share one hint, here filled with the ring
            // name; status 3 gets its own.
            if (request.getStatus() == 0) {
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, propsName));
            } else if (request.getStatus() == 1) {
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, propsName));
            } else if (request.getStatus() == 2) {
                tvOtherHint.setText(mContext.getString(R.string.partner_request_hint, propsName));
            } else if (request.getStatus() == 3) {
                tvOtherHint.setText(mContext.getString(R.string.partner_accept_you));
            }
            if (!TextUtils.isEmpty(remark))
                tvMsg.setText(String.format(mContext.getString(R.string.add_friend_remarks), remark));
            else
                tvMsg.setText("");
        }

        // Sends the sender id and the request time. The row changes only when onSuccess returns
        // code 1, so the buttons stay active while the call runs.
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.acceptFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAccept((HttpResponse<Friend>) o);
                    }

                    @Override
                    public void onError(String info) {
                        // Every API error is reported with the expired-request message, whatever
                        // the cause.
                        ToastUtils2.show(mContext, mContext.getString(R.string.error_request_message_expired));
                        System.out.println("API REQUEST ERROR: " + info);
                    }

                    // The in-memory request is updated before notifyDataSetChanged, so the redraw
                    // already shows the accepted state. It is then cached, saved and announced.
                    public void handleAccept(HttpResponse<Friend> response) {
                        if (response.getCode() == 1) {
                            request.setIsAccept(true);
                            request.setStatus(1);
                            notifyDataSetChanged();
                            // toFriend builds the cached Friend from the profile fields the
                            // request carries.
                            FriendCache.getInstance().addFriend(toFriend(request));
                            RequestMessageDbManager.getInstance().addRequestMessage(request);
                            // Persists friend_data_changed next to the broadcast below, so the
                            // change is still recorded after the broadcast has been sent.
                            PreferenceHelper.getInstance().putBoolean("friend_data_changed", true);
                            MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");
                            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.update.friend.list.onUiChange"));
                        }
                        // Code 2 on a type 2 request shows the already-has-partner message; any
                        // other code changes nothing visible.
                        if (response.getCode() == 2 && request.getType() == 2) {
                            ToastUtils2.show(mContext, mContext.getString(R.string.partner_confession_me_have_partner));
                        }
                    }
                });
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApi.refuseFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleRefuse((HttpResult) o);
                    }

                    @Override
                    public void onError(String info) {
                        ToastUtils2.show(mContext, mContext.getString(R.string.error_request_message_expired));
                    }

                    public void handleRefuse(HttpResult result) {
                        // A null result or any code other than 1 leaves the request unchanged and
                        // shows nothing.
                        if (result != null && result.getCode() == 1) {
                            request.setIsAccept(false);
                            request.setStatus(2);
                            notifyDataSetChanged();
                            RequestMessageDbManager.getInstance().addRequestMessage(request);
                        }
                    }
                });
            }
        });

        // Disables the row view itself; the accept and refuse buttons hold the only click
        // listeners set here.
        viewHolder.getConvertView().setEnabled(false);
    }

    /**
     * Copies the profile fields the request carries and sets cup id, details, alias and VIP expiry
     * to empty strings. An empty alias is not null, and FriendAdapter shows any non-null alias in
     * place of the nickname.
     */
    private Friend toFriend(RequestMessage request) {
        Friend friend = new Friend();
        friend.setSex(request.getSex());
        friend.setUserId(request.getSender());
        friend.setPicUrl(request.getPicUrl());
        friend.setNickName(request.getName());
        friend.setLv(request.getLv());
        friend.setLevel(request.getLevel());
        friend.setIsVip(request.getIsVip());
        friend.setVip(request.getVip());
        friend.setCupId("");
        friend.setDetails("");
        friend.setAlias("");
        friend.setVipExpiredAt("");
        return friend;
    }
}
