/*
 * Keeps a shopping cart for the dress shop in two structures: selected, a map from decoration id
 * to resource id that the page adapter receives, and cart, the list the cart ListView shows. Taps
 * on the pages arrive in OnItemClick, which toggles an item in both, and updateCart then refreshes
 * the cart list, every page and the buy button. buy sends the selected ids through WebApi and, on
 * success, empties the cart, reloads the user's info and refreshes the pages from page 0.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.DressShopPageAdapter;
import com.dramevo.multiplayer.adapter.ShopCartAdapter;
import com.dramevo.multiplayer.adapter.ShopDecorationAdapter;
import com.dramevo.multiplayer.data.entity.BuyDressResponse;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.loader.LoadMeInfo;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dress shop: eight pages of decorations on sale. A tap puts a decoration in the cart (or takes
 * it out, and the pages mark what is in it); "buy" buys the whole cart.
 */
public class DressShopActivity extends AppCompatActivity implements ShopDecorationAdapter.ShopDecorationClickListener {

    /**
     * Handed to the page adapter by reference, so the pages see changes made here on the next
     * notifyAllPages; keys are decoration ids, values their resource ids.
     */
    private Map<Long, String> selected = new HashMap<>();
    /**
     * Kept in tap order; it must hold the same decorations as selected, since buy sends selected's
     * keys while the button follows cart.
     */
    private List<ShopDecorationInfo> cart = new ArrayList<>();
    private DressShopPageAdapter pageAdapter;
    private ShopCartAdapter cartAdapter;
    private Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_shop);
        ViewPager pager = (ViewPager) findViewById(R.id.vpDressShop);
        pageAdapter = new DressShopPageAdapter(getSupportFragmentManager(), selected, 0);
        // Every page stays alive offscreen, so swiping never destroys a page and each keeps its
        // state.
        pager.setOffscreenPageLimit(pageAdapter.getCount());
        pager.setAdapter(pageAdapter);
        cartAdapter = new ShopCartAdapter(this, cart, R.layout.list_shop_cart_item);
        ((ListView) findViewById(R.id.lvCart)).setAdapter(cartAdapter);
        buyButton = (Button) findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Run once with the empty cart, so the buy button starts disabled.
        updateCart();
    }

    @Override
    public void OnItemClick(ShopDecorationInfo item) {
        // A second tap on a selected item removes it, from the map by key and from the cart by the
        // first entry with the same id.
        if (selected.containsKey(item.getId())) {
            selected.remove(item.getId());
            for (int i = 0; i < cart.size(); i++) {
                if (cart.get(i).getId() == item.getId()) {
                    cart.remove(i);
                    break;
                }
            }
        } else {
            // Otherwise the item goes into both; e.g. tapping A then B gives cart [A, B], and
            // tapping A again leaves [B].
            selected.put(item.getId(), item.getResourceId());
            cart.add(item);
        }
        updateCart();
    }

    private void updateCart() {
        cartAdapter.notifyDataSetChanged();
        pageAdapter.notifyAllPages();
        // The button follows the cart, so buy can only be pressed while the cart has items.
        buyButton.setEnabled(!cart.isEmpty());
    }

    private void buy() {
        // Copied into a new list, so the ids sent do not change when the map is cleared after a
        // success.
        List<Long> ids = new ArrayList<>(selected.keySet());
        // Disabled while the request is out, so a second tap cannot send the same cart twice; both
        // callbacks call updateCart, which enables it again if the cart still has items.
        buyButton.setEnabled(false);
        WebApi.buyDressList(this, ids, new ApiCallback<HttpResponse<BuyDressResponse>>() {
            @Override
            public void onSuccess(HttpResponse<BuyDressResponse> response) {
                // Only a reply with code 1 counts as bought; any other code or a null reply keeps
                // the cart as it was.
                if (response != null && response.getCode() == 1) {
                    ToastUtils2.showToast(DressShopActivity.this, getString(R.string.dress_shop_buy_success));
                    selected.clear();
                    cart.clear();
                    // After a purchase the user's info is reloaded and the pages are refreshed
                    // from page 0 with the now empty selection.
                    new LoadMeInfo(DressShopActivity.this).executeOnExecutor(App.executor);
                    pageAdapter.refreshAllPages(0);
                } else {
                    ToastUtils2.showToast(DressShopActivity.this, getString(R.string.dress_shop_buy_failed));
                }
                updateCart();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(DressShopActivity.this, getString(R.string.dress_shop_buy_failed));
                updateCart();
            }
        });
    }
}
