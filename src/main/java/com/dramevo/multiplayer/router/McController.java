/*
 * Keeps one shared controller for the multiplayer room that the game client reports to: it starts
 * the client with the tokens of the chosen room kind, then turns client callbacks into notices,
 * player-list updates and VIP effects. initClient registers this object as the client's handler,
 * so onError, onUserIn, onUserOut, onEnterGame and onVipAnimationDone arrive here. mList and
 * userGamingTimes hold the current players and their join times. VIP enter and exit effects go
 * through a queue played one at a time by FloatViewManager, which calls onVipAnimationDone to
 * advance it. stopClient clears the shared instance so the next newInstance builds a fresh
 * controller.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cd.McEventListener;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.FloatWindow;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import com.dramevo.minecraft.mcfloat.views.FloatViewManager;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PrefUtils2;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;
import com.lanlalin.game.entity.UserData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class McController extends Controller implements McEventListener {

    /**
     * The single shared controller; newInstance fills it, stopClient sets it back to null.
     */
    private static McController object = null;

    private List<SpecialEffect> specialEffects = new ArrayList<>(); // 特效播放队列, 播放队列后的顺序为队列先进先出
    /**
     * Maps a user id to the wall-clock time in milliseconds of that user's latest onUserIn;
     * entries are overwritten on rejoin.
     */
    private Map<Long, Long> userGamingTimes = new HashMap<Long, Long>();
    private MainActivity windowGame; // the game screen this room's window is laid over

    private McController(Context context) {
        super(context);
    }

    public static McController getObject() {
        return object;
    }

    public static void setObject(McController object) {
        McController.object = object;
    }

    /**
     * Returns the existing controller when there is one, only swapping its context, so room state
     * survives a new screen; otherwise builds it.
     */
    public static McController newInstance(Context context) {
        if (object == null) {
            object = new McController(context);
        } else {
            object.setContext(context);
        }
        return object;
    }

    /**
     * Elapsed milliseconds since the user joined, or the fixed 180001 when no join was recorded;
     * e.g. a join stored 5000 ms ago gives 5000.
     */
    public long getUserTime(long userId){
        return (userGamingTimes.get(userId)==null?180001L:System.currentTimeMillis()-userGamingTimes.get(userId));
    }

    @Override
    public void initClient() {
        // isInit makes the whole start run once per controller, so repeated calls do not start the
        // client twice.
        if (!isInit) {
            isInit = true;
            Client.setHandler(this);
            long userId = 0L;
            String nickName = "";
            // Visitors take id and nickname from the guest store, which must be loaded first;
            // signed-in users take them from the account.
            if (PreferenceHelper.getInstance().isVisitor()) {
                VisitorCenter.loadGuestInfo();
                userId = VisitorCenter.newInstance().getUserId();
                nickName = VisitorCenter.newInstance().getNickName();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                nickName = AccountCenter.NewInstance().getNickName();
            }
            // The room kind picks the result object whose version, mode and tokens go to
            // Client.Start; only the host branch passes true as the first argument.
            if (mControllerType == ControllerType.REALMS) {
                // a mini game: the dispatched block server and its check value
                try {
                    mStartMcResultCode = Client.Start(false, nickName, mEnterRealmsResult.getRealms().getDefaultMcVersion(),
                            mEnterRealmsResult.getRealms().getGameMode(), 1, userId, mEnterRealmsResult.getUserToken(),
                            mEnterRealmsResult.getGameAddr(), mEnterRealmsResult.getTimestamp());
                } catch (Exception e) {
                    // Any exception while starting is reported to analytics and message 18825 is
                    // posted after 9000 ms, as for a failed start.
                    MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
                    sendEmptyMessageDelayed(18825, 9000L);
                }
            } else if (mControllerType == ControllerType.CLOUD) {
                // a cloud game runs on its server: everyone, its owner too, joins it as a guest
                try {
                    mStartMcResultCode = Client.Start(false, nickName,
                            mEnterCloudResult.getGameData().getGameVersion(), mEnterCloudResult.getGameData().getGameType(),
                            mEnterCloudResult.getGameData().getNetType(), userId, mEnterCloudResult.getGuestToken(),
                            mEnterCloudResult.getGameAddr(), 0);
                } catch (Exception e) {
                    MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
                    sendEmptyMessageDelayed(18825, 9000L);
                }
            } else if (isHost) {
                try {
                    mStartMcResultCode = Client.Start(true, nickName,
                            mCreateGameResult.getGameData().getGameVersion(), mCreateGameResult.getGameData().getGameType(),
                            mCreateGameResult.getGameData().getNetType(), userId, mCreateGameResult.getHostToken(),
                            mCreateGameResult.getGameAddr(), 0);
                } catch (Exception e) {
                    MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
                    sendEmptyMessageDelayed(18825, 9000L);
                }

            } else {
                try {
                    mStartMcResultCode = Client.Start(false, nickName,
                            mEnterGameResult.getGameData().getGameVersion(), mEnterGameResult.getGameData().getGameType(),
                            mEnterGameResult.getGameData().getNetType(), userId, mEnterGameResult.getGuestToken(),
                            mEnterGameResult.getGameAddr(), 0);
                    // A visitor joining someone else's room stores that host and game in the
                    // visitor cache.
                    if (PreferenceHelper.getInstance().isVisitor()) {
                        CacheManage.getInstance().addVisitorCache(getHostName(), getGameData());
                    }
                } catch (Exception e) {
                    MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
                    sendEmptyMessageDelayed(18825, 9000L);
                }
            }
            // A non-zero start result takes the same delayed 18825 path as an exception.
            if (mStartMcResultCode != 0) {
                sendEmptyMessageDelayed(18825, 9000L);
            }
        }
    }

    @Override
    public void updateGuestInfo(final UserData item) {
        // Fetches follow and friend state asynchronously; on failure both flags become false, and
        // either way the player list is redrawn when its adapter exists.
        WebApi.getRelation(mContext, item.getUserId(), new ApiCallback<Relation>() {
            @Override
            public void onSuccess(Relation result) {
                item.setIsFollower(result.isFollow());
                item.setIsFriend(result.isFriend());
                if (PlayerListAdapter.getInstance() != null) {
                    PlayerListAdapter.getInstance().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errMsg) {
                item.setIsFollower(false);
                item.setIsFriend(false);
                if (PlayerListAdapter.getInstance() != null) {
                    PlayerListAdapter.getInstance().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onError(int code) {
        log(" onError " + code);
        FloatViewManager floatViewManager = FloatViewManager.getInstance();
        // Every error code is uploaded and logged before any notice is chosen.
        dataUpload("server", code);

        EventLogger.logEvent("McController", "onError: " + String.valueOf(code));
        if (mContext != null) {
            // Without a float view the game overlay is not up yet, so only the launch screen can
            // react, by showing its loading view and a network error dialog.
            if (floatViewManager == null) {
                if (mContext instanceof StartMcActivity) {
                    ((StartMcActivity) mContext).setLoadingVisible(true);
                    showDialog(mContext.getString(R.string.networkErr));
                    EventLogger.logEvent("RealmsLinkRouterResult", "StartMcActivity McController:" + String.valueOf(code));
                }
            } else {
                // Codes -1, -3, -11, -12 and -51 are silent; codes not listed fall to the default
                // network error notice.
                switch (code) {
                    case -1:
                        break;
                    case -2:
                        floatViewManager.showNotice(mContext.getString(R.string.networkErr), true);
                        break;
                    case -3:
                        break;
                    case -13:
                        floatViewManager.showNotice(mContext.getString(R.string.networkErr), true);
                        EventLogger.logEvent("RealmsLinkRouterResult", "Other McController:" + String.valueOf(code));
                        break;
                    case -11:
                        break;
                    case -12:
                        break;
                    case -31:
                        // Only the host gets a notice for -31.
                        if (isHost()) {
                            if (PreferenceHelper.getInstance().getBoolean("coupleGameHideFloat", false)) {
                                floatViewManager.showNotice(mContext.getString(R.string.float_couple_game_close_server), true);
                            } else {
                                floatViewManager.showNotice(mContext.getString(R.string.disconnectForServer), true);
                            }
                        }
                        break;
                    case -32:
                        if (PreferenceHelper.getInstance().getBoolean("coupleGameHideFloat", false)) {
                            floatViewManager.showNotice(mContext.getString(R.string.float_couple_game_close_server), true);
                        } else {
                            floatViewManager.showNotice(mContext.getString(R.string.close_server), true);
                        }
                        if (AnalyticsSwitch.isEnabled() && AdPrefs.isEnabled()) {
                            AdPrefs.setEnabled(true);
                            EventLogger.logEvent("Newenterroomlesshalfminute", "Byroomclosed");
                        }
                        break;
                    case -33:
                        // Signed-in non-VIP users see a different kick text from everyone else.
                        if (AccountCenter.isLogin() && !AccountCenter.getObject().isVip()) {
                            floatViewManager.showKickNotice(mContext.getString(R.string.float_kick_msg), true);
                        } else {
                            floatViewManager.showKickNotice(mContext.getString(R.string.kick_out_msg), true);
                        }
                        if (AnalyticsSwitch.isEnabled() && AdPrefs.isEnabled()) {
                            AdPrefs.setEnabled(true);
                            EventLogger.logEvent("Newenterroomlesshalfminute", "Bykickout");
                        }
                        Intent intent;
                        // mContext must be an Activity here; the kick flag is put on its intent, a
                        // new one if it has none, and the activity result is set to 115 with that
                        // intent.
                        if (((Activity) mContext).getIntent() == null) {
                            intent = new Intent();
                        } else {
                            intent = ((Activity) mContext).getIntent();
                        }
                        intent.putExtra("KickOut", true);
                        MainActivity.mInstance.setIsKick(true);
                        ((Activity) mContext).setIntent(intent);
                        ((Activity) mContext).setResult(115, intent);
                        break;
                    case -34:
                        floatViewManager.showNotice(mContext.getString(R.string.aLongDistanceLogin), true);
                        break;
                    case -35:
                        // A guest whose host closed the room also has the server list deleted; the
                        // host just sees the room-closed notice.
                        if (!isHost()) {
                            deleteServerList();
                            floatViewManager.showNotice(mContext.getString(R.string.disconnectForHost), true);
                            EventLogger.logEvent("Adoutbyroomclosed");
                        }
                        if (isHost()) {
                            floatViewManager.showNotice(mContext.getString(R.string.closeRoom), true);
                        }
                        break;
                    case -51:
                        break;
                    case -52:
                        // The same -52 code means a start timeout for the host but a network error
                        // for a guest.
                        if (isHost()) {
                            floatViewManager.showNotice(mContext.getString(R.string.startGameTimeOut), true);
                        } else {
                            floatViewManager.showNotice(mContext.getString(R.string.networkErr), true);
                        }

                        break;
                    default:
                        floatViewManager.showNotice(mContext.getString(R.string.networkErr), true);
                        break;
                }
            }
        }
    }

    @Override
    public void onAnnounce(String msg) {
        FloatViewManager floatViewManager = FloatViewManager.getInstance();
        if (floatViewManager != null) {
            floatViewManager.showNotice(msg, false);
        }
    }

    @Override
    public void onCustomMsgResult(CustomMsgResult result) {
        // Type 1 shows the message in a confirm dialog, type 3 the befriend dialog; other types
        // are ignored.
        switch (result.getType()) {
            case 1:
                showConfirmDialog(result.getMsg());
                break;
            case 3:
                showBecomeFriendDialog();
                break;
        }
    }

    @Override
    public void onUserIn(String userValue) {
        try {
            // The joining user arrives as JSON; a parse failure lands in the catch and only
            // reports to analytics.
            UserData item = new com.google.gson.Gson().fromJson(userValue, UserData.class);
            // Any entry with the same user id is removed before appending, so a rejoin leaves one
            // entry for that user.
            Iterator<UserData> it = mList.iterator();
            while (it.hasNext()) {
                UserData temp = it.next();
                if (temp.getUserId() == item.getUserId()) {
                    it.remove();
                    break;
                }
            }
            mList.add(item);
            userGamingTimes.put(item.getUserId(),System.currentTimeMillis());
            // Relations are fetched only when both the joining user and the local user are not
            // visitors; that fetch redraws the list itself, so the else branch redraws directly.
            if (item.getVisitor() == 0 && isVisitor == false) {
                updateGuestInfo(item);
            } else {
                if (PlayerListAdapter.getInstance() != null) {
                    PlayerListAdapter.getInstance().notifyDataSetChanged();
                }
            }
            // VIP users get an enter effect unless the isCloseVip preference is false; it defaults
            // to true.
            if (item.getVip()!=0&&PrefUtils2.getBooleanOr("isCloseVip", true)) {
                addVipSpecialEffect(new SpecialEffect(item.getNickName(), true, item.getVip()));
            }
        } catch (Exception ex) {
            MobclickAgent.onEvent(mContext, "onError", "McController onUserIn");
        }

    }

    @Override
    public void onUserOut(long userId) {
        try {
            // Entries are matched by rId, not by user id; the loop breaks straight after removing
            // so the iterator is never advanced over the changed list, and only the first match
            // goes.
            for (UserData item : mList) {
                if (item.getrId() == userId) {
                    mList.remove(item);
                    if (item.getVip()!=0&&PrefUtils2.getBooleanOr("isCloseVip", true)) {
                        addVipSpecialEffect(new SpecialEffect(item.getNickName(), false, item.getVip()));
                    }
                    break;
                }
            }
            if (PlayerListAdapter.getInstance() != null) {
                PlayerListAdapter.getInstance().notifyDataSetChanged();
            }
        } catch (Exception ex) {
            MobclickAgent.onEvent(mContext, "onError", "McController onUserOut");
        }
    }

    /**
     * The game has entered its world: a realm gets its window, an online or cloud room the float
     * icon with its menu, over the game screen; the player joins the room's chat room, which stop()
     * leaves.
     */
    @Override
    public void onEnterGame() {
        MainActivity game = MainActivity.mInstance;
        // the game enters a world again on the same screen: its window is already there
        if (game == null || game == windowGame) {
            return;
        }
        // Recording the screen here makes later calls for the same MainActivity return early.
        windowGame = game;
        String chatRoomId;
        if (mControllerType == ControllerType.REALMS) {
            new RealmsWindow(game);
            chatRoomId = mEnterRealmsResult.getChatRoomId();
        } else {
            new FloatWindow(game, mControllerType == ControllerType.CLOUD);
            chatRoomId = mChatRoomId;
        }
        // The broadcast is limited to this app's package and carries the realm's chat room id or
        // the controller's own.
        game.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.enter.chat.room")
                .setPackage(game.getPackageName()).putExtra("chatRoomId", chatRoomId));
    }

    @Override
    public void stopClient() {
        // Clearing the shared instance makes the next newInstance build a new controller; both
        // overlay kinds are released since either may be showing.
        object = null;
        FloatViewManager.release();
        RealmsWindow.release();
    }

    @Override
    public void onVipAnimationDone() {
        // The finished effect is still at the head of the queue, so it is removed before the next
        // one starts.
        removeVipSpecialEffect();
        if (specialEffects.size() != 0) {
            doVipSpecialEffectInBackground();
        }
    }

    /*
        在队列中添加特效
     */
    public void addVipSpecialEffect(SpecialEffect effect) {
        if (specialEffects != null) {
            // Playback starts only when the queue goes from empty to one; later effects wait for
            // onVipAnimationDone. E.g. A then B join: A plays at once, B waits, A finishes, A is
            // removed, B plays.
            specialEffects.add(effect);
            if (specialEffects.size() == 1) {
                doVipSpecialEffectInBackground();
            }
        }
    }

    /*
        移除正在播放的第一个特效
     */
    public void removeVipSpecialEffect() {
        if (specialEffects != null && specialEffects.size() > 0) {
            specialEffects.remove(0);
        }
    }

    /*
        进行队列中第一个特效播放
     */
    public void doVipSpecialEffectInBackground() {
        FloatViewManager floatViewManager = FloatViewManager.getInstance();
        // Nothing plays while no float view manager exists; the head stays queued.
        if (floatViewManager != null && specialEffects.size() > 0) {
            SpecialEffect effect = specialEffects.get(0);
            // The effect's enter flag picks the enter or the exit animation; this controller is
            // passed as the listener that is told when it ends.
            if (effect.isEnterGame()) {
                floatViewManager.playEnterEffect(effect, this);
            } else {
                floatViewManager.playExitEffect(effect, this);
            }
        }
    }
}
