/*
 * Exercises the home screen's world handling on worlds written to external storage. makeWorld
 * builds each world's level.dat and sets its modified time. open keeps the ActivityController so
 * close can destroy it, and waitForWorld idles the looper until the shown map name matches. The
 * tests cover listing and choosing worlds in WorldDialogFragment, choosing after the activity is
 * recreated, writing the game-mode toggle back to level.dat, and the cover picture for a
 * catalogued map.
 */
package com.cd.minecraft.mclauncher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.HomeActivity;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.dramevo.minecraft.mceditor.Level;
import com.google.gson.Gson;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The older launcher's world screen on worlds made on the device. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Writes a level.dat with the given level name, a GameType int of 0 and a time of 1000. The
     * tests give "valley" the earlier modified time and expect it to be listed first and shown on
     * open.
     */
    private File makeWorld(String folder, String name, long modified) throws Exception {
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
        world.mkdirs();
        Level level = new Level(new CompoundTag(), 3);
        level.setLevelName(name);
        // An explicit GameType of 0 gives the toggle test a known value to flip to 1.
        level.getLevelData().put(new ValueTag<Integer>(Tag.TAG_INT, "GameType", 0));
        level.setTime(1000);
        File levelDat = new File(world, "level.dat");
        LevelDataConverter.write(level, levelDat);
        // Set after writing, because the write itself would otherwise leave the current time on
        // the file.
        levelDat.setLastModified(modified);
        return world;
    }

    /**
     * Kept in a field so that close() destroys the same controller, including after recreate() has
     * rebuilt the activity.
     */
    private ActivityController<HomeActivity> screen;

    private FragmentActivity open() {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        return screen.get();
    }

    /** Its world receiver goes with the screen. */
    @After
    public void close() {
        screen.destroy();
    }

    /**
     * Loads happen off the main thread, so this polls for up to five wall-clock seconds, idling
     * the looper between checks, and then asserts the final text.
     */
    private void waitForWorld(FragmentActivity activity, String mapName) throws Exception {
        TextView name = (TextView) activity.findViewById(R.id.map_name);
        long end = System.currentTimeMillis() + 5000;
        while (!mapName.equals(name.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(mapName, name.getText().toString());
    }

    @Test
    public void listsTheWorldsOnTheDevice() throws Exception {
        makeWorld("valley", "Green Valley", 1000000L);
        makeWorld("castle", "Castle", 2000000L);

        FragmentActivity activity = open();
        waitForWorld(activity, "Green Valley");
        activity.findViewById(R.id.btn_change_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 assumes that the home fragment is the first fragment and the dialog was added
        // after it.
        WorldDialogFragment dialog = (WorldDialogFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ListView worlds = (ListView) dialog.getView().findViewById(R.id.list);
        assertEquals(2, worlds.getCount());
        // The rows hold folder names, not the level names written into level.dat.
        assertEquals("valley", worlds.getItemAtPosition(0));
        assertEquals("castle", worlds.getItemAtPosition(1));

        // choosing the second world loads it
        worlds.performItemClick(null, 1, 1);
        waitForWorld(activity, "Castle");
    }

    @Test
    public void worldChosenInTheDialogAfterTheScreenIsRecreatedIsLoaded() throws Exception {
        makeWorld("valley", "Green Valley", 1000000L);
        makeWorld("castle", "Castle", 2000000L);

        FragmentActivity activity = open();
        waitForWorld(activity, "Green Valley");
        activity.findViewById(R.id.btn_change_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity. The dialog comes back through the
        // fragment manager, so the loop below finds it by type rather than by index.
        activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Object dialog : activity.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof WorldDialogFragment) {
                ((ListView) ((WorldDialogFragment) dialog).getView().findViewById(R.id.list)).performItemClick(null, 1, 1);
            }
        }
        waitForWorld(activity, "Castle");
    }

    @Test
    public void gameModeToggleIsWrittenToLevelDat() throws Exception {
        File world = makeWorld("farm", "Farm", 1000000L);

        FragmentActivity activity = open();
        waitForWorld(activity, "Farm");
        activity.findViewById(R.id.btn_game_mode).performClick();

        // Read straight from disk with no waiting, so the click must write level.dat before it
        // returns.
        assertEquals(1, LevelDataConverter.read(new File(world, "level.dat")).getGameType());
    }

    @Test
    public void worldOfACataloguedMapWithoutAPictureShowsThePlaceholderCover() throws Exception {
        // The folder and the catalogue title share the same text "Sky Arena". The catalogue entry
        // has an empty iconUrl, yet the cover must still get a drawable.
        makeWorld("Sky Arena", "Sky Arena", 1000000L);
        ProviderUtils.getInstance(RuntimeEnvironment.getApplication()).addDownloadMaps(
                new Gson().fromJson("{\"id\":1,\"title\":\"Sky Arena\",\"iconUrl\":\"\"}", MapItem.class));

        FragmentActivity activity = open();
        waitForWorld(activity, "Sky Arena");
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
    }
}
