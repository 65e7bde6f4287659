/*
 * List screen driven by a loader. createView builds the adapter from createAdapter over the shared
 * users list. initData starts loader 0 with the fragment's own arguments. onLoadFinished replaces
 * the list contents and toggles the empty text. FollowerFragment reuses all of this, overriding
 * only the adapter and the loader.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.FansAdapter;
import com.dramevo.multiplayer.data.loader.LoadFans;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.PageNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's fans (springboard page 1). Arguments as PageNavigator hands them: "isSelf" (the
 * signed-in user's own list), "userId" (the viewer) and "targetId" (whose fans).
 */
public class FansFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>> {

    /**
     * The adapter is given this same list instance, so the list is changed in place and never
     * reassigned.
     */
    protected final List<Friend> users = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relation_list);
        emptyText = getViewById(R.id.tvRelationEmpty);
        adapter = createAdapter();
        ((ListView) getViewById(R.id.lvRelation)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getLoaderManager().initLoader(0, getArguments(), this);
    }

    protected BaseAdapter createAdapter() {
        return new FansAdapter(mContext, users, R.layout.list_item_relation);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // Always loads page 1, with the fourth flag false; the three other values come from the
        // bundle passed to initLoader.
        return new LoadFans(mContext, args.getBoolean(PageNavigator.EXTRA_IS_SELF), args.getLong(PageNavigator.EXTRA_TARGET_ID),
                args.getLong(PageNavigator.EXTRA_USER_ID), false, 1);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // Cleared before adding, so a reload replaces the rows rather than appending. A null
        // result leaves the list empty and shows the empty text.
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }
}
