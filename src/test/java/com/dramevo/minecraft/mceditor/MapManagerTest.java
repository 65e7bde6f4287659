/*
 * Covers MapManager's discovery of world folders under external storage and MapItem's edits to
 * level.dat. Worlds are written with an optional levelname.txt and a hand-built level.dat whose
 * header length is wrong. The tests check naming, putting the chosen world first with LastPlayed
 * updated, repairing the header, and the failure case that leaves the file untouched. MapManager
 * is a singleton shared across tests, so lookups go by name.
 */
package com.dramevo.minecraft.mceditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** The worlds the create-room form offers, and what StartMc does to the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class MapManagerTest {

    /**
     * A null levelName or levelDat skips that file. This is how the tests make a folder with no
     * name file and a folder with no level.dat.
     */
    private static File world(String folder, String levelName, byte[] levelDat) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
        dir.mkdirs();
        if (levelName != null) {
            write(new File(dir, "levelname.txt"), levelName.getBytes("UTF-8"));
        }
        if (levelDat != null) {
            write(new File(dir, "level.dat"), levelDat);
        }
        return dir;
    }

    private static void write(File file, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    /** An 8-byte header with a wrong length, then a compound holding LastPlayed = 1. */
    private static byte[] levelDat() {
        // 8 header bytes, plus 3 for the root compound's tag id and empty name length, plus 13 for
        // a tag id, a 2-byte length and "LastPlayed", plus 8 for the long, plus 1 end byte, giving
        // 33.
        ByteBuffer b = ByteBuffer.allocate(8 + 3 + 13 + 8 + 1).order(ByteOrder.LITTLE_ENDIAN);
        // The second int says 999, while the payload after the header is 25 bytes.
        b.putInt(5).putInt(999);
        b.put((byte) 10).putShort((short) 0);
        // Tag type 4 is the NBT long tag, so the value sits at offset 8 + 3 + 13 = 24.
        b.put((byte) 4).putShort((short) 10).put("LastPlayed".getBytes()).putLong(1L);
        b.put((byte) 0);
        return b.array();
    }

    private static byte[] read(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] data = new byte[(int) f.length()];
        f.readFully(data);
        f.close();
        return data;
    }

    @Test
    public void listsWorldFoldersByTheirLevelName() throws IOException {
        world("w1", "My World", levelDat());
        world("w2", null, levelDat());
        world("notAWorld", "x", null);
        MapManager.getInstance().loadAllMap();
        // w2 has no levelname.txt, so it is listed by its folder name. notAWorld has no level.dat,
        // so its name "x" is absent.
        assertTrue(MapManager.getInstance().getAllMapName().containsAll(Arrays.asList("My World", "w2")));
        assertFalse(MapManager.getInstance().getAllMapName().contains("x"));
    }

    @Test
    public void chosenWorldBecomesLastPlayedAndGetsItsHeaderRepaired() throws Exception {
        File dir = world("chosen", "Chosen", levelDat());
        MapManager.getInstance().loadAllMap();
        // The position is looked up by name, because worlds from other tests may also be listed.
        int at = MapManager.getInstance().getAllMapName().indexOf("Chosen");
        MapManager.getInstance().setSelectMap(MapManager.getInstance().getMapByPosition(at));

        // Whole seconds, which is the unit the assertion below compares LastPlayed against.
        long before = System.currentTimeMillis() / 1000;
        MapManager.getInstance().getCurrentMap().SetMapInFirst();
        MapManager.getInstance().getCurrentMap().RepairMap();

        ByteBuffer b = ByteBuffer.wrap(read(new File(dir, "level.dat"))).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(5, b.getInt(0));
        // The header length is repaired to the real payload size, 33 - 8 = 25.
        assertEquals(b.capacity() - 8, b.getInt(4));
        assertTrue(b.getLong(8 + 3 + 13) >= before);
    }

    @Test
    public void worldWithoutLastPlayedCannotBePutFirst() throws IOException {
        byte[] broken = levelDat();
        byte[] other = "LastXXXXXX".getBytes();
        // Offset 8 + 3 + 3 = 14 is where the 10 bytes of "LastPlayed" start, so this renames the
        // tag and leaves no LastPlayed to find.
        System.arraycopy(other, 0, broken, 8 + 3 + 3, other.length);
        File dir = world("broken", "Broken", broken);
        try {
            new MapItem(dir).SetMapInFirst();
            fail("StartMc cancels the launch on this error");
        } catch (IOException expected) {
        }
        // The failed call must leave level.dat byte-for-byte unchanged.
        assertArrayEquals(broken, read(new File(dir, "level.dat")));
    }
}
