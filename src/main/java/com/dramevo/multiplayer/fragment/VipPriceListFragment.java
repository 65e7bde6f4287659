/*
 * Lists VIP products from two requests and buys the one tapped. initData calls WebApi.getVipPrices
 * for products paid with money and getVipPriceDisplay for the products under the "diamond" key.
 * Each answer appends its rows to the shared rows list, so the list order follows which answer
 * arrives first. buy sends a money row to PlatformSdk's pay page with PAY_REQUEST_CODE. It sends a
 * diamond row to WebApi.buyVipType, whose answer updates the account's diamonds, VIP level and
 * expiry in AccountCenter.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipType;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.entity.VipPriceDisplay;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The VIP price list (springboard page 31): the VIP products sold for money, bought through the
 * pay page, and the VIP levels sold for diamonds, bought on the server from the balance.
 */
public class VipPriceListFragment extends BaseBuyVipFragment {

    /**
     * Request code handed to the pay page, so its result can be told apart from other results.
     */
    private static final int PAY_REQUEST_CODE = 10000;
    /**
     * Key of the diamond-priced product group inside VipPriceDisplay's products map.
     */
    private static final String DIAMOND = "diamond";

    /** A row: a product, its price and whether it is paid in diamonds. */
    private static class Row {
        final VipPrice price;
        /**
         * True for rows from getVipPriceDisplay; these are bought with diamonds instead of through
         * the pay page.
         */
        final boolean diamonds;

        Row(VipPrice price, boolean diamonds) {
            this.price = price;
            this.diamonds = diamonds;
        }
    }

    /**
     * Filled by both requests in initData. Neither request clears it, so rows from the two answers
     * sit side by side.
     */
    private final List<Row> rows = new ArrayList<>();
    private BaseListAdapter<Row> adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_price_list);
        adapter = new BaseListAdapter<Row>(mContext, rows, R.layout.list_vip_price_item) {
            @Override
            public void convert(ViewHolder2 holder, final Row row) {
                ((TextView) holder.getView(R.id.tvVipProduct)).setText(row.price.getProductId());
                TextView price = holder.getView(R.id.tvVipPrice);
                // A diamond price shows the bare number next to a diamond icon; a money price gets
                // the yuan sign in front, e.g. 30 becomes "￥ 30".
                price.setText(row.diamonds ? String.valueOf(row.price.getPrice()) : String.format("%s %s", "￥", row.price.getPrice()));
                // Passing 0 removes the icon. This matters because row views are reused between
                // money rows and diamond rows.
                price.setCompoundDrawablesWithIntrinsicBounds(row.diamonds ? R.drawable.ic_diamonds : 0, 0, 0, 0);
                holder.getView(R.id.btnVipBuy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buy(row);
                    }
                });
            }
        };
        ((ListView) getViewById(R.id.lvVipPrices)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebApi.getVipPrices(mContext, new ApiCallback<HttpResponse<Map<String, VipPrice>>>() {
            @Override
            public void onSuccess(HttpResponse<Map<String, VipPrice>> response) {
                // Only a code-1 answer with data adds rows; other answers and errors are just
                // logged, and the list stays as it is.
                if (response.getCode() == 1 && response.getData() != null) {
                    for (VipPrice price : response.getData().values()) {
                        rows.add(new Row(price, false));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {
                log(message);
            }
        });
        WebApi.getVipPriceDisplay(mContext, AccountCenter.NewInstance().getUserId(), new ApiCallback<HttpResponse<VipPriceDisplay>>() {
            @Override
            public void onSuccess(HttpResponse<VipPriceDisplay> response) {
                // Each step of the chain is checked, because the response's data, its products map
                // or the diamond group can each be missing.
                if (response.getCode() == 1 && response.getData() != null && response.getData().getProducts() != null
                        && response.getData().getProducts().get(DIAMOND) != null) {
                    for (VipPrice price : response.getData().getProducts().get(DIAMOND).values()) {
                        rows.add(new Row(price, true));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message) {
                log(message);
            }
        });
    }

    private void buy(Row row) {
        if (!row.diamonds) {
            // Arguments follow startPayFragment's order: the product id goes in as both the action
            // and the id, and the user id as the props name.
            PlatformSdk.getInstance().startPayFragment((Activity) mContext, row.price.getProductId(), PAY_REQUEST_CODE,
                    String.valueOf(AccountCenter.NewInstance().getUserId()), row.price.getProductId(), String.valueOf(row.price.getPrice()));
            return;
        }
        WebApi.buyVipType(mContext, row.price.getProductId(), new ApiCallback<HttpResponse<BuyVipType>>() {
            @Override
            public void onSuccess(HttpResponse<BuyVipType> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    // The answer carries the new balance, level and expiry. They are copied into
                    // AccountCenter so that other screens see the purchase.
                    AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                    AccountCenter.NewInstance().setVip(response.getData().getVip());
                    AccountCenter.NewInstance().setVipExpiredAt(response.getData().getVipExpiredAt());
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.vip_level, response.getData().getVip()));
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
