/*
 * Runs one playback session of a video. It creates ad blocks for preroll, midrolls, pauserolls and
 * postroll, switches the player between ad stages and content, and turns player callbacks and
 * ticks into buffering, watch-time and finish statistics. Most public entry points and callbacks
 * hand their work to enque, which runs it on a private HandlerThread, so most state changes happen
 * on that one thread. Content starts through startInner, which either runs the preroll first or
 * goes straight to playContentInner and playInner. A finished ad block comes back through
 * onFinishBlock and finishBlockInner, which resume content or end the watch. A controller listener
 * and a PlaybackWatcher must be set before start: isDestroyed treats a null controller listener as
 * destroyed, and startInner does nothing without a watcher.
 */
package ru.valvonex.player.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.URLUtil;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.groot.GrootPlayerData;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.AdvBlock;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.adv.RpcAdvContextFactory;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.player.vigo.VigoManager;
import ru.valvonex.player.vigo.VigoPlaybackSession;
import ru.valvonex.statistics.IVideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.StopWatch;
import ru.valvonex.tools.Ticker;
import ru.valvonex.utils.Assert;

/**
 * Implements the callback interfaces of the ad blocks, the media adapter, the playback state
 * provider, the ticker and the splash controller, so all of them report back to this one object.
 * Almost every callback re-posts its work through enque, so it runs on the session thread.
 */
public class PlaybackSessionController
        implements AdvBlock.AdvBlockListener,
        AdvProblemContext.AdvErrorListener,
        PlaybackInfoProvider.OnPlaybackStateChangedListener,
        Ticker.OnTickListener,
        MediaAdapterController.OnLoadListener,
        PlayerSplashController.OnSplashListener {

    /**
     * A public mutable map filled with one entry through an anonymous HashMap subclass.
     * sendGrootPrerollStarted sends it with every preroll-started event.
     */
    public static final Map<String, Object> GROOT_PLAYER_EVENT_PARAMS = new HashMap<String, Object>() {
        {
            put("page", "player");
        }
    };
    /**
     * The time in milliseconds after the last recorded error when contentStageTick resets
     * mPlayAttemptCount and mLastErrorTime. The reset only happens while content is past second 0.
     */
    private static final long TIME_TO_FORGET_ERROR = 60000;

    /**
     * NONE is the stage before anything plays, and also the gap that pauseContentAndStartAdvBlock
     * creates between releasing content and the ad block reporting onStartAdv. NONE is neither an
     * ad stage nor the content stage.
     */
    public enum SessionStage {
        NONE,
        PREROLL,
        PAUSEROLL,
        MIDROLL,
        POSTROLL,
        CONTENT;

        /**
         * True for the four ad stages. Getters such as getAdvBlock and getCurrentAdv use it to
         * hide the current block outside ads.
         */
        public boolean isAdvStage() {
            switch (this) {
                case PREROLL:
                case MIDROLL:
                case POSTROLL:
                case PAUSEROLL:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Only CONTENT counts, so NONE fails both this check and isAdvStage.
         */
        public boolean isContentStage() {
            return this == CONTENT;
        }
    }

    /**
     * These are the session's outbound notifications. Apart from onSeek, each is invoked from code
     * that runs through enque or from the session thread. After destroy, or before it is set, the
     * listener is null and isDestroyed reports true.
     */
    public interface ControllerListener {
        void onLoad(SessionStage stage);

        void showSplashOnStartContent();

        void onSessionStageChanged(SessionStage sessionStage, Adv adv);

        void onFinish();

        /**
         * currentPosition is the tick time in milliseconds as passed to onTick, and duration is
         * the media adapter's duration. endScreenTime is the result of needShowEndScreen for that
         * tick.
         */
        void onTick(int currentPosition, int duration, SessionStage sessionStage, boolean endScreenTime);

        void onSeek(int currentPosition, int contentDuration);
    }

    /**
     * Set through setMediaPlayerErrorListener, which also hands it to the preroll, the postroll
     * and each midroll block.
     */
    public interface MediaPlayerErrorListener {
        void onMediaPlayerError(PlayerError error);
    }

    /**
     * Stored in mReloadErrorListener and cleared by destroy.
     */
    public interface ReloadErrorListener {
        <T extends MediaFormat> void onVideoReloadFailed(int watchId
                , VersionInfo versionInfo
                , PlayerError playerError
                , MediaFormat playingFormat);
    }

    /**
     * Receives each ad end that an ad block reports through onEndAdv, delivered on the session
     * thread.
     */
    public interface OnAdvEndedListener {
        void onAdvEnded(Adv adv);
    }

    /**
     * Called from play after each content play request, with whether the media adapter reports
     * remote playback.
     */
    public interface OnPlaybackStartedListener {
        void onPlaybackStarted(boolean isRemotePlaybackStarted);
    }

    /**
     * Keyed by SessionStage ordinal. NONE and CONTENT have no entry, so get returns the default
     * null for them. The POSTROLL stage maps to POSTROLL_PAUSE, so cancelAdvs during a postroll
     * resumes content rather than ending the watch.
     */
    private static final SparseArray<AdvBlockType> STAGE_TO_BLOCK_TYPE_MAP = new SparseArray<AdvBlockType>() {{
        put(SessionStage.PREROLL.ordinal(), AdvBlockType.PREROLL);
        put(SessionStage.MIDROLL.ordinal(), AdvBlockType.MIDROLL);
        put(SessionStage.PAUSEROLL.ordinal(), AdvBlockType.PAUSEROLL);
        put(SessionStage.POSTROLL.ordinal(), AdvBlockType.POSTROLL_PAUSE);
    }};
    /**
     * Keyed by AdvBlockType ordinal. POSTROLL_PAUSE and POSTROLL both map to the POSTROLL stage.
     * onStartAdv keeps the current stage for any type that has no entry here.
     */
    private static final SparseArray<SessionStage> BLOCK_TYPE_TO_STAGE_MAP = new SparseArray<SessionStage>() {{
        put(AdvBlockType.PREROLL.ordinal(), SessionStage.PREROLL);
        put(AdvBlockType.MIDROLL.ordinal(), SessionStage.MIDROLL);
        put(AdvBlockType.PAUSEROLL.ordinal(), SessionStage.PAUSEROLL);
        put(AdvBlockType.POSTROLL_PAUSE.ordinal(), SessionStage.POSTROLL);
        put(AdvBlockType.POSTROLL.ordinal(), SessionStage.POSTROLL);
    }};

    final Context mContext;

    final AppData mAppData;
    private final ContentSettingsController mContentSettingsController;

    final MediaAdapterController mMediaPlayer;

    private final TimedTextController mTimedTextController;

    final VideoFull mVideoFull;
    final Video mVideo;
    final RpcContext mRpcContext;
    final IVideoStatistics mStatistics;

    /**
     * Written only by setStage. Read from other threads through getters, so it is volatile.
     */
    volatile SessionStage mSessionStage = SessionStage.NONE;
    /**
     * Null until the first setStage call, then Adv.AdvType.NONE whenever no ad is given.
     * isPreparing checks for null before switching on it.
     */
    private volatile Adv.AdvType mAdvType = null;
    volatile boolean mIsPaused = false;
    /**
     * Incremented each time content is played anew, whether directly from startInner or after the
     * preroll, and passed to mMediaPlayer.play. isVigoAvailable accepts only a token equal to the
     * current one, so requests tied to an earlier play fail that check.
     */
    volatile int mToken = 0;
    /**
     * Set by setSuspended and cleared by resumeInner(). isPlayingContent reports false while it is
     * set.
     */
    boolean mIsSuspended = false;

    /**
     * The content position in whole seconds. setContentPosition keeps it updated from ticks,
     * pauses and stops, and playInner overwrites it directly. Content is replayed from this second
     * after ad blocks.
     */
    volatile int mCurrentPlayingSec = 0;
    /**
     * Updated only when the position moves forward by exactly one second, so after a jump it still
     * holds the last second reached by steady play.
     */
    volatile int mContentPositionBeforeSeek = 0;
    /**
     * Starts as the constructor's continueWatching flag. playContentInner uses it once to show the
     * splash and then clears it, and pauseContentAndStartAdvBlock clears it before any mid-content
     * ad.
     */
    private volatile boolean mContinueWatch = false;

    /**
     * The block being played or about to play. playContentInner sets it to null and
     * pauseContentAndStartAdvBlock and startInner set it. Getters expose it only during ad stages.
     */
    private AdvBlock mCurrentAdvBlock = null;
    /**
     * The last block type seen by onStartAdv. It stops repeated preroll-started events for the
     * same block and is reset in finishBlockInner.
     */
    private AdvBlockType mCurrentAdvBlockType = null;

    /**
     * Null when the session was built without ads, and after cancelAdvs.
     */
    private volatile AdvBlock mPreroll;
    /**
     * One block per entry of mVideoFull.midroll, at the same index, so contentStageTick can pair
     * midroll second i with block i.
     */
    private volatile AdvBlock[] mMidrolls;
    /**
     * Sized by max_pauserolls.
     */
    volatile AdvBlock[] mPauserolls;
    /**
     * Created with type POSTROLL. contentStageTick switches it to POSTROLL_PAUSE before starting
     * it at the credits second.
     */
    volatile AdvBlock mPostroll;
    volatile int mCurrentPauseroll = 0;

    /**
     * Set once by onWatchEnd. After that, resumeInner only re-fires onFinish.
     */
    private volatile boolean mIsFinished = false;

    /**
     * Reset to 0 on every content play and after TIME_TO_FORGET_ERROR without errors.
     */
    volatile int mPlayAttemptCount = 0;

    /**
     * Set by isComplete and cleared by play. isPlaybackCompleteWithError returns it.
     */
    private volatile boolean mIsPlaybackCompletedBeforeEnd = false;

    /**
     * Captured when suspending, so that unsuspending restores a paused content session to paused
     * rather than playing.
     */
    private boolean mWasPausedBeforeSuspend = false;
    /**
     * Wall-clock milliseconds of the last error, or -1 when none is tracked.
     */
    long mLastErrorTime = -1;

    /**
     * Measures watched content time in milliseconds. It is paused for ads, pauses, stops and
     * buffering, and started again when buffering ends or content resumes. correctStopWatch keeps
     * it aligned with the player position minus mStartPositionDelta and mSeekPositionDelta.
     */
    final StopWatch mStopWatch = new StopWatch();

    /**
     * Created lazily by getVigoPlaybackSession and cleared by stopVigoPlaybackSession.
     */
    volatile VigoPlaybackSession mVigoPlaybackSession = null;

    private volatile VideoWaitTimer.OnVideoWaitListener mOnVideoWaitListener;
    volatile MediaPlayerProxy.PlaybackListener mProxyPlaybackListener;
    volatile MediaPlayerProxy.PlaybackListener mPlaybackListener = null;
    volatile ControllerListener mControllerListener = null;
    private volatile OnPlaybackStartedListener mOnPlaybackStartedListener = null;
    volatile ReloadErrorListener mReloadErrorListener = null;
    volatile MediaPlayerErrorListener mMediaPlayerErrorListener = null;

    /**
     * Stored only when a start call passes new URLs (needSaveUrls). Replays after ads and resumes
     * reuse the stored values.
     */
    VideoUrl mVideoUrl;
    SubtitlesFile mSubtitlesFile;
    MediaFile mMediaFile;
    /**
     * The second at which the latest playInner started. isComplete uses it to tell a start near
     * the end from a stop before the end.
     */
    int mStartSeekToTime;

    private final String mTitle;
    private final String mPosterBigUrl;
    private final String mPosterUrl;

    /**
     * The content position in milliseconds where playback was last stopped or paused, or -1 when
     * none. Only written during the content stage, and consumed and reset by playContentInner.
     */
    private int mPositionStopped = -1;
    /**
     * The millisecond offset that correctStopWatch subtracts from the player position to get
     * watched time. playContentInner sets it from the start time and the stopped position.
     */
    int mStartPositionDelta = 0;
    /**
     * The player position in milliseconds when the current buffering interval began, or -1 when
     * none is open. onTick uses it to measure how far playback moved during buffering.
     */
    private long mPositionOnStartBuffering = -1;
    /**
     * Accumulates the position gaps of 3 seconds or more that correctStopWatch could not fold into
     * the stopwatch.
     */
    int mSeekPositionDelta = 0;

    private volatile OnAdvEndedListener mOnAdvEndedListener = null;

    /**
     * Started in the constructor and quit by destroy. enque and destroy both stop working once
     * these two fields are null.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * True from playInner until endBufferingInner reports the startup loading time, or until stop
     * clears it.
     */
    private volatile boolean mWaitingForStart = false;
    /**
     * Set when the player reports PREPARED during content while the session waits for start.
     * onSplashHid checks it so the buffering clock is restarted only before preparation.
     */
    private volatile boolean mStarted = false;
    /**
     * Set when the user starts a seek, so the next end of buffering is reported as seek buffering
     * rather than plain buffering.
     */
    private volatile boolean mWaitingForSeek = false;

    volatile PlaybackWatcher mPlaybackWatcher = null;

    /**
     * A positive value makes the session a trailer. Trailers play under this id, skip ad ticks,
     * subtitles ticks and statistics ticks, and are excluded from isVigoAvailable.
     */
    private volatile int mTrailerId;

    /**
     * Builds the ad blocks and stores the dependencies. It seeds the content position from
     * startTime and starts the session thread, so destroy must be called to quit that thread.
     * Every ad block shares one owner object and gets this controller as its listener.
     */
    public PlaybackSessionController(final Context context,
                                     final AppData appData,
                                     final ContentSettingsController contentSettingsController,
                                     final MediaAdapterController mediaPlayer,
                                     final TimedTextController timedTextController,
                                     final VideoFull videoFull,
                                     final Video video,
                                     final RpcContext rpcContext,
                                     final IVideoStatistics statistics,
                                     final int startTime,
                                     final boolean continueWatching,
                                     final boolean hasAdv,
                                     final RpcAdvContextFactory rpcAdvContextFactory,
                                     final IAdvDatabase.Factory advDatabaseFactory,
                                     final int trailerId,
                                     final String title,
                                     final String posterUrl,
                                     final String posterBigUrl) {
        // appData, its versionInfo and its PlayerSettings must be present. Only the checks through
        // Assert guard this, and what Assert does on failure is not shown here.
        L.l2(appData, videoFull, video, startTime, continueWatching, hasAdv);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        mContext = context;
        mAppData = appData;
        mContentSettingsController = contentSettingsController;
        mMediaPlayer = mediaPlayer;
        mTimedTextController = timedTextController;
        mVideoFull = videoFull;
        mVideo = video;
        mRpcContext = rpcContext;
        mStatistics = statistics;

        if (mVideo != null) {
            DeviceParametersLogger.INSTANCE.setLastContentId(String.valueOf(mVideo.id));
        }
        // mRpcContext is dereferenced here without a check, so a null rpcContext fails at this
        // point.
        DeviceParametersLogger.INSTANCE.setWatchId(String.valueOf(mRpcContext.watchid));

        // When hasAdv is false, all block fields stay null, and every later ad path skips null
        // blocks.
        if (hasAdv) {
            // A single owner instance is passed to every block of this session.
            final Object owner = new Object();
            mPreroll = new AdvBlock(mContext, appData, owner, contentSettingsController,
                    mediaPlayer, videoFull, video.id, AdvBlockType.PREROLL, rpcContext, statistics,
                    rpcAdvContextFactory, advDatabaseFactory, this);
            // One block per midroll second. contentStageTick relies on index i matching
            // videoFull.midroll[i].
            if (videoFull.midroll != null) {
                mMidrolls = new AdvBlock[videoFull.midroll.length];
                for (int i = 0; i < videoFull.midroll.length; ++i) {
                    mMidrolls[i] = new AdvBlock(mContext, appData, owner,
                            contentSettingsController, mediaPlayer, videoFull, video.id, AdvBlockType.MIDROLL,
                            rpcContext, statistics, rpcAdvContextFactory, advDatabaseFactory, this);
                }
            }
            // Pauseroll blocks are created only when max_pauserolls is positive.
            if (videoFull.max_pauserolls > 0) {
                mPauserolls = new AdvBlock[videoFull.max_pauserolls];
                for (int i = 0; i < videoFull.max_pauserolls; ++i) {
                    mPauserolls[i] = new AdvBlock(mContext, appData, owner,
                            contentSettingsController, mediaPlayer, videoFull, video.id,
                            AdvBlockType.PAUSEROLL, rpcContext, statistics, rpcAdvContextFactory, advDatabaseFactory, this);
                }
            }
            mPostroll = new AdvBlock(mContext, appData, owner,
                    contentSettingsController, mediaPlayer, videoFull, video.id, AdvBlockType.POSTROLL,
                    rpcContext, statistics, rpcAdvContextFactory, advDatabaseFactory, this);
        }
        L.dTag("Back", "Start time: ", startTime);
        // mCurrentPlayingSec starts at 0, so a startTime of 1 would also be recorded as the
        // position before a seek. Any other value only sets the current second.
        setContentPosition(startTime);
        mContinueWatch = continueWatching;
        mCurrentPauseroll = 0;
        mTrailerId = trailerId;
        mTitle = title;
        mPosterUrl = posterUrl;
        mPosterBigUrl = posterBigUrl;
        // Every task passed to enque runs on this looper. It is named after the class and quit in
        // destroy.
        mHandlerThread = new HandlerThread(getClass().getName());
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Tears the session down on the session thread: inline when already there, otherwise posted. A
     * second call, once mHandler is null, returns at once. The looper is quit before the rest of
     * the cleanup runs, so tasks still queued behind it never execute. Clearing
     * mControllerListener makes isDestroyed true, so tasks that were already posted and run later
     * skip their bodies.
     */
    public void destroy() {
        L.l2();
        final Runnable cleanup = () -> {
            // The fields are nulled first, so any enque call made during or after the cleanup
            // returns without running.
            final HandlerThread handlerThread = mHandlerThread;
            mHandlerThread = null;
            mHandler = null;
            if (handlerThread != null) {
                handlerThread.quit();
            }
            // Detaches the MRAID player from every block before the blocks are stopped and
            // destroyed.
            setMraidPlayer(null);
            mControllerListener = null;
            mOnAdvEndedListener = null;
            mReloadErrorListener = null;
            mPlaybackListener = null;
            mMediaPlayerErrorListener = null;
            mOnPlaybackStartedListener = null;
            final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
            mPlaybackWatcher = null;
            if (playbackWatcher != null) {
                playbackWatcher.stop();
            }
            // Only the controller's listener fields are dropped here. The media adapter is not
            // reset in this path.
            deInitListeners();
            // Stopping clears each block's finish listener first, so blocks destroyed next cannot
            // call onFinishBlock on this controller.
            stopAdvs();
            final AdvBlock preroll = mPreroll;
            if (preroll != null) {
                preroll.setMediaPlayerErrorListener(null);
            }
            final AdvBlock postroll = mPostroll;
            if (postroll != null) {
                postroll.setMediaPlayerErrorListener(null);
            }
            final AdvBlock[] midrolls = mMidrolls;
            if (midrolls != null) {
                final int size = midrolls.length;
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        midrolls[i].setMediaPlayerErrorListener(null);
                    }
                }
            }
            destroyAdvs();
            // Flushes queued statistics events while mStatistics is still reachable.
            mStatistics.sendEnquedEvents();
            // With no second given, the session is stopped with session.stop() and no position.
            stopVigoPlaybackSession();
        };
        final Handler handler = mHandler;
        final HandlerThread sessionThread = mHandlerThread;
        // When the thread is already gone, the session was destroyed earlier and there is nothing
        // left to clean up.
        if (handler == null || sessionThread == null) {
            return;
        }
        if (Thread.currentThread().getId() == sessionThread.getThreadId()) {
            cleanup.run();
        } else {
            handler.post(cleanup);
        }
    }

    /**
     * Only nulls the fields that initListeners filled, apart from mProxyPlaybackListener. Nothing
     * is unregistered from mMediaPlayer here. stop pairs this with resetMediaAdapter and deInit.
     */
    private void deInitListeners() {
        mOnVideoWaitListener = null;
        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;
        mOnStartSeekingListener = null;
        mOnStartPreparingListener = null;
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mBufferingListener = null;
        mSeekListener = null;
    }

    /**
     * Inline calls skip both the isDestroyed check and the timing. Posted tasks run later only
     * while a controller listener is set. If the session has no handler or thread, the runnable is
     * dropped silently.
     */
    public void enque(final Runnable runnable) {
        final Handler handler = mHandler;
        final HandlerThread handlerThread = mHandlerThread;
        if (handler == null || handlerThread == null) {
            return;
        }
        final Thread thread = Thread.currentThread();
        // already on the session thread: run inline, otherwise post and report slow tasks with the caller frame
        if (thread.getId() == handlerThread.getThreadId()) {
            runnable.run();
        } else {
            // The stack is captured on the calling thread before posting, because inside the
            // posted task only the looper's own frames would be visible.
            final StackTraceElement[] elements = thread.getStackTrace();
            // Index 3 is taken as the frame of enque's caller. It is used only to label the
            // slow-task message.
            final StackTraceElement element = elements[3];
            handler.post(() -> {
                // Checked when the task runs, not when it is posted, so work queued before destroy
                // is skipped.
                if (!isDestroyed()) {
                    final long start = System.currentTimeMillis();
                    runnable.run();
                    final long end = System.currentTimeMillis();
                    final long diff = end - start;
                    // Anything over one second is logged as, for example,
                    // "start(PlaybackSessionController.java:962) very slow! 1500", and the message
                    // is passed to Assert.assertFalse with a true condition.
                    if (diff > 1000) {
                        final String message = element.getMethodName() + '('
                                + L.getClassName(element) + ".java:"
                                + element.getLineNumber() + ") " + "very slow! " + diff;
                        Log.d("iviplayer", message);
                        Assert.assertFalse("very slow, consider optimization, "
                                + message, true);
                    }
                }
            });
        }
    }

    /**
     * Ignores repeats of the current second, so ticks arriving several times a second change
     * nothing.
     */
    private void setContentPosition(final int time) {
        if (mCurrentPlayingSec != time) {
            L.l8("save curr", time);
            // Example: at second 41, a tick for 42 stores 42 as the position before a seek. A jump
            // from 42 to 120 stores only 120 as current and leaves the saved value at 42.
            if (time == mCurrentPlayingSec + 1) {
                L.l8("save content position before seek: ", time);
                mContentPositionBeforeSeek = time;
            } else {
                L.l5("dont save position: ", time, mCurrentPlayingSec, mContentPositionBeforeSeek);
            }
            mCurrentPlayingSec = time;
        }
    }

    /**
     * Trailer ids are positive, and 0 or less means regular content.
     */
    private boolean isTrailer() {
        return mTrailerId > 0;
    }

    /**
     * Reaches every block type, pauserolls included. destroy calls it with null to detach the
     * player.
     */
    public void setMraidPlayer(final MraidPlayer mraidPlayer) {
        L.l2(mraidPlayer);
        final AdvBlock preroll = mPreroll;
        if (preroll != null) {
            preroll.setMraidPlayer(mraidPlayer);
        }
        final AdvBlock[] midrolls = mMidrolls;
        if (midrolls != null) {
            setMraidPlayer(mraidPlayer, midrolls);
        }
        final AdvBlock[] pauserolls = mPauserolls;
        if (pauserolls != null) {
            setMraidPlayer(mraidPlayer, pauserolls);
        }
        final AdvBlock postroll = mPostroll;
        if (postroll != null) {
            postroll.setMraidPlayer(mraidPlayer);
        }
    }

    /**
     * There is no separate flag. The session counts as destroyed whenever no controller listener
     * is set, which includes the time before setControllerListener is first called. Posted tasks
     * and setStage do nothing in that state.
     */
    final boolean isDestroyed() {
        return mControllerListener == null;
    }

    public void setControllerListener(final ControllerListener controllerListener) {
        L.l2(controllerListener);
        mControllerListener = controllerListener;
    }

    public void setPlaybackListener(final MediaPlayerProxy.PlaybackListener listener) {
        L.l2(listener);
        mPlaybackListener = listener;
    }

    public void setOnPlaybackStartedListener(final OnPlaybackStartedListener listener) {
        L.l2(listener);
        mOnPlaybackStartedListener = listener;
    }

    /**
     * The listener is stored and also forwarded to the preroll, the postroll and each midroll
     * block.
     */
    public void setMediaPlayerErrorListener(final MediaPlayerErrorListener mediaPlayerErrorListener) {
        L.l2(mediaPlayerErrorListener);
        mMediaPlayerErrorListener = mediaPlayerErrorListener;
        final AdvBlock preroll = mPreroll;
        if (preroll != null) {
            preroll.setMediaPlayerErrorListener(mediaPlayerErrorListener);
        }
        final AdvBlock postroll = mPostroll;
        if (postroll != null) {
            postroll.setMediaPlayerErrorListener(mediaPlayerErrorListener);
        }
        final AdvBlock[] midrolls = mMidrolls;
        if (midrolls != null) {
            final int size = midrolls.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    midrolls[i].setMediaPlayerErrorListener(mediaPlayerErrorListener);
                }
            }
        }
    }

    public void setReloadErrorListener(final ReloadErrorListener reloadErrorListener) {
        L.l2(reloadErrorListener);
        mReloadErrorListener = reloadErrorListener;
    }

    /**
     * Shared with every block that exists at call time. Blocks created later are not covered, and
     * all blocks are created in the constructor. startInner and resumeInner() do nothing until a
     * watcher is set.
     */
    public void setPlaybackWatcher(final PlaybackWatcher playbackWatcher) {
        L.l2(playbackWatcher);
        mPlaybackWatcher = playbackWatcher;
        setAdvPlaybackWatcher(playbackWatcher, mPauserolls);
        setAdvPlaybackWatcher(playbackWatcher, mMidrolls);
        setAdvPlaybackWatcher(playbackWatcher, mPostroll);
        setAdvPlaybackWatcher(playbackWatcher, mPreroll);
    }

    /**
     * Null arrays are allowed. Each element goes through the single-block overload, which skips
     * null entries.
     */
    private static void setAdvPlaybackWatcher(final PlaybackWatcher playbackWatcher, final AdvBlock[] blocks) {
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                setAdvPlaybackWatcher(playbackWatcher, blocks[i]);
            }
        }
    }

    private static void setAdvPlaybackWatcher(final PlaybackWatcher playbackWatcher, final AdvBlock block) {
        if (block != null) {
            block.setPlaybackWatcher(playbackWatcher);
        }
    }

    /**
     * Null arrays and null entries are skipped.
     */
    private static void setMraidPlayer(final MraidPlayer player, final AdvBlock[] blocks) {
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    blocks[i].setMraidPlayer(player);
                }
            }
        }
    }

    public void setOnAdvEndedListener(final OnAdvEndedListener listener) {
        L.l2(listener);
        mOnAdvEndedListener = listener;
    }

    /**
     * Re-posted so that mOnAdvEndedListener is always invoked on the session thread, whichever
     * thread the block used.
     */
    @Override
    public void onEndAdv(final Adv adv, final AdvBlock advBlock) {
        L.l2(adv);
        enque(() -> {
            if (mOnAdvEndedListener != null) {
                mOnAdvEndedListener.onAdvEnded(adv);
            }
        });
    }

    public int getContentId() {
        return mVideo.id;
    }

    public VideoUrl getVideoUrl() {
        return mVideoUrl;
    }

    public SubtitlesFile getSubtitlesFile() {
        return mSubtitlesFile;
    }

    public int getContentPosition() {
        return mCurrentPlayingSec;
    }

    /**
     * Opens a buffering interval. consumeBufferingTime closes it, and while it is open,
     * isBufferingTimeConsumed reports false.
     */
    final void setStartBufferingTime() {
        mStartBufferingTime = System.currentTimeMillis();
        L.l3("set start buffering time", mStartBufferingTime);
    }

    /**
     * Reports one closed buffering interval under one of three kinds. The kind is startup loading
     * if the session was waiting for start, seek buffering if it was waiting for a seek, and
     * otherwise plain rebuffering. Both wait flags are cleared only in the first two cases.
     */
    private void endBufferingInner(final int contentPosition, final int watchTime,
                                   final long buffering) {
        L.l2();
        // Rounded up to whole seconds: 1200 ms gives 2 and 0 ms gives 0, while a small negative
        // value such as -100 ms also gives 0.
        final int duration = (int) Math.ceil(buffering / 1000d);
        L.dTag("Buffering", "Duration: " + duration);
        L.dTag("Buffering", "Waiting for ", mWaitingForSeek ? "seek" : "buffering stopWatch: " + mStopWatch);
        // Startup and seek waits are reported even when the duration is 0, and the startup wait
        // takes precedence when both flags are set.
        if (mWaitingForStart) {
            setWaitingForSeek(false);
            setWaitingForStart(false);
            if (mStatistics != null && mVideoUrl != null) {
                mStatistics.sendStartLoadingTime(mRpcContext, mVideoUrl.contentFormat, contentPosition, duration, watchTime);
            }
        } else if (mWaitingForSeek) {
            setWaitingForSeek(false);
            setWaitingForStart(false);
            if (mStatistics != null && mVideoUrl != null) {
                mStatistics.sendSeekBufferingTime(mRpcContext, mVideoUrl.contentFormat, contentPosition, duration, watchTime);
            }
        } else if (duration > 0) {
            // Plain rebuffering shorter than one rounded second is not reported.
            if (mStatistics != null && mVideoUrl != null) {
                mStatistics.sendBufferedEvent(mRpcContext, mVideoUrl.contentFormat, contentPosition, duration, watchTime);
            }
        }
    }

    final void setWaitingForSeek(final boolean waitingForSeek) {
        L.l3(waitingForSeek);
        mWaitingForSeek = waitingForSeek;
    }

    /**
     * Rejects trailers, tokens from an earlier play, and remote playback.
     */
    final boolean isVigoAvailable(final int token) {
        return !isTrailer()
                && token == mToken
                && !isRemotePlaybackStarted();
    }

    /**
     * While the session still waits for start and the player has not prepared, the buffering clock
     * restarts when the splash hides. The time the splash was shown is then left out of the
     * reported startup time.
     */
    @Override
    public void onSplashHid(final Watermark watermark) {
        L.l2(watermark);
        enque(() -> {
            if (mWaitingForStart && !mStarted) {
                setStartBufferingTime();
            }
        });
    }

    @Override
    public void onLoadStarted() {
        L.l2();
    }

    /**
     * The stage is read on the session thread when the task runs, not when the adapter calls back.
     */
    @Override
    public void onLoad() {
        L.l2();
        enque(() -> {
            if (mControllerListener != null) {
                mControllerListener.onLoad(getSessionStage());
            }
        });
    }

    /**
     * Ignored after destroy. The listener gets the stage together with the adv, which may be null.
     * mAdvType becomes NONE when there is no adv.
     */
    private void setStage(final SessionStage stage, final Adv adv) {
        L.l2(stage, adv);

        if (isDestroyed()) return;

        mSessionStage = stage;
        mAdvType = adv == null ? Adv.AdvType.NONE : adv.getType();

        if (mControllerListener != null) {
            mControllerListener.onSessionStageChanged(mSessionStage, adv);
        }
    }

    public SessionStage getSessionStage() {
        return mSessionStage;
    }

    /**
     * Returns null outside ad stages even if a block is still referenced, for example during the
     * NONE gap.
     */
    public AdvBlock getAdvBlock() {
        return mSessionStage.isAdvStage() ? mCurrentAdvBlock : null;
    }

    /**
     * Null outside ad stages, or when the current block has no list yet.
     */
    private AdvList getAdvList() {
        final AdvBlock advBlock = mCurrentAdvBlock;
        return mSessionStage.isAdvStage() && advBlock != null ?
                advBlock.getAdvList() : null;
    }

    public int getAdvCount() {
        final AdvList list = getAdvList();
        return list != null ? list.advs.length : 0;
    }

    /**
     * Returns 0 both outside ads and for the first adv, so callers cannot tell these apart by the
     * index alone.
     */
    public int getCurrentAdvIndex() {
        final AdvBlock advBlock = mCurrentAdvBlock;
        return mSessionStage.isAdvStage() && advBlock != null ?
                advBlock.getCurrentAdvIndex() : 0;
    }

    public Adv getCurrentAdv() {
        final AdvBlock advBlock = mCurrentAdvBlock;
        return mSessionStage.isAdvStage() && advBlock != null ?
                advBlock.getCurrentAdv() : null;
    }

    /**
     * Ends the current block as a user action, then records the skip against the first adv of the
     * list with the list's block type. When called from a task already on the session thread, it
     * runs inline.
     */
    public void skipCurrentAdv() {
        enque(() -> {
            AdvBlock block = mCurrentAdvBlock;
            if (block != null) {
                // The block may report its end through onFinishBlock, and that report is posted or
                // run on the session thread.
                block.onCompletionUser();
            }
            final AdvList advList = getAdvList();
            if (advList != null && advList.advs.length > 0) {
                advList.advs[0].advStatistics.sendAdvSkip(advList.blockType);
            }
        });
    }

    /**
     * skipTime is in whole seconds and the player position is truncated to seconds. With skipTime
     * 5, a position of 5999 ms gives 5 and cannot skip yet, while 6000 ms gives 6 and can.
     */
    public boolean canSkipCurrentAdv() {
        final Adv adv = getCurrentAdv();
        return adv != null && adv.can_skip &&
                adv.skipTime < mMediaPlayer.getCurrentPosition() / 1000;
    }

    /**
     * An adv with startTime -1 never shows the button. Otherwise the button shows once the
     * truncated player second is past startTime.
     */
    public boolean needShowGoToAdvButton() {
        final int currentPosition = mMediaPlayer.getCurrentPosition() / 1000;
        final Adv adv = getCurrentAdv();
        return adv != null && adv.startTime > -1 && currentPosition > adv.startTime;
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition() / 1000;
    }

    public int getSumDuration() {
        return getSumDuration(0);
    }

    /**
     * Sums the durations of the current block's advs from fromIndex on. A negative index is
     * clamped to 0. Example: durations 15, 30 and 10 with fromIndex 1 give 40. An index past the
     * end, or a session outside ads, gives 0.
     */
    public int getSumDuration(final int fromIndex) {
        final AdvList advList = getAdvList();
        int result = 0;
        if (advList != null) {
            for (int i = Math.max(fromIndex, 0); i < advList.advs.length; i++) {
                result += advList.advs[i].duration;
            }
        }
        return result;
    }

    /**
     * Re-announces the current stage first, so the listener redraws even when nothing else
     * changes. A current MRAID adv returns before the player is touched. With
     * onlyResumeMediaAdapter, the adapter is resumed in any stage and the stopwatch restarts only
     * for content. Without it, content is replayed from mCurrentPlayingSec with the stored URLs.
     * This is needed after pauseContentAndStartAdvBlock released the adapter. An ad stage without
     * the flag does nothing.
     */
    private void resumeInner(final boolean onlyResumeMediaAdapter) {
        L.l2(onlyResumeMediaAdapter, mSessionStage, mIsFinished);
        // A finished session does not restart. The listener is told again that it finished.
        if (mIsFinished) {
            fireOnFinished();
            return;
        }
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        setStage(mSessionStage, getCurrentAdv());
        if (mSessionStage.isAdvStage()) {
            if (resumeMraidAdv()) {
                return;
            }
        }
        if (onlyResumeMediaAdapter) {
            if (mSessionStage.isContentStage()) {
                mStopWatch.start();
                L.l3("start stopwatch", mStopWatch);
            }
            mMediaPlayer.resume();
        } else if (mSessionStage.isContentStage()) {
            initListeners();
            L.dTag("Back", "Current second: ", mCurrentPlayingSec);
            playContentInner(false, mMediaFile, mVideoUrl, mSubtitlesFile, mCurrentPlayingSec);
        }
    }

    /**
     * The paused flag is read on the session thread, so toggles queued in a row see each other's
     * effect.
     */
    public void playOrPause() {
        L.l2();
        enque(() -> {
            if (isPaused()) {
                Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
                resumeInner();
            } else {
                pauseInner();
            }
        });
    }

    /**
     * The stopwatch check runs on the caller's thread before posting.
     */
    public void resume() {
        L.l2();
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        enque(this::resumeInner);
    }

    /**
     * Does nothing without a PlaybackWatcher, and in that case the paused and suspended flags stay
     * as they were.
     */
    private void resumeInner() {
        L.l2(mSessionStage);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        if (playbackWatcher != null) {
            playbackWatcher.resume();
            resumeInner(true);
            setIsPaused(false);
            mIsSuspended = false;
        }
    }

    /**
     * Called from contentStageTick for midrolls and the credits postroll. The stopwatch is paused
     * first so ad time is not counted as watched time. The stopped position is saved as the whole
     * second times 1000 so playContentInner can line up the replay: second 600 gives 600000. The
     * adapter is released and the stage stays NONE until the block reports onStartAdv. The block
     * then starts from time 0.
     */
    final void pauseContentAndStartAdvBlock(final int contentPositionSecs, final AdvBlock advBlock) {
        L.l2(contentPositionSecs, advBlock);
        mStopWatch.pause();
        L.l3("pause stopwatch", mStopWatch);
        saveContentStoppedPosition(contentPositionSecs * 1000);
        if (mSessionStage.isContentStage()) {
            setContentPosition(contentPositionSecs);
        }
        // Clearing this means the later replay shows the splash only when starting from second 0.
        mContinueWatch = false;
        mMediaPlayer.resetMediaAdapter();
        mMediaPlayer.deInit();
        setStage(SessionStage.NONE, null);
        setCurrentAdvBlock(advBlock);
        if (mCurrentAdvBlock != null) {
            mCurrentAdvBlock.start(this, 0);
        }
    }

    private void setCurrentAdvBlock(final AdvBlock advBlock) {
        L.l2(advBlock);
        mCurrentAdvBlock = advBlock;
    }

    /**
     * Runs on the session thread and acts only when the flag actually changes. Suspending
     * remembers whether playback was already paused and then pauses. Unsuspending resumes when it
     * was not paused before, or when an ad is on screen. Otherwise it pauses again, which keeps
     * mIsPaused true.
     */
    public void setSuspended(final boolean suspended) {
        L.l2(mIsSuspended, suspended, mWasPausedBeforeSuspend);
        final PlaybackSessionController controller = this;
        final Runnable runnable = () -> {

            L.l2(controller.mIsSuspended, suspended, controller.mWasPausedBeforeSuspend);

            if (controller.mIsSuspended != suspended) {
                controller.mIsSuspended = suspended;
                if (suspended) {
                    // Read before pauseInner sets mIsPaused, so it reflects the user's own pause
                    // state.
                    controller.mWasPausedBeforeSuspend = controller.isPaused();

                    L.l2(controller.mWasPausedBeforeSuspend);
                    pauseInner();
                } else if (!controller.mWasPausedBeforeSuspend || getSessionStage().isAdvStage()) {
                    resumeInner();
                } else if (controller.mWasPausedBeforeSuspend) {
                    pauseInner();
                }
            }
        };
        enque(runnable);
    }

    /**
     * Only reports whether the current adv is MRAID. pauseInner then returns early without pausing
     * the player or the adv.
     */
    private boolean pauseMraidAdv() {
        L.l2();

        final AdvBlock advBlock = mCurrentAdvBlock;
        if (advBlock != null) {
            final Adv adv = advBlock.getCurrentAdv();
            if (adv != null) {
                if (adv.getType() == Adv.AdvType.MRAID) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like pauseMraidAdv: a true result makes resumeInner(boolean) skip resuming the player.
     */
    private boolean resumeMraidAdv() {
        final AdvBlock advBlock = mCurrentAdvBlock;
        L.l2(advBlock);
        if (advBlock != null) {
            final Adv adv = advBlock.getCurrentAdv();
            if (adv != null && adv.getType() == Adv.AdvType.MRAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates fresh listener objects on every call and registers each with mMediaPlayer, replacing
     * the earlier ones. startInner and playContentInner may both call it for one start, and the
     * second set wins.
     */
    private void initListeners() {
        L.l3();
        mOnVideoWaitListener = createOnVideoWaitListener();
        mMediaPlayer.setOnVideoWaitListener(mOnVideoWaitListener);
        mOnPauseCommandListener = createOnPauseCommandListener();
        mMediaPlayer.setOnPauseCommandListener(mOnPauseCommandListener);
        mOnResumeCommandListener = createOnResumeCommandListener();
        mMediaPlayer.setOnResumeCommandListener(mOnResumeCommandListener);
        mOnStartSeekingListener = createOnStartSeekingListener();
        mMediaPlayer.setOnStartSeekingListener(mOnStartSeekingListener);
        mOnStartPreparingListener = createOnStartPreparingListener();
        mMediaPlayer.setOnStartPreparingListener(mOnStartPreparingListener);
        mOnPreparedListener = createOnPreparedListener();
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mOnBufferingUpdateListener = createOnBufferingUpdateListener();
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mOnCompletionListener = createOnCompletionListener();
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mOnErrorListener = createOnErrorListener();
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mBufferingListener = createBufferingListener();
        mMediaPlayer.setBufferingListener(mBufferingListener);
        mProxyPlaybackListener = createProxyPlaybackListener();
        mMediaPlayer.setPlaybackListener(mProxyPlaybackListener);
        mSeekListener = createSeekListener();
        mMediaPlayer.setSeekListener(mSeekListener);
    }

    /**
     * Both callbacks are empty, so video-wait events have no effect on the session.
     */
    @NonNull
    private VideoWaitTimer.OnVideoWaitListener createOnVideoWaitListener() {
        return new VideoWaitTimer.OnVideoWaitListener() {
            @Override
            public void onVideoStuck() {
            }

            @Override
            public void onVideoPlaying() {
            }
        };
    }

    volatile MediaAdapterController.OnPauseCommandListener mOnPauseCommandListener;

    @NonNull
    private MediaAdapterController.OnPauseCommandListener createOnPauseCommandListener() {
        return new PauseCommandListenerImpl(this);
    }

    volatile MediaAdapterController.OnResumeCommandListener mOnResumeCommandListener;

    @NonNull
    private MediaAdapterController.OnResumeCommandListener createOnResumeCommandListener() {
        return new ResumeCommandListenerImpl(this);
    }

    volatile MediaAdapterController.OnStartSeekingListener mOnStartSeekingListener;

    /**
     * Opens a buffering interval and marks a seek wait. The next end of buffering in onTick is
     * then reported as seek buffering time.
     */
    @NonNull
    private MediaAdapterController.OnStartSeekingListener createOnStartSeekingListener() {
        return (fromPosition, toPosition) -> {
            L.l2(fromPosition, toPosition);
            enque(() -> {
                setStartBufferingTime();
                setWaitingForSeek(true);
            });
        };
    }

    volatile MediaPlayerProxy.OnStartPreparingListener mOnStartPreparingListener;

    /**
     * Preparing a new source opens a buffering interval on the session thread.
     */
    @NonNull
    private MediaPlayerProxy.OnStartPreparingListener createOnStartPreparingListener() {
        return (mediaAdapter, token) -> {
            L.l2(mediaAdapter);
            enque(this::setStartBufferingTime);
        };
    }

    volatile MediaPlayerProxy.OnPreparedListener mOnPreparedListener;

    /**
     * The stage is sampled on the calling thread before posting, so a stage change between the
     * callback and the task does not affect the decision.
     */
    @NonNull
    private MediaPlayerProxy.OnPreparedListener createOnPreparedListener() {
        return (mediaAdapter, token) -> {
            // mStarted is only set while still waiting for start, and only for content, so
            // preparation of an ad video leaves it false.
            final SessionStage sessionStage = getSessionStage();
            L.l2(mediaAdapter, sessionStage);
            enque(() -> {
                if (mWaitingForStart && sessionStage.isContentStage()) {
                    mStarted = true;
                }
            });
        };
    }

    volatile MediaPlayerProxy.OnBufferingUpdateListener mOnBufferingUpdateListener;

    @NonNull
    private MediaPlayerProxy.OnBufferingUpdateListener createOnBufferingUpdateListener() {
        // Buffering progress is only logged.
        return (bufferedPosition, percent, stage, isPlaying) -> L.l8(bufferedPosition, percent);
    }

    volatile MediaPlayerProxy.OnCompletionListener mOnCompletionListener;

    @NonNull
    private MediaPlayerProxy.OnCompletionListener createOnCompletionListener() {
        return new CompletionListener(this);
    }

    volatile MediaPlayerProxy.OnErrorListener mOnErrorListener;

    @NonNull
    private MediaPlayerProxy.OnErrorListener createOnErrorListener() {
        return new ErrorListener(this);
    }

    volatile MediaPlayerProxy.BufferingListener mBufferingListener;

    @NonNull
    private MediaPlayerProxy.BufferingListener createBufferingListener() {
        return new BufferingListenerImpl(this);
    }

    @NonNull
    private MediaPlayerProxy.PlaybackListener createProxyPlaybackListener() {
        return new PlaybackListenerImpl(this);
    }

    volatile MediaPlayerProxy.SeekListener mSeekListener;

    @NonNull
    private MediaPlayerProxy.SeekListener createSeekListener() {
        return new SeekListenerImpl(this);
    }

    /**
     * During an ad stage, the current block restarts from its own current time. Otherwise content
     * starts from mCurrentPlayingSec with the stored URLs, and the preroll may still run first.
     */
    public void start() {
        L.l2();
        enque(() -> {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
            final AdvBlock advBlock = mCurrentAdvBlock;
            if (mSessionStage.isAdvStage() && advBlock != null) {
                advBlock.start(this, advBlock.getCurrentTime());
            } else {
                startInner(false, null, null, null, getContentPosition());
            }
        });
    }

    /**
     * Reads mPositionStopped on the session thread. When nothing was saved, -1/1000 truncates to
     * 0, so playback starts from the beginning.
     */
    public void startFromStoppedPosition() {
        L.l2(mPositionStopped / 1000);
        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            startInner(false, null, null, null, mPositionStopped / 1000);
        });
    }

    /**
     * Keeps the stored URLs and changes only the start second.
     */
    public void start(final int startTimeSec) {
        L.l2(startTimeSec);
        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            startInner(false, null, null, null, startTimeSec);
        });
    }

    /**
     * The only start variant besides the URL-taking startFromStoppedPosition that replaces the
     * stored media file, URL and subtitles. videoUrl must be non-null, because startInner reads
     * its contentFormat.
     */
    public void start(final MediaFile mediaFile,
                      final VideoUrl videoUrl,
                      final SubtitlesFile subtitlesFile,
                      final int startTimeSec) {
        L.l2(mediaFile, videoUrl, subtitlesFile, startTimeSec);
        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            startInner(true, mediaFile, videoUrl, subtitlesFile, startTimeSec);
        });
    }

    /**
     * Same as start with URLs, but from the saved stopped second, which becomes 0 when none was
     * saved.
     */
    public void startFromStoppedPosition(final MediaFile mediaFile,
                                         final VideoUrl videoUrl,
                                         final SubtitlesFile subtitlesFile) {
        L.l2(mediaFile, videoUrl, subtitlesFile, mPositionStopped / 1000);
        enque(() -> {
            Assert.assertFalse(mStopWatch.isRunning());
            startInner(true, mediaFile, videoUrl, subtitlesFile, mPositionStopped / 1000);
        });
    }

    /**
     * Starts every ad block and registers the session as their finish listener. It then plays
     * content directly or runs the preroll first. Without a PlaybackWatcher, nothing happens at
     * all, not even URL saving.
     */
    private void startInner(final boolean needSaveUrls,
                            final MediaFile mediaFile,
                            final VideoUrl videoUrl,
                            final SubtitlesFile subtitlesFile,
                            final int startTimeSec) {
        L.l2(needSaveUrls, mediaFile, videoUrl, subtitlesFile, startTimeSec);
        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        if (playbackWatcher == null) {
            return;
        }
        playbackWatcher.start();
        final AdvBlock preroll = mPreroll;
        // The varargs call wraps a single block, so a null preroll becomes a one-element array
        // whose null entry is skipped.
        startAdvBlocks(preroll);
        // Passes the array itself as the varargs parameter, and a null array is handled by the
        // null check.
        startAdvBlocks(mMidrolls);
        startAdvBlocks(mPauserolls);
        startAdvBlocks(mPostroll);
        startAdvBlocks(mCurrentAdvBlock);

        if (needSaveUrls) {
            DeviceParametersLogger.INSTANCE.setLastContentFormat(videoUrl.contentFormat);
        }

        // Registered before either branch, so preroll playback also reports to this session's
        // listeners.
        initListeners();

        // && binds tighter than ||. Content plays directly when there is no preroll, when the
        // preroll already started, or when the start second is nonzero without continue-watching.
        // Examples: second 0 with a fresh preroll runs the preroll. Second 300 with mContinueWatch
        // true also runs the preroll. Second 300 with mContinueWatch false plays content.
        if (preroll == null || preroll.isStarted() ||
                startTimeSec != 0 && !mContinueWatch) {
            mToken++;
            playContentInner(needSaveUrls, mediaFile, videoUrl, subtitlesFile, startTimeSec);
        } else {
            // On the preroll path, URLs and the start second are stored so that
            // finishBlockInner(PREROLL) can play content from mCurrentPlayingSec afterwards.
            if (needSaveUrls) {
                mMediaFile = mediaFile;
                mVideoUrl = videoUrl;
                mSubtitlesFile = subtitlesFile;
            }
            setContentPosition(startTimeSec);
            setCurrentAdvBlock(preroll);
            preroll.start(this, 0);
        }
    }

    /**
     * Skips a null array and null entries, then registers this session and starts each block.
     */
    private void startAdvBlocks(final AdvBlock... blocks) {
        L.l3();
        if (blocks != null) {
            for (final AdvBlock block : blocks) {
                if (block != null) {
                    block.setOnFinishListener(this);
                    block.start();
                }
            }
        }
    }

    /**
     * Clears the finish listener before stopping, so a stopped block cannot report onFinishBlock.
     */
    private static void stopAdvBlocks(final AdvBlock... blocks) {
        L.l3();
        if (blocks != null) {
            for (final AdvBlock block : blocks) {
                if (block != null) {
                    block.setOnFinishListener(null);
                    block.stop();
                }
            }
        }
    }

    /**
     * Covers the four block fields. mCurrentAdvBlock is reached only through them.
     */
    private void stopAdvs() {
        L.l3();
        stopAdvBlocks(mPreroll);
        stopAdvBlocks(mMidrolls);
        stopAdvBlocks(mPauserolls);
        stopAdvBlocks(mPostroll);
    }

    /**
     * Destroys every block, and each null field or entry is skipped.
     */
    private void destroyAdvs() {
        L.l3();
        final AdvBlock preroll = mPreroll;
        if (preroll != null) {
            preroll.destroy();
        }
        destroyAdvBlocks(mMidrolls);
        destroyAdvBlocks(mPauserolls);
        final AdvBlock postroll = mPostroll;
        if (postroll != null) {
            postroll.destroy();
        }
    }

    private static void destroyAdvBlocks(final AdvBlock[] blocks) {
        if (blocks != null) {
            for (final AdvBlock block : blocks) {
                if (block != null) {
                    block.destroy();
                }
            }
        }
    }

    /**
     * Stops all blocks. When an ad is on screen, it skips that ad and finishes its block as mapped
     * from the stage, which returns playback to content. All block fields are then dropped, so
     * later starts and ticks find no ads.
     */
    public void cancelAdvs() {
        L.l2();
        enque(() -> {
            stopAdvs();
            if (mSessionStage.isAdvStage()) {
                skipCurrentAdv();
                // The PREROLL stage maps to PREROLL, so content then plays from the saved second.
                // The POSTROLL stage maps to POSTROLL_PAUSE, which resumes content. NONE has no
                // entry, so nothing is finished from it.
                final AdvBlockType blockType = STAGE_TO_BLOCK_TYPE_MAP.get(mSessionStage.ordinal(), null);
                if (blockType != null) {
                    finishBlockInner(blockType);
                }
            }
            mPreroll = null;
            mMidrolls = null;
            mPauserolls = null;
            mPostroll = null;
        });
    }

    /**
     * Saves where content stopped, pauses the stopwatch, drops the listener fields, releases the
     * adapter and stops the ad blocks. It also clears the wait flags so a later buffering end is
     * not reported as startup or seek. mIsPaused is left unchanged.
     */
    public void stop() {
        L.l2();
        enque(() -> {
            final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
            if (playbackWatcher != null) {
                playbackWatcher.stop();
            }
            // Read before the adapter is reset, while it still reports the live position in
            // milliseconds.
            final int currentPosition = mMediaPlayer.getCurrentPosition();
            saveContentStoppedPosition(currentPosition);
            mStopWatch.pause();
            L.l3("pause stopwatch", mStopWatch);
            // An ad block's player position must not overwrite the content second.
            if (mCurrentAdvBlock == null) {
                setContentPosition(currentPosition / 1000);
            }
            deInitListeners();
            mMediaPlayer.resetMediaAdapter();
            mMediaPlayer.deInit();
            stopAdvs();
            setWaitingForSeek(false);
            setWaitingForStart(false);
        });
    }

    /**
     * Only content positions are kept. Outside content, the call only checks that the stopwatch is
     * not running.
     */
    final void saveContentStoppedPosition(final int positionMs) {
        if (mSessionStage.isContentStage()) {
            mPositionStopped = positionMs;
        } else {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        }
    }

    /**
     * Switches the session to content and plays from startTimeSec. It lines up mStartPositionDelta
     * and the stopwatch with any stopped position, so watched time continues across ads and
     * restarts. It also resets the retry counters, opens a buffering interval at the start
     * position and calls play.
     */
    final void playContentInner(final boolean needSaveUrls,
                                final MediaFile mediaFile,
                                final VideoUrl videoUrl,
                                final SubtitlesFile subtitlesFile,
                                final int startTimeSec) {
        L.l2(needSaveUrls, mediaFile, videoUrl, subtitlesFile, startTimeSec);
        setCurrentAdvBlock(null);
        // The splash shows once for a continued watch, or whenever content starts from second 0.
        // mContinueWatch is consumed here.
        if (mContinueWatch || startTimeSec == 0) {
            mContinueWatch = false;
            if (mControllerListener != null) {
                mControllerListener.showSplashOnStartContent();
            }
        }
        // Must run before setStage and play, so callbacks from the new play reach fresh listeners.
        initListeners();
        setStage(SessionStage.CONTENT, null);
        if (needSaveUrls) {
            mMediaFile = mediaFile;
            mVideoUrl = videoUrl;
            mSubtitlesFile = subtitlesFile;
        }
        L.l2("positions before", startTimeSec, mStartPositionDelta, mPositionStopped);
        // The old offset is kept because the new offset is computed relative to it.
        final int prevStartPositionDelta = mStartPositionDelta;
        final int startTimeMs = startTimeSec * 1000;
        mStartPositionDelta = startTimeMs;
        final int positionStopped = mPositionStopped;
        mPositionStopped = -1;
        // resuming close to the stopped position keeps the watch time continuous
        if (positionStopped != -1) {
            final int delta = mStartPositionDelta - positionStopped;
            // A small gap is added to the stopwatch. Example: stopped at 900500 ms and restarted
            // at 900 s gives a delta of -500 ms, which is added as a correction.
            if (Math.abs(delta) < 3000) {
                final long time = System.currentTimeMillis();
                L.l3("correct stopwatch1", delta, mStopWatch.getElapsedTime(time), mStartPositionDelta);
                mStopWatch.addCorrection(delta, time);
                L.l3("correct stopwatch2", delta, mStopWatch.getElapsedTime(time), mStartPositionDelta);
            }
            // Continuing that example with a previous offset of 300000: the new offset is 900000 -
            // (900000 - 300000) = 300000. At 900000 ms, 600000 ms of watched time is expected. A
            // midroll stop at 600000 with offset 0 leaves the offset at 0.
            mStartPositionDelta -= positionStopped / 1000 * 1000 - prevStartPositionDelta;
        }
        L.l2("positions after", startTimeSec, mStartPositionDelta, mPositionStopped);
        setContentPosition(startTimeSec);
        L.dTag("Back", "Time: ", mCurrentPlayingSec);
        L.d("Play film url: ", (mVideoUrl != null ? "\"" + mVideoUrl.url + "\"" : "(null)"),
                (subtitlesFile != null ? " with subtitles: \"" + subtitlesFile.url + '\"' : " without subtitles"));
        // A URL that is neither a network URL nor local is reported, but playback is still
        // attempted.
        if (mVideoUrl != null && !URLUtil.isNetworkUrl(mVideoUrl.url)
                && !mVideoUrl.isLocal()) {
            mStatistics.sendVideoLinkNotValid(mVideoFull);
        }

        // A new play starts with a clean error history.
        mPlayAttemptCount = 0;
        mLastErrorTime = -1;

        // Lets the first end of buffering in onTick measure how far playback moved from the start
        // position.
        mPositionOnStartBuffering = startTimeMs;

        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        if (playbackWatcher != null) {
            playbackWatcher.handleSeek(startTimeMs);
        }

        // Passes this controller as the load listener, so onLoad is called when the adapter loads.
        play(startTimeMs, this);
    }

    /**
     * Replaces the stored subtitles and restarts the timed-text controller on the session thread.
     * A null file resets subtitles. The video URL is left unchanged.
     */
    public void setSubtitlesFile(final SubtitlesFile subtitlesFile) {
        L.l2(subtitlesFile);
        enque(() -> {
            L.d((subtitlesFile != null ? "Set subtitles: \"" + subtitlesFile.url + "\" " : "Reset subtitles ")
                            + " for film url: ",
                    (mVideoUrl != null ? "\"" + mVideoUrl.url + "\"" : "(null)"));
            mSubtitlesFile = subtitlesFile;

            if (mTimedTextController != null) {
                mTimedTextController.start(subtitlesFile);
            }
        });
    }

    /**
     * The completed-before-end flag is cleared after the play request, and the started listener
     * then learns whether playback is remote.
     */
    protected void play(final int startTimePosition, final MediaAdapterController.OnLoadListener onLoadListener) {
        L.l2(startTimePosition, onLoadListener);
        playInner(startTimePosition, onLoadListener);
        mIsPlaybackCompletedBeforeEnd = false;

        if (mOnPlaybackStartedListener != null) {
            mOnPlaybackStartedListener.onPlaybackStarted(isRemotePlaybackStarted());
        }
    }

    /**
     * Sets the current second directly rather than through setContentPosition, so the saved
     * position before a seek keeps its old value. A buffering interval and the startup wait are
     * opened before the adapter is asked to play, so the first end of buffering is reported as
     * startup loading time.
     */
    private void playInner(final int startTimeMs, final MediaAdapterController.OnLoadListener onLoadListener) {
        L.l2(startTimeMs, onLoadListener);
        // Milliseconds are truncated to seconds: 600999 ms gives 600.
        mCurrentPlayingSec = mStartSeekToTime = (int) (startTimeMs / 1000L);
        setStartBufferingTime();
        setWaitingForStart(true);
        mMediaPlayer.play(mToken,
                mAppData,
                mRpcContext.session,
                isTrailer() ? mTrailerId : mVideo.id,
                mMediaFile,
                mVideoUrl,
                mTitle,
                mPosterUrl,
                mPosterBigUrl,
                false,
                mVideoFull.duration,
                startTimeMs,
                onLoadListener);
        // Subtitles restart with each play, using the stored file.
        if (mTimedTextController != null) {
            mTimedTextController.start(mSubtitlesFile);
        }
        // Only logged: during content, the stopwatch should still be paused here until buffering
        // ends.
        if (mSessionStage.isContentStage() && mStopWatch.isRunning()) {
            L.e("StopWatch running in 'playInner()' ", mStopWatch.toString());
        }
    }

    private void setWaitingForStart(final boolean waitingForStart) {
        L.l3(waitingForStart);
        mWaitingForStart = waitingForStart;
    }

    /**
     * Outside the startup wait, state changes are ignored. During it, PREPARED in the content
     * stage marks the session as started.
     */
    @Override
    public void onPlaybackStateChanged(final PlaybackInfoProvider.PlaybackState playbackState,
                                       final boolean fromUser) {
        L.l3(playbackState, fromUser);
        enque(() -> {
            if (!mWaitingForStart) {
                return;
            }
            switch (playbackState) {
                case PREPARED:
                    final SessionStage sessionStage = getSessionStage();
                    if (sessionStage.isContentStage()) {
                        mStarted = true;
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The wall-clock start of the open buffering interval, or -1 when none is open.
     */
    private volatile long mStartBufferingTime = -1;

    /**
     * Returns the milliseconds since setStartBufferingTime and closes the interval by setting the
     * start back to -1.
     */
    private long consumeBufferingTime() {
        final long bufferingTime = System.currentTimeMillis() - mStartBufferingTime;
        mStartBufferingTime = -1;
        L.l3(bufferingTime);
        return bufferingTime;
    }

    private boolean isBufferingTimeConsumed() {
        return mStartBufferingTime == -1;
    }

    /**
     * Answers only during content while the player is playing and before the known end. Without a
     * credits time, only the last second counts: for a duration of 5400, second 5399. With credits
     * at 5200, seconds 5201 to 5399 count, as long as there is no postroll or the postroll is not
     * empty.
     */
    private boolean needShowEndScreen(final int time, final SessionStage stage) {
        if (stage.isContentStage() && mMediaPlayer.isPlaying()) {
            final int currentPosition = time / 1000;
            final int duration = mMediaPlayer.getDuration() / 1000;
            if (mVideoFull != null && duration > 0 && currentPosition < duration) {
                if (mVideoFull.isCreditsBeginTimeUndefined()) {
                    return currentPosition >= duration - 1;
                }
                if (currentPosition > mVideoFull.credits_begin_time) {
                    AdvBlock postrollBlock = mPostroll;
                    return postrollBlock == null || !postrollBlock.isEmpty();
                }
            }
        }
        return false;
    }

    /**
     * Compares the watched time the player position implies with the stopwatch. A stopped
     * stopwatch counts as success. It returns false only when the gap is at least 3 seconds, the
     * given position matches the player, the player is not native, and the gap has already been
     * folded into mSeekPositionDelta.
     */
    final boolean correctStopWatch(final int position, final long time) {
        if (!mStopWatch.isRunning()) {
            L.l7("stopwatch is not running");
            return true;
        }
        final long elapsed = mStopWatch.getElapsedTime(time);
        // Example: position 65000 with both offsets 0 and 63800 elapsed gives a correction of
        // 1200, which is within range and added to the stopwatch.
        final long correction = position - mSeekPositionDelta - mStartPositionDelta - elapsed;
        if (Math.abs(correction) < 3000) {
            mStopWatch.addCorrection(correction, time);
            final long elapsed2 = mStopWatch.getElapsedTime(time);
            L.l8("correct stopwatch", position - elapsed2, elapsed2, position,
                    mSeekPositionDelta, mStartPositionDelta, correction);
            return true;
        }
        // A position more than 3 seconds away from the player's current one is treated as a stale
        // sample from a seek and ignored.
        final int currentPosition = mMediaPlayer.getCurrentPosition();
        if (Math.abs(currentPosition - position) > 3000) {
            L.l3("miss position due to seeking (currentPosition, position)", currentPosition, position);
            return true;
        }
        L.l3("stopwatch (delta, elapsed, position)", correction,
                mStopWatch.getElapsedTime(time), position, mSeekPositionDelta, mStartPositionDelta);
        L.l7("precise correction failed ", correction, mSeekPositionDelta);
        // Example: 60000 elapsed at position 70000 with the player at 70100 adds 10000 to the seek
        // offset, so later ticks compare against 60000 again.
        mSeekPositionDelta += correction;
        // For the native player, the large gap is absorbed without a failure.
        if (mMediaPlayer.isNativeMediaPlayer()) {
            return true;
        }
        final String message = "failed to precisely adjust statistics elapsed time: "
                + "position=" + position
                + " delta=" + correction
                + " seekDelta=" + mSeekPositionDelta
                + " startDelta=" + mStartPositionDelta;
        Assert.assertFalse(message, true);
        return false;
    }

    /**
     * Processes one ticker sample on the session thread. time is the position in milliseconds, or
     * -1 when unknown. During content, it updates the current second and keeps the stopwatch in
     * step. It opens buffering intervals when seeking starts and closes and reports them when
     * enough data arrives. It then forwards the tick to the controller listener and to the ad
     * block or the content tick.
     */
    @Override
    public void onTick(final boolean paused,
                       final int muteRatio,
                       final boolean seeking,
                       final boolean enoughData,
                       final int time) {
        L.l8(paused);
        enque(() -> {

            // Truncated to whole seconds for midroll, credits and statistics checks.
            final int contentPosition = (int) (time / 1000L);

            // One timestamp is used for every stopwatch read and correction in this tick, so they
            // agree with each other.
            final long stopWatchTime = System.currentTimeMillis();
            L.l8(mSessionStage, mStopWatch.isRunning(), paused, muteRatio, seeking, enoughData, time);

            if (mSessionStage.isContentStage() && time != -1) {

                // The second is stored only during steady playback: not paused, not waiting, and
                // muteRatio at least 200.
                if (!paused && !mWaitingForSeek && !mWaitingForStart && muteRatio >= 200) {
                    setContentPosition(time / 1000);
                } else {
                    L.l5("buffering content", seeking, enoughData, muteRatio, time, mWaitingForSeek, mWaitingForStart);
                }

                // Stopwatch handling is skipped entirely when muteRatio is 3000 or more in
                // magnitude.
                if (Math.abs(muteRatio) < 3000) {
                    if (!correctStopWatch(time, stopWatchTime)) {
                        // The fallback applies only while no buffering interval is open and
                        // muteRatio is under 200 in magnitude. It corrects by muteRatio - 250, so
                        // a muteRatio of 100 gives -150.
                        if (mPositionOnStartBuffering == -1 &&
                                mStopWatch.isRunning() &&
                                Math.abs(muteRatio) < 200) {
                            final int correction = muteRatio - 250;
                            L.l3("correct stopwatch1", correction, mStopWatch.getElapsedTime(stopWatchTime), time);
                            mStopWatch.addCorrection(correction, stopWatchTime);
                            L.l3("correct stopwatch2", correction, mStopWatch.getElapsedTime(stopWatchTime), time);
                        }
                    }

                    // Starts a buffering interval. It also stops counting watched time and
                    // remembers the position, but only for a seek-like tick outside the startup or
                    // seek waits.
                    if (seeking && !mWaitingForSeek && !mWaitingForStart && muteRatio < 200) {
                        mStopWatch.pause();
                        L.l3("pause stopwatch", mStopWatch);
                        L.l2("start buffering (posDelta, bufOrPrep, startBuf, stopBuf)", muteRatio, paused, seeking, enoughData);
                        mPositionOnStartBuffering = time;
                        setStartBufferingTime();
                    }

                    // Buffering ends on enough data, or on an unpaused tick during a startup or
                    // seek wait with muteRatio above 200.
                    boolean stopBuffering = enoughData || (!paused && (mWaitingForSeek || mWaitingForStart) && muteRatio > 200);
                    if (stopBuffering) {
                        // Parsed as (an open interval while content plays) || waiting for seek ||
                        // waiting for start, so a wait always ends the interval.
                        if (!isBufferingTimeConsumed() && isPlayingContent() || mWaitingForSeek || mWaitingForStart) {
                            L.l2("stop buffering (posDelta, bufOrPrep, startBuf, stopBuf)", muteRatio, paused, seeking, enoughData);
                            if (!mStopWatch.isRunning()) {
                                mStopWatch.start();
                                L.l3("start stopwatch", mStopWatch);
                            }
                            final long positionOnStartBuffering = mPositionOnStartBuffering;
                            mPositionOnStartBuffering = -1;
                            // Without a remembered start position, 250 ms is assumed. Otherwise
                            // the distance played is used: from 120000 to 120400 gives 400.
                            final long positionDelta = positionOnStartBuffering == -1 ? 250 : time - positionOnStartBuffering;
                            if (!correctStopWatch(time, stopWatchTime)) {
                                L.l3("correct stopwatch1", positionDelta, mStopWatch.getElapsedTime(stopWatchTime), time);
                                mStopWatch.addCorrection(positionDelta, stopWatchTime);
                                L.l3("correct stopwatch2", positionDelta, mStopWatch.getElapsedTime(stopWatchTime), time);
                            }
                            final long consumedTime = consumeBufferingTime();
                            // For plain rebuffering, the distance played is taken off the
                            // interval: 2400 ms with 400 played gives 2000 ms, reported as 2
                            // seconds. Startup and seek waits report the full interval.
                            final long buffering = !mWaitingForSeek && !mWaitingForStart ? consumedTime - positionDelta : consumedTime;
                            endBufferingInner(contentPosition, mStopWatch.getElapsedTimeSecs(stopWatchTime), buffering);
                        }
                    }

                }
            }

            // Sent on every tick in every stage, before any ad or content handling.
            if (mControllerListener != null) {
                mControllerListener.onTick(time, mMediaPlayer.getDuration(), mSessionStage,
                        needShowEndScreen(time, mSessionStage));
            }

            // Ad blocks get the tick time in whole seconds. Content ticks only when content is
            // actually playing and this sample is not paused.
            if (mSessionStage.isAdvStage()) {
                advStageTick(contentPosition);
            } else if (isPlayingContent() && !paused) {
                contentStageTick(time, mStopWatch.getElapsedTimeSecs(stopWatchTime), contentPosition);
            }
        });
    }

    /**
     * Runs once per unpaused content tick. It forgets old errors, preloads and starts the postroll
     * at the credits and the midrolls at their seconds, and then feeds subtitles and statistics
     * unless this is a trailer.
     */
    private void contentStageTick(final int time, final int watchTime, final int contentPosition) {
        L.l8(time, contentPosition);
        // Errors are forgotten only after content has passed second 0 and 60 seconds have gone by
        // since the last error.
        if (contentPosition > 0 && mLastErrorTime != -1) {
            final long currentTime = System.currentTimeMillis();
            if (currentTime - mLastErrorTime > TIME_TO_FORGET_ERROR) {
                mPlayAttemptCount = 0;
                mLastErrorTime = -1;
            }
        }
        final AdvBlock postroll = mPostroll;
        // Loads the postroll list 10 seconds before the credits, if it has not started and has no
        // list. A credits time of 0 disables both the preload and the start.
        if (mVideoFull.credits_begin_time != 0 && contentPosition == mVideoFull.credits_begin_time - 10 &&
                postroll != null && !postroll.isStarted() && postroll.getAdvList() == null) {
            postroll.loadAdv();
        }
        // Trigger seconds match exactly. A seek that jumps over the second does not trigger the
        // ad, and the isStarted check stops repeated ticks within that second from starting it
        // twice.
        if (mVideoFull.credits_begin_time != 0 && contentPosition == mVideoFull.credits_begin_time) {
            if (postroll != null && !postroll.isStarted()) {
                final AdvList advList = postroll.getAdvList();
                // A list that is not loaded yet still starts the block. Only a loaded empty list
                // skips it.
                if (advList == null || advList.advs.length > 0) {
                    // The type switch makes finishBlockInner resume content after this postroll
                    // instead of ending the watch.
                    postroll.setType(AdvBlockType.POSTROLL_PAUSE);
                    pauseContentAndStartAdvBlock(contentPosition, postroll);
                }
            }
        } else if (mVideoFull.midroll != null) {
            // Not checked on the credits second itself, because of the else above. Each midroll
            // follows the same pattern: for a midroll at 600, the list preloads at 590 and the
            // block starts at 600.
            for (int i = 0; i < mVideoFull.midroll.length; i++) {
                final int midroll = mVideoFull.midroll[i];
                final AdvBlock[] midrolls = mMidrolls;
                if (midroll != 0 && contentPosition == midroll) {
                    if (midrolls != null && !midrolls[i].isStarted()) {
                        final AdvList advList = midrolls[i].getAdvList();
                        if (advList == null || advList.advs.length > 0) {
                            pauseContentAndStartAdvBlock(contentPosition, midrolls[i]);
                        }
                    }
                } else if (midroll != 0 && (contentPosition == (midroll - 10))) {
                    // Preloads only blocks that have no list yet. Zero entries in the midroll
                    // array are ignored.
                    if (midrolls != null && midrolls[i].getAdvList() == null) {
                        midrolls[i].loadAdv();
                    }
                }
            }
        }

        // Trailers get the ad checks above but no subtitles tick and no statistics.
        if (isTrailer()) return;

        if (mTimedTextController != null) {
            mTimedTextController.onTick(false, -1, false, false, time);
        }

        // Falls back to the player's duration in seconds when the video metadata has a duration of
        // 0.
        final int duration = mVideoFull.duration == 0 ? mMediaPlayer.getDuration() / 1000
                : mVideoFull.duration;
        // isStart is true only when the adapter reports STARTED.
        final boolean isStart = mMediaPlayer.getPlaybackState() == PlaybackInfoProvider.PlaybackState.STARTED;
        mStatistics.tick(mRpcContext, mVideoFull, mVideo,
                isRemotePlaybackStarted(), contentPosition, duration, isStart,
                mVideoUrl.contentFormat, isOffline(), watchTime);
    }

    /**
     * Outside content, the stopwatch should not run. Trailers give no ticks to ad blocks.
     */
    private void advStageTick(final int time) {
        L.l8(time);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());

        if (isTrailer()) return;

        if (mCurrentAdvBlock != null) {
            mCurrentAdvBlock.tick(time);
        }
    }

    /**
     * Built from the version info, the given player and the default quality, with a flag that is
     * the negation of isQualityRecommended.
     */
    final VigoPlaybackSession newVigoPlaybackSession(final MediaPlayerProxy mp) {
        Assert.assertNotNull("mp == null : 4028818A54528A4B0154528E38B6000F", mp);
        return VigoManager.newSession(mAppData.versionInfo, mp,
                VigoQuality.fromQuality(ContentSettingsController.getDefaultQuality()),
                !mContentSettingsController.isQualityRecommended());
    }

    /**
     * Created once and reused until stopVigoPlaybackSession clears it.
     */
    final VigoPlaybackSession getVigoPlaybackSession(final MediaPlayerProxy mp) {
        Assert.assertNotNull("mp == null : 4028818A54528A4B0154528E63230010", mp);
        if (mVigoPlaybackSession == null) {
            mVigoPlaybackSession = newVigoPlaybackSession(mp);
        }
        return mVigoPlaybackSession;
    }

    /**
     * The field and the manager's last session are cleared before stopping. A negative sec stops
     * without a position, which is how the no-argument overload and destroy use it.
     */
    final void stopVigoPlaybackSession(final int sec) {
        final VigoPlaybackSession session = mVigoPlaybackSession;
        mVigoPlaybackSession = null;
        VigoManager.clearLastSession();
        if (session != null) {
            if (sec >= 0) {
                session.stop(sec);
            } else {
                session.stop();
            }
        }
    }

    final void stopVigoPlaybackSession() {
        stopVigoPlaybackSession(-1);
    }

    /**
     * Counts playback as complete unless more than 10 seconds remain, or unless some time remains
     * and playback itself started within the last 10 seconds. It stores the opposite in
     * mIsPlaybackCompletedBeforeEnd. Example with duration 5400: at 5395, complete. At 5380, not
     * complete. Started at 5395 and now at 5396, not complete.
     */
    final boolean isComplete() {
        final int duration = mMediaPlayer.getDuration() / 1000;
        final int contentRemains = duration - mCurrentPlayingSec;
        mIsPlaybackCompletedBeforeEnd = contentRemains > 10 ||
                (contentRemains > 0 && mStartSeekToTime > duration - 10);
        return !mIsPlaybackCompletedBeforeEnd;
    }

    /**
     * The current adv is read on the calling thread before posting. An orderId or advId of 0, or a
     * null creativeId, is then filled from that adv before the error is sent.
     */
    @Override
    public void onAdvError(final AdvProblemContext.AdvErrorType advErrorType,
                           final String vastUrl,
                           final String errorDescription,
                           final int orderId,
                           final int advId,
                           final String creativeId) {
        L.l2(advErrorType, vastUrl, errorDescription, orderId, advId, creativeId);
        final Adv currentAdv = getCurrentAdv();
        enque(() -> {
            AdvProblemContext builder = new AdvProblemContext(mRpcContext.getAppVersion(),
                    errorDescription, advErrorType, vastUrl)
                    .setOrderId(orderId)
                    .setAdvVideoId(advId)
                    .setCreativeId(creativeId)
                    .setWatchId(mRpcContext.watchid)
                    .setContentId(mRpcContext.contentid)
                    .setSubsiteId(mRpcContext.actualSubsiteId);
            if (currentAdv != null) {
                if (orderId == 0) {
                    builder.setOrderId(currentAdv.order_id);
                }
                if (advId == 0) {
                    builder.setAdvVideoId(currentAdv.id);
                }
                if (creativeId == null) {
                    builder.setCreativeId(currentAdv.adId);
                }
            }
            mStatistics.sendAdvError(builder);
        });
    }

    /**
     * Requires mVideoUrl to be set, so it is only meaningful after a start call that stored URLs.
     */
    final boolean isOffline() {
        return mVideoUrl.isLocal();
    }

    final boolean isPlaybackCompleteWithError(final PlayerError playerError) {
        return mIsPlaybackCompletedBeforeEnd;
    }

    /**
     * Reports the error against mVideo and the given URL.
     */
    final void sendErrorForStatistic(final RpcContext rpcContext, final VideoUrl videoUrl,
                                     String error, final int code) {
        mStatistics.sendError(rpcContext, mVideo, videoUrl.url, error, code);
    }

    /**
     * Runs at most once. It brings the stopwatch up to the current second, sends the finish with
     * watched seconds, and then notifies the listener.
     */
    final void onWatchEnd() {
        if (mIsFinished) {
            return;
        }

        final int contentPosition = getContentPosition();
        final long time = System.currentTimeMillis();
        correctStopWatch(contentPosition * 1000, time);
        mStatistics.sendVideoFinish(mRpcContext, mVideoFull, contentPosition, mStopWatch.getElapsedTimeSecs(time));
        fireOnFinished();
        // Set after the notification, so a listener that calls back into onWatchEnd during
        // onFinish would pass the guard again.
        mIsFinished = true;
    }

    /**
     * Does nothing when no controller listener is set.
     */
    private void fireOnFinished() {
        if (mControllerListener != null) {
            mControllerListener.onFinish();
        }
    }

    /**
     * Ignores finishes from any block other than the current one, for example a block that was
     * replaced.
     */
    @Override
    public void onFinishBlock(final AdvBlockType blockType, final AdvBlock block) {
        L.l2(blockType);
        enque(() -> {
            if (block == mCurrentAdvBlock) {
                finishBlockInner(blockType);
            }
        });
    }

    /**
     * Acts only outside the content stage, so a finish that arrives after content resumed is
     * ignored. The preroll starts content with a new token from the saved second. Midroll,
     * pauseroll and paused postroll return to content by replaying it. A plain postroll ends the
     * watch.
     */
    private void finishBlockInner(final AdvBlockType blockType) {
        L.l2(mSessionStage);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
        if (!mSessionStage.isContentStage()) {
            mCurrentAdvBlockType = null;
            switch (blockType) {
                case PREROLL:
                    // The new token separates this content play from the preroll's play.
                    mToken++;
                    playContentInner(false, mMediaFile, mVideoUrl, mSubtitlesFile, mCurrentPlayingSec);
                    break;
                case MIDROLL:
                case PAUSEROLL:
                case POSTROLL_PAUSE:
                    setStage(SessionStage.CONTENT, null);
                    // false means a full replay, because pauseContentAndStartAdvBlock released the
                    // adapter.
                    resumeInner(false);
                    break;
                case POSTROLL:
                    onWatchEnd();
                    break;
            }
        }
    }

    /**
     * Posted so that pausing follows any start or resume already queued.
     */
    public void pause() {
        L.l2();
        enque(this::pauseInner);
    }

    /**
     * Pauses the watcher, then the stopwatch and the player. During content, it saves both the
     * stopped millisecond and the current second. A current MRAID adv returns early and leaves
     * mIsPaused false.
     */
    private void pauseInner() {
        L.l2();
        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        if (playbackWatcher != null) {
            playbackWatcher.pause();
        }
        if (mSessionStage.isAdvStage()) {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
            if (pauseMraidAdv()) {
                return;
            }
        }
        mStopWatch.pause();
        L.l3("pause stopwatch", mStopWatch);
        mMediaPlayer.pause();
        // The stopped position is saved only for content, so an ad's position never becomes the
        // content resume point.
        if (mSessionStage.isContentStage()) {
            saveContentStoppedPosition(mMediaPlayer.getCurrentPosition());
            setContentPosition(mMediaPlayer.getCurrentPosition() / 1000);
        }
        setIsPaused(true);
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
    }

    final void setIsPaused(final boolean paused) {
        L.l3(mIsPaused, paused);
        mIsPaused = paused;
    }

    /**
     * False after destroy, outside content, when paused, or when suspended.
     */
    final boolean isPlayingContent() {
        return !isDestroyed() && mSessionStage.isContentStage()
                && !isPaused() && !mIsSuspended;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * For content and video ads, the player counts as preparing while it is IDLE or PREPARING. For
     * MRAID, it counts until the current adv reports mraidLoaded. Every other case, including NONE
     * and unknown ad types, returns false.
     */
    public boolean isPreparing() {
        final SessionStage sessionStage = getSessionStage();
        if (sessionStage.isContentStage()) {
            final PlaybackInfoProvider.PlaybackState playbackState = mMediaPlayer.getPlaybackState();
            return playbackState == PlaybackInfoProvider.PlaybackState.IDLE ||
                    playbackState == PlaybackInfoProvider.PlaybackState.PREPARING;
        }
        if (sessionStage.isAdvStage() && mAdvType != null) {
            switch (mAdvType) {
                case VIDEO:
                    final PlaybackInfoProvider.PlaybackState playbackState = mMediaPlayer.getPlaybackState();
                    return playbackState == PlaybackInfoProvider.PlaybackState.IDLE ||
                            playbackState == PlaybackInfoProvider.PlaybackState.PREPARING;
                case MRAID:
                    final Adv adv = getCurrentAdv();
                    return adv == null || !adv.mraidLoaded;
            }
        }
        return false;
    }

    /**
     * The stage switch is posted to the session thread and skipped after destroy. The
     * preroll-started event is sent on the caller's thread, once per preroll until
     * finishBlockInner clears mCurrentAdvBlockType.
     */
    @Override
    public void onStartAdv(final AdvBlockType advBlockType, final Adv adv) {
        L.l2(advBlockType, adv);
        enque(() -> {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning());
            // Pauses a running stopwatch anyway, so ad time never counts as watched time.
            if (mStopWatch.isRunning()) {
                mStopWatch.pause();
                L.l3("pause stopwatch", mStopWatch);
            }
            if (isDestroyed()) {
                return;
            }
            // POSTROLL_PAUSE and POSTROLL both become the POSTROLL stage. An unmapped type keeps
            // the stage and only updates the adv.
            final SessionStage stage = BLOCK_TYPE_TO_STAGE_MAP.get(advBlockType.ordinal());
            if (stage != null) {
                setStage(stage, adv);
            } else {
                setStage(mSessionStage, adv);
            }
        });
        if (mCurrentAdvBlockType != advBlockType && advBlockType == AdvBlockType.PREROLL) {
            sendGrootPrerollStarted();
            mCurrentAdvBlockType = advBlockType;
        }
    }

    /**
     * Posts a GrootPlayerData event named player_adv_preroll_started, with the shared params map,
     * on the EventBus under a fixed message id.
     */
    private void sendGrootPrerollStarted() {
        EventBus.getInst().sendModelMessage(18501,
                new GrootPlayerData("player_adv_preroll_started", GROOT_PLAYER_EVENT_PARAMS));
    }

    /**
     * True only while an ad stage shows an MRAID adv.
     */
    public boolean isMraid() {
        return mSessionStage.isAdvStage() && mAdvType == Adv.AdvType.MRAID;
    }

    final boolean isRemotePlaybackStarted() {
        return mMediaPlayer.isRemote();
    }

    /**
     * Applies only to local content. It aligns the stopwatch with the player's current
     * millisecond, then reports the watched seconds and the position in seconds as watched offline
     * content.
     */
    public void saveOfflineContentWatched() {
        enque(() -> {
            if (isOffline()) {
                final int currentPosition = mMediaPlayer.getCurrentPosition();
                final int contentPosition = (int) (currentPosition / 1000L);
                final long time = System.currentTimeMillis();
                correctStopWatch(currentPosition, time);
                final int watchTime = mStopWatch.getElapsedTimeSecs(time);
                mStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted(),
                        watchTime, contentPosition, mVideoUrl.contentFormat, true);
            }
        });
    }
}
