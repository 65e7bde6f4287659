/*
 * Bottom dialog that buys territory tickets for the current tribe through the platform billing
 * SDK. Prices arrive from LoadDonatePriceTask in postData, which fills the grid and preselects the
 * first price; tapping a price only records it. Confirm hands the selected product to the base
 * class's buy flow. paySuccessAndToWeb then reports the purchase to the server with
 * WebApi.buyTicket and consumes it depending on the response code. When onSuccess receives a
 * result naming manor.ticket, it fetches the tribe's ticket count and passes it, with the price,
 * to the TicketBuyListener before the dialog slides out.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseBuyGoodsDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.adapter.TicketNumberAdapter;
import com.dramevo.multiplayer.adapter.TicketPriceAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.loader.LoadDonatePriceTask;
import com.dramevo.multiplayer.data.loader.LoadTicketsTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.AnimationHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class BuyTerritoryTicketFragment extends BaseBuyGoodsDialogFragment implements
        View.OnClickListener, TicketPriceAdapter.OnItemClickListener, DataCallback<List<VipPrice>> {

    private LinearLayout contentLayout;
    private Button confirmButton;

    private GridView ticketGrid;
    private TicketNumberAdapter ticketAdapter;
    private List<VipPrice> priceList;

    /**
     * Null until prices arrive, and Confirm does nothing while it is null; onSuccess reads its
     * price and product id.
     */
    private VipPrice selectedPrice;

    /**
     * Holds the ticket total from the server response before onUiChange runs; the listener instead
     * gets the count loaded by LoadTicketsTask.
     */
    private int ticketCount;

    /**
     * May be null; onSuccess checks it before calling.
     */
    private TicketBuyListener callback;

    public BuyTerritoryTicketFragment(TicketBuyListener callback) {
        this.callback = callback;
    }

    public static BuyTerritoryTicketFragment newInstance(TicketBuyListener callback){
        return new BuyTerritoryTicketFragment(callback);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_buy_territory_ticket);
        contentLayout = (LinearLayout) getViewById(R.id.llContent);
        confirmButton = (Button) getViewById(R.id.btnConfirm);
        ticketGrid = (GridView) getViewById(R.id.gvTicketMoneyList);

        getViewById(R.id.btnCancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Registers this fragment, as a DataCallback, with the platform SDK for price results.
        PlatformSdk.getInstance().setPriceCallback(mContext, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Measuring with 0, 0 (unspecified) gives the layout's natural height before layout. Both
        // the slide-in and dismissWithAnimation use that height as the travel distance.
        contentLayout.measure(0, 0);
        AnimationHelper.showWithAnimation(getDialog().getWindow().getDecorView(), contentLayout,
                contentLayout.getMeasuredHeight());

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        // Back is consumed on ACTION_DOWN and runs the slide-out instead of an
                        // immediate dismiss.
                        dismissWithAnimation();
                        return true;
                    }
                }
                return false;
            }
        });

        loadPrices();
    }

    private void loadPrices(){
        // A fresh empty list is bound to the grid first. postData later fills this same instance,
        // so it clears and adds rather than reassigning.
        priceList = new ArrayList<>();
        ticketAdapter = new TicketNumberAdapter(mContext, priceList, R.layout.list_item_territory_ticket_number, this);
        ticketGrid.setAdapter(ticketAdapter);
        // Runs on the shared App.a executor; the results come back through postData.
        new LoadDonatePriceTask(this).executeOnExecutor(App.a);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                dismissWithAnimation();
                break;

            case R.id.btnConfirm:
                if (selectedPrice != null){
                    // The title is tribe_ticket_mun formatted with the price, and the same price
                    // is also passed as a string, so a price of 30 becomes "30".
                    String title = mContext.getString(R.string.tribe_ticket_mun, selectedPrice.getPrice());
                    buy(selectedPrice.getProductId(), confirmButton, title, selectedPrice.getPrice()+"");
                }
                break;

            default:
                break;
        }
    }

    private void dismissWithAnimation(){

        AnimationHelper.hideWithAnimation(getDialog().getWindow().getDecorView(), contentLayout,
                contentLayout.getMeasuredHeight(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // dismiss waits for the slide-out to end, so the content is not removed
                        // mid-animation.
                        dismiss();
                    }
                });
    }

    @Override
    public void onSuccess(String result) {
        // Only results containing manor.ticket trigger the ticket refresh, but Confirm is
        // re-enabled for any result.
        if (result.contains("manor.ticket")){
            new LoadTicketsTask(TribeCenter.shareInstance().getTribeId(), new LoadTicketsTask.OnLoadTicketListener() {
                @Override
                public void onLoadTicket(int ticket) {
                    if (callback != null){
                        // The listener gets the tribe's ticket total as loaded after the purchase,
                        // together with the price of the selected item.
                        callback.onBuyTicketSuccess(ticket, selectedPrice.getPrice());
                    }
                    dismissWithAnimation();
                    showPaySuccessDialog(mContext.getString(R.string.buy_territory_ticket_success));
                }
            }).executeOnExecutor(App.a);
            EventLogger.logEvent("BuyTicketSuccess", selectedPrice.getProductId());
        }
        confirmButton.setEnabled(true);
    }

    @Override
    public void postData(List<VipPrice> prices) {
        if (prices != null && prices.size() > 0){
            priceList.clear();
            priceList.addAll(prices);
            ticketAdapter.notifyDataSetChanged();
            // The first price is marked in the adapter and passed to onItemClick, so Confirm works
            // without a tap. A null or empty list leaves the grid and the selection unchanged.
            ticketAdapter.setSelectedProductId(priceList.get(0).getProductId());
            onItemClick(priceList.get(0));
        }
    }

    @Override
    public void onItemClick(VipPrice price) {
        selectedPrice = price;
    }

    @Override
    protected void paySuccessAndToWeb(BuyVipParam param, final Purchase purchase) {

        // Sends the purchase details for the current tribe to the server; the handling below
        // depends on the response code.
        WebApi.buyTicket(mContext, TribeCenter.shareInstance().getTribeId(), param, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((HttpResponse<BuyTicketResult>) o);
            }

            public void handleResponse(final HttpResponse<BuyTicketResult> response) {
                // On code 1 the purchase is consumed, the returned ticket total is kept and
                // onUiChange runs. The SDK then logs the purchase with its original JSON and
                // signature.
                if(response.getCode()==1){
                    PlatformSdk.getInstance().consumePurchase(purchase);
                    ticketCount = response.getData().getTicket();
                    onUiChange();
                    PlatformSdk.getInstance().onEvent(mContext,purchase.getOriginalJson(), purchase.getSignature());
                }
                // Code 103 only consumes the purchase, with no UI update. Code 2 and network
                // errors go to handlePayFailure, and other codes just re-enable Confirm.
                if(response.getCode()==103){
                    PlatformSdk.getInstance().consumePurchase(purchase);
                }

                if(response.getCode()==2){
                    PlatformSdk.getInstance().handlePayFailure();
                }

                confirmButton.setEnabled(true);
            }

            @Override
            public void onError(String errorMessage) {
                PlatformSdk.getInstance().handlePayFailure();
                confirmButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onError(String error) {
        confirmButton.setEnabled(true);
        // Re-enables Confirm before the base class handles the error.
        super.onError(error);
    }

    /**
     * onBuyTicketSuccess receives the ticket count loaded after the purchase and the price of the
     * chosen item.
     */
    public interface TicketBuyListener{
        void onBuyTicketSuccess(int ticket, int cost);
    }
}
