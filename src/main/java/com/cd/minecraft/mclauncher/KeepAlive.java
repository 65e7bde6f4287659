/*
 * Declares only the Stub, a local binder that registers itself under the interface descriptor.
 */
package com.cd.minecraft.mclauncher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of KeepAliveService (an AIDL interface with no methods): a process that
 * binds to the service is kept alive while the binding lasts.
 */
public interface KeepAlive extends IInterface {

    abstract class Stub extends Binder implements KeepAlive {
        private static final String DESCRIPTOR = "com.cd.minecraft.mclauncher.KeepAlive";

        public Stub() {
            // Registers this object under the descriptor, so a queryLocalInterface call in the
            // same process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
