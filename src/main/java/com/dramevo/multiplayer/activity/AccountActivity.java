/*
 * Runs sign-in and registration. The login button checks both fields and sends a LoginForm with
 * the device token. The register button checks the same fields and swaps the login layout for the
 * profile form. Success only leads onward through finish(), which routes a signed-in user by the
 * extras of the starting intent. The activity also hands the introduction page's result on to the
 * form, since that result arrives at the activity.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.task.UserLoginTask;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UpdateUserInfoFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.GameSettingUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Sign-in screen: log in with an account name and password, or register them, which goes on to
 * the profile form (UpdateUserInfoFragment). Extras: "logout" forgets the saved account first,
 * "isRegister" offers registering only. A signed-in user goes on to HomeActivity when this screen
 * closes, or, when the older launcher started it ("nick_name"), back to that launcher, signed in.
 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener, FragmentInteractionListener {

    private EditText userNameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private LinearLayout loginLayout;
    private FrameLayout registerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        userNameEdit = (EditText) findViewById(R.id.etUserName);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);
        loginLayout = (LinearLayout) findViewById(R.id.llLogin);
        registerLayout = (FrameLayout) findViewById(R.id.flRegister);
        loginButton.setOnClickListener(this);
        ((Button) findViewById(R.id.btnRegister)).setOnClickListener(this);

        // The logout happens before the user can press anything, so a login on this screen always
        // starts with no saved account.
        if (getIntent().getBooleanExtra("logout", false)) {
            AccountCenter.logout(this);
        }
        if (getIntent().getBooleanExtra("isRegister", false)) {
            // Only the login button is hidden; both fields and the register button stay.
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnRegister:
                showRegister();
                break;
        }
    }

    private boolean isInputEmpty() {
        // The name is trimmed and the password is not, so a password of spaces counts as entered
        // while a name of spaces does not.
        if (TextUtils.isEmpty(userNameEdit.getText().toString().trim()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils2.showToast(this, getString(R.string.account_input_empty));
            return true;
        }
        return false;
    }

    private void login() {
        if (isInputEmpty()) {
            return;
        }
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Disabled during the request so a second tap cannot send a second login. Both callbacks
        // enable it again.
        loginButton.setEnabled(false);
        WebApi.loginUser(this, new LoginForm(userName, password), AccountCenter.NewInstance().getDeviceToken(), new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                loginButton.setEnabled(true);
                // The login counts only when the user is non-null and saving its JSON returns 0.
                // Any other outcome shows the failure toast and the screen stays open.
                if (user != null && GameSettingUtils.saveUserJson(AccountActivity.this, new Gson().toJson(user)) == 0) {
                    // Leaving goes through the finish override, which routes onward when
                    // AccountCenter reports a login.
                    finish();
                } else {
                    ToastUtils2.showToast(AccountActivity.this, getString(R.string.account_login_failed));
                }
            }

            @Override
            public void onError(String message) {
                loginButton.setEnabled(true);
                ToastUtils2.showToast(AccountActivity.this, getString(R.string.account_login_failed));
            }
        });
    }

    /**
     * Started by the older launcher ("nick_name"): the account goes to its prefs, its token is asked
     * for (UserLoginTask) and its screens hear LOGIN_DONE.
     */
    private void signInLauncher() {
        AccountCenter account = AccountCenter.NewInstance();
        // The user id as text serves as the launcher's openId, so id 42 becomes "42".
        String openId = String.valueOf(account.getUserId());
        PrefUtils.setLogin(this, account.getNickName(), openId, account.getPicUrl());
        // Runs on the shared pool, so the broadcast below may go out before the token arrives.
        new UserLoginTask(getApplicationContext(), account.getNickName(), openId, App.devicesId).executeOnExecutor(App.executor);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("LOGIN_DONE"));
    }

    private void showRegister() {
        if (isInputEmpty()) {
            return;
        }
        // Both layouts are switched before the fragment is placed in flRegister.
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // where commit would throw. The swap can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flRegister, UpdateUserInfoFragment.newInstance(userNameEdit.getText().toString().trim(),
                        passwordEdit.getText().toString(), UpdateUserInfoFragment.TYPE_REGISTER, null))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The introduction page is started by the form through this activity, so its result
        // comes here and is handed on to the form.
        if (requestCode == UpdateUserInfoFragment.REQUEST_CODE_INTRODUCE) {
            // The form is looked up by its container. When no form is there, the result is
            // dropped.
            Fragment form = getSupportFragmentManager().findFragmentById(R.id.flRegister);
            if (form != null) {
                form.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        // Every exit while signed in, including the back key, which ends in finish(), leads
        // onward: to the launcher when "nick_name" is present, otherwise to HomeActivity. A
        // signed-out user just leaves.
        if (AccountCenter.isLogin() && getIntent().hasExtra("nick_name")) {
            signInLauncher();
        } else if (AccountCenter.isLogin()) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Runs after the next screen has been started, so the hand-off happens before this screen
        // closes.
        super.finish();
    }

    /**
     * Required by FragmentInteractionListener. Fragment events are ignored here, for both the Uri
     * and the String form.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String name) {
    }
}
