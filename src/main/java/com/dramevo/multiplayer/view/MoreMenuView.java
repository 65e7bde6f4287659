/*
 * Inline version of the same two-button menu, built as a vertical LinearLayout rather than a
 * popup. init inflates more_menu_view into this view and applies the background, a 120 dp width
 * and 10 dp padding at top and bottom. The buttons are bound each time the view is attached to a
 * window. Clicks go to the ItemClickListener without closing the view, and dismiss removes the
 * view from its parent.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.ToastUtils2;

public class MoreMenuView extends LinearLayout {

    private Context mContext;

    @Bind(R.id.btnRemoveFriend)Button btnRemoveFriend;
    @Bind(R.id.btnRemoveBlacklist)Button btnRemoveBlacklist;

    private ItemClickListener onItemClickListener;

    public MoreMenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the buttons become children of this view, and
        // ButterKnife.bind(this) can find them later.
        LayoutInflater.from(getContext()).inflate(R.layout.more_menu_view, this, true);
        setBackgroundResource(R.drawable.my_resource);
        setOrientation(LinearLayout.VERTICAL);
        // These layout params can be replaced if the parent adds this view with params of its own.
        setLayoutParams(new LinearLayout.LayoutParams(ToastUtils2.dipToPx(mContext, 120), LayoutParams.WRAP_CONTENT));
        setPadding(0, ToastUtils2.dipToPx(mContext, 10), 0, ToastUtils2.dipToPx(mContext, 10));

    }

    /**
     * Requires the view to currently have a ViewGroup parent; once it is detached, getParent() is
     * null.
     */
    public void dismiss() {
        ((ViewGroup)getParent()).removeView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on each attach, so attaching the view again reassigns the same buttons
        // and listeners.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnRemoveFriend, R.id.btnRemoveBlacklist})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btnRemoveFriend:
                // Unlike MoreMenu, the menu stays in place after a click; the caller has to call
                // dismiss.
                if(onItemClickListener != null){
                    onItemClickListener.onRemoveFriend();
                }
                break;
            case R.id.btnRemoveBlacklist:
                if(onItemClickListener != null){
                    onItemClickListener.onRemoveBlacklist();
                }
                break;
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener{
        void onRemoveFriend();
        void onRemoveBlacklist();
    }
}
