/*
 * Runs one manor session on top of the base Controller: newInstance keeps a single shared
 * instance, initClient starts the network Client with the login fields of mEnterTerritoryResult
 * and begins a once-per-second countdown, and stopClient ends it and clears the instance. The
 * countdown travels as handler message 10086 through handleMsg, which formats remainTime and
 * pushes it to the TerritoryWindow. Client callbacks keep mList, the player list shared with that
 * window and the member adapter, and refresh the adapter after each change. onEnterGame lays the
 * manor window over the game screen, and onTribeTerritoryDidResult turns the settlement reply into
 * a full-screen dialog.
 */
package com.dramevo.multiplayer.router;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.minecraft.territory.Entity.TerritoryResult;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatMiningSettlementAdapter;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatTribeMemberAdapter;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.dramevo.multiplayer.util.EventLogger;
import com.lanlalin.game.entity.UserData;
import com.mojang.minecraftpe.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import com.google.gson.reflect.TypeToken;

public class TerritoryController extends Controller {
    /**
     * Seconds left in the manor. It is loaded from the tribe at start and lowered by one on each
     * tick, and handleMsg splits it into days, hours, minutes and seconds.
     */
    private long remainTime = 0;
    /**
     * The single live controller; newInstance fills it and stopClient clears it.
     */
    public static TerritoryController mMe;
    private MainActivity windowGame; // the game screen the manor window is laid over

    private TerritoryController(Context context) {
        super(context);
    }

    /**
     * Returns the existing controller with its context swapped instead of building a second one,
     * so remainTime and mList survive a change of screen.
     */
    public static TerritoryController newInstance(Context mContext) {
        if (mMe == null) {
            mMe = new TerritoryController(mContext);
        } else {
            mMe.setContext(mContext);
        }
        return mMe;
    }

    /**
     * Returns null before newInstance and after stopClient.
     */
    public static TerritoryController getMe() {
        return mMe;
    }

    @Override
    public Tribe getTribe() {
        // Reads through mEnterTerritoryResult, so that must be set before this or initClient is
        // called.
        return mEnterTerritoryResult.getTribe();
    }

    @Override
    protected void initClient() {
        if (!isInit) {
            try {
                // isInit is raised before Start, so a second call never starts the client again,
                // even when this one fails.
                isInit = true;
                Client.setHandler(this);
                mStartMcResultCode = Client.Start(false,
                        mEnterTerritoryResult.getUserName(),
                        AppInfoUtil.getChannel(mContext),
                        1,
                        1,
                        mEnterTerritoryResult.getUserId(),
                        mEnterTerritoryResult.getUserToken(),
                        mEnterTerritoryResult.getGameAddr(),
                        mEnterTerritoryResult.getTime());
                EventLogger.logStart();
                // The countdown starts only after Start returns without throwing. It reads the
                // tribe's remaining seconds once and then counts locally.
                remainTime = getTribe().getRemainTime();
                // once-per-second countdown tick
                sendEmptyMessageDelayed(10086, 1000);
            } catch (Exception e) {
                // Start threw: message 18825 is posted with a 9000 ms delay, as for a nonzero
                // result code below.
                sendEmptyMessageDelayed(18825, 9000);
                e.printStackTrace();
            }

            // A nonzero start code schedules the same delayed message, while the countdown tick
            // already scheduled keeps running.
            if (mStartMcResultCode != 0) {
                sendEmptyMessageDelayed(18825, 9000);
            }
        }
    }

    @Override
    protected void stopClient() {
        // the countdown tick stops with the session, so a new session runs a single timer
        removeMessages(10086);
        // Clearing mMe makes the next newInstance build a fresh controller instead of reusing this
        // one.
        TerritoryWindow.release();
        mMe = null;
    }

    @Override
    public void onError(int eType) {
        log("onError " + eType);
        // Whether the manor window exists decides where the error shows: on the start screen
        // before entering, or in the window afterwards.
        TerritoryWindow handler = TerritoryWindow.getMe();
        dataUpload("territory", eType);
        if (mContext != null) {
            // Without the window only StartMcActivity reacts; from any other context the error is
            // just logged and uploaded.
            if (handler == null) {
                if (mContext instanceof StartMcActivity) {
                    ((StartMcActivity) mContext).setLoadingVisible(true);
                    showDialog(mContext.getString(R.string.networkErr));
                    EventLogger.logEvent("RealmsLinkRouterResult", "StartMcActivity TerritoryController:" + String.valueOf(eType));
                }
            } else {
                // Codes -13 and -2 both show the network error; codes not listed here show no
                // dialog.
                switch (eType) {
                    case -13:
                        handler.msgDialog(mContext.getString(R.string.networkErr), true);
                        break;
                    case -2:
                        handler.msgDialog(mContext.getString(R.string.networkErr), true);
                        break;
                    case -34:
                        handler.msgDialog(mContext.getString(R.string.aLongDistanceLogin), true);
                        break;
                    case -31:
                        handler.msgDialog(mContext.getString(R.string.realms_disconnect_for_server), true);
                        break;
                    case -33:
                        handler.msgDialog(mContext.getString(R.string.tribe_kick_out), true);
                        break;
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (null != mContext) {
            switch (msg.what) {
                case 10086:
                    if (TerritoryWindow.getMe() != null) {
                        // Worked example: remainTime 90061 gives day 1, hour 1, min 1 and second
                        // 1, shown through the day-aware string resource; 3725 gives 0 days and
                        // the text 01:02:05.
                        long day = remainTime / (24 * 60 * 60);
                        long hour = (remainTime % (24 * 60 * 60)) / (60 * 60);
                        long min = (remainTime % (24 * 60 * 60) % (60 * 60)) / 60;
                        long second = (remainTime % (24 * 60 * 60) % (60 * 60)) % 60;
                        String times;
                        // Each part is padded to two digits by hand, so 5 becomes "05".
                        String sHour = (hour < 10 ? "0" : "") + String.valueOf(hour);
                        String sMin = (min < 10 ? "0" : "") + String.valueOf(min);
                        String sSecond = (second < 10 ? "0" : "") + String.valueOf(second);
                        if (day > 0) {
                            times = mContext.getString(R.string.float_territory_remain_times, day, sHour, sMin, sSecond);
                        } else {
                            times = String.format("%s:%s:%s", sHour, sMin, sSecond);
                        }
                        TerritoryWindow.getMe().updateTerritoryRemainTime(times);
                    }
                    // The tick counts down and reschedules itself even while no window exists, so
                    // the count is current when the window appears; only the removeMessages in
                    // stopClient ends it.
                    remainTime = remainTime - 1;
                    sendEmptyMessageDelayed(10086, 1000);
                    break;
            }
        }
    }

    @Override
    public void onUserIn(String data) {
        log(" onUserIn " + data);
        try {
            UserData userData = new Gson().fromJson(data, UserData.class);
            Iterator iterator = mList.iterator();

            UserData ud;
            // An earlier entry with the same user id is dropped first, so a player who rejoins
            // appears once, at the end of the list.
            while (iterator.hasNext()) {
                ud = (UserData) iterator.next();
                if (ud.getUserId() == userData.getUserId()) {
                    iterator.remove();
                    break;
                }
            }
            // The role comes from the local tribe member table. A failed lookup is reported, but
            // the user is still added without a role.
            try {
                TribeMember tribeMember = TribeMemberManage.newInstance().findMemberById(userData.getUserId());
                if (tribeMember != null) {
                    userData.setRole(tribeMember.getRole());
                }
            } catch (Exception e) {
                MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserIn TribeMember");
                e.printStackTrace();
            }
            mList.add(userData);
            if (TerritoryFloatTribeMemberAdapter.getMe() != null) {
                TerritoryFloatTribeMemberAdapter.getMe().notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any other failure is only reported to analytics and nothing is retried.
            MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserIn");
        }
    }

    @Override
    public void onUserOut(long rid) {
        log(" onUserOut " + rid);
        try {
            // Only the first entry whose rId matches is removed. The break right after remove ends
            // the loop before the iterator would advance over the changed list.
            for (UserData data : mList) {
                if (data.getrId() == rid) {
                    mList.remove(data);
                    break;
                }
            }
            if (TerritoryFloatTribeMemberAdapter.getMe() != null) {
                TerritoryFloatTribeMemberAdapter.getMe().notifyDataSetChanged();
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserOut");
        }
    }

    /**
     * The game has entered the manor: the window with the time left and the members goes over the
     * game screen, in its top right corner.
     */
    @Override
    public void onEnterGame() {
        MainActivity game = MainActivity.mInstance;
        // the game enters the manor again on the same screen: its window is already there
        if (game == null || game == windowGame) {
            return;
        }
        // Remembering the screen before adding the view lets the check above skip a second window
        // on the same screen, while a new game screen gets its own.
        windowGame = game;
        View view = LayoutInflater.from(game).inflate(R.layout.float_territory_window, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        game.getWindowManager().addView(view, params);
        // The window receives mList itself, so the user callbacks above change what it lists.
        new TerritoryWindow(game, view, mList);
    }

    @Override
    public void onTribeMemberInfoChange(long userId, int status) {

    }

    @Override
    public void onTribeTerritoryDidResult(String data) {
        log("onTribeTerritoryDidResult: " + data);
        TerritoryResult result = null;
        try {
            HttpResponse<TerritoryResult> response = new Gson().fromJson(data, new TypeToken<HttpResponse<TerritoryResult>>() {
            }.getType());
            // Only reply code 1 counts as success; a parse failure, a null reply or another code
            // leaves result null.
            if (response != null && response.getCode() == 1) {
                result = response.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            // An empty result still opens the settlement dialog, so the player sees it even when
            // the reply is unusable.
            result = new TerritoryResult();
        }
        showTerritoryMiningSettlement(result);
    }

    private void showTerritoryMiningSettlement(@NonNull TerritoryResult result) {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_controller_territory_mining_settlement_layout, null);
            final Dialog customDialog = new Dialog(mContext, R.style.dialogFullscreenNotTitle);
            customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(view);
            customDialog.setCanceledOnTouchOutside(false);
            // Below API 19 or in immersive mode, the dialog window is stretched to fill the screen
            // with its padding removed.
            if (Build.VERSION.SDK_INT < 19 || AppStateUtil.isImmersive(mContext)) {
                Window window = customDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            ListView lv = view.findViewById(R.id.lv);
            TextView tvTribeLv = view.findViewById(R.id.tvTribeLv);
            TextView tvTribeLvBonus = view.findViewById(R.id.tvTribeLvBonus);
            TerritoryFloatMiningSettlementAdapter adapter = new TerritoryFloatMiningSettlementAdapter(mContext, result.getItems(), R.layout.list_controller_territory_mining_settlement_item);
            lv.setAdapter(adapter);
            tvTribeLv.setText(String.valueOf(result.getClanLv()));
            // The bonus is printed with a percent sign, so a lvBuf of 15 shows "15%".
            tvTribeLvBonus.setText(String.format("%s%%", result.getLvBuf()));
            long gold = result.getGold();
            // The reward is the result's gold minus the account's current gold when that is not
            // negative, otherwise the whole result gold, then cast to int. For example, 500
            // against 300 gives 200, and 500 against 800 gives 500.
            buildRewardSettlement((int) (gold - AccountCenter.NewInstance().getGold() >= 0 ? gold - AccountCenter.NewInstance().getGold() : gold), 0, 0);
            // Outside touches are ignored, so this click on the content view is what closes the
            // dialog.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed, and the dialog is not shown.
            e.printStackTrace();
        }
    }

}
