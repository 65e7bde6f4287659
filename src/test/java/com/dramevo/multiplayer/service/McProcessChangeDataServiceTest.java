/*
 * Checks that settling online time through the service's AIDL interface broadcasts the home
 * screen's user-info update. The test first confirms that an in-process caller gets the service's
 * own binder back. It then wraps that binder so asInterface returns the proxy instead. That makes
 * the calls go through parcel marshalling, as they would from another process.
 */
package com.dramevo.multiplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mcprocess.IMcProcessChangeDataInterface;

@RunWith(RobolectricTestRunner.class)
public class McProcessChangeDataServiceTest {

    @Test
    public void onlineTimeSettledFromTheGameProcessReachesTheHomeScreenBroadcast() throws Exception {
        McProcessChangeDataService service = Robolectric.setupService(McProcessChangeDataService.class);
        final IBinder served = service.onBind(new Intent());
        // asInterface finds the local interface on the service's own binder and returns the same
        // object.
        assertSame(served, IMcProcessChangeDataInterface.Stub.asInterface(served));

        // another process sees only a binder: calls go through the proxy and the parcels
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Each parcel the proxy writes is handed straight to the service's binder, which
                // unmarshals it in its stub.
                return served.transact(code, data, reply, flags);
            }
        };
        // The wrapper never attaches an interface, so asInterface has nothing local to return and
        // builds the generated proxy.
        IMcProcessChangeDataInterface game = IMcProcessChangeDataInterface.Stub.asInterface(remote);
        game.keepAlive();
        // The arguments are read back as lv 7, maxExp 900 and exp 450, so the second argument is
        // the maximum and the third is the current experience.
        game.settleOnlineTime(7, 900, 450);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The update is expected to be the most recent broadcast.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.cd.minecraft.mclauncher.updateUserInfo", update.getAction());
        assertEquals(7, update.getIntExtra("lv", 0));
        assertEquals(450, update.getIntExtra("exp", 0));
        assertEquals(900, update.getIntExtra("maxExp", 0));
    }
}
