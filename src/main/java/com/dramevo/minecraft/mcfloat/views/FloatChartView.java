/*
 * Runs a floating chat panel with three stacked panes: a conversation list, a friend picker and a
 * single conversation, of which showTab keeps exactly one visible. initView looks up the child
 * layouts, wires one click listener shared by the list and friend layouts, and registers a
 * broadcast receiver that pushes conversation lists, message lists and new messages into those
 * layouts. The friend page from FriendCache is handed to the list and conversation layouts by
 * loadFriends. initView must run before onClick, showTab or any broadcast, because all of them use
 * fields it sets.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseView;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.PreferenceHelper;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class FloatChartView extends BaseView implements View.OnClickListener {
	private final String TAG = "FloatChartView";
	private RelativeLayout chatListContainer;
	private RelativeLayout friendsContainer;
	private RelativeLayout singleChatContainer;
	
	private FloatChatListLayout chatListLayout;
	private FloatChartFriendLayout friendListLayout;
	private FloatChatConversationLayout conversationLayout;
	
	private Button addNewChatButton;
	private ImageView friendBackButton;
	private ImageView singleBackButton;
	
	private List<Friend> friends = new ArrayList<Friend>();
	
	private FloatViewManager host;
	/**
	 * Static, together with registeredContext, so a later instance's initView can find and
	 * unregister the receiver left by an earlier instance; at most one receiver from this class
	 * stays registered.
	 */
	private static BroadcastReceiver registeredReceiver;
	private static Context registeredContext;
	public FloatChartView(Context context, View view, FloatViewManager host) {
		super(context, view, R.id.float_chart_layout);
		this.host = host;
	}
	
	@Override
	public void initView() {
		// Clicking a conversation or a friend opens the single pane, loads that target's messages,
		// clears this user's new-message preference flag and asks the host to refresh its
		// indicator.
		OnChatItemClickListener listener = new OnChatItemClickListener() {
		    
            @Override
            public void onItemClick(String targetId) {
                showTab(TAB_SINGLE);
                conversationLayout.getData(targetId);
                PreferenceHelper.getInstance().putBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), false);
                host.updateNewMessageFlag();
            }
        };
        // The reference is cleared even when unregistering throws, so the stale receiver is never
        // tried twice.
        if (registeredReceiver != null) {
            try {
                registeredContext.unregisterReceiver(registeredReceiver);
            } catch (IllegalArgumentException e) {
                // the earlier game screen's end already let it go
            }
            registeredReceiver = null;
        }
        ChatBroadcastReceiver receiver = new ChatBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cd.minecraft.mclauncher.float.chat.get.conversation.list");
        intentFilter.addAction("com.cd.minecraft.mclauncher.float.chat.get.msg.list");
        intentFilter.addAction("com.cd.minecraft.mclauncher.float.chat.get.new.msg");
        // from Android 13 on, a receiver of the app's own broadcasts says they come from no other app
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, intentFilter);
        }
        registeredReceiver = receiver;
        registeredContext = mContext;
        chatListLayout = (FloatChatListLayout) getViewById(R.id.floatchatlistll);
        friendListLayout = (FloatChartFriendLayout) getViewById(R.id.floatfriendlistll);
        conversationLayout = (FloatChatConversationLayout) getViewById(R.id.floatchatll);
        // Data is fetched only for a logged-in user, but listeners and buttons are wired in every
        // case.
        if (AccountCenter.isLogin()) {
            chatListLayout.getData();
            friendListLayout.getData();
            loadFriends();
        }
        chatListLayout.setOnChatItemClickListener(listener);
        friendListLayout.setOnChatItemClickListener(listener);
        chatListContainer = (RelativeLayout) getViewById(R.id.float_chart_list);
        friendsContainer = (RelativeLayout) getViewById(R.id.float_chart_friends);
        singleChatContainer = (RelativeLayout) getViewById(R.id.float_chart_singlechart);
        addNewChatButton = (Button) chatListContainer.findViewById(R.id.addnewchatbt);
        friendBackButton = (ImageView) getViewById(R.id.float_chat_friend_back);
        singleBackButton = (ImageView) getViewById(R.id.float_chat_single_back);
        addNewChatButton.setOnClickListener(this);
        friendBackButton.setOnClickListener(this);
        singleBackButton.setOnClickListener(this);
        // Starts on the list pane; showTab(TAB_LIST) itself calls chatListLayout.getData and
        // loadFriends, whether or not the user is logged in.
        showTab(TAB_LIST);
	}
	
	/**
	 * Takes page 1 with up to 100 friends. On a null or empty page the field is still overwritten,
	 * but the child layouts keep their previous friend data. Exceptions are printed and swallowed,
	 * which also leaves the children unchanged. Synchronized on this instance, so overlapping
	 * calls run one after another.
	 */
	public synchronized void loadFriends(){
        try {
            friends = FriendCache.getInstance().getFriendsPage(1, 100);
            if (friends != null && friends.size() > 0) {
                chatListLayout.setFriendData(friends);
                conversationLayout.setFriendData(friends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * currentTab is read by the receiver to decide whether a new message refreshes the open
	 * conversation or the list.
	 */
	private final int TAB_LIST = 0;
	private final int TAB_FRIENDS = 1;
	private final int TAB_SINGLE = 2;
	private int currentTab = TAB_LIST;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addnewchatbt:
			showTab(TAB_FRIENDS);
			break;
		case R.id.float_chat_friend_back:
			showTab(TAB_LIST);
			break;
		// Only conversationLayout.currentTargetId, the conversation being left, loses its New
		// marker.
		case R.id.float_chat_single_back:
			//由于在打开聊天的时候会设置成已读，所以需要在去除显示New
            chatListLayout.removeNewMsgShowId(conversationLayout.currentTargetId);
			showTab(TAB_LIST);
			break;
		default:
			break;
		}
	}
	
	/**
	 * All three panes are hidden before one is shown. Only the list pane refetches its data on
	 * each show; the friend and single panes show whatever they already hold.
	 */
	private void showTab(int tab) {
		chatListContainer.setVisibility(View.GONE);
		friendsContainer.setVisibility(View.GONE);
		singleChatContainer.setVisibility(View.GONE);
		currentTab = tab;
		switch (tab) {
		case TAB_FRIENDS:
			friendsContainer.setVisibility(View.VISIBLE);
			break;
		case TAB_LIST:
		    chatListLayout.getData();
		    loadFriends();
			chatListContainer.setVisibility(View.VISIBLE);
			break;
		case TAB_SINGLE:
			singleChatContainer.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	public interface OnChatItemClickListener {
		public void onItemClick(String targetId);
	}
	
	/**
	 * An inner class, so it reads the outer view's layouts, host and currentTab. Each action
	 * string is checked on its own; an intent matching none of them does nothing.
	 */
	private class ChatBroadcastReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals("com.cd.minecraft.mclauncher.float.chat.get.conversation.list")) {
	            Log.d(TAG, "com.cd.minecraft.mclauncher.float.chat.get.conversation.list");
	            @SuppressWarnings("unchecked")
                List list = (List) intent.getSerializableExtra("convensationlist");
	            if (list != null) {
	                loadFriends();
	                if (chatListLayout != null) {
	                    chatListLayout.setData(list);
	                }
	            }
            }
	        if (action.equals("com.cd.minecraft.mclauncher.float.chat.get.msg.list")) {
                Log.e(TAG, "com.cd.minecraft.mclauncher.float.chat.get.msg.list");
                @SuppressWarnings("unchecked")
                List<Message> list = (List<Message>) intent.getSerializableExtra("msglist");
	            Log.e("cccccccccccccc","FLOAT_CHAT_GET_MSG_LIST");
                if (list != null) {
                    if (conversationLayout != null) {
                        conversationLayout.setData(list);
                    }
                    // After a message list arrives, the conversation list is refetched as well.
                    chatListLayout.getData();
                }
            }
	        if (action.equals("com.cd.minecraft.mclauncher.float.chat.get.new.msg")) {
                Log.e(TAG, "com.cd.minecraft.mclauncher.float.chat.get.new.msg");
                Message newmsg = (Message) intent.getParcelableExtra("newMsg");
                if (newmsg != null) {
                    String senderId = newmsg.getSenderUserId();
                    // The stored flag and the host indicator are set only while the host's chat is
                    // not showing.
                    if (!host.isChatShowing) {
                        PreferenceHelper.getInstance().putBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), true);
                        host.updateNewMessageFlag();
                    }
                    // Example: with the single pane open on target "A", a message from "A" reloads
                    // that conversation, while a message from "B" refetches the list and marks "B"
                    // as New. On the list or friend pane every sender takes the second path.
                    if (currentTab == TAB_SINGLE && senderId.equals(conversationLayout.currentTargetId)) {
                        conversationLayout.getData(senderId);
                    } else {
                        chatListLayout.getData();
                        chatListLayout.addNewMsgShowId(senderId);
                    }
                }
            }
	    }
  }
}
