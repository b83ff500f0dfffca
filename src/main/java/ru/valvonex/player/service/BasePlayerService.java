/*
 * An abstract Android bound service that owns one PlaybackFlowController and passes that
 * controller's callbacks on to every attached PlayerControllerDelegate. onCreate takes a partial
 * wake lock, starts the volume observer and a handler thread, and subscribes to the EventBus. A
 * binder initialize() call then posts MSG_INITIALIZE, and the handler thread builds the controller
 * through the subclass factory and registers this service as each of its listeners. When the first
 * delegate attaches, the controller resumes and the wake lock is taken; when the last one
 * detaches, the controller is suspended and the lock is released. While the network is down, error
 * callbacks go to delegates once as a connection problem, and the message code 1152 ends that
 * state.
 */
package ru.valvonex.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import ru.valvonex.constants.GrootConstants;
import ru.valvonex.logging.L;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.player.IPlayerService;
import ru.valvonex.player.IviPlayerListenerService;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.controller.IPlayerController;
import ru.valvonex.player.controller.PlayerControllerDelegate;
import ru.valvonex.player.error.DrmError;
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
import ru.valvonex.player.settings.SettingsHandler;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.SystemVolumeChangedObserver;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.NetworkUtils;

/**
 * The type parameter O is the output data type given to the PlaybackFlowController. This one class
 * implements all the listener interfaces, so initializeController can register the same instance
 * for each of them.
 */
public abstract class BasePlayerService<O extends VideoOutputData>
        extends Service
        implements IPlayerController, Handler.Callback, MediaPlayerProxy.OnBufferingUpdateListener,
        PlaybackFlowController.ContentSettingsListener, MediaPlayerProxy.PlaybackListener,
        PlaybackSessionController.ControllerListener, PlaybackSessionController.OnPlaybackStartedListener,
        PlaybackFlowController.OnPlayListener<O>, PlaybackFlowController.OnRefreshListener,
        PlaybackFlowController.OnErrorListener, TimedTextController.OnTimedTextListener,
        PlaybackWatcher.LoaderHandler, PlayerSplashController.OnSplashListener,
        PlaybackSessionController.OnAdvEndedListener, PlayerSplashController,
        PlaybackInfoProvider.OnPlaybackStateChangedListener, SettingsHandler {

    /**
     * Used as the tag of the wake lock made in onCreate.
     */
    private static final String SESSION_NAME = "IviPlayerSession";
    /**
     * The what code handled by mMessageHandlerCallback on the handler thread. It is not one of the
     * codes the service's own handleMessage handles.
     */
    private static final int MSG_INITIALIZE = 1;

    /**
     * Set only in onTick during the CONTENT stage, as whole seconds with truncation, so 65999 ms
     * is stored as 65. finishPlayback sets it back to 0.
     */
    protected int mCurrentContentPosSec;

    /**
     * Inside this class the field is only read and nulled. processPurchased takes its value and
     * clears it so the quality is applied once. It is protected, so subclasses can set it.
     */
    protected ContentQuality mWantedQuality;
    /**
     * Null until the handler thread handles MSG_INITIALIZE, and null again after onDestroy. Each
     * forwarding method checks for null, so calls made before initialization do nothing.
     */
    protected PlaybackFlowController<O> mPlaybackFlowController;
    /**
     * Holds the ad given to onSessionStageChanged during an ad stage and is null in every other
     * stage. onCurrentAdvClicked reads it.
     */
    protected Adv mCurrentAdv;

    private final SystemVolumeChangedObserver.OnSystemVolumeChangedListener mVolumeListener = new SystemVolumeChangedObserver.OnSystemVolumeChangedListener() {
        @Override
        public void onSystemVolumeChanged(final float volume) {
            // volume changes are ignored
        }
    };

    private HandlerThread mHandlerThread;
    private Handler mMessageHandler;
    /**
     * Total content length in milliseconds from the last CONTENT-stage tick. onSeekProgress reads
     * it.
     */
    private int mDuration;
    /**
     * The lock is not reference counted, so a single release frees it no matter how many times
     * acquire was called.
     */
    private PowerManager.WakeLock mWakeLock;
    private SystemVolumeChangedObserver mSystemVolumeChangedObserver;

    /**
     * Set by onInitialize and cleared by finishPlayback. Many fan-outs check it for null and skip
     * delegates when no content is initialized.
     */
    protected InitializedContentData mInitializedContentData;

    /**
     * Set in onLoad before the delegates are told, and sent to delegates by handleContentStage.
     */
    private volatile boolean mIsContentLoaded; //is content loaded
    /**
     * A concurrent set, so loops over it can run while attach or detach change it on another
     * thread. Membership follows the delegate's equals.
     */
    protected final Set<PlayerControllerDelegate> mDelegates = Collections.newSetFromMap(new ConcurrentHashMap<PlayerControllerDelegate, Boolean>());
    /**
     * Becomes true the first time an outage is found, so delegates hear about it only once.
     * onNetworkConnected or finishPlayback set it back to false.
     */
    private final AtomicBoolean mIsWaitingForConnection = new AtomicBoolean();
    /**
     * -1 means no compilation. showSplash compares against the value stored by the previous splash
     * that was not a start splash.
     */
    private int mCurrentCompilationId = -1;

    @Override
    public void attach(final PlayerControllerDelegate delegate) {
        L.l2(delegate, mDelegates.size());

        // Remember whether the set was empty before adding the delegate.
        final boolean wasEmpty = mDelegates.isEmpty();
        // Set.add returns false when an equal delegate is already present. The exception then
        // leaves the set unchanged, so the same delegate cannot be attached twice.
        if (!mDelegates.add(delegate)) {
            throw new IllegalStateException("only one call to attach() allowed");
        }
        onDelegateAttached(delegate);
        // wasEmpty is read before the add because the set is never empty afterwards. Only the
        // delegate that fills an empty set resumes playback and takes the wake lock.
        if (wasEmpty) onDelegatesNotEmpty(delegate);
    }

    @Override
    public void detach(final PlayerControllerDelegate delegate) {
        L.l2(delegate, mDelegates.size(), mDelegates.contains(delegate));
        // Removing a delegate that is not attached changes nothing. The emptiness check below
        // still runs, so a detach on an empty set suspends the controller and releases the lock
        // again.
        if (mDelegates.remove(delegate)) {
            onDelegateDetached(delegate);
        }
        if (mDelegates.isEmpty()) onDelegatesEmpty();
    }

    /**
     * Returns true when no network is available, and callers then skip their error fan-out. The
     * compare-and-set means only the first call during an outage sends onConnectionProblem; later
     * calls just return true.
     */
    private boolean checkAndHandleConnectionProblem() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            L.l3(mIsWaitingForConnection.get());
            if (mIsWaitingForConnection.compareAndSet(false, true)) {
                if (!mDelegates.isEmpty()) {
                    for (PlayerControllerDelegate delegate : mDelegates) {
                        delegate.onConnectionProblem();
                    }
                }
            }
            return true;
        }
        return false;
    }

    private void onNetworkConnected() {
        L.l3(mIsWaitingForConnection.get());
        // Does nothing unless an outage was recorded. It clears the flag before notifying, so the
        // nested call made through onDelegatesNotEmpty below fails its compare-and-set and returns
        // right away.
        if (mIsWaitingForConnection.compareAndSet(true, false)) {
            if (!mDelegates.isEmpty()) {
                // Ends up holding the last delegate iterated. It is used only as a non-null
                // argument for onDelegatesNotEmpty.
                PlayerControllerDelegate delegate = null;
                for (final Iterator<PlayerControllerDelegate> iterator = mDelegates.iterator(); iterator.hasNext();) {
                    delegate = iterator.next();
                    delegate.onNetworkConnected();
                }
                // do not do it for offline content
                if (mInitializedContentData != null &&
                        !mInitializedContentData.isOffline() &&
                        delegate != null) {
                    // This re-runs the resume path: it takes the wake lock, unsuspends the
                    // controller and calls initializeIfNeeded so playback continues after the
                    // outage.
                    onDelegatesNotEmpty(delegate);
                }
            }
        }
    }

    private void onDelegatesNotEmpty(final PlayerControllerDelegate delegate) {
        L.l2(delegate, mDelegates.size());
        acquireWakeLock();
        // Once an outage is recorded, checkAndHandleConnectionProblem's compare-and-set fails and
        // it notifies no one. The direct call below therefore tells only this newly attached
        // delegate about the ongoing outage, and only if the network still reports as unavailable.
        if (NetworkUtils.isNetworkConnected(this)) {
            onNetworkConnected();
        } else if (mIsWaitingForConnection.get()) {
            if (checkAndHandleConnectionProblem()) {
                delegate.onConnectionProblem();
            }
        }
        // If the controller is not yet created, nothing happens here, and MSG_INITIALIZE creates
        // it later.
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.setSuspendedState(false);
            mPlaybackFlowController.initializeIfNeeded();
        }
    }

    private void onDelegatesEmpty() {
        L.l2();
        // Suspends the controller and saves offline watch progress before the wake lock taken in
        // onCreate or onDelegatesNotEmpty is released.
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.setSuspendedState(true);
            mPlaybackFlowController.saveOfflineContentWatched();
        }
        releaseWakeLock();
    }

    private void onDelegateAttached(final PlayerControllerDelegate delegate) {
        // no need in default processing
    }

    private void onDelegateDetached(final PlayerControllerDelegate delegate) {
        // no need in default processing
    }

    @Override
    public void initContent(final Bundle arguments, final InitData initData) {
        // Before the controller exists, the content init is dropped and not queued.
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.initContent(initData);
        }
    }

    @Override
    public void onLoad(final PlaybackSessionController.SessionStage stage) {
        // The flag is set before the fan-out so that a later handleContentStage reports the
        // content as loaded.
        mIsContentLoaded = true;
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onLoad(stage, mInitializedContentData);
        }
    }

    @Override
    public void showSplashOnStartContent() {

    }

    @Override
    public void onPlaybackStarted(final boolean isStarted) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlaybackStarted(isStarted);
        }
    }

    @Override
    public void showSplash(final ShortContentInfo contentInfo, final boolean isStart) {
        // Reads contentInfo.videoForPlayer, so both must be non-null. Example: a non-start splash
        // for compilation 42 stores 42; the next non-start splash with compilation 42 gets
        // sameCompilation true, while a start splash gets false and resets the stored id to -1.
        final boolean sameCompilation = !isStart
                && contentInfo.videoForPlayer.compilation > 0
                && mCurrentCompilationId == contentInfo.videoForPlayer.compilation;
        final boolean isOffline = mInitializedContentData != null && mInitializedContentData.isOffline();
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.showSplash(contentInfo, isStart, sameCompilation, isOffline);
        }
        // Updated after the fan-out so delegates are compared against the previous splash and not
        // the current one.
        mCurrentCompilationId =
                !isStart && contentInfo.videoForPlayer.compilation > 0 ?
                        contentInfo.videoForPlayer.compilation : -1;
    }

    @Override
    public void hideSplash() {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.hideSplash();
        }
    }

    @Override
    public void restoreInstanceState(final Bundle savedInstanceState) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.saveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.onConfigurationChanged();
            // After the controller handles the configuration change, the current title is sent
            // again so delegates can redraw it.
            if (mInitializedContentData != null) {
                final ShortContentInfo contentInfo = mInitializedContentData.getContentInfo();
                if (contentInfo != null) {
                    onTitleRefresh(contentInfo);
                }
            }
        }
    }

    @Override
    public void finishPlayback() {
        if (mPlaybackFlowController != null) {
            // Stops first and then resets the controller. Delegates stay attached and the wake
            // lock is kept; only the per-content fields below are cleared.
            mPlaybackFlowController.stopPlayback();
            mPlaybackFlowController.reset();
        }
        mInitializedContentData = null;
        mCurrentAdv = null;
        mWantedQuality = null;
        mCurrentContentPosSec = 0;
        // Clearing the flag lets the next outage notify delegates again.
        mIsWaitingForConnection.set(false);
        mCurrentCompilationId = -1;
    }

    @Override
    public void setSurfaceView(final SurfaceView surfaceView) {
        L.l2(surfaceView);
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.setSurfaceView(surfaceView);
        }
    }

    @Override
    public void setMraidPlayer(MraidPlayer player) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.setMraidPlayer(player);
        }
    }

    @Override
    public void playNext() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.playNext();
        }
    }

    @Override
    public void buyIviPlus(final int subscriptionId,
                           final VersionInfo versionInfo,
                           final GrootConstants.From from) {
        if (mInitializedContentData != null) {
            final ShortContentInfo contentInfo = mInitializedContentData.getContentInfo();
            final GrootContentContext grootContentContext = mInitializedContentData.getGrootContentContext();
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.purchaseSubscription(subscriptionId, versionInfo, null, from, contentInfo, grootContentContext);
            }
        }
    }

    @Override
    public void shareCurrentContent(int quality, VersionInfo version) {

    }

    @Override
    public void playOrPause() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.playOrPause();
        }
    }

    @Override
    public void rewind() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.rewind();
        }
    }

    @Override
    public void fastForward() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.fastForward();
        }
    }

    @Override
    public void seekTo(final int toPosition) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.seekTo(toPosition);
        }
    }

    @Override
    public void onSeekProgress(final int progress) {
        // Progress is scaled by 100, so progress 100 maps to the full duration. Example: mDuration
        // 125000 ms gives 125, times progress 40 gives 5000, divided by 100 gives 50, which goes
        // to formatTime. The long product avoids int overflow.
        final long mDur = (long) (mDuration / 1000) * (long) progress;
        String s = DateUtils.formatTime((int) (mDur / 100.0));
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.showSeekView(s);
        }
    }

    @Override
    public void onSeek(final int progress, final int totalProgress) {
        // nothing to do
    }

    @Override
    public void setQuality(final int contentId,
                           @NonNull final VersionInfo versionInfo,
                           final ContentQuality quality,
                           final boolean userClick) {
        // nothing to do
    }

    @Override
    public void setLocalization(final int contentId,
                                @NonNull final VersionInfo versionInfo,
                                final Localization localization) {
        // nothing to do
    }

    @Override
    public void setSubtitles(final int contentId,
                             @NonNull final VersionInfo versionInfo,
                             final SubtitlesFile subtitlesFile) {
        // nothing to do
    }

    @Override
    public void processPurchased(final boolean isBuyContent, final boolean resetPlayer) {
        if (mPlaybackFlowController != null) {
            // The quality is read and cleared before use so it is applied once. It is set silently
            // before resuming and re-initializing from the current position so the reload uses it.
            // When the controller is null the field is left as it is.
            final ContentQuality itemQuality = mWantedQuality;
            mWantedQuality = null;
            if (itemQuality != null) {
                mPlaybackFlowController.setQualitySilent(itemQuality);
            }
            mPlaybackFlowController.resumeAndProceed();
            mPlaybackFlowController.reInitializeFromCurrentPosition();
            // Only a content purchase cancels the ads; a subscription purchase keeps them.
            if (isBuyContent) {
                mPlaybackFlowController.cancelAdvs();
            }
        }
    }

    @Override
    public void processPurchaseFailed() {
        // Cleared even when no controller exists, so a failed purchase never leaves a pending
        // quality behind.
        mWantedQuality = null;
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.resumeAndProceed();
        }
    }

    @Override
    public void processPurchaseBegin() {
        if (mPlaybackFlowController != null) {
            // Paired with resumeAndProceed in processPurchaseEnd, processPurchaseFailed or
            // processPurchased.
            mPlaybackFlowController.pauseAndSuspend();
        }
    }

    @Override
    public void processPurchaseEnd() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.resumeAndProceed();
        }
    }

    @Override
    public void goToCurrentAdvOwner() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.goToCurrentAdvOwner();
        }
    }

    @Override
    public void onAdvRefresh(final ShortContentInfo contentInfo, final PlaybackSessionController mediaPlayer) {
        // nothing to do
    }

    @Override
    public void onAdvEnded(Adv adv) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onAdvEnded();
        }
    }

    @Override
    public void onCurrentAdvClicked(String url) {
        // The locals take a snapshot of the ad so every delegate gets the same one even if
        // onSessionStageChanged clears mCurrentAdv during the loop. Outside an ad stage nothing is
        // sent.
        final Set<PlayerControllerDelegate> delegates = mDelegates;
        final Adv currentAdv = mCurrentAdv;
        if (delegates != null && currentAdv != null) {
            for (final PlayerControllerDelegate delegate : delegates) {
                delegate.goToCurrentAdvOwner(url, currentAdv);
            }
        }
    }

    @Override
    public void onAdvDialogCancel() {
        // nothing to do
    }

    @Override
    public void showLoader() {
        for (final PlayerControllerDelegate delegate : mDelegates) {
            delegate.showLoader();
        }
    }

    @Override
    public void hideLoader() {
        for (final PlayerControllerDelegate delegate : mDelegates) {
            delegate.hideLoader();
        }
    }

    @Override
    public void playContent(final int contentId,
                            final int seasonId,
                            final int episodeId,
                            final ShortContentInfo dialogContext,
                            final boolean resetPlayer) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.playContent(contentId,
                    seasonId,
                    episodeId,
                    dialogContext,
                    resetPlayer);
        }
    }

    @Override
    public void onTitleRefresh(final ShortContentInfo contentInfo) {
        if (mInitializedContentData != null) {
            for (final PlayerControllerDelegate delegate : mDelegates) {
                delegate.onTitleRefresh(contentInfo, mInitializedContentData.getPlaybackType());
            }
        }
    }

    @Override
    public void skipAdv() {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.skipAdv();
        }
    }

    @Override
    public void onPlay(final ShortContentInfo contentInfo) {
        // do nothing
    }

    @Override
    public void onInitialize(final InitializedContentData videoData) {
        mInitializedContentData = videoData;
        boolean isStartPaused = false;
        // Content that has already started is never started paused. Otherwise, with a cast device
        // connected, it plays the next item right away and is not paused; without one, it starts
        // paused.
        if (!videoData.isStarted()) {
            final boolean isCastConnected = RemoteDeviceController.INSTANCE.hasConnectedDevice();
            isStartPaused = !isCastConnected;
            if (isCastConnected) {
                playNext();
            }
        }
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onInitialize(videoData, isStartPaused);
        }
        // Turns back on the play-after-initialized flag that initializeController switched off on
        // the new controller.
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.setPlayAfterInitialized(true);
        }
    }

    @Override
    public void onPlayRemote() {
        // nothing to do
    }

    @Override
    public void onSplashHid(final Watermark watermark) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onSplashHid(watermark);
        }
    }

    @Override
    public void onSessionStageChanged(final PlaybackSessionController.SessionStage newStage, final Adv adv) {
        // The ad is cleared on every stage change and set again only for an ad stage, so a stale
        // ad never outlives its stage. A null ad is reported as type NONE.
        mCurrentAdv = null;
        if (newStage.isContentStage()) {
            // The content stage is not reported until content data exists.
            if (mInitializedContentData != null) {
                for (PlayerControllerDelegate delegate : mDelegates) {
                    delegate.handleContentStage(mInitializedContentData.getPlaybackType(),
                            mIsContentLoaded, hasEpisodes(), hasWatchElse());
                }
            }
        } else if (newStage.isAdvStage()) {
            mCurrentAdv = adv;
            final Adv.AdvType advType = adv == null ? Adv.AdvType.NONE : adv.getType();
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.handleAdvStage(advType);
            }
        } else {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.handleNoneStage();
            }
        }
    }

    protected boolean hasWatchElse() {
        return mInitializedContentData != null && !ArrayUtils.isEmpty(mInitializedContentData.getWatchElseVideos());
    }

    protected boolean hasEpisodes() {
        // Expects getEpisodesProvider() to be non-null whenever content data exists.
        return mInitializedContentData != null && !mInitializedContentData.getEpisodesProvider().isEmpty();
    }

    @Override
    public void onVideoInitializingFailed(final JSONObject error, final String errorMessage) {
        // This and the next three handlers report their failure only while the network is up.
        // During an outage, delegates get the single connection-problem notice.
        if (!checkAndHandleConnectionProblem()) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.onVideoInitializingFailed(error, errorMessage);
            }
        }
    }

    @Override
    public void onVideoTrailersUnavailable() {
        if (!checkAndHandleConnectionProblem()) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.onError(false);
            }
        }
    }

    @Override
    public void onVideoFilesForCastUnavailable() {
        if (!checkAndHandleConnectionProblem()) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.onFilesForCastUnavailable();
            }
        }
    }

    @Override
    public void onCheckContentForCastFailed() {
        if (!checkAndHandleConnectionProblem()) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.onCheckContentForCastFailed();
            }
        }
    }

    /**
     * Called only from onReloadVideoError, and only when the error is a DrmError.
     */
    protected abstract void onDrmError(final int errorWhat,
                                       final VersionInfo versionInfo,
                                       final ShortContentInfo shortContentInfo,
                                       final PlayerError playerError);

    @Override
    public void onReloadVideoError(final int errorWhat,
                                   @Nullable final VersionInfo versionInfo,
                                   final ShortContentInfo shortContentInfo,
                                   @NonNull final PlayerError playerError,
                                   final boolean isDRM) {
        // When isDRM is true the network check is skipped by short-circuit, so a DRM failure is
        // never taken as a connection problem and never sets the outage flag. A DRM-flagged error
        // that is not a DrmError skips onDrmError but still reaches onPlayFailed.
        if (isDRM || !checkAndHandleConnectionProblem()) {
            if (playerError instanceof DrmError) {
                onDrmError(errorWhat, versionInfo, shortContentInfo, playerError);
            }

            if (mInitializedContentData != null) {
                for (PlayerControllerDelegate delegate : mDelegates) {
                    delegate.onPlayFailed(playerError, mInitializedContentData.hasNext());
                }
            }
        }
    }

    @Override
    public void onMediaPlayerError(final ShortContentInfo shortContentInfo, @NonNull final PlayerError playerError, final boolean isDRM) {
        // Used only to find and report an outage. No delegate is told about the error itself, and
        // DRM errors are ignored here.
        if (!isDRM) {
            checkAndHandleConnectionProblem();
        }
    }

    @Override
    public void onTimedText(final long positionInMs, final CharSequence text) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onTimedText(positionInMs, text);
        }
    }

    @Override
    public void onVideoRefresh(final ShortContentInfo contentInfo,
                               final PlaybackSessionController mediaPlayer,
                               final boolean playing,
                               final int time,
                               final int duration,
                               final int buffer,
                               final PlaybackInfoProvider.PlaybackState state) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            // The delegate receives buffer before duration, which is the reverse of this method's
            // parameter order. mediaPlayer must be non-null.
            delegate.onVideoRefresh(state, playing, time, buffer, duration, mediaPlayer.isPaused());
        }
    }

    @Override
    public void onTick(final int ms,
                       final int msTotal,
                       PlaybackSessionController.SessionStage sessionStage,
                       boolean isCreditsTime) {
        // Ticks from ad stages do not overwrite the content position or duration.
        if (sessionStage == PlaybackSessionController.SessionStage.CONTENT) {
            mCurrentContentPosSec = ms / 1000;
            mDuration = msTotal;
        }
        // showEndScreen is sent on every tick for as long as isCreditsTime is true.
        if (isCreditsTime) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.showEndScreen(isQuickTurnover());
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackInfoProvider.PlaybackState newStage, final boolean isReady) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlayStateChanged(isReady);
        }
    }

    @Override
    public void onBufferingUpdate(final int percent,
                                  final int bufferingSpeed,
                                  final PlaybackSessionController.SessionStage currentStage,
                                  final boolean isBuffering) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onBufferingUpdate(isBuffering, bufferingSpeed);
        }
    }

    @Override
    public void onPlay(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int ms, final int total, final int buffer) {
        // These four player events become a single play-state boolean: play and resume give true,
        // pause and stop give false.
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlayStateChanged(true);
        }
    }

    @Override
    public void onPause(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int ms, final int buffer) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlayStateChanged(false);
        }
    }

    @Override
    public void onResume(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int ms, final int total) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlayStateChanged(true);
        }
    }

    @Override
    public void onStop(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int buffer, final int ms, final boolean dontRemoveSubtitles) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onPlayStateChanged(false);
        }
    }

    @Override
    public void onFinish() {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onVideoFinish(isQuickTurnover());
        }
    }

    private boolean isQuickTurnover() {
        // Returns true only when the output data and its VideoFull both exist and VideoFull has no
        // credits start time. Any missing link gives false.
        final VideoOutputData outputData = mInitializedContentData == null ? null : mInitializedContentData.getOutputData();
        return outputData != null && outputData.VideoFull != null && outputData.VideoFull.isCreditsBeginTimeUndefined();

    }

    @Override
    public void onContentSettings(final ContentSettingsController settingsController, final HolderSettingsProvider holderSettingsProvider) {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onContentSettings(holderSettingsProvider, settingsController, this);
        }
    }

    @Override
    public void onError(final boolean isDRM) {
        if (!checkAndHandleConnectionProblem()) {
            for (PlayerControllerDelegate delegate : mDelegates) {
                delegate.onError(isDRM);
            }
        }
    }

    @Override
    public void onShowErrorLocation() {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onErrorLocation();
        }
    }

    @Override
    public void beforePlayNext(final ShortContentInfo current) {
        // Falls back to VIDEO when no content is initialized.
        final PlaybackType playbackType = mInitializedContentData == null ? PlaybackType.VIDEO :
                mInitializedContentData.getPlaybackType();
        for (final PlayerControllerDelegate delegate : mDelegates) {
            delegate.beforePlayNext(playbackType);
        }
    }

    @Override
    public void onNothingToPlay() {
        for (PlayerControllerDelegate delegate : mDelegates) {
            delegate.onNothingToPlay();
        }
    }

    private void initializeController() {
        L.l2();
        final PlaybackFlowController<O> oldPlaybackFlowController = mPlaybackFlowController;
        // The field is set to null before the old controller is suspended, so forwarding methods
        // stop reaching the old one. It is set again only after every listener is wired, so
        // nothing reaches a half-wired controller through the field.
        mPlaybackFlowController = null;
        if (oldPlaybackFlowController != null) {
            oldPlaybackFlowController.setSuspendedState(true);
        }

        final PlaybackFlowController<O> playbackFlowController = createPlaybackFlowController();
        // A new controller begins with play-after-initialized and start-paused both off.
        // onInitialize later turns play-after-initialized back on.
        playbackFlowController.setPlayAfterInitialized(false);
        playbackFlowController.setNeedToStartPaused(false);
        playbackFlowController.setOnBufferingUpdateListener(this);
        playbackFlowController.setContentSettingsListener(this);
        playbackFlowController.setSplashController(this);
        playbackFlowController.setPlaybackListener(this);
        playbackFlowController.setControllerListener(this);
        playbackFlowController.setOnPlaybackStartedListener(this);
        playbackFlowController.setOnPlayListener(this);
        playbackFlowController.setOnRefreshListener(this);
        playbackFlowController.setOnErrorListener(this);
        playbackFlowController.setOnTimedTextListener(this);
        playbackFlowController.setLoaderHandlerListener(this);
        playbackFlowController.setEpisodesProviderFactory(createEpisodesProviderFactory());
        playbackFlowController.setWatchElseProviderFactory(createWatchElseProviderFactory());
        playbackFlowController.setOnSplashListener(this);
        playbackFlowController.setOnAdvEndedListener(this);
        playbackFlowController.setPlaybackStateChangedListener(this);

        mPlaybackFlowController = playbackFlowController;

    }

    protected abstract PlaybackFlowController.FlowEpisodesProviderFactory createEpisodesProviderFactory();

    protected abstract PlaybackFlowController.FlowWatchElseProviderFactory createWatchElseProviderFactory();

    /**
     * Called on the handler thread when MSG_INITIALIZE is handled, and only while no controller
     * exists.
     */
    protected abstract PlaybackFlowController<O> createPlaybackFlowController();

    /**
     * Binder calls arrive on binder threads. initialize only posts MSG_INITIALIZE, so the
     * controller is built on the single handler thread. It depends on mMessageHandler set in
     * onCreate.
     */
    private final IBinder mPlayerService = new IPlayerService.Stub() {
        @Override
        public void initialize(final IviPlayerListenerService service, final String appCodecName) throws RemoteException {
            mMessageHandler.sendMessage(mMessageHandler.obtainMessage(MSG_INITIALIZE));
        }

        @Override
        public void release() throws RemoteException {
        }
    };

    @Override
    public IBinder onBind(final Intent intent) {
        // Every client binds to the same stub instance.
        return mPlayerService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.l2();

        final Context context = getApplicationContext();

        // A partial wake lock keeps the CPU running. It is taken at creation, before any delegate
        // attaches.
        mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SESSION_NAME);
        mWakeLock.setReferenceCounted(false);
        acquireWakeLock();

        mSystemVolumeChangedObserver = new SystemVolumeChangedObserver(context);
        mSystemVolumeChangedObserver.registerListener(mVolumeListener);
        mSystemVolumeChangedObserver.start();

        // The handler thread and mMessageHandler are created here, before any client can bind and
        // call initialize.
        mHandlerThread = new HandlerThread("player service handler");
        mHandlerThread.start();
        mMessageHandler = new Handler(mHandlerThread.getLooper(), mMessageHandlerCallback);
        EventBus.getInst().subscribe(this);
    }

    @Override
    public void onDestroy() {
        L.l2();
        // EventBus unsubscribe comes first. Quitting the handler thread later drops any
        // MSG_INITIALIZE still queued.
        EventBus.getInst().unsubscribe(this);
        mSystemVolumeChangedObserver.unregisterListener(mVolumeListener);
        mSystemVolumeChangedObserver.stop();
        mSystemVolumeChangedObserver = null;

        releaseWakeLock();
        mWakeLock = null;
        mMessageHandler = null;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = null;
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.handleDestroy();
            mPlaybackFlowController = null;
        }
        // Sent after the controller is destroyed and before super.onDestroy.
        EventBus.getInst().sendViewMessage(30016, this);
        super.onDestroy();
    }

    private void acquireWakeLock() {
        final PowerManager.WakeLock wakeLock = mWakeLock;
        // The null check below keeps a missing lock, for example after onDestroy, from being
        // dereferenced. Calling acquire again is harmless because the lock is not reference
        // counted.
        Assert.assertNotNull(wakeLock);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        L.l3();
        final PowerManager.WakeLock wakeLock = mWakeLock;
        // Releases only a lock that is held, so calls after onDestroy or repeated calls from
        // detach are no-ops.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Runs on mHandlerThread. The controller is built only once, but the view message 30015 is
     * sent on every MSG_INITIALIZE. Returning false passes the message on to the Handler's own
     * handleMessage, which does nothing for a plain Handler.
     */
    private final Handler.Callback mMessageHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_INITIALIZE:
                    if (mPlaybackFlowController == null) {
                        initializeController();
                    }
                    EventBus.getInst().sendViewMessage(30015, BasePlayerService.this);
                    break;
            }
            return false;
        }
    };

    @Override
    public boolean handleMessage(final Message msg) {
        // Code 1152 ends a recorded outage. Code 15300 expects msg.obj to be a SurfaceView and
        // casts it without a check. Other codes are ignored.
        switch (msg.what) {
            case 1152:
                onNetworkConnected();
                break;
            case 15300:
                setSurfaceView((SurfaceView) msg.obj);
                break;
        }
        return false;
    }
}
