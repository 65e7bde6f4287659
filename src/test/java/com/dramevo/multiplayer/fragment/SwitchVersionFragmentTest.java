/*
 * Runs the version-switch page of SpringboardActivity under Robolectric, against a StubServer on a
 * local port. That server's /api/v1/config/mc-version-switch lists two game versions, with ids 1
 * and 2, and serves each one as a small package. The static block points ServerHost's property at
 * that port before any test runs. Each test starts the server in setUp and stops it in tearDown,
 * so every test begins with empty server state. Both tests poll: they idle the main looper in
 * simulated time and sleep briefly in real time until the list or a button reaches the expected
 * state, for at most ten seconds.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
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

import java.io.File;
import java.time.Duration;

/** The version switch (page 13): the newest game version listed by the stand-in, downloaded and switched to. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.dramevo.multiplayer.receiver", "com.dramevo.multiplayer.interfaces"})
public class SwitchVersionFragmentTest {

    // A port of its own, apart from StubServer.DEFAULT_PORT (18080) and from the 18089 used by the
    // other test class.
    static final int PORT = 18131;

    static {
        // Runs once, when the class is initialised, ahead of setUp and every test, so the address
        // is set before any page makes its first request.
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    @Before
    public void setUp() throws Exception {
        // start returns at once when a server is already running, so this creates a new, empty
        // server only because tearDown stopped the last one.
        StubServer.start(PORT);
    }

    @After
    public void tearDown() {
        // stop does nothing when no server runs, so it does no harm after the second test, which
        // stops the server itself.
        StubServer.stop();
    }

    // Waits up to ten seconds of real time for the list's adapter to hold at least one row, then
    // builds row 0 afresh through getView with no recycled view and returns its version button.
    // Each round advances the main looper by 100 ms so posted UI work runs, and sleeps 10 ms so
    // other threads can move on. The view is rebuilt on every call, so its text always shows the
    // adapter's current state. No check follows the wait: an adapter that is still empty is asked
    // for row 0 anyway.
    private static Button rowButton(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.btnVersion);
    }

    // Each call builds and resumes a new SpringboardActivity on the switch-version page, so a
    // second call gives a fresh page that has to read back any choice the first one saved.
    private static SpringboardActivity open() {
        return Robolectric.buildActivity(SpringboardActivity.class, new Intent()
                .putExtra(SpringboardActivity.SPRINGBOARD_TYPE, SpringboardType.SWITCH_VERSION)).setup().get();
    }

    private static String text(SpringboardActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void versionDownloadedFromTheServerIsSwitchedToAndBackToTheInstalledGame() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = McVersion.MC_APK_NAME;
        game.versionName = "1.2.13.5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        SpringboardActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.swipe_target);

        Button download = rowButton(list);
        // Before anything is fetched, row 0's button shows the download label.
        assertEquals(page.getString(R.string.download), download.getText().toString());
        download.performClick();
        // Clicking starts the fetch. The loop then polls for up to ten more seconds until the
        // row's button reads switchNow, rebuilding the button each round because a button taken
        // earlier keeps its old text.
        long end = System.currentTimeMillis() + 10000;
        Button row = rowButton(list);
        while (!row.getText().toString().equals(page.getString(R.string.switchNow)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            row = rowButton(list);
        }
        row.performClick();

        assertEquals(2, PreferenceHelper.getInstance().getMcVersionId());
        // versionPath must name a file that now exists on disk, the package that was just fetched.
        assertTrue(new File(PreferenceHelper.getInstance().getString("versionPath")).isFile());
        assertEquals("1.2.20", text(page, R.id.tvMyVersion));
        // After the switch, the row reads useEd and the installed game's label offers switchNow in
        // its place.
        assertEquals(page.getString(R.string.useEd), rowButton(list).getText().toString());
        assertEquals(page.getString(R.string.switchNow), text(page, R.id.tvLocalVersionState));

        // a room of the version switched to is entered without offering the switch again
        new EnterGameUtils(page).enterGame(0, "1.2.20", "1", 0);
        // Confirms the first dialog. The dialog shown next must not carry the version-mismatch
        // message, because the room's version 1.2.20 matches the version switched to.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertNotEquals(page.getString(R.string.mcVersionUnMatch), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());

        // shown again when the page is opened again; "use installed" goes back to the installed game
        page = open();
        // A page built afresh still reads 1.2.20, so the choice outlived the first activity.
        assertEquals("1.2.20", text(page, R.id.tvMyVersion));
        // Tapping the installed game's state goes back to it: the stored version id falls to 0 and
        // the labels swap back.
        page.findViewById(R.id.tvLocalVersionState).performClick();
        assertEquals(0, PreferenceHelper.getInstance().getMcVersionId());
        assertEquals(page.getString(R.string.useEd), text(page, R.id.tvLocalVersionState));
        assertEquals("1.2.13.5", text(page, R.id.tvMyVersion));
        assertEquals(page.getString(R.string.switchNow), rowButton((ListView) page.findViewById(R.id.swipe_target)).getText().toString());
    }

    @Test
    public void copyFinishedBeforeAnyVersionIsListedLeavesThePageOpen() throws Exception {
        // With no server the page cannot load a version list, and removeMcVersion clears the
        // versions kept on the device, so the adapter has no rows.
        StubServer.stop();
        McVerManage.getInstance().removeMcVersion();
        SpringboardActivity page = open();
        // Sends the copy-finished broadcast for position 2 while the list is empty. After the
        // looper has run, the expected outcome is that the page is still usable and the list still
        // has 0 rows.
        page.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.mcVCopyFinish").putExtra("position", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) page.findViewById(R.id.swipe_target)).getAdapter().getCount());
    }
}
