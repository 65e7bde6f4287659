/*
 * Platform Fragment, not the support one, that shows a list of FloatInvite rows. The owner calls
 * getData to fetch the rows on App.executor and setOnChatItemClickListener to route row clicks.
 * Both use the adapter, so both need onCreateView to have run first.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.views.FloatChartView;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.FloatInviteAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends in the chat panel, by name and id, as the server lists them with their game
 * status, loaded when the chat panel asks; a click starts a conversation with one.
 */
public class FloatChatFriendFragment extends Fragment {
    /**
     * Shared with the adapter and refilled in place.
     */
    private final List<FloatInvite> friends = new ArrayList<FloatInvite>();
    private FloatInviteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_float_chat_friend, container, false);
        adapter = new FloatInviteAdapter(getActivity(), friends, R.layout.list_item_float_friend);
        list.setAdapter(adapter);
        return list;
    }

    /** Asks the server for the friends again. */
    public void getData() {
        new AsyncTask<Void, Void, List<FloatInvite>>() {
            @Override
            protected List<FloatInvite> doInBackground(Void... params) {
                // Requests page 1 with up to 100 entries for the signed-in user's id, using the
                // application context.
                return WebApi.getFloatInvites(App.getAppContext(), AccountCenter.NewInstance().getUserId(), 1, 100);
            }

            @Override
            protected void onPostExecute(List<FloatInvite> result) {
                // A null result keeps the rows already shown instead of clearing them.
                if (result != null) {
                    friends.clear();
                    friends.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(App.executor);
    }

    public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
        adapter.setInviteListener(listener);
    }
}
