/*
 * Integer codes for navigation targets; the values are all distinct but neither contiguous nor in
 * declaration order, so they cannot serve as array indices.
 */
package com.dramevo.multiplayer.data.entity;

public class SpringboardType {
    /**
     * These codes form their own space: FOCUS and ADD_FRIEND are 0 and 8 here, while RelationType
     * uses 2 and 0 for the same names, so a constant from one class must not be passed where the
     * other is expected.
     */
    public static final int FOCUS = 0;
    public static final int FANS = 1;
    public static final int FRIEND = 2;
    public static final int ADD_FRIEND = 8;
    public static final int UPDATE_USER_INFO = 10;
    public static final int UPDATE_USER_PASSWORD = 11;
    public static final int CREATE_ROOM_FRAGMENT = 12;
    public static final int SWITCH_VERSION = 13;
    public static final int SELECT_LOCATION = 16;
    public static final int SWITCH_LOCAL = 18;
    public static final int ASSOCIATE_EMAIL = 19;
    public static final int FINISH_ASSOCIATE_EMAIL = 20;
    public static final int REMOVE_BLACKLIST = 22;
    public static final int NOTIFIER_PLUS = 24;
    public static final int SUPER_GAMER = 33;
    public static final int GAME_TALENT = 37;
    public static final int CLOUD_INTRODUCE = 40;
    public static final int GO_TO_CACHE = 29;
    public static final int GO_TO_DIAMOND_BOX = 36;
    public static final int MY_MESSAGE = 30;
    public static final int VIP_PRICE_LIST = 31;
    public static final int EVERY_DAY_TASK = 5;
    public static final int COMMON_PROBLEMS = 6;
    public static final int WHAT_GROWTH_VALUE = 7;
    public static final int CLOUD_INFO = 25;
    public static final int MY_CLOUD = 26;
    public static final int CREATE_CLOUD = 27;

}
