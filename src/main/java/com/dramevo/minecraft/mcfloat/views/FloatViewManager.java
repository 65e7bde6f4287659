package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseWindow;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.PreferenceHelper;

import cd.McEventListener;

/**
 * The float window of an online or cloud room laid over the running game. Only one exists at a
 * time: getInstance() is null while no window is shown. The room's controller pushes notices,
 * dialogs and the VIP enter/exit effects to it; the chat panel reports new messages through it.
 */
public class FloatViewManager extends BaseWindow {
    /** How long one VIP effect stays before the next one in the queue may play. */
    private static final long EFFECT_MILLIS = 2000;

    private static FloatViewManager mInstance;

    public boolean isChatShowing;

    private View mNewMsgFlag;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FloatViewManager(Context context, View view) {
        super(context);
        mNewMsgFlag = view.findViewById(R.id.ivNewMsg);
        mInstance = this;
        updateNewMessageFlag();
    }

    public static FloatViewManager getInstance() {
        return mInstance;
    }

    /** The window went with its game screen: no window is shown any more. */
    public static void release() {
        mInstance = null;
    }

    /**
     * Shows a room notice over the game; an important one stays longer.
     */
    public void showNotice(String msg, boolean important) {
        Toast.makeText(mContext, msg, important ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the player they were removed from the room; with leaveGame set, confirming it also
     * closes the game.
     */
    public void showKickNotice(String msg, boolean leaveGame) {
        msgDialog(msg, leaveGame);
    }

    /**
     * Shows the unread chat mark while the flag saved for the current user is set.
     */
    public void updateNewMessageFlag() {
        boolean hasNew = PreferenceHelper.getInstance().getBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), false);
        mNewMsgFlag.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    public void playEnterEffect(SpecialEffect effect, McEventListener listener) {
        playEffect(mContext.getString(R.string.float_vip_enter_effect, effect.getNick()), listener);
    }

    public void playExitEffect(SpecialEffect effect, McEventListener listener) {
        playEffect(mContext.getString(R.string.float_vip_exit_effect, effect.getNick()), listener);
    }

    private void playEffect(String text, final McEventListener listener) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVipAnimationDone();
            }
        }, EFFECT_MILLIS);
    }
}
