/*
 * Declares only public static final String constants, with no methods and no state. Most values
 * start with "com.cd.minecraft.mclauncher." but several groups use a different prefix or none at
 * all. Android intent filters and equals checks compare the whole string exactly, so a sender and
 * a receiver must use the same constant, and two values that differ by a single segment never
 * match each other.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Only holds constants; an instance of this class has no fields of its own.
 */
public class BroadCastType {
    public static final String BROADCAST_ON_REFRESH = "com.cd.minecraft.mclauncher.on.refresh";
    public static final String BROADCAST_DRESS_SHOP_TAKE_OUT_CLOTHES = "com.cd.minecraft.mclauncher.dress.shop.take.out.clothes";
    /**
     * Differs from BROADCAST_DRESS_SHOP_TAKE_OUT_CLOTHES only by the missing "dress.shop" segment,
     * so a receiver registered for one never gets the other.
     */
    public static final String BROADCAST_TAKE_OUT_CLOTHES = "com.cd.minecraft.mclauncher.take.out.clothes";
    public static final String BROADCAST_NEED_UPDATE = "com.cd.minecraft.mclauncher.need.update";

    /**
     * The three download values differ only in their last word, so a filter that must see success,
     * failure and progress has to list all three actions.
     */
    public static final String BROADCAST_DOWNLOAD_SUCCESS = "com.cd.minecraft.mclauncher.download.success";
    public static final String BROADCAST_DOWNLOAD_FAILED = "com.cd.minecraft.mclauncher.download.failed";
    public static final String BROADCAST_DOWNLOAD_PROGRESS = "com.cd.minecraft.mclauncher.download.progress";

    public static final String BROADCAST_DRESS_SHOP_USE_CLOTHES = "com.cd.minecraft.mclauncher.dress.shop.use.clothes";
    /**
     * BROADCAST_USE_CLOTHES and BROADCAST_DRESS_SHOP_USE_CLOTHES are separate actions, as with the
     * take-out pair above.
     */
    public static final String BROADCAST_USE_CLOTHES = "com.cd.minecraft.mclauncher.use.clothes";
    /**
     * Shares the "use." start with BROADCAST_USE_CLOTHES, but exact matching keeps the two apart.
     */
    public static final String BROADCAST_USE_ALL_CLOTHES = "com.cd.minecraft.mclauncher.use.all.clothes";
    public static final String BROADCAST_DRESS_SHOP_CHANGE_CURRENCY = "com.cd.minecraft.mclauncher.dress.shop.change.currency";
    public static final String BROADCAST_GOTO_DRESS = "com.cd.minecraft.mclauncher.goto.dress";
    public static final String BROADCAST_GOTO_UPDATE = "com.cd.minecraft.mclauncher.goto.update";
    public static final String BROADCAST_SIGN_IN_TRIBE = "com.cd.minecraft.mclauncher.sing.in.tribe";

    /**
     * Most values in this group carry an "action." segment after the prefix; those without it,
     * such as LOAD_FRIEND_COMPLETE, are still matched as whole strings.
     */
    public static final String BROADCAST_PAY_SUCCESS = "com.cd.minecraft.mclauncher.action.pay.success";
    public static final String ADD_GROUP_CHAT = "com.cd.minecraft.mclauncher.action.add.group.chat";
    public static final String REMOVE_GROUP_CHAT = "com.cd.minecraft.mclauncher.action.remove.group.chat";
    public static final String LOAD_FRIEND_COMPLETE = "com.cd.minecraft.mclauncher.load.friend.complete";
    public static final String BROADCAST_ADD_TO_BLACK_LIST = "com.cd.minecraft.mclauncher.add.to.black.list";
    /**
     * The value ends in "rename.group.chat" although the constant's name says update; receivers
     * see only the value.
     */
    public static final String UPDATE_GROUP_CHAT = "com.cd.minecraft.mclauncher.action.rename.group.chat";
    public static final String BROADCAST_TRIBE_NOTICE = "com.cd.minecraft.mclauncher.action.tribe.notice";
    public static final String REGISTRATION_COMPLETE = "com.cd.minecraft.mclauncher.registration_complete";
    public static final String RESET_GIFT_MESSAGE_HINT = "com.cd.minecraft.mclauncher.action.reset.gift.message.hint";
    /**
     * The value is "action.new.follower", with no reset segment in it.
     */
    public static final String RESET_NEW_FOLLOWER = "com.cd.minecraft.mclauncher.action.new.follower";
    public static final String RESET_NEW_NOTICE_HINT = "com.cd.minecraft.mclauncher.action.reset.new.notice.hint";
    public static final String CIRCLE_DELETE_GOOD = "com.cd.minecraft.mclauncher.action.circle.delete.good";
    public static final String CIRCLE_UPDATE_GOOD = "com.cd.minecraft.mclauncher.action.circle.update.good";
    /**
     * UPDATE_FRIEND_LIST_UI and UPDATE_BLACK_LIST_UI both end in ".onUiChange", unlike the other
     * values here.
     */
    public static final String UPDATE_FRIEND_LIST_UI = "com.cd.minecraft.mclauncher.action.update.friend.list.onUiChange";
    public static final String BROADCAST_CHAT_MESSAGE_UNREAD_NUMBER = "com.cd.minecraft.mclauncher.chat.message.unread.number";
    public static final String UPDATE_BLACK_LIST_UI = "com.cd.minecraft.mclauncher.action.update.black.list.onUiChange";
    public static final String BROADCAST_THIRD_PART_PAY_RESULT = "com.cd.minecraft.mclauncher.third.part.pay.result";
    public static final String BROADCAST_BUY_DRESS_SUCCESS = "com.cd.minecraft.mclauncher.buy.dress.success";


    /**
     * This group, except BROADCAST_TYPE_UPDATE_VIP, uses the prefix
     * "com.cd.minecraft.mclauncheraction." with no dot before "action". It therefore never equals
     * a value written as "com.cd.minecraft.mclauncher.action.".
     */
    public static final String BROADCAST_TYPE_CREATE_TRIBE = "com.cd.minecraft.mclauncheraction.create.tribe";
    public static final String BROADCAST_TYPE_JOIN_TRIBE = "com.cd.minecraft.mclauncheraction.join.tribe";
    public static final String BROADCAST_TYPE_EXIT_TRIBE = "com.cd.minecraft.mclauncheraction.exit.tribe";
    public static final String BROADCAST_TYPE_PAY = "com.cd.minecraft.mclauncheraction.pay";
    public static final String BROADCAST_TYPE_WE_CHAT_PAY = "com.cd.minecraft.mclauncheraction.we.chat.pay";
    public static final String BROADCAST_TYPE_UPDATE_TRIBE = "com.cd.minecraft.mclauncheraction.update.tribe";
    /**
     * Unlike its neighbours, this value uses the plain "com.cd.minecraft.mclauncher." prefix.
     */
    public static final String BROADCAST_TYPE_UPDATE_VIP = "com.cd.minecraft.mclauncher.update.vip";
    public static final String BROADCAST_TYPE_TRIBE_INFO_REFRESH = "com.cd.minecraft.mclauncheraction.tribe.info.refresh";
    public static final String BROADCAST_SUPER_PLAYER_SUCCESS = "com.cd.minecraft.mclauncher.super.player.success";

    public static final String BROADCAST_SEND_RONG_GIFT_MESSAGE = "com.cd.minecraft.mclauncher.send.rong.gift.message";


    /**
     * The finish and failure values for recommended games use the long
     * "android.intent.action.Download.Recommend.Game." form, while the progress value uses the
     * short "DownloadGameProgress" form. The McVersion trio below follows the same split.
     */
    public static final String DOWNLOAD_GAME_FINISH = "com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Finish";
    public static final String DOWNLOAD_GAME_PROGRESS = "com.cd.minecraft.mclauncher.DownloadGameProgress";
    public static final String DOWNLOAD_GAME_FAILED = "com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Failure";

    public static final String DOWNLOAD_FINISH = "com.cd.minecraft.mclauncher.android.intent.action.Download.McVersion.Finish";
    public static final String DOWNLOAD_PROGRESS = "com.cd.minecraft.mclauncher.DownloadProgress";
    public static final String DOWNLOAD_FAILED = "com.cd.minecraft.mclauncher.android.intent.action.Download.McVersion.Failure";

    /**
     * The recommended-game failure value says "RecommendVersion", while RECOMMEND_GAME_COPY_FINISH
     * says "RecommendGame". The pair does not share the same wording after "Recommend".
     */
    public static final String RECOMMEND_GAME_COPY_FAILED = "com.cd.minecraft.mclauncher.RecommendVersionCopyFailed";
    public static final String MC_VERSION_COPY_FAILED = "com.cd.minecraft.mclauncher.McVersionCopyFailed";

    public static final String RECOMMEND_GAME_COPY_FINISH = "com.cd.minecraft.mclauncher.RecommendGameCopyFinish";
    /**
     * The value shortens to "mcVCopyFinish", unlike "McVersionCopyFailed" in the failure constant.
     */
    public static final String MC_VERSION_COPY_FINISH = "com.cd.minecraft.mclauncher.mcVCopyFinish";

    public static final String NOTICE_INFO = "com.cd.minecraft.mclauncher.noticeInfo";

    /**
     * This value and emDialog have no package prefix, unlike most constants here.
     */
    public static final String emRefresh_Host_List = "BD_Refresh_Host_List";
    /**
     * Same string as Android's Intent.ACTION_PACKAGE_ADDED, which the system sends when an app
     * package is installed. It can therefore register for that system broadcast.
     */
    public static final String emPackageAdded = "android.intent.action.PACKAGE_ADDED";
    public static final String emDialog = "BD_Dialog";
    /**
     * Three start values share the "oversea_BD_Start_MC" stem. Exact matching means a receiver for
     * emStart_MC does not get the Realms or Tribe variants.
     */
    public static final String emStart_MC = "com.cd.minecraft.mclauncher.oversea_BD_Start_MC";
    public static final String emStart_MC_For_Realms = "com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Realms";
    public static final String emStart_MC_For_Tribe = "com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Tribe";

    /**
     * This value and the names below, through emToolsImportFailure, are bare names with no package
     * prefix.
     */
    public static final String emPullToRefresh = "Pull_To_Refresh";
    public static final String emPullToRefreshDone = "Pull_To_Refresh_Done";
    public static final String emRefreshMapItem = "Refresh_Map_Item";
    public static final String emLoadMoreMapItem = "Load_More_Map_Item";

    public static final String emNotifySearch = "Notify_Search";

    /**
     * Success and failure outcomes use separate constants, such as emPlayGameTime and
     * emPlayGameTimeFailure, so a listener that wants both must handle each value.
     */
    public static final String emInstall = "installSuccessful";
    public static final String emFastMobileServer = "fastMobileServer";
    public static final String emInvitationFriends = "invitationFriends";
    public static final String emPlayGameTime = "playGameTimeSuccessful";
    public static final String emPlayGameTimeFailure = "playGameTimeFailure";
    public static final String emPlatformTime = "platformTimeSuccessful";
    public static final String emPlatformTimeFailure = "platformTimeFailure";
    public static final String emFansAndFocus = "fansAndFocusSuccessful";
    public static final String emFansAndFocusFailure = "fansAndFocusFailure";
    public static final String emQuitFansAndFocus = "quitFansAndFocusSuccessful";
    public static final String emToolsSkin = "Tools_Skin";
    public static final String emToolsMap = "Tools_Map";
    public static final String emToolsPlugin = "Tools_Plugin";
    public static final String emToolsImportSuccessful = "Tools_Import_Successful";
    public static final String emToolsImportFailure = "Tools_Import_Failure";
    /**
     * The unzip values use the full package prefix again, unlike the other Tools_ names above.
     */
    public static final String emToolsUnZipSuccessful = "com.cd.minecraft.mclauncher.Tools_Un_Zip_Successful";
    public static final String emToolsUnZipFailure = "com.cd.minecraft.mclauncher.Tools_Un_Zip_Failure";

    public static final String emAdvertisingDownloadSuccessful = "com.cd.minecraft.mclauncher.advertisingDownloadSuccessful";

    // 启动开服应用
    public static final String CREATE_GAME = "com.cd.minecraft.mclauncher.intent.action.game.create";
    // MC的返回
    public static final String CREATE_GAME_RESULT = "com.cd.minecraft.mclauncher.intent.action.game.create.result";
    // 注册开服任务
    public static final String CREATE_START_MC = "com.cd.minecraft.mclauncher.intent.action.create.game.start";
    /**
     * Cloud create and its result follow the same "intent.action." pattern as CREATE_GAME and
     * CREATE_GAME_RESULT, with "cloud" in place of "game".
     */
    public static final String CREATE_CLOUD = "com.cd.minecraft.mclauncher.intent.action.cloud.create";
    public static final String CREATE_CLOUD_RESULT = "com.cd.minecraft.mclauncher.intent.action.cloud.create.result";

    // 加入开服启动应用
    public static final String ENTER_GAME = "com.cd.minecraft.mclauncher.intent.action.game.enter";
    // MC的返回
    public static final String ENTER_GAME_RESULT = "com.cd.minecraft.mclauncher.intent.action.game.enter.result";
    // 注册加入开服任务
    public static final String ENTER_START_MC = "com.cd.minecraft.mclauncher.intent.action.enter.game.start";
    /**
     * Cloud counterpart of ENTER_GAME, paired with ENTER_CLOUD_RESULT below.
     */
    public static final String ENTER_CLOUD = "com.cd.minecraft.mclauncher.intent.action.cloud.enter";
    public static final String ENTER_CLOUD_RESULT = "com.cd.minecraft.mclauncher.intent.action.cloud.enter.result";

    //使用道具
    public static final String BROADCAST_TYPE_USE_PROPS = "com.cd.minecraft.mclauncher.intent.action.use.props";

    //使用喇叭
    public static final String BROADCAST_TYPE_SPEAKER = "com.cd.minecraft.mclauncher.intent.action.speaker";

    //悬浮窗赠送礼物
    public static final String BROADCAST_TYPE_FLOAT_GIFT_GIVING = "com.cd.minecraft.mclauncher.intent.action.float.gift.giving";

    //悬浮窗赠送礼物返回
    public static final String BROADCAST_TYPE_FLOAT_GIFT_GIVING_RESULTS = "com.cd.minecraft.mclauncher.intent.action.float.gift.giving.results";

    //收到私信
    public static final String FLOAT_CHAT_RECEIVE_NEW_PRIVATE_MSG = "com.cd.minecraft.mclauncher.float.chat.get.new.msg";

    //飘聊
    public static final String FLOAT_CHAT_GET_CONVERSATION_LIST = "com.cd.minecraft.mclauncher.float.chat.get.conversation.list";
    /**
     * Paired with FLOAT_CHAT_GET_CONVERSATION_LIST above; the two differ only in the last segment,
     * "conversation.list" versus "msg.list".
     */
    public static final String FLOAT_CHAT_GET_MSG_LIST = "com.cd.minecraft.mclauncher.float.chat.get.msg.list";

    //执行一次任务逻辑
    public static final String FLOAT_TIME_TASK = "com.cd.minecraft.mclauncher.intent.action.float.task";

    //执行邀请上线
    public static final String BROADCAST_TYPE_FLOAT_INVITE_ONLINE = "com.cd.minecraft.mclauncher.intent.action.float.invite.online";

    //Pm invite Dialog
    public static final String FLOAT_PM_INVITE_SHOW_DIALOG = "com.cd.minecraft.mclauncher.floatPMInviteShowDialog";
    /**
     * Differs from FLOAT_PM_INVITE_SHOW_DIALOG only by the "PM" part. Both are camel-case words
     * with no dots between them.
     */
    public static final String FLOAT_INVITE_SHOW_DIALOG = "com.cd.minecraft.mclauncher.floatInviteShowDialog";

    //新礼物
    public static final String BROADCAST_TYPE_NEW_GIFT = "com.cd.minecraft.mclauncher.intent.action.new.gift";

    //没找到MCSO
    public static final String BROADCAST_TYPE_NOT_FOUND_MC_SO = "com.cd.minecraft.mclauncher.intent.action.not.found.mc.so";

    //开始发送计时标签
    public static final String TIMER_SENDING = "com.cd.minecraft.mclauncher.timeSend";

    //计时发送结束
    public static final String TIMER_SEND_END = "com.cd.minecraft.mclauncher.timeEnd";

    // 更新用户信息
    public static final String UPDATE_USER_INFO = "com.cd.minecraft.mclauncher.updateUserInfo";

}
