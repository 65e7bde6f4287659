/*
 * Dialog that lists a mini game's super player products and buys one. initData fetches a map from
 * currency to price list and flattens it into one row per price. The buy button on a row goes to
 * buy, which splits on the currency key. Diamond products are bought through WebApi.buySuperPlayer
 * and the local AccountCenter state is updated. Other products are handed to the listener without
 * any server call.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The super player shop of one mini game: its products by currency. One sold for diamonds is
 * bought here on the server, and the listener hears "updateUi"; one sold for money is handed to
 * the listener (its product id, label and price), which opens the pay page.
 */
public class GamerShopFragment extends BaseDialogFragment {

    /**
     * The currency key that marks a product as bought with diamonds. Every other key counts as
     * money.
     */
    private static final String DIAMOND = "diamond";

    /**
     * Set only by newInstance. It is sent with the price request and used as the key for the
     * bought super player record.
     */
    private String gameType;
    private int playerType;
    private DataChangeListener<String> listener;

    /**
     * Each entry pairs the currency key with one price, so one list can hold products of several
     * currencies.
     */
    private final List<Map.Entry<String, VipPrice>> products = new ArrayList<>();
    private BaseListAdapter<Map.Entry<String, VipPrice>> adapter;

    public static GamerShopFragment newInstance(String gameType, int playerType) {
        GamerShopFragment fragment = new GamerShopFragment();
        fragment.gameType = gameType;
        fragment.playerType = playerType;
        return fragment;
    }

    public void setOnDataChangeListener(DataChangeListener<String> listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamer_shop);
        // The adapter wraps the products list itself, so adding to the list and then calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new BaseListAdapter<Map.Entry<String, VipPrice>>(mContext, products, R.layout.list_vip_price_item) {
            @Override
            public void convert(ViewHolder2 holder, final Map.Entry<String, VipPrice> product) {
                boolean diamonds = DIAMOND.equals(product.getKey());
                ((TextView) holder.getView(R.id.tvVipProduct)).setText(product.getValue().getProductId());
                TextView price = holder.getView(R.id.tvVipPrice);
                // Diamonds show the bare number with the diamond icon. Money gets a "￥" prefix and
                // no icon. For a price of 30: "30" with the icon, or "￥ 30".
                price.setText(diamonds ? String.valueOf(product.getValue().getPrice()) : String.format("%s %s", "￥", product.getValue().getPrice()));
                // A drawable id of 0 clears the icon, so a recycled row that showed diamonds does
                // not keep the icon for a money product.
                price.setCompoundDrawablesWithIntrinsicBounds(diamonds ? R.drawable.ic_diamonds : 0, 0, 0, 0);
                holder.getView(R.id.btnVipBuy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(product);
                    }
                });
            }
        };
        ((ListView) getViewById(R.id.lvGamerShop)).setAdapter(adapter);
        getViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebApi.getVipPriceMap(mContext, gameType, new ApiCallback<HttpResponse<Map<String, List<VipPrice>>>>() {
            @Override
            public void onSuccess(HttpResponse<Map<String, List<VipPrice>>> response) {
                // A code of 1 with data counts as success. Any other reply is dropped without a
                // message. For example, a map with the diamond key holding two prices and one
                // other key holding one price gives three rows, in the map's iteration order.
                if (response.getCode() == 1 && response.getData() != null) {
                    for (Map.Entry<String, List<VipPrice>> currency : response.getData().entrySet()) {
                        for (VipPrice price : currency.getValue()) {
                            products.add(new java.util.AbstractMap.SimpleEntry<>(currency.getKey(), price));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(mContext, message);
            }
        });
    }

    /**
     * Only diamond products reach the server here. For money, the listener gets the product id
     * twice (as id and label) and the price as text. The dialog closes whether or not a listener
     * is set.
     */
    private void buy(Map.Entry<String, VipPrice> product) {
        final VipPrice price = product.getValue();
        if (!DIAMOND.equals(product.getKey())) {
            if (listener != null) {
                listener.onDataChange(price.getProductId(), price.getProductId(), String.valueOf(price.getPrice()));
            }
            dismiss();
            return;
        }
        WebApi.buySuperPlayer(mContext, new BuyVipParam(price.getProductId()), new ApiCallback<HttpResponse<SuperPlayer>>() {
            @Override
            public void onSuccess(HttpResponse<SuperPlayer> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    // The diamond balance and the game's super player record both come from the
                    // server's reply, not from a local calculation.
                    AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                    AccountCenter.NewInstance().putSuperPlayerAll(Collections.singletonMap(gameType, response.getData()));
                    if (listener != null) {
                        listener.onDataChange("updateUi", null, null);
                    }
                    // The reply can arrive after the activity has saved its state, when a plain
                    // dismiss would throw.
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils2.showToast(mContext, response.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(mContext, message);
            }
        });
    }
}
