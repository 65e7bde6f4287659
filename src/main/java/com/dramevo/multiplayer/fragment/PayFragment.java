/*
 * Shows a purchase screen for one item and starts payment through one of four channels. onCreate
 * reads the item id, name, price and target id from the arguments. It also registers a broadcast
 * receiver for pay results and loads the list of enabled methods from preferences, which
 * createView uses to show or hide the WeChat code row and the QQ row. Tapping a channel disables
 * its row and hands the order to PlatformSdk. The rows are enabled again when a pay broadcast or a
 * failed WeChat result arrives, and on every resume. A successful WeChat result returns
 * PAY_PROPS_ID to the calling activity with PAY_START_ACTIVITY_RESULT_CODE and finishes it.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.WeChatPayResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.CustomDialog;

import java.util.List;

public class PayFragment extends TemplateFragment implements View.OnClickListener {
    /**
     * Argument and extra keys; the first four are read in onCreate, and PAY_PROPS_ID is also put
     * into the result intent.
     */
    public static final String PAY_PROPS_ID = "pay.props.id";
    public static final String PAY_PROPS_NAME = "pay.props.name";
    public static final String PAY_PROPS_PRICE = "pay.props.price";
    public static final String PAY_PROPS_TARGET_ID = "pay.props.target.id";
    public static final String PAY_TRADE_NO = "pay.props.tradeno";
    public static final String PAY_TRADE_DATE = "pay.props.tradedate";
    public static final String PAY_CODE_IMG_URI = "pay.props.codeimguri";

    /**
     * Request code for starting this screen for a result, paired with the result code that is set
     * when a WeChat payment succeeds.
     */
    public static final int PAY_START_ACTIVITY_REQUEST_CODE = 0x36CB;
    public static final int PAY_START_ACTIVITY_RESULT_CODE = 0x36CC;

    /**
     * Extra key under which the WeChat broadcast carries its WeChatPayResult as a Serializable.
     */
    public static final String PAY_WE_CHAT_PAY_RESULT = "pay.result.we.chat";

    private TextView idText;
    private TextView targetIdText;
    private TextView nameText;
    private TextView priceText;
    private TextView topText;

    private String propsId;
    private String propsName;
    private String propsPrice;
    /**
     * Read with getLong, so it is 0 when the argument is absent; it is displayed as it is and
     * passed to every PlatformSdk call.
     */
    private long targetId;

    private PayResultReceiver payReceiver;
    /**
     * Method keys parsed from the paymethods preference; only "wxcode" and "qq" are ever checked.
     */
    private List<String> payMethods;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the item fields stay null and targetId stays 0.
        if (getArguments() != null) {
            propsId = getArguments().getString(PAY_PROPS_ID);
            propsName = getArguments().getString(PAY_PROPS_NAME);
            propsPrice = getArguments().getString(PAY_PROPS_PRICE);
            targetId = getArguments().getLong(PAY_PROPS_TARGET_ID);
        }
        // The null check prevents a second registration while a receiver is still held; onDestroy
        // unregisters it and clears the field.
        if (payReceiver == null) {
            payReceiver = new PayResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.cd.minecraft.mclauncheraction.pay");
            filter.addAction("com.cd.minecraft.mclauncheraction.we.chat.pay");
            mContext.registerReceiver(payReceiver, filter);
        }
        String methodString = PreferenceHelper.getInstance().getString("paymethods");
        // Gson parses the stored JSON array into a list; an empty or missing string gives null,
        // which updatePayMethodVisibility treats as leaving the rows unchanged.
        payMethods = new Gson().fromJson(methodString, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_pay);
        idText = (TextView) getViewById(R.id.tvId);
        targetIdText = (TextView) getViewById(R.id.tvTargetId);
        nameText = (TextView) getViewById(R.id.tvName);
        priceText = (TextView) getViewById(R.id.tvPrice);
        topText = (TextView) getViewById(R.id.tvTopText);
        getViewById(R.id.llAlipay).setOnClickListener(this);
        getViewById(R.id.llWechat).setOnClickListener(this);
        getViewById(R.id.llWechatCode).setOnClickListener(this);
        getViewById(R.id.llQQPay).setOnClickListener(this);
        topText.setOnClickListener(this);
        // Must run after the views are set, because it looks up the rows by id.
        updatePayMethodVisibility();
    }

    /**
     * The Alipay and WeChat rows are always left as the layout sets them; only the code row and
     * the QQ row depend on the list. For example, ["wxcode"] shows the code row and hides the QQ
     * row.
     */
    private void updatePayMethodVisibility() {
        if (payMethods != null) {
            if (payMethods.contains("wxcode")) {
                getViewById(R.id.llWechatCode).setVisibility(View.VISIBLE);
            } else {
                getViewById(R.id.llWechatCode).setVisibility(View.GONE);
            }
            if (payMethods.contains("qq")) {
                getViewById(R.id.llQQPay).setVisibility(View.VISIBLE);
            } else {
                getViewById(R.id.llQQPay).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        idText.setText(String.valueOf(AccountCenter.NewInstance().getUserId()));
        targetIdText.setText(String.valueOf(targetId));
        nameText.setText(propsName);
        // Example: a price of "6" is shown as "￥ 6"; the string is displayed as given, with no
        // number formatting.
        priceText.setText(String.format("%s %s", "￥", propsPrice));
        topText.setText(Html.fromHtml(mContext.getString(R.string.pay_fragment_pay_notice)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTopText:
                TemplateUtils.startTemplate(mContext, RechargeStatementFragment.class, mContext.getString(R.string.pay_fragment_recharge_statement));
                break;
            case R.id.llAlipay:
                // Each row disables itself before calling PlatformSdk, so it takes no further taps
                // until it is re-enabled. The Alipay row calls renewItem, WeChat calls buyItem,
                // the WeChat code row calls purchaseItem and QQ calls prepayItem.
                getViewById(R.id.llAlipay).setEnabled(false);
                PlatformSdk.getInstance().renewItem(mContext, propsId, targetId);
                break;
            case R.id.llWechat:
                getViewById(R.id.llWechat).setEnabled(false);
                PlatformSdk.getInstance().buyItem(mContext, propsId, targetId);
                break;
            case R.id.llWechatCode:
                getViewById(R.id.llWechatCode).setEnabled(false);
                PlatformSdk.getInstance().purchaseItem(mContext, propsId, targetId);
                break;
            case R.id.llQQPay:
                getViewById(R.id.llQQPay).setEnabled(false);
                PlatformSdk.getInstance().prepayItem(mContext, propsId, targetId);
                // After the QQ order starts, a two-button choice dialog explains that the user is
                // being sent to QQ to pay, with buttons for payment trouble and payment success.
                CustomDialog.showChoiceDialog(mContext,
                        "即将跳转到QQ进行支付，如果支付遇到了困难，请尝试重新支付或者联系我们的客服帮你解决！",
                        "支付遇到困难", "支付成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two actions registered in onCreate: the generic pay action only re-enables the
     * rows, while the WeChat action decides the outcome from errCode.
     */
    private class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // isAdded keeps the view lookups and dialogs here from running while the fragment is
            // not attached.
            if (intent != null && isAdded()) {
                switch (intent.getAction()) {
                    case "com.cd.minecraft.mclauncheraction.pay":
                        enablePayButtons();
                        break;
                    case "com.cd.minecraft.mclauncheraction.we.chat.pay": {
                        WeChatPayResult result = (WeChatPayResult) intent.getSerializableExtra(PAY_WE_CHAT_PAY_RESULT);
                        if (result != null) {
                            // 0 shows success and returns the item id to the caller; -1 shows a
                            // failure and re-enables the rows; -2 shows a cancel message and
                            // finishes the activity without setting a result. Any other code
                            // leaves the screen as it is.
                            switch (result.errCode) {
                                case 0:
                                    // mContext is cast to Activity here, so the result and finish
                                    // only work when the host is an Activity.
                                    CustomDialog.showMessageDialog(mContext, mContext.getString(R.string.pay_order_success), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((Activity) mContext).setResult(PAY_START_ACTIVITY_RESULT_CODE, new Intent().putExtra(PAY_PROPS_ID, propsId));
                                            ((Activity) mContext).finish();
                                        }
                                    });
                                    break;
                                case -1:
                                    CustomDialog.showErrorDialog(mContext, mContext.getString(R.string.pay_order_failure));
                                    enablePayButtons();
                                    break;
                                case -2:
                                    CustomDialog.showMessageDialog(mContext, mContext.getString(R.string.pay_order_cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((Activity) mContext).finish();
                                        }
                                    });
                                    break;
                            }
                        } else {
                            // A WeChat broadcast without a result object is handled the same way
                            // as a failure.
                            CustomDialog.showErrorDialog(mContext, mContext.getString(R.string.pay_order_failure));
                            enablePayButtons();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Re-enables all four rows, including any that updatePayMethodVisibility has hidden.
     */
    private void enablePayButtons() {
        getViewById(R.id.llAlipay).setEnabled(true);
        getViewById(R.id.llWechat).setEnabled(true);
        getViewById(R.id.llWechatCode).setEnabled(true);
        getViewById(R.id.llQQPay).setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("WeChatPay", " onActivityResult requestCode "+requestCode+" resultCode "+resultCode);
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreate; clearing the field keeps a later call from
        // unregistering twice.
        if (payReceiver != null) {
            mContext.unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabling on resume lets the user try again each time this screen comes back to the
        // front, even if no pay broadcast arrived.
        enablePayButtons();
    }
}
