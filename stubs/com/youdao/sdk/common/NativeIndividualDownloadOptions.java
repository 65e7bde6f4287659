/*
 * Stand-in for the Youdao ad SDK's com.youdao.sdk.common.NativeIndividualDownloadOptions (not
 * served): how a download ad's click is handled.
 */
package com.youdao.sdk.common;

public class NativeIndividualDownloadOptions {
    private boolean confirmDialogEnabled = true;

    public void setConfirmDialogEnabled(boolean enabled) {
        confirmDialogEnabled = enabled;
    }

    public boolean isConfirmDialogEnabled() {
        return confirmDialogEnabled;
    }
}
