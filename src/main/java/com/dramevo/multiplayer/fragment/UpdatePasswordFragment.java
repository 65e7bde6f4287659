/*
 * Checks the password form locally, then sends the old and new password to
 * WebApi.updateUserPassword. onClick trims all three fields and stops with a toast when the old or
 * new value is empty or the confirmation differs. It then disables the button until the callback
 * answers. On code 1 the page finishes; otherwise the server's message or a generic failure is
 * shown. onResume and onPause report the page to MobclickAgent under TAG.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

/**
 * Change password of an "app" account: the old password and the new one typed twice go to
 * WebApi.updateUserPassword; the page closes once the server accepts them (code 1).
 */
public class UpdatePasswordFragment extends TemplateFragment implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button sureButton;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update_password);
        oldPasswordEdit = (EditText) getViewById(R.id.etOldPassword);
        newPasswordEdit = (EditText) getViewById(R.id.etNewPassword);
        confirmPasswordEdit = (EditText) getViewById(R.id.etConfirmPassword);
        sureButton = (Button) getViewById(R.id.btnSure);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is set here, after createView has found the button.
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a value of only spaces counts as empty, and leading or trailing spaces are
        // never sent.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showToast(R.string.empty_contents);
            return;
        }
        // The confirmation is trimmed too, so "abc " matches "abc".
        if (!newPassword.equals(confirmPasswordEdit.getText().toString().trim())) {
            showToast(R.string.password_not_same);
            return;
        }
        // Blocks repeated submits while the request runs. Both callbacks enable the button again,
        // but only while the fragment is still added.
        sureButton.setEnabled(false);
        WebApi.updateUserPassword(mContext, oldPassword, newPassword, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                if (!isAdded()) {
                    return;
                }
                sureButton.setEnabled(true);
                // Fallbacks run in order: success first, then the server's non-empty message, then
                // the fixed failure text when the result is null or carries no message.
                if (data != null && data.getCode() == 1) {
                    showToast(R.string.update_password_success);
                    finish();
                } else if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                    showToast(data.getMessage());
                } else {
                    showToast(R.string.update_password_failure);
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
        // Start and end are paired in onResume and onPause, so each visit is timed as one page
        // view.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
