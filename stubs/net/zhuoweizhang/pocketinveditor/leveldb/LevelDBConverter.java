package net.zhuoweizhang.pocketinveditor.leveldb;

import com.lanlalin.maptool.dbkey.EntitiesKey;
import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.litl.leveldb.DB;

import net.zhuoweizhang.pocketinveditor.entity.Entity;
import net.zhuoweizhang.pocketinveditor.entity.EntityType;
import net.zhuoweizhang.pocketinveditor.io.EntityDataConverter;
import net.zhuoweizhang.pocketinveditor.tileentity.TileEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the world-editing library: the entities and tile entities of a world's LevelDB
 * database. Each chunk keeps them under its key (chunk x, chunk z, then tag 50 for entities or 49
 * for tile entities) as little-endian NBT compounds one after another.
 */
public class LevelDBConverter {
    private static final int KEY_LENGTH = 9;
    private static final byte ENTITIES = 50;
    private static final byte TILES = 49;

    public static EntityDataConverter.EntityData readAllEntities(File dbDir) throws Exception {
        List<Entity> entities = new ArrayList<Entity>();
        List<TileEntity> tileEntities = new ArrayList<TileEntity>();
        DB db = new DB(dbDir);
        db.open();
        try {
            for (byte[] key : db.keys()) {
                if (key.length != KEY_LENGTH || (key[8] != ENTITIES && key[8] != TILES)) {
                    continue;
                }
                for (CompoundTag tag : readTags(db.get(key))) {
                    if (key[8] == ENTITIES) {
                        Entity entity = EntityType.getById(tag.getInt("id")).getEntityClass().newInstance();
                        entity.read(tag);
                        entities.add(entity);
                    } else {
                        tileEntities.add(TileEntity.fromTag(tag));
                    }
                }
            }
        } finally {
            db.close();
        }
        return new EntityDataConverter.EntityData(entities, tileEntities);
    }

    /** Replaces the world's entities with these, each stored in the chunk it stands in. */
    public static void writeAllEntities(List<Entity> entities, File dbDir) throws Exception {
        Map<String, ByteArrayOutputStream> chunks = new LinkedHashMap<String, ByteArrayOutputStream>();
        Map<String, byte[]> keys = new LinkedHashMap<String, byte[]>();
        for (Entity entity : entities) {
            int chunkX = (int) Math.floor(entity.getLocation().getX()) >> 4;
            int chunkZ = (int) Math.floor(entity.getLocation().getZ()) >> 4;
            String chunk = chunkX + ":" + chunkZ;
            if (!chunks.containsKey(chunk)) {
                chunks.put(chunk, new ByteArrayOutputStream());
                keys.put(chunk, EntitiesKey.create(chunkX, chunkZ).toArray());
            }
            NBTOutputStream out = new NBTOutputStream(chunks.get(chunk), ByteOrder.LITTLE_ENDIAN);
            Tag.writeNamedTag(entity.write(), out);
        }
        DB db = new DB(dbDir);
        db.open();
        try {
            for (byte[] key : db.keys()) {
                if (key.length == KEY_LENGTH && key[8] == ENTITIES) {
                    db.delete(key);
                }
            }
            for (Map.Entry<String, ByteArrayOutputStream> chunk : chunks.entrySet()) {
                db.put(keys.get(chunk.getKey()), chunk.getValue().toByteArray());
            }
        } finally {
            db.close();
        }
    }

    private static List<CompoundTag> readTags(byte[] value) throws IOException {
        List<CompoundTag> tags = new ArrayList<CompoundTag>();
        if (value == null) {
            return tags;
        }
        ByteArrayInputStream bytes = new ByteArrayInputStream(value);
        NBTInputStream in = new NBTInputStream(bytes, ByteOrder.LITTLE_ENDIAN);
        while (bytes.available() > 0) {
            Tag tag = Tag.readNamedTag(in);
            if (tag instanceof CompoundTag) {
                tags.add((CompoundTag) tag);
            }
        }
        return tags;
    }
}
