/*
 * Android bound service whose onBind hands every binding client the same empty KeepAlive.Stub
 * binder, created together with the service.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cd.minecraft.mclauncher.KeepAlive;

public class KeepAliveService extends Service{
    private final KeepAlive.Stub binder = new KeepAlive.Stub(){};

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
