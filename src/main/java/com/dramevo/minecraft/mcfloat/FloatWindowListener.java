/*
 * Implemented by FloatWindow, whose TagClickListener calls one of these methods per click, chosen
 * by the clicked view's tag.
 */
package com.dramevo.minecraft.mcfloat;

/**
 * Told which part of the float window was clicked: the float icon (the logo) or the open window
 * around its panel.
 */
public interface FloatWindowListener {
    void onLogoClick();

    void onMainViewClick();
}
