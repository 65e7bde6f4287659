/*
 * Lists blacklisted users and removes them in three steps. A row's button calls removeBlack, which
 * shows a yes/no dialog. The dialog's confirm button calls HistoryWebApi.deleteBlack. On success,
 * BlacklistCallback deletes the stored entry and calls removeItem to drop the row. The listener
 * classes are static and keep the adapter and the entry in package-visible fields, so the callback
 * can reach them.
 */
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
import com.dramevo.multiplayer.webapi.HistoryWebApi;
import com.umeng.analytics.MobclickAgent;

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
        // Set again on every bind, so a recycled row acts on the entry it currently shows.
        btnRemove.setOnClickListener(new RemoveListener(this, black));
    }

    /** Shows the confirm dialog for taking this user off the blacklist. */
    void removeBlack(Black black) {
        // A new dialog is built on every tap, unlike DeleteFriendAdapter, which shares one.
        CustomDialog dialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View dialogView = dialog.getView();
        ((TextView) dialogView.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.remove_from_black_list_msg, black.getNickName()));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new CancelListener(this, dialog));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new ConfirmListener(this, black, dialog));
        dialog.show();
    }

    /** Drops the row of a user the server has taken off the blacklist. */
    void removeItem(Black black) {
        // remove(Object) matches by Black's equals; if the entry is no longer in the list, nothing
        // is redrawn.
        if (mData.remove(black)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Click handler that removes one blacklist entry from the adapter.
     */
    static class RemoveListener implements View.OnClickListener {

        /**
         * Gives onClick the adapter, whose removeBlack opens the dialog and whose context the
         * analytics event uses.
         */
        final BlacklistAdapter adapter;
        final Black black;

        RemoveListener(BlacklistAdapter value, Black black1) {
            super();
            adapter = value;
            black = black1;
        }

        @Override
        public void onClick(View v) {
            // Only opens the dialog; the entry stays in the list until the server confirms the
            // removal.
            adapter.removeBlack(black);
            // Logged after the removal, so the event fires even if the list is now empty.
            MobclickAgent.onEvent(adapter.mContext, "BlacklistFragment", "deleteClick");
        }
    }

    /**
     * Cancel button of the blacklist dialog; it only closes the dialog.
     */
    static class CancelListener implements View.OnClickListener {

        final BlacklistAdapter adapter;
        final CustomDialog dialog;

        CancelListener(BlacklistAdapter value, CustomDialog dialog1) {
            super();
            adapter = value;
            dialog = dialog1;
        }

        @Override
        public void onClick(View v) {
            // Nothing is removed here; the blacklist stays as it was.
            dialog.getDialog().dismiss();
        }
    }

    /**
     * Confirm button of the blacklist dialog: asks the server to delete the entry, then closes.
     */
    static class ConfirmListener implements View.OnClickListener {

        final BlacklistAdapter adapter;
        /**
         * BlacklistCallback reads this to delete the stored item and the row.
         */
        final Black black;
        final CustomDialog dialog;

        /**
         * Built for each dialog, so each confirm acts on the entry whose button opened it.
         */
        ConfirmListener(BlacklistAdapter value, Black black, CustomDialog dialog) {
            super();
            adapter = value;
            this.black = black;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // longValue() unboxes the user id, so a null id throws before any request is sent.
            HistoryWebApi.deleteBlack(adapter.mContext, black.getUserId().longValue(), new BlacklistCallback(this));
            // The dialog is dismissed right away, without waiting for the server reply.
            dialog.getDialog().dismiss();
        }
    }
}
