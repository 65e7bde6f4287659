/*
 * Three outcomes of a dialog: completed, failed with a code, message and detail, or cancelled.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told how a share or pay dialog ended.
 */
public interface DialogCallback {

    void onComplete();

    void onError(int errorCode, String msg, String detail);

    void onCancel();
}
