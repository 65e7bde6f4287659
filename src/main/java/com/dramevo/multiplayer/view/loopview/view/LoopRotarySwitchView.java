/*
 * Relative layout that arranges its children on a circle and drives them all from one shared
 * angle. checkChildView collects and centres the children. placeChildren then sets each child's
 * horizontal offset and scale from the angle and restacks the children from back to front. Drags
 * change the angle directly; release and setSelectItem animate it to a multiple of the per-child
 * step. A main-thread handler repeats setSelectItem on a timer while auto rotation is on. Children
 * added after checkChildView are not placed until it is called again.
 */
package com.dramevo.multiplayer.view.loopview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Carousel: the children stand on a circle of radius R seen from the front; the selected child
 * is in front, largest and on top. Dragging turns the circle, which then settles on the nearest
 * child; it can also turn by itself at a fixed interval.
 */
public class LoopRotarySwitchView extends RelativeLayout {
    public enum AutoScrollDirection {
        left, right
    }

    /**
     * Scale of a child straight behind the centre; the child in front is drawn at scale 1.
     */
    private static final float MIN_SCALE = 0.6f;

    /**
     * Radius in pixels of the horizontal travel; it also converts drag distance into degrees.
     */
    private float r = 200;
    private boolean autoRotation;
    private AutoScrollDirection autoScrollDirection = AutoScrollDirection.left;
    private long autoRotationTime = 3000;
    /** Turn of the circle in degrees; child i is in front at angle = i * 360 / n. */
    private float angle;
    /**
     * The x of the last touch event, shared by intercept and touch handling to measure each move.
     */
    private float lastX;
    /**
     * The running settle animation. It is cancelled before a new one starts, so two animations
     * never set the angle at once.
     */
    private ValueAnimator animator;
    private final List<View> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            // The runnable stops rescheduling itself once auto rotation is off or there are no
            // children.
            if (autoRotation && views.size() > 0) {
                // Left means the next index and right the previous one. setSelectItem accepts an
                // unwrapped index: with five children, going from 4 to 5 gives a diff of 1, so the
                // circle moves one step forward.
                setSelectItem(getSelectItem() + (autoScrollDirection == AutoScrollDirection.left ? 1 : -1));
                handler.postDelayed(this, autoRotationTime);
            }
        }
    };

    public LoopRotarySwitchView(Context context) {
        super(context);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRotarySwitchView setR(float r) {
        this.r = r;
        // Re-reads the children and places them again at the new radius.
        checkChildView();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        // Cleared first, so repeated calls never queue two timers.
        handler.removeCallbacks(autoTurn);
        if (autoRotation) {
            // The first turn waits a full interval. An interval set later through
            // setAutoRotationTime applies from the next time the timer is scheduled.
            handler.postDelayed(autoTurn, autoRotationTime);
        }
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        this.autoScrollDirection = direction;
        return this;
    }

    public LoopRotarySwitchView setAutoRotationTime(long time) {
        this.autoRotationTime = time;
        return this;
    }

    /** Takes in the children added so far and places them on the circle. */
    public void checkChildView() {
        views.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            views.add(child);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Every child is centred, so translationX alone sets where it stands on the circle.
            params.addRule(CENTER_IN_PARENT);
            child.setLayoutParams(params);
        }
        placeChildren();
    }

    private float step() {
        // Degrees between neighbouring children: 4 children give 90.
        return views.isEmpty() ? 0 : 360f / views.size();
    }

    /** Index of the child in front. */
    public int getSelectItem() {
        if (views.isEmpty()) {
            return 0;
        }
        // Finds the child nearest the angle and wraps it into 0..n-1: angle -100 with 4 children
        // gives round(-1.11) = -1, and -1 % 4 = -1, plus 4 = 3.
        int index = Math.round(angle / step()) % views.size();
        return index < 0 ? index + views.size() : index;
    }

    /** Turns the circle the short way round until the child at this index is in front. */
    public void setSelectItem(int index) {
        if (views.isEmpty()) {
            return;
        }
        // The unwrapped step count of the current angle. Keeping it lets the turn continue from
        // where the circle stands instead of jumping back whole turns.
        int current = Math.round(angle / step());
        int diff = index - getSelectItem();
        int n = views.size();
        // Takes the short way round: with 5 children, going from 0 to 4 gives diff 4 > 2, which
        // becomes -1, one step back. With an even count, a diff of exactly n/2 keeps its sign.
        if (diff > n / 2) {
            diff -= n;
        } else if (diff < -n / 2) {
            diff += n;
        }
        turnTo((current + diff) * step());
    }

    private void turnTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current angle, even mid-drag or mid-animation, so the
        // motion stays continuous.
        animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                placeChildren();
            }
        });
        animator.start();
    }

    private void placeChildren() {
        final int n = views.size();
        if (n == 0) {
            return;
        }
        final float[] depth = new float[n];
        for (int i = 0; i < n; i++) {
            View child = views.get(i);
            // Child i sits at i * step on the circle, and subtracting angle turns the circle. At
            // angle 0, child 0 is at 0 degrees, centred and in front.
            double rad = Math.toRadians(i * step() - angle);
            float x = (float) (r * Math.sin(rad));
            // The cosine is 1 in front, -1 behind and 0 at the sides; it decides both scale and
            // stacking.
            depth[i] = (float) Math.cos(rad);
            // Maps depth -1..1 onto scale 0.6..1, so a child at the side (depth 0) gets 0.8.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (depth[i] + 1) / 2;
            child.setTranslationX(x);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // The copy is sorted from farthest to nearest. Bringing each child to the front in that
        // order leaves the frontmost child on top.
        List<View> byDepth = new ArrayList<>(views);
        Collections.sort(byDepth, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                // depth is indexed by position in views, so each comparison looks both views up in
                // that list.
                return Float.compare(depth[views.indexOf(a)], depth[views.indexOf(b)]);
            }
        });
        for (View child : byDepth) {
            child.bringToFront();
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Intercepts only after a move passes 10 px from the down point, so taps still reach the
        // children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                // A touch pauses the auto-turn timer, which restarts only on release.
                handler.removeCallbacks(autoTurn);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (r > 0) {
                    // Arc length divided by radius gives radians: a 100 px drag at r 200 is 0.5
                    // rad, about 28.6 degrees. Dragging right lowers the angle.
                    angle -= (float) Math.toDegrees((ev.getX() - lastX) / r);
                }
                lastX = ev.getX();
                placeChildren();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearest step. Math.max keeps the divisor at least 1 when there
                // are no children, and the target is then 0.
                turnTo(Math.round(angle / Math.max(step(), 1)) * step());
                handler.removeCallbacks(autoTurn);
                if (autoRotation) {
                    handler.postDelayed(autoTurn, autoRotationTime);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending auto turn, so the handler stops working on a detached view.
        handler.removeCallbacks(autoTurn);
        super.onDetachedFromWindow();
    }
}
