/*
 * Shows one emotion per row by setting its image from the emotion's drawable resource id.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Emotion;

import java.util.List;

public class EmojiAdapter extends BaseListAdapter {
    public EmojiAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindEmotion(holder,(Emotion)item);
    }

    public void bindEmotion(ViewHolder2 holder, Emotion item) {
        ImageView ivEmotion = (ImageView)holder.getView(R.id.ivEmotion);
        // ContextCompat resolves the drawable through the adapter's context, and the image is
        // replaced on every bind, so reused rows never keep an old emotion.
        ivEmotion.setImageDrawable(ContextCompat.getDrawable(mContext,item.getRes()));
    }
}
