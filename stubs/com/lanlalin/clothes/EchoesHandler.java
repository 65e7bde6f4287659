/*
 * Stands in for the 3D dress renderer's main-thread handler, which is not part of this project. It
 * tells its listener that the view is ready for dress parts, as the renderer does once its model
 * for the given sex is loaded.
 */
package com.lanlalin.clothes;

import android.os.Handler;
import android.os.Looper;

import com.dramevo.multiplayer.interfaces.InitListener;

public class EchoesHandler extends Handler {

    private final InitListener listener;

    /** The view and the model's sex (1 or 2) are what the renderer would load; the list needs neither. */
    public EchoesHandler(EchoesGLSurfaceView view, int sex, InitListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    void start() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnInitFinished();
                }
            }
        });
    }
}
