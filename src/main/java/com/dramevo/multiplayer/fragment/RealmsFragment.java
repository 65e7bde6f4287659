/*
 * Shows a refreshable list of realms, loads them in the background and opens a detail screen when
 * one is tapped. createView must run before initData, because initData wires the layout manager,
 * animator and adapter into the views that createView looks up. onRefresh returns early until both
 * have run. It then starts a LoadRealmsTask on App.executor with this fragment as the callback,
 * and postData receives the list, fills the adapter, stops the spinner and caches the result. The
 * canLoad flag, shared by these two methods, lets only one load run at a time.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.adapter.RealmsAdapter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.loader.LoadRealmsTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.view.CustomDialog;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import gamedata.GameDataManager;
import ui.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RealmsFragment extends BaseFragment implements DataCallback<List<Realms>>, OnRefreshListener {

    /**
     * Intent extra key under which the tapped Realms item is passed to the detail screen.
     */
    public static final String REALMS_OBJ = "realmsObject";

    private RecyclerView recyclerView;
    private List<Realms> realmsList;

    private RealmsAdapter adapter;
    /**
     * Cleared when a load starts and set again in postData, so a refresh that arrives while a load
     * is running only stops the spinner.
     */
    private boolean canLoad = true;
    private PageLoadingView loadingView;
    private RefreshLayout refreshLayout;
    /**
     * Set through setInit and consumed by onResume, which clears it so the listener is told only
     * once per request.
     */
    private boolean initRequested = false;

    public RealmsFragment() {
        // Required empty public constructor
    }

    public static RealmsFragment newInstance() {
        RealmsFragment fragment = new RealmsFragment();
        return fragment;
    }

    public void setInit(boolean init){
        initRequested = init;
    }


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_realms);
        loadingView = getViewById(R.id.plvLoading);
        recyclerView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        realmsList = new ArrayList<>();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator mDefaultItemAnimator = new DefaultItemAnimator();
        // With change animations off, an update to an existing item rebinds it in place instead of
        // cross-fading between two holders.
        mDefaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(mDefaultItemAnimator);
        int res = io.rong.imkit.R.layout.refresh_header_layout;
        View headerView = LayoutInflater.from(mContext).inflate(res, recyclerView, false);
        refreshLayout.setRefreshHeaderView(headerView);
        refreshLayout.setSwipeStyle(0);

        // The adapter is built on realmsList itself, and the callback below picks one of three row
        // layouts for each entry.
        adapter = new RealmsAdapter(mContext, realmsList, new MultiItemTypeSupport<Realms>() {
            @Override
            public int getLayoutId(int position) {
                // Codes 1 and 2 match those getItemViewType returns for null and ad entries; any
                // other value gets the regular realm row.
                if (position == 1) {
                    return R.layout.list_floor_layout;
                } else if(position == 2) {
                    return R.layout.list_realms_item_advert;
                } else {
                    return R.layout.list_realms_item;
                }
            }

            @Override
            public int getItemViewType(int position, Realms realms) {
                if(realms == null) {
                    // null entries use the floor layout
                    return 1;
                } else if(realms.isAd()) {
                    return 2;
                }else {
                    return 0;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        //设置Item点击事件
        adapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<Realms>() {
            // The detail screen is started from the hosting activity, so its result reaches this
            // fragment's onActivityResult only if that activity passes it on.
            @Override
            public void onMultiTypeClickListener(ViewHolder holder, int position, Realms item) {
                ((Activity)mContext).startActivityForResult(new Intent(mContext, RealmsDetailActivity.class)
                        .putExtra(REALMS_OBJ,item), IntConstant.INTENT_START_REALMS);
            }
        });
    }

    public void refreshAdvert() {
        // Ads are refreshed only when analytics and the ad preference are both on, the fragment is
        // attached, initData has built the adapter and the list holds more than two entries.
        if(AnalyticsSwitch.isEnabled() && adapter != null && realmsList.size() > 2 && isAdded() && PreferenceHelper.getInstance().isAdEnabled()){
            adapter.refreshAdvert();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A SWITCH_LOCAL_RESULT from any request reloads the list.
        if (resultCode == IntConstant.SWITCH_LOCAL_RESULT) {
            onRefresh();
        }

        // Result 6000 from the detail screen opens the account screen in logout mode and finishes
        // the hosting activity.
        if (requestCode == IntConstant.INTENT_START_REALMS && resultCode == 6000) {
            Intent intent = new Intent(mContext, AccountActivity.class);
            intent.putExtra("isRegister", false);
            intent.putExtra("logout", true);
            ((Activity) mContext).startActivityForResult(intent, IntConstant.GOTO_ACCOUNT_CODE);
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If no listener is set yet, the flag stays set and the request waits for a later resume.
        if(mListener != null && initRequested) {
            initRequested = false;
            mListener.onFragmentInteraction("RealmsFragmentId");
        }
    }

    public void initAndRefresh(){
        // An exception from the refresh is reported as an onError analytics event and printed
        // instead of reaching the caller.
        try {
            onRefresh();
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "RealmsFragment");
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // These are set only by createView and initData, so a refresh before both have run does
        // nothing.
        if (adapter == null || refreshLayout == null || loadingView == null ) {
            return;
        }

        // With no network a toast is shown and the else branch below stops the spinner.
        if (NetworkUtil.getNetworkType(App.getAppContext()) == NetType.emNotNetWork) {
            showToast(mContext.getString(R.string.notNetwork));
        }

        if (NetworkUtil.getNetworkType(App.getAppContext()) != NetType.emNotNetWork && canLoad) {
            // Game data loading is started if it has not been loaded yet, before the realms task
            // is queued.
            if (!GameDataManager.getInstance(App.getAppContext()).isLoaded()) {
                GameDataManager.getInstance(App.getAppContext()).load();
            }
            canLoad = false;
            new LoadRealmsTask(this).executeOnExecutor(App.executor);
        } else {
            // Reached with no network or while a load is still running; only the pull-to-refresh
            // spinner is stopped.
            refreshLayout.setRefreshing(false);
        }
    }

    public void showResourceUpdateDialog() {

        CustomDialog.showConfirmDialog(mContext, getString(R.string.txt_resource_update_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Called with the task's result: the adapter contents are replaced, the spinner stops and
     * canLoad allows the next refresh.
     */
    @Override
    public void postData(List<Realms> data) {
        try {
            adapter.clearAndAddData(data);

            refreshLayout.setRefreshing(false);
            canLoad = true;
            // realmsList is the list the adapter was built with, so this check sees the new data
            // if clearAndAddData fills that list. An empty result shows the no-data message and is
            // not cached.
            if (realmsList.size() == 0) {
                loadingView.failed(mContext.getString(R.string.not_data));
            } else {
                loadingView.success();
                PreferenceHelper.getInstance().cacheRealms(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMiniGameGuideDialog() {
        if(realmsList != null && realmsList.size() > 0 && isAdded()){
        }
    }
}
