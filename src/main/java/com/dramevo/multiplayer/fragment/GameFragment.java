/*
 * Wraps NewGameFragment as a child fragment and passes calls through to it: visibility hints,
 * reloads and activity results. The toolbar height goes in through the arguments, so a child
 * rebuilt after recreation gets the same value. The child is created in newInstance, looked up or
 * rebuilt in onCreateView, and added to the container only once.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cd.minecraft.mclauncher.R;

/**
 * The online-games page of the home screen; it hosts NewGameFragment.
 */
public class GameFragment extends Fragment {
    private static final String ARG_TOOLBAR_HEIGHT = "toolbarHeight";

    private NewGameFragment newGameFragment;

    /**
     * The child is built here, not in onCreateView, so that setUserVisible and refreshData can
     * reach it before this fragment's view exists.
     */
    public static GameFragment newInstance(int toolbarHeight) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOOLBAR_HEIGHT, toolbarHeight);
        fragment.setArguments(args);
        fragment.newGameFragment = NewGameFragment.newInstance(toolbarHeight);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // After the system recreates this fragment through its empty constructor, the field is
        // null. The child the fragment manager restored is then found by its container id.
        if (newGameFragment == null) {
            newGameFragment = (NewGameFragment) getChildFragmentManager().findFragmentById(R.id.flGame);
        }
        // No restored child either, for example on the first view of a recreated fragment whose
        // child was never committed. Build a new one from the saved toolbar height.
        if (newGameFragment == null) {
            newGameFragment = NewGameFragment.newInstance(getArguments().getInt(ARG_TOOLBAR_HEIGHT));
        }
        // Without this check, a view rebuilt while the child is still attached would add the same
        // fragment again, and the transaction would fail.
        if (!newGameFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.flGame, newGameFragment).commit();
        }
        return view;
    }

    /**
     * Needs newGameFragment to be set. On a fragment recreated by the system, that happens only
     * once onCreateView has run.
     */
    public void setUserVisible(boolean visible) {
        newGameFragment.setUserVisibleHint(visible);
    }

    /** Reloads the room list once the game data is ready. */
    public void refreshData() {
        newGameFragment.reload();
    }

    /**
     * Passes every result that reaches this fragment on to the child, so the child sees results
     * for requests it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        newGameFragment.onActivityResult(requestCode, resultCode, data);
    }
}
