/*
 * Panel base. The constructor keeps the context, gets an McController for it, finds the panel's
 * root by id inside the given view, and then calls initView. Because initView runs inside this
 * constructor, field initialisers declared in a subclass have not run yet when it is called.
 */
package com.dramevo.minecraft.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Toast;

import com.dramevo.multiplayer.router.McController;

/**
 * One panel of the in-game float window: the sub-view with the given id inside the window's
 * view. The subclass sets the panel up in initView, which runs when the panel is made.
 */
public abstract class BaseView {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected McController mController;
    protected View mRootView;

    public BaseView(Context context, View view, @LayoutRes int id) {
        mContext = context;
        mController = McController.newInstance(context);
        // The id is looked up as a child view id of view; findViewById gives null when there is no
        // such child.
        mRootView = view.findViewById(id);
        initView();
    }

    protected abstract void initView();

    protected View getViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
