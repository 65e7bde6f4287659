/*
 * Builds one page per ActivityTab, creating each tab's fragment from its URL up front in the
 * constructor. The pager reads the tab count and names, and getItem returns the prebuilt
 * fragments. The host calls dispatchActivityResult to pass an activity result to every tab's
 * fragment.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.fragment.ActivityTabFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends FragmentPagerAdapter {

  private List<ActivityTab> activityTabs;
  /**
   * Filled once in the constructor, in the same order as activityTabs, so index i here always
   * belongs to tab i.
   */
  private List<ActivityTabFragment> fragments = new ArrayList<>();

  public ActivityAdapter(FragmentManager fm, List<ActivityTab> activityTabs) {
    super(fm);
    this.activityTabs = activityTabs;

    for (ActivityTab tab : activityTabs) {
      fragments.add(ActivityTabFragment.newInstance(tab.getUrl()));
    }
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return activityTabs.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return activityTabs.get(position).getName();
  }

  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    for (ActivityTabFragment fragment : fragments) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }
}
