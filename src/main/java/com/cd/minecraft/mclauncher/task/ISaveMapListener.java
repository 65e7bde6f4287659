/*
 * Reports whether a map save finished or failed, with one callback for each outcome.
 */
package com.cd.minecraft.mclauncher.task;

public interface ISaveMapListener {
    void saveDone();

    void saveFailed();
}
