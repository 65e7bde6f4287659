/*
 * Lists incoming friend requests with accept and refuse buttons and carries out the choice through
 * WebApi. Only requests of type 1 call the server. When the server returns code 1, the
 * RequestMessage's accept flag and status are updated in memory, the list is refreshed, and the
 * message is stored again through RequestMessageDbManager. Accepting also adds the sender to
 * FriendCache and sets the friend_data_changed preference. At the end of each bind, the status of
 * the request sets the button labels and their enabled state, so a finished request shows as such
 * when the list is redrawn.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RequestMessageAdapter2 extends BaseListAdapter {

    public RequestMessageAdapter2(Context context, List<RequestMessage> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    /**
     * The listeners capture this row's request, so a callback changes the item that was tapped
     * even if the view has been recycled by the time the reply arrives.
     */
    public void bindRequest(final ViewHolder2 helper, final RequestMessage request) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        final Button btnAccept = (Button) helper.getView(R.id.btnAccept);
        final Button btnRefuse = (Button) helper.getView(R.id.btnRefuse);

        tvName.setText(request.getName());

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other request type makes a tap do nothing.
                if (request.getType() == 1) {
                    // The sender and time are turned into Long values for this call, while the
                    // refuse call passes them unchanged.
                    WebApi.acceptFriendRequest(mContext, Long.valueOf(request.getSender()), Long.valueOf(request.getTime()),
                            new ApiCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    onAcceptResponse((HttpResponse<Friend>) o);
                                }
                                // Order matters here: the item is updated before
                                // notifyDataSetChanged so the redraw shows the accepted label, and
                                // before it is stored so the database gets status 1.
                                private void onAcceptResponse(HttpResponse<Friend> response) {
                                    if (response.getCode() == 1) {
                                        request.setIsAccept(true);
                                        request.setStatus(1);
                                        notifyDataSetChanged();

                                        // toFriend builds the cache entry from the profile fields
                                        // carried in the request.
                                        FriendCache.getInstance().addFriend(toFriend(request));

                                        RequestMessageDbManager.getInstance().addRequestMessage(request);

                                        // The flag marks the friend data as changed for code
                                        // outside this adapter that reads it.
                                        PreferenceHelper.getInstance().put("friend_data_changed", true);
                                        MobclickAgent.onEvent(mContext, "AddFriendFragment", "add");
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // Every error shows the expired-request message whatever its
                                    // text, and the raw message goes to standard output.
                                    ToastUtils2.show(mContext, mContext.getString(R.string.error_request_message_expired));
                                    System.out.println("API REQUEST ERROR: " + msg);
                                }
                            });
                }
            }
        });

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing only acts on type 1, like accepting.
                if (request.getType() == 1) {
                    WebApi.refuseFriendRequest(mContext, request.getSender(), request.getTime(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onRefuseResult((HttpResult) o);
                        }
                        // A null result or any code other than 1 leaves the request and its
                        // buttons unchanged.
                        private void onRefuseResult(HttpResult result) {
                            if (result!=null && result.getCode() == 1) {
                                request.setIsAccept(false);
                                request.setStatus(2);
                                notifyDataSetChanged();
                                // The item is stored again with status 2, so it shows as refused
                                // after a reload.
                                RequestMessageDbManager.getInstance().addRequestMessage(request);
                            }
                        }
                        @Override
                        public void onError(String msg) {
                        }
                    });
                }
            }
        });


        // Status 0 is pending, 1 accepted, 2 refused, and 3 disables both buttons with no label
        // change. Any other value leaves the buttons enabled or disabled as the recycled view had them.
        if (btnRefuse.getTag(R.id.btnRefuse) == null) {
            // On the first bind the refuse button's layout text is saved in a tag under its own
            // id. Later binds put that text back, because status 2 replaces it with the refused
            // label and a recycled row would otherwise keep that label.
            btnRefuse.setTag(R.id.btnRefuse, btnRefuse.getText());
        }
        btnRefuse.setText((CharSequence) btnRefuse.getTag(R.id.btnRefuse));
        // The accept text is reset for the same reason, since status 1 changes it to the accepted
        // label.
        btnAccept.setText(mContext.getString(R.string.btn_accept));
        switch (request.getStatus()) {
            case 0:
                btnAccept.setEnabled(true);
                btnRefuse.setEnabled(true);
                btnAccept.setText(mContext.getString(R.string.btn_accept));
                break;
            case 1:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                btnAccept.setText(mContext.getString(R.string.btn_had_accept));
                break;
            case 2:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                btnRefuse.setText(mContext.getString(R.string.refused));
                break;
            case 3:
                btnAccept.setEnabled(false);
                btnRefuse.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * The request has no values for cup id, details, alias or VIP expiry, so those fields are set
     * to empty strings.
     */
    private Friend toFriend(RequestMessage message) {
        Friend friend = new Friend();
        friend.setSex(message.getSex());
        friend.setUserId(message.getSender());
        friend.setPicUrl(message.getPicUrl());
        friend.setNickName(message.getName());
        friend.setLv(message.getLv());
        friend.setLevel(message.getLevel());
        friend.setIsVip(message.getIsVip());
        friend.setVip(message.getVip());
        friend.setCupId("");
        friend.setDetails("");
        friend.setAlias("");
        friend.setVipExpiredAt("");
        return friend;
    }

    /**
     * The list must hold RequestMessage items for this cast to work.
     */
    @Override
    public void convert(ViewHolder2 helper, Object item) {
        bindRequest(helper, (RequestMessage) item);
    }
}
