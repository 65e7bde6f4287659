/*
 * Shows a WeChat payment QR code with its order details and polls the server every two seconds
 * until the order reports SUCCESS. onCreate reads the order fields from the arguments, createView
 * binds the views, and initData fills them, loads the code image and starts polling. Each poll
 * runs a blocking request on the Timer's background thread and posts a Message to resultHandler.
 * what=1 carries the paid result; what=2 means not yet paid, and the handler ignores it. On
 * success the handler copies any returned diamonds and gold into the account, saves it, and shows
 * a dialog that finishes the host activity. onDestroy cancels the timer.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SwifOrderResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class WechatCodeFragment extends TemplateFragment {
    private TextView moneyText;
    private TextView tradeNoText;
    private TextView productDescText;
    private TextView tradeDateText;
    private TextView tradeTypeText;
    private ImageView codeImageView;
    private String tradeNo;
    private String price;
    private String productName;
    private String tradeDate;
    private String codeImageUri;
    private String orderId;

    /**
     * Written from the timer thread on success and read by startPolling on the calling thread.
     */
    private TimerTask pollTask;
    /**
     * A cancelled Timer rejects new tasks, and a TimerTask cannot be scheduled twice, so
     * startPolling must run only once per instance.
     */
    private final Timer pollTimer = new Timer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productName = getArguments().getString("pay.props.name");
            price = getArguments().getString("pay.props.price");
            tradeNo = getArguments().getString("pay.props.tradeno");
            tradeDate = getArguments().getString("pay.props.tradedate");
            codeImageUri = getArguments().getString("pay.props.codeimguri");
            orderId = getArguments().getString("pay.props.id");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wechatcode);
        moneyText = getViewById(R.id.tv_money);
        tradeNoText = getViewById(R.id.tv_trade_no);
        productDescText = getViewById(R.id.tv_product_desc);
        tradeDateText = getViewById(R.id.tv_trade_date);
        tradeTypeText = getViewById(R.id.tv_trade_type);
        codeImageView = getViewById(R.id.iv_code_img);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        moneyText.setText(price);
        tradeNoText.setText(tradeNo);
        tradeDateText.setText(tradeDate);
        productDescText.setText(productName);
        tradeTypeText.setText(mContext.getString(R.string.wechat_fragment_title));
        ImageLoader.getInstance().displayImage(codeImageUri, codeImageView);
        startPolling();
    }

    // 每两秒查询一次订单状态，支付成功后停止
    private void startPolling() {
        if (pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // Runs on the Timer thread, so this network call does not block the UI thread.
                    SwifOrderResult swifOrderResult = WebApi.getSwifOrderResult(mContext, orderId, tradeNo);
                    if (swifOrderResult != null && "SUCCESS".equals(swifOrderResult.getStatus())) {
                        msg.what = 1;
                        msg.obj = swifOrderResult;
                        // Cancelling from inside the task stops the repeats after this run. The
                        // result is still posted below.
                        pollTimer.cancel();
                        pollTask = null;
                    } else {
                        msg.what = 2;
                    }
                    resultHandler.sendMessage(msg);
                }
            };
        }
        // The first query happens after a two-second delay, then every two seconds.
        pollTimer.schedule(pollTask, 2000, 2000);
    }

    @Override
    public void onDestroy() {
        // Stops polling when the page is destroyed before payment completes. Without it, the timer
        // thread would keep querying.
        pollTimer.cancel();
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the timer thread.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SwifOrderResult swifOrderResult = (SwifOrderResult) msg.obj;
                // Each balance is overwritten only when the result includes it, and both are saved
                // together afterwards.
                if (swifOrderResult.getDiamonds() != null) {
                    AccountCenter.getObject().setDiamonds(swifOrderResult.getDiamonds());
                }
                if (swifOrderResult.getGold() != null) {
                    AccountCenter.getObject().setGold(swifOrderResult.getGold());
                }
                AccountCenter.saveUserInfo(mContext);
                CustomDialog.show(mContext, mContext.getString(R.string.pay_order_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).finish();
                    }
                });
            }
        }
    };
}
