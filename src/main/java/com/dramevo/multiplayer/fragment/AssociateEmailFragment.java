/*
 * Lets the user link an email address to the account, and shows a confirmation instead of the form
 * when the page is opened as the finished type. createView hooks the button to associate, and
 * initData uses the page type argument to choose which of the two panels is visible. associate
 * checks the trimmed input locally and sends it with bindEmail. On a result code of 1 it stores
 * and saves the address, opens the finished page and closes this one; any other outcome only shows
 * a failure toast.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Associates an email with the account (springboard page 19); once the server took it, page 20
 * says so. Argument "springboardType": which of the two pages.
 */
public class AssociateEmailFragment extends TemplateFragment {

    private EditText emailEdit;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_associate_email);
        emailEdit = getViewById(R.id.etEmail);
        getViewById(R.id.btnAssociateEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                associate();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing arguments or any other type fall back to the form, so only an explicit
        // FINISH_ASSOCIATE_EMAIL shows the done text.
        boolean finished = getArguments() != null
                && getArguments().getInt(PageNavigator.EXTRA_TYPE) == SpringboardType.FINISH_ASSOCIATE_EMAIL;
        getViewById(R.id.llEmailForm).setVisibility(finished ? View.GONE : View.VISIBLE);
        TextView doneText = getViewById(R.id.tvEmailDone);
        doneText.setVisibility(finished ? View.VISIBLE : View.GONE);
        // The text is filled in both cases from the email AccountCenter holds at this point; on
        // the finished page that is the address associate stored just before opening it.
        doneText.setText(getString(R.string.associate_email_done, AccountCenter.NewInstance().getEmail()));
    }

    private void associate() {
        final String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils2.showToast(mContext, getString(R.string.associate_email_invalid));
            return;
        }
        WebApi.bindEmail(mContext, null, null, email, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result != null && result.getCode() == 1) {
                    // The local account changes only after the server reports code 1, and
                    // saveUserInfo then writes the updated user info out.
                    AccountCenter.NewInstance().setEmail(email);
                    AccountCenter.saveUserInfo(mContext);
                    PageNavigator.openPage(mContext, SpringboardType.FINISH_ASSOCIATE_EMAIL, getString(R.string.associateEmail));
                    finish();
                } else {
                    ToastUtils2.showToast(mContext, getString(R.string.associate_email_failed));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(mContext, getString(R.string.associate_email_failed));
            }
        });
    }
}
