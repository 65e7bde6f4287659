/*
 * Shows each way to open a territory with its price in tickets, and passes the tapped price to the
 * listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.VipPrice;

import java.util.List;

/**
 * The ways to open a clan's territory, each priced in territory tickets; a tap hands the chosen
 * price to the listener.
 */
public class TicketPriceAdapter extends BaseListAdapter<VipPrice> {
    /**
     * Required: a tap calls it directly, with no null check.
     */
    private final OnItemClickListener listener;

    public TicketPriceAdapter(Context context, List<VipPrice> data, int layoutId, OnItemClickListener listener) {
        super(context, data, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, final VipPrice item) {
        TextView priceText = holder.getView(R.id.tvTicketPrice);
        // The price is formatted into the territory_open_price string.
        priceText.setText(mContext.getString(R.string.territory_open_price, item.getPrice()));
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    /**
     * Also used by TicketNumberAdapter, so one handler can take clicks from both lists.
     */
    public interface OnItemClickListener {
        void onItemClick(VipPrice price);
    }
}
