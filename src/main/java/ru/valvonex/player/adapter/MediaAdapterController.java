/*
 * Wraps a pluggable MediaAdapter behind one playback state machine and relays its events to
 * caller-supplied listeners on a private handler thread. play stores the content and options, and
 * initialize rebuilds the adapter: it stops the old one, has the provider's factory build a new
 * one with request headers and a DRM initializer, attaches fresh listener wrappers, then checks
 * the URL before handing the content to the adapter. Adapter callbacks are posted through enque
 * and only act if the wrapper that received them is still the one stored in its field, so events
 * from a replaced or destroyed adapter are dropped. pause, resume and the seek methods drive the
 * adapter directly, and mPositionToSeekAfterPrepare records where playback should restart after
 * the next prepare. A VideoWaitTimer watches each prepare for a stall.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializerFactory;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.VideoWaitTimer;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.NetworkUtils;

public class MediaAdapterController implements PlaybackInfoProvider {

    /**
     * Default URL-check timeouts passed to VideoUrl.checkIsUrlExpired when the caller gives none:
     * 20 on a wideband connection, 25 otherwise (see getDefaultTimeout).
     */
    private static final int TIMEOUT_WIDEBAND = 20;
    private static final int TIMEOUT_MOBILE = 25;
    /**
     * Static, so it is shared by every controller in the process; it is incremented each time a
     * current wait-timer listener reports a stuck video, and nothing in this class resets it.
     */
    public static int countOfDecreases = 0;

    private final Context mContext;
    /**
     * Handler of the private "MediaController" thread that runs every posted listener callback;
     * quit sets it to null so that enque drops later tasks.
     */
    private volatile Handler mControllerHandler;
    /**
     * Current adapter, or null before the first play, after destroy or when creation failed; it is
     * replaced only in createMediaAdapter and cleared in destroyMediaAdapter.
     */
    volatile MediaAdapter mMediaAdapter;
    private volatile MediaAdapterProvider mMediaAdapterProvider;
    private final HandlerThread mHandlerThread;
    private Looper mLooper;
    private SurfaceView mSurface = null;
    /**
     * Read from both the caller's thread and the handler thread; change it only through setState
     * so the state listener is told.
     */
    volatile PlaybackInfoProvider.PlaybackState mPlaybackState = PlaybackInfoProvider.PlaybackState.IDLE;
    /**
     * Start position used the next time the adapter starts; -1 means start without a position.
     * pause, seekToMsec and resume overwrite it with the saved pause time, deInit sets it to 0,
     * and getCurrentPosition falls back to it, clamped at 0.
     */
    int mPositionToSeekAfterPrepare = -1;
    /**
     * Last known position, always kept at 0 or more by saveTimePaused; resume restarts a paused
     * adapter from here.
     */
    private int mTimePaused = 0;
    /**
     * Content fields below are saved by initialize so that resume can rebuild the same playback
     * with initialize without the caller passing them again; deInit clears them.
     */
    int mToken = 0;
    private String mSession = null;
    private int mContentId = 0;
    private MediaFile mMediaFile = null;
    private VideoUrl mVideoUrl = null;
    private String mTitle;
    private boolean mIsAdv = false;
    private String mPosterUrl;
    private String mPosterBigUrl;
    /**
     * Stored in the unit initialize receives: play multiplies its seconds argument by 1000, and
     * resume passes the stored value back unchanged, so the value is scaled only once.
     */
    private int mDuration = 0;
    private AppData mAppData;
    private final LimitedBandwidthMeter mBandwidthMeter;

    /**
     * One-shot load listener: onPrepared and onErrorInner each take it with getAndSet(null), so
     * per play call onLoad fires at most once, whether preparation succeeds or fails.
     */
    final AtomicReference<OnLoadListener> mOnLoadListenerRef = new AtomicReference<>(null);
    /**
     * Listeners set by the caller through the setters below; the wrappers forward adapter events
     * to them, and destroy clears all of them.
     */
    private volatile PlaybackInfoProvider.OnPlaybackStateChangedListener mOnPlaybackStateChangedListener = null;
    volatile VideoWaitTimer.OnVideoWaitListener mProxyOnVideoWaitListener = null;
    private volatile OnPauseCommandListener mOnPauseCommandListener = null;
    private volatile OnResumeCommandListener mOnResumeCommandListener = null;
    private volatile OnStartSeekingListener mOnStartSeekingListener = null;
    private volatile ReloadVideoHandler mReloadVideoHandler = null;
    volatile MediaPlayerProxy.OnStartPreparingListener mProxyOnStartPreparingListener = null;
    volatile MediaPlayerProxy.OnPreparedListener mProxyOnPreparedListener = null;
    volatile MediaPlayerProxy.OnBufferingUpdateListener mProxyOnBufferingUpdateListener = null;
    volatile MediaPlayerProxy.OnBufferingUpdateListener mOnBufferingUpdateListenerForActivity = null;
    volatile MediaPlayerProxy.OnCompletionListener mProxyOnCompletionListener = null;
    private volatile MediaPlayerProxy.OnErrorListener mProxyOnErrorListener = null;
    volatile MediaPlayerProxy.BufferingListener mProxyBufferingListener = null;
    volatile MediaPlayerProxy.PlaybackListener mProxyPlaybackListener = null;
    volatile MediaPlayerProxy.SeekListener mProxySeekListener = null;

    /**
     * Wrappers created for the current adapter in createMediaAdapter. Each callback compares
     * itself with its field here, so nulling or replacing these fields in destroyMediaAdapter
     * silences callbacks still queued for the old adapter.
     */
    volatile MediaPlayerProxy.OnErrorListener mErrorListener;
    private volatile MediaPlayerProxy.OnEventErrorListener mEventListener;
    volatile MediaPlayerProxy.BufferingListener mBufferingListener;
    volatile MediaPlayerProxy.PlaybackListener mPlaybackListener;
    volatile MediaPlayerProxy.SeekListener mSeekListener;
    volatile MediaPlayerProxy.OnCompletionListener mOnCompletionListener;
    volatile MediaPlayerProxy.OnPreparedListener mOnPreparedListener;
    volatile MediaPlayerProxy.OnStartPreparingListener mOnStartPreparingListener;
    volatile MediaPlayerProxy.OnBufferingUpdateListener mOnBufferingUpdateListener;
    /**
     * Timeout for the next URL expiry check, set by each play call.
     */
    int mTimeout = 0;
    private VideoWaitTimer mVideoWaitTimer;
    /**
     * Wrapper given to the current VideoWaitTimer; stopVideoWaitTimer nulls it so that stall
     * reports still queued from a stopped timer are ignored.
     */
    VideoWaitTimer.OnVideoWaitListener mOnVideoWaitListener;

    /**
     * Starts a dedicated handler thread right away; every controller therefore owns a live thread
     * until quit is called.
     */
    public MediaAdapterController(Context context, MediaAdapterProvider mediaAdapterProvider, LimitedBandwidthMeter bandwidthMeter) {
        L.l3(mediaAdapterProvider, bandwidthMeter);
        mContext = context;

        mMediaAdapterProvider = mediaAdapterProvider;
        mHandlerThread = new HandlerThread("MediaController");
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mControllerHandler = new Handler(mLooper);
        mBandwidthMeter = bandwidthMeter;
    }

    /**
     * Chooses TIMEOUT_WIDEBAND or TIMEOUT_MOBILE from the current connection type reported by
     * NetworkUtils.
     */
    final int getDefaultTimeout() {
        return NetworkUtils.isWidebandConnected(mContext) ? TIMEOUT_WIDEBAND : TIMEOUT_MOBILE;
    }

    /**
     * The handler is cleared before the looper stops, so enque stops posting at once and any task
     * already queued fails its identity check in enque. Both the looper and the thread are quit;
     * the thread is not restarted, so the controller cannot relay events afterwards.
     */
    public void quit() {
        L.l3();
        mControllerHandler = null;
        final Looper looper = mLooper;
        mLooper = null;
        if (looper != null) {
            looper.quit();
        }
        mHandlerThread.quit();
    }

    /**
     * Runs the task on the controller thread. A task whose handler was cleared or replaced before
     * it ran is skipped, so nothing queued before quit executes afterwards.
     */
    final void enque(final Runnable runnable) {
        final Handler handler = mControllerHandler;
        if (handler != null) {
            // skip the task if the controller handler was replaced or cleared meanwhile
            handler.post(() -> {
                if (handler == mControllerHandler) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * The listener receives the new state together with isPlaying(), which is true only for
     * STARTED, computed after the field is written.
     */
    final void setState(final PlaybackState state) {
        L.l3(mPlaybackState, state);
        mPlaybackState = state;
        final PlaybackInfoProvider.OnPlaybackStateChangedListener onPlaybackStateChangedListener = mOnPlaybackStateChangedListener;
        if (onPlaybackStateChangedListener != null) {
            onPlaybackStateChangedListener.onPlaybackStateChanged(state, isPlaying());
        }
    }

    public void setOnVideoWaitListener(VideoWaitTimer.OnVideoWaitListener l) {
        L.l3(l);
        mProxyOnVideoWaitListener = l;
    }

    public void setOnPauseCommandListener(OnPauseCommandListener l) {
        L.l3(l);
        mOnPauseCommandListener = l;
    }

    public void setOnResumeCommandListener(OnResumeCommandListener l) {
        L.l3(l);
        mOnResumeCommandListener = l;
    }

    public void setOnStartSeekingListener(OnStartSeekingListener l) {
        L.l3(l);
        mOnStartSeekingListener = l;
    }

    public void setOnStateChangedListener(OnPlaybackStateChangedListener l) {
        L.l3(l);
        mOnPlaybackStateChangedListener = l;
    }

    public void setOnStartPreparingListener(MediaPlayerProxy.OnStartPreparingListener l) {
        L.l3(l);
        mProxyOnStartPreparingListener = l;
    }

    public void setOnPreparedListener(MediaPlayerProxy.OnPreparedListener l) {
        L.l3(l);
        mProxyOnPreparedListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener l) {
        L.l3(l);
        mProxyOnBufferingUpdateListener = l;
    }

    public void setOnBufferingUpdateListenerForActivity(MediaPlayerProxy.OnBufferingUpdateListener l) {
        L.l3(l);
        mOnBufferingUpdateListenerForActivity = l;
    }

    public void setOnCompletionListener(MediaPlayerProxy.OnCompletionListener l) {
        L.l3(l);
        mProxyOnCompletionListener = l;
    }

    public void setOnErrorListener(final MediaPlayerProxy.OnErrorListener l) {
        L.l3(l);
        mProxyOnErrorListener = l;
    }

    public void setBufferingListener(final MediaPlayerProxy.BufferingListener l) {
        L.l3(l);
        mProxyBufferingListener = l;
    }

    public void setPlaybackListener(final MediaPlayerProxy.PlaybackListener l) {
        L.l3(l);
        mProxyPlaybackListener = l;
    }

    public void setSeekListener(final MediaPlayerProxy.SeekListener l) {
        L.l3(l);
        mProxySeekListener = l;
    }

    /**
     * Convenience overload that takes token before appData and uses the network-based default
     * timeout; it checks the same appData fields that the full overload checks again.
     */
    public void play(final int token, final AppData appData, final String session, final int contentId, @Nullable final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl, final @Nullable String title, final String posterUrl, final String posterBigUrl,
                     final boolean isAdv, final int duration, final int seek, final OnLoadListener loadListener) {
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        play(appData, token, session, contentId, mediaFile, videoUrl, title, posterUrl, posterBigUrl, isAdv, duration,
                seek, getDefaultTimeout(), loadListener);
    }

    /**
     * Entry point for a new playback. It records the load listener, the start position and the
     * timeout before initialize, because the prepare callback and the URL check read those fields.
     * Duration arrives in seconds and is stored times 1000, so 90 becomes 90000.
     */
    public void play(final AppData appData, final int token, final String session, final int contentId, @Nullable final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl, final @Nullable String title, final String posterUrl, final String posterBigUrl,
                     final boolean isAdv, final int duration, final int seek, final int timeout, final OnLoadListener loadListener) {
        L.l3(appData, session, contentId, mediaFile, videoUrl, title, isAdv, duration, seek, timeout);
        Assert.assertFalse("seekTo must not be negative", seek < 0);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        L.d("Url: ", videoUrl.url);
        mOnLoadListenerRef.set(loadListener);
        L.dTag("Back", "seekTo: ", seek);
        mPositionToSeekAfterPrepare = seek;
        mTimeout = timeout;
        initialize(appData, token, session, contentId, mediaFile, videoUrl, title, posterUrl, posterBigUrl, isAdv, 1000 * duration);
    }

    /**
     * Starts playback only from PREPARED, PAUSED or COMPLETED; in any other state it does nothing.
     * For example seek 0 calls start(0) and records 0, while seek -1 calls start() with no
     * position and records 0. The state then becomes STARTED.
     */
    final void playAfterPrepared() {
        L.l3(mPlaybackState);
        switch (mPlaybackState) {
            case PREPARED:
            case PAUSED:
            case COMPLETED:
                final MediaAdapter mediaAdapter = mMediaAdapter;
                Assert.assertFalse("null adapter can't be in prepared,paused,completed state ", mediaAdapter == null);
                if (mediaAdapter != null) {
                    final int startPosInSeconds = mPositionToSeekAfterPrepare;
                    if (startPosInSeconds >= 0) {
                        saveTimePaused(startPosInSeconds);
                        mediaAdapter.start(startPosInSeconds);
                    } else {
                        saveTimePaused(0);
                        mediaAdapter.start();
                    }
                    setState(PlaybackInfoProvider.PlaybackState.STARTED);
                }
                break;
        }
    }

    /**
     * Negative values are clamped to 0 after the assertion, so -1 is stored as 0.
     */
    final void saveTimePaused(final int timePaused) {
        Assert.assertFalse("negative time paused " + timePaused, timePaused < 0);
        mTimePaused = timePaused < 0 ? 0 : timePaused;
    }

    /**
     * Has an effect only while STARTED with an adapter. The position read after pausing becomes
     * both the saved pause time and the restart position, so a later resume or re-prepare
     * continues from there.
     */
    public void pause() {
        L.l3(mPlaybackState);
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mPlaybackState == PlaybackInfoProvider.PlaybackState.STARTED && mediaAdapter != null) {
            mediaAdapter.pause();
            saveTimePaused(mediaAdapter.getCurrentPosition());
            mPositionToSeekAfterPrepare = mTimePaused;
            L.dTag("Back", "Time paused: ", mTimePaused);
            setState(PlaybackInfoProvider.PlaybackState.PAUSED);
            final OnPauseCommandListener onPauseCommandListener = mOnPauseCommandListener;
            if (onPauseCommandListener != null) {
                onPauseCommandListener.onPauseCommand();
            }
        }
    }

    /**
     * From PAUSED the existing adapter restarts at the saved time. From PREPARING, PREPARED,
     * STARTED, STOPPED or IDLE the whole adapter is rebuilt from the saved content fields, which
     * does nothing once deInit has cleared mVideoUrl. COMPLETED and ERROR fall through with no
     * action.
     */
    public void resume() {
        L.l3(mPlaybackState, mVideoUrl, mMediaAdapter);
        final MediaAdapter mediaAdapter = mMediaAdapter;
        L.dTag("Back", "State: ", mPlaybackState, " Time paused: ", mTimePaused, " Video view: ", mediaAdapter);
        switch (mPlaybackState) {
            case PREPARING:
            case PREPARED:
            case STARTED:
            case STOPPED:
            case IDLE:
                // Rebuilding resets the adapter and returns the state to PREPARING;
                // mPositionToSeekAfterPrepare keeps its value, so the new adapter starts at the
                // last recorded position.
                if (mVideoUrl != null) {
                    initialize(mAppData, mToken, mSession, mContentId, mMediaFile, mVideoUrl, mTitle, mPosterUrl, mPosterBigUrl, mIsAdv, mDuration);
                }
                break;
            case PAUSED:
                Assert.assertFalse("null adapter can't be in paused state ", mediaAdapter == null);
                if (mediaAdapter != null) {
                    mPositionToSeekAfterPrepare = mTimePaused;
                    Assert.assertFalse("negative time paused " + mTimePaused, mTimePaused < 0);
                    mediaAdapter.start(mTimePaused >= 0 ? mTimePaused : 0);
                    setState(PlaybackInfoProvider.PlaybackState.STARTED);
                    final OnResumeCommandListener onResumeCommandListener = mOnResumeCommandListener;
                    if (onResumeCommandListener != null) {
                        onResumeCommandListener.onResumeCommand();
                    }
                }
                break;
        }
    }

    /**
     * Accepted only in PREPARED, STARTED, PAUSED or COMPLETED. The start-seeking listener runs
     * only for user seeks and receives the position before the seek, because getCurrentPosition is
     * read before the saved values change. The target becomes the saved pause time and the restart
     * position, so a re-prepare lands at the target too.
     */
    public void seekToMsec(int positionInMSeconds, boolean userSeek) {
        L.l3(positionInMSeconds, userSeek);
        switch (mPlaybackState) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                final MediaAdapter mediaAdapter = mMediaAdapter;
                Assert.assertFalse("null media adapter can't be in prepared, started, paused, completed state", mediaAdapter == null);
                if (mediaAdapter != null) {
                    OnStartSeekingListener onStartSeekingListener = mOnStartSeekingListener;
                    if (onStartSeekingListener != null && userSeek) {
                        onStartSeekingListener.onStartSeeking(getCurrentPosition(), positionInMSeconds);
                    }
                    saveTimePaused(positionInMSeconds);
                    mPositionToSeekAfterPrepare = mTimePaused;
                    mediaAdapter.seekTo(positionInMSeconds);
                }
                break;
        }
    }

    /**
     * Converts a percentage of the duration into a position: the adapter's duration if positive,
     * otherwise the stored mDuration. For example 120000 at 25 percent gives 120000 / 100 * 25 =
     * 30000, which goes through DateUtils.trimMillisToSeconds and then seekToMsec.
     */
    public void seekTo(final float percent, final boolean userSeek) {
        L.l3(percent, userSeek);
        switch (mPlaybackState) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case COMPLETED:
                final MediaAdapter mediaAdapter = mMediaAdapter;
                if (mediaAdapter != null) {
                    int duration = mediaAdapter.getDuration();
                    duration = duration > 0 ? duration : mDuration;
                    final float positionInMSeconds = duration / 100.0F * percent;
                    seekToMsec(DateUtils.trimMillisToSeconds((int) positionInMSeconds), userSeek);
                }
                break;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaybackState == PlaybackInfoProvider.PlaybackState.STARTED;
    }

    /**
     * Asks the adapter only in PAUSED, COMPLETED, STARTED or STOPPED. A negative reading, an
     * exception or any other state falls back to the restart position, clamped so that -1 reports
     * 0.
     */
    @Override
    public int getCurrentPosition() {
        switch (mPlaybackState) {
            case PAUSED:
            case COMPLETED:
            case STARTED:
            case STOPPED:
                try {
                    final MediaAdapter mediaAdapter = mMediaAdapter;
                    if (mediaAdapter != null) {
                        final int positionInSeconds = mediaAdapter.getCurrentPosition();
                        if (positionInSeconds >= 0) {
                            return positionInSeconds;
                        } else {
                            L.l4("player position", mPositionToSeekAfterPrepare);
                        }
                    }
                } catch (Exception t) {
                    L.e(t);
                }
                break;
        }
        L.l4("cant provide correct position", mPositionToSeekAfterPrepare, mPlaybackState);
        return mPositionToSeekAfterPrepare >= 0 ? mPositionToSeekAfterPrepare : 0;
    }

    /**
     * Reports 0 in any state other than PAUSED, COMPLETED, STARTED or STOPPED, and also when the
     * adapter is missing.
     */
    @Override
    public int getDuration() {
        switch (mPlaybackState) {
            case PAUSED:
            case COMPLETED:
            case STARTED:
            case STOPPED:
                final MediaAdapter mediaAdapter = mMediaAdapter;
                Assert.assertFalse("null media adapter in wrong state", mediaAdapter == null);
                return mediaAdapter != null ? mediaAdapter.getDuration() : 0;
        }
        return 0;
    }

    /**
     * The order matters: the fields must be stored before createMediaAdapter, whose headers read
     * mSession, mContentId and mMediaFile rather than its parameters. The old adapter is then
     * reset, a new one is created, and the content is handed over only when the URL string is
     * non-empty. Any exception is caught here, so a failure never reaches the caller.
     */
    private void initialize(final AppData appData, final int token, final String session, final int contentId, @Nullable final MediaFile mediaFile,
                            @NonNull final VideoUrl videoUrl, final @Nullable String title, final String posterUrl, final String posterBigUrl,
                            final boolean isAdv, final int duration) {
        L.l3();
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        try {
            mAppData = appData;
            mToken = token;
            mSession = session;
            mContentId = contentId;
            mMediaFile = mediaFile;
            mVideoUrl = videoUrl;
            mTitle = title;
            mPosterUrl = posterUrl;
            mPosterBigUrl = posterBigUrl;
            mIsAdv = isAdv;
            mDuration = duration;
            L.dTag("Back", "creating player");
            resetMediaAdapter();
            createMediaAdapter(token, contentId, videoUrl, appData);
            if (!TextUtils.isEmpty(videoUrl.url)) {
                initializeInner(videoUrl, token, contentId, mediaFile, title, posterUrl, posterBigUrl);
            }
            setState(PlaybackInfoProvider.PlaybackState.PREPARING);
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * Hands the content to the adapter only when both an adapter and a reload handler exist;
     * without a reload handler nothing is loaded. Both are captured now, and each callback checks
     * that they are still current, so a result arriving after a newer play or a destroy is
     * ignored.
     */
    private void initializeInner(@NonNull final VideoUrl videoUrl, final int token, final int contentId, @Nullable final MediaFile mediaFile,
                                 @Nullable final String title, final String posterUrl, final String posterBigUrl) {
        L.l3(videoUrl, mediaFile);
        final MediaAdapter mediaAdapter = mMediaAdapter;
        final ReloadVideoHandler reloadVideoHandler = mReloadVideoHandler;
        if (mediaAdapter != null && reloadVideoHandler != null) {
            videoUrl.checkIsUrlExpired(mTimeout, new VideoUrl.VideoUrlExpiredCheckListener() {

                @Override
                public void onVideoUrlExpired() {
                    // An expired URL is passed to the reload handler instead of the adapter.
                    if (reloadVideoHandler == mReloadVideoHandler && mediaAdapter == mMediaAdapter) {
                        reloadVideoHandler.handleReleadVideo();
                    }
                }

                @Override
                public void onVideoUrlValid(String videoUrlString) {
                    L.dTag("Back", "Setting video url");
                    if (mediaAdapter == mMediaAdapter) {
                        mediaAdapter.init(new PlayerContentData(mediaFile, videoUrl, token, contentId, title, posterUrl, posterBigUrl));
                    }
                }

                @Override
                public void onHttpErrorCode(int code) {
                    if (mediaAdapter == mMediaAdapter) {
                        // An HTTP failure during the check goes through the normal error path with
                        // what set to 0 and an error built from the status code.
                        onErrorInner(mediaAdapter, 0, PlayerError.getHttpResponsePlayerError(code));
                    }
                }
            });
        }
    }

    @Override
    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Stops the wait timer and the adapter but keeps the adapter instance and its wrappers; an
     * exception from stop is caught so the state still reaches IDLE.
     */
    public void resetMediaAdapter() {
        L.l3();
        stopVideoWaitTimer();
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            try {
                mediaAdapter.stop();
            } catch (Exception t) {
                L.e("Error while player reseting", t);
            }
        }
        setState(PlaybackInfoProvider.PlaybackState.IDLE);
    }

    /**
     * Listeners are cleared before setState(IDLE), so no caller is told about this final state
     * change. The adapter and wait timer are then destroyed and the provider released. After this,
     * play reaches createMediaAdapter with a null provider; the resulting exception is caught
     * there and reported as unsupported content to an error listener that is now null.
     */
    public void destroy() {
        L.l3();
        mReloadVideoHandler = null;
        mProxyBufferingListener = null;
        mProxyPlaybackListener = null;
        mProxyOnCompletionListener = null;
        mProxySeekListener = null;
        mProxyOnErrorListener = null;
        mOnLoadListenerRef.set(null);
        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;
        mProxyOnStartPreparingListener = null;
        mProxyOnBufferingUpdateListener = null;
        mProxyOnPreparedListener = null;
        mOnStartSeekingListener = null;
        mProxyOnVideoWaitListener = null;
        mOnBufferingUpdateListenerForActivity = null;
        mOnPlaybackStateChangedListener = null;

        setState(PlaybackInfoProvider.PlaybackState.IDLE);
        destroyMediaAdapter();
        stopVideoWaitTimer();
        final VideoWaitTimer videoWaitTimer = mVideoWaitTimer;
        mVideoWaitTimer = null;
        if (videoWaitTimer != null) {
            videoWaitTimer.destroy();
        }
        mMediaAdapterProvider = null;
    }

    /**
     * The field is cleared before the adapter is detached and destroyed, and the wrapper fields
     * are cleared afterwards; pending callbacks from this adapter therefore fail their identity
     * checks. The event-error listener is not detached from the adapter, but its wrapper checks
     * mEventListener, which is nulled below.
     */
    private void destroyMediaAdapter() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        mMediaAdapter = null;
        L.l3(mediaAdapter);
        if (mediaAdapter != null) {
            mediaAdapter.setOnBufferingUpdateListener(null);
            mediaAdapter.setOnStartPreparingListener(null);
            mediaAdapter.setOnPreparedListener(null);
            mediaAdapter.setOnCompletionListener(null);
            mediaAdapter.setOnErrorListener(null);
            mediaAdapter.setBufferingListener(null);
            mediaAdapter.setPlaybackListener(null);
            mediaAdapter.setSeekListener(null);
            mediaAdapter.setSurfaceView(null);
            mediaAdapter.destroy();
        }
        mSeekListener = null;
        mPlaybackListener = null;
        mBufferingListener = null;
        mEventListener = null;
        mErrorListener = null;
        mOnCompletionListener = null;
        mOnPreparedListener = null;
        mOnStartPreparingListener = null;
        mOnBufferingUpdateListener = null;
    }

    /**
     * Builds request headers from the stored session, content id, app version and, when a media
     * file is present, its mdrm_asset_id, then replaces any previous adapter with one from the
     * provider's factory chosen by the player settings. Exceptions during creation are caught,
     * which leaves the local reference null.
     */
    private void createMediaAdapter(final int token, final int contentId, final VideoUrl videoUrl, final AppData appData) {
        L.l3(videoUrl);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        MediaAdapter mediaAdapter = null;
        try {
            setState(PlaybackInfoProvider.PlaybackState.IDLE);
            final Map<String, String> headers = new HashMap<>();
            headers.put("app_version", Integer.toString(appData.appVersion));
            headers.put("session", mSession);
            headers.put("content_id", Integer.toString(mContentId));

            if (mMediaFile != null) {
                headers.put("asset", mMediaFile.mdrm_asset_id);
            }
            destroyMediaAdapter();
            mMediaAdapter = mediaAdapter = mMediaAdapterProvider.getFactory(appData.versionInfo.PlayerSettings).getAdapter(mContext, videoUrl,
                    DrmInitializerFactory.getInitializerByType(mContext, appData.appVersion, contentId, videoUrl, mSession, appData.deviceId),
                    headers, mBandwidthMeter);
            L.l4(mMediaAdapter);
            L.d("Created player ", mMediaAdapter, " for url ", videoUrl.url);
        } catch (Exception t) {
            L.e(t);
        }
        // Listeners are attached only if no other adapter took the field in the meantime. Each
        // wrapper is stored in its field at the moment it is attached, so it counts as current for
        // this adapter. The saved surface is reapplied because every adapter is new. A failed
        // creation is reported as unsupported content with no player.
        if (mediaAdapter == mMediaAdapter && mediaAdapter != null) {
            mediaAdapter.setOnBufferingUpdateListener(mOnBufferingUpdateListener = createOnBufferingUpdateListener());
            mediaAdapter.setOnStartPreparingListener(mOnStartPreparingListener = createOnStartPreparingListener());
            mediaAdapter.setOnPreparedListener(mOnPreparedListener = createOnPreparedListener());
            mediaAdapter.setOnCompletionListener(mOnCompletionListener = createOnCompletionListener());
            mediaAdapter.setOnErrorListener(mErrorListener = createOnErrorListener());
            mediaAdapter.setOnEventErrorListener(mEventListener = createOnEventErrorListener());
            mediaAdapter.setBufferingListener(mBufferingListener = createBufferingListener());
            mediaAdapter.setPlaybackListener(mPlaybackListener = createPlaybackListener());
            mediaAdapter.setSeekListener(mSeekListener = createSeekListener());
            mediaAdapter.setSurfaceView(mSurface);
        } else if (mediaAdapter == null) {
            onErrorInner(null, 0, new PlayerError(PlayerError.TYPE_UNSUPPORTED_CONTENT));
        }
    }

    /**
     * Forwards buffering progress on the controller thread to both the caller's listener and the
     * activity listener, in that order.
     */
    @NonNull
    private MediaPlayerProxy.OnBufferingUpdateListener createOnBufferingUpdateListener() {
        return new MediaPlayerProxy.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(final int bufferedPosition, final int percent, final PlaybackSessionController.SessionStage stage, final boolean isPlaying) {
                enque(() -> {
                    if (this == mOnBufferingUpdateListener) {
                        final MediaPlayerProxy.OnBufferingUpdateListener listener1 = mProxyOnBufferingUpdateListener;
                        if (listener1 != null) {
                            listener1.onBufferingUpdate(bufferedPosition, percent, stage, isPlaying);
                        }
                        final MediaPlayerProxy.OnBufferingUpdateListener listener2 = mOnBufferingUpdateListenerForActivity;
                        if (listener2 != null) {
                            listener2.onBufferingUpdate(bufferedPosition, percent, stage, isPlaying);
                        }
                    }
                });
            }
        };
    }

    /**
     * Each new prepare moves the state to PREPARING and restarts the stall watch before the caller
     * is told.
     */
    @NonNull
    private MediaPlayerProxy.OnStartPreparingListener createOnStartPreparingListener() {
        return new MediaPlayerProxy.OnStartPreparingListener() {

            @Override
            public void onStartPreparing(@NonNull final MediaPlayerProxy mediaPlayer, final int token) {
                L.l3();
                enque(() -> {
                    if (this == mOnStartPreparingListener) {
                        setState(PlaybackInfoProvider.PlaybackState.PREPARING);
                        stopVideoWaitTimer();
                        startVideoWaitTimer();
                        final MediaPlayerProxy.OnStartPreparingListener listener = mProxyOnStartPreparingListener;
                        if (listener != null) {
                            listener.onStartPreparing(mediaPlayer, token);
                        }
                    }
                });
            }
        };
    }

    /**
     * On prepare the timer stops and the restart position is saved (a -1 becomes 0). The one-shot
     * load listener fires, and then playback starts according to the state. From PREPARING the
     * state goes through PREPARED to STARTED via playAfterPrepared. PAUSED stays paused. Any other
     * state starts the adapter directly without changing the state. The caller's prepared listener
     * is told last.
     */
    @NonNull
    private MediaPlayerProxy.OnPreparedListener createOnPreparedListener() {
        return new MediaPlayerProxy.OnPreparedListener() {

            @Override
            public void onPrepared(@NonNull final MediaPlayerProxy mp, final int duration) {
                L.l3();
                enque(() -> {
                    if (this == mOnPreparedListener) {
                        stopVideoWaitTimer();
                        saveTimePaused(mPositionToSeekAfterPrepare);
                        final OnLoadListener onLoadListener = mOnLoadListenerRef.getAndSet(null);
                        if (onLoadListener != null) {
                            onLoadListener.onLoad();
                        }
                        final PlaybackState state = mPlaybackState;
                        switch (state) {
                            case PREPARING:
                                setState(PlaybackInfoProvider.PlaybackState.PREPARED);
                                playAfterPrepared();
                                break;
                            case PAUSED:
                                break;
                            default:
                                L.dTag("Back", "Start in IviMediaPlayer onPrepared seekTo: ", mPositionToSeekAfterPrepare);
                                final MediaAdapter mediaAdapter = mMediaAdapter;
                                if (mediaAdapter != null) {
                                    if (mPositionToSeekAfterPrepare >= 0) {
                                        mediaAdapter.start(mPositionToSeekAfterPrepare);
                                    } else {
                                        mediaAdapter.start();
                                    }
                                }
                        }
                        final MediaPlayerProxy.OnPreparedListener onPreparedListener = mProxyOnPreparedListener;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(mp, duration);
                        }
                    }
                });
            }
        };
    }

    /**
     * Completion stops the stall watch before the state becomes COMPLETED and the caller is
     * notified.
     */
    @NonNull
    private MediaPlayerProxy.OnCompletionListener createOnCompletionListener() {
        return new MediaPlayerProxy.OnCompletionListener() {

            @Override
            public void onCompletion(@NonNull final MediaPlayerProxy mediaPlayer, final int token) {
                L.l3();
                enque(() -> {
                    if (this == mOnCompletionListener) {
                        stopVideoWaitTimer();
                        setState(PlaybackInfoProvider.PlaybackState.COMPLETED);
                        final MediaPlayerProxy.OnCompletionListener listener = mProxyOnCompletionListener;
                        if (listener != null) {
                            listener.onCompletion(mediaPlayer, token);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns true at once, before the queued handling runs on the controller thread.
     */
    @NonNull
    private MediaPlayerProxy.OnErrorListener createOnErrorListener() {
        return new MediaPlayerProxy.OnErrorListener() {

            @Override
            public boolean onError(@Nullable final MediaPlayerProxy mediaPlayer, final int what, @NonNull final PlayerError playerError) {
                L.l3(mediaPlayer, what, playerError);
                enque(() -> {
                    if (this == mErrorListener) {
                        onErrorInner(mediaPlayer, what, playerError);
                    }
                });
                return true;
            }
        };
    }

    /**
     * Also called directly on an HTTP status failure and on a failed adapter creation. The order
     * is: stop the timer, release the pending load listener, set ERROR, then reset the adapter,
     * which moves the state on to IDLE, so state listeners see ERROR followed by IDLE before the
     * error listener is called.
     */
    final void onErrorInner(@Nullable final MediaPlayerProxy mediaPlayer, final int what, @NonNull final PlayerError playerError) {
        stopVideoWaitTimer();
        final OnLoadListener onLoadListener = mOnLoadListenerRef.getAndSet(null);
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
        L.e("error ", playerError);
        setState(PlaybackInfoProvider.PlaybackState.ERROR);
        resetMediaAdapter();
        final MediaPlayerProxy.OnErrorListener listener = mProxyOnErrorListener;
        if (listener != null) {
            listener.onError(mediaPlayer, what, playerError);
        }
    }

    /**
     * Unlike the other wrappers this one is not queued: it runs on the thread that reports the
     * event and does nothing unless content data has been stored.
     */
    @NonNull
    private MediaPlayerProxy.OnEventErrorListener createOnEventErrorListener() {
        return new MediaPlayerProxy.OnEventErrorListener() {

            @Override
            public void onEventError(@NonNull final PlayerError playerError, @Nullable final Map<String, String> parameters, @Nullable final String url) {
                if (this == mEventListener && mAppData != null) {
                    // Passes the error, its parameters, the app version, the subsite id and the
                    // URL to DeviceParametersLogger.
                    DeviceParametersLogger.logPlayerErrorToFabric(playerError, parameters, mAppData.appVersion, mAppData.versionInfo.subsite_id, url);
                }
            }
        };
    }

    /**
     * Buffering start and end are only forwarded on the controller thread; they do not change the
     * playback state.
     */
    @NonNull
    private MediaPlayerProxy.BufferingListener createBufferingListener() {
        return new MediaPlayerProxy.BufferingListener() {

            @Override
            public void onBufferingStart(@NonNull final MediaPlayerProxy mediaPlayer, final int token) {
                L.l3(token);
                enque(() -> {
                    if (this == mBufferingListener) {
                        final MediaPlayerProxy.BufferingListener listener = mProxyBufferingListener;
                        if (listener != null) {
                            listener.onBufferingStart(mediaPlayer, token);
                        }
                    }
                });
            }

            @Override
            public void onBufferingEnd(@NonNull final MediaPlayerProxy mediaPlayer, final int token) {
                L.l3(token);
                enque(() -> {
                    if (this == mBufferingListener) {
                        final MediaPlayerProxy.BufferingListener listener = mProxyBufferingListener;
                        if (listener != null) {
                            listener.onBufferingEnd(mediaPlayer, token);
                        }
                    }
                });
            }
        };
    }

    /**
     * The four playback events are forwarded unchanged on the controller thread, each guarded
     * against a replaced adapter; the state field is not touched here.
     */
    @NonNull
    private MediaPlayerProxy.PlaybackListener createPlaybackListener() {
        return new MediaPlayerProxy.PlaybackListener() {

            @Override
            public void onPlay(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position, final int duration) {
                L.l3(position);
                enque(() -> {
                    if (this == mPlaybackListener) {
                        final MediaPlayerProxy.PlaybackListener listener = mProxyPlaybackListener;
                        if (listener != null) {
                            listener.onPlay(mediaPlayer, token, position, duration);
                        }
                    }
                });
            }

            @Override
            public void onPause(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position) {
                L.l3(position);
                enque(() -> {
                    if (this == mPlaybackListener) {
                        final MediaPlayerProxy.PlaybackListener listener = mProxyPlaybackListener;
                        if (listener != null) {
                            listener.onPause(mediaPlayer, token, position);
                        }
                    }
                });
            }

            @Override
            public void onResume(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position) {
                L.l3(position);
                enque(() -> {
                    if (this == mPlaybackListener) {
                        final MediaPlayerProxy.PlaybackListener listener = mProxyPlaybackListener;
                        if (listener != null) {
                            listener.onResume(mediaPlayer, token, position);
                        }
                    }
                });
            }

            @Override
            public void onStop(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position, final boolean isEof) {
                L.l3(position, isEof);
                enque(() -> {
                    if (this == mPlaybackListener) {
                        final MediaPlayerProxy.PlaybackListener listener = mProxyPlaybackListener;
                        if (listener != null) {
                            listener.onStop(mediaPlayer, token, position, isEof);
                        }
                    }
                });
            }
        };
    }

    /**
     * Seek start and completion are forwarded unchanged; the saved positions were already updated
     * when the seek was requested in seekToMsec.
     */
    @NonNull
    private MediaPlayerProxy.SeekListener createSeekListener() {
        return new MediaPlayerProxy.SeekListener() {

            @Override
            public void onSeekStart(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position) {
                L.l3(position);
                enque(() -> {
                    if (this == mSeekListener) {
                        final MediaPlayerProxy.SeekListener listener = mProxySeekListener;
                        if (listener != null) {
                            listener.onSeekStart(mediaPlayer, token, position);
                        }
                    }
                });
            }

            @Override
            public void onSeekComplete(@NonNull final MediaPlayerProxy mediaPlayer, final int token, final int position) {
                L.l3(position);
                enque(() -> {
                    if (this == mSeekListener) {
                        final MediaPlayerProxy.SeekListener listener = mProxySeekListener;
                        if (listener != null) {
                            listener.onSeekComplete(mediaPlayer, token, position);
                        }
                    }
                });
            }
        };
    }

    /**
     * Replaces any running timer with a new one bound to the current adapter and a fresh wrapper.
     * With no adapter no timer is created and mVideoWaitTimer stays null.
     */
    final void startVideoWaitTimer() {
        L.l3();
        stopVideoWaitTimer();
        mVideoWaitTimer = null;
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mOnVideoWaitListener = createOnVideoWaitListener();
            final VideoWaitTimer videoWaitTimer = new VideoWaitTimer(mediaAdapter, mOnVideoWaitListener);
            videoWaitTimer.startVideoWaitTimer();
            mVideoWaitTimer = videoWaitTimer;
        }
    }

    /**
     * Relays stall and playing reports from the timer created with this wrapper; once
     * stopVideoWaitTimer nulls the field, both kinds are dropped.
     */
    @NonNull
    private VideoWaitTimer.OnVideoWaitListener createOnVideoWaitListener() {
        return new VideoWaitTimer.OnVideoWaitListener() {

            @Override
            public void onVideoStuck() {
                L.l3();
                enque(() -> {
                    if (this == mOnVideoWaitListener) {
                        final VideoWaitTimer.OnVideoWaitListener listener = mProxyOnVideoWaitListener;
                        if (listener != null) {
                            listener.onVideoStuck();
                        }
                        // The counter goes up even when no caller listener is set.
                        countOfDecreases ++;
                    }
                });
            }

            @Override
            public void onVideoPlaying() {
                L.l3();
                enque(() -> {
                    if (this == mOnVideoWaitListener) {
                        final VideoWaitTimer.OnVideoWaitListener listener = mProxyOnVideoWaitListener;
                        if (listener != null) {
                            listener.onVideoPlaying();
                        }
                    }
                });
            }

        };
    }

    /**
     * Stops the timer but keeps the instance, which destroy later destroys; clearing the wrapper
     * field is what makes reports still queued from this timer ignored.
     */
    final void stopVideoWaitTimer() {
        L.l3();
        final VideoWaitTimer videoWaitTimer = mVideoWaitTimer;
        if (videoWaitTimer != null) {
            videoWaitTimer.stopVideoWaitTimer();
        }
        mOnVideoWaitListener = null;
    }

    /**
     * Kept even when there is no adapter so that the next adapter created gets the same surface.
     */
    public void setSurface(SurfaceView surface) {
        L.l3(surface);
        mSurface = surface;
        final MediaAdapter mediaAdapther = mMediaAdapter;
        if (mediaAdapther != null) {
            mediaAdapther.setSurfaceView(mSurface);
        }
    }

    /**
     * Forgets the current content so that resume no longer rebuilds playback. The restart position
     * becomes 0, not -1, so the next prepare without a new play starts at position 0. Listeners,
     * the adapter and the state are left untouched.
     */
    public void deInit() {
        L.l3();
        mSession = null;
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mTitle = null;
        mIsAdv = false;
        mDuration = 0;
        mPositionToSeekAfterPrepare = 0;
        saveTimePaused(0);
        mAppData = null;
        mPosterUrl = null;
        mPosterBigUrl = null;
    }

    /**
     * Without an adapter, remoteness depends on whether RemoteDeviceController reports a connected
     * device.
     */
    @Override
    public boolean isRemote() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            return mediaAdapter.isRemote();
        } else {
            return RemoteDeviceController.INSTANCE.hasConnectedDevice();
        }
    }

    public interface OnStartSeekingListener {
        void onStartSeeking(int fromPosition, int toPosition);
    }

    /**
     * onLoad is delivered at most once per play call, either when the adapter has prepared or when
     * an error is handled first.
     */
    public interface OnLoadListener {
        void onLoad();

        void onLoadStarted();
    }

    public interface OnPauseCommandListener {
        void onPauseCommand();
    }

    public interface OnResumeCommandListener {
        void onResumeCommand();
    }

    public void setReloadVideoHandler(ReloadVideoHandler reloadVideoHandler) {
        L.l3(reloadVideoHandler);
        mReloadVideoHandler = reloadVideoHandler;
    }

    /**
     * Invoked when the URL check reports that the current video URL has expired, and only if this
     * handler and the adapter are still current.
     */
    public interface ReloadVideoHandler {
        void handleReleadVideo();
    }

    /**
     * False whenever there is no adapter, since instanceof fails on null.
     */
    public boolean isNativeMediaPlayer() {
        return mMediaAdapter instanceof MediaPlayerAdapter;
    }
}
