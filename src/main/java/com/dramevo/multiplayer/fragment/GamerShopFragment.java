package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The super player shop of a mini game: its products by kind ("1" super player, "2" upgraded),
 * each with its price. Picking one hands its id, name and price to the listener, which pays for it.
 */
public class GamerShopFragment extends BaseDialogFragment {
    private final List<VipPrice> products = new ArrayList<>();
    private final List<String> kinds = new ArrayList<>();
    private DataChangeListener<String> listener;
    private TextView emptyText;
    private BaseListAdapter<VipPrice> adapter;

    public static GamerShopFragment newInstance(String gameType, int playerType) {
        GamerShopFragment fragment = new GamerShopFragment();
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        args.putInt("playerType", playerType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDataChangeListener(DataChangeListener<String> listener) {
        this.listener = listener;
    }

    private String name(int position) {
        return getString("2".equals(kinds.get(position)) ? R.string.super_player_up : R.string.super_gamer);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamer_shop);
        emptyText = getViewById(R.id.tvGamerShopEmpty);
        ListView list = getViewById(R.id.lvGamerShop);
        adapter = new BaseListAdapter<VipPrice>(mContext, products, R.layout.list_gamer_shop_item) {
            @Override
            public void convert(ViewHolder2 holder, VipPrice item) {
                ((TextView) holder.getView(R.id.tvGamerShopName)).setText(name(products.indexOf(item)));
                ((TextView) holder.getView(R.id.tvGamerShopPrice)).setText(String.format("%s %s", "￥", item.getPrice()));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    VipPrice price = products.get(position);
                    listener.onDataChange(price.getProductId(), name(position), String.valueOf(price.getPrice()));
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        emptyText.setVisibility(View.GONE);
        WebApi.getVipPriceMap(mContext, getArguments().getString("gameType"), new ApiCallback<HttpResponse<Map<String, List<VipPrice>>>>() {
            @Override
            public void onSuccess(HttpResponse<Map<String, List<VipPrice>>> response) {
                if (!isAdded()) {
                    return;
                }
                products.clear();
                kinds.clear();
                if (response.getCode() == 1 && response.getData() != null) {
                    for (Map.Entry<String, List<VipPrice>> kind : response.getData().entrySet()) {
                        // an upgraded super player is only offered upgrades
                        if (getArguments().getInt("playerType") == 2 && !"2".equals(kind.getKey())) {
                            continue;
                        }
                        for (VipPrice price : kind.getValue()) {
                            kinds.add(kind.getKey());
                            products.add(price);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
