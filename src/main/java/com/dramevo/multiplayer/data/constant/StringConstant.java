/*
 * Collects fixed strings as public static final fields of one class that declares no methods or
 * constructors and holds no changing state, so every member is read directly by name. The texts
 * fall into loose runs, some headed by comments: keys in camelCase, dotted or snake_case form,
 * intent extras, message type tags, timing names and categories, sentence-like reply texts,
 * purchase ids, relative folders under one root directory, and complete or partial links.
 * SAND_BOX_OL_CACHE_PATH_ICON_TEMP is built from another field with +, and every other field is a
 * plain literal. Many values are prefixes of others or repeat another field's text, which matters
 * wherever texts are matched with startsWith or equals.
 */
package com.dramevo.multiplayer.data.constant;

/**
 * Each field is a constant expression, so Java compiles its text straight into any class that
 * reads it instead of loading the field at run time. A changed value therefore reaches other
 * classes only after they are recompiled. Constant strings with equal text are also interned, so
 * two fields holding the same characters refer to the same String object, and neither equals nor
 * == can tell them apart.
 */
public class StringConstant {
    /**
     * Bare names with no folder and no extension; any directory or suffix has to be added by the
     * code that joins them.
     */
    public static final String FILE_NAME_MAP = "mapInfo";
    public static final String FILE_NAME_SKIN = "skinInfo";
    public static final String USER_INFO = "userInfo";
    /**
     * Both task texts spell the constant's own words in CamelCase, e.g. "LoginTask", unlike most
     * keys here, which start lower-case.
     */
    public static final String LOGIN_TASK = "LoginTask";
    public static final String INIT_DATA_TASK = "InitDataTask";
    /**
     * A complete link with the id parameter already filled in, unlike PLAY_STORE_OTHER_URL, which
     * stops right after the parameter name.
     */
    public static final String MC_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.cd.minecraft.mclauncher";
    /**
     * Ends at "id=", so a package name appended with + completes the link with no separator
     * needed; appending an empty string leaves the id empty.
     */
    public static final String PLAY_STORE_OTHER_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * "visitorInfo" is also the start of VISITOR_INFO_DETAILS ("visitorInfoDetails"), so a
     * startsWith test on this text matches both keys.
     */
    public static final String VISITOR_INFO = "visitorInfo";
    public static final String SAVE_ACCOUNT = "saveAccount";
    public static final String SAVE_PASSWORD = "savePassword";
    public static final String LOGIN_COUNT = "loginCount";
    public static final String DATE_REQUEST = "dateRequest";
    public static final String JUMP_H5 = "JumpH5";
    public static final String POSTER = "PosterInfo";
    public static final String NOTICE_INFO = "NoticeInfo";
    public static final String SHARE_URL = "shareUrl";
    /**
     * "gameVersion" begins GAME_VERSION_NAME, GAME_VERSION_ID, GAME_VERSION_LIST and
     * GAME_VERSION_SELECT, so a prefix test on that text matches all four.
     */
    public static final String GAME_VERSION_NAME = "gameVersionName";
    public static final String GAME_VERSION_ID = "gameVersionId";
    public static final String GAME_VERSION_LIST = "gameVersionList";
    public static final String GAME_ID = "gameId";
    public static final String GAME_TYPE_ID = "gameTypeId";
    public static final String GAME_SERVER_LIST = "gameServerList";
    public static final String QI_NIU_LABELS = "qiNiuLabels";
    public static final String AUTO_LOAD_LABELS = "autoLoadLabels";
    public static final String MC_VERSION_PATH = "versionPath";
    /**
     * "defaultVersionUrl" is the whole start of DEFAULT_VERSION_URL_CODE, and all three
     * DEFAULT_VERSION_ texts begin with "defaultVersion".
     */
    public static final String DEFAULT_VERSION_URL = "defaultVersionUrl";
    public static final String DEFAULT_VERSION_URL_CODE = "defaultVersionUrlCode";
    public static final String DEFAULT_VERSION_EXACT_MATCH = "defaultVersionExactMatch";
    /**
     * The local text is a prefix of the cache key ("localRecommendGameVersion" + "Cache"), while
     * the online key starts with "online" and matches neither.
     */
    public static final String LOCAL_RECOMMEND_GAME_VERSION = "localRecommendGameVersion";
    public static final String LOCAL_RECOMMEND_GAME_VERSION_CACHE = "localRecommendGameVersionCache";
    public static final String ONLINE_RECOMMEND_GAME_VERSION = "onlineRecommendGameVersion";
    /**
     * The text ends in capital "ID", so a lookup spelled "localId" does not find it; equals is
     * case-sensitive.
     */
    public static final String LOCAL_ID = "localID";
    /**
     * "localName" is a prefix of LOCAL_NAME_SAVE, "localNameSave".
     */
    public static final String LOCAL_NAME = "localName";
    public static final String LOCAL_NAME_SAVE = "localNameSave";
    public static final String INFO = "info";
    /**
     * The value ends with a colon, so whatever is appended after it stays visibly separated, e.g.
     * "prefix:" + "abc" gives "prefix:abc".
     */
    public static final String PREFIX = "prefix:";
    /**
     * A lower-case sentence with spaces; matching it takes the exact characters, spaces included.
     */
    public static final String WRITE_TO_SUCCESSFUL = "write to successful";

    /**
     * Token type texts are short lower-case words, and equals treats "GCM" as different from
     * "gcm".
     */
    public static final String DEVICE_TOKEN_TYPE_GCM = "gcm";
    public static final String DEVICE_TOKEN_TYPE_UMENG = "umeng";
    public static final String GCM_SPEAKER_DATA = "speakerData";
    public static final String FRIEND_MSG_NOTIFICATION = "friendMsgNotification";
    /**
     * This text is the identifier itself in capitals, while BROADCASEACTION_FRIEND_REQUEST uses a
     * dotted lower-case text, so the two follow different forms.
     */
    public static final String BROADCASEACTION_FRIEND_MSG = "BROADCASEACTION_FRIEND_MSG";
    public static final String BROADCASEACTION_FRIEND_REQUEST = "new.friend.request.message";
    /**
     * Snake_case, unlike the camelCase of most neighbouring keys.
     */
    public static final String EXTRAC_NEW_MESSAGE_COUNT = "new_message_count";

    /**
     * No trailing slash, unlike the other folders in this run, so a file name appended directly
     * fuses with the last segment: + "a.png" gives "LanlaLin/cache/imagea.png" rather than a file
     * inside "image".
     */
    public static final String SAND_BOX_OL_CACHE_PATH_CACHE = "LanlaLin/cache/image";
    /**
     * Ends with "/", so a file name can be appended directly: "LanlaLin/Map/" + "m.zip" gives
     * "LanlaLin/Map/m.zip". None of these folder texts starts with "/", so each resolves against
     * whatever base directory it is joined to.
     */
    public static final String SAND_BOX_OL_CACHE_PATH_MAP = "LanlaLin/Map/";
    public static final String SAND_BOX_OL_CACHE_PATH_ICON = "LanlaLin/Icon/";
    public static final String SAND_BOX_OL_CACHE_PATH_MC_VERSION = "LanlaLin/McVersion/";
    public static final String SAND_BOX_OL_CACHE_PATH_DOWNLOAD_MC_VERSION = "LanlaLin/Download/";
    public static final String SAND_BOX_OL_CACHE_PATH_DOWNLOAD = "LanlaLin/Download/";
    /**
     * Derived from the icon folder, giving "LanlaLin/Icon/temp.jpg". Changing
     * SAND_BOX_OL_CACHE_PATH_ICON moves this file too.
     */
    public static final String SAND_BOX_OL_CACHE_PATH_ICON_TEMP = SAND_BOX_OL_CACHE_PATH_ICON + "temp.jpg";
    /**
     * Same "LanlaLin/" root and trailing slash as the other folders, so names append the same way.
     */
    public static final String SAND_BOX_OL_CACHE_PATH_DOWNLOAD_RECOMMEND_GAME = "LanlaLin/RecommendGame/";

    /**
     * Upper-case texts; String.equals treats a reply of "ok" or "fail" as no match for either
     * constant.
     */
    public static final String REQUEST_OK="OK";
    public static final String REQUEST_FAIL="FAIL";

    /**
     * Of the message type tags from here to MSG_TYPE_PAY_SUCCESS, only INBOX, NOTICE and
     * FCM_NOTIFICATION begin with "msg_type_", so a prefix test on that text does not pick out the
     * others.
     */
    public static final String MSG_TYPE_FRIEND_REQUEST = "friend_request";
    public static final String MSG_TYPE_FRIEND_ACCEPT = "friend_accept";
    public static final String MSG_TYPE_INVITE_ENTER_GAME = "invite_enter_game";
    public static final String MSG_TYPE_CLAN_MSG = "clan_msg";
    public static final String MSG_TYPE_NEW_FOLLOWER = "new_follower";
    public static final String MSG_TYPE_INVITE_ENTER_PM = "invite_enter_pm";
    /**
     * All three partner tags begin with "add_partner_", so the request tag is
     * "add_partner_request" rather than "partner_request".
     */
    public static final String MSG_TYPE_PARTNER_REQUEST = "add_partner_request";
    public static final String MSG_TYPE_PARTNER_ACCEPT = "add_partner_accept";
    public static final String MSG_TYPE_ADD_PARTNER_INTIMACY = "add_partner_intimacy";
    public static final String MSG_TYPE_INBOX = "msg_type_inbox";
    public static final String MSG_TYPE_NOTICE = "msg_type_notice";
    public static final String MSG_TYPE_FCM_NOTIFICATION = "msg_type_fcm_notification";
    public static final String MSG_TYPE_PAY_SUCCESS = "pay_success";
    /**
     * Each *_INFO text here is its base key with "Info" added, e.g. "createGameResult" + "Info",
     * so a startsWith test on the base key also matches its info key.
     */
    public static final String CREATE_GAME_RESULT = "createGameResult";
    public static final String CREATE_GAME_RESULT_INFO = "createGameResultInfo";
    public static final String ENTER_GAME_RESULT = "enterGameResult";
    public static final String ENTER_GAME_RESULT_INFO = "enterGameResultInfo";
    public static final String CREATE_CLOUD_RESULT = "createCloudResult";
    public static final String ENTER_CLOUD_RESULT = "enterCloudResult";
    /**
     * Snake_case text "is_in_gaming", which does not spell the constant's name.
     */
    public static final String IN_GAME_FLAG = "is_in_gaming";
    public static final String IS_NEXT_GAME = "isNextGame";
    /**
     * The visitor key is not a prefix of IS_FIRST_SHOW_ACTIVITY_BOX; the two differ from the third
     * character, so they never collide.
     */
    public static final String IS_VISITOR_FIRST_SHOW_ACTIVITY_BOX = "isVisitorFirstShowActivityBox";
    public static final String IS_FIRST_SHOW_ACTIVITY_BOX = "isFirstShowActivityBox";
    public static final String OPEN_DIAMOND_BOX = "openDiamondBox";

    public static final String ACCOUNT_ACTIVITY_GOOGLE_LOGIN = "googleLogin";
    public static final String ACCOUNT_ACTIVITY_FACEBOOK_LOGIN = "facebookLogin";
    public static final String ACCOUNT_ACTIVITY_TWITTER_LOGIN = "twitterLogin";
    public static final String ACCOUNT_ACTIVITY_QQ_LOGIN = "qqLogin";
    public static final String QQ_FIRST_LOGIN = "qqFirstLogin";
    /**
     * The plain word "cancel"; any comparison against it is exact and case-sensitive.
     */
    public static final String ACCOUNT_ACTIVITY_CANCEL = "cancel";
    public static final String ACCOUNT_STATUS = "accountStatus";

    /**
     * LOGIN_TYPE_QQ has the same text as PAY_METHOD_QQ, "qq", so both fields are one interned
     * string and equal to each other.
     */
    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_FB = "facebook";
    public static final String LOGIN_TYPE_APP = "app";
    public static final String LOGIN_TYPE_TWITTER = "twitter";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String GOOGLE_GAME = "gpgs";
    /**
     * Reply-style sentences in lower case with spaces; a match needs every character, so a
     * trailing space or capital letter in the other text fails it.
     */
    public static final String LOGIN_PROMPT_NO_ACCOUNT = "user not exists";
    public static final String LOGIN_PROMPT_NO_PASSWORD = "password is wrong";

    /**
     * CLICK_LOGIN and CLICK_REGISTER hold the same texts as GA_TIMING_NAME_LOGIN and
     * GA_TIMING_NAME_REGISTER.
     */
    public static final String CLICK_LOGIN = "login";
    public static final String CLICK_REGISTER = "register";
    //GA Timing Name
    public static final String GA_TIMING_NAME_USER_INFO = "getUserInfo";
    /**
     * Same text as CLICK_LOGIN, "login"; likewise GA_TIMING_NAME_REGISTER equals CLICK_REGISTER.
     */
    public static final String GA_TIMING_NAME_LOGIN = "login";
    public static final String GA_TIMING_NAME_REGISTER = "register";
    public static final String GA_TIMING_NAME_FAQ_LIST = "getFAQList";
    public static final String GA_TIMING_NAME_POSTER = "getPoster";
    public static final String GA_TIMING_NAME_SERVER_LIST = "getServerList";
    public static final String GA_TIMING_NAME_FRIENDS = "friends";
    public static final String GA_TIMING_NAME_LATEST_VERSION = "getLatestVersion";
    public static final String GA_TIMING_NAME_REG_DEVICE_TOKEN = "registerDeviceToken";
    public static final String GA_TIMING_NAME_SEND_FRIEND_REQUEST = "sendFriendRequest";
    public static final String GA_TIMING_NAME_DEL_FRIENDS = "deleteFriends";
    public static final String GA_TIMING_NAME_ENTER_HALL_LOOP = "enterHallLoop";
    public static final String GA_TIMING_NAME_FOLLOW_USER = "followUser";
    public static final String GA_TIMING_NAME_CANCEL_FOLLOW_USER = "cancelFollowUser";
    public static final String GA_TIMING_NAME_SEARCH_ROOM = "searchRoom";
    public static final String GA_TIMING_NAME_UPDATE_APP_ONLINE_STATUES = "updateAppOnlineStatus";
    //GA Timing Catecory
    public static final String GA_TIMING_CATECORY_AWS = "AWS";
    /**
     * Category texts contain spaces and capitals ("Game Server"), unlike the camelCase timing
     * names above.
     */
    public static final String GA_TIMING_CATECORY_GAME_SERVER = "Game Server";
    public static final String GA_TIMING_CATECORY_WEB_SERVER = "Web Server";
    //GA Timing Label
    public static final String GA_TIMING_LABEL_SUCCESS = "success";
    //intent
    public static final String HOME_ACTIVITY_OVERSEA_SHARE = "OverseaShare";
    /**
     * HOME_ACTIVITY_OVERSEA_SHARE and this one start with a capital letter, while the rest of the
     * HOME_ACTIVITY_ run starts lower-case; equals keeps that difference.
     */
    public static final String HOME_ACTIVITY_JOIN_OR_CREATE_ROOM = "JoinOrCreateRoom";
    public static final String HOME_ACTIVITY_UPDATE_INFO = "updateInfoClick";
    public static final String HOME_ACTIVITY_SEARCH = "searchGame";
    public static final String HOME_ACTIVITY_CREATE_GROUP = "createGroup";
    public static final String HOME_ACTIVITY_FRIEND_ADD = "friendAdd";
    public static final String HOME_ACTIVITY_FRIEND_SETTING = "friendSetting";
    public static final String HOME_ACTIVITY_FRIEND_DELETE = "friendDelete";
    public static final String HOME_ACTIVITY_FRIEND_BLACKLIST = "friendBlacklist";
    public static final String HOME_ACTIVITY_FRIEND_REMARKS = "friendRemarks";
    /**
     * Both texts mix capitals and underscores, e.g. "Intent_User_Title", matching neither the
     * camelCase nor the dotted form used elsewhere.
     */
    public static final String INTENT_USER_TITLE = "Intent_User_Title";
    public static final String INTENT_USER_TYPE = "Intent_User_Type";
    public static final String SEARCH_KEYWORD = "searchKeyword";
    //ErrorMsg
    public static final String ON_ERROR = "onError";
    public static final String QUICK_JOIN_GAME_ROOM = "QuickJoinGameRoom";
    /**
     * The text is "JoinCreateRoomFragment", not a spelling of CREATE_GAME_ROOM, so comparisons
     * should use the field rather than a retyped name.
     */
    public static final String CREATE_GAME_ROOM = "JoinCreateRoomFragment";
    public static final String REALMS_FRAGMENT = "RealmsFragmentId";
    public static final String NEW_GAME_FRAGMENT = "NewGameFragmentId";
    public static final String USER_INFO_LAST_SHOW_TIME = "user.info.last.show.time";
    //share SP
    public static final String AUTO_CLEAN_CACHE_SIZE_IS_OPEN = "auto_clean_cache_size_is_open";
    /**
     * "auto_clean_cache_size" is the whole start of AUTO_CLEAN_CACHE_SIZE_IS_OPEN, so a startsWith
     * test on it also matches that key.
     */
    public static final String AUTO_CLEAN_CACHE_SIZE = "auto_clean_cache_size";
    public static final String NEW_MSG_NOTIFIER_PLUS = "newMsgNotifierPlus";
    public static final String CHAT_NOT_DISTURB = "chatNotDisturb";
    public static final String NEW_MSG_RED_POINT_PLUS = "newMsgRedPointPlus";
    //get token error
    public static final String IS_TOKEN_ERROR = "isTokenError";
    /**
     * This text is a prefix of NEW_FRIEND_REQUEST_TAB_FLAG_FLOAT_SHARE_VIEW, which is it plus
     * "FloatShareView".
     */
    public static final String NEW_FRIEND_REQUEST_TAB_FLAG = "newFriendRequestTabFlag";
    public static final String NEW_FRIEND_MESSAGE_FLAG = "newFriendMessageFlag";
    public static final String NEW_FRIEND_REQUEST_ENTRY_FLAG = "newFriendRequestEntryFlag";
    public static final String NEW_FLOAT_CHAT_MSG_FLAG = "newFloatChatMSGFlag";
    public static final String NEW_FRIEND_REQUEST_TAB_FLAG_FLOAT_SHARE_VIEW = "newFriendRequestTabFlagFloatShareView";
    public static final String CHAT_MESSAGE_UNREAD_NUMBER = "chat.message.unread.number";
    /**
     * Same text as ARG_USER_ID, "userId", so either field names the same entry.
     */
    public static final String REQUEST_USER_ID = "userId";
    public static final String ME_INFO_FRAGMENT_WHAT_GROWTH_VALUE = "whatGrowthValue";
    public static final String LOAD_FANS = "loadFans";
    public static final String LOAD_FOCUS = "loadFocus";
    public static final String LOAD_FRIENDS = "loadFriends";
    /**
     * Capital "L" in "LoadMeInfo", unlike the lower-case LOAD_FANS, LOAD_FOCUS and LOAD_FRIENDS
     * texts.
     */
    public static final String LOAD_ME_INFO = "LoadMeInfo";
    public static final String LOG_LOAD_USER_INFO = "loadUserInfo";
    public static final String AUTO_LOAD_FOCUS = "autoLoadFocus";
    /**
     * Both banner keys share "home.banner.", differing only in the last segment.
     */
    public static final String HOME_BANNER_URL = "home.banner.url";
    public static final String HOME_BANNER_CACHE = "home.banner.cache";
    public static final String MY_GIFT_TANKS = "myGiftTanks";
    /**
     * Sentence texts compared character by character, like the other reply texts here.
     */
    public static final String QQ_FIRST_TIME_LOGIN = "profile not exist";
    /**
     * A single folder name with no separators; where it sits depends on the directory it is joined
     * to.
     */
    public static final String IMAGE_DISK_CACHE_DIR = "imgCache";
    public static final String QQ_FIRST_TIME_LOGIN_FAILURE = "profile is null";
    public static final String KS_USER_ICON_BUCKET = "head-pic";
    public static final String TRIBE_CREATE_PRICE = "tribe_create_price";
    public static final String PRIVILEGE_LEVEL = "privilege.level";
    public static final String PRIVILEGE_DETAILS = "privilege.details";
    public static final String VIP_PRICE_INFO = "newVipPriceInfo";
    public static final String VIP_CONFIG = "vip.config";
    public static final String AUTO_REFRESH = "autoRefresh";
    /**
     * All three texts begin with "video.advert.", so a prefix test on that string matches
     * finished, failed and complete alike.
     */
    public static final String VIDEO_ADVERT_FINISHED = "video.advert.finished";
    public static final String VIDEO_ADVERT_FAILED = "video.advert.failed";
    public static final String VIDEO_ADVERT_COMPLETE = "video.advert.complete";
    public static final String PAY_PRODUCT_ID = "pay.product.id";
    //Game versions that support the floating window
    public static final String SUPPORT_FLOAT_WINDOW_GAME_VERSIONS = "supportFloatWindowGameVersions";
    /**
     * All six FLOAT_BAN_ texts end in ".new", so code that strips or checks that suffix sees the
     * same ending on each.
     */
    public static final String FLOAT_BAN_ADD_BLOCK = "floatBanAddBlock.new";
    public static final String FLOAT_BAN_DESTROY_BLOCK = "floatBanDestroyBlock.new";
    public static final String FLOAT_BAN_FIRE = "floatBanFire.new";
    public static final String FLOAT_BAN_PVP = "floatBanPVP.new";
    public static final String FLOAT_BAN_THINGS_OFF = "floatBanThingsOff.new";
    public static final String FLOAT_BAN_TNT = "floatBanTnt.new";
    /**
     * Both mode keys start with "floatGameModeIs" and differ only in the final word.
     */
    public static final String FLOAT_GAME_MODE_IS_CLOUD = "floatGameModeIsCloud";
    public static final String FLOAT_GAME_MODE_IS_REALMS = "floatGameModeIsRealms";
    public static final String COUPLE_GAME_HIDE_FLOAT = "coupleGameHideFloat";
    public static final String FIRST_UPLOAD_HAS_BLOCKY_MODS = "first.upload.has.blocky.mods";
    public static final String IS_COUNT_IS_VISITOR_OR_LOGIN = "is.count.is.visitor.or.login";
    /**
     * Both texts begin with "lastTimeNewMessage" and differ only in "List" or "Count".
     */
    public static final String LAST_TIME_NEW_MESSAGE_LIST = "lastTimeNewMessageList";
    public static final String LAST_TIME_NEW_MESSAGE_COUNT = "lastTimeNewMessageCount";
    public static final String LAST_TIME_GAME_RECORD_ID = "lastTimeGameRecordId";
    public static final String ANTI_CHEATING_LIMIT_TIME = "antiCheatingLimitTime";
    /**
     * Per-user keys: the current user's id follows the prefix where a key is used, for example
     * "MailMessageId:" followed by that id, so each account keeps its own mail marker.
     */
    public static final String ALL_MAIL_MESSAGE = "MailMessage:";
    /**
     * "MailMessage:" is not a prefix of "MailMessageId:", because the colon in the first meets "I"
     * in the second; for an id of 7 the keys "MailMessage:7" and "MailMessageId:7" stay distinct.
     */
    public static final String MAIL_MESSAGE_ID = "MailMessageId:";
    /**
     * The text is "isActivity", shorter than the constant's name suggests.
     */
    public static final String IS_JOIN_ACTIVITY = "isActivity";
    public static final String CHANGE_MAIL_MESSAGE_STATUS = "change.mail.message.status";
    public static final String START_MC_INFO = "startMcInfo";
    public static final String CHEST_CACHE = "chest.cache";
    public static final String IS_JOIN_GROUP = "is.join.group";
    public static final String GROUP_MEMBER_LIST = "group.member.list";
    public static final String SHOW_TYPE = "show.type";
    /**
     * "advert3rd" and "advert12th" are prefixes of their *IsShow keys, e.g. "advert3rd" +
     * "IsShow".
     */
    public static final String ADVERT_SP_KEY_REALMS = "advertRealms";
    public static final String ADVERT_SP_KEY_3RD = "advert3rd";
    public static final String ADVERT_SP_KEY_12TH = "advert12th";
    public static final String ADVERT_SP_KEY_3RD_IS_SHOW = "advert3rdIsShow";
    public static final String ADVERT_SP_KEY_12TH_IS_SHOW = "advert12thIsShow";
    public static final String VISITOR_INFO_DETAILS = "visitorInfoDetails";
    public static final String GUEST_MUN_BIG = "guestMunBig";
    public static final String MY_RONG_USER_ID = "myRongUserId";
    public static final String SENDER_NICK_NAME = "senderNickName";
    public static final String CIRCLE_ITEM = "circle.item";
    public static final String KICK_OUT = "KickOut";
    public static final String PUSH_DEVICE_TOKEN = "pushDeviceToken";
    /**
     * All three texts begin with "lastGame_", so the shared prefix plus a field word forms each
     * key.
     */
    public static final String LAST_GAME_IS_HOST = "lastGame_isHost";
    public static final String LAST_GAME_GROWTH = "lastGame_growth";
    public static final String LAST_GAME_TIME = "lastGame_time";
    public static final String BLOCK_MAM_ENGINE_VERSION = "blockManEngineVersion";
    //是否开启反外挂功能
    public static final String IS_OPEN_ANTI_CHEATING = "isOpenAntiCheating";
    public static final String IS_OPEN_EMERGENCIES_MECHANISM = "isOpenEmergenciesMechanism";
    public static final String CHECKED_APP_APP_EMERGENCIES_MECHANISM = "AppEmergenciesMechanism";
    public static final String CHECKED_APP_VERSION = "checkedAppVersion";
    public static final String SHOW_APP_UPDATE_DIALOG = "showAppUpdateDialog";
    public static final String IS_OPEN_UPDATE_SO = "isOpenUpdateSO";

    public static final String APP_ON_CREATE = "AppOnCreate";
    public static final String ALL_PROPS_INFO = "allPropsInfo";

    public static final String PROPS_MALL_CONFIG_INFO = "propsMallConfigInfo";
    public static final String ACTIVITIES_CONFIG = "activitiesConfig";
    public static final String STAMINA_PRICE_INFO = "staminaPriceInfo";
    public static final String GIFT_INFO = "giftInfo";
    public static final String GIFT_PRICE_INFO = "giftPriceInfo";
    public static final String DEFENCE_TNT_AND_FIRE_VER = "defenceTntAndFireVer";
    public static final String RECOMMEND_GAME_DETAILS = "recommend.game.details";
    public static final String GET_ENERGY = "getEnergy";
    public static final String ENERGY_NOT_ENOUGH_HINT = "energyNotEnoughHint";
    /**
     * Both keys start with "videoAdvertTask" and end in "Times" or "Info".
     */
    public static final String VIDEO_ADVERT_TASK_TIMES = "videoAdvertTaskTimes";
    public static final String VIDEO_ADVERT_TASK_INFO = "videoAdvertTaskInfo";
    /**
     * Product id texts all begin with "and.pro." followed by a number.
     */
    public static final String PAY_1 = "and.pro.1";
    public static final String PAY_2 = "and.pro.2";
    public static final String PAY_5 = "and.pro.5";
    public static final String PAY_10 = "and.pro.10";
    public static final String PAY_50 = "and.pro.50";
    public static final String PAY_100 = "and.pro.100";
    public static final String PAY_500 = "and.pro.200";
    public static final String PAY_1000 = "and.pro.400";
    /**
     * CREATE_CLOUD_CONFIG ("createCloudConfig") and CLOUD_CREATE_CONFIG ("cloudCreateConfig") use
     * the same words in a different order, so they are two separate keys.
     */
    public static final String CREATE_CLOUD_CONFIG = "createCloudConfig";
    /**
     * All three CREATE_INFO_ texts begin with "createInfo".
     */
    public static final String CREATE_INFO_CLOUD_COVER_LIST = "createInfoCloudCoverList";
    public static final String CREATE_INFO_PLAYER_NUM_LIST = "createInfoPlayerNumList";
    public static final String CREATE_INFO_DURATION_DAY_LIST = "createInfoDurationDayList";
    public static final String CLOUD_COVER_URL = "cloudCoverUrl";
    public static final String CLOUD_CREATE_CONFIG = "cloudCreateConfig";
    /**
     * The text is "screenDismiss" without a "cloud" prefix, unlike CLOUD_SCREEN_TYPE_ID.
     */
    public static final String CLOUD_SCREEN_DISMISS = "screenDismiss";
    public static final String CLOUD_SCREEN_TYPE_ID = "cloudScreenTypeId";
    public static final String DIALOG_OVERSEA_SHARE_FRAGMENT = "DialogOverseaShareFragment";
    public static final String DIALOG_SEL_LOCATION_FRAGMENT = "DialogOverseaShareFragment";
    public static final String ENTER_GAME_DIALOG_SHARE = "EnterGameDialogShare";
    public static final String FLOAT_SHARE_VIEW = "FloatShareView";
    public static final String IS_SHOW_SUBSCRIBE = "isShowSubscribe";
    public static final String IS_SHOW_ALL_HONOR_WALL = "isShowAllHonorWall";
    public static final String IS_SHOW_RECOMMEND_GAME = "isShowRecommendGame";
    public static final String IS_OPEN_MORE_PAY = "isOpenMorePay";
    public static final String NEW_NOTICE_CACHE = "newNoticeCache";
    public static final String NEW_NOTICE_MESSAGE_COUNT = "new.notice.message.count";
    public static final String GET_NEW_GAME_LIST = "getNewGameList";
    /**
     * "paymethods" is all lower-case. Among the method ids below, "wx" is a prefix of "wxcode", so
     * a startsWith("wx") test matches both.
     */
    public static final String PAY_METHOD_ENABLED = "paymethods";
    public static final String PAY_METHOD_ALI = "ali";
    public static final String PAY_METHOD_WX = "wx";
    public static final String PAY_METHOD_WX_CODE = "wxcode";
    public static final String PAY_METHOD_QQ = "qq";
    public static final String IS_SHOW_AD = "isShowAd";
    /**
     * These three texts end with " exist", preceded by a space, and are compared as whole strings.
     */
    public static final String QQ_UUID_EXIST = "qqUuid exist";
    public static final String NICKNAME_EXIST = "nickname exist";
    public static final String ACCOUNT_EXIST = "account exist";
    public static final String IS_START_APP = "isStartApp";
    public static final String USE_ALL_DECORATION = "use.all.decoration";
    public static final String NEW_USER_ENTER_MINIGAME_TIMES = "new.user.enter.minigame.times";

    public static final String IS_SHOW_REALMS_HINT_POINT = "isShowRealmsHintPoint";
    /**
     * AUTO_REFRESH ("autoRefresh") is a prefix of this and the three keys below, so a startsWith
     * test on it matches all five.
     */
    public static final String AUTO_REFRESH_MAPS = "autoRefreshMaps";
    public static final String AUTO_REFRESH_SKINS = "autoRefreshSkins";
    public static final String AUTO_REFRESH_JS = "autoRefreshJs";
    public static final String AUTO_REFRESH_STUDIO = "autoRefreshStudio";

    /**
     * "giftMessage" prefixes GIFT_MESSAGE_CACHE, and "giftMessageCache" in turn prefixes
     * GIFT_MESSAGE_CACHE_TIME.
     */
    public static final String GIFT_MESSAGE = "giftMessage";
    public static final String GIFT_MESSAGE_CACHE = "giftMessageCache";
    public static final String GIFT_MESSAGE_CACHE_TIME = "giftMessageCacheTime";
    public static final String SEND_GIFT_MESSAGE_ENTITY = "send.gift.message.entity";
    public static final String NEW_GIFT_MESSAGE_COUNT = "new.gift.message.count";
    public static final String PARTNER_DECLARATION = "partner.declaration";
    /**
     * The intent text is the declaration key with "intent." in front.
     */
    public static final String INTENT_PARTNER_DECLARATION = "intent.partner.declaration";
    public static final String COMPATIBLE_VERSIONS = "compatibleVersions";
    public static final String PLATFORM_EVENT_NOTIFICATION = "platformEventNotification";
    public static final String GAME_VERSION_SELECT = "gameVersionSelect";

    public static final String INTENT_SPRINGBOARD_TYPE = "springboardType";

    /**
     * A lower-case sentence, compared exactly like the other reply texts.
     */
    public static final String PLEASE_ENTER_A_NICKNAME = "please enter a nickname";

    public static final String INTENT_UTILS_OPERATION_TYPE = "operationType";
    public static final String INTENT_UTILS_OPERATION_CLOUD_ITEM = "cloudItem";
    public static final String INTENT_UTILS_OPERATION_CLOUD_MAP_ID = "cloudMapId";

    public static final String AREA_LIST = "areaList";
    public static final String INTRODUCE = "introduce";
    /**
     * Starts with a capital "N", unlike the lower-case reply sentences elsewhere.
     */
    public static final String NETWORK_CONNECTION_FAILURE = "Network connection failure";
    public static final String PAY_STATE = "pay.state";

    /*********************************************************/
    /***************    Ranking Page content    **************/
    /*********************************************************/
    public static final String RANKING_ITEM = "ranking.item";
    /**
     * Ranking type: TRIBE.
     */
    public static final String RANKING_TYPE_TRIBE = "clan";
    /**
     * Ranking type: PARTNER.
     */
    public static final String RANKING_TYPE_PARTNER = "partner";
    /**
     * Ranking type: GIFT.
     */
    public static final String RANKING_TYPE_GIFT = "cult";
    /**
     * RANKING_TYPE ("ranking.type") and RANK_TYPE ("rank.type") are different texts, so an entry
     * stored under one is not found under the other.
     */
    public static final String RANKING_TYPE = "ranking.type";
    public static final String RANK_TYPE = "rank.type";
    public static final String NOT_USER_INFO = "no userId info";
    public static final String IS_SHOW_PAY_RESULT = "is.show.pay.result";
    /**
     * Underscored, like LOCAL_DIAMOND_PRICE, which shares the "_price_cache" ending.
     */
    public static final String LOCAL_VIP_PRICE = "vip_price_cache";
    /**
     * This key carries a "tribe_" prefix but TRIBE_CAN_USE_TERRITORY_MANAGE does not, so a prefix
     * test on "tribe_" catches only this one of the two.
     */
    public static final String TRIBE_ENABLE_TERRITORY = "tribe_enable_territory";
    public static final String VIP_TYPE = "vip.type";
    public static final String TRIBE_CAN_USE_TERRITORY_MANAGE = "can_use_territory_manage";
    /**
     *群聊
     */
    public static final String GROUP_CHAT = "group.chat";
    /**
     *群聊id
     */
    public static final String GROUP_CHAT_ID = "group.chat.id";
    /**
     *群聊名称
     */
    public static final String GROUP_CHAT_UPDATE = "group.chat.name";
    /**
     *群聊最大人数
     */
    public static final String GROUP_CHAT_MAX_NUM = "group.chat.max.num";
    public static final String DELETE_BLACK_LIST_MAN = "deleteBlackListMan";
    /**
     * 创建或修改
     */
    public static final String CREATE_OR_CHANGE_TRIBE = "crate.or.change.tribe";
    public static final String CREATE_GROUP_WITH_USER_ID = "create.group.with.user.id";
    /**
     * 修改部落长
     */
    public static final String TRIBE_CHANGE_CHIEF = "tribe.change.chief";
    public static final String CREATE_OR_CHANGE_INVITE = "crate.or.change.invite";
    /**
     * "dress.shop.car" prefixes the two DRESS_SHOP_CAR_ keys below, but not DRESS_SHOP_CURRENCY,
     * which diverges at "cur".
     */
    public static final String DRESS_SHOP_CAR = "dress.shop.car";
    public static final String DRESS_SHOP_CAR_BUY_SUCCESS_PAGE = "dress.shop.car.but.success.page";
    public static final String DRESS_SHOP_CAR_DIAMOND_GOLD = "dress.shop.car.diamond.gold";
    public static final String DRESS_SHOP_CURRENCY = "dress.shop.currency";
    /**
     * "tribe.donate.price" is the whole start of TRIBE_DONATE_PRICE_TIME.
     */
    public static final String TRIBE_DONATE_PRICE = "tribe.donate.price";
    public static final String TRIBE_DONATE_PRICE_TIME = "tribe.donate.price.time";
    public static final String TRIBE_NOTIFICATION_TYPE = "tribe.notification.type";
    public static final String TRIBE_NOTICE_CACHE = "tribe.notice.cache";
    public static final String TRIBE_ID = "tribe.id";
    /**
     * Each slot text is an underscored name, a dot and one digit: 1 for face, hair, tops, pants
     * and shoes, 0 for hat, scarf, glasses and wing.
     */
    public static final String CUSTOM_FACE_1 = "custom_face.1";
    public static final String CUSTOM_HAT_0 = "custom_hat.0";
    public static final String CUSTOM_HAIR_1 = "custom_hair.1";
    public static final String CUSTOM_SCARF_0 = "custom_scarf.0";
    public static final String CUSTOM_GLASSES_0 = "custom_glasses.0";
    public static final String CUSTOM_WING_0 = "custom_wing.0";
    public static final String CLOTHES_TOPS_1 = "clothes_tops.1";
    public static final String CLOTHES_PANTS_1 = "clothes_pants.1";
    public static final String CUSTOM_SHOES_1 = "custom_shoes.1";
    /**
     * Tribe info.
     */
    public static final String TRIBE_INFO = "tribeInfo";
    /**
     * Camel-case key, unlike the dotted tribe keys just above.
     */
    public static final String CULTIVATE_CACHE = "cultivateCache";

    public static final String ACTIVITY_SUPER_PLAYER = "activity.super.player";
    /**
     * Starts with a capital "S", unlike the dotted ACTIVITY_SUPER_PLAYER and
     * BUY_SUPER_PLAYER_SUCCESS_TEXT texts.
     */
    public static final String SUPER_PLAYER_PRICE_INFO_DISPLAY = "SuperPlayerPriceInfoDisplay";
    public static final String BUY_SUPER_PLAYER_SUCCESS_TEXT = "buy.super.player.success.text";
    public static final String IS_SHOW_SUPER_PLAYER = "isShowSuperPlayer";

    public static final String SURVIVAL_INTRODUCE_URL = "survivalIntroduceUrl";

    public static final String ACTIVITY_REALMS = "activity.realms";
    /**
     * The three progress keys share "download.so."; IS_SO_NEED_DOWNLOAD and NEED_DOWNLOAD_SO are
     * different texts with no shared prefix.
     */
    public static final String DOWNLOAD_SO_CURRENT_SIZE = "download.so.current.size";
    public static final String DOWNLOAD_SO_TOTAL_SIZE = "download.so.total.size";
    public static final String DOWNLOAD_SO_PROGRESS = "download.so.progress";
    public static final String IS_SO_NEED_DOWNLOAD = "is.so.need.download";
    public static final String NEED_DOWNLOAD_SO = "need.download.so";
    public static final String PUB_NATIVE_CACHE = "pub.native.cache";
    /**
     * "SubscriptionVipPriceInfo" starts with a capital S and the display key with a lower-case s,
     * so because matching is case-sensitive neither text is a prefix of the other.
     */
    public static final String SUBSCRIPTION_VIP_PRICE_INFO = "SubscriptionVipPriceInfo";
    public static final String SUBSCRIPTION_VIP_PRICE_INFO_DISPLAY = "subscriptionVipPriceInfoDisplay";
    public static final String LOCAL_DIAMOND_PRICE = "diamond_price_cache";
    /**
     * Each pair differs only in "first" or "second"; the first-day keys begin with "firstDay" and
     * the second-day keys with "secondDay".
     */
    public static final String FIRST_DAY_ENTER_BED_WAR = "firstDayEnterBedWar";
    public static final String SECOND_DAY_ENTER_BED_WAR = "secondDayEnterBedWar";
    public static final String FIRST_DAY_ENTER_CLAN_WAR = "firstDayEnterClanWar";
    public static final String SECOND_DAY_ENTER_CLAN_WAR = "secondDayEnterClanWar";
    public static final String FIRST_DAY_ENTER_MINI_GAME = "firstDayEnterMiniGame";
    public static final String SECOND_DAY_ENTER_MINI_GAME = "secondDayEnterMiniGame";

    /**
     * Both end with an underscore, so an appended suffix stays separated: "event_first_day_" + "x"
     * gives "event_first_day_x".
     */
    public static final String EVENT_FIRST_DAY = "event_first_day_";
    public static final String EVENT_SECOND_DAY = "event_second_day_";
    public static final String FIRST_SHOW_MINI_GAME_GUIDE_1 = "first.show.mini.game.guide.1";
    public static final String FIRST_SHOW_MINI_GAME_GUIDE_2 = "first.show.mini.game.guide.2";
    public static final String SEARCH_FRIENDS = "search.friends";
    public static final String JUMP_TO_SPECIFIED_PAGE = "jump.to.specified.page";
    public static final String LOCATION_ID = "locationId";
    public static final String SERVER_LIST = "serverList";
    /**
     * Same text as REQUEST_USER_ID; ARG_TARGET_ID follows the same camelCase form.
     */
    public static final String ARG_USER_ID = "userId";
    public static final String ARG_TARGET_ID = "targetId";
    public static final String VIP_GIVING = "vip.giving";
    /**
     * Holds the same text as LOGIN_RESULTS_NET_CONNECTION_FAILS, so comparing a result against
     * either field matches both.
     */
    public static final String REGISTER_RESULTS_NET_CONNECTION_FAILS = "connectionFails";
    public static final String LOGIN_RESULTS_NET_CONNECTION_FAILS = "connectionFails";
    /**
     * "tribe_data" has no text in common with TRIBE_INFO ("tribeInfo") beyond "tribe".
     */
    public static final String TRIBE_INFO_DATA = "tribe_data";
    public static final String MY_OR_OTHERS_INFO = "me.or.others.info";
    public static final String CHANGE_CLOTHES_INFO = "change.clothes.info";
    /**
     * The two CHANGE_CLOTHES_ id keys share "change.clothes." with CHANGE_CLOTHES_INFO, so a
     * prefix test on that text matches all three.
     */
    public static final String CHANGE_CLOTHES_TYPE_ID = "change.clothes.type.id";
    public static final String CHANGE_CLOTHES_RESOURCE_ID = "change.clothes.resource.id";
    public static final String TRIBE_MAP_UPLOAD_PRICE = "tribe_map_upload_price";
}
