/*
 * Shows a yes/no dialog whose message names the share title. On yes it builds a plain-text
 * ACTION_SEND intent with the title as subject and the title plus store link as text. The chooser
 * lets the user pick the target app, and both buttons close the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.umeng.analytics.MobclickAgent;

/**
 * Asks whether to share, then hands the title (argument "shareTitle", else the app name) and the
 * app's store link to the system share sheet.
 */
public class DialogOverseaShareFragment extends BaseDialogFragment implements View.OnClickListener {

    private String shareTitle;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_app_yes_no);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            shareTitle = getArguments().getString("shareTitle");
        }
        // A missing bundle and a missing key both end up here, so shareTitle is never null when a
        // button is clicked.
        if (shareTitle == null) {
            shareTitle = getString(R.string.app_name);
        }
        ((TextView) getViewById(R.id.tvMsg)).setText(getString(R.string.oversea_share_msg, shareTitle));
        ((ImageView) getViewById(R.id.btnSure)).setOnClickListener(this);
        ((ImageView) getViewById(R.id.btnCancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            // For example, a title "My World" gives the text "My World " followed by the store
            // URL.
            intent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + StringConstant.PLAY_STORE_URL);
            startActivity(Intent.createChooser(intent, shareTitle));
            MobclickAgent.onEvent(mContext, "DialogOverseaShareFragment", "share");
        }
        // Runs for both buttons: cancel just closes, and sure closes after the chooser has been
        // started.
        dismiss();
    }
}
