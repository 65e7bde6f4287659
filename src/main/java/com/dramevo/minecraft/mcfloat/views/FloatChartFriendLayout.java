/*
 * Wraps a friend-list fragment inside a RelativeLayout. When inflation finishes, it inflates
 * float_chat_friends into itself and looks up the fragment through the Activity's fragment
 * manager. getData and the click-listener setter are forwarded to that fragment.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.fragment.FloatChatFriendFragment;

public class FloatChartFriendLayout extends RelativeLayout {
	private FloatChatFriendFragment floatInviteFragment;
	
	public FloatChartFriendLayout(Context context) {
		super(context);
	}
	
	public FloatChartFriendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FloatChartFriendLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.float_chat_friends, this, true);
		// The cast requires an Activity context, and the fragment must be declared under
		// floatchatfriends in the inflated layout, or the field stays null.
		floatInviteFragment = (FloatChatFriendFragment) ((Activity) getContext()).getFragmentManager().findFragmentById(R.id.floatchatfriends);
		initData();
	}
	
	private void initData(){
	}
	
	public void getData(){
		// Both forwarding methods quietly do nothing when the fragment lookup returned null.
		if (floatInviteFragment != null) {
			floatInviteFragment.getData();
		}
	}
	
	public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
		if (floatInviteFragment != null) {
			floatInviteFragment.setOnChatItemClickListener(listener);
		}
	}
}
