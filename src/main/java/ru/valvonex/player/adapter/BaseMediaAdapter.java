/*
 * Runs a media player adapter's lifecycle on its own HandlerThread and passes player events on to
 * the registered MediaPlayerProxy listeners. Public calls such as init, start, pause, seekTo, stop
 * and destroy are queued through enque. init stores the content data, then runs startInit,
 * initInner, startPrepare, initPlayer and prepareInner, where DRM setup and the subclass prepare
 * happen. Subclasses report player callbacks through the processX methods, which notify listeners
 * while holding mLock and then log. A start or seek requested before preparation is stored as a
 * pending flag and position, and afterPrepareInner applies it.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.adapter.drm.DrmInitializerTask;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.MediaUtils;

public abstract class BaseMediaAdapter implements MediaAdapter, Handler.Callback {
    /**
     * getCurrentPosition treats a reported position equal to any of these values as unreliable and
     * returns the pending seek position instead.
     */
    private static final int[] WORKAROUND_WRONG_POSITIONS = new int[]{3060, 3140, 3160, 3180};

    private final Context mContext;
    /**
     * Guards the state flags and the subclass player calls. Java monitors are reentrant, so nested
     * calls that take it again, such as done calling processStop or processCompletion calling
     * processCompletion(int), do not deadlock.
     */
    protected final Object mLock = new Object();
    protected volatile boolean mIsStarting = false;
    protected volatile boolean mIsBuffering = false;
    protected volatile boolean mIsPrepared = false;
    protected volatile int mVideoWidth = 0;
    protected volatile int mVideoHeight = 0;
    /**
     * -1 means the duration is unknown; done restores this value.
     */
    protected volatile int mDuration = -1;
    private volatile MediaPlayerProxy.OnStartPreparingListener mOnStartPreparingListener = null;
    private volatile MediaPlayerProxy.OnPreparedListener mOnPreparedListener = null;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener mOnBufferingUpdateListener = null;
    private volatile MediaPlayerProxy.OnCompletionListener mOnCompletionListener = null;
    private volatile MediaPlayerProxy.OnErrorListener mOnErrorListener = null;
    private volatile MediaPlayerProxy.OnEventErrorListener mOnEventErrorListener = null;
    private volatile MediaPlayerProxy.BufferingListener mBufferingListener = null;
    private volatile MediaPlayerProxy.PlaybackListener mPlaybackListener = null;
    private volatile MediaPlayerProxy.SeekListener mSeekListener = null;
    /**
     * Copied from the init data and captured by each notification, so a listener can tell which
     * content an event belongs to; uninit sets it back to 0.
     */
    private volatile int mToken = 0;
    private volatile int mContentId = 0;
    private volatile MediaFile mMediaFile = null;
    private volatile VideoUrl mVideoUrl = null;
    /**
     * Start request received before preparation finished; it is read and cleared by
     * afterPrepareInner.
     */
    private volatile boolean mNeedToStartAfterPrepare = false;
    /**
     * Pending seek in msec; -1 means none.
     */
    private volatile int mPositionToSeekAfterPrepare = -1;
    /**
     * Last reported percent. done resets it to -1, so the first update after a reset always passes
     * the change check.
     */
    private volatile int mBufferingPercent = -1;
    private HandlerThread mHandlerThread;
    private Looper mHtLooper;
    protected volatile Handler mMessageHandler;
    protected String mPosterUrl;
    protected String mPosterBigUrl;
    protected String mTitle;

    /**
     * The HandlerThread is started and its looper fetched before the handler is built. All queued
     * work runs on that handler, and isDestroyed checks whether it is null.
     */
    public BaseMediaAdapter(Context context) {
        L.l4();
        mContext = context;
        mHandlerThread = new HandlerThread("player_" + toString());
        mHandlerThread.start();
        mHtLooper = mHandlerThread.getLooper();
        mMessageHandler = new Handler(mHtLooper, this);
    }

    protected abstract DrmInitializer getDrmInitializer(Context context);

    /**
     * On the adapter thread the task runs inline, so work queued from inside queued work keeps its
     * order without waiting. From other threads it is posted, and it re-checks isDestroyed when it
     * runs, so work queued before destroy is dropped. After destroy the task is discarded at once.
     */
    protected void enque(final Runnable runnable) {
        final Handler messageHandler = mMessageHandler;
        final HandlerThread ht = mHandlerThread;
        if (messageHandler == null || ht == null) {
            return;
        }
        final long threadId = Thread.currentThread().getId();
        if (threadId == ht.getThreadId()) {
            runnable.run();
        } else
            messageHandler.post(() -> runIfNotDestroyed(BaseMediaAdapter.this, runnable));
    }

    static void runIfNotDestroyed(BaseMediaAdapter thisObject, Runnable runnable) {
        if (!thisObject.isDestroyed())
            runnable.run();
    }

    /**
     * Reached from stop on the adapter thread. done(false) reports a stop to listeners and stops
     * the player if it is still playing.
     */
    private void finish() {
        L.l5();
        done(false);
    }

    /**
     * Each notify method follows the same pattern. It takes the listener and token at call time,
     * then calls the listener on the adapter thread only if the same listener is still registered.
     * Replacing or clearing a listener, destroyInner included, therefore drops events already
     * queued for the old one.
     */
    private void notifyStartPreparing() {
        final MediaPlayerProxy.OnStartPreparingListener onStartPreparingListener = mOnStartPreparingListener;
        L.l5(onStartPreparingListener);
        if (onStartPreparingListener != null) {
            final int token = mToken;
            enque(() -> {
                if (onStartPreparingListener == mOnStartPreparingListener) {
                    onStartPreparingListener.onStartPreparing(BaseMediaAdapter.this, token);
                }
            });
        }
    }

    private void notifyPrepared() {
        final MediaPlayerProxy.OnPreparedListener onPreparedListener = mOnPreparedListener;
        L.l5(onPreparedListener);
        if (onPreparedListener != null) {
            final int token = mToken;
            enque(() -> {
                if (onPreparedListener == mOnPreparedListener) {
                    onPreparedListener.onPrepared(BaseMediaAdapter.this, token);
                }
            });
        }
    }

    private void notifyBufferingUpdate(int percent) {
        final MediaPlayerProxy.OnBufferingUpdateListener onBufferingUpdateListener = mOnBufferingUpdateListener;
        L.l8(onBufferingUpdateListener, percent);
        if (onBufferingUpdateListener != null) {
            final int token = mToken;
            enque(() -> {
                if (onBufferingUpdateListener == mOnBufferingUpdateListener) {
                    // The third argument is always null, and isPlaying is evaluated when the task
                    // runs, not when the update arrived.
                    onBufferingUpdateListener.onBufferingUpdate(token, percent, null, isPlaying());
                }
            });
        }
    }

    private void notifyCompletion() {
        final MediaPlayerProxy.OnCompletionListener onCompletionListener = mOnCompletionListener;
        L.l5(onCompletionListener);
        if (onCompletionListener != null) {
            final int token = mToken;
            enque(() -> {
                if (onCompletionListener == mOnCompletionListener) {
                    onCompletionListener.onCompletion(BaseMediaAdapter.this, token);
                }
            });
        }
    }

    /**
     * The event-error listener is notified first for every error. The result is true when an error
     * listener was registered at call time, even if the queued callback is later skipped because
     * the listener changed.
     */
    protected boolean notifyError(PlayerError error, Map<String, String> customParams) {
        boolean notifyRes = false;
        final MediaPlayerProxy.OnErrorListener onErrorListener = mOnErrorListener;
        // stats and logs
        eventError(error, customParams, null);
        L.l5(onErrorListener, error);
        // forwarding
        if (onErrorListener != null) {
            final int token = mToken;
            notifyRes = true;
            enque(() -> {
                if (onErrorListener == mOnErrorListener) {
                    onErrorListener.onError(BaseMediaAdapter.this, token, error);
                }
            });
        }
        return notifyRes;
    }

    /**
     * Carries no token; url is passed as given, and notifyError passes null.
     */
    protected void eventError(PlayerError error, Map<String, String> customParams, String url) {
        final MediaPlayerProxy.OnEventErrorListener onEventErrorListener = mOnEventErrorListener;
        if (onEventErrorListener != null) {
            enque(() -> {
                if (onEventErrorListener == mOnEventErrorListener) {
                    onEventErrorListener.onEventError(error, customParams, url);
                }
            });
        }
    }

    private void notifyBufferingStart() {
        final MediaPlayerProxy.BufferingListener bufferingListener = mBufferingListener;
        L.l5(bufferingListener);
        if (bufferingListener != null) {
            final int token = mToken;
            enque(() -> {
                if (bufferingListener == mBufferingListener) {
                    bufferingListener.onBufferingStart(BaseMediaAdapter.this, token);
                }
            });
        }
    }

    private void notifyBufferingEnd() {
        final MediaPlayerProxy.BufferingListener bufferingListener = mBufferingListener;
        L.l5(bufferingListener);
        if (bufferingListener != null) {
            final int token = mToken;
            enque(() -> {
                if (bufferingListener == mBufferingListener) {
                    bufferingListener.onBufferingEnd(BaseMediaAdapter.this, token);
                }
            });
        }
    }

    private void notifyPlay(int startPosition) {
        final MediaPlayerProxy.PlaybackListener playbackListener = mPlaybackListener;
        L.l5(playbackListener);
        if (playbackListener != null) {
            final int token = mToken;
            // A negative start position means "use the current position". afterPrepareInner passes
            // -1 when no seek was pending, so processPlay(-1) reports getCurrentPosition().
            final int position = startPosition < 0 ? getCurrentPosition() : startPosition;
            // Position and duration are read now, not when the listener runs on the adapter
            // thread.
            final int duration = getDuration();
            enque(() -> {
                if (playbackListener == mPlaybackListener) {
                    playbackListener.onPlay(BaseMediaAdapter.this, token, position, duration);
                }
            });
        }
    }

    private void notifyPause() {
        final MediaPlayerProxy.PlaybackListener playbackListener = mPlaybackListener;
        L.l5(playbackListener);
        if (playbackListener != null) {
            final int token = mToken;
            final int position = getCurrentPosition();
            enque(() -> {
                if (playbackListener == mPlaybackListener) {
                    playbackListener.onPause(BaseMediaAdapter.this, token, position);
                }
            });
        }
    }

    private void notifyResume() {
        final MediaPlayerProxy.PlaybackListener playbackListener = mPlaybackListener;
        L.l5(playbackListener);
        if (playbackListener != null) {
            final int token = mToken;
            final int position = getCurrentPosition();
            enque(() -> {
                if (playbackListener == mPlaybackListener) {
                    playbackListener.onResume(BaseMediaAdapter.this, token, position);
                }
            });
        }
    }

    private void notifyStop(int position, boolean isEof) {
        final MediaPlayerProxy.PlaybackListener playbackListener = mPlaybackListener;
        L.l5(playbackListener);
        if (playbackListener != null) {
            final int token = mToken;
            enque(() -> {
                if (playbackListener == mPlaybackListener) {
                    playbackListener.onStop(BaseMediaAdapter.this, token, position, isEof);
                }
            });
        }
    }

    private void notifySeekStart(int position) {
        final MediaPlayerProxy.SeekListener seekListener = mSeekListener;
        L.l5(seekListener, position);
        if (seekListener != null) {
            final int token = mToken;
            enque(() -> {
                if (seekListener == mSeekListener) {
                    seekListener.onSeekStart(BaseMediaAdapter.this, token, position);
                }
            });
        }
    }

    private void notifySeekComplete() {
        final MediaPlayerProxy.SeekListener seekListener = mSeekListener;
        L.l5(seekListener);
        if (seekListener != null) {
            final int token = mToken;
            final int position = getCurrentPosition();
            enque(() -> {
                if (seekListener == mSeekListener) {
                    seekListener.onSeekComplete(BaseMediaAdapter.this, token, position);
                }
            });
        }
    }

    @Override
    public void setOnStartPreparingListener(MediaPlayerProxy.OnStartPreparingListener listener) {
        L.l4(listener);
        mOnStartPreparingListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayerProxy.OnPreparedListener listener) {
        L.l4(listener);
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener listener) {
        L.l4(listener);
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayerProxy.OnCompletionListener listener) {
        L.l4(listener);
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayerProxy.OnErrorListener listener) {
        L.l4(listener);
        mOnErrorListener = listener;
    }

    @Override
    public void setOnEventErrorListener(MediaPlayerProxy.OnEventErrorListener listener) {
        L.l4(listener);
        mOnEventErrorListener = listener;
    }

    @Override
    public void setBufferingListener(MediaPlayerProxy.BufferingListener listener) {
        L.l4(listener);
        mBufferingListener = listener;
    }

    @Override
    public void setPlaybackListener(MediaPlayerProxy.PlaybackListener listener) {
        L.l4(listener);
        mPlaybackListener = listener;
    }

    @Override
    public void setSeekListener(MediaPlayerProxy.SeekListener listener) {
        L.l4(listener);
        mSeekListener = listener;
    }

    @Override
    public void init(final PlayerContentData d) {
        L.l4(d);
        enque(() -> onInitMessage(d));
    }

    private void onInitMessage(final PlayerContentData d) {
        L.l4(d);

        // The token is set before startInit, so events raised during preparation already carry the
        // new token.
        mToken = d.Token;

        mContentId = d.ContentId;
        mMediaFile = d.MFile;
        mVideoUrl = d.VUrl;
        mPosterUrl = d.PosterUrl;
        mPosterBigUrl = d.PosterBigUrl;
        mTitle = d.Title;

        // If the adapter is destroyed or any init step fails, uninit clears the content fields and
        // calls done(true), which reports no stop.
        final boolean isDestroyed = isDestroyed();
        if (isDestroyed || !startInit()) {
            uninit();
        }
    }

    @Override
    public void stop() {
        L.l4();
        // Queued, so a stop issued after init runs after preparation has started.
        enque(this::finish);
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void destroy() {
        L.l4();
        // Queued behind earlier requests. Once it runs, enque and runIfNotDestroyed drop
        // everything that follows.
        enque(this::destroyInner);
    }

    protected boolean isDestroyed() {
        // Only destroyInner sets the handler to null, so this becomes true once destroyInner has
        // run and stays true.
        return mMessageHandler == null;
    }

    /**
     * Runs on the adapter thread, so quitting the looper lets the current task finish. Nulling
     * mMessageHandler makes enque return early and already-posted tasks skip their work. The
     * listeners are cleared so queued notifications fail their identity check.
     */
    protected void destroyInner() {
        L.l4();
        final HandlerThread handlerThread = mHandlerThread;
        mHandlerThread = null;

        if (handlerThread != null) {
            handlerThread.quit();
        }

        final Looper htLooper = mHtLooper;
        mHtLooper = null;

        if (htLooper != null) {
            htLooper.quit();
        }

        mMessageHandler = null;

        mOnStartPreparingListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnEventErrorListener = null;
        mBufferingListener = null;
        mPlaybackListener = null;
        mSeekListener = null;
    }

    /**
     * Checked before every call into the underlying player, both outside and under mLock.
     */
    protected abstract boolean isReleased();

    protected final int getToken() {
        return mToken;
    }

    protected final int getContentId() {
        return mContentId;
    }

    protected final MediaFile getMediaFile() {
        return mMediaFile;
    }

    protected final VideoUrl getVideoUrl() {
        return mVideoUrl;
    }

    protected abstract String getTag();

    /**
     * Called once per init, before startPrepare. Returning false aborts init and leads to uninit.
     */
    protected abstract boolean initInner(final Context context);

    /**
     * Called from startPrepare under mLock each time preparation starts. afterInitPlayer and then
     * prepare follow only when it returns true.
     */
    protected abstract boolean initPlayer(final Context context);

    protected void afterInitPlayer(final Context context) {

    }

    /**
     * May return a PlayerError or throw. Either way the error goes to the listeners and done(true)
     * resets the state.
     */
    protected abstract PlayerError prepare(final Context context) throws Exception;

    /**
     * Called by processPrepared under mLock after mIsPrepared has become true.
     */
    protected abstract void afterPrepare();

    protected abstract int getCurrentPositionInner();

    protected abstract void startInner();

    protected abstract void startInner(final int seekPosition);

    protected abstract void pauseInner();

    protected abstract boolean seekToInner(final int seekPosition);

    protected abstract void stopInner();

    protected abstract void doneInner();

    protected void uninitInner() {
    }

    protected abstract boolean isPlayingInner();

    /**
     * Resets all state flags and the video size under the lock. Only when finished is false and
     * the player is still playing does it report a stop at the current position and stop the
     * player. doneInner runs on both paths.
     */
    protected void done(boolean finished) {
        L.l4();
        synchronized (mLock) {
            mIsStarting = false;
            mIsPrepared = false;
            mIsBuffering = false;

            mBufferingPercent = -1;

            mVideoWidth = 0;
            mVideoHeight = 0;
            mDuration = -1;

            if (!finished && !isReleased() && isPlayingInner()) {
                processStop(getCurrentPositionInner());
                stopInner();
            }

            doneInner();
        }
    }

    /**
     * Clears the content data first, so the URL checks in startPrepare and prepareInner fail until
     * the next init.
     */
    private void uninit() {
        L.l4();
        mToken = 0;
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mPosterUrl = null;
        mPosterBigUrl = null;
        mTitle = null;

        uninitInner();
        done(true);
    }

    /**
     * Fails unless a non-empty URL is set, then runs initInner once and hands over to
     * startPrepare.
     */
    private boolean startInit() {
        final VideoUrl vu = mVideoUrl;
        L.l4(vu);
        if (vu == null || TextUtils.isEmpty(vu.url)) {
            return false;
        }

        Assert.assertNotNull(mMessageHandler);
        if (!initInner(mContext)) {
            return false;
        }

        return startPrepare(mContext);
    }

    /**
     * Protected, so subclasses can restart preparation with the stored URL. Pending start and seek
     * requests from before this call are cleared; ones made later are kept until
     * afterPrepareInner.
     */
    protected boolean startPrepare(final Context context) {
        final VideoUrl vu = mVideoUrl;
        L.l4(vu);
        if (vu == null || TextUtils.isEmpty(vu.url)) {
            return false;
        }

        resetNeedToStartAfterPrepare();
        resetPositionToSeekAfterPrepare();

        MediaUtils.pauseExternalMusic(context);

        synchronized (mLock) {
            // Resets the state of any earlier preparation without reporting a stop, so a restart
            // does not send onStop.
            done(true);

            mIsStarting = true;

            Assert.assertNotNull(mMessageHandler);
            if (!initPlayer(context)) {
                // Clears the starting flag so the adapter is not left marked as starting when the
                // player could not be created.
                mIsStarting = false;
                return true;
            }

            Assert.assertTrue(!isReleased());

            afterInitPlayer(context);

            prepareInner(context);
        }

        return true;
    }

    /**
     * The URL and release checks are repeated because a subclass can reach this through
     * startPrepare. DRM setup runs before mLock is taken, so isReleased is checked again after it
     * and once more under the lock before prepare.
     */
    private void prepareInner(final Context context) {
        final VideoUrl vu = mVideoUrl;
        L.l4(vu);
        if (vu == null || TextUtils.isEmpty(vu.url)) {
            return;
        }

        if (isReleased()) {
            done(true);
            return;
        }

        final DrmInitializer drmInitializer = getDrmInitializer(context);
        final PlayerError drmError = drmInitializer != null ? DrmInitializerTask.initDrm(vu.url, drmInitializer) : null;
        if (drmError != null) {
            // A DRM error is reported like a prepare error, then done(true) resets the state and
            // prepare is never called.
            processPlayerError(drmError, createErrorEventCustomParams());

            done(true);
            return;
        }

        if (isReleased()) {
            done(true);
            return;
        }

        synchronized (mLock) {
            if (isReleased()) {
                done(true);
                return;
            }

            // Listeners get onStartPreparing before prepare is called.
            processStartPreparing();

            final PlayerError playerError;
            try {
                playerError = prepare(context);
            } catch (Exception error) {
                processPlayerException(error, createErrorEventCustomParams());

                done(true);
                return;
            }

            if (playerError != null) {
                processPlayerError(playerError, createErrorEventCustomParams());

                done(true);
                return;
            }
        }
    }

    /**
     * Subclasses call the process methods from player callbacks. Each one notifies under mLock and
     * then logs.
     */
    protected void processStartPreparing() {
        Log.v(getTag(), "onStartPreparing");
        synchronized (mLock) {
            notifyStartPreparing();
        }
    }

    /**
     * When this runs on the adapter thread, the prepared listener runs inline, so it sees
     * mIsPrepared still false.
     */
    protected void processPrepared() {
        synchronized (mLock) {
            notifyPrepared();

            mIsStarting = false;
            mIsPrepared = true;

            afterPrepare();
        }

        Log.v(getTag(), "onPrepared");
    }

    /**
     * The unlocked check skips the lock for repeated values, and the locked check stops two
     * threads from both reporting the same change. For example, 40, 40, 55 produces two
     * notifications.
     */
    protected void processBufferingUpdate(int percent) {
        if (mBufferingPercent != percent) {
            boolean changed = false;
            synchronized (mLock) {
                if (mBufferingPercent != percent) {
                    changed = true;
                    mBufferingPercent = percent;

                    notifyBufferingUpdate(percent);
                }
            }
            if (changed) {
                Log.v(getTag(), "onBufferingUpdate - buffer %: " + percent);
            }
        }
    }

    protected void processBufferingStart() {
        synchronized (mLock) {
            notifyBufferingStart();
        }
        Log.v(getTag(), "onBufferingStart");
    }

    protected void processBufferingEnd() {
        synchronized (mLock) {
            notifyBufferingEnd();
        }
        Log.v(getTag(), "onBufferingEnd");
    }

    protected void processPlay(int startPosition) {
        synchronized (mLock) {
            notifyPlay(startPosition);
        }
        Log.v(getTag(), "onPlay - startPosition msec: " + startPosition);
    }

    protected void processResume() {
        synchronized (mLock) {
            notifyResume();
        }
        Log.v(getTag(), "onResume");
    }

    protected void processPause() {
        synchronized (mLock) {
            notifyPause();
        }
        Log.v(getTag(), "onPause");
    }

    protected void processSeekStart(int position) {
        synchronized (mLock) {
            notifySeekStart(position);
        }
        Log.v(getTag(), "onSeekStart - seekPosition msec: " + position);
    }

    protected void processSeekComplete() {
        synchronized (mLock) {
            notifySeekComplete();
        }
        Log.v(getTag(), "onSeekComplete");
    }

    protected void processStop(int position) {
        synchronized (mLock) {
            notifyStop(position, false);
        }
        Log.v(getTag(), "onStop - position msec: " + position);
    }

    /**
     * A negative position is replaced by the duration. For example, position -1 with duration
     * 120000 gives onStop at 120000 with isEof true, followed by onCompletion.
     */
    protected void processCompletion(int position) {
        synchronized (mLock) {
            notifyStop(position >= 0 ? position : getDurationInner(), true);
            notifyCompletion();
        }
        Log.v(getTag(), "onCompletion - position msec: " + position);
    }

    /**
     * Reads the position under the same lock that processCompletion(int) takes again.
     */
    protected void processCompletion() {
        synchronized (mLock) {
            processCompletion(getCurrentPositionInner());
        }
    }

    protected boolean getNeedToStartAfterPrepare() {
        return mNeedToStartAfterPrepare;
    }

    protected void setNeedToStartAfterPrepare(boolean needToStartAfterPrepare) {
        L.l4(needToStartAfterPrepare);
        mNeedToStartAfterPrepare = needToStartAfterPrepare;
    }

    protected final void resetNeedToStartAfterPrepare() {
        L.l4();
        setNeedToStartAfterPrepare(false);
    }

    protected int getPositionToSeekAfterPrepare() {
        L.l4(mPositionToSeekAfterPrepare);
        return mPositionToSeekAfterPrepare;
    }

    protected void setPositionToSeekAfterPrepare(int positionToSeekAfterPrepare) {
        L.l4(positionToSeekAfterPrepare);
        mPositionToSeekAfterPrepare = positionToSeekAfterPrepare;
    }

    protected final void resetPositionToSeekAfterPrepare() {
        setPositionToSeekAfterPrepare(-1);
    }

    /**
     * Subclasses call this once the player is prepared. It consumes both pending requests and
     * applies them. The seek is issued whenever one is pending, but onSeekStart is sent only when
     * no start follows, because onPlay carries the position. For example, start(5000) before
     * preparation seeks to 5000, starts unless isAlreadyStarted is true, and sends onPlay(5000).
     * seekTo(5000) alone seeks and sends onSeekStart(5000). start() alone sends onPlay with the
     * current position.
     */
    protected void afterPrepareInner(boolean isAlreadyStarted) {
        L.l4(isAlreadyStarted);

        final int seekPosition = getPositionToSeekAfterPrepare();
        final boolean wantToStart = getNeedToStartAfterPrepare();

        resetNeedToStartAfterPrepare();
        resetPositionToSeekAfterPrepare();

        if (seekPosition >= 0 && seekToInner(seekPosition) && !wantToStart) {
            processSeekStart(seekPosition);
        }

        if (wantToStart) {
            if (!isAlreadyStarted) {
                startInner();
            }

            processPlay(seekPosition);
        }
    }

    protected int getVideoWidthInner() {
        return mVideoWidth;
    }

    protected int getVideoHeightInner() {
        return mVideoHeight;
    }

    protected int getDurationInner() {
        return mDuration;
    }

    protected void processPlayerError(PlayerError error, Map<String, String> customParams) {
        L.l4(error);
        // The message embeds the VideoUrl's string form.
        final String msg = "Unable to play content \"" + getVideoUrl() + "\" with error \"" + error + "\"";
        Log.e(getTag(), msg);

        notifyError(error, customParams);
    }

    /**
     * Builds a new mutable map on each call, so processPlayerException can add an "exception"
     * entry without touching another caller's map.
     */
    @NonNull
    protected Map<String, String> createErrorEventCustomParams() {
        final Map<String, String> customParams = new HashMap<>();
        customParams.put("mVideoWidth", String.valueOf(mVideoWidth));
        customParams.put("mVideoHeight", String.valueOf(mVideoHeight));
        customParams.put("mContentId", String.valueOf(mContentId));
        customParams.put("mMediaFile", String.valueOf(mMediaFile));
        customParams.put("mVideoUrl", String.valueOf(mVideoUrl));
        customParams.put("player", String.valueOf(this));
        return customParams;
    }

    protected void processPlayerException(Throwable exception, Map<String, String> customParams) {
        L.l4(exception);
        final String msg = "Unable to play content \"" + getVideoUrl() + "\"";
        Log.e(getTag(), msg, exception);

        customParams.put("exception", String.valueOf(exception));

        // Any failure while logging to Crashlytics is swallowed, so the error listeners are still
        // notified.
        try {
            Crashlytics.log(L.getStackTrace(exception));
        } catch (Throwable ignore) {
        }

        // Converts the throwable into a PlayerError so exceptions reach listeners through the same
        // path as returned errors.
        final PlayerError error = ExceptionPlayerError.get(exception);
        notifyError(error, customParams);
    }

    @Override
    public int getVideoWidth() {
        synchronized (mLock) {
            // Returns 0 until prepared or after release.
            return isReleased() || !mIsPrepared ? 0 : getVideoWidthInner();
        }
    }

    @Override
    public int getVideoHeight() {
        synchronized (mLock) {
            return isReleased() || !mIsPrepared ? 0 : getVideoHeightInner();
        }
    }

    @Override
    public int getDuration() {
        // Not locked; it reads the volatile flag and returns -1 until prepared.
        return isReleased() || !mIsPrepared ? -1 : getDurationInner();
    }

    protected boolean isPlaying() {
        synchronized (mLock) {
            return !isReleased() && mIsPrepared && isPlayingInner();
        }
    }

    /**
     * Before preparation it returns the pending seek position, or -1 when there is none. For
     * example, a prepared player reporting 3140 yields the pending seek position instead, which is
     * -1 if none is pending.
     */
    @Override
    public int getCurrentPosition() {
        final boolean canGet = !isReleased() && mIsPrepared;
        if (canGet) {
            final int position = getCurrentPositionInner();
            L.l8(canGet, position);
            if (isPositionWrong(position)) {
                final int positionToSeek = getPositionToSeekAfterPrepare();
                L.l4("wrong player position", position, positionToSeek);
                return positionToSeek;
            }
            return position;
        }

        final int positionToSeek = getPositionToSeekAfterPrepare();
        L.l4(canGet, positionToSeek);
        return positionToSeek;
    }

    /**
     * Exact match against the constant list; a position near a listed value is returned unchanged.
     */
    private static boolean isPositionWrong(int currentPosition) {
        for (int i = 0; i < WORKAROUND_WRONG_POSITIONS.length; i++) {
            if (WORKAROUND_WRONG_POSITIONS[i] == currentPosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * If prepared, it clears the pending start flag and starts the player unless it is already
     * playing. Otherwise it asks afterPrepareInner to start, keeping any pending seek.
     */
    @Override
    public void start() {
        L.l4();
        enque(() -> {
            synchronized (mLock) {
                if (!isReleased() && mIsPrepared) {
                    resetNeedToStartAfterPrepare();
                    if (!isPlayingInner()) {
                        startInner();
                    }
                } else {
                    setNeedToStartAfterPrepare(true);
                }
            }
        });
    }

    /**
     * Negative positions are clamped to 0 on the adapter thread. If the player is already playing
     * it seeks instead of restarting. Neither branch sends onSeekStart.
     */
    @Override
    public final void start(int seekPosition) {
        L.l4(seekPosition);
        Assert.assertFalse("negative seek " + seekPosition, seekPosition < 0);

        enque(() -> {
            synchronized (mLock) {
                int position = seekPosition;
                if (position < 0) position = 0;

                if (!isReleased() && mIsPrepared) {
                    resetNeedToStartAfterPrepare();
                    resetPositionToSeekAfterPrepare();

                    if (!isPlayingInner()) {
                        startInner(position);
                    } else {
                        seekToInner(position);
                    }
                } else {
                    setNeedToStartAfterPrepare(true);
                    setPositionToSeekAfterPrepare(position);
                }
            }
        });
    }

    /**
     * The pending start flag is cleared even when not prepared, so pause cancels a start queued
     * before preparation while keeping any pending seek. Runs without mLock.
     */
    @Override
    public final void pause() {
        L.l4();
        enque(() -> {
            resetNeedToStartAfterPrepare();
            if (!isReleased() && mIsPrepared && isPlayingInner()){
                pauseInner();
                processPause();
            }
        });
    }

    /**
     * Negative values are ignored. Before preparation the position replaces any earlier pending
     * seek but does not request a start. onSeekStart is sent only when seekToInner reports
     * success.
     */
    @Override
    public final void seekTo(int msec) {
        L.l4(msec);
        enque(() -> {
            if (msec >= 0) {
                synchronized (mLock) {
                    if (!isReleased() && mIsPrepared) {
                        if (seekToInner(msec)) {
                            processSeekStart(msec);
                        }
                    } else {
                        setPositionToSeekAfterPrepare(msec);
                    }
                }
            }
        });
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage. All work reaches the
     * thread through post in enque, not through messages.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
