/*
 * Reads and rewrites the game's options file as a key-to-value map. Every setter goes through set,
 * which reads the whole file, replaces one key and writes the whole file back. LinkedHashMap keeps
 * the file's line order, and a new key goes to the end. getInstance gives one shared instance
 * pointing at the file under external storage, while the package-private constructor allows
 * another file. Read and write failures are printed and swallowed, so a failed read gives an empty
 * or partial map.
 */
package com.cd.minecraft.mclauncher.utils;

import android.os.Environment;

import com.cd.minecraft.mclauncher.entity.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's options file (games/com.mojang/minecraftpe/options.txt, one "key:value" a line):
 * reads it, changes the options the app sets before a game, and writes it back with every other
 * line kept.
 */
public class GameUtils {

    static final String THIRD_PERSON = "game_thirdperson";
    static final String USER_NAME = "mp_username";
    static final String SERVER_VISIBLE = "mp_server_visible";
    static final String XBOX_LIVE_VISIBLE = "mp_xboxlive_visible";
    static final String AUTO_LOAD_LEVEL = "dev_autoloadlevel";

    /**
     * Created lazily by getInstance, which is synchronized so only one instance is made.
     */
    private static GameUtils mMe;

    private final File optionsFile;

    GameUtils(File optionsFile) {
        this.optionsFile = optionsFile;
    }

    public static synchronized GameUtils getInstance() {
        if (mMe == null) {
            mMe = new GameUtils(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt"));
        }
        return mMe;
    }

    /**
     * Only the third-person option is read into Options; other fields keep their defaults. A
     * missing key leaves the field untouched, " 1" parses as 1 after trim, and a non-number such
     * as "x" sets it to 0.
     */
    public Options getOptions() {
        Options options = new Options();
        String value = read().get(THIRD_PERSON);
        if (value != null) {
            try {
                options.setGame_thirdperson(Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                options.setGame_thirdperson(0);
            }
        }
        return options;
    }

    /**
     * Writes only the third-person value back: for example, 1 becomes the line game_thirdperson:1.
     */
    public void writeOption(Options options) {
        set(THIRD_PERSON, String.valueOf(options.getGame_thirdperson()));
    }

    /** Lets the player's game be seen by others on the network. */
    public void setServerVisibility() {
        set(SERVER_VISIBLE, "1");
    }

    /** Turns off the game's Xbox Live sign-in and visibility. */
    public void setDisableXboxLogin() {
        set(XBOX_LIVE_VISIBLE, "0");
    }

    /**
     * read splits only at the first colon, so a colon inside the name comes back whole.
     */
    public void setName(String name) {
        set(USER_NAME, name);
    }

    /**
     * true writes dev_autoloadlevel:1 and false writes dev_autoloadlevel:0.
     */
    public void SetAutoLoadLevel(boolean autoLoad) {
        set(AUTO_LOAD_LEVEL, autoLoad ? "1" : "0");
    }

    /**
     * synchronized so two setters on this instance cannot interleave their read and write and lose
     * each other's change.
     */
    private synchronized void set(String key, String value) {
        Map<String, String> options = read();
        options.put(key, value);
        write(options);
    }

    private Map<String, String> read() {
        Map<String, String> options = new LinkedHashMap<String, String>();
        if (!optionsFile.isFile()) {
            return options;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(optionsFile), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Splits at the first colon. A line with no colon, or with the colon first
                    // (empty key), is dropped and so is not written back. A repeated key keeps its
                    // first position but takes the last value.
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        options.put(line.substring(0, colon), line.substring(colon + 1));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    private void write(Map<String, String> options) {
        // Creates the folders first, so the write can succeed on a device where the game has never
        // run.
        File parent = optionsFile.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            // FileOutputStream truncates the file, so the map must hold every line that is to
            // stay; each entry is written as key:value plus a newline.
            Writer writer = new OutputStreamWriter(new FileOutputStream(optionsFile), "UTF-8");
            try {
                for (Map.Entry<String, String> e : options.entrySet()) {
                    writer.write(e.getKey() + ":" + e.getValue() + "\n");
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
