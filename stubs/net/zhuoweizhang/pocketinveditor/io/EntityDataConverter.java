package net.zhuoweizhang.pocketinveditor.io;

import net.zhuoweizhang.pocketinveditor.entity.Entity;
import net.zhuoweizhang.pocketinveditor.tileentity.TileEntity;

import java.util.List;

/** Stand-in of the world-editing library: what a world's database holds besides its blocks. */
public class EntityDataConverter {

    public static class EntityData {
        public List<Entity> entities;
        public List<TileEntity> tileEntities;

        public EntityData(List<Entity> entities, List<TileEntity> tileEntities) {
            this.entities = entities;
            this.tileEntities = tileEntities;
        }
    }
}
