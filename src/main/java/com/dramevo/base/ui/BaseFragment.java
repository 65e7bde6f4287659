/*
 * Page base. onAttach keeps the context and, when the host implements FragmentInteractionListener,
 * keeps the host as mListener; onDetach clears it. onCreateView stores the inflater and container
 * for setContentView, runs createView and then initData, and returns the view. setUserVisibleHint
 * calls onUserVisible each time the page turns visible once its view exists.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;

/**
 * Base of the home pages. A subclass sets its layout in createView and fills it in initData; a
 * host that implements FragmentInteractionListener is reachable through mListener.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mContentView;
    protected FragmentInteractionListener mListener;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mListener stays null when the host does not implement the interface, so callers must
        // check it.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the page holds no reference to its old host.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // createView must set mContentView first, because initData and getViewById both search it.
        createView(savedInstanceState);
        initData(savedInstanceState);
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; the null check holds back
        // onUserVisible until the view exists.
        if (isVisibleToUser && mContentView != null) {
            onUserVisible();
        }
    }

    protected abstract void createView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /** Called each time the page becomes visible to the user after its view exists. */
    protected void onUserVisible() {
    }

    protected void setContentView(int layoutId) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container.
        mContentView = mInflater.inflate(layoutId, mContainer, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void finish() {
        // getActivity is null once the page is detached, and finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
