/*
 * Each page loads the user's decorations of its type through LoadDressPageTask on every resume and
 * shows them in a grid. Pages share state through their decorationType maps: when page 0 (the worn
 * items) finishes loading, it rewrites every page's map to item id → resource id of the worn items
 * and redraws all pages. A click checks that map: a resource already present is taken off,
 * anything else is put on. After a successful change every page reloads, and page 0's load then
 * rebuilds the maps.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.DressItemAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.loader.LoadDressPageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the dress pager: the user's decorations of one type (page 0: the ones in use, which
 * mark their tiles on every page; page n: IntConstant.DECORATION_TYPES[n - 1]). A click wears a decoration, or takes off a worn one.
 */
public class DressPageFragment extends Fragment implements DataCallback<List<DressItem>>,
        DressItemAdapter.DressItemClickListener {

    private int typeId;
    private Map<Long, String> decorationType;
    private List<DressItem> dressItems = new ArrayList<>();
    private DressItemAdapter adapter;

    public static DressPageFragment newInstance(GameDressFragment dressFragment, int typeId, Map<Long, String> decorationType) {
        DressPageFragment fragment = new DressPageFragment();
        // The pager position becomes a decoration type: 0 stays 0, and position n reads
        // DECORATION_TYPES[n - 1], so position 1 reads DECORATION_TYPES[0].
        fragment.typeId = typeId == 0 ? 0 : (int) IntConstant.DECORATION_TYPES[typeId - 1];
        fragment.decorationType = decorationType;
        Bundle args = new Bundle();
        // The resolved type is stored in the arguments so onCreate can restore it when the page is
        // recreated without newInstance.
        args.putInt("typeId", fragment.typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getInt("typeId");
        }
        // A recreated page gets no map from newInstance; an empty one keeps the adapter and
        // OnItemClick working until page 0's load fills it.
        if (decorationType == null) {
            decorationType = new HashMap<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dress_page, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gvDress);
        // The adapter holds the same list and map objects, so changing them in place and then
        // notifying the adapter is enough.
        adapter = new DressItemAdapter(getActivity(), dressItems, decorationType, R.layout.list_dress_item, this);
        gridView.setAdapter(adapter);
        return view;
    }

    /** Loads the page on each return, so what was bought in the dress shop meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        onRefreshClick();
    }

    public void onRefreshClick() {
        // With no activity the page is detached, and no load is started.
        if (getActivity() != null) {
            new LoadDressPageTask(getActivity(), this, typeId, AccountCenter.NewInstance().getUserId())
                    .executeOnExecutor(App.executor);
        }
    }

    @Override
    public void postData(List<DressItem> data) {
        dressItems.clear();
        if (data != null) {
            dressItems.addAll(data);
        }
        // Only the worn-items page rebuilds the maps, and only while attached, since it needs
        // getFragmentManager to reach its sibling pages.
        if (typeId == 0 && isAdded()) {
            for (Fragment page : getFragmentManager().getFragments()) {
                if (page instanceof DressPageFragment) {
                    Map<Long, String> pageTypes = ((DressPageFragment) page).decorationType;
                    if (pageTypes != null) {
                        // The map is cleared before refilling so a decoration that was taken off
                        // no longer marks its tile.
                        pageTypes.clear();
                        for (DressItem item : dressItems) {
                            pageTypes.put(item.getId(), item.getResourceId());
                        }
                    }
                    ((DressPageFragment) page).notifyDataSetChanged(null);
                }
            }
        }
        notifyDataSetChanged(null);
    }

    public void notifyDataSetChanged(DressItem dressItem) {
        // Before onCreateView there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeDecoration(DressItem dressItem) {
        // List.remove finds the entry through equals, then the grid is redrawn.
        dressItems.remove(dressItem);
        notifyDataSetChanged(dressItem);
    }

    @Override
    public void OnItemClick(DressItem item) {
        ApiCallback callback = new ApiCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Any code other than 1 goes through onError with the server's message, so it
                // reaches the user as a toast.
                if (response.getCode() != 1) {
                    onError(response.getMessage());
                } else if (isAdded()) {
                    // Every page reloads, including page 0, whose reload rebuilds the worn markers
                    // on all pages.
                    for (Fragment page : getFragmentManager().getFragments()) {
                        if (page instanceof DressPageFragment) {
                            ((DressPageFragment) page).onRefreshClick();
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                // App.getContext() is used, so the toast does not depend on this page still being
                // attached.
                ToastUtils2.showToast(App.getContext(), message);
            }
        };
        // Worn state is looked up by resource id among the map's values, not by item id.
        if (decorationType.containsValue(item.getResourceId())) {
            WebApi.unuseDecoration(getActivity(), item.getId(), callback);
        } else {
            WebApi.wearDecoration(getActivity(), item.getId(), callback);
        }
    }
}
