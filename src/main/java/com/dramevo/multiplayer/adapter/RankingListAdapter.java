/*
 * Shows ranking categories as a list with one current choice. The entry whose subtitle equals
 * selectedSubTitle has its icon and text drawn disabled. Clicking a row first reports it to the
 * registered listener, then moves the selection to that row's subtitle and redraws every row.
 * selectedSubTitle is the only state shared between binding and clicks.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.RankingText;

import java.util.List;

public class RankingListAdapter extends BaseListAdapter {

    /**
     * Set through setOnRankingClickListener; while it is null, clicks neither notify anyone nor
     * change the selection.
     */
    private OnRankingClickListener listener;
    /**
     * Compared with equals against each entry's subtitle; a null value matches nothing, so every
     * row stays enabled.
     */
    private String selectedSubTitle;

    public RankingListAdapter(Context context, List<RankingText> data, int viewResource, String selectedSubTitle) {
        super(context, data, viewResource);
        this.selectedSubTitle = selectedSubTitle;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object data) {
        bindRanking(viewHolder, (RankingText) data);
    }

    public void bindRanking(ViewHolder2 viewHolder, final RankingText ranking) {
        TextView tvRanking = (TextView) viewHolder.getView(R.id.rbRealmsRankingByKill);
        ImageView ivRankIcon = (ImageView) viewHolder.getView(R.id.ivRankIcon);
        tvRanking.setText(ranking.getName());
        // The current entry is marked by the disabled state of both views, not by a separate
        // highlight.
        ivRankIcon.setEnabled(!ranking.getSubTitle().equals(selectedSubTitle));
        tvRanking.setEnabled(!ranking.getSubTitle().equals(selectedSubTitle));
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRankingClick(ranking);
                    // Runs after the callback, so the old entry is still marked while the listener
                    // handles the click.
                    setSelectedSubTitle(ranking.getSubTitle());
                }
            }
        });
    }

    private void setSelectedSubTitle(String subTitle) {
        this.selectedSubTitle = subTitle;
        // Redraws all rows so the previously chosen entry becomes enabled again.
        notifyDataSetChanged();
    }

    public interface OnRankingClickListener {
        void onRankingClick(RankingText ranking);
    }

    public void setOnRankingClickListener(OnRankingClickListener listener) {
        this.listener = listener;
    }
}
