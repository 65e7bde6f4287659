/*
 * Single no-argument callback, named for a fragment being detached.
 */
package com.cd.minecraft.mclauncher.task;

public interface IFragmentDeAttachListener {
    void fragmentDettache();
}
