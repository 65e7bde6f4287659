/*
 * Tests how McVerManage decides whether a version's archive is present and sound. Before each
 * test, the singleton field instance is cleared by reflection. One helper writes a small file
 * named like a version archive under the Robolectric external storage directory. Another helper
 * builds an McVersion record pointing at that file name and a digest, and the test checks which
 * records read as downloaded.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.util.FileMd5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class McVerManageTest {

    @Before
    public void freshSingleton() throws Exception {
        Field instance = McVerManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static File archive(String fileName, String content) throws Exception {
        // The test expects the manager to look for a version's archive at
        // LanlaLin/McVersion/<fileName>.zip, since getMcVersionPath(1) must equal this path.
        File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + fileName + ".zip");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static McVersion version(long id, String fileName, String md5) {
        McVersion version = new McVersion();
        version.setId(id);
        version.setVersion("1.2.0");
        version.setFileName(fileName);
        version.setMd5Value(md5);
        version.setUrl("http://localhost/" + fileName);
        return version;
    }

    @Test
    public void versionCountsAsDownloadedOnlyWhenItsArchiveMd5Matches() throws Exception {
        McVerManage manage = McVerManage.getInstance();
        File good = archive("mcpe120", "good archive");
        // The digest comes from the same FileMd5Util on the written file, so version 1 matches its
        // archive by construction.
        String md5 = FileMd5Util.getMd5(good);
        File bad = archive("mcpe121", "broken archive");

        manage.addMcVersion(version(1, "mcpe120", md5));
        // A fixed digest that differs from the broken archive's own makes version 2 a mismatch.
        manage.addMcVersion(version(2, "mcpe121", "0123456789abcdef0123456789abcdef"));

        McVersion found = manage.getMcVersionItem(1);
        assertTrue(found.getIsDownLoad());
        assertEquals(good.getPath(), manage.getMcVersionPath(1));
        // The mismatching archive is expected to be deleted from disk and its path to read as
        // null. Both records still count.
        assertFalse(bad.exists());
        assertNull(manage.getMcVersionPath(2));
        assertFalse(manage.getMcVersionItem(2).getIsDownLoad());
        assertEquals(2, manage.getMcVersionCount());
    }

    @Test
    public void unknownVersionIdReadsAsTheOldestVersion() throws Exception {
        // Id 42 was never added, yet a version string is expected rather than null or an
        // exception.
        assertEquals("0.9.5", McVerManage.getInstance().getMcVersion(42));
    }
}
