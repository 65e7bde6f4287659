package net.zhuoweizhang.pocketinveditor;

/** Stand-in of the world-editing library: told when a world's level.dat has been read. */
public interface LevelDataLoadListener {
    void onLevelDataLoad();
}
