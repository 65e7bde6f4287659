/*
 * Shows a list of mini-game entries followed by one extra trailing row. Its view type comes from
 * the item-type support called with a null item, and it is bound with a null item. Game rows show
 * an icon, a name and either a type label or an online count, report clicks with their item, and
 * log an event on every bind. Advert rows load a feed ad into their container and can be collapsed
 * by the user, and the last advert holder bound is kept so refreshAdvert can load the ad again.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.List;

public class RealmsAdapter extends MultiTypeAdapter<Realms> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FLOOR = 1;
    public static final int TYPE_ADVERT = 2;

    /**
     * Only the most recently bound advert holder is kept, and refreshAdvert stays a no-op until
     * one has been bound.
     */
    private ViewHolder advertHolder;

    public RealmsAdapter(Context context, List<Realms> data, @NonNull MultiItemTypeSupport<Realms> itemTypeSupport) {
        super(context, data, itemTypeSupport);
    }

    /**
     * The position equal to the data size is the trailing slot added by getItemCount. It is bound
     * directly with a null item because there is no data entry to fetch for it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData.size() == position) {
            this.convert(holder, null);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * One slot more than the data, so an empty list still has a single row.
     */
    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    /**
     * The trailing slot's type must come from the support with a null item. Its convert branch
     * must not be TYPE_ITEM, because that branch reads fields of the item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == mData.size()) {
            return mMultiItemTypeSupport.getItemViewType(position, null);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void convert(final ViewHolder holder, final Realms realms) {
        switch (getItemViewType(holder.getAdapterPosition())) {
            case TYPE_ITEM: {
                ImageView ivRealmsShow = holder.getView(R.id.ivRealmsShow);
                TextView tvRealmsName = holder.getView(R.id.tvRealmsName);
                TextView tvRealmsType = holder.getView(R.id.tvRealmsType);
                ToastUtils2.loadIcon(ivRealmsShow, realms.getIcon());
                tvRealmsName.setText(realms.getGameName());
                // The "couple" and "g1005" types show their type name. Every other type shows the
                // online count, formatted as HTML from a string resource.
                if (realms.getType().equals("couple") || realms.getType().equals("g1005")) {
                    tvRealmsType.setText(realms.getTypeName());
                } else {
                    tvRealmsType.setText(Html.fromHtml(mContext.getString(R.string.realms_item_online_num, realms.getOnlineNum())));

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_ITEM, realms);
                        }
                    }
                });
                // Fires on every bind, including re-binds while scrolling, not only on first
                // display.
                EventLogger.logEvent("MiniGame", realms.getType());
                break;
            }
            case TYPE_ADVERT:
                advertHolder = holder;
                final ImageView ivDelete = holder.getView(R.id.ivAdvertDelete);
                final FrameLayout flAdvertContainer = holder.getView(R.id.flAdvertContainer);
                final RelativeLayout rlAdvert = holder.getView(R.id.rlAdvert);
                // An ad is requested only while the container is empty, so re-binding a holder
                // that already holds an ad does not load a new one.
                if (flAdvertContainer.getChildCount() == 0) {
                    PlatformSdk.getInstance().showFeedAd(mContext, "YOUR_FEED_AD_POSITION_ID", 30000L, this, holder, flAdvertContainer, rlAdvert);
                }

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapses the advert by setting its height to 0 instead of removing the
                        // row, and stores the current time under "advertRealms".
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlAdvert.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = 0;
                        rlAdvert.setLayoutParams(layoutParams);
                        PreferenceHelper.getInstance().putLong("advertRealms", System.currentTimeMillis());

                    }
                });

                // Rows that are not game rows clear the row click listener, because a recycled
                // holder could still carry a game row's listener.
                holder.itemView.setOnClickListener(null);
                break;
            default:
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * Reloads the ad into the saved holder's views using the same arguments as the bind path,
     * whether or not the container already has children.
     */
    public void refreshAdvert() {
        if (advertHolder != null) {
            final FrameLayout flAdvertContainer = advertHolder.getView(R.id.flAdvertContainer);
            final RelativeLayout rlAdvert = advertHolder.getView(R.id.rlAdvert);
            PlatformSdk.getInstance().showFeedAd(mContext, "YOUR_FEED_AD_POSITION_ID", 30000L, this, advertHolder, flAdvertContainer, rlAdvert);
        }
    }
}
