package com.dramevo.multiplayer.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AnimationHelper {

    /**
     * Slides contentView from 0 to offset while fading maskView out, both over 200 ms. The
     * callback, when given, is attached before start so it sees the whole run.
     */
    public static void hideWithAnimation(View maskView, View contentView, int offset, cn.c_2 callback){
        cn.l_2 alpha = cn.l_2.a(maskView, "alpha", 1.0f, 0f);
        cn.l_2 layoutAnim = cn.l_2.a(contentView, "translationY", 0f, offset);
        cn.d_2 dismissAnim = new cn.d_2();
        dismissAnim.c(200);
        dismissAnim.a(layoutAnim).a(alpha);
        if (callback != null){
            dismissAnim.a(callback);
        }
        dismissAnim.a();
    }

    /**
     * Mirror of hideWithAnimation: contentView moves from offset back to 0 while maskView fades in
     * over 200 ms. There is no completion callback.
     */
    public static void showWithAnimation(View maskView, View contentView, int offset){
        cn.l_2 alpha = cn.l_2.a(maskView, "alpha", 0f, 1.0f);
        cn.l_2 layoutAnim = cn.l_2.a(contentView, "translationY", offset, 0f);
        cn.d_2 dismissAnim = new cn.d_2();
        dismissAnim.c(200);
        dismissAnim.a(layoutAnim).a(alpha);
        dismissAnim.a();
    }

    /**
     * Grows contentView's height from 0 to maxHeight while fading maskView in.
     */
    public static void expandAndFadeIn(View maskView, final View contentView, final int maxHeight){
        cn.l_2 alpha = cn.l_2.a(maskView, "alpha", 0f, 1.0f);
        cn.q_2 animator = cn.q_2.b(0, maxHeight);
        animator.a(new cn.q_2.b_2() {
            @Override
            public void a(cn.q_2 animation) {
                // Each frame replaces the layout params with a new LinearLayout.LayoutParams, so
                // contentView must sit in a LinearLayout and any margins or weight it had are
                // lost.
                int curHeight = (int) animation.u();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                contentView.setLayoutParams(layoutParams);
            }
        });
        cn.d_2 dismissAnim = new cn.d_2();
        dismissAnim.c(200);
        dismissAnim.a(animator).a(alpha);
        dismissAnim.a();
    }

    /**
     * Shrinks contentView's height from maxHeight to 0 while fading maskView out, over 200 ms. At
     * the end the view is 0 px high rather than GONE.
     */
    public static void collapseAndFadeOut(View maskView, final View contentView, final int maxHeight, cn.c_2 callback){
        cn.l_2 alpha = cn.l_2.a(maskView, "alpha", 1.0f, 0f);
        cn.q_2 animator = cn.q_2.b(maxHeight, 0);
        animator.a(new cn.q_2.b_2() {
            @Override
            public void a(cn.q_2 animation) {
                int curHeight = (int) animation.u();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                contentView.setLayoutParams(layoutParams);
            }
        });
        cn.d_2 dismissAnim = new cn.d_2();
        dismissAnim.c(200);
        dismissAnim.a(animator).a(alpha);
        if (callback != null){
            dismissAnim.a(callback);
        }
        dismissAnim.a();
    }
}
