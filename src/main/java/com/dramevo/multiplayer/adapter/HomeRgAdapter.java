/*
 * Gives the home ViewPager its five fragments and keeps a field for each. Callers reach a page
 * through the getters; until the pager has attached a page, its getter returns the unattached
 * instance made in the constructor.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.MeFragment;
import com.dramevo.multiplayer.fragment.RealmsPageFragment;
import com.dramevo.multiplayer.fragment.TribeFragment;

/**
 * The five pages of the home screen, built in the constructor and replaced by any restored ones as
 * the pager attaches them: 0 online games, 1 realms and
 * dress, 2 tribe, 3 friends, 4 me.
 */
public class HomeRgAdapter extends FragmentPagerAdapter {
    private GameFragment gamePage;
    private RealmsPageFragment realmsPage;
    private TribeFragment tribePage;
    private FriendFragment friendPage;
    private MeFragment mePage;

    public HomeRgAdapter(FragmentManager fm, int toolbarHeight) {
        super(fm);
        gamePage = GameFragment.newInstance(toolbarHeight);
        realmsPage = new RealmsPageFragment();
        tribePage = new TribeFragment();
        friendPage = new FriendFragment();
        mePage = MeFragment.newInstance(null, null);
    }

    public GameFragment getGamePage() {
        return gamePage;
    }

    public RealmsPageFragment getRealmsPage() {
        return realmsPage;
    }

    public TribeFragment getTribePage() {
        return tribePage;
    }

    public MeFragment getMePage() {
        return mePage;
    }

    @Override
    public Fragment getItem(int position) {
        // Only called for a page the FragmentManager does not already hold; every position above 3
        // gets the me page.
        switch (position) {
            case 0:
                return gamePage;
            case 1:
                return realmsPage;
            case 2:
                return tribePage;
            case 3:
                return friendPage;
            default:
                return mePage;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment already held for this position if there is one,
        // otherwise the one from getItem; each cast below relies on getItem's order.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                gamePage = (GameFragment) fragment;
                break;
            case 1:
                realmsPage = (RealmsPageFragment) fragment;
                break;
            case 2:
                tribePage = (TribeFragment) fragment;
                break;
            case 3:
                friendPage = (FriendFragment) fragment;
                break;
            default:
                mePage = (MeFragment) fragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases of getItem and instantiateItem; position 4 falls into their default
        // branches.
        return 5;
    }
}
