/*
 * Builds eight shop pages up front, each with its index, the decoration type map and the from
 * value. The adapter methods then pass refreshes, removals and change notices to the stored
 * fragments. All pages receive the selected tag or a change notice; only page 1 receives a
 * removal.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.fragment.DressShopPageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DressShopPageAdapter extends FragmentPagerAdapter {

  private List<DressShopPageFragment> pageFragments = new ArrayList<>();

  public DressShopPageAdapter(FragmentManager fm, Map<Long, String> decorationType, int from) {
    super(fm);
    // getCount is the constant 8, so the list always holds pages 0 to 7 before the pager asks for
    // any.
    for (int i = 0; i < getCount(); i++) {
      pageFragments.add(DressShopPageFragment.newInstance(i, decorationType, from));
    }
  }

  @Override public Fragment getItem(int position) {
    return pageFragments.get(position);
  }

  @Override public int getCount() {
    return 8;
  }

  public void refreshAllPages(int selectedTag) {
    for (int i = 0; i < getCount(); i++) {
      // Every page gets the same selected tag.
      pageFragments.get(i).refresh(selectedTag);
    }
  }

  public void removeDecoration(ShopDecorationInfo shopDecorationInfo) {
    pageFragments.get(1).removeDecoration(shopDecorationInfo);
  }

  public void notifyAllPages() {
    for (DressShopPageFragment fragment : pageFragments) {
      fragment.notifyDataSetChanged();
    }
  }

  public void refreshPagesByIndex(List<Integer> pageIndexes) {
    for (Integer pageIndex : pageIndexes) {
      // Unlike a shifted lookup, these indexes are used as they are, so 0 to 7 are the valid
      // values.
      pageFragments.get(pageIndex).onRefreshClick();
    }
  }
}
