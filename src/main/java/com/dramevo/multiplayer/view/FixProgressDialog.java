/*
 * Shows a non-cancelable progress dialog while a game version is repaired, and drives it from
 * three broadcasts. The constructor shows the dialog at once and registers a receiver on the given
 * context. Progress broadcasts move the bar, while a failure or finish broadcast closes the
 * dialog, shows a toast and unregisters the receiver. cancelFix does the same teardown from the
 * caller's side.
 */
package com.dramevo.multiplayer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import app.event.McVersionManager;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.ToastUtils2;

public class FixProgressDialog
{
    private CustomDialog dialog;
    private Context context;
    private DownloadReceiver receiver;

    public FixProgressDialog(Context context)
    {
        this.context = context;
        dialog = new CustomDialog(context, R.layout.dialog_app_title_progress_bar);
        dialog.getDialog().setCancelable(false);
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(context.getString(R.string.fixing));
        // The receiver below updates this bar, so it is stored on the CustomDialog.
        dialog.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        dialog.show();

        if (receiver == null && this.context != null)
        {
            // 解除前个廣播器
            unregisterReceiver();
            // 設定新廣播器
            receiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cd.minecraft.mclauncher.McVersionCopyFailed");
            filter.addAction("com.cd.minecraft.mclauncher.mcVCopyFinish");
            filter.addAction("com.cd.minecraft.mclauncher.DownloadProgress");
            this.context.registerReceiver(receiver, filter);

        }

    }

    /**
     * Closes the dialog and unregisters the receiver; if neither the finish nor the failure
     * broadcast arrives, the receiver stays registered on the context until this is called.
     */
    public void cancelFix()
    {
        dialog.dismiss();
        unregisterReceiver();
    }

    /**
     * Unregisters from the same context used for registering and clears the field, so repeated
     * calls after teardown do nothing.
     */
    private void unregisterReceiver()
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 廣播接收者
     */
    private class DownloadReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.cd.minecraft.mclauncher.DownloadProgress"))
            {
                // The broadcast names an id in the position extra, and the percent sits under that
                // id as a string key: position 3 means the percent is read from extra "3",
                // defaulting to 0.
                int id = intent.getIntExtra("position", 0);

                int percent = intent.getIntExtra(id + "", 0);
                Log.d("MultiCPULogic", "Downloading:" + percent);
                dialog.progressBar.setProgress(percent);

            }
            if (action.equals("com.cd.minecraft.mclauncher.McVersionCopyFailed"))
            {
                ToastUtils2.showToast(FixProgressDialog.this.context, FixProgressDialog.this.context.getString(R.string.download_failure));
                dialog.dismiss();
                unregisterReceiver();

            }
            if (action.equals("com.cd.minecraft.mclauncher.mcVCopyFinish"))
            {
                dialog.progressBar.setVisibility(View.GONE);
                EventLogger.logEvent("Fixminecraftsuccess");
                // On success the current version is saved before the dialog closes.
                McVersionManager.saveCurrentVersion();
                dialog.dismiss();
                ToastUtils2.showToast(FixProgressDialog.this.context, FixProgressDialog.this.context.getString(R.string.download_successful));
                unregisterReceiver();
            }
        }

    }
}
