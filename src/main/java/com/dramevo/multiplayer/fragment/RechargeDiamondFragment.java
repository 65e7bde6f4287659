/*
 * Shows eight diamond packs, lets the user pick one and starts a payment for it. createView finds
 * the views and attaches listeners. It then fills the rows from the cached server price list or
 * from the built-in defaults, and requests fresh prices from WebApi; a response whose data differs
 * from the cache is stored and redrawn. The parallel lists diamondAmounts and prices, indexed by
 * selectedIndex, are the state shared between the price setup, the click handler and startPayment.
 * Pressing pay turns the selected index into a product id, records the price with PlatformSdk and
 * opens the payment screen.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DiamondPrice;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.DiamondItemView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RechargeDiamondFragment extends BaseBuyVipFragment implements View.OnClickListener {

    /**
     * Request code handed to the payment screen together with the product id.
     */
    private static final int PAY_REQUEST_CODE = 10000;

    private DiamondItemView diamondItem1;
    private DiamondItemView diamondItem2;
    private DiamondItemView diamondItem3;
    private DiamondItemView diamondItem4;
    private DiamondItemView diamondItem5;
    private DiamondItemView diamondItem6;
    private DiamondItemView diamondItem7;
    private DiamondItemView diamondItem8;

    private Button payButton;
    /**
     * Read once in createView for the account label; startPayment reads the user id again instead
     * of using this field.
     */
    private long userId;
    private TextView diamondIdText;

    /**
     * Defaults indexed 0 to 7 like diamondItem1 to diamondItem8, so index 2 means 5000 diamonds
     * for 4.99; applyPriceList replaces both lists.
     */
    private List<Integer> diamondAmounts = Arrays.asList(1000, 2000, 5000, 10000, 50000, 100000, 200000, 400000);
    private List<Double> prices = Arrays.asList(0.99, 1.99, 4.99, 9.99, 49.99, 99.99, 199.99, 399.99);

    /**
     * Starts at 0 to match diamondItem1, which initPriceViews checks.
     */
    private int selectedIndex = 0;

    /**
     * Rows in display order; applyPriceList writes row i from price entry i, so this list must be
     * filled before any price list is applied.
     */
    private ArrayList<DiamondItemView> diamondItems = new ArrayList<>();
    /**
     * Set from selectedIndex only when pay is pressed.
     */
    private String productId = "";

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.content_diamond);
        userId = AccountCenter.NewInstance().getUserId();
        diamondIdText = getViewById(R.id.tvDiamondid);
        diamondItem1 = getViewById(R.id.diamond_1);
        diamondItem2 = getViewById(R.id.diamond_2);
        diamondItem3 = getViewById(R.id.diamond_3);
        diamondItem4 = getViewById(R.id.diamond_4);
        diamondItem5 = getViewById(R.id.diamond_5);
        diamondItem6 = getViewById(R.id.diamond_6);
        diamondItem7 = getViewById(R.id.diamond_7);
        diamondItem8 = getViewById(R.id.diamond_8);
        payButton =  getViewById(R.id.diamond_pay);

        //添加点击监听器
        bindClickListeners();

        // initPriceViews must run before requestPrices, because the response callback writes into
        // diamondItems, which stays empty until then.
        initPriceViews();

        requestPrices();
    }

    private void requestPrices() {
        WebApi.getDiamondPrices(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePriceResponse((HttpResponse) result);
            }

            // Prices are stored and redrawn only for a response code of 1 whose data serializes
            // differently from the cached JSON, so an unchanged list causes no redraw.
            public void handlePriceResponse(HttpResponse<List<DiamondPrice>> data) {
                log(" onSuccess " + new Gson().toJson(data));
                if (data.getCode() == 1
                        && !PreferenceHelper.getInstance().getString("diamond_price_cache").equals(new Gson().toJson(data.getData()))) {
                    PreferenceHelper.getInstance().putString("diamond_price_cache", new Gson().toJson(data.getData()));
                    applyPriceList(data.getData());
                }
            }

            @Override
            public void onError(String er) {
                Log.e(TAG, " onError " + er);
            }
        });
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        diamondItem1.setOnClickListener(this);
        diamondItem2.setOnClickListener(this);
        diamondItem3.setOnClickListener(this);
        diamondItem4.setOnClickListener(this);
        diamondItem5.setOnClickListener(this);
        diamondItem6.setOnClickListener(this);
        diamondItem7.setOnClickListener(this);
        diamondItem8.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * 初始化各个支付选项
     */
    private void initPriceViews() {

        diamondIdText.setText(mContext.getString(R.string.diamond_account, String.valueOf(userId)));

        diamondItems.add(diamondItem1);
        diamondItems.add(diamondItem2);
        diamondItems.add(diamondItem3);
        diamondItems.add(diamondItem4);
        diamondItems.add(diamondItem5);
        diamondItems.add(diamondItem6);
        diamondItems.add(diamondItem7);
        diamondItems.add(diamondItem8);

        diamondItem1.setChecked(true);

        String priceListCache = PreferenceHelper.getInstance().getString("diamond_price_cache");
        // A cached JSON price list from an earlier response takes priority over the built-in
        // defaults.
        if (priceListCache != null && priceListCache.length() > 0) {

            Gson gson = new Gson();
            ArrayList<DiamondPrice> prices = new ArrayList<>();
            try {
                // The local prices shadows the field of the same name; on a parse error the
                // exception is printed and the empty list is passed on.
                prices = gson.fromJson(priceListCache, new TypeToken<ArrayList<DiamondPrice>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // fromJson can return null, which skips the update.
            if (prices != null) {
                applyPriceList(prices);
            }

        } else {

            // Without a cache each row gets its default amount and price, e.g. the third row shows
            // the diamond_name text for 5000 and the currency string followed by 4.99.
            diamondItem1.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(0)));
            diamondItem2.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(1)));
            diamondItem3.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(2)));
            diamondItem4.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(3)));
            diamondItem5.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(4)));
            diamondItem6.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(5)));
            diamondItem7.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(6)));
            diamondItem8.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(7)));

            diamondItem1.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(0)));
            diamondItem2.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(1)));
            diamondItem3.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(2)));
            diamondItem4.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(3)));
            diamondItem5.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(4)));
            diamondItem6.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(5)));
            diamondItem7.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(6)));
            diamondItem8.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(prices.get(7)));
        }
    }

    /**
     * Rows are redrawn only when exactly eight entries arrive; each row shows its diamonds, its
     * price and, if the gift is not zero, a gift line.
     */
    private void applyPriceList(List<DiamondPrice> priceList) {
        List<Double> priceL = new ArrayList<>();
        List<Integer> diamondL = new ArrayList<>();
        if (diamondItems != null && priceList.size() == 8) {

            for (int i = 0; i < diamondItems.size(); i++) {

                DiamondPrice simplePrice = priceList.get(i);

                diamondItems.get(i).setHeadText(mContext.getString(R.string.diamond_name, simplePrice.getDiamonds()));
                diamondItems.get(i).setBottomText(mContext.getString(R.string.diamond_currency) + simplePrice.getPrice());
                if (simplePrice.getGift() != 0) {
                    diamondItems.get(i).setGiftText(mContext.getString(R.string.diamond_gifts, simplePrice.getGift()));
                }

                // The stored amount is diamonds plus gift: an entry of 1000 diamonds with a gift
                // of 100 adds 1100.
                priceL.add(simplePrice.getPrice());
                int temp = simplePrice.getDiamonds();
                diamondL.add(temp + simplePrice.getGift());
            }
        }
        // Each list is sorted ascending on its own, so index i pairs the i-th lowest price with
        // the i-th lowest total, whatever order the entries came in.
        Collections.sort(priceL);
        Collections.sort(diamondL);
        prices = priceL;
        diamondAmounts = diamondL;
    }

    /**
     * Unchecks every row so that the click handler can then check exactly one.
     */
    private void clearSelection() {
        diamondItem1.setChecked(false);
        diamondItem2.setChecked(false);
        diamondItem3.setChecked(false);
        diamondItem4.setChecked(false);
        diamondItem5.setChecked(false);
        diamondItem6.setChecked(false);
        diamondItem7.setChecked(false);
        diamondItem8.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // Each row sets selectedIndex to its position, 0 for diamond_1 up to 7 for diamond_8.
        switch (v.getId()) {
            case R.id.diamond_1:
                clearSelection();
                diamondItem1.setChecked(true);
                selectedIndex = 0;
                break;
            case R.id.diamond_2:
                clearSelection();
                diamondItem2.setChecked(true);
                selectedIndex = 1;
                break;
            case R.id.diamond_3:
                clearSelection();
                diamondItem3.setChecked(true);
                selectedIndex = 2;
                break;
            case R.id.diamond_4:
                clearSelection();
                diamondItem4.setChecked(true);
                selectedIndex = 3;
                break;
            case R.id.diamond_5:
                clearSelection();
                diamondItem5.setChecked(true);
                selectedIndex = 4;
                break;
            case R.id.diamond_6:
                clearSelection();
                diamondItem6.setChecked(true);
                selectedIndex = 5;
                break;
            case R.id.diamond_7:
                clearSelection();
                diamondItem7.setChecked(true);
                selectedIndex = 6;
                break;
            case R.id.diamond_8:
                clearSelection();
                diamondItem8.setChecked(true);
                selectedIndex = 7;
                break;
            case R.id.diamond_pay:
                // The index picks a fixed product id: index 3 gives and.pro.10, paired by default
                // with prices.get(3), which is 9.99.
                switch (selectedIndex) {
                    case 0:
                        productId = "and.pro.1";
                        break;
                    case 1:
                        productId="and.pro.2";
                        break;
                    case 2:
                        productId="and.pro.5";
                        break;
                    case 3:
                        productId="and.pro.10";
                        break;
                    case 4:
                        productId="and.pro.50";
                        break;
                    case 5:
                        productId="and.pro.100";
                        break;
                    case 6:
                        productId="and.pro.200";
                        break;
                    case 7:
                        productId="and.pro.400";
                        break;
                }

                // The selected price is recorded with PlatformSdk as a float before payment
                // starts.
                if(prices.get(selectedIndex) != null)
                {
                    com.dramevo.multiplayer.PlatformSdk.getInstance().recordPrice(productId, prices.get(selectedIndex).floatValue());
                }

               startPayment();
                break;
        }
    }

    private void startPayment() {
        // The description uses the amount at selectedIndex and the price at the same index as a
        // string; the payment opens from the hosting activity with PAY_REQUEST_CODE.
        if (productId != null) {
            String uid = "" + AccountCenter.NewInstance().getUserId();
            String description = mContext.getString(R.string.diamond_name, diamondAmounts.get(selectedIndex));
            String price = "" + String.valueOf(prices.get(selectedIndex));
            PlatformSdk.getInstance().startPayFragment((Activity) mContext, productId, PAY_REQUEST_CODE, uid, description, price);
        }
    }

    /**
     * Nothing to load here, since all setup happens in createView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
