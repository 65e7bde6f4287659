package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.PropsMallAdapter;
import com.dramevo.multiplayer.data.entity.PropsFilter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.view.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the props mall: the tab's props in a list, narrowed to one props type once a type is
 * picked in the filter pop-up.
 */
public class PropsMallFragment extends Fragment implements FilterPopupWindow.OnFilterSelectedListener {

    private List<PropsItem> propsItems = new ArrayList<>();
    private List<PropsFilter> filters = new ArrayList<>();
    private String selectedTypeId;
    private PropsMallAdapter adapter;

    public static PropsMallFragment newInstance(List<PropsItem> propsItems, List<PropsFilter> filters, String gameType) {
        PropsMallFragment fragment = new PropsMallFragment();
        fragment.propsItems = propsItems;
        if (filters != null) {
            fragment.filters = filters;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_props_mall, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvPropsMall);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PropsMallAdapter(getActivity(), new ArrayList<PropsItem>(), R.layout.list_props_mall_item);
        recyclerView.setAdapter(adapter);
        final View filterButton = view.findViewById(R.id.tvPropsFilter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FilterPopupWindow(getActivity(), filters, selectedTypeId, PropsMallFragment.this).showBelow(filterButton);
            }
        });
        changeData();
        return view;
    }

    @Override
    public void onItemClick(PropsFilter f) {
        selectedTypeId = f.getTypeId();
        changeData();
    }

    /**
     * Shows the tab's props of the picked type (all of them before a type is picked) again, so a
     * change of the account (a new VIP) is taken into account.
     */
    public void changeData() {
        if (adapter == null) {
            return;
        }
        List<PropsItem> shown = new ArrayList<>();
        for (PropsItem item : propsItems) {
            if (selectedTypeId == null || selectedTypeId.equals(item.getPropsTypeId())) {
                shown.add(item);
            }
        }
        adapter.changeAllData(shown);
    }
}
