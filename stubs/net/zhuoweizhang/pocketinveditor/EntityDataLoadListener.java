package net.zhuoweizhang.pocketinveditor;

import net.zhuoweizhang.pocketinveditor.io.EntityDataConverter;

/** Stand-in of the world-editing library: told when a world's entities have been read. */
public interface EntityDataLoadListener {
    void onEntitiesLoaded(EntityDataConverter.EntityData data);
}
