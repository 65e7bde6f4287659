package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * Blacklisted users, each with a remove button; a tap asks for confirmation, then takes the user
 * off the blacklist on the server and drops the row.
 */
public class BlacklistAdapter extends BaseListAdapter<Black> {

    public BlacklistAdapter(Context context, List<Black> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Black black) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        Button btnRemove = (Button) holder.getView(R.id.btnRemove);

        AvatarUtils.loadAvatar(mContext, black.getLv(), black.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(black.getUserId()));
        tvName.setText(black.getNickName());
        btnRemove.setOnClickListener(new BlacklistAdapter$1(this, black));
    }

    /** Shows the confirm dialog for taking this user off the blacklist. */
    void removeBlack(Black black) {
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View dialogView = dialog.getView();
        ((TextView) dialogView.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.remove_from_black_list_msg, black.getNickName()));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new BlacklistAdapter$2(this, dialog));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new BlacklistAdapter$3(this, black, dialog));
        dialog.show();
    }

    /** Drops the row of a user the server has taken off the blacklist. */
    void removeItem(Black black) {
        if (mData.remove(black)) {
            notifyDataSetChanged();
        }
    }
}
