/*
 * Switches the game's overlay between two states: the float icon alone, or the full-screen main
 * view holding the menu. One TagClickListener is handed to both the icon and the main view and
 * routes each click back here by view tag. The mainShowing flag keeps addView and removeView
 * paired, so a repeated click never attaches the view twice or removes it while it is detached.
 * Opening hides the icon before attaching the view and tells the menu it is shown; closing runs
 * the same steps in reverse.
 */
package com.dramevo.minecraft.mcfloat;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.views.FloatIcon;
import com.dramevo.minecraft.mcfloat.views.FloatMenu;
import com.dramevo.minecraft.mcfloat.views.FloatViewManager;
import com.dramevo.multiplayer.util.EventLogger;

/**
 * The window of an online or cloud room laid over the running game: the float icon, and, once the
 * icon is clicked, the menu with its panels. A click beside the panel closes it back to the icon.
 */
public class FloatWindow implements FloatWindowListener {
    private final WindowManager windowManager;
    private final FloatIcon icon;
    private final View mainView;
    private final FloatMenu menu;
    /**
     * True only between addView and removeView of mainView; both click handlers test it before
     * acting.
     */
    private boolean mainShowing;

    public FloatWindow(Activity game, boolean cloud) {
        windowManager = game.getWindowManager();
        // A single listener serves the icon and the main view; it tells them apart only by the
        // view's tag.
        View.OnClickListener clickListener = new TagClickListener(this);
        mainView = LayoutInflater.from(game).inflate(R.layout.float_main_layout, null);
        // This string must match the one TagClickListener tests, or clicks on the main view go
        // nowhere.
        mainView.setTag("MAIN_VIEW");
        mainView.setOnClickListener(clickListener);
        // The manager and the menu both get the same inflated view, the one this class attaches to
        // and detaches from the window.
        FloatViewManager manager = new FloatViewManager(game, mainView);
        menu = new FloatMenu(game, mainView, manager, cloud);
        icon = new FloatIcon(game, clickListener, cloud);
        // The window starts in icon state, with the main view not yet attached.
        icon.show();
    }

    @Override
    public void onLogoClick() {
        if (!mainShowing) {
            icon.hide();
            // A full-screen translucent layer of the application's own window type, so while it is
            // shown every touch lands on the main view or its panels.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    0, PixelFormat.TRANSLUCENT);
            windowManager.addView(mainView, params);
            mainShowing = true;
            menu.onShow();
        }
    }

    @Override
    public void onMainViewClick() {
        if (mainShowing) {
            windowManager.removeView(mainView);
            mainShowing = false;
            // Same steps as opening in reverse order: detach, clear the flag, tell the menu, then
            // bring the icon back.
            menu.onHide();
            icon.show();
        }
    }

    /**
     * Static and given the listener explicitly, so it reaches the window only through the
     * FloatWindowListener interface.
     */
    static class TagClickListener
        implements View.OnClickListener
    {
        final FloatWindowListener listener;

        TagClickListener(FloatWindowListener listener)
        {
            this.listener = listener;
        }

        /**
         * Dispatches on the view's tag. A view tagged with neither "LOGO" nor "MAIN_VIEW" does nothing,
         * and only logo clicks are logged.
         */
        public void onClick(View view)
        {
            if (view.getTag() == "LOGO")
            {
                this.listener.onLogoClick();
                EventLogger.logEvent("Floaticon", "floaticonclick");
            }
            if (view.getTag() == "MAIN_VIEW")
                this.listener.onMainViewClick();
        }
    }
}
