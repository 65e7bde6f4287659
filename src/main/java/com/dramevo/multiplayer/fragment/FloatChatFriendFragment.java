package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.views.FloatChartView;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends in the chat panel, by name; a click starts a conversation with one.
 */
public class FloatChatFriendFragment extends Fragment {
    private final List<Friend> friends = new ArrayList<Friend>();
    private FloatChartView.OnChatItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_float_chat_friend, container, false);
        List<Friend> cached = FriendCache.getInstance().getFriendsPage(1, 100);
        if (cached != null) {
            friends.addAll(cached);
        }
        List<String> names = new ArrayList<String>();
        for (Friend friend : friends) {
            names.add(friend.getNickName());
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_float_message, R.id.tvMsg, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(String.valueOf(friends.get(position).getUserId()));
                }
            }
        });
        return list;
    }

    public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
        this.listener = listener;
    }
}
