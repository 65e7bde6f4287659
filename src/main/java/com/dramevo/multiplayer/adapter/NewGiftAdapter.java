/*
 * Binds gift records into rows of a multi-type list, showing the sender's avatar, name, a
 * formatted gift message, the date and a thank button. The view type decides how a row is filled,
 * and only the new-gift type has a layout here. Clicking the thank button hands the row's gift to
 * a listener supplied in the constructor.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.DateFormatUtil;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class NewGiftAdapter extends MultiTypeAdapter<Gift> {

    /**
     * Must match the value the item-type support returns for gift rows; otherwise convert leaves
     * the row unfilled.
     */
    public static final int TYPE_NEW_GIFT = 1;

    private OnThankClickListener thankListener;

    public NewGiftAdapter(Context context, List<Gift> data, @NonNull MultiItemTypeSupport<Gift> itemTypeSupport,
                          OnThankClickListener listener) {
        super(context, data, itemTypeSupport);
        thankListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final Gift gift) {
        // The type is looked up from the holder's current adapter position rather than being
        // passed in, so it reflects the position at the moment of binding.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case TYPE_NEW_GIFT:
                RoundImageView ivAvatar = holder.getView(R.id.ivIcon);
                RoundImageView ivAvatarBg = holder.getView(R.id.ivIconBg);
                TextView tv_user_name = holder.getView(R.id.tvName);
                TextView tvContent = holder.getView(R.id.tvContent);
                Button btnThank = holder.getView(R.id.btnThank);
                TextView tvTime = holder.getView(R.id.tvTime);

                // The final arguments enable an extra avatar mode and pass the user id as text, so
                // the numeric id from the gift is converted here.
                AvatarUtils.showAvatar(mContext, gift.getLv(), gift.getUrl(), ivAvatar, ivAvatarBg, true, String.valueOf(gift.getUserId()));
                tv_user_name.setText(gift.getName());
                tvContent.setText(String.format(mContext.getString(R.string.give_you_gift), gift.getGiftName()));
                tvTime.setText(DateFormatUtil.format(gift.getDate(), "yyyy-MM-dd"));

                // Both branches set the enabled state because recycled rows keep the previous
                // gift's state. A gift marked as re-sent gets a disabled button.
                if (gift.isReSend()) {
                    btnThank.setEnabled(false);
                } else {
                    btnThank.setEnabled(true);

                }
                // A new listener is attached on each bind so that it captures this row's gift. A
                // null listener makes clicks do nothing.
                btnThank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (thankListener != null) {
                            thankListener.onThankClick(gift);
                        }

                    }
                });
                break;

        }
    }

    public interface OnThankClickListener {
        void onThankClick(Gift gift);
    }
}
