/*
 * Builds eight dress pages up front. Each page gets its index, the decoration type map and the
 * owning GameDressFragment. Callers then push changes through the adapter: notifyItemChanged
 * reaches every page, removeDressItem reaches only page 1, and refreshPages reaches page pageIndex
 * + 1.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.fragment.GameDressFragment;
import com.dramevo.multiplayer.fragment.DressPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DressPageAdapter extends FragmentPagerAdapter {
  private List<DressPageFragment> pageFragments = new ArrayList<>();

  public DressPageAdapter(FragmentManager fm, Map<Long, String> decorationType, GameDressFragment dressFragment) {
    super(fm);
    // getCount returns a constant, so calling it from the constructor already yields 8 pages,
    // indexed 0 to 7.
    for (int i = 0; i < getCount(); i++) {
      pageFragments.add(DressPageFragment.newInstance(dressFragment, i, decorationType));
    }
  }

  public void notifyItemChanged(DressItem dressItem) {
    for (DressPageFragment fragment : pageFragments) {
      fragment.notifyDataSetChanged(dressItem);
    }
  }

  public void removeDressItem(DressItem dressItem) {
    pageFragments.get(1).removeDecoration(dressItem);
  }

  public void refreshPages(List<Integer> pageIndexes) {
    for (Integer pageIndex : pageIndexes) {
      // Indexes are shifted by one: index 0 refreshes page 1, so only indexes 0 to 6 map to
      // existing pages.
      pageFragments.get(pageIndex + 1).onRefreshClick();
    }
  }

  @Override public Fragment getItem(int position) {
    return pageFragments.get(position);
  }

  @Override public int getCount() {
    return 8;
  }
}
