/*
 * Keeps three pieces of state: the conversations from setData, a user-id-to-nickname map from
 * setFriendData, and the set of targets with unread messages. The adapter's getView combines all
 * three on every redraw, and each setter calls notifyDataSetChanged so the rows follow the latest
 * state. A row click passes its conversation's target id to the
 * FloatChartView.OnChatItemClickListener that was registered. getData only sends a request; the
 * list changes when setData is called.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.models.Friend;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's private conversations in the chat panel, each under the friend's name, marked "new"
 * while it has unread messages; a click opens it.
 */
public class FloatChatListLayout extends LinearLayout {
    /**
     * The adapter's backing list, cleared and refilled in place by setData.
     */
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private final Map<String, String> names = new HashMap<String, String>();
    /**
     * Target ids whose rows show the new marker; as a set, adding the same id twice leaves one
     * entry.
     */
    private final Set<String> newMsgIds = new HashSet<String>();
    private ArrayAdapter<Conversation> adapter;
    private FloatChartView.OnChatItemClickListener listener;

    public FloatChatListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ListView list = (ListView) findViewById(R.id.lvConversation);
        // ArrayAdapter first writes the item's toString into tvName; getView then overwrites it
        // with the name.
        adapter = new ArrayAdapter<Conversation>(getContext(), R.layout.list_item_float_conversation, R.id.tvName, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String targetId = getItem(position).getTargetId();
                ((TextView) row.findViewById(R.id.tvName)).setText(names.containsKey(targetId) ? names.get(targetId) : targetId);
                // Set both ways on every bind, so a reused row never keeps another conversation's
                // marker.
                row.findViewById(R.id.tvNew).setVisibility(newMsgIds.contains(targetId) ? View.VISIBLE : View.GONE);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made before a listener is registered are ignored.
                if (listener != null) {
                    // Looks up by position in the same backing list that getView showed, so the
                    // reported id matches the row that was tapped.
                    listener.onItemClick(conversations.get(position).getTargetId());
                }
            }
        });
    }

    /** Asks for the conversation list; it comes back by broadcast to setData. */
    public void getData() {
        getContext().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.float.chat.conversationlist").setPackage(getContext().getPackageName()));
    }

    public void setData(List<Conversation> data) {
        // Replaces rather than appends; an empty list empties the view.
        conversations.clear();
        conversations.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setFriendData(List<Friend> friends) {
        // Names only accumulate: a friend missing from a later list keeps the name given before.
        for (Friend friend : friends) {
            names.put(String.valueOf(friend.getUserId()), friend.getNickName());
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
        this.listener = listener;
    }

    public void addNewMsgShowId(String targetId) {
        newMsgIds.add(targetId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removing an id that isn't in the set changes nothing but still redraws the list.
     */
    public void removeNewMsgShowId(String targetId) {
        newMsgIds.remove(targetId);
        adapter.notifyDataSetChanged();
    }
}
