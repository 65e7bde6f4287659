/*
 * Radio group bound to the add-friend permission on the server. initData fetches the current
 * value, checks the matching button, and only then attaches the change listener. This way, setting
 * the fetched value is not sent back to the server as a change. Each user change is mapped from
 * the button id back to its index and saved, with a toast for the result and an analytics event.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.AddFriendPermission;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.umeng.analytics.MobclickAgent;

/**
 * Friends menu "setting": who may add the user as a friend. The choice's index (0 anyone, 1 after
 * verification, 2 nobody) is the permission value sent to the server.
 */
public class FriendSettingFragment extends TemplateFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup permissionGroup;
    /**
     * Ordered so that each button's index equals its permission value; reordering the array would
     * change the value sent.
     */
    private RadioButton[] permissionButtons;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_setting);
        permissionGroup = (RadioGroup) getViewById(R.id.rgPermission);
        permissionButtons = new RadioButton[]{
                (RadioButton) getViewById(R.id.rbPermissionAll),
                (RadioButton) getViewById(R.id.rbPermissionVerify),
                (RadioButton) getViewById(R.id.rbPermissionNone)};
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebApi.getAddFriendPermission(mContext, new ApiCallback<HttpResponse<AddFriendPermission>>() {
            @Override
            public void onSuccess(HttpResponse<AddFriendPermission> response) {
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    int permission = response.getData().getPermission();
                    // A value outside 0 to 2 leaves every button unchecked.
                    if (permission >= 0 && permission < permissionButtons.length) {
                        permissionButtons[permission].setChecked(true);
                    }
                }
                // Attached on both success and error, so the group responds to the user even when
                // the current value could not be read.
                permissionGroup.setOnCheckedChangeListener(FriendSettingFragment.this);
            }

            @Override
            public void onError(String message) {
                permissionGroup.setOnCheckedChangeListener(FriendSettingFragment.this);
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button's index; an id not in the array saves nothing.
        for (int permission = 0; permission < permissionButtons.length; permission++) {
            if (permissionButtons[permission].getId() == checkedId) {
                savePermission(permission);
                return;
            }
        }
    }

    private void savePermission(int permission) {
        WebApi.setPermission(mContext, permission, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Only code 1 counts as success; a null result shows the failure text.
                showToast(result != null && result.getCode() == 1 ? R.string.setting_success : R.string.setting_failed);
            }

            @Override
            public void onError(String message) {
                showToast(R.string.setting_failed);
            }
        });
        // The event is logged when the request is sent, not when it succeeds, with a label from
        // permission0 to permission2.
        MobclickAgent.onEvent(mContext, "FriendSettingFragment", "permission" + permission);
    }
}
