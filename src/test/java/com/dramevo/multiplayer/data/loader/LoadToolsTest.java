/*
 * Writes one world folder containing a hand-built level.dat under the external storage directory,
 * then checks the single item LoadTools.doInBackground lists for it.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The local worlds list: each world folder is named by the LevelName in its level.dat, with its format version. */
@RunWith(RobolectricTestRunner.class)
public class LoadToolsTest {

    @Test
    public void aWorldIsListedUnderItsLevelName() throws Exception {
        // The folder name abc123 differs from the level name, so the listed name can only come
        // from level.dat.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/abc123");
        world.mkdirs();
        byte[] name = "My world(多玩mc盒子授权发布)".getBytes(StandardCharsets.UTF_8);
        // The 64 spare bytes cover the header and tag bytes around the name. Only b.position()
        // bytes are written later, so the unused tail never reaches the file.
        ByteBuffer b = ByteBuffer.allocate(64 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        // A little-endian header of two ints, the first of which (8) comes back as the version, is
        // followed by a tag byte with an empty name. Then come a tag byte, the 9-byte key
        // LevelName, the UTF-8 name with its length, and a closing zero byte.
        b.putInt(8).putInt(0).put((byte) 10).putShort((short) 0);
        b.put((byte) 8).putShort((short) 9).put("LevelName".getBytes(StandardCharsets.UTF_8));
        b.putShort((short) name.length).put(name).put((byte) 0);
        OutputStream out = new FileOutputStream(new File(world, "level.dat"));
        out.write(b.array(), 0, b.position());
        out.close();

        List<LocalToolsItem> items = new LoadTools(RuntimeEnvironment.getApplication(), 0, null).doInBackground();

        assertEquals(1, items.size());
        // The stored name carries a suffix in parentheses that the listed level name drops,
        // leaving My world.
        assertEquals("My world", items.get(0).getLevelName());
        assertEquals(world.getPath(), items.get(0).getPath());
        assertEquals(Integer.valueOf(8), items.get(0).getVersion());
    }
}
