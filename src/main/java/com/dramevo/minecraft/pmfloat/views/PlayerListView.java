/*
 * Shows the players in a room in a pull-to-refresh list, along with the host's name, the player
 * count and two relation buttons aimed at the host. Paging state lives in three fields shared by
 * onLoadMore, onRefresh, LoadPlayersTask and postData. canLoad works as a busy flag that each load
 * clears and the task or the adapter's callback sets again, hasMore stops further pages, and page
 * is the last page asked for. Both relation buttons run a RelationManageTask on the app executor
 * and update themselves from its string result.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.minecraft.base.BaseView;
import com.dramevo.minecraft.pmfloat.adapter.FloatPlayersAdapter;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.CloudApi;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;

import io.rong.imkit.R;

import java.util.List;

import ui.refresh.listener.OnLoadMoreHandler;
import ui.refresh.listener.OnRefreshListener;

public class PlayerListView extends BaseView implements DataCallback, OnLoadMoreHandler, OnRefreshListener {
    private TextView playerNumText;
    private Button addFriendButton;
    private Button otherButton;
    private RefreshLayout refreshLayout;

    private FloatPlayersAdapter adapter;

    public PlayerListView(Context context, View view, @LayoutRes int xmlId) {
        super(context, view, xmlId);
    }

    @Override
    protected void initView() {
        RecyclerView playerList = (RecyclerView) getViewById(R.id.swipe_target);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playerList.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so rebinding a changed row updates it in place instead of
        // cross-fading two copies.
        itemAnimator.setSupportsChangeAnimations(false);
        playerList.setItemAnimator(itemAnimator);

        TextView nameText = (TextView) getViewById(com.cd.minecraft.mclauncher.R.id.tvName);
        playerNumText = (TextView) getViewById(com.cd.minecraft.mclauncher.R.id.tvPlayerNum);
        addFriendButton = (Button) getViewById(com.cd.minecraft.mclauncher.R.id.btnAddFriend);
        otherButton = (Button) getViewById(com.cd.minecraft.mclauncher.R.id.btnOther);
        LinearLayout controlButtons = (LinearLayout) getViewById(com.cd.minecraft.mclauncher.R.id.llBtn);
        refreshLayout = (RefreshLayout) getViewById(com.cd.minecraft.mclauncher.R.id.refreshLayout);

        // Inflated with the refresh layout as parent for its layout parameters, but not attached
        // here.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.refresh_header_layout, refreshLayout,
            false);
        refreshLayout.setRefreshHeaderView(headerView);
        refreshLayout.setSwipeStyle(0);
        refreshLayout.setOnRefreshListener(this);

        // The adapter starts from the controller's user list and gets this view as its
        // DataCallback, which is how postData receives player counts.
        adapter = FloatPlayersAdapter.newInstance(mContext, mController.getUserList(), this,
            com.cd.minecraft.mclauncher.R.layout.list_item_player);
        playerList.setAdapter(adapter);
        nameText.setText(mContext.getString(com.cd.minecraft.mclauncher.R.string.cloudOwner, mController.getHostName()));
        playerNumText.setText(mContext.getString(com.cd.minecraft.mclauncher.R.string.roomPlayer, Client.UserCount()));

        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Friend request for the host: the button ends disabled on an "OK" result and
                // enabled on any other result, null included.
                RelationManageTask task = new RelationManageTask(mContext, 0, mController.getHostId(),
                    new DataCallback() {
                        @Override
                        public void postData(Object o) {
                            onRelationResult((String) o);
                        }

                        public void onRelationResult(String result) {
                            if ("OK".equals(result)) {
                                addFriendButton.setEnabled(false);
                            } else {
                                addFriendButton.setEnabled(true);
                            }
                        }
                    });
                task.executeOnExecutor(App.executor, new Void[0]);
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot queue more tasks; updateOtherButton
                // re-enables it only when the result is not "OK".
                otherButton.setEnabled(false);

                RelationManageTask task = new RelationManageTask(mContext, 2, mController.getHostId(),
                    new DataCallback() {
                        @Override
                        public void postData(Object o) {
                            onRelationResult((String) o);
                        }

                        public void onRelationResult(String result) {
                            updateOtherButton("OK".equals(result));
                        }
                    });
                task.executeOnExecutor(App.executor, new Void[0]);
            }
        });

        // Only the control buttons depend on the role: hidden for the host, shown for others; the
        // owner marker is visible either way.
        if (mController.isHost()) {
            controlButtons.setVisibility(View.GONE);
            getViewById(com.cd.minecraft.mclauncher.R.id.vOwner).setVisibility(View.VISIBLE);
        } else {
            controlButtons.setVisibility(View.VISIBLE);
            getViewById(com.cd.minecraft.mclauncher.R.id.vOwner).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is rebuilt from Client.UserCount() at call time, the same source initView uses.
     */
    public void updatePlayerCount(Integer playerNum) {
        playerNumText.setText(mContext.getString(com.cd.minecraft.mclauncher.R.string.roomPlayer, Client.UserCount()));
    }

    private void updateOtherButton(boolean isRelation) {
        if (isRelation) {
            otherButton.setEnabled(false);
            otherButton.setText(mContext.getString(com.cd.minecraft.mclauncher.R.string.focused));
        } else {
            otherButton.setEnabled(true);
            otherButton.setText(mContext.getString(com.cd.minecraft.mclauncher.R.string.addFocus));
        }
    }

    @Override
    public void postData(Object o) {
        // Callback from the adapter, with the player count once its list changed (a refresh too);
        // the object must be an Integer or the cast throws.
        canLoad = true;
        updatePlayerCount((Integer) o);
    }

    /**
     * Fetches one page of room users off the main thread and applies it on the main thread through
     * onPostExecute.
     */
    private class LoadPlayersTask extends AsyncTask<Void, Void, List<UserData>> {
        private int page;
        private String gameId;

        /**
         * Page size, and the threshold for hasMore: a full page of 20 means another page may
         * exist.
         */
        private int pageSize = 20;

        public LoadPlayersTask(int page, String gameId) {
            this.page = page;
            this.gameId = gameId;
        }

        @Override
        protected List<UserData> doInBackground(Void... params) {
            return fetchUsers(params);
        }

        @Override
        protected void onPostExecute(List<UserData> userDatas) {
            onUsersLoaded(userDatas);
        }

        protected List<UserData> fetchUsers(Void... params) {
            return CloudApi.getGameUsers(gameId, pageSize, page);
        }

        protected void onUsersLoaded(List<UserData> userDatas) {
            super.onPostExecute(userDatas);

            // Clears the busy flag and stops both spinners first, whichever action started the
            // load.
            canLoad = true;
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            // hasMore is true only for a full page: 20 users keeps paging on, 13 ends it; an empty
            // result ends paging and empties the adapter.
            if (userDatas.size() > 0) {
                hasMore = (userDatas.size() == pageSize);
                adapter.clearAndAddData(userDatas);
            } else {
                hasMore = false;
                adapter.clearData();
            }
        }
    }

    /**
     * Busy flag: false from the start of a load until LoadPlayersTask finishes or the adapter
     * calls postData; while false, both onLoadMore and onRefresh stop their spinner and return.
     */
    boolean canLoad = true;
    boolean hasMore = true;
    /**
     * Last page requested; onRefresh resets it to 0, so the first load-more asks for page 1.
     */
    int page = 0;

    @Override
    public void onLoadMore() {
        // Offline, the toast is shown here and the final else only stops the load-more spinner.
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork) {
            showToast(com.cd.minecraft.mclauncher.R.string.notNetwork);
        }

        if (NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
            if (!canLoad) {
                refreshLayout.setLoadingMore(false);
                return;
            }

            if (!hasMore) {
                // With no more pages, the spinner stops after a 500 ms delay and the layout shows
                // the no-more text instead of starting a task.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                        refreshLayout.setNotMoreText(mContext.getString(com.cd.minecraft.mclauncher.R.string.other_notLoadMore));
                    }
                }, 500);
            } else {
                // The page is advanced before the task is built, and canLoad is cleared so a
                // second swipe while this page loads returns early.
                page++;
                canLoad = false;

                LoadPlayersTask task = new LoadPlayersTask(page,
                    mController.getGameId());
                task.executeOnExecutor(App.executor, new Void[0]);
            }
        } else {
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Same network handling as onLoadMore: offline gives a toast and stops the refresh
        // spinner.
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork) {
            showToast(com.cd.minecraft.mclauncher.R.string.notNetwork);
        }

        if (NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
            if (!canLoad) {
                refreshLayout.setRefreshing(false);
                return;
            }

            {
                // Refresh resets paging to page 0 and hands reloading to the adapter's relation
                // lookup; canLoad stays false until the adapter reports the list back.
                page = 0;
                hasMore = true;
                canLoad = false;

                adapter.floatGetUserRelation(refreshLayout);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }
}
