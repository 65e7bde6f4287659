package net.zhuoweizhang.pocketinveditor.entity;

/**
 * Stand-in of the world-editing library: the kinds of entity a world stores, by the id in their
 * "id" tag, each with the class that reads it.
 */
public enum EntityType {
    CHICKEN(10, Animal.class),
    COW(11, Cow.class),
    PIG(12, Animal.class),
    SHEEP(13, Sheep.class),
    WOLF(14, Animal.class),
    VILLAGER(15, LivingEntity.class),
    MUSHROOM_COW(16, Cow.class),
    ZOMBIE(32, LivingEntity.class),
    CREEPER(33, LivingEntity.class),
    SKELETON(34, LivingEntity.class),
    SPIDER(35, LivingEntity.class),
    PIG_ZOMBIE(36, LivingEntity.class),
    ITEM(64, Entity.class),
    PRIMED_TNT(65, Entity.class),
    FALLING_SAND(66, Entity.class),
    ARROW(80, Entity.class),
    SNOWBALL(81, Entity.class),
    EGG(82, Entity.class),
    PAINTING(83, Entity.class),
    MINECART(84, Entity.class),
    UNKNOWN(-1, Entity.class);

    private final int id;
    private final Class<? extends Entity> entityClass;

    EntityType(int id, Class<? extends Entity> entityClass) {
        this.id = id;
        this.entityClass = entityClass;
    }

    public int getId() {
        return id;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    /** The type with this id, or UNKNOWN. */
    public static EntityType getById(int id) {
        for (EntityType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
