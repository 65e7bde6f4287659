/*
 * Yes/no dialog for an invitation into a cloud server. newInstance stores the Cloud in the
 * arguments and initData reads it back to fill in the message. The sure button hands the cloud to
 * EnterGameUtils.cloudEnter, and both buttons dismiss.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.router.EnterGameUtils;

/**
 * Shows an invitation into a cloud server. Joining enters that cloud the way the search list
 * does; cancelling only closes the dialog.
 */
public class InviteEnterCloudFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_CLOUD = "invite.cloud";

    private Cloud cloud;

    public static InviteEnterCloudFragment newInstance(Cloud cloud) {
        InviteEnterCloudFragment fragment = new InviteEnterCloudFragment();
        Bundle args = new Bundle();
        // Kept in the arguments as a Serializable, not in a field, so the cloud survives the
        // dialog being recreated.
        args.putSerializable(ARG_CLOUD, cloud);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_app_yes_no);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read here rather than in newInstance, so a dialog rebuilt from its arguments has the
        // cloud too.
        cloud = (Cloud) getArguments().getSerializable(ARG_CLOUD);
        ((TextView) getViewById(R.id.tvMsg)).setText(
                getString(R.string.invite_enter_cloud_msg, cloud.getNickName(), cloud.getGameName()));
        ((ImageView) getViewById(R.id.btnSure)).setOnClickListener(this);
        ((ImageView) getViewById(R.id.btnCancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
        }
        // Runs for both buttons. The only difference between them is whether the cloud is entered
        // first.
        dismiss();
    }
}
