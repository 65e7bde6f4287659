/*
 * Shows one chat thread and sends messages without touching the chat service directly. The send
 * button and getData broadcast requests inside the app's own package, and the answers come in
 * through setData. setFriendData fills a map from user id to nickname that labels the senders, and
 * currentTargetId ties each send to the open thread.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One private conversation in the chat panel: its latest messages, each as "name: text", and a
 * box to write the next one.
 */
public class FloatChatConversationLayout extends LinearLayout {
    /**
     * Null until getData first runs; while it is null, the send button does nothing.
     */
    String currentTargetId;
    /**
     * The adapter's backing list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<String> lines = new ArrayList<String>();
    /**
     * Keyed by the user id as a string, the same form that getSenderUserId returns.
     */
    private final Map<String, String> names = new HashMap<String, String>();
    private ArrayAdapter<String> adapter;

    public FloatChatConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set up here because the child views exist only once inflation is complete.
        adapter = new ArrayAdapter<String>(getContext(), R.layout.list_item_float_message, R.id.tvMsg, lines);
        ((ListView) findViewById(R.id.lvMessage)).setAdapter(adapter);
        final EditText input = (EditText) findViewById(R.id.etMessage);
        findViewById(R.id.btnSendMessage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a message of only spaces is never sent.
                String text = input.getText().toString().trim();
                if (currentTargetId != null && !text.isEmpty()) {
                    // setPackage limits the broadcast to receivers inside this app.
                    getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.sendmsg")
                            .setPackage(getContext().getPackageName())
                            .putExtra("floatchattargetid", currentTargetId).putExtra("floatchattext", text));
                    // The box is cleared as soon as the request is broadcast, whether or not
                    // sending later succeeds.
                    input.setText("");
                }
            }
        });
    }

    /** Opens the conversation with targetId; its messages come back by broadcast to setData. */
    public void getData(String targetId) {
        // Switching to another target drops the old lines at once, so the previous thread doesn't
        // show while the new one loads; reopening the same target keeps them.
        if (!targetId.equals(currentTargetId)) {
            lines.clear();
            adapter.notifyDataSetChanged();
        }
        currentTargetId = targetId;
        getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.msglist")
                .setPackage(getContext().getPackageName()).putExtra("floatchattargetid", targetId));
    }

    /** The latest messages, newest first as they come, shown oldest first. */
    public void setData(List<Message> messages) {
        lines.clear();
        // Walks backwards: messages arriving as [c, b, a] become the lines a, b, c.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            // A sender with no known nickname shows as the raw user id.
            String sender = names.containsKey(message.getSenderUserId()) ? names.get(message.getSenderUserId()) : message.getSenderUserId();
            // Content that isn't a TextMessage shows as an empty text after the name.
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
            lines.add(sender + ": " + text);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only adds or replaces names and doesn't redraw, so new names appear at the next setData.
     */
    public void setFriendData(List<Friend> friends) {
        for (Friend friend : friends) {
            names.put(String.valueOf(friend.getUserId()), friend.getNickName());
        }
    }
}
