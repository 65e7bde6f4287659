package net.zhuoweizhang.pocketinveditor.tileentity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;

/** Stand-in of the world-editing library: a block's extra data (a chest, a sign...), kept as read. */
public class TileEntity {
    private CompoundTag tag = new CompoundTag();

    public void read(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag write() {
        return tag;
    }

    /** The tile entity for this compound: a sign for id "Sign", else a plain one. */
    public static TileEntity fromTag(CompoundTag tag) {
        TileEntity tileEntity = "Sign".equals(tag.getString("id")) ? new SignTileEntity() : new TileEntity();
        tileEntity.read(tag);
        return tileEntity;
    }
}
