/*
 * Each shop page loads the decorations for sale of one type and money type through
 * LoadDressShopPageTask and shows them in a grid. The load starts when the view is built and runs
 * again through refresh when the money type changes. The decorationType map passed in goes to
 * ShopDecorationAdapter unchanged, and this class never modifies it. Item taps reach the activity
 * only if it implements the click listener; otherwise they are ignored.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ShopDecorationAdapter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.loader.LoadDressShopPageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of the dress shop: the decorations of one type (IntConstant.DECORATION_TYPES, in page
 * order) on sale, for the chosen money type.
 * Taps go to the hosting activity when it listens for them.
 */
public class DressShopPageFragment extends Fragment implements DataCallback<List<ShopDecorationInfo>>,
        ShopDecorationAdapter.ShopDecorationClickListener {

    private int typeId;
    private int moneyType;
    private Map<Long, String> decorationType;
    private List<ShopDecorationInfo> decorations = new ArrayList<>();
    private ShopDecorationAdapter adapter;

    public static DressShopPageFragment newInstance(int typeId, Map<Long, String> decorationType, int from) {
        DressShopPageFragment fragment = new DressShopPageFragment();
        // Unlike the dress pages there is no offset, so position 0 reads DECORATION_TYPES[0].
        fragment.typeId = (int) IntConstant.DECORATION_TYPES[typeId];
        fragment.decorationType = decorationType;
        // The from value is the starting money type; refresh replaces it later.
        fragment.moneyType = from;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dress_shop_page, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gvDressShop);
        adapter = new ShopDecorationAdapter(getActivity(), decorations, decorationType, R.layout.list_shop_decoration_item, this);
        gridView.setAdapter(adapter);
        // Loading here means a page reloads each time its view is rebuilt.
        onRefreshClick();
        return view;
    }

    public void refresh(int selectedTag) {
        // The money type is stored first so this load and any later reload use the new value.
        moneyType = selectedTag;
        onRefreshClick();
    }

    public void onRefreshClick() {
        // Without an activity nothing loads; the call is simply skipped.
        if (getActivity() != null) {
            new LoadDressShopPageTask(getActivity(), typeId, moneyType, this).executeOnExecutor(App.executor);
        }
    }

    @Override
    public void postData(List<ShopDecorationInfo> data) {
        decorations.clear();
        if (data != null) {
            decorations.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * List.remove finds the entry through equals, and the grid is redrawn afterwards.
     */
    public void removeDecoration(ShopDecorationInfo shopDecorationInfo) {
        decorations.remove(shopDecorationInfo);
        notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(ShopDecorationInfo item) {
        if (getActivity() instanceof ShopDecorationAdapter.ShopDecorationClickListener) {
            ((ShopDecorationAdapter.ShopDecorationClickListener) getActivity()).OnItemClick(item);
        }
    }
}
