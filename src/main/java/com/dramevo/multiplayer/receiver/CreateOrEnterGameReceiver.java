/*
 * Handles multiplayer room broadcasts and drives one progress dialog, which the constructor
 * builds. A create or enter request clears the cancel flag, records which of the two it is, and
 * shows the dialog with a bar that climbs on a timer. The matching result broadcast maps its code
 * to a message, a dismissal or a start step, and logs analytics. A game-start broadcast parses the
 * room result JSON, launches the game, and closes the dialog two seconds later. The back key and
 * the dialog button set isCancelled and cancel whichever request isCreating selects. Other actions
 * forward chat messages or reset stored account and version data.
 */
package com.dramevo.multiplayer.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.CreateGameUtils;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.HandlerUtils;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.lanlalin.game.entity.EnterGameResult;
import com.umeng.analytics.MobclickAgent;

import gamedata.GameDataManager;
import io.rong.imlib.model.Conversation;

public class CreateOrEnterGameReceiver extends BroadcastReceiver {
    /**
     * Set by the back key or dialog button and cleared by each new create or enter request. It
     * stops the progress timer, and a later create success or game start is ignored while it is
     * set.
     */
    private boolean isCancelled = false;
    /**
     * Chooses the cancel call for the back key and button: true after a create request, false
     * after an enter request. switchRegion leaves it unchanged.
     */
    private boolean isCreating = false;
    private boolean isSwitchingRegion = false;
    private Context context;
    Dialog dialog;
    /**
     * Loading texts for enter requests, read once here; one is picked at random per request.
     */
    private String[] joinRoomMessages;
    TextView messageView;
    ProgressBar progressBar;
    ImageView sureButton;
    String statusText;

    /**
     * The dialog is built at once, so the view fields are set before any broadcast arrives.
     */
    public CreateOrEnterGameReceiver(Context context) {
        this.context = context;
        joinRoomMessages = context.getResources().getStringArray(R.array.other_join_room_msg);
        initDialog();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int enterLength;
        String gameId;
        boolean isGroup;
        switch (intent.getAction()) {
            case "com.cd.minecraft.mclauncher.intent.action.float.gift.giving":
                // Forwards the extras to Send unchanged; the conversation type arrives as a
                // serializable extra.
                Send.sendGiftGivingMessage((Conversation.ConversationType) intent.getSerializableExtra("conversationType"), intent.getStringExtra("mTargetId"), intent.getStringExtra("giftName"), intent.getStringExtra("giftUrl"), intent.getStringExtra("msgStr"), intent.getStringExtra("code"));
                return;
            case "com.cd.minecraft.mclauncher.intent.action.float.invite.online":
                gameId = intent.getStringExtra("gameId");
                isGroup = intent.getBooleanExtra("isGroup", false);
                Send.sendInviteOnlineMessage(intent.getStringExtra("targetId"), isGroup, gameId);
                return;
            case "com.cd.minecraft.mclauncher.intent.action.game.create":
                // statusText must be set before showProgress, which copies it into the message
                // view.
                isCreating = true;
                statusText = this.context.getString(R.string.other_create_room);
                isCancelled = false;
                showProgress();
                return;
            case "com.cd.minecraft.mclauncher.intent.action.game.create.result":
                handleCreateResult(intent.getIntExtra("createGameResult", 0));
                return;
            case "com.cd.minecraft.mclauncher.intent.action.game.enter":
                isCreating = false;
                // Logged-in users never get the message at index 1
                if (AccountCenter.isLogin()) {
                    // Math.random() is below 1, so the truncated product is an index from 0 to
                    // length-1. With 4 messages, a logged-in user gets 0, 2 or 3. The loop needs
                    // the array to hold some index other than 1, or it repeats without end.
                    enterLength = (int) (Math.random() * ((double) joinRoomMessages.length));
                    while (enterLength == 1) {
                        enterLength = (int) (Math.random() * ((double) joinRoomMessages.length));
                    }
                } else {
                    enterLength = (int) (Math.random() * ((double) joinRoomMessages.length));
                }
                statusText = joinRoomMessages[enterLength];
                isCancelled = false;
                showProgress();
                return;
            case "com.cd.minecraft.mclauncher.intent.action.game.enter.result":
                handleEnterResult(intent.getIntExtra("enterGameResult", 0));
                return;
            case "com.cd.minecraft.mclauncher.intent.action.enter.game.start":
                // A cancel made after the request suppresses both the launch and the delayed
                // dismissal.
                if (isCancelled) {
                    Log.e("router-jni", "cancel create");
                    return;
                }
                // The bar stays visible and the cancel button is hidden while the game starts.
                showStartingState();
                String enterGameResultInfo = intent.getStringExtra("enterGameResultInfo");
                Gson gson = new Gson();
                // A null parse result skips the launch, but the delayed task below still closes
                // the dialog.
                EnterGameResult enterGameResult = gson.fromJson(enterGameResultInfo, EnterGameResult.class);
                if (enterGameResult != null) {
                    StartMc startMc = StartMc.newInstance(this.context);
                    // Stamps the current network type into the parsed game data before it is
                    // handed to StartMc.
                    enterGameResult.getGameData().setNetType(NetworkUtil.getNetType(this.context));
                    startMc.setEnterGameResult(enterGameResult).enterMcPeFroOnline(false);
                }
                // The dismissal runs 2000 ms later through HandlerUtils, whether or not the launch
                // ran.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000L);
                return;
            // This default label sits among the cases. Java still matches the labels below it by
            // value, so only unlisted actions land here.
            default:
                return;
            case "com.lanlalin.refresh.RefreshLayout":
                MobclickAgent.onEvent(this.context, "onError", "RefreshLayoutLayoutChildren");
                return;
            case "isTokenError":
                // A token error clears the stored account object.
                AccountCenter.setObject(null);
                return;
            case "switchRegion":
                // Region switching reuses the progress dialog with whatever statusText the last
                // request left behind.
                isSwitchingRegion = true;
                showProgress();
                return;
            case "com.cd.minecraft.mclauncher.intent.action.not.found.mc.so":
                // A missing game library resets the selected version index to 0 and clears the
                // stored version path.
                PreferenceHelper.getInstance().setVersionIndex(0);
                PreferenceHelper.getInstance().putString("versionPath", null);
                MobclickAgent.onEvent(this.context, "onError", "mcSoNotFound");
                return;
        }
    }

    /**
     * Rebuilds the dialog if releaseDialog dropped it; otherwise hides it so the show() below
     * starts afresh. The bar restarts at 0 of 100 with the cancel button visible. An exception
     * from show() is printed and ignored, and a new timer chain starts either way.
     */
    private void showProgress() {
        if (dialog == null) {
            initDialog();
        } else {
            dialog.dismiss();
        }
        messageView.setText(statusText);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateProgress();
    }

    /**
     * Each tick, 200 ms after the last, adds 5 and schedules the next until the bar reaches its
     * max or isCancelled is set. From 0 to 100 that is 20 ticks, about 4 seconds. Every
     * showProgress call starts its own chain.
     */
    private void updateProgress() {
        this.progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progressBar.getProgress() + 5);
                if (progressBar.getProgress() != progressBar.getMax() && !isCancelled) {
                    updateProgress();
                }
            }
        }, 200);
    }

    /**
     * Failure codes set a text and hide the bar through showMessage, leaving the button as it was.
     * Codes 7 and 1000007 just close the dialog, and 1000005 switches to the starting state. A
     * missing extra reads as 0 and is handled like 4. EventLogger fires only when AnalyticsSwitch
     * is enabled, while Umeng gets labels such as "createFailure 2" for code 2.
     */
    private void handleCreateResult(int code) {
        switch (code) {
            case 0:
            case 4:
                statusText = this.context.getString(R.string.createRoomFailure);
                showMessage();
                // Clears the shared GameDataManager state; only this branch and the default one do
                // so on create.
                GameDataManager.getInstance(App.getContext()).reset();
                if (AnalyticsSwitch.isEnabled()) {
                    // The EventLogger label is fixed text for both 0 and 4, while the Umeng label
                    // below carries the actual code.
                    EventLogger.logEventWithLabel("Newcreateroomfailed", "createFailure0");
                }
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure" + code);
                return;
            case 1:
                // A success that arrives after the user cancelled is dropped: no invite, no
                // dismissal and no analytics.
                if (isCancelled) {
                    Log.e("router-jni", "cancel create");
                    return;
                }
                ShareServer.newInstance().invite();
                dismissDialog();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEvent("Newcreateroomsuccess");
                }
                MobclickAgent.onEvent(this.context, "CreateRoom", "createSuccess");
                return;
            case 2:
                statusText = this.context.getString(R.string.serverBusy);
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 3:
                statusText = this.context.getString(R.string.tokenOverdue);
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 7:
                dismissDialog();
                return;
            case 11:
                statusText = this.context.getString(R.string.visitorCanNotCreateRoom);
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 102:
                statusText = this.context.getString(R.string.createGameTryAgain);
                // Re-shows the dialog with a new timer chain, then showMessage hides the bar and
                // sets the retry text. The chain keeps ticking on the hidden bar.
                showProgress();
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 1001:
                statusText = this.context.getString(R.string.authenticationFailure);
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 1002:
                statusText = this.context.getString(R.string.frequentOperation);
                showMessage();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 1000005:
                statusText = this.context.getString(R.string.creatingSuccessfulStartGame);
                // showProgress restarts the dialog and timer, then showStartingState hides the
                // cancel button; the back key still sets isCancelled.
                showProgress();
                showStartingState();
                return;
            case 1000007:
                dismissDialog();
                return;
            case 1000008:
                statusText = this.context.getString(R.string.net_connection_time_out_check, "");
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newcreateroomfailed", "createFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            case 1000009:
                statusText = this.context.getString(R.string.net_connection_fails_check, "");
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newcreateroomfailed", "createFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
            default:
                statusText = this.context.getString(R.string.createRoomFailure);
                showMessage();
                GameDataManager.getInstance(App.getContext()).reset();
                MobclickAgent.onEvent(this.context, "CreateRoom", "createFailure " + code);
                return;
        }
    }

    /**
     * Follows the same pattern as handleCreateResult. Code 1 logs success but leaves the dialog
     * untouched. Only 0 and the default branch reset GameDataManager. Codes 3, 103 and 1001 log
     * only to Umeng, for example as "EnterGameFailure 3". Code 1000006 re-shows the progress
     * dialog before the player-full text and logs nothing.
     */
    private void handleEnterResult(int code) {
        switch (code) {
            case 0:
                statusText = this.context.getString(R.string.enterRoomFailure);
                showMessage();
                GameDataManager.getInstance(App.getContext()).reset();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1:
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEvent("Newenterroomsuccess");
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameSuccess");
                return;
            case 2:
                statusText = this.context.getString(R.string.enterGamePlayerFull);
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 3:
                statusText = this.context.getString(R.string.roomIsLocked);
                showMessage();
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 4:
                statusText = this.context.getString(R.string.no_find_room);
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 11:
                statusText = this.context.getString(R.string.ownerRejectJoin);
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 103:
                statusText = this.context.getString(R.string.ownerRefuseJoin);
                showMessage();
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1001:
                statusText = this.context.getString(R.string.authenticationFailure);
                showMessage();
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1002:
                statusText = this.context.getString(R.string.frequentOperation);
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1000006:
                statusText = this.context.getString(R.string.enterGamePlayerFull);
                showProgress();
                showMessage();
                return;
            case 1000008:
                statusText = this.context.getString(R.string.net_connection_time_out_check, "");
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1000009:
                statusText = this.context.getString(R.string.net_connection_fails_check, "");
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            case 1000010:
                statusText = this.context.getString(R.string.no_right_room);
                showMessage();
                if (AnalyticsSwitch.isEnabled()) {
                    EventLogger.logEventWithLabel("Newenterroomfailed", "EnterGameFailure " + code);
                }
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
            default:
                statusText = this.context.getString(R.string.enterRoomFailure);
                showMessage();
                GameDataManager.getInstance(App.getContext()).reset();
                MobclickAgent.onEvent(this.context, "EnterGameResult", "EnterGameFailure " + code);
                return;
        }
    }

    /**
     * Called from the constructor and from showProgress after releaseDialog. On the first call
     * statusText may still be null, so the message view starts empty.
     */
    public void initDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_app_title_text_progress_bar_no, null);
        dialog = new Dialog(this.context, R.style.DialogFullscreen);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // On API levels below 19, or when AppStateUtil requests it, the window is stretched to
        // full width with wrapped height, its decor padding is removed and its background is
        // replaced.
        if (Build.VERSION.SDK_INT < 19 || AppStateUtil.useCompatDialog(this.context)) {
            Window window = dialog.getWindow();
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        // The first non-repeated event for key code 4 cancels the same way as the button, without
        // the log line, and is consumed. Repeats and other keys return false.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == 4 && event.getRepeatCount() == 0) {
                    isCancelled = true;
                    if (isCreating) {
                        // The null checks skip the cancel call when the create or enter helper has
                        // no current instance.
                        if (CreateGameUtils.getMe() != null) {
                            CreateGameUtils.getMe().cancelCreateGame();
                        }
                    } else if (EnterGameUtils.getMe() != null) {
                        EnterGameUtils.getMe().cancelEnterGame();
                    }
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        sureButton = (ImageView) view.findViewById(R.id.btnSure);
        sureButton.setVisibility(View.VISIBLE);
        messageView = (TextView) view.findViewById(R.id.tvMsg);
        messageView.setText(statusText);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before cancelling, so any result or start broadcast that checks
                // isCancelled afterwards is ignored.
                isCancelled = true;
                if (isCreating) {
                    if (CreateGameUtils.getMe() != null) {
                        CreateGameUtils.getMe().cancelCreateGame();
                    }
                } else if (EnterGameUtils.getMe() != null) {
                    EnterGameUtils.getMe().cancelEnterGame();
                }
                Log.e("router-jni", "btn cancel");
                dismissDialog();
            }
        });
        return;
    }

    /**
     * Only dismisses a showing dialog; an exception from dismiss() is printed and ignored.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs all three views. It hides the bar, shows statusText and re-shows the dialog if it was
     * closed, leaving the button's visibility as it was. With the dialog released, only the views
     * change.
     */
    private void showMessage() {
        if (progressBar != null && sureButton != null && messageView != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setText(statusText);
            if (dialog != null && !dialog.isShowing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used when the game is about to launch; the text is whatever statusText currently holds.
     */
    private void showStartingState() {
        if (progressBar != null && sureButton != null && messageView != null) {
            progressBar.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.GONE);
            messageView.setText(statusText);
        }
    }

    /**
     * The next showProgress builds a new dialog through initDialog, while showMessage and
     * dismissDialog skip the missing dialog.
     */
    public void releaseDialog() {
        dialog = null;
    }
}
