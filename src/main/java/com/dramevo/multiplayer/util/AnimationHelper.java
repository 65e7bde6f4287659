/*
 * Static helpers that run paired 200 ms animations on a mask view and a content view. The mask
 * fades by alpha while the content either slides along translationY or grows or shrinks in height.
 * Each pair runs through one AnimatorSet, so both parts start and end together. The hide and
 * collapse variants accept an optional listener, which callers can use to act once the content is
 * fully gone.
 */
package com.dramevo.multiplayer.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimationHelper {

    /**
     * Slides contentView from its resting place down by offset pixels (translationY 0 to offset)
     * while the mask fades from opaque to clear. A null callback is simply not attached.
     */
    public static void hideWithAnimation(View maskView, View contentView, int offset, Animator.AnimatorListener callback){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 1.0f, 0f);
        ObjectAnimator layoutAnim = ObjectAnimator.ofFloat(contentView, "translationY", 0f, offset);
        AnimatorSet dismissAnim = new AnimatorSet();
        dismissAnim.setDuration(200);
        dismissAnim.play(layoutAnim).with(alpha);
        if (callback != null){
            dismissAnim.addListener(callback);
        }
        dismissAnim.start();
    }

    /**
     * Mirror of hideWithAnimation: the content starts offset pixels away and returns to
     * translationY 0 as the mask fades in. No listener can be attached here.
     */
    public static void showWithAnimation(View maskView, View contentView, int offset){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1.0f);
        ObjectAnimator layoutAnim = ObjectAnimator.ofFloat(contentView, "translationY", offset, 0f);
        AnimatorSet dismissAnim = new AnimatorSet();
        dismissAnim.setDuration(200);
        dismissAnim.play(layoutAnim).with(alpha);
        dismissAnim.start();
    }

    public static void expandAndFadeIn(View maskView, final View contentView, final int maxHeight){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1.0f);
        // The animated value is the content height in pixels, running from 0 up to maxHeight. Each
        // frame replaces the view's layout params, so any earlier margins or weight on contentView
        // are not kept.
        ValueAnimator animator = ValueAnimator.ofInt(0, maxHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue yields an Integer because the animator came from ofInt. For
                // example, with maxHeight 400, the midpoint of the default accelerate-decelerate
                // curve gives 200.
                int curHeight = (int) animation.getAnimatedValue();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                contentView.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet dismissAnim = new AnimatorSet();
        dismissAnim.setDuration(200);
        dismissAnim.play(animator).with(alpha);
        dismissAnim.start();
    }

    public static void collapseAndFadeOut(View maskView, final View contentView, final int maxHeight, Animator.AnimatorListener callback){
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 1.0f, 0f);
        // Height runs from maxHeight down to 0. At the end the view stays in the layout with
        // height 0 rather than being hidden or removed.
        ValueAnimator animator = ValueAnimator.ofInt(maxHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curHeight = (int) animation.getAnimatedValue();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
                contentView.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet dismissAnim = new AnimatorSet();
        dismissAnim.setDuration(200);
        dismissAnim.play(animator).with(alpha);
        if (callback != null){
            dismissAnim.addListener(callback);
        }
        dismissAnim.start();
    }
}
