/*
 * Builds one page of the emoji grid from the shared EmoticonManager list, beginning at startIndex.
 * Each page has at most 24 cells, and the last cell is a delete key. A shorter final page puts the
 * delete key right after its last emotion.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.EmoticonManager;

public class EmojiGridAdapter extends BaseAdapter {
    /**
     * This is the index of the 24th cell, which always shows the delete key on a full page.
     */
    private static final int DELETE_POSITION = 23;
    private Context context;
    private int startIndex;

    public EmojiGridAdapter(Context context, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // The count is the remaining emotions plus one delete cell, capped at 24. With 50 emotions
        // and startIndex 0 that gives min(51, 24) = 24. With startIndex 46 it gives min(5, 24) =
        // 5, so there are four emotions and then the delete key.
        return Math.min(EmoticonManager.getEmotions().size() - startIndex + 1, 24);
    }

    @Override
    public Object getItem(int position) {
        return EmoticonManager.getEmotions().get(startIndex + position).getRes();
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index in the emotion list, not the position on the page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_emoji_item, null);

        ImageView iv = (ImageView) convertView.findViewById(R.id.rc_emoji_item);

        int emoticonSize = EmoticonManager.getEmotions().size();
        // An example with 50 emotions and startIndex 46: position 4 gives index 50, which equals
        // the size, so that cell shows the delete key.
        int emoticonIndex = startIndex + position;
        // The last cell of a page, or the cell right after the last emotion, shows the delete key
        if (position == DELETE_POSITION || emoticonIndex == emoticonSize) {
            iv.setImageResource(R.drawable.rc_ic_delete);
        } else if (emoticonIndex < emoticonSize)
            iv.setImageResource(EmoticonManager.getEmotions().get(emoticonIndex).getRes());
        return convertView;
    }
}
