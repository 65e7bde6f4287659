/*
 * Shows a single image at full size in a dialog that fades and zooms in from 20% scale and leaves
 * the same way in reverse. newInstance stores the URL in the arguments, and createView loads it
 * with Universal Image Loader. When the URL is empty or the load fails or is cancelled, createView
 * falls back to the head_df drawable instead. onActivityCreated styles the window, lets outside
 * touches cancel the dialog, sends Back to the exit animation and starts the entrance animation.
 * Once the entrance ends, the content view itself works as the close button.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BigIconFragment extends BaseDialogFragment {

    private static final String ARGS_URL = "params.url";

    public static BigIconFragment newInstance(String url) {
        BigIconFragment fragment = new BigIconFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_big_icon);
        ImageView imageView = (ImageView) getViewById(R.id.ivBigIcon);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(ARGS_URL))) {
            // App.getImageOptions supplies the display settings. On success the loader puts the
            // bitmap into the ImageView itself, so only failure and cancellation need handling.
            ImageLoader.getInstance().displayImage(getArguments().getString(ARGS_URL), imageView, App.getImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view,
                                FailReason failReason) {
                            imageView.setImageResource(R.drawable.head_df);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, final Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            imageView.setImageResource(R.drawable.head_df);
                        }
                    });
        } else {
            imageView.setImageResource(R.drawable.head_df);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 19 and later outside full-screen mode, only the shadow background is applied.
        // Otherwise the decor padding is removed and the window is stretched to full width with
        // content height before the same background is set.
        if(Build.VERSION.SDK_INT>=19 && !AppStateUtil.isFullScreen(mContext)) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        }else {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        }
        // A touch outside dismisses the dialog at once, without running animateOut.
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on ACTION_DOWN. Returning true stops the dialog's own cancel,
                // so the shrink animation runs before dismiss.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        animateOut(mContentView);
                        return true;
                    }
                }
                return false;
            }
        });

        animateIn(mContentView);
    }

    private void animateIn(final View view) {
        // Three separate 150 ms animators take the view from transparent at 20% size to opaque at
        // full size together.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1).setDuration(150).start();
        ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1).setDuration(150).start();
        ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1).setDuration(150).start();

        // The tap-to-close listener is attached only after the 150 ms entrance, so a tap during
        // the entrance cannot start the exit midway.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animateOut(view);
                    }
                });
            }
        }, 150);
    }

    private void animateOut(final View view) {
        ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F).setDuration(150).start();
        ObjectAnimator.ofFloat(view, "scaleX", 1, 0.2f).setDuration(150).start();
        ObjectAnimator.ofFloat(view, "scaleY", 1, 0.2f).setDuration(150).start();

        // dismiss waits the same 150 ms as the animators, so the shrink-and-fade finishes before
        // the dialog is removed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 150);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw. No back-stack entry is created.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void show(Context context) {
        // The context must be an AppCompatActivity, or the cast fails.
        show(((AppCompatActivity) context).getSupportFragmentManager(), "SHOW_BIG_ICON");
    }
}
