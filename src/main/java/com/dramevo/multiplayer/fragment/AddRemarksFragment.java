package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.AddRemarksAdapter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends menu "add remarks": tap a friend, type a remark, and it is saved on the server as that
 * friend's alias, then in the friend cache.
 */
public class AddRemarksFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final int LOADER_ID = 33;

    private ListView listView;
    private TextView emptyText;
    private final List<Friend> friends = new ArrayList<>();
    private AddRemarksAdapter adapter;
    private int page = 1;
    private boolean hasMore;
    private boolean loading;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_remarks);
        listView = (ListView) getViewById(R.id.lvFriend);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new AddRemarksAdapter(mContext, friends);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showRemarkDialog(friends.get(position));
    }

    private void showRemarkDialog(final Friend friend) {
        final CustomDialog remarkDialog = new CustomDialog(mContext, R.layout.dialog_add_remarks);
        View contentView = remarkDialog.getView();
        final EditText remarkEdit = (EditText) contentView.findViewById(R.id.etRemark);
        remarkEdit.setText(friend.getAlias());
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkDialog.dismiss();
                saveRemark(friend, remarkEdit.getText().toString().trim());
            }
        });
        remarkDialog.show();
    }

    private void saveRemark(final Friend friend, final String remark) {
        WebApi.setFriendRemark(mContext, friend.getUserId(), remark, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result != null && result.getCode() == 1) {
                    friend.setAlias(remark);
                    FriendCache.getInstance().addFriend(friend);
                    adapter.notifyDataSetChanged();
                    mContext.sendBroadcast(new Intent(BroadCastType.UPDATE_FRIEND_LIST_UI));
                    showToast(R.string.add_remarks_success);
                    MobclickAgent.onEvent(mContext, "AddRemarksFragment", "remark");
                } else {
                    showToast(R.string.add_remarks_failed);
                }
            }

            @Override
            public void onError(String message) {
                showToast(R.string.add_remarks_failed);
            }
        });
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        loading = true;
        return new LoadFriend(mContext, false, false, page, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        loading = false;
        if (page == 1) {
            friends.clear();
        }
        if (data != null) {
            friends.addAll(data);
        }
        hasMore = data != null && data.size() >= LoadFriend.PAGE_SIZE;
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            page++;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }
}
