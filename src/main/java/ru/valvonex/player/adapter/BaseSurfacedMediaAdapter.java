/*
 * Adds SurfaceView handling to the base media adapter: it swaps the target view, tracks whether
 * its surface is usable, holds back a requested start until it is, and sizes the view inside its
 * parent to match the video's aspect ratio. View swaps and surface callbacks are queued through
 * enque, and each queued task checks that mSurfaceView is still the view it captured, so events
 * from a replaced view are dropped. startInner stores the start position and either starts at once
 * or sets mStartAfterSurfaceReady, which fireSurfaceReady later consumes. Subclasses supply the
 * player calls for start, pause, seek, surface binding and the await-surface state.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ViewUtils;

/**
 * Base class for player adapter with surface.
 */
public abstract class BaseSurfacedMediaAdapter extends BaseMediaAdapter {
    /**
     * Tolerance in pixels when isNeedAdjust compares layout sizes and margins with the parent.
     */
    private static final int PIXEL_THRESHOLD = 3;
    /**
     * Allowed gap between video and surface height/width ratios; 0.5625 against 0.5600 differs by
     * 0.0025 and needs no new layout.
     */
    private static final double RATIO_THRESHOLD = 0.005;

    protected volatile SurfaceView mSurfaceView;

    /**
     * Set by fireSurfaceReady and cleared by fireAwaitSurface; startInner starts at once only when
     * this is true and a view is set.
     */
    private volatile boolean mIsSurfaceReady;
    private boolean mNeedToInvalidateSurface;
    /**
     * Set when a start is requested before the surface is ready; consumed by
     * startAfterSurfaceReady and dropped by done.
     */
    private volatile boolean mStartAfterSurfaceReady;
    volatile int mStartAfterSurfaceReadyMsec;
    /**
     * Set by pauseInner so the next start resumes the player instead of calling processPlay;
     * cleared on init, uninit and by that resume.
     */
    private volatile boolean mIsPaused;

    /**
     * Set just before adjustSurfaceRatio applies new layout params, so the layout change they
     * cause is skipped once instead of triggering another resize.
     */
    private boolean mSkipSurfaceLayoutChange;

    protected BaseSurfacedMediaAdapter(Context context) {
        super(context);
    }

    @Override
    public void init(PlayerContentData contentData) {
        L.l5(contentData);
        mNeedToInvalidateSurface = true;
        // A new content item starts unpaused, so its first start goes through processPlay.
        mIsPaused = false;
        super.init(contentData);
    }

    @Override
    protected void uninitInner() {
        L.l5();
        mIsPaused = false;
        super.uninitInner();
    }

    @Override
    protected boolean initInner(Context context) {
        L.l5();
        if (mNeedToInvalidateSurface) {
            mNeedToInvalidateSurface = false;
        }
        ViewUtils.showView(mSurfaceView);
        return true;
    }

    @Override
    protected boolean initPlayer(Context context) {
        L.l5();
        L.dTag("Back", "Opening video", " ", this);
        return true;
    }

    /**
     * Releases the outgoing view while the field still points to it: the view is cleared, the
     * player is unbound from any surface, and the holder callback and layout listener are removed
     * so its later events stop arriving.
     */
    private void beforeSurfaceChanged(SurfaceView oldSurfaceView, SurfaceView newSurfaceView) {
        L.l5(oldSurfaceView, newSurfaceView);
        if (oldSurfaceView != null) {
            clearSurface(oldSurfaceView);
            updateSurface(null);
            oldSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            oldSurfaceView.removeOnLayoutChangeListener(mLayoutListener);
        }
    }

    /**
     * Stores the video dimensions and re-fits the surface to them.
     */
    protected void updateVideoSize(final int width, final int height) {
        L.l5(width, height);
        mVideoWidth = width;
        mVideoHeight = height;
        setSurfaceSize(mVideoWidth, mVideoHeight);
    }

    @Override
    public void setSurfaceView(SurfaceView newSurfaceView) {
        L.l5(mSurfaceView, newSurfaceView);
        // The view is made visible on the caller's thread at once, while the swap itself runs
        // later in queue order.
        ViewUtils.showView(newSurfaceView);
        enque(() -> {
            if (mSurfaceView == newSurfaceView || newSurfaceView == mSurfaceView) return;
            SurfaceView oldSurfaceView = mSurfaceView;

            // The new view is wired only after the field changes, so callbacks it fires compare
            // against the right view.
            beforeSurfaceChanged(oldSurfaceView, newSurfaceView);
            mSurfaceView = newSurfaceView;
            afterSurfaceChanged(oldSurfaceView, newSurfaceView);
        });
    }

    private void afterSurfaceChanged(SurfaceView oldSurfaceView, SurfaceView newSurfaceView) {
        L.l5(oldSurfaceView, newSurfaceView);
        // An attached view counts as ready at once; passing null puts the player in the
        // await-surface state and arms the deadline in fireAwaitSurface.
        if (newSurfaceView != null) {
            SurfaceHolder holder = newSurfaceView.getHolder();
            holder.addCallback(mSurfaceCallback);
            newSurfaceView.addOnLayoutChangeListener(mLayoutListener);

            clearSurface(newSurfaceView);
            updateSurface(newSurfaceView);
            fireSurfaceReady();
        } else {
            fireAwaitSurface();
        }
    }

    @Override
    protected void destroyInner() {
        super.destroyInner();
        L.l5(mSurfaceView);
        // The field is nulled before detaching so callbacks already queued see a mismatch with
        // their captured view and do nothing.
        final SurfaceView surfaceView = mSurfaceView;
        mSurfaceView = null;

        if (surfaceView != null) {
            updateSurface(null);
            surfaceView.getHolder().removeCallback(mSurfaceCallback);
            surfaceView.removeOnLayoutChangeListener(mLayoutListener);
        }
    }

    @Override
    protected void afterInitPlayer(Context context) {
        super.afterInitPlayer(context);
        L.l5(mIsSurfaceReady);
        // A surface that became ready before the player existed is bound now, but only if its
        // Surface is still valid.
        if (mIsSurfaceReady) {
            SurfaceView surfaceView = mSurfaceView;
            if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
                updateSurface(surfaceView);
            }
        }
    }

    protected abstract void setPlayerAwaitSurface();

    @Override
    protected void afterPrepare() {
        L.l5();
        // Re-fits with the dimensions known at prepare time before the shared post-prepare step
        // runs.
        setSurfaceSize(mVideoWidth, mVideoHeight);
        afterPrepareInner(true);
    }

    @Override
    protected final void startInner(int startMsec) {
        L.l5(startMsec, mSurfaceView, mIsSurfaceReady);
        // Seeks only when the start falls in a different whole second: 12500 against 12900 ms
        // gives 12 and 12, no seek; against 13100 ms gives 12 and 13, so it seeks. Negative values
        // skip seeking.
        if (startMsec >= 0) {
            if (startMsec / 1000 != getCurrentPositionInner() / 1000) {
                seekToInnerInner(startMsec);
            }
        }
        // Stored even when starting now, because startAfterSurfaceReady passes it to processPlay.
        mStartAfterSurfaceReadyMsec = startMsec;
        if (mSurfaceView != null && mIsSurfaceReady) {
            startAfterSurfaceReady();
        } else {
            mStartAfterSurfaceReady = true;
        }
    }

    @Override
    protected void done(boolean play) {
        L.l5(play);
        // Cancelling the pending start stops a late surface-ready event from restarting playback;
        // when not playing, the surface is also cleared.
        mStartAfterSurfaceReady = false;
        if (!play) {
            clearSurface(mSurfaceView);
        }
        super.done(play);
    }

    /**
     * Sets the holder format to TRANSPARENT then OPAQUE, so it ends on OPAQUE; each call has its
     * own try so a failure in the first still lets the second run, and errors are only printed.
     */
    private static void clearSurface(final SurfaceView sv) {
        L.l5(sv);
        if (sv != null) {
            SurfaceHolder holder = sv.getHolder();
            try {
                holder.setFormat(PixelFormat.TRANSPARENT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                holder.setFormat(PixelFormat.OPAQUE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared start path for direct and deferred starts: the subclass starts the player, then a
     * paused player is resumed, otherwise processPlay gets the stored start position.
     */
    private void startAfterSurfaceReady() {
        L.l5(mIsPaused);
        mStartAfterSurfaceReady = false;
        startInnerInner();
        if (mIsPaused) {
            mIsPaused = false;
            processResume();
        } else {
            processPlay(mStartAfterSurfaceReadyMsec);
        }
    }

    protected abstract void startInnerInner();

    @Override
    protected final void pauseInner() {
        L.l5();
        // Recorded before the subclass pause so a following start resumes rather than replays.
        mIsPaused = true;
        pauseInnerInner();
    }

    protected abstract void pauseInnerInner();

    @Override
    protected boolean seekToInner(int sec) {
        L.l5(sec);
        // A negative value is reported through Assert and clamped to 0 before it reaches the
        // subclass.
        Assert.assertTrue("seek to negative " + sec, sec >= 0);
        seekToInnerInner(sec < 0 ? 0 : sec);
        return true;
    }

    protected abstract void seekToInnerInner(int msec);

    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            L.l6(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            // The flag is consumed by the first layout change after adjustSurfaceRatio, the one
            // its own setLayoutParams caused; any other change re-fits the surface.
            if (mSkipSurfaceLayoutChange) {
                mSkipSurfaceLayoutChange = false;
            } else {
                setSurfaceSize(mVideoWidth, mVideoHeight);
            }
        }
    };

    private void setSurfaceSize(final int _videoWidth, final int _videoHeight) {
        final SurfaceView surfaceView = mSurfaceView;

        if (surfaceView != null) {
            if (_videoWidth > 0 && _videoHeight > 0) {
                // Ratio is height over width: 1920x1080 gives 0.5625.
                final double videoRatio = (double) _videoHeight / (double) _videoWidth;

                final View layoutView = (View) surfaceView.getParent();

                if (layoutView != null) {
                    // The parent size is read now and captured by the posted task; if it is 0
                    // because the parent is not laid out, the task measures the parent first.
                    final int w = layoutView.getWidth();
                    final int h = layoutView.getHeight();

                    if (isNeedAdjust(videoRatio, w, h, surfaceView)) {
                        // Posting to the parent view makes the layout params change on the UI
                        // thread.
                        layoutView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (w > 0 && h > 0) {
                                    adjustSurfaceRatio(w, h, videoRatio, mSurfaceView);
                                } else {
                                    ViewUtils.measureView(layoutView, new ViewUtils.ViewMeasuredListener() {
                                        @Override
                                        public void onViewMeasured(View view, int width, int height) {
                                            adjustSurfaceRatio(width, height, videoRatio, mSurfaceView);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void adjustSurfaceRatio(int width, int height, double videoRatio, SurfaceView surfaceViewRef) {
        // Checked again because the layout may have changed between posting and running.
        if (width > 0 && height > 0 && surfaceViewRef != null && isNeedAdjust(videoRatio, width, height, surfaceViewRef)) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceViewRef.getLayoutParams();
            if (layoutParams != null) {
                // With parent 1920x1080 (0.5625) and video 0.75 the video is taller: width 1080 /
                // 0.75 = 1440, side margins (1920 - 1440) / 2 = 240. With parent 1000x800 (0.8)
                // and video 0.75 the else branch gives height 750 and top and bottom margins 25.
                final double surfaceRatio = (double) height / (double) width;

                if (videoRatio - surfaceRatio > 0) {
                    layoutParams.width = (int) ((double) height / videoRatio);
                    layoutParams.height = height;
                    final int margin = (width - layoutParams.width) / 2;
                    layoutParams.setMargins(margin, 0, margin, 0);
                    mSkipSurfaceLayoutChange = true;
                    surfaceViewRef.setLayoutParams(layoutParams);

                    L.l6(width, height, videoRatio, surfaceRatio);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = (int) ((double) width * videoRatio);
                    final int margin = (height - layoutParams.height) / 2;
                    layoutParams.setMargins(0, margin, 0, margin);
                    mSkipSurfaceLayoutChange = true;
                    surfaceViewRef.setLayoutParams(layoutParams);

                    L.l6(width, height, videoRatio, surfaceRatio);
                }
            }
        }
    }

    /**
     * Returns false only when the params already fill the parent minus their margins within
     * PIXEL_THRESHOLD, margins are balanced and on one axis at most, and the ratios differ by at
     * most RATIO_THRESHOLD; a zero size, null view or params, or non-positive ratio forces true,
     * which is how setSurfaceSize reaches measuring an unlaid-out parent.
     */
    private static boolean isNeedAdjust(double videoRatio, int measuredWidth, int measuredHeight, SurfaceView surfaceViewRef) {
        boolean isNeed;
        if (measuredWidth > 0 && measuredHeight > 0 && surfaceViewRef != null && videoRatio > 0) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surfaceViewRef.getLayoutParams();
            if (layoutParams != null) {
                final int desiredHeight = measuredHeight - layoutParams.topMargin - layoutParams.bottomMargin;
                final int desiredWidth = measuredWidth - layoutParams.leftMargin - layoutParams.rightMargin;

                final int lpHeight = layoutParams.height;
                final int lpWidth = layoutParams.width;

                final boolean seemsItHasAdjusted = Math.abs(lpWidth - desiredWidth) < PIXEL_THRESHOLD;
                final boolean seemsItHasAdjusted2 = Math.abs(lpHeight - desiredHeight) < PIXEL_THRESHOLD;

                // Both dimensions differ from the parent by over 3 px, for example params still at
                // MATCH_PARENT (-1) or at an earlier parent's size.
                final boolean seemsItIsMeasuredIncorrectly = (Math.abs(measuredWidth - lpWidth) > PIXEL_THRESHOLD) &&
                        (Math.abs(measuredHeight - lpHeight) > PIXEL_THRESHOLD);
                final double surfaceRatio = (double) desiredHeight / (double) desiredWidth;

                final boolean hasVerticalMargins = layoutParams.topMargin > 0 || layoutParams.bottomMargin > 0;
                final boolean verticalMarginsBalanced = !hasVerticalMargins ||
                        Math.abs(layoutParams.topMargin - layoutParams.bottomMargin) <= PIXEL_THRESHOLD;
                final boolean hasHorizontalMargins = layoutParams.leftMargin > 0 || layoutParams.rightMargin > 0;
                final boolean horizontalMarginsBalanced = !hasHorizontalMargins ||
                        Math.abs(layoutParams.leftMargin - layoutParams.rightMargin) <= PIXEL_THRESHOLD;

                // already adjusted: sizes match, margins are symmetric on one axis only and the ratio fits
                if (desiredHeight > 0 && desiredWidth > 0 &&
                        !seemsItIsMeasuredIncorrectly &&
                        seemsItHasAdjusted2 &&
                        seemsItHasAdjusted &&
                        horizontalMarginsBalanced &&
                        verticalMarginsBalanced &&
                        !(hasVerticalMargins && hasHorizontalMargins) &&
                        Math.abs(videoRatio - surfaceRatio) <= RATIO_THRESHOLD) {
                    isNeed = false;
                } else {
                    isNeed = true;
                }
            } else {
                isNeed = true;
            }
        } else {
            isNeed = true;
        }

        return isNeed;
    }

    /**
     * Each callback captures the current view and queues its work; the task acts only if that view
     * is still mSurfaceView, so events from a replaced or destroyed view are ignored.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            L.l5(holder, mSurfaceView);
            final SurfaceView surfaceViewRef = mSurfaceView;
            if (surfaceViewRef != null) {
                enque(() -> {
                    if (surfaceViewRef == mSurfaceView) {
                        updateVideoSize(mVideoWidth, mVideoHeight);
                        updateSurface(surfaceViewRef);
                        fireSurfaceReady();
                        // Readiness is fired even for an invalid Surface; that state is only
                        // logged.
                        if (!surfaceViewRef.getHolder().getSurface().isValid()) {
                            logSurfaceProblem("MSG_SURFACE_CREATED");
                        }
                    }
                });
            }
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, int format, final int width, final int height) {
            L.l5(holder, format, width, height, mSurfaceView);
            final SurfaceView surfaceViewRef = mSurfaceView;
            if (surfaceViewRef != null) {
                enque(() -> {
                    // Unlike surfaceCreated, the size re-fit here runs before the view check.
                    updateVideoSize(mVideoWidth, mVideoHeight);
                    if (surfaceViewRef == mSurfaceView) {
                        updateSurface(surfaceViewRef);
                        fireSurfaceReady();
                        if (!surfaceViewRef.getHolder().getSurface().isValid()) {
                            logSurfaceProblem("MSG_SURFACE_CHANGED");
                        }
                    }
                });
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            L.l5(holder, mSurfaceView);
            final SurfaceView surfaceViewRef = mSurfaceView;
            if (surfaceViewRef != null) {
                enque(() -> {
                    // Losing the current view's surface returns the player to waiting and arms the
                    // deadline.
                    if (mSurfaceView == surfaceViewRef) {
                        fireAwaitSurface();
                    }
                });
            }
        }
    };

    protected abstract void updateSurface(SurfaceView surfaceViewRef);

    /**
     * Writes one line of state (view null or valid, starting, prepared, playing) to the Android
     * log under the given tag and to L.l1.
     */
    protected void logSurfaceProblem(String where) {
        L.l5(where);
        String lv = "";
        lv += String.format("isNull=%s ", mSurfaceView == null);
        if (mSurfaceView != null) {
            lv += String.format("isValid=%s ", mSurfaceView.getHolder().getSurface().isValid());
        }
        lv += String.format("isStarting=%s ", mIsStarting);
        lv += String.format("isPrepared=%s ", mIsPrepared);
        lv += String.format("isPlaying=%s ", isPlaying());

        Log.d(where, lv);
        L.l1(lv);
    }

    final void fireAwaitSurface() {
        L.l5();
        // Readiness is cleared first so startInner defers any start until a surface arrives or the
        // deadline passes.
        mIsSurfaceReady = false;
        setPlayerAwaitSurface();

        // After 5 s the main looper queues a check: if a view is set but still not ready, a
        // non-fatal error is reported and readiness is forced, which also runs a pending start.
        // Each call schedules its own check.
        new Handler(Looper.getMainLooper()).postDelayed(() -> enque(() -> {
                    if (mSurfaceView == null || mIsSurfaceReady) return;
                    Assert.nonFatal(new Error("too long waiting for surface in player"));
                    fireSurfaceReady();
                }
        ), AWAIT_SURFACE_DEADLINE_DELAY_MILLIS);
    }

    final void fireSurfaceReady() {
        L.l5();
        mIsSurfaceReady = true;
        // Becoming ready runs a deferred start once, since startAfterSurfaceReady clears the flag.
        if (mStartAfterSurfaceReady) {
            startAfterSurfaceReady();
        }
    }

    /**
     * 5000 ms is five seconds.
     */
    private static final long AWAIT_SURFACE_DEADLINE_DELAY_MILLIS = 5000;
}
