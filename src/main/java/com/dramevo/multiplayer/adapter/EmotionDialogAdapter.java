/*
 * Splits a list of emotions into pages of eight. Each page is a GridView, and grid views and item
 * adapters are cached per page in SparseArrays. A tap from a user below VIP level 1 shows a
 * confirm dialog that opens VipActivity. Any other tap sends the tapped emotion's name as a
 * message to the given conversation.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Emotion;
import com.dramevo.multiplayer.view.CustomDialog;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class EmotionDialogAdapter extends PagerAdapter {
  private List<Emotion> emotions;
  private Conversation.ConversationType conversationType;
  private String targetId;
  private Context context;
  private SparseArray<GridView> gridViews;
  private SparseArray<EmojiAdapter> itemAdapters;

  public EmotionDialogAdapter(Context context, List<Emotion> mEmotions, Conversation.ConversationType conversationType, String targetId) {
    this.context = context;
    this.emotions = mEmotions;
    this.conversationType = conversationType;
    this.targetId = targetId;
    gridViews = new SparseArray<GridView>();
    itemAdapters = new SparseArray<EmojiAdapter>();
  }

  @Override
  public int getCount() {
    // Ceiling division by 8: 17 emotions give 2 remainder 1, so 3 pages; 16 give 2 pages; an empty
    // list gives 0 pages.
    return emotions.size() % 8 == 0 ? emotions.size() / 8 : emotions.size() / 8 + 1;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }


  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    if (gridViews.get(position) == null) {
      GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.emotion_info_layout, null, false);

      final List<Emotion> emos = new ArrayList<Emotion>();

      // Takes the slice for this page, stopping at the end of the list; with 17 emotions, page 2
      // holds only index 16.
      for (int index = position * 8; index < (position + 1) * 8 && index < emotions.size(); index++) {
        emos.add(emotions.get(index));
      }

      // The adapter cache is never cleared, so a page rebuilt after destroyItem reuses its first
      // adapter. Its click handler reads the newly built emos list, which covers the same range.
      if (itemAdapters.get(position) == null) {
        EmojiAdapter emotionAdapter = new EmojiAdapter(context, emos, R.layout.list_emotion_item);
        itemAdapters.put(position, emotionAdapter);
      }

      gridView.setAdapter(itemAdapters.get(position));
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
          // A VIP level below 1 counts as not VIP, and no message is sent.
          if (AccountCenter.NewInstance().getVip() < 1) {
            CustomDialog.showConfirm(context, context.getString(R.string.vip_emotion_not_vip), null, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                v.getContext().startActivity(new Intent(context, VipActivity.class));
              }
            });
          } else {
            // The index is the cell within this page's grid, so it indexes emos directly.
            Send.sendEmotionMessage(conversationType, targetId, emos.get(index).getName());
          }
        }
      });

      gridViews.put(position, gridView);
    }

    // The cached grid is attached again on every call.
    container.addView(gridViews.get(position));
    return gridViews.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
    // Only the grid view leaves the cache, so the next instantiateItem for this page inflates a
    // new one.
    gridViews.remove(position);
  }
}
