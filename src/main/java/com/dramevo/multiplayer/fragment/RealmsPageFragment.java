/*
 * Hosts a realms list and a dress page as two children in one container and switches between them
 * by hiding one and showing the other, so neither is rebuilt and each keeps its state. The host
 * wires its toolbar radio group to the listener built here. The init, refresh and advert calls all
 * pass straight to the realms child.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cd.minecraft.mclauncher.R;

/**
 * The realms page of the home screen: the realms list (RealmsFragment) or the dress page
 * (GameDressFragment), switched by the toolbar's game/dress radio group.
 */
public class RealmsPageFragment extends Fragment {
    private RealmsFragment realmsFragment = RealmsFragment.newInstance();
    private GameDressFragment dressFragment = new GameDressFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realms_page, container, false);
        // After a configuration change the child manager already holds the tagged children, so the
        // freshly built fields are swapped for them; keeping the new ones would stack a second
        // pair over the restored pair.
        Fragment restoredRealms = getChildFragmentManager().findFragmentByTag("realms");
        Fragment restoredDress = getChildFragmentManager().findFragmentByTag("dress");
        if (restoredRealms instanceof RealmsFragment && restoredDress instanceof GameDressFragment) {
            realmsFragment = (RealmsFragment) restoredRealms;
            dressFragment = (GameDressFragment) restoredDress;
        }
        // Adds both children only once. The dress page starts hidden so the realms list shows
        // first, and the tags must match the lookups above.
        if (!realmsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.flRealmsPage, realmsFragment, "realms")
                    .add(R.id.flRealmsPage, dressFragment, "dress")
                    .hide(dressFragment)
                    .commit();
        }
        return view;
    }

    public RealmsFragment getRealmsFragment() {
        return realmsFragment;
    }

    public void setInit(boolean init) {
        realmsFragment.setInit(init);
    }

    public void initAndRefresh() {
        realmsFragment.initAndRefresh();
    }

    public void refreshAdvert() {
        realmsFragment.refreshAdvert();
    }

    /** rbDress shows the dress page, rbGameList the realms list; the listener follows. */
    public RadioGroup.OnCheckedChangeListener getGameDressListener(final GameDressFragment.DressShopListener listener) {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch hides one child before showing the other and then tells the
                // listener, so the dress shop follows the visible page; any other checked id
                // changes nothing.
                if (checkedId == R.id.rbDress) {
                    getChildFragmentManager().beginTransaction().hide(realmsFragment).show(dressFragment).commit();
                    listener.showDressShop();
                } else if (checkedId == R.id.rbGameList) {
                    getChildFragmentManager().beginTransaction().hide(dressFragment).show(realmsFragment).commit();
                    listener.hideDressShop();
                }
            }
        };
    }
}
