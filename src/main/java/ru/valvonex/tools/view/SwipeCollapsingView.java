/*
 * A RelativeLayout that collapses its own height by swipe gesture. Every touch event goes to a
 * GestureDetector built on SimpleGestureListener, with this view as the swipe listener. Swipes
 * left, right or down animate the height to 0 and then notify the callbacks. An upward swipe does
 * nothing, and a tap is passed to onClick. expand animates back to mExpandedHeight. State is read
 * from the current height, and a single animator field ensures a new animation cancels one still
 * running.
 */
package ru.valvonex.tools.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ru.valvonex.utils.ViewUtils;

public final class SwipeCollapsingView extends RelativeLayout implements SimpleGestureListener.OnSwipeListener {
    private static final long DEFAULT_ANIMATION_DURATION = 225;
    /**
     * Target height given to ViewUtils.expand and compared with getHeight() by isExpanded.
     */
    private static final int DEFAULT_EXPANDED_HEIGHT = 112;
    private long mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    private int mExpandedHeight = DEFAULT_EXPANDED_HEIGHT;
    private OnSwipeCollapsingCallbacks mOnSwipeCollapsingCallbacks;
    private GestureDetector mSimpleGestureListener;
    private Animator mAnimator;

    public SwipeCollapsingView(Context context) {
        super(context);
        init();
    }

    public SwipeCollapsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeCollapsingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SwipeCollapsingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor. Calling it again replaces the detector.
     */
    public void init() {
        mSimpleGestureListener = new GestureDetector(getContext(), new SimpleGestureListener(this));
    }

    public void setAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public void setExpandedHeight(int height) {
        mExpandedHeight = height;
    }

    public void setOnSwipeCollapsingCallbacks(OnSwipeCollapsingCallbacks callbacks) {
        mOnSwipeCollapsingCallbacks = callbacks;
    }

    public interface OnSwipeCollapsingCallbacks {
        void onDismissedByUser();

        void onClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mSimpleGestureListener.onTouchEvent(event);
        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the rest of each gesture for the detector.
        return true;
    }

    @Override
    public void onClick() {
        if (mOnSwipeCollapsingCallbacks != null) {
            mOnSwipeCollapsingCallbacks.onClick();
        }
    }

    @Override
    public void onSwipeRight() {
        dismissByUser();
    }

    @Override
    public void onSwipeLeft() {
        dismissByUser();
    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onSwipeDown() {
        dismissByUser();
    }

    /**
     * The callback fires even when the view was already collapsed and no animation started.
     */
    private void dismissByUser() {
        collapse();
        if (mOnSwipeCollapsingCallbacks != null) {
            mOnSwipeCollapsingCallbacks.onDismissedByUser();
        }
    }

    public void collapse() {
        // This is a no-op at height 0. Otherwise any running expand animation is cancelled first,
        // so the two animators do not fight over the height.
        if (!isCollapsed()) {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            mAnimator = ViewUtils.collapse(this, mAnimationDuration, 0);
        }
    }

    public void expand() {
        if (!isExpanded()) {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            mAnimator = ViewUtils.expand(this, mAnimationDuration, mExpandedHeight);
        }
    }

    public boolean isExpanded() {
        // The comparison is exact, so mid-animation heights count as neither expanded nor
        // collapsed.
        return getHeight() == mExpandedHeight;
    }

    public boolean isCollapsed() {
        return getHeight() == 0;
    }
}
