/*
 * Feeds a two-page pager with fragments the caller supplies. Page titles come from string
 * resources and are upper-cased in the device locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;

import java.util.Locale;

/**
 * Two fixed pages: position 0 shows the fragment passed as mapFragment, position 1 the one
 * passed as localMapFragment.
 */
public class CloudResourceFragmentAdapter extends FragmentPagerAdapter {
  /**
   * Kept for the life of the adapter, and getItem returns these same instances on every call.
   */
  private Fragment mapFragment,localMapFragment;

  public CloudResourceFragmentAdapter(FragmentManager fm,Fragment mapFragment,Fragment localMapFragment) {
    super(fm);
    this.mapFragment=mapFragment;
    this.localMapFragment=localMapFragment;
  }

  @Override
  public Fragment getItem(int position) {
    // Any position other than 0 or 1 gives null; getCount keeps the pager from asking for those.
    Fragment fragment = null;
    switch (position) {
      case 0:
        fragment = mapFragment;
        break;
      case 1:
        fragment=localMapFragment;
        break;
    }
    return fragment;
  }

  @Override public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String tab_title = null;
    // Upper-casing follows the default locale's case rules, so results can differ by language, as
    // with the Turkish dotted i.
    Locale l= Locale.getDefault();
    switch (position) {
      case 0:
        tab_title = App.getAppContext().getString(R.string.cloudMap).toUpperCase(l);
        break;
      case 1:
        tab_title = App.getAppContext().getString(R.string.cloudLocalMap).toUpperCase(l);
        break;
    }
    return tab_title;
  }
}
