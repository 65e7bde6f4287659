/*
 * Shows the app name and the installed version name, and opens the thanks list in a template
 * screen when its row is tapped, logging that tap as an analytics event.
 */
package com.dramevo.multiplayer.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * About the app: its name and installed version, and the way to the thanks list.
 */
public class AboutUsFragment extends TemplateFragment implements View.OnClickListener {

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_about_us);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts empty, so if the package lookup fails the version line is simply left blank.
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) getViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((TextView) getViewById(R.id.tvVersion)).setText(versionName);
        // Only rlThankList gets this fragment as its listener, so onClick needs just one case.
        getViewById(R.id.rlThankList).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlThankList:
                TemplateUtils.startTemplate(mContext, ThanksListFragment.class, mContext.getString(R.string.thanksList));
                // Sent after the screen is started, under the fragment's name with
                // "openThanksList" as the label.
                MobclickAgent.onEvent(mContext, "AboutUsFragment", "openThanksList");
                break;
        }
    }
}
