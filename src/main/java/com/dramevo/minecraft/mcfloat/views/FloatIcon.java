/*
 * Puts a draggable icon in its own window over the game activity and remembers where it was
 * dropped. One touch listener on the logo tracks each gesture. A move past the system touch slop
 * turns the gesture into a drag that moves the window, and lifting after a drag saves the position
 * in one of two preference slots chosen by the cloud flag. The touch listener returns false so the
 * view's normal click still fires, and LogoClickListener passes that click on only when canClick
 * shows the gesture was not a drag.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.entity.Position;
import com.dramevo.multiplayer.util.PrefUtils2;

/**
 * The float icon over the game. It can be dragged; where it is dropped is kept (online and cloud
 * rooms keep their own places). A click, unless it ends a drag, goes to the window's listener with
 * the logo as its view.
 */
public class FloatIcon {
    /**
     * canClick is shared between the touch listener and LogoClickListener, and is reset to true on
     * every finger down.
     */
    boolean canClick = true;
    View.OnClickListener onClickListener;
    View logoView;

    private final WindowManager windowManager;
    private final View iconView;
    private final WindowManager.LayoutParams params;
    private final boolean cloud;
    private boolean showing;

    public FloatIcon(Activity game, View.OnClickListener listener, boolean cloud) {
        this.onClickListener = listener;
        this.cloud = cloud;
        windowManager = game.getWindowManager();
        iconView = LayoutInflater.from(game).inflate(R.layout.float_window_icon, null);
        logoView = iconView.findViewById(R.id.ivFloatLogo);
        logoView.setTag("LOGO");
        logoView.setOnClickListener(new LogoClickListener(this));
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // With no saved position the window starts at x 0, y 0 from the top left.
        Position position = cloud ? PrefUtils2.getPmFloatIconPosition() : PrefUtils2.getFloatIconPosition();
        if (position != null) {
            params.x = (int) position.getX();
            params.y = (int) position.getY();
        }
        // This is the device's slop in pixels; movement within it still counts as a click.
        final int touchSlop = ViewConfiguration.get(game).getScaledTouchSlop();
        logoView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        canClick = true;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Worked example: with a slop of 8, a finger moving from raw x 100 to 130
                        // gives dx 30, so the gesture becomes a drag and params.x becomes startX +
                        // 30. Once false, canClick stays false until the next down.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            canClick = false;
                        }
                        // Positions are pushed only while the window is attached, because
                        // updateViewLayout needs a view that was added.
                        if (!canClick && showing) {
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            windowManager.updateViewLayout(iconView, params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A plain tap saves nothing; only the final position of a drag is stored.
                        if (!canClick) {
                            if (FloatIcon.this.cloud) {
                                PrefUtils2.setPmFloatIconPosition(params.x, params.y);
                            } else {
                                PrefUtils2.setFloatIconPosition(params.x, params.y);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the view, so its click handling still runs
                // after the finger lifts.
                return false;
            }
        });
    }

    public void show() {
        // The showing flag keeps addView and removeView paired, so a repeated show or hide does
        // nothing.
        if (!showing) {
            windowManager.addView(iconView, params);
            showing = true;
        }
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(iconView);
            showing = false;
        }
    }

    static class LogoClickListener
        implements View.OnClickListener
    {
        final FloatIcon iconView;

        LogoClickListener(FloatIcon iconView)
        {
            this.iconView = iconView;
        }

        public void onClick(View view)
        {
            // Forwards to the shared listener with logoView as the source, and only while canClick is set.
            if (this.iconView.canClick)
                this.iconView.onClickListener.onClick(this.iconView.logoView);
        }
    }
}
