/*
 * Builds level.dat files byte by byte with an 8-byte header and a little-endian NBT compound, then
 * checks LevelDataConverter. Renaming must rewrite only the name and the header length. A
 * name-only read must keep no tags, and an unknown tag type must fail the read.
 */
package com.dramevo.minecraft.mceditor.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dramevo.minecraft.mceditor.Level;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** level.dat: an 8-byte little-endian header, then a little-endian NBT compound. */
public class LevelDataConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a tag id, a little-endian short byte length, and the UTF-8 name bytes.
     */
    private static void named(ByteBuffer b, int id, String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        b.put((byte) id).putShort((short) bytes.length).put(bytes);
    }

    /** Writes a level.dat holding an int, a float list, a string and a long array, in that order. */
    static File levelDat(File dir, String levelName) throws IOException {
        // 512 bytes comfortably holds these few tags. The real length is taken from the buffer
        // position afterwards.
        ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        // The root compound has an empty name.
        named(b, 10, "");
        named(b, 3, "Generator");
        b.putInt(2);
        named(b, 9, "Pos");
        // A list of element type 5, the NBT float, holding 2 entries.
        b.put((byte) 5).putInt(2).putFloat(1.5f).putFloat(-3f);
        named(b, 8, "LevelName");
        byte[] name = levelName.getBytes(StandardCharsets.UTF_8);
        b.putShort((short) name.length).put(name);
        named(b, 12, "Seeds");
        // Type 12 is the long-array tag: a count of 1, then the long.
        b.putInt(1).putLong(42L);
        // The end tag closes the root compound.
        b.put((byte) 0);
        int length = b.position();
        dir.mkdirs();
        File file = new File(dir, "level.dat");
        OutputStream out = new FileOutputStream(file);
        // The second header int is the payload length measured above, which is what a rename must
        // update.
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(8).putInt(length).array());
        out.write(b.array(), 0, length);
        out.close();
        return file;
    }

    @Test
    public void renamingRewritesOnlyTheNameAndTheHeaderLength() throws IOException {
        File file = levelDat(folder.getRoot(), "Old world");
        // Built by the same writer with the new name, so a byte-for-byte match proves that tag
        // order and every other value survived the rewrite.
        File expected = levelDat(folder.newFolder("expected"), "A longer new name");

        Level level = LevelDataConverter.read(file);
        assertEquals("Old world", level.getLevelName());
        level.setLevelName("A longer new name");
        LevelDataConverter.write(level, file);

        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aNameOnlyReadKeepsNoTags() throws IOException {
        // Passing false reads only the level name, so getLevelData() returns null.
        Level level = LevelDataConverter.read(levelDat(folder.getRoot(), "Name"), false);
        assertEquals("Name", level.getLevelName());
        assertNull(level.getLevelData());
    }

    @Test(expected = IOException.class)
    public void anUnknownTagTypeFailsTheRead() throws IOException {
        File file = folder.newFile("level.dat");
        // A header with a payload length of 4, a root compound with an empty name, then tag type
        // 99, which the reader must reject with IOException.
        Files.write(file.toPath(), new byte[] {8, 0, 0, 0, 4, 0, 0, 0, 10, 0, 0, 99});
        LevelDataConverter.read(file, false);
    }
}
