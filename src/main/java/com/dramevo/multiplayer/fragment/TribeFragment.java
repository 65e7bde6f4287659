package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.data.loader.LoadTribeMapTask;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.interfaces.OnLoadTribeMapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tribe page of the home screen: the user's tribe and its maps, or a hint when the user has
 * no tribe.
 */
public class TribeFragment extends Fragment implements DataChangeListener<Tribe>, OnLoadTribeMapListener {
    private LinearLayout tribeLayout;
    private TextView noTribeText;
    private TextView nameText;
    private TextView descText;
    private TextView membersText;
    private List<TribeMap> tribeMaps = new ArrayList<>();
    private TribeMapAdapter mapAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe, container, false);
        tribeLayout = (LinearLayout) view.findViewById(R.id.llTribe);
        noTribeText = (TextView) view.findViewById(R.id.tvNoTribe);
        nameText = (TextView) view.findViewById(R.id.tvTribeName);
        descText = (TextView) view.findViewById(R.id.tvTribeDesc);
        membersText = (TextView) view.findViewById(R.id.tvTribeMembers);
        ListView mapList = (ListView) view.findViewById(R.id.lvTribeMap);
        mapAdapter = new TribeMapAdapter(getActivity(), tribeMaps, R.layout.list_tribe_map_item);
        mapList.setAdapter(mapAdapter);
        initTribe();
        return view;
    }

    /** Loads the user's own tribe (the stored copy when offline), then its maps. */
    public void initTribe() {
        new LoadTribeInfoTask(getActivity(), -1, this).executeOnExecutor(App.executor);
    }

    @Override
    public void onDataChange(Tribe tribe, String paidLabel, String price) {
        if (!isAdded()) {
            return;
        }
        TribeCenter.shareInstance().setTribe(tribe);
        if (tribe == null) {
            tribeLayout.setVisibility(View.GONE);
            noTribeText.setText(R.string.no_tribe);
            noTribeText.setVisibility(View.VISIBLE);
            return;
        }
        noTribeText.setVisibility(View.GONE);
        tribeLayout.setVisibility(View.VISIBLE);
        nameText.setText(tribe.getName());
        descText.setText(tribe.getDesc());
        membersText.setText(tribe.getCurUsers() + "/" + tribe.getMaxUsers());
        new LoadTribeMapTask(tribe.getId(), this).executeOnExecutor(App.executor);
    }

    @Override
    public void onLoadTribeMap(List<TribeMap> maps) {
        tribeMaps.clear();
        if (maps != null) {
            tribeMaps.addAll(maps);
        }
        mapAdapter.notifyDataSetChanged();
    }

    /** Back from a territory game (request 117): the tribe may have changed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initTribe();
    }
}
