/*
 * Shows a room invitation dialog for a created game and can launch the game as host from it. One
 * shared instance is kept in a static field. Callers set a context and the CreateGameResult, then
 * call invite, which builds a share link from the room id and fills in the message text. invite
 * also wires each share button to an analytics event plus a PlatformSdk call. The join button, or
 * a failure to show the dialog, leads to createRoomJoinMc, which hands the same result to the
 * StartMc singleton to start as host.
 */
package com.dramevo.multiplayer.router;

import com.dramevo.multiplayer.webapi.ServerHost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.interfaces.DialogCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.lanlalin.game.entity.CreateGameResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShareServer implements DialogCallback {

    /**
     * Shared instance, created lazily by newInstance. setMe can replace or clear it, and getMe
     * returns it as is, possibly null.
     */
    private static ShareServer mMe;

    public static ShareServer newInstance() {
        if (mMe == null) {
            mMe = new ShareServer();
        }
        return mMe;
    }
    private Context mContext = null;

    public static ShareServer getMe() {
        return mMe;
    }

    public static void setMe(ShareServer mMe) {
        ShareServer.mMe = mMe;
    }

    public ShareServer setHost(CreateGameResult host) {
        this.host = host;
        return this;
    }

    /**
     * Result of creating the room. invite and createRoomJoinMc read its game data without a null
     * check, so setHost must run before either of them.
     */
    private CreateGameResult host;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Does nothing when no context is set. The context must be an Activity for the two share
     * buttons that cast it.
     */
    public void invite() {

        if (mContext != null) {
            // The share link is the URL returned by ServerHost.url with every roomId placeholder
            // replaced by the game id, so an id of 42 turns a path ending in share/roomId into one
            // ending in share/42.
            final String url = ServerHost.url("http://share.example:9000/v2/share/roomId").replace("roomId", host.getGameData().getId());
            LayoutInflater factory1 = LayoutInflater.from(mContext);
            View inputView = factory1.inflate(R.layout.dialog_app_invitation_select_mode_oversea, null);
            final Dialog invitationDialog = new Dialog(mContext, R.style.dialog);
            invitationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            invitationDialog.setContentView(inputView);
            invitationDialog.setCanceledOnTouchOutside(false);
            inputView.findViewById(R.id.viewShareChina).setVisibility(View.VISIBLE);
            inputView.findViewById(R.id.viewShareOverseas).setVisibility(View.GONE);
            invitationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back events with a repeat count of 0, down and up alike, are consumed, so a
                    // plain back press cannot dismiss the dialog. Together with the disabled
                    // outside touch, this leaves the join button as the only control here that
                    // dismisses it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            String msg;
            // A nonzero pri marks a password room: the template's ID and PW placeholders get the
            // game id and the saved roomPassword preference, which defaults to empty. Otherwise
            // only ID is replaced, in the no-password template.
            if (host.getGameData().getPri() != 0)
                msg = mContext.getString(R.string.newInvitationMsg).replace("ID", host.getGameData().getId()).replace("PW", PreferenceHelper.getInstance().getString("roomPassword", ""));
            else
                msg = mContext.getString(R.string.newInvitationMsgNotPW).replace("ID", host.getGameData().getId());
            TextView tvMsg = (TextView) inputView.findViewById(R.id.tvMsg);
            // The text is parsed as HTML, so the string templates can carry markup.
            tvMsg.setText(Html.fromHtml(msg));
            inputView.findViewById(R.id.ivGPlus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each share button logs the same analytics event id with its own label, then
                    // passes the share link and game id to a PlatformSdk method.
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "GooglePlusShare");
                    PlatformSdk.getInstance().onEvent((Activity) mContext, url, host.getGameData().getId());
                }
            });
            inputView.findViewById(R.id.ivFacebook).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "FacebookShare");
                    PlatformSdk.getInstance().downloadAndInstall((Activity) mContext, url, host.getGameData().getId());
                }
            });
            inputView.findViewById(R.id.ivTwitter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "TwitterShare");
                    PlatformSdk.getInstance().shareTwitter(mContext, url, host.getGameData().getId());
                }
            });
            inputView.findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "QQ");
                    // This instance is passed as the DialogCallback. Its callbacks below do nothing,
                    // so the result of that call is ignored.
                    PlatformSdk.getInstance().showPayDialog(mContext, url, host.getGameData().getId(), ShareServer.this);
                }
            });
            inputView.findViewById(R.id.ivQQZone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "QQZone");
                    // This button also passes a one-item list holding an image URL along with the
                    // link and id.
                    ArrayList<String> l = new ArrayList<String>();
                    l.add("http://cdn.example/logo/new_ic_launcher.png");
                    PlatformSdk.getInstance().showListDialog(mContext, url, host.getGameData().getId(), l, ShareServer.this);
                }
            });
            inputView.findViewById(R.id.ivWx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "Wx");
                    PlatformSdk.getInstance().showNotice(url, host.getGameData().getId(), true);
                }
            });
            inputView.findViewById(R.id.ivWxTimeline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "WxTimeline");
                    PlatformSdk.getInstance().showNotice(url, host.getGameData().getId(), false);
                }
            });

            inputView.findViewById(R.id.btnJoinGame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invitationDialog.dismiss();
                    createRoomJoinMc();
                }
            });
            // If show throws, the dialog is skipped and the room is joined directly, so creating a
            // room still ends in a launch.
            try {
                invitationDialog.show();
            } catch (Exception ex) {
                createRoomJoinMc();
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int errorCode, String msg, String detail) {

    }

    @Override
    public void onCancel() {

    }

    public void createRoomJoinMc()
    {
        // Reports the creation result code 1000005 through an app-wide broadcast before the launch
        // starts.
        App.getInstance().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.game.create.result").putExtra("createGameResult", 1000005));
        // newInstance reuses StartMc's existing singleton if there is one and only swaps in this
        // context.
        StartMc mc = StartMc.newInstance(mContext);
        // The current network type is written into the game data before that data is serialized
        // for launch.
        host.getGameData().setNetType(com.dramevo.multiplayer.util.NetworkUtil.getNetType(mContext));
        // Passing true makes StartMc start as host, which prepares the current map and opens the
        // chat room.
        mc.setCreateGameResult(host).enterMcPeFroOnline(true);
    }
}
