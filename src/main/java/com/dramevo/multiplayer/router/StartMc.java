/*
 * Holds the state of one game session and sends the broadcasts that start the game for it. A
 * singleton instance is filled through chained setters with the result of a create, join, cloud,
 * realms or territory entry; only the first three also set the shared GameData. Each start path
 * sets the player name, serializes its result with Gson into PreferenceHelper's config info,
 * broadcasts an intent with a controller type and optional update extras, and then flags the
 * session as in game. Online and cloud starts run on a worker thread after an optional delay,
 * realms and territory run on the caller's thread, and leaveGame ends the session and drops the
 * singleton.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dramevo.minecraft.launcher.ApkVersion;
import com.cd.minecraft.mclauncher.utils.GameUtils;
import com.dramevo.minecraft.mceditor.MapManager;
import com.cd.minecraft.mclauncher.utils.ServerManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import app.event.LoginStreak;

import io.rong.imkit.util.ChatRoom;

import java.util.Timer;
import java.util.TimerTask;

public class StartMc {

    /**
     * Local copy of the in-game flag; setInGame also mirrors it into ChatRoom.isInGame.
     */
    private boolean isInGame = false;
    /**
     * Game data from the last create, join or cloud result. createChatRoom and leaveGame use its
     * id as the chat room id.
     */
    private GameData mGameData = null;
    private EnterGameResult mEnterGameResult = null;
    private CreateGameResult mCreateGameResult = null;
    private EnterCloudResult mEnterCloudResult = null;
    private EnterRealmsResult mEnterRealmsResult = null;
    private EnterTerritoryResult mEnterTerritoryResult = null;
    private Context mContext;
    /**
     * Shared instance. newInstance creates it, and leaveGame resets it to null so the next session
     * starts from a new object.
     */
    private static StartMc mMe = null;

    public StartMc(Context c)
    {
        mContext = c;
    }

    /**
     * Reuses the existing instance and only replaces its context, so state set for a session
     * survives until leaveGame.
     */
    public static StartMc newInstance(Context c)
    {
        if (mMe == null) {
            mMe = new StartMc(c);
        } else {
            mMe.setContext(c);
        }
        return mMe;
    }

    public void setContext(Context c)
    {
        mContext = c;
    }

    public StartMc setCreateGameResult(CreateGameResult createGameResult)
    {
        mCreateGameResult = createGameResult;
        mGameData = createGameResult.getGameData();
        return this;
    }

    public StartMc setEnterGameResult(EnterGameResult enterGameResult)
    {
        mEnterGameResult = enterGameResult;
        mGameData = enterGameResult.getGameData();
        return this;
    }

    public StartMc setEnterCloudResult(EnterCloudResult enterCloudResult)
    {
        mEnterCloudResult = enterCloudResult;
        mGameData = enterCloudResult.getGameData();
        return this;
    }
    
    /**
     * Unlike the create, join and cloud setters, this setter and the territory setter leave
     * mGameData unchanged.
     */
    public StartMc setEnterRealmsResult(EnterRealmsResult enterRealmsResult){
    	mEnterRealmsResult = enterRealmsResult;
		return this;
	}

    public StartMc setEnterTerritoryResult(EnterTerritoryResult enterTerritoryResult){
        mEnterTerritoryResult = enterTerritoryResult;
        return this;
    }

    public void setInGame(boolean isInGame) {
        this.isInGame = isInGame;
        ChatRoom.isInGame = isInGame;
    }

    public boolean isInGame() {
        return isInGame;
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by both the enter path and the start path; startTimer reads it to pick which event to
     * schedule.
     */
    private boolean isHost;
    public void enterMcPeFroOnline(final boolean isHost)
    {
        // Must be set before startTimer, which uses it to choose between the 2 minute host event
        // and the 30 second guest event.
        this.isHost = isHost;
        //进入游戏后定时上报停留事件
        if(AnalyticsSwitch.isEnabled())
        {
            startTimer();
        }

        LoginStreak.startLoginTimer();

        new Thread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    // Launches from these three screens wait 350 ms first, while any other context
                    // starts at once. An interrupted sleep is ignored.
                    if ((mContext.getClass().getName().contains("SpringboardActivity")
                            || mContext.getClass().getName().contains("SearchActivity")) || mContext.getClass().getName().contains("ConversationActivity")) {
                        Thread.sleep(350);
                    }
                } catch (Exception ex) {}
                // Runs on this worker thread, so startMcPeFroOnline and its broadcast happen off
                // the main thread. Errors there reach the user only through msg, which posts back
                // to the UI thread.
                startMcPeFroOnline(isHost,false);
            }
        }).start();
    }

    /**
     * Always waits 200 ms and, unlike the online path, starts no analytics or login timer. isCloud
     * picks the cloud result and the CLOUD controller type.
     */
    public void enterMcPeFroCloud(final boolean isHost,final boolean isCloud)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (Exception ex) {}
                startMcPeFroOnline(isHost,isCloud);
            }
        }).start();
    }

    /**
     * Requires setEnterTerritoryResult first, runs on the caller's thread, and takes the player
     * name from that result.
     */
    public void startMcPeFroTribe() {
        GameUtils.getInstance().setServerVisibility();
        GameUtils.getInstance().setDisableXboxLogin();
        String userName = mEnterTerritoryResult.getUserName();
        GameUtils.getInstance().setName(userName);

        String configInfo = new com.google.gson.Gson().toJson(mEnterTerritoryResult);

        ToastUtils2.cancel();
        Intent intent = new Intent("com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Tribe");
        intent.putExtra("controllerType", ControllerType.TERRITORY);
        // The config is stored in preferences, not in the intent; the intent carries only the
        // controller type and the update extras.
        PreferenceHelper.getInstance().setConfigInfo(configInfo);

        // Update extras are added only when a non-zero MC version id is stored. The zip path is
        // looked up by that id and sent with the current app version name.
        if (PreferenceHelper.getInstance().getMcVersionId() != 0) {
            intent.putExtra("updateVersion", AppInfoUtil.getVersionName(mContext));
            long mcVersionId = PreferenceHelper.getInstance().getMcVersionId();
            intent.putExtra("updateZipPath", PreferenceHelper.getInstance().getUpdateZipPath(mcVersionId));
        }
        // Without a context the broadcast is sent through the App instance, so a start still fires
        // after the context was cleared.
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }
        setInGame(true);
    }

    public void startMcPeFroRealms() {
        GameUtils.getInstance().setServerVisibility();
        GameUtils.getInstance().setDisableXboxLogin();
        String userName = mEnterRealmsResult.getUserName();
        GameUtils.getInstance().setName(userName);

        String configInfo = new com.google.gson.Gson().toJson(mEnterRealmsResult);
        ToastUtils2.cancel();
        Intent intent = new Intent("com.cd.minecraft.mclauncher.oversea_BD_Start_MC_For_Realms");

        // Either block-man flag on the realm switches the controller type to BLOCK_MAN; otherwise
        // REALMS is used.
        if(mEnterRealmsResult.getRealms().isStartBlockMan() || mEnterRealmsResult.getRealms().isStartBlockManOverseas()){
            intent.putExtra("controllerType", ControllerType.BLOCK_MAN);
        }else{
        	intent.putExtra("controllerType", ControllerType.REALMS);
        }
        PreferenceHelper.getInstance().setConfigInfo(configInfo);

        if (PreferenceHelper.getInstance().getMcVersionId() != 0) {
            intent.putExtra("updateVersion", AppInfoUtil.getVersionName(mContext));
            long mcVersionId = PreferenceHelper.getInstance().getMcVersionId();
            intent.putExtra("updateZipPath", PreferenceHelper.getInstance().getUpdateZipPath(mcVersionId));
        }
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }
        setInGame(true);
    }

    /**
     * Called on the worker thread from both enter methods. Hosts prepare the current map first,
     * while guests only turn off level auto-load.
     */
    private void startMcPeFroOnline(boolean isHost,boolean isCloud)
    {
        this.isHost = isHost;
        if (isHost)
        {
            ApkVersion currentVersion = ApkVersion.fromVersionString(AppInfoUtil.getVersionName(mContext));
            // Packs the app version into one number as major*100 + minor*10 + patch. For example,
            // 1.5.0 gives 150 and turns auto-load off, while 1.4.9 gives 149 and keeps it on.
            int version = currentVersion.getMajor() * 100 + currentVersion.getMinor() * 10 + currentVersion.getPatch();
            if (version >= 150) {
                GameUtils.getInstance().SetAutoLoadLevel(false);
            } else {
                GameUtils.getInstance().SetAutoLoadLevel(true);
            }
            // If the current map cannot be set first, the user gets a parse-error toast, auto-load
            // is turned off, and the method returns before any name, config or broadcast is set.
            // The game then does not start and the in-game flag stays unchanged.
            try {
                MapManager.getInstance().getCurrentMap().SetMapInFirst();
            } catch (Exception e) {
                msg(mContext.getString(com.cd.minecraft.mclauncher.R.string.other_map_parse_error));
                GameUtils.getInstance().SetAutoLoadLevel(false);
                return;
            }
            // Repair failures are only logged, and the launch continues.
            try {
                MapManager.getInstance().getCurrentMap().RepairMap();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else
        {
            GameUtils.getInstance().SetAutoLoadLevel(false);
        }

        GameUtils.getInstance().setServerVisibility();
        GameUtils.getInstance().setDisableXboxLogin();


		
			// The default name is the visitor or account nickname, chosen by the visitor flag. The
			// host name or guest name from the matching result overrides it when that result is
			// set.
			String userName = PreferenceHelper.getInstance().isVisitor()?VisitorCenter.newInstance().getNickName():AccountCenter.NewInstance().getNickName();
			
			if (isHost) {
            if (mCreateGameResult != null) {
                userName = mCreateGameResult.getHostName();
            }
        } else {
            if (mEnterGameResult != null) {
                userName = mEnterGameResult.getGuestName();
            }
        }
			
        GameUtils.getInstance().setName(userName);

        String configInfo;
        if (isHost)
        {
            //开启融云聊天室
            createChatRoom();
            configInfo = new com.google.gson.Gson().toJson(mCreateGameResult);
        }
        else
        {
            // A guest serializes the cloud result when isCloud is set and the join result
            // otherwise, while a host always serializes the create result, even on the cloud path.
            if (isCloud) {
                configInfo = new com.google.gson.Gson().toJson(mEnterCloudResult);
            } else {
                configInfo = new com.google.gson.Gson().toJson(mEnterGameResult);
            }
        }

        ToastUtils2.cancel();
        Intent intent = new Intent("com.cd.minecraft.mclauncher.oversea_BD_Start_MC");
        intent.putExtra("isHost", isHost);
        // isHost and the controller type travel in the intent: CLOUD when isCloud is set, else
        // ONLINE.
        if (isCloud) {
            intent.putExtra("controllerType", ControllerType.CLOUD);
        } else {
            intent.putExtra("controllerType", ControllerType.ONLINE);
        }
        PreferenceHelper.getInstance().setConfigInfo(configInfo);

        if (PreferenceHelper.getInstance().getMcVersionId() != 0) {
            intent.putExtra("updateVersion", AppInfoUtil.getVersionName(mContext));
            long mcVersionId = PreferenceHelper.getInstance().getMcVersionId();
            intent.putExtra("updateZipPath", PreferenceHelper.getInstance().getUpdateZipPath(mcVersionId));
        }
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        } else {
            App.getInstance().sendBroadcast(intent);
        }
        setInGame(true);
    }

    /**
     * Creates a new Timer for one delayed task. The analytics switch is checked again when the
     * task fires, so turning analytics off in between skips the event.
     */
    private void startTimer()
    {
        timer = new Timer();

        if (isHost) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if(AnalyticsSwitch.isEnabled())
                        EventLogger.log("Newcreatestaytwominutes");
                }
            };
            timer.schedule(timerTask, 2 * 60 * 1000); //停留2分钟发送事件
        } else {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if(AnalyticsSwitch.isEnabled()){
                        EventLogger.log("Newenterroomstayhalfminute");
                        // Besides logging the 30 second event, the guest task turns ads off
                        // through AdPrefs.
                        AdPrefs.setAdEnabled(false);
                    }
                }
            };
            timer.schedule(timerTask, 30 * 1000); //停留30秒发送事件
        }
    }

    private void createChatRoom() {
        if (mGameData != null) {
            // The game id is passed as both arguments. A result code of 1 counts as success; any
            // other code, a null result or an error is logged as a failure.
            WebApi.createChatRoom(mContext, mGameData.getId(), mGameData.getId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult result) {
                    if (result != null && result.getCode() == 1) {
                        MobclickAgent.onEvent(mContext, "RongEvent", "onSuccessChatRoomCreateSuccess");
                    } else {
                        MobclickAgent.onEvent(mContext, "RongEvent", "onSuccessChatRoomCreateFailure");
                    }
                }

                @Override
                public void onError(String msg) {
                    MobclickAgent.onEvent(mContext, "RongEvent", "onErrorChatRoomCreateFailure");
                }
            });
        }
    }

    public void AddServerInList()
    {
        ServerManager.AddServer("§a[" + mContext.getString(R.string.app_name) + "] " + mEnterGameResult.getGameData().getName(), "127.0.0.1", "19132");
    }

    /**
     * Needs a context when game data or a realms result is set, because the leave broadcasts are
     * sent through it before mContext is cleared.
     */
    public void leaveGame()
    {
        // Stops the pending stay event so it does not fire after leaving.
        if (timer != null) {
            timer.cancel();
        }

        LoginStreak.cancelLoginTimer();

        // Leave-chat broadcasts are limited to this app's package. One goes out for the game room
        // and one for the realm's chat room, each only if its result was set.
        if (mGameData != null)
            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.leave.chat.room").setPackage(mContext.getPackageName()).putExtra("chatRoomId", mGameData.getId()));
        if (mEnterRealmsResult != null)
            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.leave.chat.room").setPackage(mContext.getPackageName()).putExtra("chatRoomId", mEnterRealmsResult.getChatRoomId()));
        isInGame = false;
        setInGame(false);
        // Clears only the context, game data, join and create fields; the cloud, realms and
        // territory results stay on this object, but mMe is dropped so newInstance builds a fresh
        // one.
        mContext = null;
        mGameData = null;
        mEnterGameResult = null;
        mCreateGameResult = null;
        GameUtils.getInstance().SetAutoLoadLevel(false);
        ServerManager.DeleteServer("127.0.0.1");
        mMe = null;
    }

    /**
     * A pid of 0 means the game process is not running; otherwise it is killed before
     * StartMcActivity is started for result. The context must be an Activity.
     */
    public static void startMcForOnline(final Intent intent,final Context context) {
        int pid = AppStateUtil.getPid(context, "com.cd.minecraft.mclauncher.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY);
    }

    public static void startMcForRealms(Intent intent,final Context context) {
    	int pid = AppStateUtil.getPid(context, "com.cd.minecraft.mclauncher.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY);
    }

    /**
     * Same as the other two starters except that it uses the territory request code, so the caller
     * can tell its result apart.
     */
    public static void startMcForTribe(Intent intent,final Context context) {
        int pid = AppStateUtil.getPid(context, "com.cd.minecraft.mclauncher.Minecraft");
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
        intent.setComponent(new ComponentName(context, StartMcActivity.class));
        ((Activity) context).startActivityForResult(intent, IntConstant.FINISH_MAIN_ACTIVITY_FOR_TERRITORY);
    }

    /**
     * Posts the toast to the UI thread because startMcPeFroOnline runs on a worker thread. It
     * needs an Activity context and is skipped when there is none.
     */
    private void msg(final String str) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.show(mContext, str);
                }
            });
        }
    }
}
