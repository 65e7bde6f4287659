/*
 * Builds one props shop fragment per tab of a mall, resolving each tab's item ids against the
 * mall's full item map. The pager's page count and titles come from the tab list, and page i uses
 * the fragment built from tab i. changeAllFragmentsData asks every page to reload its data.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.PropsTab;
import com.dramevo.multiplayer.fragment.PropsMallFragment;

import java.util.ArrayList;
import java.util.List;

public class PropsMallFragmentAdapter extends FragmentPagerAdapter {

    private List<PropsTab> tabs;
    private List<PropsMallFragment> fragments;

    public PropsMallFragmentAdapter(FragmentManager fm, PropsMall mall, String gameType) {
        super(fm);

        tabs = mall.getPropsTabs();
        fragments = new ArrayList<>();

        // Fragments are created eagerly, in tab order, so the index of each fragment equals the
        // index of its tab.
        for (PropsTab tab : tabs) {
            List<PropsItem> propsItems = new ArrayList<>();
            for (String propsId : tab.getPropsIds()) {
                // Ids with no entry in the mall's item map are skipped, so a tab can end up with
                // fewer items than it lists, or with none.
                PropsItem propsItem = mall.getAllProps().get(propsId);
                if (propsItem != null) {
                    propsItems.add(propsItem);
                }
            }
            fragments.add(PropsMallFragment
                    .newInstance(propsItems, mall.getPropsTypes(), gameType));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from tabs, which matches the fragment list size because the constructor
        // adds exactly one fragment per tab.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }

    /**
     * Relies on the fragments held in this list. Each one is told to reload through its own
     * changeData.
     */
    public void changeAllFragmentsData() {
        for (PropsMallFragment fragment : fragments) {
            fragment.changeData();
        }
    }
}
