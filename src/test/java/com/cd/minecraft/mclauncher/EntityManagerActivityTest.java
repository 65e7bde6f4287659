/*
 * Robolectric tests that build a world in a temporary folder, then drive EntityManagerActivity and
 * MapTool against it and read the files back. The world is a level.dat written from a Level plus a
 * LevelDB "db" folder holding cows and sheep. openWorld writes that world and puts it into the
 * static HomeActivity.level, which the screen reads, so it has to run before the activity is
 * built; the third test sets that field to null instead. The screen's loading and saving are
 * awaited by idling the main looper in a loop capped at five seconds.
 */
package com.cd.minecraft.mclauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.entity.AnimalEntityItem;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.lanlalin.maptool.MapTool;
import com.lanlalin.maptool.dbkey.LocalPlayerKey;
import com.lanlalin.maptool.dbkey.TerrainKey;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.litl.leveldb.DB;

import net.zhuoweizhang.pocketinveditor.entity.Cow;
import net.zhuoweizhang.pocketinveditor.entity.Entity;
import net.zhuoweizhang.pocketinveditor.entity.EntityType;
import net.zhuoweizhang.pocketinveditor.entity.Sheep;
import net.zhuoweizhang.pocketinveditor.io.EntityDataConverter;
import net.zhuoweizhang.pocketinveditor.leveldb.LevelDBConverter;
import net.zhuoweizhang.pocketinveditor.util.Vector3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** The world tools on a world made on the device: its level.dat and its LevelDB database. */
@RunWith(RobolectricTestRunner.class)
public class EntityManagerActivityTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so every test can call
     * newFolder("world") without a clash.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The first cows entities are Cow objects with the cow type id and the rest are Sheep;
     * makeWorld(3, 2) gives indexes 0 to 2 as cows and 3 to 4 as sheep. level.dat is written
     * first, then every entity goes into "db" in one call.
     */
    private File makeWorld(int cows, int sheep) throws Exception {
        File world = folder.newFolder("world");
        CompoundTag data = new CompoundTag();
        Level level = new Level(data, 3);
        level.setLevelName("Farm");
        LevelDataConverter.write(level, new File(world, "level.dat"));
        List<Entity> entities = new ArrayList<Entity>();
        for (int i = 0; i < cows + sheep; i++) {
            Entity animal = i < cows ? new Cow() : new Sheep();
            animal.setEntityTypeId(i < cows ? EntityType.COW.getId() : EntityType.SHEEP.getId());
            // in two chunks
            animal.setLocation(new Vector3f(i * 10, 64, 5));
            entities.add(animal);
        }
        LevelDBConverter.writeAllEntities(entities, new File(world, "db"));
        return world;
    }

    /** Makes a world and opens it as the world being edited. */
    private File openWorld(int cows, int sheep) throws Exception {
        File world = makeWorld(cows, sheep);
        // The world is read back from the file it was just written to, so the screen sees what the
        // converter really stored; setWorldMapFolder points the level at the folder that holds
        // "db".
        HomeActivity.level = LevelDataConverter.read(new File(world, "level.dat"));
        HomeActivity.level.setWorldMapFolder(world.getPath());
        return world;
    }

    /** Waits for the screen's save to finish and says it saved. */
    private static void assertSaved(EntityManagerActivity activity) throws InterruptedException {
        // Each round idles the main looper so posted results run, and the loop stops at the first
        // toast. The assertion after it therefore checks that first toast's text against the saved
        // string.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTheWorldsAnimalsAndARemovedTypeIsGoneFromItsFiles() throws Exception {
        File world = openWorld(3, 2);

        // setup() runs create, start and resume, so the screen begins loading the animals; the
        // loop below waits until its list has rows.
        EntityManagerActivity activity = Robolectric.buildActivity(EntityManagerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.item_list);
        long end = System.currentTimeMillis() + 5000;
        while (list.getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Five animals of two types show as two rows, one per type, with cows at position 0
        // counting 3 and sheep counting 2.
        assertEquals(2, list.getCount());
        AnimalEntityItem cows = (AnimalEntityItem) list.getAdapter().getItem(0);
        assertEquals("Cow", cows.getName());
        assertEquals(3, cows.getCount());
        assertEquals(2, ((AnimalEntityItem) list.getAdapter().getItem(1)).getCount());

        // a long press selects, the cow row is checked, delete removes all cows and saves the world
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.favorite_delete_btn).performClick();
        assertSaved(activity);
        // After the delete only the sheep row is left.
        assertEquals(1, list.getCount());

        // Reading the database back checks the file and not just the list: two entities remain,
        // each a Sheep whose type is SHEEP.
        EntityDataConverter.EntityData saved = LevelDBConverter.readAllEntities(new File(world, "db"));
        assertEquals(2, saved.entities.size());
        for (Entity entity : saved.entities) {
            assertTrue(entity instanceof Sheep);
            assertEquals(EntityType.SHEEP, entity.getEntityType());
        }
    }

    @Test
    public void mobsChosenWhileTheAnimalsLoadAreAddedToThemOnceLoaded() throws Exception {
        File world = openWorld(3, 2);

        // Only create() runs here, so the add result reaches the screen while its animals may
        // still be loading.
        EntityManagerActivity activity = Robolectric.buildActivity(EntityManagerActivity.class).create().get();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(String.valueOf(EntityType.COW.getId()));
        // The chosen mobs go under "newItem" as type ids written as strings.
        activity.onActivityResult(EntityManagerActivity.ADD_SLOT_REQUEST, Activity.RESULT_OK, new Intent().putExtra("newItem", chosen));
        assertSaved(activity);
        // The five existing animals plus 10 more give 15, so one chosen type adds 10 entities
        // here.
        assertEquals(15, LevelDBConverter.readAllEntities(new File(world, "db")).entities.size());
    }

    @Test
    public void withoutALoadedWorldDeleteAndBackCloseTheScreen() {
        HomeActivity.level = null;
        EntityManagerActivity activity = Robolectric.buildActivity(EntityManagerActivity.class).setup().get();
        // With no world loaded, the delete menu action and back press must still end with the
        // screen finishing.
        shadowOf(activity).clickMenuItem(R.id.fav_context_action_delete);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapCheckNeedsTheSpawnChunkUnlessTheWorldIsFlat() throws Exception {
        File world = makeWorld(1, 0);
        // A path that does not exist gives ERROR_PATH before anything else is checked.
        assertEquals(MapTool.ERROR_PATH, MapTool.checkMap(new File(world, "none").getPath()));
        // no local player, so no spawn position
        assertEquals(MapTool.ERROR_BORNPOS, MapTool.checkMap(world.getPath()));

        // A local player tag is built with a "Pos" list of three floats (40.5, 70, -3), written
        // little-endian as a named tag and stored under the local player key, so that checkMap can
        // find a spawn position.
        CompoundTag player = new CompoundTag();
        player.put(new com.lanlalin.maptool.nbt.tag.ListTag("Pos", Tag.TAG_FLOAT));
        for (float at : new float[] {40.5f, 70f, -3f}) {
            player.getList("Pos").add(new com.lanlalin.maptool.nbt.tag.FloatTag("", at));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Tag.writeNamedTag(player, new NBTOutputStream(bytes, ByteOrder.LITTLE_ENDIAN));
        DB db = new DB(new File(world, "db"));
        db.open();
        db.put(LocalPlayerKey.toArray(), bytes.toByteArray());
        db.close();
        // With a spawn position but no terrain for its chunk, the check stops at ERROR_BORNBLOCK.
        assertEquals(MapTool.ERROR_BORNBLOCK, MapTool.checkMap(world.getPath()));

        db.open();
        // The key is the chunk that holds the spawn position at 16 blocks a chunk: x 40.5 / 16 =
        // 2.53 gives chunk 2, and z -3 / 16 = -0.19 floors to chunk -1. One stored byte for that
        // key is enough for checkMap to return 0.
        db.put(TerrainKey.create(2, -1).toArray(), new byte[] {1});
        db.close();
        assertEquals(0, MapTool.checkMap(world.getPath()));
    }
}
