/*
 * Builds the room invitation panel of the float window. initView reads the current game id from
 * the controller, puts it into the share URL template and attaches one shared listener to the four
 * share buttons. The listener reads the URL and id back from the view when a button is clicked, so
 * initView must run before any click can share something.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.WxShareUtils;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.multiplayer.wxapi.QQShareActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Invites friends to the room: its link goes to QQ, QZone, a WeChat chat or the WeChat timeline.
 */
public class FloatShareView extends FloatBaseView {
    /**
     * Room link in which every occurrence of "roomId" in the template is replaced by the id. It is
     * null until initView runs.
     */
    String shareUrl;
    String roomId;

    public FloatShareView(Context context, View view) {
        super(context, view, R.id.float_share_layout);
    }

    @Override
    public void initView() {
        // Read only once here, so the buttons go on sharing this id until initView runs again. A
        // null id makes the replace below throw.
        roomId = McController.getObject().getGameId();
        // If the template held "?id=roomId" and the id were "7", the link would end in "?id=7".
        shareUrl = ServiceGenerator.SHARE_ROOM_ID_URL.replace("roomId", roomId);
        // One listener serves all four buttons and tells them apart by view id in onClick.
        ShareListener listener = new ShareListener(this);
        rootView.findViewById(R.id.llQQShare).setOnClickListener(listener);
        rootView.findViewById(R.id.llQQZone).setOnClickListener(listener);
        rootView.findViewById(R.id.llWX).setOnClickListener(listener);
        rootView.findViewById(R.id.llWXTimeline).setOnClickListener(listener);
    }

    /**
     * Holds the view itself rather than copies of its fields, so each click uses the URL and id
     * the view holds at that moment.
     */
    static class ShareListener
        implements View.OnClickListener
    {
        final FloatShareView shareView;

        ShareListener(FloatShareView shareView)
        {
            this.shareView = shareView;
        }

        /**
         * Both QQ targets open the same activity, told apart by the isQQShare extra. Each passes the
         * share URL and room id with request code 1.
         */
        public void onClick(View view)
        {
            switch (view.getId())
            {
            case R.id.llQQShare:
                // The cast fails when context is not an Activity. That failure and any start failure are
                // only logged, and the click does nothing.
                try
                {
                    ((Activity)this.shareView.context).startActivityForResult(new Intent(this.shareView.context, QQShareActivity.class).putExtra("isQQShare", true).putExtra("shareUrl", this.shareView.shareUrl).putExtra("roomID", this.shareView.roomId), 1);
                }
                catch (Exception e)
                {
                    Log.e("FloatShareView", e.toString());
                }
                break;
            // Same path as the QQ case, but with isQQShare false for the QZone button. Failures
            // here are likewise only logged.
            case R.id.llQQZone:
                try
                {
                    ((Activity)this.shareView.context).startActivityForResult(new Intent(this.shareView.context, QQShareActivity.class).putExtra("isQQShare", false).putExtra("shareUrl", this.shareView.shareUrl).putExtra("roomID", this.shareView.roomId), 1);
                }
                catch (Exception e)
                {
                    Log.e("FloatShareView", e.toString());
                }
                break;
            case R.id.llWX:
                // The last argument picks the target: true for llWX, false for llWXTimeline. Only these two
                // cases report analytics.
                WxShareUtils.share(this.shareView.context, this.shareView.shareUrl, this.shareView.roomId, true);
                MobclickAgent.onEvent(this.shareView.context, "invitationFriend", "floatInvitationWXFriend");
                break;
            case R.id.llWXTimeline:
                WxShareUtils.share(this.shareView.context, this.shareView.shareUrl, this.shareView.roomId, false);
                MobclickAgent.onEvent(this.shareView.context, "invitationFriend", "floatInvitationWXTimelineFriend");
                break;
            // A click from any other view id is ignored.
            default:
                break;
            }
        }
    }
}
