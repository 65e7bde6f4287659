/*
 * Activity base that keeps itself as mContext, calls initView once from onCreate, and calls resume
 * on every onResume; it also gives subclasses a typed findViewById and short toasts.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Base activity: a subclass builds its screen in initView and refreshes it in resume, which runs
 * on every onResume.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs after super.onCreate and after mContext is set, so initView can call setContentView
        // and getViewById.
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Empty by default, so subclasses override it only when they need it.
     */
    protected void resume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
