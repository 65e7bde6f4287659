package net.zhuoweizhang.pocketinveditor.entity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

/**
 * Stand-in of the world-editing library: the world's player, read from the "Player" compound of
 * level.dat, with its "abilities".
 */
public class Player extends LivingEntity {
    private final PlayerAbilities abilities = new PlayerAbilities();

    public PlayerAbilities getAbilities() {
        return abilities;
    }

    @Override
    public int getMaxHealth() {
        return 20;
    }

    @Override
    public void read(CompoundTag tag) {
        super.read(tag);
        Tag stored = tag.get("abilities");
        if (stored instanceof CompoundTag) {
            abilities.invulnerable = number((CompoundTag) stored, "invulnerable", 0).intValue() != 0;
            abilities.mayFly = number((CompoundTag) stored, "mayfly", 0).intValue() != 0;
        }
    }

    @Override
    public CompoundTag write() {
        CompoundTag tag = super.write();
        Tag stored = tag.get("abilities");
        CompoundTag abilitiesTag = stored instanceof CompoundTag ? (CompoundTag) stored : new CompoundTag("abilities");
        abilitiesTag.put(new ValueTag<Byte>(Tag.TAG_BYTE, "invulnerable", (byte) (abilities.invulnerable ? 1 : 0)));
        abilitiesTag.put(new ValueTag<Byte>(Tag.TAG_BYTE, "mayfly", (byte) (abilities.mayFly ? 1 : 0)));
        tag.put(abilitiesTag);
        return tag;
    }
}
