/*
 * Edits the game's external server list by reading all non-blank lines, changing the list in
 * memory and rewriting the whole file. Both public methods are synchronized on the class, so an
 * add and a delete cannot interleave. Read and write errors are printed and swallowed.
 */
package com.cd.minecraft.mclauncher.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's list of external servers (games/com.mojang/minecraftpe/external_servers.txt, one
 * "index:name:address:port:time" a line).
 */
public class ServerManager {

    /**
     * Package-private and not final, so code in this package can point it at another file.
     */
    static File serverFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/external_servers.txt");

    /** Adds a server at the end of the list, under the next free index. */
    public static synchronized void AddServer(String name, String ip, String port) {
        List<String> lines = read();
        // Starts at 1, so an empty list gets index 1; otherwise the index is one more than the
        // largest found, for example indexes 1, 4 and 2 give 5.
        int next = 1;
        for (String line : lines) {
            String[] parts = line.split(":");
            try {
                // Lines are non-blank, so split yields at least one part and parts[0] exists.
                next = Math.max(next, Integer.parseInt(parts[0].trim()) + 1);
            } catch (NumberFormatException e) {
                // not a server line
            }
        }
        lines.add(next + ":" + name + ":" + ip + ":" + port + ":" + (System.currentTimeMillis() / 1000L));
        write(lines);
    }

    /** Removes every server with that address. */
    public static synchronized void DeleteServer(String ip) {
        List<String> lines = read();
        List<String> kept = new ArrayList<String>();
        for (String line : lines) {
            String[] parts = line.split(":");
            // The address is the third field from the end, so a name that contains colons still
            // leaves address, port and time last. Lines with fewer than four fields are always
            // kept.
            if (parts.length >= 4 && ip.equals(parts[parts.length - 3])) {
                continue;
            }
            kept.add(line);
        }
        // The file is rewritten only when something was removed.
        if (kept.size() != lines.size()) {
            write(kept);
        }
    }

    private static List<String> read() {
        List<String> lines = new ArrayList<String>();
        if (!serverFile.isFile()) {
            return lines;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(serverFile), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are dropped here and so vanish on the next write.
                    if (line.trim().length() > 0) {
                        lines.add(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    private static void write(List<String> lines) {
        File parent = serverFile.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            // Opening truncates the file, and every kept line is written back with a newline.
            Writer writer = new OutputStreamWriter(new FileOutputStream(serverFile), "UTF-8");
            try {
                for (String line : lines) {
                    writer.write(line + "\n");
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
