/*
 * Both outcomes take no arguments, so no error detail reaches the listener on failure.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told how a file upload ended.
 */
public interface UploadCallback {

    void onUploadSuccess();

    void onUploadFailed();
}
