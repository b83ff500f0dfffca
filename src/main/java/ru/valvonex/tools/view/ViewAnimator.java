package ru.valvonex.tools.view;

import android.view.animation.Animation;

/** Tracks one view animation at a time and tells its listener when it starts and ends. */
public class ViewAnimator implements Animation.AnimationListener {

    public enum AnimationType {
        SHOW, HIDE
    }

    public interface OnViewAnimationListener {
        void onAnimationStart(AnimationType animationType);

        void onAnimationEnd(AnimationType animationType);
    }

    private final OnViewAnimationListener mListener;
    private AnimationType mAnimationType;
    private Animation mAnimation;
    private boolean mInProgress;

    public ViewAnimator(OnViewAnimationListener listener) {
        mListener = listener;
    }

    public void setAnimationType(AnimationType animationType) {
        mAnimationType = animationType;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public boolean isAnimationInProgress() {
        return mInProgress;
    }

    /** Stops the running animation; its end is still reported. */
    public void abort() {
        final Animation animation = mAnimation;
        if (animation != null && mInProgress) {
            animation.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mInProgress = true;
        mListener.onAnimationStart(mAnimationType);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mInProgress = false;
        mListener.onAnimationEnd(mAnimationType);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
