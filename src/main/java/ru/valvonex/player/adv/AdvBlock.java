/*
 * Plays one block of ads of a given AdvBlockType, either over a shared media player or through an
 * MRAID player, and reports progress to an AdvBlockListener. start(listener, time) plays an
 * AdvList that is already loaded, or else posts a load request on the EventBus; the reply arrives
 * in handleMessage, which then calls play. play walks the list by mCurrentAdvIndex. Each ad ends
 * through finishAdv, onCompletionUser or onError, and all three lead to playNext, which moves the
 * index on with a shrinking wait budget. The block ends through fireOnFinishBlock when the list
 * runs out, the budget reaches zero or loading fails.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.event.adv.EventAdvLoad;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.IVideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.UrlDataSizeGetter;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;

public class AdvBlock implements MediaPlayerProxy.OnBufferingUpdateListener,
        MediaPlayerProxy.OnCompletionListener,
        MediaPlayerProxy.OnErrorListener,
        Handler.Callback {

    /**
     * Callbacks for the owner. onStartAdv fires before each ad is dispatched. onEndAdv fires only
     * when an ad ends through finishAdv, not on user close or player error. onFinishBlock fires
     * when the block ends.
     */
    public interface AdvBlockListener {
        void onStartAdv(AdvBlockType type, Adv adv);

        void onEndAdv(Adv adv, AdvBlock advBlock);

        void onFinishBlock(AdvBlockType type, AdvBlock advBlock);
    }

    /**
     * The caller supplies this lock and shares it. start, tick, play, finishAdv and
     * onCompletionUser synchronize on it.
     */
    private final Object mLock;
    private Context mContext;
    private final AppData mAppData;
    private final ContentSettingsController mContentSettingsController;

    private MediaAdapterController mMediaPlayer;

    private PlaybackWatcher mPlaybackWatcher;
    private volatile AdvList mAdvList;
    /**
     * Index into mAdvList.advs. It is only ever incremented, in playNext. Once it passes the last
     * ad, getCurrentAdv returns null and play treats that as the end of the block.
     */
    private volatile int mCurrentAdvIndex = 0;
    private AdvBlockType mType;
    private IVideoStatistics mStatistics;

    private final RpcContext mRpcContext;
    /**
     * True while the block may play; play does nothing when it is false. start() and stop()
     * subscribe to or unsubscribe from the EventBus only on a real change of this flag.
     */
    private final AtomicBoolean mIsWork = new AtomicBoolean(false);
    private volatile boolean mIsStarted = false;
    private volatile boolean mIsLoading = false;
    /**
     * Records that some caller wanted playback once the pending load answers. loadAdv ORs the
     * request in, so a later loadAdv() without play cannot cancel it.
     */
    private volatile boolean mPlayAfterLoad = false;

    /**
     * Media file size reported by UrlDataSizeGetter. It stays 0 until the size is reported, and
     * onBufferingUpdate skips the rate calculation while it is 0.
     */
    private int mCurrentSize = 0;
    /**
     * Offset in seconds into the first ad. It is kept so that handleMessage can pass it to play
     * once loading completes.
     */
    private int mTime = 0;
    /**
     * Millisecond timestamps. The start is set when the ad at index 0 finishes loading. The end is
     * set at the first 100 percent buffering update, and nothing resets it afterwards.
     */
    private long mBufferingStartTime = 0;
    private long mBufferingEndTime = 0;
    /**
     * Whole seconds spent preparing ads in this block. playNext subtracts it from the total wait
     * budget.
     */
    private int mTotalPrepareTime = 0;
    /**
     * Last non-zero tick time, returned by getCurrentTime.
     */
    private int mCurrentSec = 0;
    private final int mVideoId;

    private AdvBlockListener mListener = null;

    private volatile PlaybackSessionController.MediaPlayerErrorListener mMediaPlayerErrorListener = null;

    private AdvProblemContext.AdvErrorListener mAdvErrorListener;
    private final IAdvDatabase.Factory mDatabaseFactory;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    private String mCurrentVideoAdvUrl;
    private final VideoFull mVideoFull;
    private volatile MraidPlayer mMraidPlayer;


    public AdvBlock(final Context context, final AppData appData,
                    final Object lock, final ContentSettingsController contentSettingsController,
                    final MediaAdapterController mediaPlayer, final VideoFull videoFull, final int videoId, final AdvBlockType type, final RpcContext rpcContext,
                    final IVideoStatistics statisticsHelper, final RpcAdvContextFactory rpcAdvContextFactory, final IAdvDatabase.Factory databaseFactory,
                    final AdvProblemContext.AdvErrorListener advErrorListener) {
        mContext = context;
        mAppData = appData;
        mLock = lock;
        mContentSettingsController = contentSettingsController;
        mMediaPlayer = mediaPlayer;
        mVideoFull = videoFull;
        mVideoId = videoId;
        mType = type;
        mRpcContext = rpcContext;
        mStatistics = statisticsHelper;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mDatabaseFactory = databaseFactory;
        mAdvErrorListener = advErrorListener;
    }

    public AdvBlockType getType() {
        return mType;
    }

    public void setType(final AdvBlockType type) {
        mType = type;
    }

    public int getCurrentTime() {
        return mCurrentSec;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public AdvList getAdvList() {
        return mAdvList;
    }

    public int getCurrentAdvIndex() {
        return mCurrentAdvIndex;
    }

    public boolean isStarted() {
        return mIsStarted;
    }


    /**
     * Returns null when no list is loaded or when the index has run past the last ad.
     */
    @Nullable
    public Adv getCurrentAdv() {
        if (mAdvList != null && mCurrentAdvIndex < mAdvList.advs.length) return mAdvList.advs[mCurrentAdvIndex];
        return null;
    }
    
    /**
     * A tick time of 0 keeps the previous mCurrentSec. Statistics tick only when the current ad
     * has advStatistics and a type other than NONE. For MRAID ads, mCurrentSec is also advanced by
     * one on each such tick.
     */
    public void tick(final int time) {
        L.l8(time);
        if (time != 0) {
            mCurrentSec = time;
        }
        synchronized (mLock) {
            final Adv currentAdv = getCurrentAdv();
            if (currentAdv != null && currentAdv.advStatistics != null && currentAdv.getType() != Adv.AdvType.NONE) {
                currentAdv.advStatistics.tick(mRpcContext, mVideoFull, mVideoId, mType, currentAdv, time);
                if (currentAdv.getType() == Adv.AdvType.MRAID) {
                    mCurrentSec++;
                }
            }
        }
    }

    public void setOnFinishListener(final AdvBlockListener listener) {
        mListener = listener;
    }

    /**
     * Begins the block at time seconds into the first ad. It registers this object for buffering,
     * completion and error on the media player and clears the player's other listeners. With no
     * list yet it loads with play requested; otherwise it plays at once, using the per-ad timeout
     * as the budget.
     */
    public void start(final AdvBlockListener listener, final int time) {
        L.l4(time, listener);
        synchronized (mLock) {
            mListener = listener;
            mTime = time;
            mIsStarted = true;
            mIsWork.set(true);
            final MediaAdapterController mediaPlayer = mMediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnStartPreparingListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setBufferingListener(null);
                mediaPlayer.setPlaybackListener(null);
                mediaPlayer.setSeekListener(null);
            }
            if (mAdvList == null) {
                L.dTag("ADV", "Will be loading adv");
                loadAdv(true);
            } else {
                L.dTag("ADV", "Adv already loaded. Will be playing");
                final int advWaitTime = getAdvTimeout();
                play(advWaitTime, time, true);
            }
        }
    }

    /**
     * Selects the same content source that playVideoAdv uses and asks for its size. mCurrentSize
     * is zeroed first, so a size from an earlier ad is not reused.
     */
    private void calculateSize(final Adv adv) {
        L.l5(adv);
        final ContentSettingsController.ContentSource contentSource = mContentSettingsController.select(mAppData.versionInfo.PlayerSettings, adv.files, null, null, false);
        mCurrentSize = 0;
        if (contentSource != null) {
            Assert.assertNotNull(contentSource.MediaFile);
            UrlDataSizeGetter.getSize(contentSource.MediaFile.url, new UrlDataSizeGetter.OnSizeListener() {
                @Override
                public void onSize(final int size) {
                    mCurrentSize = size;
                }
            });
        }
    }

    /**
     * Plays the current ad with advTimeout seconds of wait budget, starting offset seconds in. A
     * budget of 0 or less, no current ad, or an offset at or past the duration ends the whole
     * block. isFirst comes only from start and a finished load; it triggers size measurement and
     * resets the timing counters. An MRAID ad without a player is skipped.
     */
    private void play(final int advTimeout, final int offset, final boolean isFirst) {
        L.l5(advTimeout, offset, isFirst);
        synchronized (mLock) {
            if (mIsWork.get()) {
                if (advTimeout <= 0) {
                    fireOnFinishBlock();
                    return;
                }
                final Adv adv = getCurrentAdv();
                if (adv == null || offset >= adv.getDuration()) {
                    fireOnFinishBlock();
                } else {
                    final AdvBlockListener listener = mListener;
                    if (listener != null) {
                        listener.onStartAdv(mType, adv);
                    }
                    switch (adv.getType()) {
                        case VIDEO:
                            if (isFirst) {
                                calculateSize(adv);
                                mBufferingStartTime = 0;
                                mTotalPrepareTime = 0;
                            }
                            // The offset is converted from seconds to milliseconds for the player,
                            // so 7 becomes 7000.
                            playVideoAdv(adv, offset * 1000, advTimeout);
                            break;
                        case MRAID:
                            final MraidPlayer mraidPlayer = mMraidPlayer;
                            if(mraidPlayer != null) {
                                // The shared media player is reset before the MRAID player opens
                                // the ad.
                                mMediaPlayer.resetMediaAdapter();
                                playMraidAdv(mraidPlayer, adv);
                            } else {
                                playNext();
                            }
                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * Moves to the next ad with the smaller of the remaining total wait and the per-ad wait. With
     * a 15 s total, 5 s per ad and 12 s already spent preparing, this gives min(3, 5) = 3. After
     * 15 s of preparing the budget is 0, and play ends the block.
     */
    private void playNext() {
        L.l5();
        mCurrentAdvIndex++;
        final int advWaitTime = Math.min(getTotalTimeout() - mTotalPrepareTime, getAdvTimeout());
        play(advWaitTime, 0, false);
    }

    /**
     * With no playable file it reports VIDEO_NOFILES and moves on through finishAdv, so onEndAdv
     * still fires for that ad.
     */
    private void playVideoAdv(final Adv adv, final int offset, final int advTimeout) {
        L.l5(offset, advTimeout, adv);
        final ContentSettingsController.ContentSource contentSource = mContentSettingsController.select(mAppData.versionInfo.PlayerSettings, adv.files, null, null, false);
        if (contentSource == null) {
            final AdvProblemContext.AdvErrorListener advErrorListener = mAdvErrorListener;
            if (advErrorListener != null) advErrorListener.onAdvError(AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "no files loaded", adv.third_party_adv_xml_link, adv.order_id, adv.id, adv.adId);
            finishAdv();
            return;
        }
        Assert.assertNotNull(contentSource.MediaFile);
        final VideoUrl videoUrl = contentSource.MediaFile.makeVideoUrl(true, null);
        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        final MediaAdapterController mediaPlayer = mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.play(mAppData, 0, mRpcContext.session, 0, contentSource.MediaFile, videoUrl, "", null, null, true, adv.duration, offset, advTimeout,
                new MediaAdapterController.OnLoadListener() {
                    // The start time is set when the listener is created, so a prepare time is
                    // measured even if onLoadStarted is never called.
                    private long mPrepareStartTime = System.currentTimeMillis();

                    @Override
                    public void onLoadStarted() {
                        mPrepareStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onLoad() {
                        // Prepare time is added in whole seconds by integer division, so 1999 ms
                        // counts as 1 s. For the first ad, this is also where the buffering
                        // measurement starts.
                        final long currentTime = System.currentTimeMillis();
                        if (mCurrentAdvIndex == 0) {
                            mBufferingStartTime = System.currentTimeMillis();
                        }
                        mTotalPrepareTime += (currentTime - mPrepareStartTime) / 1000;
                    }
                });
            // Kept so that onError can include the URL in PLAYER_ERROR reports.
            mCurrentVideoAdvUrl = videoUrl.url;
            // The watcher receives the start position in milliseconds.
            if (playbackWatcher != null) playbackWatcher.handleSeek(offset);
        }
    }

    /**
     * onLoaded adds the prepare time, sends the start statistic and marks the ad as loaded.
     * onFinish and both load failures end the ad through finishAdv. onPlayerError and
     * onResponseError only report, and leave the ad running.
     */
    private void playMraidAdv(@NonNull final MraidPlayer mraidPlayer, @NonNull final Adv adv) {
        L.l5(mraidPlayer, adv);
        L.dTag("MRAID", "Opening mraid adv");
        final String url = adv.mraidUrl;
        final long start = System.currentTimeMillis();
        mraidPlayer.openMraid(url, new MraidPlayer.MraidListener() {
            @Override
            public void onLoaded() {
                L.l6();
                if (mCurrentAdvIndex == 0) {
                    mBufferingStartTime = System.currentTimeMillis();
                }
                mTotalPrepareTime += (System.currentTimeMillis() - start) / 1000;
                if (adv.advStatistics != null) {
                    adv.advStatistics.sendAdvStart(mType, adv);
                }
                adv.mraidLoaded = true;
            }

            @Override
            public void onFinish() {
                L.l6();
                finishAdv();
            }

            @Override
            public void onFailedToCheckAdvUrl() {
                L.l6();
                final AdvProblemContext.AdvErrorListener listener = mAdvErrorListener;
                if (listener != null) listener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, ERROR_MESSAGE_FAILED_TO_CHECK_MRAID_URL, url, 0, 0, null);
                finishAdv();
            }

            @Override
            public void onFailedToRecieveAd(String errorMes) {
                L.l6(errorMes);
                final AdvProblemContext.AdvErrorListener listener = mAdvErrorListener;
                if (listener != null) listener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, errorMes, url, 0, 0, null);
                finishAdv();
            }

            @Override
            public void onPlayerError(String errorMes) {
                L.l6(errorMes);
                final AdvProblemContext.AdvErrorListener listener = mAdvErrorListener;
                if (listener != null) listener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, errorMes, url, 0, 0, null);
            }

            @Override
            public void onResponseError(String errorMes) {
                L.l6(errorMes);
                final AdvProblemContext.AdvErrorListener listener = mAdvErrorListener;
                if (listener != null) listener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, ERROR_MESSAGE_SERVER_RETURN_ERROR + errorMes, url, 0, 0, null);
            }
        }, String.valueOf(adv.order_id), String.valueOf(adv.campaign_id));
    }

    /**
     * Subscribes to the EventBus only when mIsWork changes from false to true, so repeated calls
     * subscribe once. It does not start playback.
     */
    public void start() {
        L.l4(mIsWork.get());
        if (mIsWork.compareAndSet(false, true)) {
            EventBus.getInst().subscribe(this);
        }
    }

    /**
     * After this, play ignores calls. It unsubscribes only if the block was working.
     */
    public void stop() {
        L.l4(mIsWork.get());
        if (mIsWork.compareAndSet(true, false)) {
            EventBus.getInst().unsubscribe(this);
        }
    }


    /**
     * Drops the player and watcher references and stops the block before notifying, so the
     * listener sees a block that is no longer working.
     */
    private void fireOnFinishBlock() {
        mPlaybackWatcher = null;
        mMediaPlayer = null;
        stop();
        final AdvBlockListener listener = mListener;
        L.l5(listener);
        if (listener != null) {
            listener.onFinishBlock(mType, this);
        }
    }

    /**
     * True only while a load is in flight and the held list is null or empty. Once loading
     * finishes it returns false whatever the list holds.
     */
    public boolean isEmpty() {
        return mIsLoading && (mAdvList == null || ArrayUtils.isEmpty(mAdvList.advs));
    }

    public void loadAdv() {
        L.l4();
        loadAdv(false);
    }

    public void setMraidPlayer(final MraidPlayer mraidPlayer) {
        L.l4(mraidPlayer);
        mMraidPlayer = mraidPlayer;
    }

    /**
     * Sends at most one load request at a time; while mIsLoading is set, further calls only record
     * the play request. The message also says whether MRAID is allowed and whether a remote device
     * is connected.
     */
    private void loadAdv(final boolean play) {
        L.l5(play, mIsLoading);
        mPlayAfterLoad |= play;
        if (!mIsLoading) {
            mIsLoading = true;
            final EventAdvLoad msg = new EventAdvLoad();
            msg.sender = this;
            msg.rpcContext = mRpcContext;
            msg.videoId = mVideoId;
            msg.type = mType;
            msg.pixelAudits = mVideoFull.pixelAudits;
            msg.rpcAdvContextFactory = mRpcAdvContextFactory;
            msg.databaseFactory = mDatabaseFactory;
            msg.advErrorListener = mAdvErrorListener;
            msg.isMraidEnabled = MraidUtils.needMraid(mAppData.versionInfo);
            msg.advTimeoutParams = getAdvTimeoutParams();
            msg.isRemote = RemoteDeviceController.INSTANCE.hasConnectedDevice();

            // adv load request; the answer comes back in handleMessage
            EventBus.getInst().sendModelMessage(18400, msg);
        }
    }

    //////////////////////////////
    //      MEDIA LISTENERS     //
    //////////////////////////////

    @Override
    public void onBufferingUpdate(final int mediaPlayerStartedTime, final int percent, final PlaybackSessionController.SessionStage sessionStage, final boolean isPreparing) {
        // Measures the download rate once. At the first 100 percent update after buffering
        // started, it divides mCurrentSize by the elapsed milliseconds; for example, 2,000,000
        // over 4000 ms gives 500. Only positive results are sent.
        L.l5(percent, sessionStage, isPreparing);
        if (percent == 100 && mBufferingStartTime > 0 && mBufferingEndTime == 0) {
            mBufferingEndTime = System.currentTimeMillis();
            if (mCurrentSize > 0) {
                int dt = (int) (mBufferingEndTime - mBufferingStartTime);
                if (dt > 0) {
                    int kbs = mCurrentSize / dt;
                    final IVideoStatistics statistics = mStatistics;
                    if (kbs > 0 && statistics != null) statistics.sendKbs(mRpcContext, kbs);
                }
            }
        }
    }

    @Override
    public void onCompletion(@NonNull final MediaPlayerProxy mp, final int error) {
        L.l4();
        finishAdv();
    }

    @Override
    public boolean onError(@Nullable final MediaPlayerProxy mp, final int what, @NonNull final PlayerError error) {
        L.l4(error);
        L.ee("Error occurred while playing adv, play next add or finish block");
        L.ee("Error: ", error);
        final Adv currentAdv = getCurrentAdv();
        String adId = null;
        int order_id = 0;
        int id = 0;
        if (currentAdv != null) {
            order_id = currentAdv.order_id;
            id = currentAdv.id;
            adId = currentAdv.adId;
        }
        final AdvProblemContext.AdvErrorListener advErrorListener = mAdvErrorListener;
        if (advErrorListener != null) advErrorListener.onAdvError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, error.toString(), mCurrentVideoAdvUrl, order_id, id, adId);
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            final PlaybackSessionController.MediaPlayerErrorListener mediaPlayerErrorListener = mMediaPlayerErrorListener;
            if (mediaPlayerErrorListener != null) mediaPlayerErrorListener.onMediaPlayerError(error);
            return true;
        }
        playNext();
        return true;
    }

    /**
     * Normal end of an ad. It notifies onEndAdv. When an RpcContext exists, it sends completion
     * statistics and stores the current time for the ad in the database. Then it advances with
     * playNext.
     */
    private void finishAdv() {
        L.l5();
        synchronized (mLock) {
            final Adv currentAdv = getCurrentAdv();
            if (currentAdv != null) {
                final AdvBlockListener listener = mListener;
                if (listener != null) {
                    listener.onEndAdv(currentAdv, this);
                }
                if (mRpcContext != null) {
                    if (currentAdv.advStatistics != null) currentAdv.advStatistics.onVideoCompletion(mType, currentAdv);
                    mDatabaseFactory.create().updateAdvTime(currentAdv, System.currentTimeMillis());
                }
            }
            playNext();
        }
    }

    /**
     * User-initiated end of the ad. For MRAID ads it closes the player, then it sends close
     * statistics and advances. Unlike finishAdv, it sends no onEndAdv and writes nothing to the
     * database.
     */
    public void onCompletionUser() {
        L.l4();
        synchronized (mLock) {
            if (mRpcContext != null) {
                final Adv currentAdv = getCurrentAdv();
                if (currentAdv != null) {
                    if (currentAdv.getType() == Adv.AdvType.MRAID) {
                        final MraidPlayer mraidPlayer = mMraidPlayer;
                        if (mraidPlayer != null) {
                            mraidPlayer.close();
                        }
                    }
                    if (currentAdv.advStatistics != null) currentAdv.advStatistics.onVideoClose(currentAdv);
                }
            }
            playNext();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;
        switch (what) {
            // adv load finished
            case 18401:
                {
                    final EventAdvLoad advLoad = (EventAdvLoad) msg.obj;
                    if (advLoad.sender == this) {
                        L.l4("adv get put msg", mPlayAfterLoad);
                        // On success with play pending, the first ad starts at mTime with the
                        // per-ad timeout.
                        mAdvList = advLoad.advList;
                        mIsLoading = false;
                        if (mPlayAfterLoad) {
                            final int advWaitTime = getAdvTimeout();
                            play(advWaitTime, mTime, true);
                        }
                    }
                }
                break;
            // adv load failed
            case 18402: {
                final EventAdvLoad advLoad = (EventAdvLoad) msg.obj;
                if (advLoad.sender == this) {
                    L.l4("adv get error msg");
                    mIsLoading = false;
                    // On failure with play pending, the block ends at once.
                    if (mPlayAfterLoad) {
                        fireOnFinishBlock();
                    }
                }
            }
            break;
            default:
        }
        return false;
    }

    @NonNull
    private AdvTimeoutParams getAdvTimeoutParams() {
        return VersionInfo.getAdvTimeoutParams(mAppData.versionInfo);
    }

    /**
     * Both timeouts are stored in milliseconds and converted to whole seconds by integer division,
     * so 15500 becomes 15.
     */
    private int getTotalTimeout() {
        return getAdvTimeoutParams().adv_wait_time / 1000;
    }

    private int getAdvTimeout() {
        return getAdvTimeoutParams().adv_show_wait_time / 1000;
    }

    public void setMediaPlayerErrorListener(final PlaybackSessionController.MediaPlayerErrorListener listener) {
        L.l4(listener);
        mMediaPlayerErrorListener = listener;
    }

    public void setPlaybackWatcher(final PlaybackWatcher playbackWatcher) {
        mPlaybackWatcher = playbackWatcher;
    }
    
    /**
     * Drops the held references and resets the flags. It unsubscribes unconditionally rather than
     * through stop. Since the list is discarded, a later start would load again.
     */
    public void destroy() {
        mPlaybackWatcher = null;
        mMediaPlayer = null;
        mMediaPlayerErrorListener = null;
        mAdvList = null;
        mMraidPlayer = null;
        mStatistics = null;
        mIsWork.set(false);
        EventBus.getInst().unsubscribe(this);
        mIsStarted = false;
        mIsLoading = false;
        mPlayAfterLoad = false;
        mListener = null;
        mAdvErrorListener = null;
        mContext = null;
    }

    private static final String ERROR_MESSAGE_FAILED_TO_CHECK_MRAID_URL = "failed_to_check_mraid_url";
    private static final String ERROR_MESSAGE_SERVER_RETURN_ERROR = "server return error: ";
}
