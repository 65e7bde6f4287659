/*
 * Sets no layout of its own; it opens a share dialog as soon as it is created and reports the
 * outcome to its caller through the activity result, finishing in every case.
 */
package com.dramevo.multiplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dramevo.multiplayer.interfaces.DialogCallback;
import com.dramevo.multiplayer.utils.DialogUtils;

/**
 * Shares a room link (extras shareUrl and roomID) to QQ, or to QZone when isQQShare is false,
 * through DialogUtils' QQ shares, and closes with RESULT_OK once shared or RESULT_CANCELED.
 */
public class QQShareActivity extends Activity implements DialogCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("shareUrl");
        String roomId = getIntent().getStringExtra("roomID");
        // A missing isQQShare extra counts as true.
        if (getIntent().getBooleanExtra("isQQShare", true)) {
            DialogUtils.showPayDialog(this, url, roomId, this);
        } else {
            DialogUtils.showListDialog(this, url, roomId, null, this);
        }
    }

    @Override
    public void onComplete() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(int errorCode, String msg, String detail) {
        // An error is reported as a cancel, so the caller sees only RESULT_OK or RESULT_CANCELED.
        onCancel();
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
