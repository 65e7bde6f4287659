/*
 * Pages emoji grids. Each page is a newly inflated GridView whose EmojiGridAdapter starts at an
 * offset of 23 per page. Every grid reports clicks to this adapter, which passes them to the
 * optional listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.R;

public class EmoticonPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

  private Context context;
  private int     count;

  private OnEmotionClickListener listener;

  public EmoticonPagerAdapter(Context context, int count, OnEmotionClickListener listener) {
    this.context = context;
    this.count = count;
    this.listener = listener;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without a parent and attached by addView below.
    GridView gv = (GridView) LayoutInflater.from(container.getContext())
        .inflate(R.layout.rc_emoji_gridview, null);
    gv.setOnItemClickListener(this);
    // Page n starts at offset n * 23, so page 0 starts at 0 and page 2 starts at 46.
    gv.setAdapter(new EmojiGridAdapter(context, position * 23));
    container.addView(gv);
    return gv;
  }


  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    // A count of 0 still gives one page.
    return count == 0 ? 1 : count;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }


  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (listener != null) {
      // The position is the cell within one page's grid; the page offset of 23 per page is not
      // added here.
      listener.onEmotionClick(view, position);
    }
  }

  public interface OnEmotionClickListener {

    void onEmotionClick(View view, int position);
  }
}
