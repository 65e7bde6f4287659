/*
 * Shows the cloud maps in a RecyclerView backed by one list that each load replaces. initData
 * calls onUserVisible, so the first load and every later return to the page go through the same
 * LoadCloudMap request. The toggle only switches the adapter's delete mode and redraws; what each
 * row does in either mode is decided in CloudMapAdapter.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.CloudMapAdapter;
import com.dramevo.multiplayer.data.loader.LoadCloudMap;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.interfaces.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cloud maps, loaded from the server each time the page shows; the toggle switches the
 * rows between "use" and "delete".
 */
public class CloudMapFragment extends BaseFragment {

    private final List<CloudMap> maps = new ArrayList<>();
    private CloudMapAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cloud_map);
        RecyclerView list = getViewById(R.id.rvCloudMap);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CloudMapAdapter(mContext, maps, R.layout.list_cloud_map_item);
        list.setAdapter(adapter);
        ((ToggleButton) getViewById(R.id.tbCloudMapDelete)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The mode is set before the redraw so every bound row picks up the new state.
                adapter.setDelete(checked);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onUserVisible();
    }

    @Override
    protected void onUserVisible() {
        new LoadCloudMap(mContext, true, new DataCallback<List<CloudMap>>() {
            @Override
            public void postData(List<CloudMap> data) {
                // Cleared and refilled in place so the adapter keeps the same list reference.
                maps.clear();
                maps.addAll(data);
                adapter.notifyDataSetChanged();
                // The empty text follows the refilled list and is shown only when the load
                // returned no maps.
                getViewById(R.id.tvEmpty).setVisibility(maps.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).executeOnExecutor(App.executor);
    }
}
