/*
 * Subclasses find context and rootView already set when initView runs, because the constructor
 * assigns both first. Their own field initializers run only after initView returns, so initView
 * must not depend on them. rootView is null if the window's view has no child with the given id.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;

/**
 * One panel of the float window: the sub-view with the given id inside the window's view. The
 * subclass sets the panel up in initView, which runs when the panel is made.
 */
public abstract class FloatBaseView {
    protected Context context;
    protected View rootView;

    public FloatBaseView(Context context, View view, int id) {
        this.context = context;
        this.rootView = view.findViewById(id);
        initView();
    }

    public abstract void initView();
}
