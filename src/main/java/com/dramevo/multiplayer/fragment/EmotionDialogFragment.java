/*
 * Dialog holding a pager of emotions for one conversation. newInstance packs the target id and
 * conversation type into the arguments. createView inflates the layout, and initData hands both
 * values, with the emotion list from EmoticonManager, to the pager's adapter.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.EmotionDialogAdapter;
import com.dramevo.multiplayer.util.EmoticonManager;

import io.rong.imlib.model.Conversation;

/**
 * The emotion picker of a conversation's "+" panel: pages of the app's emotions; a tap sends one
 * into the conversation.
 */
public class EmotionDialogFragment extends BaseDialogFragment {

    public static EmotionDialogFragment newInstance(String targetId, Conversation.ConversationType conversationType) {
        EmotionDialogFragment fragment = new EmotionDialogFragment();
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        // ConversationType is stored as a Serializable and cast back in initData. The keys written
        // here must match the ones read there, or the adapter gets nulls.
        args.putSerializable("conversationType", conversationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ViewPager pager = getViewById(R.id.vpEmotion);
        pager.setAdapter(new EmotionDialogAdapter(mContext, EmoticonManager.getEmotions(),
                (Conversation.ConversationType) getArguments().getSerializable("conversationType"),
                getArguments().getString("targetId")));
    }
}
