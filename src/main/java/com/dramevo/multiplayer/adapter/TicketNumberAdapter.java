/*
 * Shows each ticket amount as a text that marks the selected product; a tap selects the product,
 * redraws and passes the item to the listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.VipPrice;

import java.util.List;

/**
 * The amounts of territory tickets on sale (a product's price is its number of tickets); the
 * selected one is marked, and a tap selects it and tells the listener.
 */
public class TicketNumberAdapter extends BaseListAdapter<VipPrice> {
    private final TicketPriceAdapter.OnItemClickListener listener;
    /**
     * Null at first, so no amount is marked until one is chosen.
     */
    private String selectedProductId;

    public TicketNumberAdapter(Context context, List<VipPrice> data, int layoutId, TicketPriceAdapter.OnItemClickListener listener) {
        super(context, data, layoutId);
        this.listener = listener;
    }

    public void setSelectedProductId(String productId) {
        selectedProductId = productId;
        // Redraws at once so the mark moves to the new product; the setter and the tap both use
        // this path.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder2 holder, final VipPrice item) {
        TextView numberText = holder.getView(R.id.tvTicketNumber);
        numberText.setText(mContext.getString(R.string.tribe_ticket_mun, item.getPrice()));
        // The item's product id must be non-null, since equals is called on it.
        numberText.setSelected(item.getProductId().equals(selectedProductId));
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so the mark already shows
                // when the listener acts; the listener must be non-null.
                setSelectedProductId(item.getProductId());
                listener.onItemClick(item);
            }
        });
    }
}
