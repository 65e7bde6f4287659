/*
 * Loads up to PAGE_SIZE posts for the user given in the "userId" argument, on App.executor, with
 * one request starting from the current time. Each post's text and time are listed in the
 * platform's two-line row, and an empty text shows when nothing comes back.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's friend-circle posts, newest first. Argument "userId": the user.
 */
public class PersonalCircleFragment extends TemplateFragment {

    /**
     * This is the most posts requested in the one call.
     */
    private static final int PAGE_SIZE = 20;

    private final List<FriendCircle> posts = new ArrayList<>();
    private BaseListAdapter<FriendCircle> adapter;
    private TextView emptyText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_personal_circle);
        emptyText = getViewById(R.id.tvCircleEmpty);
        // simple_list_item_2 supplies text1 for the post text and text2 for its formatted time.
        adapter = new BaseListAdapter<FriendCircle>(mContext, posts, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder2 holder, FriendCircle post) {
                ((TextView) holder.getView(android.R.id.text1)).setText(post.getDesc());
                ((TextView) holder.getView(android.R.id.text2)).setText(DateFormat.format("yyyy-MM-dd HH:mm", post.getTime()));
            }
        };
        ((ListView) getViewById(R.id.lvCircle)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments the user id is 0.
        final long userId = getArguments() != null ? getArguments().getLong("userId") : 0L;
        new AsyncTask<Void, Void, List<FriendCircle>>() {
            @Override
            protected List<FriendCircle> doInBackground(Void... params) {
                // The current time in milliseconds is passed as the starting point for the
                // request.
                return WebApi.getFriendCircleListById(userId, System.currentTimeMillis(), PAGE_SIZE);
            }

            @Override
            protected void onPostExecute(List<FriendCircle> result) {
                // A result that arrives after the fragment is detached is dropped, since the list
                // and empty text need attached views.
                if (!isAdded()) {
                    return;
                }
                // A null result leaves the list empty, so the empty text shows.
                posts.clear();
                if (result != null) {
                    posts.addAll(result);
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.executeOnExecutor(App.executor);
    }
}
