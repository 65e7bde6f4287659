/*
 * Works on one world folder's files. getName reads levelname.txt and getSize measures the folder.
 * SetMapInFirst patches the LastPlayed value in level.dat's raw bytes without parsing the NBT.
 * RepairMap rewrites the header's length field from the file size. Both writers change bytes in
 * place through RandomAccessFile, so the rest of the file keeps its bytes.
 */
package com.dramevo.minecraft.mceditor;

import com.dramevo.multiplayer.util.FileSizeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * One world folder of the game (games/com.mojang/minecraftWorlds/&lt;folder&gt;). Its level.dat is an
 * 8-byte header (format version and payload length, little-endian ints) followed by
 * little-endian NBT.
 */
public class MapItem {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File folder;

    public MapItem(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    /** The world's name from levelname.txt, or the folder's name when that file is missing. */
    public String getName() {
        File nameFile = new File(folder, "levelname.txt");
        if (nameFile.isFile()) {
            try {
                // Decoded as UTF-8 and trimmed; a blank file falls through to the folder name, and
                // so does a read error.
                String name = new String(readAll(nameFile), UTF8).trim();
                if (!name.isEmpty()) {
                    return name;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return folder.getName();
    }

    /** Size of the world folder in bytes. */
    public long getSize() {
        return FileSizeUtil.getDirSize(folder);
    }

    /**
     * Makes this the most recently played world, which the game lists first and auto-loads: sets
     * the LastPlayed long of level.dat to now (in seconds). Throws when level.dat is missing or
     * holds no LastPlayed tag.
     */
    public void SetMapInFirst() throws IOException {
        File levelDat = new File(folder, "level.dat");
        byte[] data = readAll(levelDat);
        // TAG_Long (4), name length 10 as a little-endian short, then the name
        byte[] tag = new byte[13];
        tag[0] = 4;
        tag[1] = 10;
        tag[2] = 0;
        System.arraycopy("LastPlayed".getBytes(UTF8), 0, tag, 3, 10);
        // The search starts at 8 to skip the header. The 13 bytes are the tag's type, name length
        // and name, so its 8-byte value starts at at + 13.
        int at = indexOf(data, tag, 8);
        // Also fails when the match is too near the end for a full long: in a 100-byte file a
        // match at 85 needs 85 + 13 + 8 = 106 bytes, so it throws.
        if (at < 0 || at + tag.length + 8 > data.length) {
            throw new IOException("no LastPlayed in " + levelDat);
        }
        // Seconds since the epoch, written little-endian to match the NBT.
        long now = System.currentTimeMillis() / 1000;
        RandomAccessFile file = new RandomAccessFile(levelDat, "rw");
        try {
            file.seek(at + tag.length);
            file.write(littleEndian(now, 8));
        } finally {
            file.close();
        }
        // Also updates the folder's own modified time.
        folder.setLastModified(System.currentTimeMillis());
    }

    /**
     * Rewrites the payload length in level.dat's header to the real length of what follows it,
     * which the game checks before it reads the world.
     */
    public void RepairMap() throws IOException {
        File levelDat = new File(folder, "level.dat");
        // The payload length is the file length minus the 8-byte header, so a 1008-byte file gets
        // 1000.
        long length = levelDat.length();
        // Below 8 bytes there is no whole header to patch.
        if (length < 8) {
            throw new IOException("level.dat too short in " + folder);
        }
        RandomAccessFile file = new RandomAccessFile(levelDat, "rw");
        try {
            // Offset 4 is the length field; the version in bytes 0 to 3 keeps its value.
            file.seek(4);
            file.write(littleEndian(length - 8, 4));
        } finally {
            file.close();
        }
    }

    private static byte[] littleEndian(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i holds bits 8i to 8i+7, least significant first: 1000 with size 4 gives E8 03
            // 00 00.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // Returns the first match at or after from, or -1; the bound keeps i + j inside data.
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Sized from the file's length; the loop is needed because one read may return fewer
            // bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // If the stream ends early, the unfilled tail stays zero.
                    break;
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
