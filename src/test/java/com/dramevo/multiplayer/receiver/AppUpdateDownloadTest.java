/*
 * Drives the home screen's update check end to end against a local StubServer. The test makes the
 * installed version code 0, confirms the offered update and then does the download manager's part
 * itself before checking how the receiver reacts. StubServer starts before each test and stops
 * after it, on a fixed port that the static block publishes through ServerHost.PROPERTY. waitFor
 * and updateDialog let the test wait for work that finishes on background threads and on the main
 * looper. Order matters: the app's request must be queued before the completion broadcast names
 * its id.
 */
package com.dramevo.multiplayer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.dramevo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Me, then version update, with an installed app older than the stand-in's latest version: the
 * confirmed update is queued with the system's download manager where downloadAndInstall looks for
 * it, from the stand-in's own address, and its completion reaches the app's receiver, which opens the
 * APK for installing (here the test does the system's part: it fetches the file from the stand-in,
 * writes it, marks it done and broadcasts the completion).
 * The Config gives the class a sandbox of its own, so the web API reads this class's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dramevo.multiplayer.appupdate")
public class AppUpdateDownloadTest {

    /**
     * StubServer.start and the address published below must both use this one port.
     */
    static final int PORT = 18171;

    static {
        // A static initializer runs when the class loads, so the property is already set before
        // any test code in this class calls into the app.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls up to 1000 times, draining the main looper and sleeping 10 ms on each pass, which is
     * roughly 10 s plus idle time at most. The final assertTrue fails the test if the condition
     * never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** The shown dialog offering the stand-in's latest version, by its text. */
    private static Dialog updateDialog() {
        // Scans every dialog shown so far, not only the latest, because other dialogs may have
        // opened along the way. A match must still be showing and must have a tvMsg view whose
        // text is the update message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(R.id.tvMsg);
            if (dialog.isShowing() && message != null && message.getText().toString().equals("First version.")) {
                return dialog;
            }
        }
        // Null means the dialog is not shown yet, and waitFor keeps polling on that.
        return null;
    }

    @Test
    public void anUpdatesDownloadIsQueuedAndItsFinishReachesTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // A version code of 0 makes any version the server reports count as newer, so the update
        // dialog appears. Reinstalling pushes the changed PackageInfo into the shadow package
        // manager.
        installed.versionCode = 0;
        shadowOf(app.getPackageManager()).installPackage(installed);
        final DownloadManager system = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // the system numbers its downloads from 1; the shadow's first is 0, which the app takes for none
        system.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/")));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMe).performClick();
        // Lets the switch to the Me tab finish before its version-update row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlVersionUpdate).performClick();
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.btnSure).performClick();
        // Two requests means the placeholder queued above plus the app's own, so the app's request
        // got id 1.
        waitFor(() -> shadowOf(system).getRequestCount() == 2);

        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system).getRequest(1));
        File apk = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/app.apk");
        // The app must save the APK under LanlaLin/Download on external storage.
        assertEquals(apk.getPath(), request.getDestination().getPath());
        assertEquals("http://127.0.0.1:" + PORT + "/apk/app.apk", request.getUri().toString());
        // The shadow download manager fetches nothing, so the test downloads the file itself from
        // the queued URL. A 200 response also shows that the stub server serves it.
        okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(request.getUri().toString()).build()).execute();
        assertEquals(200, served.code());
        FileOutputStream out = new FileOutputStream(apk);
        out.write(served.body().bytes());
        out.close();
        // The request is marked successful before the broadcast, so a receiver that reads the
        // download's status finds it finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Id 1 matches the app's request, and setPackage keeps the broadcast inside the app.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        // Runs the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The install step appears as an ACTION_VIEW activity start whose data is the downloaded
        // file's Uri.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification under id 9333 must also have been posted.
        assertTrue(shadowOf(notifications).getNotification(9333) != null);
    }
}
