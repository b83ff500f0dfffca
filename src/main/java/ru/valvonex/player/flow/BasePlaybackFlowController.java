/*
 * Coordinates one content item from load to playback. initialize posts a load request tagged with
 * this instance's sender id, handleMessage takes the answer, and onLoaded stores it and notifies
 * listeners. When playback is wanted, startPlayback builds a PlaybackSessionController. Only one
 * session exists at a time: stopSession tears it down, and restartPlayback starts a new one from
 * the reached position. Listener fields are volatile and each is read once into a local before its
 * null check, so a setter running meanwhile cannot make a call hit null.
 */
package ru.valvonex.player.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaAdapterProvider;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.adv.RpcAdvContextFactory;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.statistics.VideoStatistics;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;

/**
 * The playback flow shared by the players: initContent asks the model layer for the content's
 * data (message 3001, answered by 3002 or an error), then each playback runs as a
 * PlaybackSessionController over one MediaAdapterController; a change of language or quality
 * restarts the session from the current position. Subclasses give the RPC context, the ad
 * factories, and what to do with the VideoFull.
 */
public abstract class BasePlaybackFlowController<O extends VideoOutputData> implements PlaybackFlowController<O>, Handler.Callback {
    /**
     * Model-layer message codes; the request and its answers travel over EventBus with this
     * instance's sender id in arg1.
     */
    private static final int MSG_LOAD_VIDEO = 3001;
    private static final int MSG_VIDEO_LOADED = 3002;
    private static final int MSG_VIDEO_FAILED = 3003;
    private static final int MSG_NO_TRAILERS = 3004;
    private static final int MSG_NO_FILES_FOR_CAST = 3005;
    private static final int MSG_INVALID_IP = 1097;
    private static final int MSG_CAST_NOT_ALLOWED = 6356;
    /**
     * Fast-forward and rewind step, in ms (15 s).
     */
    private static final int SKIP_MS = 15000;
    private static final long MAX_BITRATE = Long.MAX_VALUE;
    private static final AtomicInteger sSenderIds = new AtomicInteger();

    /**
     * Distinct per instance: ids come from the static counter starting at 1, and handleMessage
     * drops messages whose arg1 differs.
     */
    private final int mSenderId = sSenderIds.incrementAndGet();
    private final Context mContext;
    private final MediaAdapterProvider mMediaAdapterProvider = new MediaAdapterProvider();
    private final MediaAdapterController mMediaAdapterController;
    private final TimedTextController mTimedTextController;

    protected final ContentSettingsController mContentSettingsController;
    protected int mBaseAppVersion;
    protected int mCastAppVersion;
    protected int mCastSubsiteId;
    protected ShortContentInfo mContentInfo;
    protected int mTrailerId;
    protected VersionInfo mVersionInfo;
    protected PlayerSettings mPlayerSettings;

    /**
     * Start position in seconds; reInitializeFromCurrentPosition overwrites it with the reached
     * position.
     */
    private int mStartTime;
    private boolean mContinueWatch;
    /**
     * Set once content is loaded, cleared by reset and handleDestroy; initializeIfNeeded loads
     * only while it is null.
     */
    private O mOutputData;
    /**
     * The one running session or null; startPlayback makes no second one while it is set.
     */
    private volatile PlaybackSessionController mSession;
    /**
     * Whether a finished load should start playback at once.
     */
    private volatile boolean mPlayAfterInitialized;
    /**
     * Remembered so a session created later also starts suspended.
     */
    private boolean mSuspended;
    /**
     * One-shot: the next session to start is paused right away and the flag clears.
     */
    private boolean mNeedToStartPaused;
    /**
     * Kept so the surface can be reapplied to the controller for each new session and after a
     * configuration change.
     */
    private SurfaceView mSurfaceView;
    private MraidPlayer mMraidPlayer;

    private volatile OnPlayListener<O> mOnPlayListener;
    private volatile OnErrorListener mOnErrorListener;
    private volatile OnRefreshListener mOnRefreshListener;
    private volatile MediaPlayerProxy.PlaybackListener mPlaybackListener;
    private volatile TimedTextController.OnTimedTextListener mOnTimedTextListener;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private volatile PlaybackSessionController.ControllerListener mControllerListener;
    private volatile PlaybackSessionController.OnAdvEndedListener mOnAdvEndedListener;
    private volatile PlaybackSessionController.OnPlaybackStartedListener mOnPlaybackStartedListener;
    private volatile PlayerSplashController mSplashController;
    private volatile PlayerSplashController.OnSplashListener mOnSplashListener;
    private volatile PlaybackWatcher.LoaderHandler mLoaderHandler;
    private volatile PlaybackInfoProvider.OnPlaybackStateChangedListener mPlaybackStateChangedListener;
    private volatile ContentSettingsListener mContentSettingsListener;
    private FlowWatchElseProviderFactory mWatchElseProviderFactory;
    private FlowEpisodesProviderFactory mEpisodesProviderFactory;

    protected BasePlaybackFlowController(Context context) {
        // The application context is kept, so no activity is referenced from here.
        mContext = context.getApplicationContext();
        // Initialised before getInst is used at the end of the constructor.
        EventBus.init(mContext);
        mContentSettingsController = new ContentSettingsController(mMediaAdapterProvider);
        mMediaAdapterController = new MediaAdapterController(mContext, mMediaAdapterProvider,
                new LimitedBandwidthMeter(mContext, MAX_BITRATE));
        // The callback reads the listener field on each call, so setOnTimedTextListener works
        // after construction.
        mTimedTextController = new TimedTextController(mMediaAdapterController, (showTimeMillis, text) -> {
            final TimedTextController.OnTimedTextListener listener = mOnTimedTextListener;
            if (listener != null) {
                listener.onTimedText(showTimeMillis, text);
            }
        });
        // Subscribed last, once every field is set; handleDestroy unsubscribes.
        EventBus.getInst().subscribe(this);
    }

    protected abstract IAdvDatabase.Factory getDatabaseFactory();

    protected abstract RpcAdvContextFactory getRpcAdvContextFactory();

    protected abstract RpcContext createRpcContext(boolean isFullInfo);

    protected abstract boolean isNeedToShowAdvs();

    protected abstract void updateUser(RpcContext rpcContext);

    /** Called with each loaded VideoFull before the playback starts. */
    protected void processVideoFull(VideoFull videoFull) {
        // By default only logs the title, or null when there is no VideoFull.
        L.l2(videoFull == null ? null : videoFull.title);
    }

    // ------------------------------------------------------------------ content initialization

    @Override
    public void initContent(InitData initData) {
        // Stores the content parameters, which the other load entry points reuse, then loads.
        mBaseAppVersion = initData.getBaseAppVersion();
        mCastAppVersion = initData.getCastAppVersion();
        mCastSubsiteId = initData.getCastSubsiteId();
        mContentInfo = initData.getContentInfo();
        mTrailerId = initData.getTrailerId();
        mStartTime = initData.getStartTime();
        mContinueWatch = initData.isContinueWatch();
        initialize();
    }

    @Override
    public void initialize() {
        final PlayerSplashController splashController = mSplashController;
        if (splashController != null) {
            // The splash shows the content info while the load runs.
            splashController.showSplash(mContentInfo, false);
        }
        final RpcContext rpcContext = createRpcContext(true);
        // The uid from preferences is set on the fresh context before the request goes out.
        rpcContext.uid = PreferencesManager.getUid();
        // Only the context, content, trailer id and the two provider factories are filled; the
        // other slots are null or false.
        final VideoInputData inputData = new VideoInputData(rpcContext, mContentInfo, null, mTrailerId,
                mEpisodesProviderFactory, mWatchElseProviderFactory, null, null, false, false, false);
        // arg1 carries the sender id, and the answer comes back through handleMessage.
        EventBus.getInst().sendModelMessage(MSG_LOAD_VIDEO, mSenderId, 0, inputData);
    }

    @Override
    public void initializeIfNeeded() {
        if (mOutputData == null) {
            initialize();
        }
    }

    @Override
    public void reInitializeFromCurrentPosition() {
        // ms to whole seconds, e.g. 83500 ms becomes 83. Stopping first matters because
        // startPlayback refuses while a session exists, so the reload's answer can start a new one
        // at this time.
        mStartTime = mMediaAdapterController.getCurrentPosition() / 1000;
        stopPlayback();
        initialize();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Messages for other controllers share the bus; returning false passes them on.
        if (msg.arg1 != mSenderId) {
            return false;
        }
        final OnErrorListener errorListener = mOnErrorListener;
        switch (msg.what) {
            case MSG_VIDEO_LOADED:
                // The answer's object is taken as this controller's output type without a check.
                onLoaded((O) msg.obj);
                return true;
            case MSG_VIDEO_FAILED:
                if (errorListener != null) {
                    // The failure payload may be a JSONObject or a String; it fills its own slot
                    // and the other is null, and any other payload gives two nulls.
                    errorListener.onVideoInitializingFailed(msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null,
                            msg.obj instanceof String ? (String) msg.obj : null);
                }
                return true;
            case MSG_NO_TRAILERS:
                // Each remaining code maps to one error callback; with no error listener the
                // message is still consumed.
                if (errorListener != null) errorListener.onVideoTrailersUnavailable();
                return true;
            case MSG_NO_FILES_FOR_CAST:
                if (errorListener != null) errorListener.onVideoFilesForCastUnavailable();
                return true;
            case MSG_CAST_NOT_ALLOWED:
                if (errorListener != null) errorListener.onCheckContentForCastFailed();
                return true;
            case MSG_INVALID_IP:
                if (errorListener != null) errorListener.onShowErrorLocation();
                return true;
            default:
                return false;
        }
    }

    private void onLoaded(O outputData) {
        // Stored first, because the listener calls below and startPlayback read these fields.
        mOutputData = outputData;
        mVersionInfo = outputData.VersionInfo;
        mPlayerSettings = mVersionInfo.PlayerSettings;
        mContentInfo = outputData.ContentInfo;
        updateUser(outputData.RpcContext);
        // The subclass hook runs before any listener hears about the content.
        processVideoFull(outputData.VideoFull);

        final ContentSettingsListener settingsListener = mContentSettingsListener;
        if (settingsListener != null) {
            final VideoFull videoFull = outputData.VideoFull;
            settingsListener.onContentSettings(mContentSettingsController, new HolderSettingsProvider(
                    outputData.RpcContext.getAppVersion(), mVersionInfo, videoFull.localizations, videoFull.subtitles,
                    mContentSettingsController.getQualities(mPlayerSettings, videoFull.files, videoFull.localizations),
                    null, mContentInfo, null));
        }
        final OnRefreshListener refreshListener = mOnRefreshListener;
        if (refreshListener != null) {
            refreshListener.onTitleRefresh(mContentInfo);
        }
        final OnPlayListener<O> playListener = mOnPlayListener;
        if (playListener != null) {
            playListener.onInitialize(new InitializedContentData(outputData, false, null, false, null,
                    outputData.WatchElseVideos, null, false, null,
                    outputData.isTrailer() ? PlaybackType.TRAILER : PlaybackType.VIDEO, null, false));
        }
        // Starts only if setPlayAfterInitialized(true) came first; otherwise that setter starts
        // playback later.
        if (mPlayAfterInitialized) {
            startPlayback(mStartTime);
        }
    }

    @Override
    public void setPlayAfterInitialized(boolean playAfterInitialized) {
        // Works in either order: set before the load and onLoaded starts playback, set after and
        // this call does; startPlayback's guard stops a second session.
        mPlayAfterInitialized = playAfterInitialized;
        if (playAfterInitialized && mOutputData != null) {
            startPlayback(mStartTime);
        }
    }

    // ------------------------------------------------------------------ playback sessions

    /** Starts a session at startTimeSec with the source the current settings select; once per load. */
    private synchronized void startPlayback(int startTimeSec) {
        // synchronized with stopSession, so a start and a stop cannot interleave on the one
        // session field.
        final O outputData = mOutputData;
        // Nothing to play before the load, and a running session is never replaced here; callers
        // stop it first.
        if (outputData == null || mSession != null) {
            return;
        }
        final VideoFull videoFull = outputData.VideoFull;
        final ContentSettingsController.ContentSource source = mContentSettingsController.select(mPlayerSettings,
                videoFull.files, videoFull.localizations, videoFull.subtitles, true,
                outputData.ExcludedMediaTypes == null ? new Class[0] : outputData.ExcludedMediaTypes);
        // No playable source means unsupported content; the listener gets the error and no session
        // is made.
        if (source == null) {
            final OnErrorListener errorListener = mOnErrorListener;
            if (errorListener != null) {
                errorListener.onMediaPlayerError(mContentInfo, new PlayerError(PlayerError.TYPE_UNSUPPORTED_CONTENT), false);
            }
            return;
        }
        // The adapter's URL is the chosen file's URL and format plus the current localization's
        // language.
        final VideoUrl videoUrl = new VideoUrl();
        videoUrl.url = source.MediaFile.url;
        videoUrl.contentFormat = source.MediaFile.content_format;
        videoUrl.contentLanguage = mContentSettingsController.getCurrentLocalizationLang();

        final RpcContext rpcContext = outputData.RpcContext;
        final AppData appData = new AppData();
        appData.appVersion = rpcContext.getAppVersion();
        appData.baseAppVersion = mBaseAppVersion;
        appData.castAppVersion = mCastAppVersion;
        appData.castSubsite = mCastSubsiteId;
        // The device id is the uid on the answer's RPC context.
        appData.deviceId = rpcContext.uid;
        appData.versionInfo = mVersionInfo;

        // getDatabaseFactory is called twice, for statistics and for ads; the title falls back to
        // the content info's title.
        final PlaybackSessionController session = new PlaybackSessionController(mContext, appData,
                mContentSettingsController, mMediaAdapterController, mTimedTextController, videoFull,
                mContentInfo.videoForPlayer, rpcContext, new VideoStatistics(getDatabaseFactory()), startTimeSec,
                mContinueWatch, isNeedToShowAdvs(), getRpcAdvContextFactory(), getDatabaseFactory(), mTrailerId,
                videoFull.title != null ? videoFull.title : mContentInfo.title, null, null);
        // The session gets the private proxies, so later listener changes reach a running session.
        session.setControllerListener(mSessionListener);
        session.setPlaybackListener(mSessionPlaybackListener);
        // These two listeners are passed as currently set; a later setter does not reach this
        // session.
        session.setOnPlaybackStartedListener(mOnPlaybackStartedListener);
        session.setOnAdvEndedListener(mOnAdvEndedListener);
        session.setMraidPlayer(mMraidPlayer);
        session.setMediaPlayerErrorListener(error -> {
            final OnErrorListener errorListener = mOnErrorListener;
            if (errorListener != null) {
                errorListener.onMediaPlayerError(mContentInfo, error, false);
            }
        });
        session.setReloadErrorListener(new PlaybackSessionController.ReloadErrorListener() {
            @Override
            public <T extends ru.valvonex.models.format.MediaFormat> void onVideoReloadFailed(int watchId, VersionInfo versionInfo,
                                                                                              PlayerError playerError,
                                                                                              ru.valvonex.models.format.MediaFormat playingFormat) {
                final OnErrorListener errorListener = mOnErrorListener;
                if (errorListener != null) {
                    errorListener.onReloadVideoError(watchId, versionInfo, mContentInfo, playerError, false);
                }
            }
        });
        // The watcher's loader calls go through the proxy, which forwards to the current loader
        // handler.
        session.setPlaybackWatcher(new PlaybackWatcher(mMediaAdapterController, session, mLoaderHandlerProxy));
        // Controller wiring is redone per session: surface, the reload handler that reloads from
        // the current position, and the state listener.
        mMediaAdapterController.setSurface(mSurfaceView);
        mMediaAdapterController.setReloadVideoHandler(this::reInitializeFromCurrentPosition);
        // The lambda captures this session, so each new session replaces the state listener.
        mMediaAdapterController.setOnStateChangedListener((state, isPlaying) -> {
            session.onPlaybackStateChanged(state, isPlaying);
            final PlaybackInfoProvider.OnPlaybackStateChangedListener listener = mPlaybackStateChangedListener;
            if (listener != null) {
                listener.onPlaybackStateChanged(state, isPlaying);
            }
        });
        mMediaAdapterController.setOnBufferingUpdateListenerForActivity(mOnBufferingUpdateListener);
        // Published before start, so pause, resume and similar calls made meanwhile reach it.
        mSession = session;
        // A suspended state set while no session existed is applied before start.
        if (mSuspended) {
            session.setSuspended(true);
        }
        session.start(source.MediaFile, videoUrl, source.SubtitlesFile, startTimeSec);
        // Cleared so that only this session starts paused.
        if (mNeedToStartPaused) {
            mNeedToStartPaused = false;
            session.pause();
        }
    }

    /** Stops and drops the current session; the position it reached is returned (ms). */
    private synchronized int stopSession() {
        // Cleared first, so other calls stop reaching the session being torn down.
        final PlaybackSessionController session = mSession;
        mSession = null;
        // Read before stop, while the controller still reports the reached point.
        final int position = mMediaAdapterController.getCurrentPosition();
        if (session != null) {
            session.stop();
            session.destroy();
        }
        return position;
    }

    @Override
    public void restartPlayback() {
        final int positionMs = stopSession();
        // ms to seconds, e.g. 125999 ms restarts at 125 s.
        startPlayback(positionMs / 1000);
    }

    @Override
    public void stopPlayback() {
        stopSession();
    }

    @Override
    public void destroy() {
        handleDestroy();
    }

    @Override
    public void handleDestroy() {
        // The session stops before the bus and the adapter controller go; clearing the output
        // makes initializeIfNeeded load again.
        stopSession();
        EventBus.getInst().unsubscribe(this);
        mTimedTextController.start(null);
        mMediaAdapterController.destroy();
        mMediaAdapterController.quit();
        mOutputData = null;
    }

    @Override
    public void reset() {
        stopSession();
        // Unlike handleDestroy, the bus subscription and controller stay, so this instance can
        // load again.
        mOutputData = null;
    }

    @Override
    public void resetNeedToReload() {
        if (mContentInfo != null) {
            mContentInfo.needReload = false;
        }
    }

    // ------------------------------------------------------------------ transport

    @Override
    public void pause() {
        final PlaybackSessionController session = mSession;
        // Without a session the call is dropped.
        if (session != null) session.pause();
    }

    @Override
    public void pauseAndSuspend() {
        // Pauses, then suspends; resumeAndProceed does the reverse order.
        pause();
        setSuspendedState(true);
    }

    @Override
    public void resume() {
        final PlaybackSessionController session = mSession;
        if (session != null) session.resume();
    }

    @Override
    public void resumeAndProceed() {
        setSuspendedState(false);
        resume();
    }

    @Override
    public void playOrPause() {
        final PlaybackSessionController session = mSession;
        if (session != null) session.playOrPause();
    }

    /** Seeks the content to positionMs (milliseconds). */
    @Override
    public void seekToMs(int positionMs) {
        // Negative targets clamp to 0, with no upper clamp here; e.g. rewind at 10000 ms asks for
        // -5000 and seeks to 0. The seek goes to the adapter controller, not through the session.
        mMediaAdapterController.seekToMsec(Math.max(0, positionMs), true);
    }

    @Override
    public void seekTo(int pos) {
        // pos is taken as milliseconds.
        seekToMs(pos);
    }

    @Override
    public void fastForward() {
        // 15 s past the controller's current position.
        seekToMs(mMediaAdapterController.getCurrentPosition() + SKIP_MS);
    }

    @Override
    public void rewind() {
        seekToMs(mMediaAdapterController.getCurrentPosition() - SKIP_MS);
    }

    @Override
    public void skipAdv() {
        final PlaybackSessionController session = mSession;
        if (session != null) session.skipCurrentAdv();
    }

    @Override
    public void cancelAdvs() {
        final PlaybackSessionController session = mSession;
        if (session != null) session.cancelAdvs();
    }

    @Override
    public void handleAdvClick() {
    }

    @Override
    public void goToCurrentAdvOwner() {
    }

    @Override
    public void setSuspendedState(boolean suspended) {
        // Stored even without a session, so startPlayback applies it to the next one.
        mSuspended = suspended;
        final PlaybackSessionController session = mSession;
        if (session != null) session.setSuspended(suspended);
    }

    @Override
    public void setNeedToStartPaused(boolean needToStartPaused) {
        // Only read when the next session starts.
        mNeedToStartPaused = needToStartPaused;
    }

    @Override
    public void saveOfflineContentWatched() {
        final PlaybackSessionController session = mSession;
        if (session != null) session.saveOfflineContentWatched();
    }

    // ------------------------------------------------------------------ content settings

    @Override
    public void setLocalization(Localization localization) {
        mContentSettingsController.setCurrentLocalization(localization, true);
        // A language change restarts from the reached position, so the source is chosen again.
        restartPlayback();
    }

    @Override
    public void setQuality(ContentQuality quality) {
        mContentSettingsController.setCurrentQuality(quality, true);
        restartPlayback();
    }

    @Override
    public void setQualitySilent(ContentQuality quality) {
        // Only records the quality; with no restart it applies from the next session start.
        mContentSettingsController.setCurrentQuality(quality, false);
    }

    @Override
    public void setSubtitlesFile(SubtitlesFile subtitlesFile) {
        mContentSettingsController.setCurrentSubtitlesFile(subtitlesFile, true);
        final PlaybackSessionController session = mSession;
        // Subtitles change without a restart; the running session is told directly.
        if (session != null) session.setSubtitlesFile(subtitlesFile);
    }

    @Override
    public void onConfigurationChanged() {
        // Reapplies the kept surface.
        mMediaAdapterController.setSurface(mSurfaceView);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onDeviceConnected(RemoteDevice previousDevice, RemoteDevice currentDevice) {
        // Restarts only when content is loaded, so the source is picked again.
        if (mOutputData != null) {
            restartPlayback();
        }
    }

    // ------------------------------------------------------------------ listeners

    /** The session's events, passed on; the splash goes when the content starts playing. */
    private final PlaybackSessionController.ControllerListener mSessionListener = new PlaybackSessionController.ControllerListener() {
        @Override
        public void onLoad(PlaybackSessionController.SessionStage stage) {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.onLoad(stage);
        }

        @Override
        public void showSplashOnStartContent() {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.showSplashOnStartContent();
        }

        @Override
        public void onSessionStageChanged(PlaybackSessionController.SessionStage sessionStage, ru.valvonex.models.adv.Adv adv) {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.onSessionStageChanged(sessionStage, adv);
        }

        @Override
        public void onFinish() {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.onFinish();
        }

        @Override
        public void onTick(int currentPosition, int duration, PlaybackSessionController.SessionStage sessionStage, boolean endScreenTime) {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.onTick(currentPosition, duration, sessionStage, endScreenTime);
            // Each tick also refreshes the UI with the current session and the controller's state,
            // passing the position twice.
            final OnRefreshListener refreshListener = mOnRefreshListener;
            if (refreshListener != null) {
                refreshListener.onVideoRefresh(mContentInfo, mSession, false, currentPosition, duration, currentPosition,
                        mMediaAdapterController.getPlaybackState());
            }
        }

        @Override
        public void onSeek(int currentPosition, int contentDuration) {
            final PlaybackSessionController.ControllerListener l = mControllerListener;
            if (l != null) l.onSeek(currentPosition, contentDuration);
        }
    };

    private final MediaPlayerProxy.PlaybackListener mSessionPlaybackListener = new MediaPlayerProxy.PlaybackListener() {
        @Override
        public void onPlay(MediaPlayerProxy mediaPlayer, int token, int position, int duration) {
            // Every play event hides the splash and reports the first watermark, or null when the
            // list is empty or missing; before the content is loaded the splash listener is not
            // called.
            final PlayerSplashController splashController = mSplashController;
            if (splashController != null) splashController.hideSplash();
            final PlayerSplashController.OnSplashListener splashListener = mOnSplashListener;
            final O outputData = mOutputData;
            if (splashListener != null && outputData != null) {
                final Watermark[] watermarks = outputData.VideoFull.watermark;
                splashListener.onSplashHid(watermarks == null || watermarks.length == 0 ? null : watermarks[0]);
            }
            final MediaPlayerProxy.PlaybackListener l = mPlaybackListener;
            if (l != null) l.onPlay(mediaPlayer, token, position, duration);
        }

        @Override
        public void onPause(MediaPlayerProxy mediaPlayer, int token, int position) {
            final MediaPlayerProxy.PlaybackListener l = mPlaybackListener;
            if (l != null) l.onPause(mediaPlayer, token, position);
        }

        @Override
        public void onResume(MediaPlayerProxy mediaPlayer, int token, int position) {
            final MediaPlayerProxy.PlaybackListener l = mPlaybackListener;
            if (l != null) l.onResume(mediaPlayer, token, position);
        }

        @Override
        public void onStop(MediaPlayerProxy mediaPlayer, int token, int position, boolean isEof) {
            final MediaPlayerProxy.PlaybackListener l = mPlaybackListener;
            if (l != null) l.onStop(mediaPlayer, token, position, isEof);
        }
    };

    /**
     * Forwards to the loader handler set at call time, so setLoaderHandlerListener works after the
     * watcher is made.
     */
    private final PlaybackWatcher.LoaderHandler mLoaderHandlerProxy = new PlaybackWatcher.LoaderHandler() {
        @Override
        public void showLoader() {
            final PlaybackWatcher.LoaderHandler l = mLoaderHandler;
            if (l != null) l.showLoader();
        }

        @Override
        public void hideLoader() {
            final PlaybackWatcher.LoaderHandler l = mLoaderHandler;
            if (l != null) l.hideLoader();
        }
    };

    @Override
    public void setOnPlayListener(OnPlayListener<O> onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // Kept for later sessions and applied to the controller now.
        mSurfaceView = surfaceView;
        mMediaAdapterController.setSurface(surfaceView);
    }

    @Override
    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        // Kept for new sessions and handed to the running one.
        mMraidPlayer = mraidPlayer;
        final PlaybackSessionController session = mSession;
        if (session != null) session.setMraidPlayer(mraidPlayer);
    }

    @Override
    public void setPlaybackListener(MediaPlayerProxy.PlaybackListener playbackListener) {
        mPlaybackListener = playbackListener;
    }

    @Override
    public void setOnTimedTextListener(TimedTextController.OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
        // Applied to the controller now and again at each startPlayback.
        mMediaAdapterController.setOnBufferingUpdateListenerForActivity(listener);
    }

    @Override
    public void setControllerListener(PlaybackSessionController.ControllerListener controllerListener) {
        mControllerListener = controllerListener;
    }

    @Override
    public void setWatchElseProviderFactory(FlowWatchElseProviderFactory providerFactory) {
        mWatchElseProviderFactory = providerFactory;
    }

    @Override
    public void setEpisodesProviderFactory(FlowEpisodesProviderFactory providerFactory) {
        mEpisodesProviderFactory = providerFactory;
    }

    @Override
    public void setOnAdvEndedListener(PlaybackSessionController.OnAdvEndedListener listener) {
        // Read only when a session is created; a running session keeps the listener it was given.
        mOnAdvEndedListener = listener;
    }

    @Override
    public void setOnPlaybackStartedListener(PlaybackSessionController.OnPlaybackStartedListener listener) {
        // Read only when a session is created, like the ad-ended listener.
        mOnPlaybackStartedListener = listener;
    }

    @Override
    public void setSplashController(PlayerSplashController splashController) {
        mSplashController = splashController;
    }

    @Override
    public void setLoaderHandlerListener(PlaybackWatcher.LoaderHandler listener) {
        // Read on each call through the proxy, so it takes effect at once.
        mLoaderHandler = listener;
    }

    @Override
    public void setPlaybackStateChangedListener(PlaybackInfoProvider.OnPlaybackStateChangedListener listener) {
        mPlaybackStateChangedListener = listener;
    }

    @Override
    public void setOnSplashListener(PlayerSplashController.OnSplashListener listener) {
        mOnSplashListener = listener;
    }

    @Override
    public void setContentSettingsListener(ContentSettingsListener listener) {
        mContentSettingsListener = listener;
    }
}
