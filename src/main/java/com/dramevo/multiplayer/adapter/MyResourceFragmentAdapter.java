/*
 * Supplies a two-page pager with fragments that were built elsewhere and passed in, with the map
 * page at position 0 and the skin page at position 1. Page titles come from string resources and
 * are upper-cased using the device's default locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.ToolsFragment;

import java.util.Locale;

public class MyResourceFragmentAdapter extends FragmentPagerAdapter {

    private ToolsFragment mapFragment;
    private Fragment skinFragment;

    public MyResourceFragmentAdapter(FragmentManager fm, ToolsFragment mapFragment, Fragment skinFragment) {
        super(fm);
        this.mapFragment = mapFragment;
        this.skinFragment = skinFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are mapped; any other position falls through and returns null.
        // getCount keeps the pager from asking for those positions.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = mapFragment;
                break;
            case 1:
                fragment = skinFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The default locale is read on every call, so titles follow a locale change the next time
        // the pager asks for them.
        Locale l = Locale.getDefault();
        String title = null;
        switch (position) {
            case 0:
                title = App.getInstance().getString(R.string.myMap).toUpperCase(l);
                break;
            case 1:
                title = App.getInstance().getString(R.string.mySkin).toUpperCase(l);
                break;
        }
        return title;
    }
}
