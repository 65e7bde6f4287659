/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UmengDialogButtonListener (not served): the
 * buttons of the update dialog, which this stand-in never shows.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
