/*
 * Runs the enter-cloud progress dialog as a single shared broadcast receiver. An enter broadcast
 * builds and shows a dialog with a spinner. The matching result broadcast then maps its code to a
 * text, a confirm button or a dismissal, and logs a Umeng event. getInstance must run first, and a
 * context must be attached through initWithContext before either broadcast arrives. The dialog,
 * its views and statusText persist between the two broadcasts.
 */
package com.dramevo.multiplayer.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.umeng.analytics.MobclickAgent;

public class CreateOrEnterCloudReceiver extends BroadcastReceiver {
    /**
     * Created lazily by getInstance; after reset, the next getInstance builds a fresh receiver
     * with no context or dialog.
     */
    private static CreateOrEnterCloudReceiver instance;
    private Context context;
    Dialog dialog;
    TextView messageView;
    ProgressBar progressBar;
    ImageView sureButton;
    /**
     * Text chosen by handleEnterResult and read by showEnterMessage and showEnterFailure.
     */
    String statusText;

    public static CreateOrEnterCloudReceiver getInstance() {
        if (instance == null) {
            instance = new CreateOrEnterCloudReceiver();
        }
        return instance;
    }

    /**
     * getInstance must have run first, since this dereferences the static instance without a null
     * check.
     */
    public static CreateOrEnterCloudReceiver initWithContext(Context context) {
        return instance.setContext(context);
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Writes to the static instance rather than this object and returns it.
     */
    public CreateOrEnterCloudReceiver setContext(Context context) {
        instance.context = context;
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on the action string needs a non-null action. A missing result extra reads as
        // 0 and takes the default failure branch.
        switch (intent.getAction()) {
            case "com.cd.minecraft.mclauncher.intent.action.cloud.enter.result":
                handleEnterResult(intent.getIntExtra("enterCloudResult", 0));
                return;
            case "com.cd.minecraft.mclauncher.intent.action.cloud.enter":
                showEnterDialog();
                return;
            default:
                return;
        }
    }

    private void handleCreateResult(int code) {
        switch (code) {
            default:
                return;
        }
    }

    /**
     * Code 1 closes the dialog and logs success. 1000005 replaces only the text, so the spinner
     * keeps running. Every other code shows failure text with the confirm button and logs a label:
     * 401 gives "EnterCloudFailure401", and 4 gives "EnterCloudResult 4".
     */
    private void handleEnterResult(int code) {
        switch (code) {
            case 1:
                dismissDialog();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudSuccess");
                return;
            case 4:
                this.statusText = this.context.getString(R.string.cloudNotFound);
                showEnterFailure();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudResult " + code);
                return;
            case 401:
                this.statusText = this.context.getString(R.string.enterCloudFailure);
                showEnterFailure();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudFailure" + code);
                return;
            case 1000005:
                this.statusText = this.context.getString(R.string.enterCloudSuccessful);
                showEnterMessage();
                return;
            case 1000008:
                this.statusText = this.context.getString(R.string.net_connection_time_out_check, "," + "");
                showEnterFailure();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudFailure" + code);
                return;
            case 1000009:
                this.statusText = this.context.getString(R.string.net_connection_fails_check, "," + "");
                showEnterFailure();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudFailure" + code);
                return;
            default:
                this.statusText = this.context.getString(R.string.enterCloudFailure);
                showEnterFailure();
                MobclickAgent.onEvent(this.context, "EnterCloudResult", "EnterCloudFailure" + code);
                return;
        }
    }

    /**
     * A dialog still showing is dismissed and a new one is built, so the view fields always point
     * at the latest views. The confirm button stays hidden until showEnterFailure reveals it.
     */
    public void showEnterDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_app_progress_bar_text_yes, null);
        dialog = new Dialog(this.context, R.style.DialogFullscreen);
        dialog.getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Consumes the first, non-repeated event for key code 4 without closing the dialog.
        // Repeats and other keys get default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return keyCode == 4 && event.getRepeatCount() == 0;
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        sureButton = (ImageView) view.findViewById(R.id.btnSure);
        sureButton.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.tvMsg);
        messageView.setText(statusText);
        messageView.setText(context.getText(R.string.enterCloudDoing));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * The null check covers a result that arrives before showEnterDialog has built any views.
     */
    private void showEnterMessage() {
        if (messageView != null) {
            messageView.setText(statusText);
        }
    }

    /**
     * Does nothing unless all three views exist; otherwise it swaps the spinner for the confirm
     * button.
     */
    private void showEnterFailure() {
        if (sureButton != null && progressBar != null && messageView != null) {
            messageView.setText(statusText);
            sureButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no dialog has been built yet.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
