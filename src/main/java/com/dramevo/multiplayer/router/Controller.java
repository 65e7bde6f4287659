/*
 * Holds the state of one created or joined game session and drives the hand-off from the launcher
 * into the game process. A subclass is set up through one of the set...Result methods: each copies
 * the server result into fields, sometimes broadcasts an outcome, and then calls initClient (or
 * initBlockMan for a BLOCK_MAN realms entry). Routing callbacks come from RouterClientHandler:
 * onLaunching queues a delayed message, and handleMsg turns it into starting MainActivity or
 * EchoesActivity from StartMcActivity. The constructor binds McProcessChangeDataService; once
 * connected, a keepAlive heartbeat repeats every five seconds and the report and settlement
 * methods forward through the same binder. stop() tears all of this down and nulls the context and
 * user list, so nothing that needs them may run after it.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mcprocess.IMcProcessChangeDataInterface;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseWindow;
import com.dramevo.minecraft.launcher.McVersion;
import com.cd.minecraft.mclauncher.utils.ServerManager;
import com.dramevo.minecraft.mcfloat.views.FloatViewManager;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.service.McProcessChangeDataService;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.blockmango.EchoesActivity;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.mctool.natives.McPatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blockman 借助 Router 对 MC 操作的控制器，以及 游戏相关配置
 * 主要影响游戏中的入口及各种配置信息
 */
public abstract class Controller extends RouterClientHandler implements McPatch.PathCallBack {
    protected Context mContext; //Context(Activity)对象

    protected int mGameMode; //游戏模式

    /**
     * Static, so every Controller instance shares it; each set...Result method overwrites it and
     * stop() clears it, and onNewMCPELinked switches on it, where a null value would throw
     * NullPointerException.
     */
    public static ControllerType mControllerType; //Controller 类型，主要用户区分几种不同的Controller

    protected GameData mGameData = null; //游戏数据

    protected String mHostName; //游戏主持人的NICK NAME

    protected String mGameName; //游戏名

    protected String mGameId; //游戏ID

    protected String mChatRoomId; //聊天室ID

    protected long mHostId; //游戏主持人ID

    /**
     * setCreateGameResult sets it to true, setEnterGameResult sets it to false, and
     * setEnterCloudResult computes it from the host ID; addServerInList does nothing for the host.
     */
    protected boolean isHost = false; //用户是否是游戏主持人(房主)

    /**
     * In this class only stop() writes it, resetting it to false.
     */
    protected boolean isInit = false; //Controller 是否已初始化

    protected long mMeUserId; //当前用户ID

    protected String mMeNickName; //当前用户昵称

    protected Tribe mTribe; //当前用户所属部落

    protected boolean isVisitor = false; //判断是否是游客模式

    /**
     * getUserList hands out this same list; the enter methods clear and refill it in place, and
     * stop() replaces it with null.
     */
    protected List<UserData> mList = null; //用户列表

    /**
     * handleMsg starts the game only while this is 0; any other value finishes the hosting
     * activity instead.
     */
    public int mStartMcResultCode = 0; //mc安全返回code

    /**
     * Binder proxy to McProcessChangeDataService; it is null until onServiceConnected and again
     * after onServiceDisconnected, so every caller checks for null first.
     */
    private IMcProcessChangeDataInterface mIMcProcessChangeDataInterface;

    /**
     * The message what codes below are only compared with one another in handleMsg and must stay
     * distinct; this one reschedules itself every 5 seconds.
     */
    protected final int mcProcessHeartbeatCode = 1999;

    public final int mStartMcMsgWhat = 10087;

    public final int mStartBlockManMsgWhat = 10088;

    /**
     * Launch timeout message: the start cases remove it, and if it is still delivered,
     * onError(-1300) is raised.
     */
    protected final int mStartMcResultCodeWhat = 18825;

    protected final int mStartMcResultCodeTimeout = 9000; //mc安全返回code超时时间

    /**
     * Delay in milliseconds between onLaunching and the start message it queues.
     */
    protected long mDelayMillis = 1000; //延迟跳转时间

    protected EnterGameResult mEnterGameResult = null;

    protected CreateGameResult mCreateGameResult = null;

    protected EnterCloudResult mEnterCloudResult = null;

    protected EnterRealmsResult mEnterRealmsResult = null;

    protected EnterTerritoryResult mEnterTerritoryResult = null;

    /**
     * The identity comes from VisitorCenter in visitor mode and from AccountCenter otherwise;
     * mTribe is loaded only for accounts, so for visitors it stays null. mContext must be assigned
     * before bindMcService, which binds through it.
     */
    protected Controller(Context context) {
        mContext = context;

        mList = new ArrayList<UserData>();

        isVisitor = PreferenceHelper.getInstance().isVisitorMode();

        if (isVisitor) {
            //游客模式
            VisitorCenter.loadGuestInfo();
            mMeUserId = VisitorCenter.newInstance().getUserId();
            mMeNickName = VisitorCenter.newInstance().getNickName();
        } else {
            //账号登录模式
            AccountCenter.loadUserInfo(mContext);
            mMeUserId = AccountCenter.NewInstance().getUserId();
            mMeNickName = AccountCenter.NewInstance().getNickName();

            mTribe = PreferenceHelper.getInstance().getTribe();
        }
        bindMcService();
    }

    public int getGameMode() {
        return mGameMode;
    }

    public GameData getGameData() {
        return mGameData;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isInit() {
        return isInit;
    }

    public long getHostId() {
        return mHostId;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGameName() {
        return mGameName;
    }

    public String getChatRoomId() {
        return mChatRoomId;
    }

    public String getHostName() {
        return mHostName;
    }

    protected long mClickTime;
    /**
     * Stores the current time, which onNewMCPELinked compares against its anti-cheating limit.
     */
    public void setClickTime(String roomID){
        mClickTime = System.currentTimeMillis();
    }

    public long getMeUserId() {
        return mMeUserId;
    }

    public String getMeNickName() {
        return mMeNickName;
    }

    public Tribe getTribe() {
        return mTribe;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public EnterRealmsResult getEnterRealmsResult() {
        return mEnterRealmsResult;
    }

    public EnterTerritoryResult getEnterTerritoryResult() {
        return mEnterTerritoryResult;
    }

    public void useProp(String flag) {

    }

    /**
     * Returns a fixed 999 unless a subclass overrides it.
     */
    public int getPing() {
        return 999;
    }

    protected void initBlockMan() {

    }

    protected abstract void initClient();

    protected void updateGuestInfo(UserData ud) {
    }

    protected void stopClient() {
    }

    public List<UserData> getUserList() {
        return mList;
    }


    /**
     * initGameData reads mGameData, so the game data is copied first. initClient runs last so that
     * it sees the filled fields and list. The unchecked cast returns this instance as whatever
     * subclass the caller expects; a wrong type fails with ClassCastException at the call site.
     */
    public <T extends Controller> T setEnterGameResult(EnterGameResult enterGameResult) {
        mControllerType = ControllerType.ONLINE;
        mEnterGameResult = enterGameResult;
        mGameData = mEnterGameResult.getGameData();
        isHost = false;
        initGameData();

        mList.clear();

        if (mEnterGameResult.getUserList() != null) {
            mList.addAll(mEnterGameResult.getUserList());
            // The first user entry is taken as the host's name, so a non-null user list must have
            // at least one entry.
            mHostName = getUserList().get(0).getNickName();
            for (UserData ud : mList) {
                // Only entries whose getVisitor() is 0 are passed to updateGuestInfo, and only
                // when the local user is not a visitor.
                if (ud.getVisitor() == 0) {
                    if (!isVisitor) {
                        updateGuestInfo(ud);
                    }
                }
            }
        }


        App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.game.enter.result")
                .putExtra("enterGameResult", 1));

        initClient();
        return (T) this;
    }

    public <T extends Controller> T setCreateGameResult(CreateGameResult createGameResult) {
        mControllerType = ControllerType.ONLINE;
        mCreateGameResult = createGameResult;
        mGameData = mCreateGameResult.getGameData();
        mGameMode = mCreateGameResult.getGameMode();
        isHost = true;
        initGameData();

        // The creator is the host here, so the local account's nickname becomes the host name.
        mHostName = AccountCenter.NewInstance().getNickName();

        // The extra value is sent as is; the user list is left untouched on this path.
        App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.game.create.result")
                .putExtra("createGameResult", 1000007));


        initClient();
        return (T) this;
    }

    /**
     * Unlike the plain enter path, the host name comes from the game data, and host status is
     * computed rather than fixed.
     */
    public <T extends Controller> T setEnterCloudResult(EnterCloudResult enterCloudResult) {
        mControllerType = ControllerType.CLOUD;
        mEnterCloudResult = enterCloudResult;
        mGameData = mEnterCloudResult.getGameData();
        initGameData();

        mHostName = mGameData.getHostName();

        // Depends on initGameData having just set mHostId; for example, an account ID of 42 and a
        // host ID of 42 make this user the host.
        isHost = (AccountCenter.NewInstance().getUserId() == getHostId());

        // The broadcast goes out before the user list is rebuilt.
        App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.cloud.enter.result")
                .putExtra("enterCloudResult", 1));

        mList.clear();

        if (mEnterCloudResult.getUserList() != null) {
            mList.addAll(mEnterCloudResult.getUserList());

            for (UserData ud : mList) {
                if (ud.getVisitor() == 0) {
                    if (!isVisitor) {
                        updateGuestInfo(ud);
                    }
                }
            }
        }

        initClient();
        return (T) this;
    }

    /**
     * The stored type is always REALMS; the controllerType argument only chooses between
     * initBlockMan and initClient. mGameData and the fields taken from it keep whatever values
     * they already had.
     */
    public <T extends Controller> T setEnterRealmsResult(ControllerType controllerType, EnterRealmsResult enterRealmsResult) {
        mControllerType = ControllerType.REALMS;
        mEnterRealmsResult = enterRealmsResult;
        mGameName = mEnterRealmsResult.getRealms().getGameName();
        if (controllerType == ControllerType.BLOCK_MAN) {
            initBlockMan();
        } else {
            initClient();
        }

        return (T) this;
    }

    /**
     * The territory's tribe name is used as the game name; the game data is not touched.
     */
    public <T extends Controller> T setEnterTerritoryResult(EnterTerritoryResult enterTerritoryResult) {
        mControllerType = ControllerType.TERRITORY;
        mEnterTerritoryResult = enterTerritoryResult;
        mGameName = mEnterTerritoryResult.getTribe().getName();
        initClient();
        return (T) this;
    }

    public void addServerInList() {
        if (!isHost) {
            ServerManager.DeleteServer("127.0.0.1");
            ServerManager.AddServer("§a[" + mContext.getString(R.string.app_name) + "] " + mGameName + "§7", "127.0.0.1", Client.ProxyPort() + "");
        }
    }

    /**
     * Requires a non-null mGameData. The chat room ID is the host ID as text; for example, host
     * 12345 gives chat room "12345".
     */
    private void initGameData() {
        mChatRoomId = mGameData.getHostId() + "";
        mHostId = mGameData.getHostId();
        mGameName = mGameData.getName();
        mGameId = mGameData.getId();
    }

    public void deleteServerList() {
        ServerManager.DeleteServer("127.0.0.1");
    }

    /**
     * Runs the cases for the what codes defined above; thrown exceptions from the binder are only
     * printed.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case mcProcessHeartbeatCode:
                if (mIMcProcessChangeDataInterface!=null) {
                    try {
                        mIMcProcessChangeDataInterface.keepAlive();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rescheduled whether or not the binder is connected, so the loop keeps running
                // until stop() removes the message.
                sendEmptyMessageDelayed(mcProcessHeartbeatCode, 5 * 1000);
                break;
            // The start is taken only while the result code is 0. The pending timeout is removed
            // so that onError is not raised afterwards, and StartMcActivity's own intent is reused
            // with its component switched to MainActivity.
            case mStartMcMsgWhat:
                if (mStartMcResultCode == 0) {
                    if (this.mContext instanceof StartMcActivity) {
                        removeMessages(mStartMcResultCodeWhat);
                        StartMcActivity activity = (StartMcActivity) mContext;
                        activity.getIntent().setComponent(new ComponentName(mContext, MainActivity.class));

                        activity.startActivityForResult(activity.getIntent(), IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY);
                    }
                }else{
                    ((Activity)mContext).finish();
                }
                break;

            // Same hand-off as above, but to EchoesActivity and without checking the result code.
            case mStartBlockManMsgWhat:
                if (this.mContext instanceof StartMcActivity) {
                    removeMessages(mStartMcResultCodeWhat);
                    StartMcActivity activity = (StartMcActivity) mContext;
                    activity.getIntent().setComponent(new ComponentName(mContext, EchoesActivity.class));

                    activity.startActivityForResult(activity.getIntent(), IntConstant.FINISH_MAIN_ACTIVITY_ACTIVITY);
                }else{
                    ((Activity)mContext).finish();
                }
                break;

            // Reached only if no start message removed the timeout first.
            case mStartMcResultCodeWhat:
                //启动Mc超时回调
                if (this.mContext instanceof StartMcActivity) {
                    onError(-1300);
                }
                break;
        }
    }

    /**
     * Chat room leave broadcasts are limited to this app's package by setPackage; ONLINE and CLOUD
     * use mChatRoomId, while REALMS uses the realms result's own chat room ID.
     */
    public void stop() {
        //通知离开聊天室
        if (mControllerType == ControllerType.ONLINE || mControllerType == ControllerType.CLOUD) {
            App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.leave.chat.room").setPackage(App.getAppContext().getPackageName()).
                    putExtra("chatRoomId", mChatRoomId));
        }

        if (mControllerType == ControllerType.REALMS)
            App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.leave.chat.room").setPackage(App.getAppContext().getPackageName()).
                    putExtra("chatRoomId", mEnterRealmsResult.getChatRoomId()));

        ServerManager.DeleteServer("127.0.0.1");
        // Ends the heartbeat chain started in onServiceConnected.
        removeMessages(mcProcessHeartbeatCode);
        // Must run before mContext is set to null, because unbinding goes through the context.
        unbindMcService();
        Client.setHandler(null);
        mControllerType = null;
        mContext = null;
        isHost = false;
        mGameData = null;
        mList = null;
        isInit = false;
        mEnterGameResult = null;
        mCreateGameResult = null;
        mEnterCloudResult = null;
        mEnterTerritoryResult = null;

        // Runs after the fields are cleared, so subclass overrides see the reset state.
        stopClient();

        Client.Stop();
    }

    /**
     * The game draws a frame (relayed by McPatch like entering the world, onEnterGame, on which
     * each controller lays its window over the game); nothing is done per frame.
     */
    @Override
    public void onRender() {
    }

    /**
     * Logs at error level under the tag "router-jni".
     */
    public void log(String msg) {
        Log.e("router-jni", msg);
    }

    @Override
    protected void onRouting() {
        super.onRouting();
        log(" onRouting ");
    }

    /**
     * Queues the start message after mDelayMillis, 1000 ms by default, for handleMsg to act on.
     */
    @Override
    protected void onLaunching() {
        //进入Mc界面
        log(" onLaunching ");
        sendEmptyMessageDelayed(mStartMcMsgWhat, mDelayMillis);
    }

    /**
     * A link counts only when the gap since setClickTime exceeds antiCheatingLimitTime (default 50
     * ms), the version matches exactly and isOpenAntiCheating is on. For example, a click at 1000
     * and a link at 1030 gives a gap of 30, so nothing happens; a link at 1100 gives 100, so the
     * session is cut. If no click was ever recorded, mClickTime is 0 and the gap always exceeds
     * the limit. Math.abs makes the order of the two events irrelevant.
     */
    @Override
    public void onNewMCPELinked(){
        long nowTime = System.currentTimeMillis();
        long limitTime = PreferenceHelper.getInstance().getLong("antiCheatingLimitTime",50);
        if (Math.abs(nowTime - mClickTime) > limitTime) {
            if (McVersion.isExactMatch(mContext)) {
                if (PreferenceHelper.getInstance().getBoolean("isOpenAntiCheating", false)) {
                    // Each type shows the message in its own open window, falling back to
                    // showDialog, which finishes the activity. BLOCK_MAN has no case, so it only
                    // reaches Client.Stop and the event log.
                    switch (mControllerType) {
                        case ONLINE:
                        case CLOUD:
                            FloatViewManager fvm = FloatViewManager.getInstance();
                            if (fvm != null) {
                                fvm.msgDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0, true);
                            }else {
                                // The fallback text appends limitTime straight after the 0; for
                                // example, with a limit of 50 it ends "Error:050".
                                showDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0 + limitTime);
                            }
                            break;
                        case REALMS:
                            BaseWindow rw = RealmsWindow.getExistingInstance();
                            if (rw != null) {
                                rw.msgDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0, true);
                            }else {
                                showDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0 + limitTime);
                            }
                            break;
                        case TERRITORY:
                            BaseWindow tw = TerritoryWindow.getMe();
                            if (tw != null) {
                                tw.msgDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0, true);
                            }else {
                                showDialog(mContext.getString(R.string.disconnectForHost) + "\nError:" + 0 + limitTime);
                            }
                            break;
                    }
                    Client.Stop();
                    EventLogger.logEvent("onError","onNewMCPELinked");
                }
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the connection result arrives
     * later in mServiceConnection.
     */
    private boolean bindMcService() {
        Intent intent = new Intent(mContext, McProcessChangeDataService.class);
        return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Exceptions are swallowed; the platform's unbindService throws IllegalArgumentException for a
     * connection that is not registered.
     */
    private void unbindMcService() {
        try {
            if (mServiceConnection!=null) {
                mContext.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the binder is disconnected, and remote failures are only printed;
     * onlineTimeSettlement adds a fallback broadcast on failure.
     */
    public void onDataReport(String data, String descData) {
        if (mIMcProcessChangeDataInterface!=null) {
            try {
                mIMcProcessChangeDataInterface.reportData(data,descData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards through the binder the same way as onDataReport.
     */
    public void buildRewardSettlement(int hostUid, int killNumber, int levelId) {
        if (mIMcProcessChangeDataInterface!=null) {
            try {
                mIMcProcessChangeDataInterface.settleReward(hostUid,killNumber,levelId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs two events; for example, func "connect" with type 3 gives "connect-3" and
     * "connect-<versionName>-3".
     */
    void dataUpload(String func, int type) {
        EventLogger.logEvent("mcRouterError", String.format("%s-%s", func, type));
        EventLogger.logEvent("mcRouterErrorHasVersion", String.format("%s-%s-%s", func, AppInfoUtil.getVersionName(mContext), type));
    }

    /**
     * On a binder failure it broadcasts instead, with lv carrying uid, exp carrying level and
     * maxExp carrying exp.
     */
    public void onlineTimeSettlement(int uid, int exp, int level) {
        if (mIMcProcessChangeDataInterface!=null) {
            try {
                mIMcProcessChangeDataInterface.settleOnlineTime(uid, exp, level);
            } catch (Exception e) {
                App.getAppContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.updateUserInfo")
                        .putExtra("lv",uid).putExtra("exp",level).putExtra("maxExp",exp));
                e.printStackTrace();
            }
        }
    }

    /**
     * The null check keeps a repeated onServiceConnected from starting another heartbeat chain
     * while a proxy is held; a disconnect clears the proxy, so a later connect stores a new one.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIMcProcessChangeDataInterface = null;
            log("onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (mIMcProcessChangeDataInterface==null) {
               mIMcProcessChangeDataInterface = IMcProcessChangeDataInterface.Stub.asInterface(service);
                sendEmptyMessageDelayed(mcProcessHeartbeatCode,5 * 1000);
            }

             log("onServiceConnected");
        }
    };


    /**
     * A one-button dialog whose button dismisses it and finishes mContext as an Activity; failures
     * while building or closing it are only printed.
     */
    public void showDialog(String text) {
        try{
            final CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_app_text_yes);
            View view = dialog.getView();
            TextView textView = (TextView)view.findViewById(R.id.tvMsg);
            textView.setText(text);
            View btnSure = view.findViewById(R.id.btnSure);
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        ((Activity)mContext).finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * "name" and "pic" are read with String.valueOf, so a missing key shows the text "null". Agree
     * sends Client.CustomMsg(2, "{}") before dismissing; Reject only dismisses.
     */
    public void showConfirmDialog(Map<String, Object> custom) {
        final CustomDialog dialog = new CustomDialog(mContext, R.layout.float_couple_game_add_friend);
        View view = dialog.getView();

        RoundImageView ivIcon = (RoundImageView)view.findViewById(R.id.ivIcon);
        TextView tvNickName = (TextView)view.findViewById(R.id.tvNickName);

        String name = String.valueOf(custom.get("name"));
        String pic = String.valueOf(custom.get("pic"));

        tvNickName.setText(name);
        ImageLoader.getInstance().displayImage(pic,ivIcon);

        Button btnAgree = (Button) view.findViewById(R.id.btnAgree);
        btnAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Client.CustomMsg(2, "{}");
                dialog.dismiss();
            }
        });

        Button btnReject = (Button) view.findViewById(R.id.btnReject);
        btnReject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A one-button notice that only dismisses itself.
     */
    public void showBecomeFriendDialog() {
        final CustomDialog dialog = new CustomDialog(mContext, R.layout.float_couple_game_add_friend_success);
        View view = dialog.getView();
        View btnSure = view.findViewById(R.id.btnSure);
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
