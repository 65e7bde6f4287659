/*
 * Single callback that receives the position of a changed map.
 */
package com.cd.minecraft.mclauncher.task;

public interface IMapChangeListener {
    public void OnChangeMapListener(int pos);
}
