/*
 * Works on the game's worlds folder. getWorldName picks the folder whose level.dat was modified
 * last. backupMap copies that folder to a new name on a background thread and reports the result
 * through runOnUiThread. copy keeps each file's modified time, so a copy's level.dat is never
 * newer than its source. addItenInventory is a native method bound through JNI.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cd.BackupCallback;

/**
 * The world the running game plays (the world folder it wrote last, under
 * games/com.mojang/minecraftWorlds): its name, copies of it, and items put into the player's
 * inventory, which the game's patch does natively.
 */
public class WorldMapHelper {

    /**
     * Resolved again on each call from external storage.
     */
    private static File worldsFolder() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    /** The folder name of the world being played, or null when there is no world. */
    public static String getWorldName() {
        File[] folders = worldsFolder().listFiles();
        File latest = null;
        if (folders != null) {
            // by name: a world comes before its copies ("<world>_<time>"), to which copy gives its times
            java.util.Arrays.sort(folders);
            for (File folder : folders) {
                File levelDat = new File(folder, "level.dat");
                // Strict greater-than keeps the first of equally new folders. After the name sort,
                // "world" precedes "world_123", so the original wins over a copy with the same
                // level.dat time. Folders without level.dat are passed over.
                if (levelDat.isFile() && (latest == null || levelDat.lastModified() > new File(latest, "level.dat").lastModified())) {
                    latest = folder;
                }
            }
        }
        return latest == null ? null : latest.getName();
    }

    /**
     * Copies the world being played to a world folder of the given name, off the main thread; the
     * callback hears 1 (copied) or 0 on the game's screen thread.
     */
    public static void backupMap(final MainActivity game, final String name, final BackupCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at 0, so a missing world, an existing target or a copy error all report
                // 0.
                int result = 0;
                String world = getWorldName();
                File target = new File(worldsFolder(), name);
                // An existing target folder is never overwritten.
                if (world != null && !target.exists()) {
                    try {
                        copy(new File(worldsFolder(), world), target);
                        result = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final int done = result;
                // Posted to the game's UI thread, so the callback may touch views.
                game.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBackupResult(done);
                    }
                });
            }
        }).start();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            // mkdirs returns false when the folder already exists or cannot be made, and either
            // case stops the copy.
            if (!to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()));
                }
            }
            // A directory is done once its children are copied; its own modified time is not
            // carried over.
            return;
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Set after both streams close, since writing would otherwise move the time forward again.
        to.setLastModified(from.lastModified());
    }

    /**
     * Puts count items of the given id and data value into the player's inventory. Native: it
     * lives in the game's patch library (loaded by McPatch).
     */
    public static native void addItenInventory(int slot, int id, int count, int data);
}
