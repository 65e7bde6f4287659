/*
 * Checks two plain-text game files through a temporary folder: the server list that ServerManager
 * appends to and deletes from, and the options file that GameUtils reads and rewrites line by
 * line.
 */
package com.cd.minecraft.mclauncher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class GameFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The "\A" delimiter makes the whole file a single token, and an empty file yields "".
     */
    private static String read(File f) throws Exception {
        Scanner s = new Scanner(f, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    @Test
    public void serverListAddsUnderNextIndexAndDeletesByAddress() throws Exception {
        File list = new File(tmp.getRoot(), "minecraftpe/external_servers.txt");
        // serverFile is static, so the test points it at a path whose minecraftpe folder does not
        // exist yet. The first AddServer therefore has to produce both the folder and the file.
        ServerManager.serverFile = list;

        ServerManager.AddServer("Home", "10.0.0.2", "19132");
        ServerManager.AddServer("Room", "127.0.0.1", "40001");
        String[] lines = read(list).split("\n");
        assertEquals(2, lines.length);
        // Each line starts index:name:address:port:, with the index counting up from 1. Anything
        // after the port is not checked.
        assertTrue(lines[0].startsWith("1:Home:10.0.0.2:19132:"));
        assertTrue(lines[1].startsWith("2:Room:127.0.0.1:40001:"));

        // Deletion matches on the address. The surviving line keeps its index 1.
        ServerManager.DeleteServer("127.0.0.1");
        lines = read(list).split("\n");
        assertEquals(1, lines.length);
        assertTrue(lines[0].startsWith("1:Home:"));
    }

    @Test
    public void optionsAreChangedInPlaceKeepingOtherLines() throws Exception {
        File options = tmp.newFile("options.txt");
        FileOutputStream out = new FileOutputStream(options);
        out.write("gfx_fancy:1\ngame_thirdperson:0\n".getBytes(StandardCharsets.UTF_8));
        out.close();
        GameUtils game = new GameUtils(options);

        assertEquals(0, game.getOptions().getGame_thirdperson());
        com.cd.minecraft.mclauncher.entity.Options o = game.getOptions();
        o.setGame_thirdperson(1);
        game.writeOption(o);
        game.setName("Steve");

        assertEquals(1, game.getOptions().getGame_thirdperson());
        // The changed option is rewritten in place, the untouched line stays, and setName appends
        // mp_username because the file had no such line.
        assertEquals("gfx_fancy:1\ngame_thirdperson:1\nmp_username:Steve\n", read(options));
    }
}
