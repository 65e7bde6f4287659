/*
 * Collects a phone number and a validate code and sends both through WebApi.bindAccount, together
 * with the isSetPhone flag read from the arguments. On a code 1 reply it stores the number in
 * AccountCenter, calls saveUserInfo and closes. The sure button is disabled while a request is out
 * and re-enabled on every reply, so one tap sends one request. Page start and page end are
 * reported to MobclickAgent under TAG.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

/**
 * Binds a mobile phone to the account: the number and its validate code go to
 * WebApi.bindAccount; IS_SET_PHONE (argument) says the phone alone is bound. Once the server
 * accepts them (code 1) the number is kept with the account and the page closes.
 */
public class MobilePhoneFragment extends TemplateFragment implements View.OnClickListener {

    /**
     * This is the argument key. When the key is absent, or there are no arguments at all,
     * isSetPhone stays false.
     */
    public static final String IS_SET_PHONE = "isSetPhone";

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sureButton;
    private boolean isSetPhone;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mobile_phone);
        phoneEdit = (EditText) getViewById(R.id.etPhoneNumber);
        codeEdit = (EditText) getViewById(R.id.etValidateCode);
        sureButton = (Button) getViewById(R.id.btnSure);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isSetPhone = getArguments().getBoolean(IS_SET_PHONE);
        }
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast(R.string.empty_contents);
            return;
        }
        sureButton.setEnabled(false);
        WebApi.bindAccount(mContext, isSetPhone, phone, code, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // A reply that arrives after the fragment is detached is dropped before the
                // button, the toasts or finish are touched.
                if (!isAdded()) {
                    return;
                }
                sureButton.setEnabled(true);
                // Only code 1 counts as success. Any other reply shows the server's message if it
                // has one, otherwise the generic failure text.
                if (data != null && data.getCode() == 1) {
                    // The number is stored locally only after the server accepts it, and then
                    // saveUserInfo is called with the context.
                    AccountCenter.NewInstance().setPhone(phone);
                    AccountCenter.saveUserInfo(mContext);
                    showToast(R.string.bind_phone_success);
                    finish();
                } else if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                    showToast(data.getMessage());
                } else {
                    showToast(R.string.bind_phone_failure);
                }
            }

            @Override
            public void onError(String message) {
                if (!isAdded()) {
                    return;
                }
                sureButton.setEnabled(true);
                showToast(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
