/*
 * Shows the diamond shop page and the gold page of the account, switched by a RadioGroup, with
 * both balances read from AccountCenter. The recharge fragment is added once into the diamond
 * frame. Payment results arrive in onActivityResult and go to PlatformSdk with this activity as
 * the listener, so onSuccess saves the user info and redraws both balances, and onUiChange only
 * redraws them.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.RechargeDiamondFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.util.ToastUtils2;

/**
 * The user's diamonds and gold. Page 0 (the default) sells diamonds through RechargeDiamondFragment,
 * page 1 shows the gold balance; the extra JUMP_PAGE picks the page to open on.
 */
public class DiamondActivity extends AppCompatActivity implements FragmentInteractionListener2 {

    public static final String JUMP_PAGE = "jump.page";

    private RadioGroup pageGroup;
    private FrameLayout diamondLayout;
    private LinearLayout goldLayout;
    private TextView diamondValueText;
    private TextView goldValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond);
        pageGroup = (RadioGroup) findViewById(R.id.rgDiamond);
        diamondLayout = (FrameLayout) findViewById(R.id.flDiamond);
        goldLayout = (LinearLayout) findViewById(R.id.llGold);
        diamondValueText = (TextView) findViewById(R.id.tvDiamondValue);
        goldValueText = (TextView) findViewById(R.id.tvGoldValue);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On a recreate the fragment manager restores the recharge fragment itself; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flDiamond, new RechargeDiamondFragment()).commit();
        }
        // Set before check() below, so that check, when it changes the selection, already runs
        // showPage.
        pageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(checkedId == R.id.rbGold ? 1 : 0);
            }
        });
        // Any JUMP_PAGE other than 1, including a missing extra, opens the diamond page.
        pageGroup.check(getIntent().getIntExtra(JUMP_PAGE, 0) == 1 ? R.id.rbGold : R.id.rbDiamond);
        showBalance();
    }

    /**
     * Page 0 shows only the diamond frame and page 1 only the gold layout; any other number would
     * hide both.
     */
    private void showPage(int page) {
        diamondLayout.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        goldLayout.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }

    private void showBalance() {
        // Read again from AccountCenter on every call, so a call after saveUserInfo or a UI change
        // shows the current values.
        diamondValueText.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
        goldValueText.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to PlatformSdk with this activity as
        // the listener for the payment outcome.
        PlatformSdk.getInstance().onPayResult(this, requestCode, resultCode, data, this);
    }

    @Override
    public void onSuccess(String msg) {
        // The user info is saved first, then both balances are read again from AccountCenter.
        AccountCenter.saveUserInfo(this);
        showBalance();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils2.showToast(this, errorMsg);
    }

    @Override
    public void onUiChange() {
        showBalance();
    }
}
