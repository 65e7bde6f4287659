/*
 * Shows each section of a mini game introduction as a title above its text.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.MiniGameIntroductionItem;

import java.util.List;

/**
 * The sections of a mini game introduction: each row shows a section's title and text.
 */
public class MiniGameIntroductionAdapter extends BaseListAdapter<MiniGameIntroductionItem> {

    public MiniGameIntroductionAdapter(Context context, List<MiniGameIntroductionItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, MiniGameIntroductionItem item) {
        // Both views come from the holder's cache, so rebinding a recycled row does not search the
        // layout again.
        TextView titleText = (TextView) holder.getView(R.id.tvIntroductionTitle);
        TextView contentText = (TextView) holder.getView(R.id.tvIntroductionContent);
        titleText.setText(item.getTitle());
        contentText.setText(item.getContent());
    }
}
