/*
 * Shows a draggable floating microphone button as two windows added through the WindowManager, the
 * button view and a separate animated background kept at the same offset, and ties press-and-hold
 * on the button to recording for the current chat room, user and nickname. Pressing starts
 * recording and the background animation, dragging moves both windows, and releasing stops
 * recording, hides the background and saves the offset through PrefUtils so correctIconParams can
 * restore it on the next creation. Offsets are measured from the screen centre, as the drag code
 * subtracts the display midpoint from raw touch coordinates.
 */
package io.rong.imkit.voicefloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.util.Record;
import com.dramevo.minecraft.mcfloat.entity.Position;
import io.rong.imkit.voicefloat.utils.PrefUtils;

public class VoiceFloatIcon {
	/**
	 * Only the first call to newInstance creates the instance. Later calls return it with their
	 * chat room, user and nickname, so recordings go to the room last opened.
	 */
	private static VoiceFloatIcon mMe;
	private View mVoiceIcon;
	private ImageView mLogoView;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mVoiceParams;
	private WindowManager.LayoutParams mIvBgParams;
	private Context mContext;
	/**
	 * Pixels per dp, used to size the background at 100dp and to derive iconSize.
	 */
	private float mDensity;
	private TextView tvMsg;

	private ImageView mFloatIconBg;
	/**
	 * Display size in pixels, read once in the constructor and used for the midpoints and edge
	 * checks.
	 */
	private Point mdispSize;
	/**
	 * After initVoice, half the button's 29dp in pixels; drags farther than this from the press
	 * point move the windows.
	 */
	private int iconSize = 14;

	/**
	 * Background animation while recording; ACTION_UP stops it and sets it back to null.
	 */
	private AnimationDrawable anim;

	private String mChatRoomId;
	private String mSendUserId;
	private String mNickName;

	public VoiceFloatIcon(Context context,String chatRoomId,String sendUserId,String nickName) {
		this.mContext = context;
		mChatRoomId = chatRoomId;
		mSendUserId = sendUserId;
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDensity = mContext.getResources().getDisplayMetrics().density;
		mNickName = nickName;
		// The display size is read before initVoice because correctIconParams uses it for the
		// default offset.
		mdispSize = new Point();
		mWindowManager.getDefaultDisplay().getSize(mdispSize);
		// Screen centre in pixels, e.g. 540 and 960 on a 1080 by 1920 display.
		midpointX = mdispSize.x / 2;
		midpointY = mdispSize.y / 2;
		initVoice();
	}

	public static VoiceFloatIcon newInstance(Context context,String chatRoomId,String sendUserId,String nickName) {
		if (mMe == null)
			mMe = new VoiceFloatIcon(context,chatRoomId,sendUserId,nickName);
		mMe.mChatRoomId = chatRoomId;
		mMe.mSendUserId = sendUserId;
		mMe.mNickName = nickName;
		return mMe;
	}

	/**
	 * Null before the first newInstance call and after recycle.
	 */
	public static VoiceFloatIcon getMe() {
		return mMe;
	}

	/**
	 * 设置语音悬浮按钮
	 */
	private void initVoice() {
		mVoiceIcon = LayoutInflater.from(mContext).inflate(
				R.layout.float_icon_layout, null);
		mLogoView = (ImageView) mVoiceIcon.findViewById(R.id.mFloatIcon);
		tvMsg = (TextView) mVoiceIcon.findViewById(R.id.tvMsg);
		// The hint shows until the first release stores false for it.
		if (PrefUtils.NewInstance(mContext).getMsgShow(true)) {
			tvMsg.setVisibility(View.VISIBLE);
		} else {
			tvMsg.setVisibility(View.GONE);
		}

		mFloatIconBg = new ImageView(mContext);
		mIvBgParams = new WindowManager.LayoutParams();
		mIvBgParams.format = 1;
		// A 100dp square, e.g. 200 by 200 pixels at density 2.
		mIvBgParams.width = (int) (100 * mDensity);
		mIvBgParams.height = (int) (100 * mDensity);
		mIvBgParams.gravity = 17;
		mIvBgParams.flags = 1064;
        mWindowManager.addView(mFloatIconBg, mIvBgParams);// 图标背景

        // voiceStart casts this background to AnimationDrawable, so the resource has to be an
        // animation drawable.
        mFloatIconBg.setBackgroundResource(R.drawable.float_icon_voice_animation);
		mFloatIconBg.setVisibility(View.GONE);

		mVoiceParams = new WindowManager.LayoutParams();
		mVoiceParams.format = 1;
		mVoiceParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mVoiceParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mVoiceParams.gravity = 17;
		mVoiceParams.flags = 1064;
        mWindowManager.addView(mVoiceIcon, mVoiceParams);// 图标

        // E.g. density 2 gives 58 / 2 = 29 pixels.
        iconSize = (int) (29 * mDensity) / 2;

		// Called after both addView calls, since updateViewLayout needs views already attached to
		// the window manager.
		correctIconParams();

		mVoiceIcon.setVisibility(View.GONE);

		mLogoView.setOnTouchListener(mEntryTouchListener);
        mVoiceIcon.setOnTouchListener(onTouchListener);
	}

    /**
     * Returns false, so touches on the container itself are not consumed; press, drag and release
     * are handled on the logo view.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

	public void correctIconParams() {
		Position position = PrefUtils.NewInstance(mContext).getFloatIconPosition();
		// A saved offset places both windows at the same point.
		if (position != null) {
			mVoiceParams.x = (int) position.getX();
			mVoiceParams.y = (int) position.getY();
			mIvBgParams.x = (int) position.getX();
			mIvBgParams.y = (int) position.getY();
		} else {
			// Without one, only x is set and y keeps its value, 0 on creation; e.g. at density 2
			// on a 1080-wide screen the background goes to 540 - 100 = 440.
			mVoiceParams.x = mdispSize.x / 2 - mFloatIconBg.getWidth() - dip2px(mContext, 50);
			mIvBgParams.x = mdispSize.x / 2 - dip2px(mContext, 50);
		}
		mWindowManager.updateViewLayout(mVoiceIcon, mVoiceParams);
		mWindowManager.updateViewLayout(mFloatIconBg, mIvBgParams);
	}

	private int midpointX;
	private int midpointY;
	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener mEntryTouchListener = new View.OnTouchListener() {
		// Raw screen point of the last press, compared with later points to tell a drag from a
		// hold.
		int dfX, dfY;

		@Override
		public boolean onTouch(View bt, MotionEvent event) {
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dfX = (int) event.getRawX();
				dfY = (int) event.getRawY();
				voiceStart();
				break;
			case MotionEvent.ACTION_MOVE:
				try {
					// Turns the raw touch into a centre-based offset, e.g. raw (1000, 100) on 1080
					// by 1920 gives (460, -860).
					mVoiceParams.x = rawX - midpointX;
					mVoiceParams.y = rawY - midpointY;
					mIvBgParams.x = mVoiceParams.x;
					mIvBgParams.y = mVoiceParams.y;
					// Each quadrant check pulls an offset near the screen edge back so the window
					// sits half a background size inside it; an offset of exactly 0 on either axis
					// matches no quadrant and is left as is.
					if (mVoiceParams.x > 0 && mVoiceParams.y > 0) {
						if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg
								.getWidth() / 2) {
							mVoiceParams.x = midpointX - mIvBgParams.width / 2;
							mIvBgParams.x = midpointX - mIvBgParams.width / 2;
						}
						if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg
								.getHeight() / 2) {
							mVoiceParams.y = midpointY - mIvBgParams.height / 2;
							mIvBgParams.y = midpointY - mIvBgParams.height / 2;
						}
					}
					if (mVoiceParams.x < 0 && mVoiceParams.y < 0) {
						if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg
								.getWidth()) {
							mVoiceParams.x = -midpointX + mIvBgParams.width / 2;
							mIvBgParams.x = -midpointX + mIvBgParams.width / 2;
						}
						if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg
								.getHeight() / 2) {
							mVoiceParams.y = -midpointY + mIvBgParams.height / 2;
							mIvBgParams.y = -midpointY + mIvBgParams.height / 2;
						}
					}
					if (mVoiceParams.x < 0 && mVoiceParams.y > 0) {
						if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg
								.getWidth()) {
							mVoiceParams.x = -midpointX + mIvBgParams.width / 2;
							mIvBgParams.x = -midpointX + mIvBgParams.width / 2;
						}
						if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg
								.getHeight() / 2) {
							mVoiceParams.y = midpointY - mIvBgParams.height / 2;
							mIvBgParams.y = midpointY - mIvBgParams.height / 2;
						}
					}

					// E.g. (460, -860) with a 300 by 300 background: 540 - 460 = 80 < 300 gives x
					// = 540 - 150 = 390, and 960 - 860 = 100 < 150 gives y = -960 + 150 = -810.
					if (mVoiceParams.x > 0 && mVoiceParams.y < 0) {
						if (mdispSize.x / 2 - Math.abs(mVoiceParams.x) < mFloatIconBg
								.getWidth()) {
							mVoiceParams.x = midpointX - mIvBgParams.width / 2;
							mIvBgParams.x = midpointX - mIvBgParams.width / 2;
						}
						if (mdispSize.y / 2 - Math.abs(mVoiceParams.y) < mFloatIconBg
								.getHeight() / 2) {
							mVoiceParams.y = -midpointY + mIvBgParams.height / 2;
							mIvBgParams.y = -midpointY + mIvBgParams.height / 2;
						}
					}
					// Offsets are recomputed on every move, but the windows only follow once the
					// finger is more than iconSize from the press point on either axis.
					if (Math.abs(dfX - rawX) > iconSize
							|| Math.abs(dfY - rawY) > iconSize) {
                        mWindowManager.updateViewLayout(mVoiceIcon,
								mVoiceParams);
                        mWindowManager
								.updateViewLayout(mFloatIconBg, mIvBgParams);
					}
				} catch (Exception e) {
					Log.e("VoiceFloatIcon", e.toString());
				}
				break;
			case MotionEvent.ACTION_UP:
				// Stops the recording for the room, user and nickname currently held.
				Record.init(mContext, mChatRoomId,mSendUserId,mNickName).stopRec();
				// After the first use, the hint stays hidden on later creations.
				PrefUtils.NewInstance(mContext).putMsgShow(false);
				if (anim != null) {
					anim.stop();
					anim = null;
				}
                mFloatIconBg.setVisibility(View.GONE);
				// Saved on every release, so a plain press also stores the current offset.
				saveIconLocation(mVoiceParams.x, mVoiceParams.y);
				if (Math.abs(dfX - rawX) > (mVoiceParams.width / 2)
						|| Math.abs(dfY - rawY) > (mVoiceParams.height / 2)) {
					saveIconLocation(mVoiceParams.x, mVoiceParams.y);
				}
				break;
			}
			// Consuming every event, including the first press, keeps move and release events
			// coming to this listener.
			return true;
		}
	};

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to nearest, e.g. 50dp at density 2 gives 100.5, stored
		// as 100.
		return (int) (dpValue * scale + 0.5f);
	}

	public void saveIconLocation(float x, float y) {
		PrefUtils.NewInstance(mContext).setFloatIconPosition(x, y);
	}

	public void setVisibility(boolean visible) {
		if (mLogoView == null)
			return;
		if (!visible) {
            mVoiceIcon.setVisibility(View.VISIBLE);
		} else {
            mVoiceIcon.setVisibility(View.GONE);
            mFloatIconBg.setVisibility(View.GONE);
			if (anim != null) {
				Record.init(mContext,mChatRoomId,mSendUserId,mNickName).stopRec();
				anim.stop();
			}
		}
	}
	
    private void voiceStart() {//开始录音
		// Uses the room, user and nickname last set by newInstance.
		Record.init(mContext,mChatRoomId,mSendUserId,mNickName).startRec();
		tvMsg.setVisibility(View.GONE);
        mFloatIconBg.setVisibility(View.VISIBLE);
        // The cast holds because initVoice set this background resource.
        anim = (AnimationDrawable) mFloatIconBg.getBackground();
		// Stopping first makes start run the animation afresh even if it was still running.
		anim.stop();
		anim.start();
	}

	/**
	 * Removes both windows and clears the singleton field, so newInstance creates a new instance
	 * afterwards.
	 */
	public void recycle() {
		// removeView throws if a view is not attached; catching lets mMe be cleared either way.
		try {
            mWindowManager.removeView(mVoiceIcon);
            mWindowManager.removeView(mFloatIconBg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mMe = null;
	}
}
