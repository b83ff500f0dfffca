/*
 * Shows a splash view with fade animations, keeps it on screen between a minimum and a maximum
 * time, and runs queued tasks once it is hidden. showSplash posts the fade-in to the main looper
 * and at once schedules a hide for the maximum time; hideSplash reschedules that same hide with no
 * delay. The hide runnable waits until the minimum time has passed since the fade-in began, then
 * fades out, and the ViewAnimator callbacks switch visibility and release the queued tasks.
 */
package ru.valvonex.player.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Collection;
import java.util.HashSet;

import ru.valvonex.tools.view.ViewAnimator;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Контроллер показа сплэша
 */
public class SplashController implements ISplashController, ViewAnimator.OnViewAnimationListener {
    /**
     * Defaults in milliseconds: 2 s minimum and 3 s maximum on screen, 300 ms per fade.
     */
    private static final long MIN_SPLASH_SHOWING_TIME = 2 * 1000;
    private static final long MAX_SPLASH_SHOWING_TIME = 3 * 1000;
    private static final long DURATION_HIDE = 300;
    private static final long DURATION_SHOW = 300;

    protected final View mSplashView;
    protected long mMinShowingTime = MIN_SPLASH_SHOWING_TIME;
    protected long mMaxShowingTime = MAX_SPLASH_SHOWING_TIME;
    /**
     * Set when the show runnable runs, not when showSplash is called; zero before any show, so an
     * early hide sees a huge elapsed time and proceeds at once.
     */
    protected long mShowStartMillis;

    private final AlphaAnimation mHideAnimation = new AlphaAnimation(1, 0);
    private final AlphaAnimation mShowAnimation = new AlphaAnimation(0, 1);
    /**
     * As a HashSet, the same Runnable added twice is queued once, and run order is not defined.
     */
    private final Collection<Runnable> mAfterHideTasks = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewAnimator mAnimator = new ViewAnimator(this);

    public SplashController(View splashView) {
        // Passes the maximum before the minimum, matching the three-argument constructor.
        this(splashView, MAX_SPLASH_SHOWING_TIME, MIN_SPLASH_SHOWING_TIME);
    }

    /**
     * Times are stored as given here, without the fallbacks applied by setMaxMinShowingTime.
     */
    public SplashController(View splashView, long maxShowingTime, long minShowingTime) {
        Assert.assertNotNull("splashView == null : 4028818A5341806E015341806E120000", splashView);
        mSplashView = splashView;
        mHideAnimation.setAnimationListener(mAnimator);
        mShowAnimation.setAnimationListener(mAnimator);
        mMinShowingTime = minShowingTime;
        mMaxShowingTime = maxShowingTime;
    }

    @Override
    public void showSplash() {
        mHandler.post(mSplashShowDoer);
        hideSplash(mMaxShowingTime);
    }

    @Override
    public void hideSplash() {
        hideSplash(0);
    }

    @Override
    public boolean isShowing() {
        return mSplashView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMaxMinShowingTime(final long maxTimeMillis, final long minTimeMillis) {
        // A negative minimum or a non-positive maximum reverts to the default; a zero minimum is
        // kept and removes the minimum, so (0, 0) gives max 3000 and min 0.
        mMinShowingTime = minTimeMillis < 0 ? MIN_SPLASH_SHOWING_TIME : minTimeMillis;
        mMaxShowingTime = maxTimeMillis <= 0 ? MAX_SPLASH_SHOWING_TIME : maxTimeMillis;
    }

    /**
     * Если сплэш пока еще показывается, то задача будет добавлена в очередь, иначе выполнится сразу
     * @param task задача, которую нужно выполнить после показа сплэша
     */
    @Override
    public void addAfterHideSplashTask(Runnable task) {
        if (isShowing() || mAnimator.isAnimationInProgress()) {
            mAfterHideTasks.add(task);
        } else {
            // Removing drops an earlier queued copy so the task does not run again after a later
            // hide.
            mAfterHideTasks.remove(task);
            task.run();
        }
    }

    /**
     * Запланировать скрытие сплэша
     *
     * @param time задержка перед скрытием сплэша
     */
    protected void hideSplash(long time) {
        // Only one hide stays pending, so the latest delay wins: hideSplash() after showSplash
        // replaces the 3 s hide with an immediate one.
        mHandler.removeCallbacks(mSplashHideDoer);
        mHandler.postDelayed(mSplashHideDoer, time);
    }

    private final Runnable mSplashShowDoer = new Runnable() {
        @Override
        public void run() {
            mShowStartMillis = System.currentTimeMillis();
            startAnimation(ViewAnimator.AnimationType.SHOW, DURATION_SHOW);
        }
    };

    private final Runnable mSplashHideDoer = new Runnable() {
        @Override
        public void run() {
            final long currentTime = System.currentTimeMillis();
            final long showingTime = currentTime - mShowStartMillis;
            // Too early: with defaults, a hide 500 ms after the show started reposts itself for
            // 1500 ms.
            if (showingTime >= mMinShowingTime) {
                // Drops a still-queued show so it cannot bring the splash back after this hide.
                mHandler.removeCallbacks(mSplashShowDoer);
                if (isShowing()) {
                    startAnimation(ViewAnimator.AnimationType.HIDE, DURATION_HIDE);
                } else {
                    // Nothing visible to fade, so tasks run here instead of waiting for an
                    // animation end.
                    runTasksAfterAnimation();
                }
            } else {
                mHandler.postDelayed(this, mMinShowingTime - showingTime);
            }
        }
    };

    @Override
    public void onAnimationStart(ViewAnimator.AnimationType animationType) {
        if(animationType == ViewAnimator.AnimationType.SHOW) {
            mSplashView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(ViewAnimator.AnimationType animationType) {
        if (animationType == ViewAnimator.AnimationType.HIDE) {
            // GONE is set before the tasks run, so isShowing already reports false inside them.
            mSplashView.setVisibility(View.GONE);
            runTasksAfterAnimation();
        }
    }

    private void runTasksAfterAnimation() {
        // Copying and clearing first lets a task queue new tasks without changing the set being
        // iterated.
        final Runnable[] tasks = ArrayUtils.toArray(mAfterHideTasks, Runnable.class);
        mAfterHideTasks.clear();
        for (Runnable task : tasks) {
            if (task != null) {
                task.run();
            }
        }
    }

    private void startAnimation(ViewAnimator.AnimationType animationType, long duration) {
        // A hide started during the fade-in aborts it rather than overlapping it.
        if (mAnimator.isAnimationInProgress()) {
            mAnimator.abort();
        }
        mAnimator.setAnimationType(animationType);
        final AlphaAnimation animation = (animationType == ViewAnimator.AnimationType.HIDE ? mHideAnimation : mShowAnimation);
        animation.setDuration(duration);
        mAnimator.setAnimation(animation);
        mSplashView.startAnimation(animation);
    }
}
