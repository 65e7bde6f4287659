/*
 * Overlays a page with one of two states, a loading animation or a failure panel with a refresh
 * button, and hides itself on success. start, success and failed switch between these by changing
 * the visibility of the whole view and of the two child areas, and by starting or stopping the
 * loading image's animation drawable. The view is already in the loading state once built, and a
 * refresh click returns it to loading before the listener is called.
 */
package com.lanlalin.refresh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ResourceIds;

/**
 * Cover laid over a page while its data loads: a loading animation first, then either nothing
 * (success) or a failure text with a refresh button.
 */
public class PageLoadingView extends FrameLayout {
    /**
     * Has to be an ImageView, because animation casts it.
     */
    private final View loadingImage;
    private final View failedLayout;
    private final TextView failedText;
    private final Button refreshButton;
    private OnRefreshClickListener onRefreshClickListener;

    public PageLoadingView(Context context) {
        this(context, null);
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find its children.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.layout_page_loading, this, true);
        loadingImage = findViewById(ResourceIds.IdRes.ivLoading);
        failedLayout = findViewById(ResourceIds.IdRes.rlLoadFailed);
        failedText = (TextView) findViewById(ResourceIds.IdRes.tvLoadFailed);
        refreshButton = (Button) findViewById(ResourceIds.IdRes.btnRefresh);

        // XML attributes set the button text, whether the button shows (shown by default) and a
        // background color; the color is applied only when given, so the layout's own background
        // stays otherwise.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PageLoadingView);
        String buttonText = a.getString(ResourceIds.Styleable.PageLoadingView_refresh_button_text);
        if (buttonText != null) {
            refreshButton.setText(buttonText);
        }
        refreshButton.setVisibility(a.getBoolean(ResourceIds.Styleable.PageLoadingView_show_refresh_button, true)
                ? View.VISIBLE : View.GONE);
        if (a.hasValue(ResourceIds.Styleable.PageLoadingView_background_color)) {
            findViewById(ResourceIds.IdRes.rlBg).setBackgroundColor(
                    a.getColor(ResourceIds.Styleable.PageLoadingView_background_color, 0));
        }
        // The TypedArray can't be used after recycle, so every attribute is read first.
        a.recycle();

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to loading first, so the animation is already showing when the listener
                // starts its reload.
                start();
                if (onRefreshClickListener != null) {
                    onRefreshClickListener.onRefreshClick();
                }
            }
        });
        // Built views begin loading; callers leave that state with success or failed.
        start();
    }

    /** Shows the loading animation. */
    public void start() {
        setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        animation(true);
    }

    /** The data came: the cover goes away. */
    public void success() {
        animation(false);
        setVisibility(View.GONE);
    }

    /**
     * Shows the panel with whatever text it last held; the overloads below set the text first.
     */
    public void failed() {
        animation(false);
        setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
    }

    public void failed(int resId) {
        failedText.setText(resId);
        failed();
    }

    public void failed(String msg) {
        failedText.setText(msg);
        failed();
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        this.onRefreshClickListener = listener;
    }

    private void animation(boolean run) {
        // A drawable that isn't an AnimationDrawable is left alone, so a static loading image also
        // works.
        Drawable drawable = ((ImageView) loadingImage).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (run) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
