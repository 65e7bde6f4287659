/*
 * Shows the user's decorations in a swiping pager. The adapter gets the child fragment manager, a
 * shared decoration-type map and this fragment, and it decides the pages. All pages are kept alive
 * at once.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.DressPageAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The dress page of the realms tab: the user's decorations, one pager page per decoration type
 * (page 0 the ones in use).
 */
public class GameDressFragment extends Fragment {

    /** Told when the dress page is shown or left, so the host can show its dress-shop button. */
    public interface DressShopListener {
        void showDressShop();

        void hideDressShop();
    }

    /**
     * Starts empty; the same map instance goes to every adapter this fragment builds, so anything
     * one adapter puts in it survives a rebuilt view.
     */
    private Map<Long, String> decorationType = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_dress, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.vpDress);
        DressPageAdapter adapter = new DressPageAdapter(getChildFragmentManager(), decorationType, this);
        // Setting the limit to the page count keeps every page's fragment alive instead of
        // destroying pages two or more swipes away. With four pages, the limit is four.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        return view;
    }
}
