/*
 * Adapts an internal playback flow controller to the public IviPlayer API and reports its events
 * to one IviPlayerListener. start() tears down any previous controller, puts a fresh splash view
 * and a reused SurfaceView into the host layout, and wires this object in as every listener of a
 * new IviPlayerPlaybackFlowController. It then fetches content info through a retrier and, if this
 * start is still current, hands the content to the controller. Controller callbacks drive a small
 * state machine in mState and mIsRestarting, guarded by mLock, and listener calls are made outside
 * the lock only when the state really changes or the player is active. Activity lifecycle calls
 * suspend or unsuspend the current controller, and release() drops every reference.
 */
package ru.valvonex.sdk;

import android.app.Activity;
import md.idc.iptv.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;

import ru.valvonex.mapi.IpValidator;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlaybackFlowController;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.player.view.SplashController;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.retrier.RequestRetrier;
import ru.valvonex.tools.retrier.Retrier;

/**
 * One object implements both the public player and every callback interface the controller uses,
 * so all controller events land here; implementing PlayerSplashController lets the controller
 * route splash show and hide back through this class too.
 */
class IviPlayerImpl implements IviPlayer,
        PlaybackWatcher.LoaderHandler,
        TimedTextController.OnTimedTextListener,
        PlaybackSessionController.OnPlaybackStartedListener,
        PlaybackSessionController.ControllerListener,
        MediaPlayerProxy.PlaybackListener,
        MediaPlayerProxy.OnBufferingUpdateListener,
        PlaybackFlowController.OnRefreshListener,
        PlaybackFlowController.OnPlayListener<VideoOutputData>,
        PlaybackFlowController.OnErrorListener,
        PlayerSplashController.OnSplashListener,
        PlaybackFlowController.ContentSettingsListener,
        PlaybackInfoProvider.OnPlaybackStateChangedListener,
        PlaybackSessionController.OnAdvEndedListener,
        PlayerSplashController {
    /**
     * The activity states are ordered so that a check such as greater than STARTED means resumed;
     * onActivityPause falls back to STARTED and has no separate paused value.
     */
    private static final int ACTIVITY_STATE_STOPPED = 0;
    private static final int ACTIVITY_STATE_STARTED = 1;
    private static final int ACTIVITY_STATE_RESUMED = 2;
    /**
     * Passed as both timing arguments of every SplashController built in start().
     */
    private static final long SPLASH_SHOWING_TIME = 2000l;

    /**
     * Guards state transitions and the replacement of mPlaybackFlowController; listener callbacks
     * are deliberately made after leaving it.
     */
    private final Object mLock = new Object();
    private Activity mActivity;
    private ViewGroup mPlayerLayout;
    private Integer mSplashBackgroundColor;
    private IviPlayerListener mPlayerListener;
    /**
     * Set by onInitialize(InitializedContentData) and read by isTrailer, onSessionStageChanged and
     * onInitialize(VideoOutputData); it stays null until the controller has initialized content.
     */
    protected InitializedContentData mInitializedContentData;

    /**
     * Written only by the four onActivity methods and read in start() to decide whether to
     * unsuspend a new controller at once.
     */
    private int mActivityState = ACTIVITY_STATE_STOPPED;

    /**
     * Position and duration hold the last values reported by onTick (duration also by onPlay);
     * they start at 0 and are set to -1 by release().
     */
    private int mDuration;
    private int mPosition;
    /**
     * Volatile because callbacks read it without the lock; transitions are made under mLock except
     * in release().
     */
    private volatile State mState = State.STOPPED;
    /**
     * True after a setCurrent call that the controller accepted. While it is set, loader and
     * buffering events still pass even in STOPPED, and onPlay may move from STOPPED or PAUSED back
     * to PLAYING.
     */
    private volatile boolean mIsRestarting = false;
    /**
     * Null before start and after stop, release or an error. Methods copy it to a local before the
     * null check because another thread may clear the field in between.
     */
    private volatile IviPlayerPlaybackFlowController mPlaybackFlowController = null;
    /**
     * Created once and reused across starts; it is added to the layout only when it is not already
     * a child of it.
     */
    private SurfaceView mSurfaceView;
    private SplashController mSplashController;
    /**
     * Kept so the next start() can remove the previous splash view before adding its new one.
     */
    private View mSplashView;
    /**
     * Both are stored by onContentSettings and cleared by release(); nothing else in this class
     * reads them.
     */
    private ContentSettingsController mContentSettingsController;
    private HolderSettingsProvider mSettingsProvider;

    IviPlayerImpl(Activity activity,
                  ViewGroup playerLayout,
                  Integer splashBackgroundColor,
                  IviPlayerListener playerListener) {
        mActivity = activity;
        mPlayerLayout = playerLayout;
        mSplashBackgroundColor = splashBackgroundColor;
        mPlayerListener = playerListener;
    }

    @Override
    public State getState() {
        return mState;
    }

    /**
     * Unsuspends the current controller, if there is one; onActivityStop is the matching call that
     * suspends it.
     */
    @Override
    public void onActivityStart() {
        mActivityState = ACTIVITY_STATE_STARTED;

        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        if (playbackFlowController != null) {
            playbackFlowController.setSuspendedState(false);
        }
    }

    /**
     * Only records the state; unsuspending happens in onActivityStart, or in start() when the
     * activity is already resumed.
     */
    @Override
    public void onActivityResume() {
        mActivityState = ACTIVITY_STATE_RESUMED;
    }

    @Override
    public void onActivityPause() {
        mActivityState = ACTIVITY_STATE_STARTED;
    }

    @Override
    public void onActivityStop() {
        mActivityState = ACTIVITY_STATE_STOPPED;

        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        if (playbackFlowController != null) {
            playbackFlowController.setSuspendedState(true);
        }
    }

    /**
     * Plays the content itself by passing trailerId 0.
     */
    @Override
    public void start(final int appVersion, String subsiteId, String deviceId, String encryptKey, final String session, final int contentId) {
        start(appVersion, subsiteId, deviceId, encryptKey, session, contentId, 0);
    }

    @Override
    public void start(final int appVersion, String subsiteId, String deviceId, String encryptKey, final String session, final int contentId, final int trailerId) {
        // The keys are registered globally before anything else so they are in place before the
        // content requests below are issued.
        RequestSignatureKeysHolder.registerKeys(appVersion, subsiteId, deviceId, encryptKey);
        final IviPlayerPlaybackFlowController requestFlowController;
        synchronized (mLock) {
            // The field is cleared before the old controller is stopped and destroyed, so at most
            // one controller is ever held.
            final IviPlayerPlaybackFlowController oldPlaybackFlowController = mPlaybackFlowController;
            mPlaybackFlowController = null;
            if (oldPlaybackFlowController != null) {
                oldPlaybackFlowController.stopPlayback();
                oldPlaybackFlowController.handleDestroy();
            }

            // PREPARING is what later lets onPlay move to PLAYING and fire onStart; the restart
            // flag from an earlier session is cleared.
            mState = State.PREPARING;
            mIsRestarting = false;

            // A new splash view is inflated for each start; the custom image is set only when
            // IviSdk returns a positive resource id, and the view stays GONE until
            // SplashController shows it.
            final View splashView = View.inflate(mActivity, R.layout.splash, null);
            if (IviSdk.getSplashResId() > 0) {
                final ImageView splashImageView = (ImageView) splashView.findViewById(R.id.splash_image);
                splashImageView.setImageResource(IviSdk.getSplashResId());
            }
            if (mSplashBackgroundColor != null) {
                splashView.setBackgroundColor(mSplashBackgroundColor);
            }
            splashView.setVisibility(View.GONE);

            if (mSurfaceView == null) {
                mSurfaceView = new SurfaceView(mPlayerLayout.getContext());
            }

            // The surface is added before the splash, and a ViewGroup draws later children on top,
            // so the splash covers the video.
            if (mPlayerLayout != mSurfaceView.getParent()) {
                mPlayerLayout.addView(mSurfaceView);
            }
            if (mSplashView != null) {
                mPlayerLayout.removeView(mSplashView);
            }
            mSplashView = splashView;
            mSplashController = new SplashController(splashView, SPLASH_SHOWING_TIME, SPLASH_SHOWING_TIME);

            mPlayerLayout.addView(splashView);

            // The new controller gets this object as every listener and as its splash controller,
            // together with the shared surface view.
            final IviPlayerPlaybackFlowController playbackFlowController = new IviPlayerPlaybackFlowController(
                    session,
                    mActivity);

            mPlaybackFlowController = playbackFlowController;
            // Captured so the asynchronous result can check that this start() is still the current
            // one before touching the controller.
            requestFlowController = playbackFlowController;
            playbackFlowController.setControllerListener(this);
            playbackFlowController.setPlaybackListener(this);
            playbackFlowController.setContentSettingsListener(this);
            playbackFlowController.setLoaderHandlerListener(this);
            playbackFlowController.setOnErrorListener(this);
            playbackFlowController.setOnPlayListener(this);
            playbackFlowController.setOnRefreshListener(this);
            playbackFlowController.setOnSplashListener(this);
            playbackFlowController.setOnAdvEndedListener(this);
            playbackFlowController.setOnBufferingUpdateListener(this);
            playbackFlowController.setOnTimedTextListener(this);
            playbackFlowController.setOnPlaybackStartedListener(this);
            playbackFlowController.setPlaybackStateChangedListener(this);
            playbackFlowController.setSplashController(this);
            playbackFlowController.setSurfaceView(mSurfaceView);
        }

        // Only when the recorded state is RESUMED is the controller unsuspended here; in STOPPED
        // or STARTED no call is made, and the next onActivityStart makes it.
        if (mActivityState > IviPlayerImpl.ACTIVITY_STATE_STARTED) {
            final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
            if (playbackFlowController != null) {
                playbackFlowController.setSuspendedState(false);
            }
        }

        // doTrying is run through startAsync; a null result or an error ends in the else branch of
        // onPostExecute, which reports the error.
        new RequestRetrier<ShortContentInfo>() {
            @Override
            protected ShortContentInfo doTrying(@NonNull RequestRetrier.MapiErrorContainer container) throws Exception {

                // The first element of the pair is the WhoAmI; if it is null the attempt returns
                // null. Content requests use whoAmI.actual_app_version rather than the caller's
                // appVersion, and that version is also stored in IviSdk.
                Pair pair = IpValidator.validateSync(appVersion, IviSdk.getVendorId());
                final WhoAmI whoAmI = (WhoAmI) pair.first;
                if (whoAmI != null) {
                    IviSdk.setCurrentSession(session);
                    IviSdk.setAppVersion(whoAmI.actual_app_version);

                    ShortContentInfo contentInfo = IviPlayerRequester.getVideoInfo(whoAmI.actual_app_version,
                            session,
                            contentId);
                    // A compilation of -1 means there is none to fetch; otherwise additional_data
                    // and compilationInfo are copied from the compilation lookup onto contentInfo,
                    // and a null lookup leaves contentInfo unchanged.
                    if (contentInfo != null && contentInfo.compilation != -1) {
                        final ShortContentInfo compilationInfo = IviPlayerRequester.getCompilationInfo(whoAmI.actual_app_version,
                                session,
                                contentInfo.compilation);
                        if (compilationInfo != null) {
                            contentInfo.additional_data = compilationInfo.additional_data;
                            contentInfo.compilationInfo = compilationInfo.compilationInfo;
                        }
                    }
                    return contentInfo;
                }
                return null;
            }
        }.startAsync(new Retrier.OnPostExecuteResultListener<ShortContentInfo, RequestRetrier.MapiErrorContainer>() {
            @Override
            public void onPostExecute(ShortContentInfo contentInfo, RequestRetrier.MapiErrorContainer error) {
                if (contentInfo != null) {
                    synchronized (mLock) {
                        // The result is applied only while still PREPARING with the same
                        // controller. For example, if start() is called again, or stop() clears
                        // the field, before the response arrives, the content is dropped silently.
                        if (mState == State.PREPARING && mPlaybackFlowController == requestFlowController) {
                            final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                            if (playbackFlowController != null) {
                                // The caller's appVersion is passed here, not the actual version
                                // from WhoAmI, followed by the two Cast constants, the content and
                                // trailerId; initContent must come before initialize.
                                final InitData initData = new InitData(
                                        appVersion,
                                        Cast.APP_VERSION,
                                        Cast.SUBSITE_ID,
                                        contentInfo,
                                        0,
                                        false,
                                        null,
                                        trailerId,
                                        null,
                                        null,
                                        null);
                                playbackFlowController.initContent(initData);
                                playbackFlowController.initialize();
                            }
                        }
                    }
                } else {
                    final boolean isStale;
                    synchronized (mLock) {
                        final IviPlayerPlaybackFlowController currentFlowController = mPlaybackFlowController;
                        // Stale only when a different, non-null controller has replaced this one.
                        // If the field is null because stop() ran meanwhile, the failure is not
                        // stale, so the state is reset and onError is still reported; after start
                        // A then start B, A's failure is ignored.
                        isStale = currentFlowController != null && currentFlowController != requestFlowController;
                        if (!isStale) {
                            mState = State.STOPPED;
                            mIsRestarting = false;
                        }
                    }
                    // The listener is read after leaving the lock, so user code never runs while
                    // mLock is held.
                    final IviPlayerListener playerListener = mPlayerListener;
                    if (!isStale && playerListener != null) {
                        playerListener.onError(
                                IviPlayerImpl.this,
                                IviPlayerErrorProvider.from(error)
                        );
                    }
                }
            }
        });
    }

    /**
     * Buffering is forwarded while the player is active or restarting; stage and isAvPair are not
     * used.
     */
    @Override
    public void onBufferingUpdate(int bufferedPosition, int percent, PlaybackSessionController.SessionStage stage, boolean isAvPair) {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onBuffering(IviPlayerImpl.this, percent);
            }
        }
    }

    @Override
    public void onContentSettings(ContentSettingsController controller, HolderSettingsProvider settingsProvider) {
        mContentSettingsController = controller;
        mSettingsProvider = settingsProvider;
    }

    @Override
    public void showSplash(ShortContentInfo contentInfo, boolean hideSplash) {
        final SplashController splashController = mSplashController;
        if (splashController != null) {
            splashController.showSplash();
            onSplashShowed();
        }
    }

    @Override
    public void hideSplash() {
        final SplashController splashController = mSplashController;
        if (splashController != null) {
            splashController.hideSplash();
            onSplashHid();
        }
    }

    @Override
    public void pause() {
        synchronized (mLock) {
            if (mState == State.PLAYING) {
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.pause();
                }
            }
        }
    }

    @Override
    public void resume() {
        synchronized (mLock) {
            if (mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.resume();
                }
            }
        }
    }

    @Override
    public void seekTo(int positionMs) {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.seekToMs(positionMs);
                }
            }
        }
    }

    @Override
    public void fastForward() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.fastForward();
                }
            }
        }
    }

    @Override
    public void rewind() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.rewind();
                }
            }
        }
    }

    @Override
    public void stop() {
        final boolean changedState = stopInner();

        if (changedState) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStop(IviPlayerImpl.this, false);
            }
        }
    }

    @Override
    public void release() {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        if (playbackFlowController != null) {
            playbackFlowController.stopPlayback();
            playbackFlowController.handleDestroy();
            mPlaybackFlowController = null;
        }
        mState = State.STOPPED;
        mActivity = null;
        mPlayerLayout = null;
        mSplashBackgroundColor = null;
        mPlayerListener = null;
        mInitializedContentData = null;
        mDuration = -1;
        mPosition = -1;
        mPlaybackFlowController = null;
        mSurfaceView = null;
        mSplashController = null;
        mContentSettingsController = null;
        mSettingsProvider = null;
    }

    @Override
    public boolean isTrailer() {
        final InitializedContentData contentData = mInitializedContentData;
        return contentData != null && contentData.getPlaybackType() == PlaybackType.TRAILER;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @NonNull
    @Override
    public IviPlayerLocalization getCurrentLocalization() {
        return mPlaybackFlowController.getCurrentSdkLocalization();
    }

    @Override
    public boolean setCurrentLocalization(IviPlayerLocalization localization) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
            mIsRestarting = playbackFlowController != null && playbackFlowController.setCurrentSdkLocalization(localization);
            return mIsRestarting;
        }
    }

    @Override
    public IviPlayerQuality getCurrentQuality() {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        return playbackFlowController == null ? null : playbackFlowController.getCurrentSdkQuality();
    }

    @Override
    public boolean setCurrentQuality(IviPlayerQuality quality) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
            mIsRestarting = playbackFlowController != null && playbackFlowController.setCurrentSdkQuality(quality);
            return mIsRestarting;
        }
    }

    @Override
    public IviPlayerTimedText getCurrentTimedText() {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        return playbackFlowController == null ? null : playbackFlowController.getCurrentSdkTimedText();
    }

    @Override
    public boolean setCurrentTimedText(IviPlayerTimedText timedText) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
            mIsRestarting = playbackFlowController != null && playbackFlowController.setCurrentSdkTimedText(timedText);
            return mIsRestarting;
        }
    }

    @Nullable
    @Override
    public IviPlayerLocalization[] getLocalizations() {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        return playbackFlowController == null ? null : playbackFlowController.getSdkLocalizations();
    }

    @Nullable
    @Override
    public IviPlayerTimedText[] getTimedTexts() {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        return playbackFlowController == null ? null : playbackFlowController.getSdkTimedTexts();
    }

    /**
     * Acts when the state is not STOPPED or a restart is pending, and returns whether it did.
     * Clearing the controller also makes a later success from start() drop its content, while a
     * later failure is still reported.
     */
    private boolean stopInner() {
        synchronized (mLock) {
            if (mState != State.STOPPED || mIsRestarting) {
                mState = State.STOPPED;
                mIsRestarting = false;
                final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
                if (playbackFlowController != null) {
                    playbackFlowController.stopPlayback();
                    playbackFlowController.handleDestroy();
                    mPlaybackFlowController = null;
                }
                return true;
            }
            return false;
        }
    }

    @Override
    public void onSessionStageChanged(PlaybackSessionController.SessionStage stage, Adv adv) {
        final InitializedContentData data = mInitializedContentData;
        if (data != null) {
            final VideoOutputData videoOutputData = data.getOutputData();
            onSessionStageChanged(videoOutputData.RpcContext.getAppVersion(),
                    videoOutputData.VersionInfo,
                    stage,
                    adv == null ? Adv.AdvType.NONE : adv.getType());
        }
    }

    /**
     * Public hook that is empty here; the other overload gathers its arguments.
     */
    public void onSessionStageChanged(int appVersion, VersionInfo versionInfo, PlaybackSessionController.SessionStage stage, Adv.AdvType advType) {

    }

    @Override
    public void onAdvEnded(Adv adv) {

    }

    @Override
    public void beforePlayNext(ShortContentInfo contentInfo) {

    }

    @Override
    public void onLoad(PlaybackSessionController.SessionStage stage) {

    }

    @Override
    public void onPlay(ShortContentInfo contentInfo) {

    }

    @Override
    public void onPlayRemote() {

    }

    @Override
    public void onTick(int position, int duration, PlaybackSessionController.SessionStage stage, boolean isAdv) {
        mPosition = position;
        mDuration = duration;
        onTick(position, stage);
    }

    public void onTick(int position, PlaybackSessionController.SessionStage stage) {
        // The listener gets ticks only in PLAYING; stage is not used.
        if (mState == State.PLAYING) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onTick(IviPlayerImpl.this, position);
            }
        }
    }

    @Override
    public void onSeek(int previousPosition, int currentPosition) {
        // Forwards only the new position, and only while not STOPPED.
        if (mState != State.STOPPED) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSeek(IviPlayerImpl.this, currentPosition);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onAdvRefresh(ShortContentInfo contentInfo, PlaybackSessionController controller) {

    }

    @Override
    public void onTitleRefresh(ShortContentInfo contentInfo) {

    }

    @Override
    public void showLoader() {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStartBuffering(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void hideLoader() {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onEndBuffering(IviPlayerImpl.this);
            }
        }
    }

    /**
     * The stop happens under mLock, which is reentrant, so stopInner's own synchronized block does
     * not block. The error is reported even when the player was already stopped.
     */
    private void processError(final IviPlayerError iviPlayerError) {
        synchronized (mLock) {
            if (mState != State.STOPPED || mIsRestarting) {
                stopInner();
            }
        }

        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onError(
                    IviPlayerImpl.this,
                    iviPlayerError);
        }
    }

    @Override
    public void onError(boolean isAvPair) {
        processError(IviPlayerError.UNKNOWN_ERROR);
    }

    @Override
    public void onVideoInitializingFailed(JSONObject json, String errorMessage) {
        processError(IviPlayerErrorProvider.from(json, errorMessage));
    }

    @Override
    public void onVideoTrailersUnavailable() {
        processError(IviPlayerError.TRAILERS_FOR_CONTENT_IS_UNAVAILABLE);
    }

    @Override
    public void onVideoFilesForCastUnavailable() {
        processError(IviPlayerError.CONTENT_FOR_CAST_IS_UNAVAILABLE);
    }

    @Override
    public void onCheckContentForCastFailed() {
        processError(IviPlayerError.CONTENT_FOR_CAST_CHECKING_FAILED);
    }

    @Override
    public void onShowErrorLocation() {
        processError(IviPlayerError.INVALID_LOCATION);
    }

    @Override
    public void onReloadVideoError(int errorCode, @Nullable VersionInfo data, ShortContentInfo contentInfo, @NonNull PlayerError mediaPlayerProxyError, boolean isPlaying) {
        onReloadVideoError(errorCode, data, contentInfo, mediaPlayerProxyError);
    }

    @Override
    public void onMediaPlayerError(ShortContentInfo contentInfo, @NonNull PlayerError mediaPlayerProxyError, boolean isPlaying) {
        onMediaPlayerError(contentInfo, mediaPlayerProxyError);
    }

    /**
     * Every reload failure maps to VIDEO_RELOADING_FAILED, whatever errorCode, data or error it
     * was given.
     */
    public void onReloadVideoError(int errorCode, VersionInfo data, ShortContentInfo contentInfo, @NonNull PlayerError mediaPlayerProxyError) {
        processError(IviPlayerError.VIDEO_RELOADING_FAILED);
    }
    public void onMediaPlayerError(ShortContentInfo contentInfo, @NonNull PlayerError mediaPlayerProxyError) {
        processError(IviPlayerErrorProvider.from(mediaPlayerProxyError));
    }

    /**
     * Playback is allowed for a trailer, purchased content or content with free video, in which
     * case the controller is told to play once initialized. Otherwise PURCHASE_NEEDED is reported
     * and the controller destroyed; false also comes back when the controller or data is missing.
     */
    public boolean onInitialize(VideoOutputData data) {
        final IviPlayerPlaybackFlowController playbackFlowController = mPlaybackFlowController;
        final InitializedContentData contentData = mInitializedContentData;
        if (playbackFlowController != null && contentData != null) {
            if (contentData.getPlaybackType() == PlaybackType.TRAILER || data.ContentInfo.isPurchased() || data.ContentInfo.videoForPlayer.hasFree()) {
                playbackFlowController.setPlayAfterInitialized(true);
                return true;
            } else {
                processError(IviPlayerError.PURCHASE_NEEDED);
            }
        }
        return false;
    }

    @Override
    public void onInitialize(InitializedContentData initializedContentData) {
        mInitializedContentData = initializedContentData;
        onInitialize(initializedContentData.getOutputData());
    }

    @Override
    public void onPlaybackStarted(boolean isAdv) {
        onStartPlayback();
    }

    public void onStartPlayback() {
    }

    @Override
    public void onVideoRefresh(ShortContentInfo contentInfo, PlaybackSessionController controller, boolean isPreLoad, int position, int duration, int bufferedPosition, PlaybackInfoProvider.PlaybackState currentState) {
        onVideoRefresh(contentInfo, controller, isPreLoad, position, duration, bufferedPosition);
    }

    public void onVideoRefresh(ShortContentInfo contentInfo, PlaybackSessionController controller, boolean isPreLoad, int position, int duration, int bufferedPosition) {
    }

    @Override
    public void showSplashOnStartContent() {

    }

    @Override
    public void onTimedText(long l, CharSequence charSequence) {
        if (mState != State.STOPPED) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onTimedText(IviPlayerImpl.this, (int) l, charSequence);
            }
        }
    }

    @Override
    public void onPlay(@NonNull MediaPlayerProxy mediaPlayerProxy, int bufferedPosition, int position, int duration) {
        mDuration = duration;
        boolean isChangedState = false;
        synchronized (mLock) {
            if (mState == State.PREPARING || ((mState == State.STOPPED || mState == State.PAUSED) && mIsRestarting)) {
                mState = State.PLAYING;
                mIsRestarting = false;
                isChangedState = true;
            }
        }

        if (isChangedState) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStart(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void onPause(@NonNull MediaPlayerProxy mediaPlayerProxy, int bufferedPosition, int position) {
        boolean isChangedState = false;
        synchronized (mLock) {
            if (mState != State.PAUSED) {
                mState = State.PAUSED;
                isChangedState = true;
            }
        }

        if (isChangedState) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onPause(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void onResume(@NonNull MediaPlayerProxy mediaPlayerProxy, int bufferedPosition, int position) {
        boolean isChangedState = false;
        synchronized (mLock) {
            if (mState == State.PAUSED) {
                mState = State.PLAYING;
                isChangedState = true;
            }
        }

        if (isChangedState) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onResume(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void onStop(@NonNull MediaPlayerProxy mediaPlayerProxy, int bufferedPosition, int position, boolean byUser) {
        boolean isChangedState = false;
        synchronized (mLock) {
            if (mState != State.STOPPED) {
                mState = State.STOPPED;
                isChangedState = true;
            }
        }

        if (isChangedState) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStop(IviPlayerImpl.this, byUser);
            }
        }
    }

    public void onSplashShowed() {
        // Splash notifications reach the listener only while a controller exists, so after stop or
        // release they are dropped.
        if (mPlaybackFlowController != null) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSplashShowed(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void onSplashHid(Watermark watermark) {

    }

    public void onSplashHid() {
        if (mPlaybackFlowController != null) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSplashHid(IviPlayerImpl.this);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackInfoProvider.PlaybackState playbackState, boolean isSplashShowing) {

    }

    @Override
    public void onNothingToPlay() {

    }

    /**
     * Holds the two constants that start() passes as the second and third InitData arguments; the
     * private constructor keeps it from being created.
     */
    private static class Cast {
        public static final int APP_VERSION = 2182;
        public static final int SUBSITE_ID = 923;

        private Cast() {
        }
    }
}
