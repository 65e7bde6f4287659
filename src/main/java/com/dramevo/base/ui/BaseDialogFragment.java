/*
 * Dialog base whose onCreateView removes the title bar and makes the window background
 * transparent. It then keeps the inflater and container so that setContentView, called from
 * createView, can inflate into them. Finally it runs initData and returns the inflated view.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog fragment without title or frame that shows one layout. A subclass sets the layout in
 * createView and fills it in initData.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded instead of shown as a dialog, and the
        // window changes are skipped then.
        if (getDialog() != null) {
            // requestWindowFeature must be called before the dialog's content is set, which is why
            // it runs here, before the view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                // A transparent window background lets the layout's own shape show, without the
                // default frame.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mInflater = inflater;
        mContainer = container;
        // Order matters: createView must call setContentView so that initData's getViewById has a
        // view to search.
        createView(savedInstanceState);
        initData(savedInstanceState);
        return mContentView;
    }

    protected abstract void createView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected void setContentView(int layoutId) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mContentView = mInflater.inflate(layoutId, mContainer, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }
}
