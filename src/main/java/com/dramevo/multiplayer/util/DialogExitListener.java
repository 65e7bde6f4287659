/*
 * Button callback for an update dialog that closes the screen that owns it.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.update.UmengDialogButtonListener;

final class DialogExitListener implements UmengDialogButtonListener {
    final Context context;

    DialogExitListener(Context context) {
        this.context = context;
    }

    public void onClick(int status) {
        switch (status) {
            default:
                return;
            // Only status 6 reaches the finish() call below, and that cast requires the stored
            // Context to be an Activity.
            case 6:

        }
        ((Activity)context).finish();
    }
}
