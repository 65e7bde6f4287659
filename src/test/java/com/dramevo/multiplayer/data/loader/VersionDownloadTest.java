/*
 * Serves a fixed payload from a minimal HTTP server on a free local port and runs DownLoadMcTask
 * and DownloadTask against it. The serving thread answers every connection with the same 200
 * response until stop closes the socket, which makes accept throw and ends the loop.
 * DownLoadMcTask should keep the zip only when the McVersion's md5 matches the payload, reporting
 * through its DataCallback. DownloadTask should leave the file in place and announce the end by
 * broadcast.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.FileMd5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** Fetching a game version's zip for the version switch. */
@RunWith(RobolectricTestRunner.class)
public class VersionDownloadTest {

    /**
     * Served for every request; the tests check only its length and its md5.
     */
    private static final byte[] ZIP = "PK-a-game-version".getBytes();

    private Application app;
    private ServerSocket server;
    private String url;

    @Before
    public void serveZip() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        url = "http://127.0.0.1:" + server.getLocalPort() + "/mcpe.zip";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        // A single read of up to 4096 bytes takes in the request without parsing
                        // it. Content-Length and Connection: close let the client read exactly
                        // ZIP.length bytes and open a new connection for the next request.
                        socket.getInputStream().read(new byte[4096]);
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + ZIP.length + "\r\nConnection: close\r\n\r\n").getBytes());
                        out.write(ZIP);
                        socket.close();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // As a daemon, a thread blocked in accept does not keep the JVM alive after the tests end.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Builds an McVersion with the given md5, the server URL and mcpe1213, which becomes the file
     * name mcpe1213.zip under LanlaLin/McVersion. It runs the task to completion and idles the
     * main looper so the callback fires before answer is read.
     */
    private Boolean switchDownload(String md5) throws Exception {
        McVersion version = new McVersion(7L, "1.2.13", md5, url, "mcpe1213", null, null, false);
        // A one-element array lets the anonymous callback store a result that the method can
        // return.
        final Boolean[] answer = new Boolean[1];
        DownLoadMcTask task = new DownLoadMcTask(app, version);
        task.setIMoreDataListener(new DataCallback<Boolean>() {
            @Override
            public void postData(Boolean ok) {
                answer[0] = ok;
            }
        });
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void versionZipIsKeptOnlyWhenItsMd5Matches() throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/mcpe1213.zip");

        // An md5 that cannot match the payload makes the task report false and leaves no file at
        // the version path.
        assertFalse(switchDownload("0123456789abcdef0123456789abcdef"));
        assertFalse(zip.exists());

        // Writing ZIP to a file and hashing it with FileMd5Util gives the md5 the task should
        // accept; the kept zip then has ZIP.length bytes.
        File expected = new File(app.getCacheDir(), "expected.zip");
        FileOutputStream out = new FileOutputStream(expected);
        out.write(ZIP);
        out.close();
        assertTrue(switchDownload(FileMd5Util.getFileMd5(expected)));
        assertEquals(ZIP.length, zip.length());
    }

    @Test
    public void downloadEndIsBroadcastForTheVersionReceiver() throws Exception {
        String path = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/mcpe.zip").getPath();
        // 3 is the position whose string form keys the result code in the end broadcast.
        DownloadTask task = new DownloadTask(app, url, 3, path);
        task.execute(url);
        task.get();
        // the version receiver moves the file away once it hears of the end
        assertEquals(ZIP.length, new File(path).length());
        // Idling only after the length check lets the main-looper work, including the end
        // broadcast, run after the file has been measured.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent end = sent.get(sent.size() - 1);
        assertEquals("com.cd.minecraft.mclauncher.android.intent.action.Download.McVersion.Finish", end.getAction());
        // As with the recommended-game download, 10086 sits under the key "3" and the file path
        // under filePath.
        assertEquals(10086, end.getIntExtra("3", 0));
        assertEquals(path, end.getStringExtra("filePath"));
    }
}
