package net.zhuoweizhang.pocketinveditor;

import com.cd.minecraft.mclauncher.R;

import net.zhuoweizhang.pocketinveditor.entity.EntityType;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in of the world-editing library: the string resource naming each entity type. */
public class EntityTypeLocalization {
    public static final Map<EntityType, Integer> namesMap = new EnumMap<EntityType, Integer>(EntityType.class);

    static {
        namesMap.put(EntityType.CHICKEN, R.string.entity_chicken);
        namesMap.put(EntityType.COW, R.string.entity_cow);
        namesMap.put(EntityType.PIG, R.string.entity_pig);
        namesMap.put(EntityType.SHEEP, R.string.entity_sheep);
        namesMap.put(EntityType.WOLF, R.string.entity_wolf);
        namesMap.put(EntityType.VILLAGER, R.string.entity_villager);
        namesMap.put(EntityType.MUSHROOM_COW, R.string.entity_mushroom_cow);
        namesMap.put(EntityType.ZOMBIE, R.string.entity_zombie);
        namesMap.put(EntityType.CREEPER, R.string.entity_creeper);
        namesMap.put(EntityType.SKELETON, R.string.entity_skeleton);
        namesMap.put(EntityType.SPIDER, R.string.entity_spider);
        namesMap.put(EntityType.PIG_ZOMBIE, R.string.entity_pig_zombie);
        namesMap.put(EntityType.ITEM, R.string.entity_item);
        namesMap.put(EntityType.PAINTING, R.string.entity_painting);
        namesMap.put(EntityType.MINECART, R.string.entity_minecart);
    }
}
