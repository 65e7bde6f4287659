/*
 * Purchase dialog base. buy disables the button and opens the platform pay page, passing a fixed
 * request code, the user id, the title and the price. The page's result reaches onActivityResult,
 * which forwards it to PlatformSdk.onPayResult with this fragment as the listener. The listener
 * methods show a toast on error and send a broadcast when balances change.
 */
package com.dramevo.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Dialog that sells one product through the platform's pay page. The pay page's result, handed
 * to onActivityResult, is checked by the platform, which then reports to onSuccess or onError.
 */
public abstract class BaseBuyGoodsDialogFragment extends BaseDialogFragment implements FragmentInteractionListener2 {
    /**
     * Passed to startPayFragment; onActivityResult forwards every request code to onPayResult
     * unchanged.
     */
    private static final int PAY_REQUEST_CODE = 14027;

    /**
     * Opens the pay page for the product; the button stays disabled until the purchase ends.
     */
    protected void buy(String productId, Button button, String title, String price) {
        // Disabled before the pay page opens, so a second tap cannot start a second purchase.
        button.setEnabled(false);
        // mContext is the context from onAttach, and the cast requires the host to be an Activity.
        // The user id is passed as its decimal string.
        PlatformSdk.getInstance().startPayFragment((Activity) mContext, productId, PAY_REQUEST_CODE,
                String.valueOf(AccountCenter.NewInstance().getUserId()), title, price);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whatever the request code, with this fragment receiving onSuccess, onError and
        // onUiChange.
        PlatformSdk.getInstance().onPayResult(mContext, requestCode, resultCode, data, this);
    }

    /** Reports a purchase of the store flavour to the game server. */
    protected abstract void paySuccessAndToWeb(BuyVipParam param, Purchase purchase);

    /**
     * Empty by default; a subclass can override it.
     */
    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onError(String errorMsg) {
        // No toast when no context has been attached yet or when the message is null.
        if (mContext != null && errorMsg != null) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Balances changed: the pages that show them reload. */
    @Override
    public void onUiChange() {
        if (mContext != null) {
            // An implicit broadcast with a fixed action string; any receiver registered for that
            // action hears it.
            mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.action.pay.success"));
        }
    }

    protected void showPaySuccessDialog(String msg) {
        CustomDialog.showMessageDialog(mContext, msg);
    }
}
