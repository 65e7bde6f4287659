/*
 * Fetches the user's clouds with CloudApi.getMyGames in onResume rather than initData, so
 * returning from the info or create page shows any change. SearchAdapter draws each row; the
 * anonymous subclass keeps that drawing and only wires the edit button, which opens
 * SpringboardActivity as CLOUD_INFO with the cloud and its game name. The two top buttons go
 * through PageNavigator to the create page and to CloudResourceActivity for the cloud maps.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.activity.CloudResourceActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.adapter.SearchAdapter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudApi;

import java.util.ArrayList;
import java.util.List;

/**
 * My cloud (springboard page 26): the user's clouds, reloaded each time the page shows. A row
 * enters its cloud, its edit button opens the cloud info page (25); the buttons above open the
 * create page (27) and the cloud maps.
 */
public class MyCloudFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The list is shared with the adapter, so each reply refills it in place.
     */
    private final List<Cloud> clouds = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_cloud);
        RecyclerView list = getViewById(R.id.rvMyCloud);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAdapter(mContext, clouds, R.layout.list_my_cloud_item) {
            @Override
            public void convert(ViewHolder holder, final Cloud cloud) {
                // super.convert fills the row and keeps its own behaviour; only the edit button is
                // wired here on top of it.
                super.convert(holder, cloud);
                // The listener is set on every bind and replaces the one a recycled row had for an
                // earlier cloud, so each click uses the cloud now shown.
                holder.getView(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, SpringboardActivity.class)
                                .putExtra(SpringboardActivity.SPRINGBOARD_TYPE, SpringboardType.CLOUD_INFO)
                                .putExtra(SpringboardActivity.NICK_NAME, cloud.getGameName())
                                .putExtra(SpringboardActivity.CLOUD, cloud));
                    }
                });
            }
        };
        list.setAdapter(adapter);
        getViewById(R.id.btnCreateCloud).setOnClickListener(this);
        getViewById(R.id.btnCloudMap).setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; the list is fetched in onResume each time the page shows.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        CloudApi.getMyGames(mContext, new ApiCallback<List<Cloud>>() {
            @Override
            public void onSuccess(List<Cloud> result) {
                // The list is cleared before adding, so a null result shows the empty text rather
                // than stale clouds.
                clouds.clear();
                if (result != null) {
                    clouds.addAll(result);
                }
                adapter.notifyDataSetChanged();
                getViewById(R.id.tvEmpty).setVisibility(clouds.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // On error the previous list stays as it was and only the message is shown.
                showToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreateCloud:
                PageNavigator.openPage(mContext, SpringboardType.CREATE_CLOUD, getString(R.string.create_cloud));
                break;
            case R.id.btnCloudMap:
                // "use" on a cloud map then opens the create page on it
                startActivity(new Intent(mContext, CloudResourceActivity.class).putExtra("isFromCloudMap", true));
                break;
        }
    }
}
