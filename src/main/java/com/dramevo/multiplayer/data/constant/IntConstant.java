/*
 * Defines named int and long constants grouped by the kind of value they label. Nothing here
 * computes or checks them, so each is only a fixed number shared by the code that reads it.
 * Several numbers repeat across groups, so a value can be told apart only by the place it is used.
 */
package com.dramevo.multiplayer.data.constant;

public class IntConstant {
    /**
     * The intent login types reuse numbers: 1234 and 4321 equal LOGIN_TYPE_WITH_US and
     * LOGIN_TYPE_WITH_QQ below, so a value from either group compares equal to its twin.
     */
    public static final int INTENT_LOGIN_TYPE_WITH_US = 1234;
    public static final int INTENT_LOGIN_TYPE_WITH_QQ = 4321;
    public static final int INTENT_LOGIN_TYPE_WITH_THIRD_PART = 3127;
    public static final int INTENT_LOGIN_IS_OK = 12306;

    public static final int LOGIN_TYPE_WITH_US = 1234;
    public static final int LOGIN_TYPE_WITH_QQ = 4321;

    /**
     * Guest is 0, which is the default value of an int field, so a status that is never set reads
     * as a guest.
     */
    public static final int ACCOUNT_STATUS_GUEST = 0;
    public static final int ACCOUNT_STATUS_USER = 1;

    /**
     * Mail types run from 0 to 4 without gaps; 0 is also the int default, so a mail whose type is
     * never set counts as normal.
     */
    public static final int MAIL_TYPE_NORMAL = 0;
    public static final int MAIL_TYPE_COURTSHIP = 1;
    public static final int MAIL_TYPE_MARRY = 2;
    public static final int MAIL_TYPE_DIVORCED = 3;
    public static final int MAIL_TYPE_DIVORCED_HINT = 4;

    public static final int SEARCH_FRIENDS_VIP = 1;
    public static final int SEARCH_FRIENDS_PARTNER = 2;

    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;

    public static final int START_REALMS_ACTIVITY = 6000;

    public static final int MODIFY_PARTNER_DECLARATION = 6001;

    /**
     * Tribe rank values are not in declaration order: chief is 10, elder 20, creator 30 and member
     * 40, so sorting by value puts chief first and member last.
     */
    public static final int TRIBE_MEMBER = 40;
    public static final int TRIBE_ELDERS = 20;
    public static final int TRIBE_CHIEF = 10;
    public static final int TRIBE_CREATOR = 30;

    /**
     * Circle post kinds skip 4, and CIRCLE_UPDATE_INFO (1) is declared last though its value is
     * the lowest; the share kinds (61 to 63) and rank kinds (41 to 46) sit in separate ranges, so
     * none of the three groups share a value.
     */
    public static final int CIRCLE_DEFAULT = 0;
    public static final int CIRCLE_KILLS = 3;
    public static final int CIRCLE_WINNER = 2;
    public static final int CIRCLE_UPGRADE = 5;
    public static final int CIRCLE_JOIN_TRIBE = 6;
    public static final int CIRCLE_CREATE_TRIBE = 7;
    public static final int CIRCLE_EXIT_TRIBE = 8;
    public static final int CIRCLE_UPDATE_ICON = 9;
    public static final int CIRCLE_CHANGE_VIP = 10;
    public static final int CIRCLE_CHANGE_SUPER_PLAYER = 11;
    public static final int CIRCLE_UPDATE_INFO = 1;

    public static final int CIRCLE_SHARE_KILLS = 61;
    public static final int CIRCLE_SHARE_SCORE = 62;
    public static final int CIRCLE_SHARE_CLAN = 63;

    public static final int CIRCLE_RANK_KILLS = 41;
    public static final int CIRCLE_RANK_WINS = 42;
    public static final int CIRCLE_RANK_CONTRIBUTE = 43;
    public static final int CIRCLE_RANK_CHARM = 44;
    public static final int CIRCLE_RANK_TRIBE_WAR = 45;
    public static final int CIRCLE_RANK_INTIMACY = 46;

    public static final int UPLOAD_ICON_PERSONAL = 100;
    public static final int UPLOAD_ICON_TRIBE = 102;

    public static final int FINISH_SEARCH_ACTIVITY = 111;
    public static final int FINISH_MYRESOURCE_ACTIVITY = 113;
    public static final int FINISH_MAIN_ACTIVITY_ACTIVITY = 115;
    public static final int FINISH_START_MC_ACTIVITY = 116;
    public static final int FINISH_MAIN_ACTIVITY_FOR_TERRITORY = 117;

    public static final int GOTO_ACCOUNT_CODE = 10000;

    public static final int START_SEARCH_ACTIVITY = 112;

    public static final int GO_TO_CREATER_CLOUD = 114;

    public static final int START_GROUP_CHAT_CODE = 1098;

    //选择新的开服地点的requestCode
    public static final int SWITCH_LOCAL = 123;

    /**
     * The request and result codes are both 1, the same number as SEARCH_FRIENDS_VIP and SEX_BOY,
     * so they are kept apart only by where they are used.
     */
    public static final int ADD_GROUP_MEMBER_REQUEST_CODE = 1;
    public static final int ADD_GROUP_MEMBER_RESULT_CODE = 1;

    public static final int CLOUD_SCREEN_TYPE_SELECT = 0;
    public static final int CLOUD_SCREEN_TYPE_BACK = 1;

    /**
     * Select and back swap order between type (0 select, 1 back) and version (2 select, 3 back),
     * so all four values stay distinct.
     */
    public static final int NEW_GAME_TYPE_SELECT = 0;
    public static final int NEW_GAME_TYPE_BACK = 1;
    public static final int NEW_GAME_VERSION_BACK = 3;
    public static final int NEW_GAME_VERSION_SELECT = 2;

    public static final int DRESS_SHOP_ALL = 0;
    public static final int DRESS_SHOP_DIAMOND = 1;
    public static final int DRESS_SHOP_GOLD = 2;

    /**
     * Decoration types are longs with gaps (there is no 3, 5, 6 or 7), so they must be matched by
     * value and not used as array indexes.
     */
    public static final long DECORATION_TYPE_HAIR = 2L;
    public static final long DECORATION_TYPE_EMOTION = 4L;
    public static final long DECORATION_TYPE_TOPS = 8L;
    public static final long DECORATION_TYPE_PANTS = 9L;
    public static final long DECORATION_TYPE_SHOES = 10L;
    public static final long DECORATION_TYPE_HAT = 11L;
    public static final long DECORATION_TYPE_FACE = 12L;
    public static final long DECORATION_TYPE_SHOULDER = 13L;
    public static final long DECORATION_TYPE_BACK = 14L;

    /**
     * The decoration types in page order: the dress shop's pages, and the dress page's after its
     * first (the worn ones), which has room for seven of them.
     */
    public static final long[] DECORATION_TYPES = {DECORATION_TYPE_HAT, DECORATION_TYPE_HAIR, DECORATION_TYPE_FACE,
            DECORATION_TYPE_TOPS, DECORATION_TYPE_PANTS, DECORATION_TYPE_SHOES, DECORATION_TYPE_BACK, DECORATION_TYPE_EMOTION};

    public static final long DEFAULT_LOCATION_ID = 11L;

    public static final int ME_SETTING_FRAGMENT_ACCOUNT_SETTING = 1;
    public static final int ME_SETTING_FRAGMENT_GAME_SETTING = 2;
    public static final int ME_SETTING_FRAGMENT_PLATFORM_SETTING = 3;

    //租赁云服
    public static final int GOTO_MY_CLOUD_RESOURCE = 18;
    public static final int FINISH_MARKET = 12580;
    public static final int GOTO_MARKET = 12581;

    //从开服选择地点回来的requestCode
    public static final int SWITCH_LOCATION_BACK = 3106;
    public static final int SWITCH_LOCAL_RESULT = 520;

    /**
     * Cloud states run from 1 to 6 in the declared order; no state uses 0, so the int default of 0
     * matches none of them.
     */
    public static final int CLOUD_STATE_STARTING = 1;
    public static final int CLOUD_STATE_RUNNING = 2;
    public static final int CLOUD_STATE_STOPPING = 3;
    public static final int CLOUD_STATE_STOPPED = 4;
    public static final int CLOUD_STATE_TERMINATING = 5;
    public static final int CLOUD_STATE_TERMINATED = 6;

    //可以进入游戏，
    public static final int INTENT_START_REALMS = 11234;

    /**
     * The six email codes run from 4010 to 4015 without gaps.
     */
    public static final int EMAIL_NOT_ASSOCIATE = 4010;
    public static final int EMAIL_NOT_VERIFIED = 4011;
    public static final int Email_NOT_VALID = 4012;
    public static final int EMAIL_INUSE = 4013;
    public static final int EMAIL_ASSOCIATE_EXPIRED = 4014;
    public static final int RESET_PASSWORD_EXIPRED = 4015;
}
