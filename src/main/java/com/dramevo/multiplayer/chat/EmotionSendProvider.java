/*
 * Draws EmotionMessage items as an image. The emotion key is turned into a drawable resource id by
 * EmotionResolver. The summary line shows the key in square brackets with the blockman_ prefix
 * removed.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cf.EmotionResolver;

import com.cd.minecraft.mclauncher.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = EmotionMessage.class)
public class EmotionSendProvider extends IContainerItemProvider.MessageProvider<EmotionMessage> {

    /**
     * Set in newView and used in bindView to look up resources, so it holds whichever context
     * newView was last given.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;

        View v = LayoutInflater.from(context).inflate(R.layout.chat_emotion_layout, null);

        ViewHolder holder = new ViewHolder();

        holder.ivEmotion = (ImageView) v.findViewById(R.id.ivEmotion);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v, int position, EmotionMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        String emotionKey = content.getEmotionRes();
        // If the key has no matching resource, NotFoundException is caught and the image view is
        // left as it was.
        try {
            holder.ivEmotion.setImageDrawable(ContextCompat.getDrawable(v.getContext(), EmotionResolver.getResourceId(mContext, emotionKey)));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Spannable getContentSummary(EmotionMessage data) {
        // For example, the key blockman_smile gives the summary [smile]. Keys without the prefix
        // are shown unchanged.
        String text = "[" + data.getEmotionRes().replace("blockman_", "") + "]";
        return new SpannableString(text);
    }

    @Override
    public void onItemClick(View view, int position, EmotionMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, EmotionMessage content, UIMessage message) {

    }

    class ViewHolder {
        ImageView ivEmotion;
    }
}
