/*
 * Adapts ExoPlayer to the base surfaced media adapter's lifecycle. initPlayer builds the DRM
 * session manager, both renderers, track selection and load control, then creates the player on
 * the message handler's looper. prepare attaches the listener and surface, picks a data source
 * chain (encrypted or plain file reads for local content, the shared disk cache over HTTP for
 * remote content) and gives the player an HLS, DASH or progressive source. Start, pause, seek and
 * stop map onto play-when-ready and seek calls, while a scheduled watcher reports the buffered
 * percentage during remote playback. Widevine and PlayReady licenses are fetched by nested
 * MediaDrmCallback classes that send the key request data through NetworkUtils.
 */
package ru.valvonex.player.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseDash;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;

/**
 * The adapter builds its own renderers and hands them to the player through a renderers-factory
 * lambda, so mVideoRenderer is the same object that surface messages target in applySurface.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ExoPlayerAdapter extends BaseSurfacedMediaAdapter {
    public static final String TAG = "ExoPlayerAdapter";

    /**
     * Sent as the user agent on remote DASH manifest loads, and folded into the user agent of the
     * remote segment data source in prepare.
     */
    public static final String USER_AGENT_MOVIE_ANDROID = "MovieAndroid";
    /**
     * Resolved as a child of the app cache directory, so the cache lives in a "player" folder
     * there.
     */
    private static final String PLAYER_CACHE_SUBDIR_NAME = "/player";
    /**
     * Passed to MediaCodecVideoRenderer as the count of dropped frames after which the listener is
     * told about them.
     */
    private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;
    /**
     * Milliseconds between buffering reports. Because the schedule uses a fixed delay, each run
     * starts 500 ms after the previous run ends.
     */
    private static final long BUFFERING_WATCH_DELAY = 500;
    /**
     * Returned as the provisioning response by both DRM callbacks, which never contact a
     * provisioning server.
     */
    private static final byte[] ZERO_BYTES_ARRAY = {};

    private static final int MINIMAL_MAX_INITIAL_BITRATE = 0;
    /**
     * Both buffer values are given only to MemoryDependsLoadControl, for remote content: 1000 ms
     * and 5000 ms.
     */
    private static final int BUFFER_FOR_PLAYBACK_MS = 1000;
    private static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5 * 1000;

    /**
     * Stored under the "drm" key of the error parameters when building the session manager throws
     * in initPlayer.
     */
    private static final String DRM_MESSAGE_BUILD_DRM_SESSION_FAILED = "build drm session failed";
    public static final String DRM_MESSAGE_SESSION_MANAGER_ERROR = "session manager error";
    /**
     * Stands in for a null content language when the cache key is built, so such keys still end in
     * a fixed suffix.
     */
    private static final String LANGUAGE_DEFAULT = "default";

    /**
     * 200 * 1024 * 1024 = 209715200 bytes. It bounds the LRU evictor and is also used as the cache
     * sink fragment size. It is read only when the shared cache is first created, so later changes
     * do not resize an existing cache.
     */
    public static int CACHE_SIZE_MAX_BYTES = 200 * 1024 * 1024; //200Mb
    private final LimitedBandwidthMeter mBandwidthMeter;
    /**
     * Appended as query parameters to each Widevine license URL; entries with empty values are
     * skipped.
     */
    private final Map<String, String> mDrmQueryParameters;
    /**
     * Shared by every adapter instance and created by the first constructor call. SimpleCache
     * allows only one instance per cache directory, so it must not be rebuilt per adapter.
     */
    private static SimpleCache sFileCache = null;

    /**
     * Null for formats without Widevine or PlayReady. The DASH source reads it lazily and falls
     * back to DRM_UNSUPPORTED when it is null.
     */
    private DefaultDrmSessionManager mDrmSessionManager;
    /**
     * Non-null only after a remote start. Each start shuts down the previous watcher before
     * creating a new one.
     */
    private ScheduledExecutorService mBufferingWatcher = null;
    private ExoPlayerInnerListener mListener;

    public Renderer mVideoRenderer;
    public Renderer mAudioRenderer;

    /**
     * Volatile because the watcher thread and callers' threads read it. Null also marks the
     * adapter as released, since isReleased checks it.
     */
    public volatile ExoPlayer mPlayer;

    /**
     * These four values are only reported in error parameters here and stay at their defaults
     * unless set elsewhere.
     */
    public String mVideoDecoderName;
    public String mAudioDecoderName;
    public boolean mIsVideoEnabled;
    public boolean mIsAudioEnabled;

    /**
     * The surface last sent to the video renderer. It is compared by reference so that repeated
     * calls with the same surface send nothing.
     */
    private volatile Surface mLastSurface;

    public ExoPlayerAdapter(Context context, Map<String, String> drmQueryParameters, LimitedBandwidthMeter bandwidthMeter) {
        super(context);

        L.l6();

        mDrmQueryParameters = drmQueryParameters;
        // The null check means only the first constructed adapter's context decides the cache
        // directory.
        if (sFileCache == null) {
            sFileCache = new SimpleCache(new File(context.getCacheDir(), PLAYER_CACHE_SUBDIR_NAME),
                    new LeastRecentlyUsedCacheEvictor(CACHE_SIZE_MAX_BYTES));
        }
        mBandwidthMeter = bandwidthMeter;
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Picks the source type from the content format name and registers the listener on the message
     * handler for every branch. Only the DASH branch gets a custom cache key and the DRM session
     * manager.
     */
    private MediaSource buildMediaSource(VideoUrl srcUrl, Uri uri, ExoPlayerListener listener,
                                         DataSource.Factory dataSourceFactory) {
        final ContentFormat contentFormat = ContentFormat.fromName(srcUrl.contentFormat);
        final String contentFormatLower = srcUrl.contentFormat.toLowerCase();
        final String language = srcUrl.contentLanguage == null ? LANGUAGE_DEFAULT : srcUrl.contentLanguage;
        // Example: content id 42, format "DASH", no language gives the key "42dashdefault". One
        // title's format and language variants therefore cache separately.
        final String cacheKey = getContentId() + contentFormatLower + language;

        L.l6(contentFormat, language, srcUrl, dataSourceFactory);

        // Plain HLS and AES HLS share one path. Any decryption is left to the HLS source itself,
        // with no session manager attached.
        if (contentFormat instanceof Hls || contentFormat instanceof HlsAes) {
            final MediaSource source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            source.addEventListener(mMessageHandler, listener);
            return source;
        } else if (contentFormat instanceof BaseDash) {
            // DASH chunks load through the given factory (cache or local). The manifest loads
            // through that same factory for local content, but through a plain HTTP source with
            // this user agent for remote content. Manifest and chunk loads use a minimum retry
            // count of 3.
            final MediaSource source = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                    srcUrl.isLocal() ? dataSourceFactory : new DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT_MOVIE_ANDROID))
                    .setManifestParser(new DashManifestParser())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .setDrmSessionManagerProvider(mediaItem -> mDrmSessionManager != null ? mDrmSessionManager : DrmSessionManager.DRM_UNSUPPORTED)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setCustomCacheKey(cacheKey).build());
            source.addEventListener(mMessageHandler, listener);
            return source;
        } else {
            // Every other format is treated as a progressive file and parsed by the default
            // extractor set.
            final MediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            source.addEventListener(mMessageHandler, listener);
            return source;
        }
    }


    @Override
    protected void doneInner() {
        L.l6(mPlayer);

        final ExoPlayer player = mPlayer;
        final ExoPlayerInnerListener listener = mListener;
        final ExecutorService bufferingWatcher = mBufferingWatcher;

        // The surface is detached first, then the fields are cleared before anything else is
        // released. From here on, isReleased() is true and the buffering runnable sees mPlayer as
        // null. The release below works only on the local copies.
        applySurface(null);
        mPlayer = null;
        mListener = null;

        mVideoRenderer = null;
        mAudioRenderer = null;
        mDrmSessionManager = null;
        mBufferingWatcher = null;
        mLastSurface = null;

        // shutdownNow interrupts a buffering run in progress. Any run that still executes finds
        // mPlayer null and returns early.
        if (bufferingWatcher != null) {
            bufferingWatcher.shutdownNow();
        }

        if (player != null) {
            // The listener is detached before release so it gets no callbacks while the player
            // tears down. It is released last, after the player no longer refers to it.
            player.removeListener(listener);
            player.release();
        }

        if (listener != null) {
            listener.release();
        }
    }

    @Override
    protected void destroyInner() {
        // The player is released before the base class tears down its own state.
        doneInner();
        super.destroyInner();
    }

    @Override
    public boolean isReleased() {
        // True both before initPlayer has created a player and after doneInner has cleared it.
        return mPlayer == null;
    }

    @Override
    protected boolean initPlayer(Context context) {
        L.l6();
        // Base initialisation must succeed first. mListener is created before the DRM step, so it
        // exists even when that step returns false.
        if (!super.initPlayer(context)) {
            return false;
        }
        mListener = new ExoPlayerInnerListener(this);

        final VideoUrl videoUrl = getVideoUrl();
        boolean isLocal = videoUrl.isLocal();

        try {
            // Returns null for formats without Widevine or PlayReady. Only UnsupportedDrmException
            // is caught and turned into a CommonDrmError.
            mDrmSessionManager = buildDrmSessionManager(videoUrl.contentFormat, mDrmQueryParameters);
        } catch (UnsupportedDrmException e) {
            L.e(e);
            // The crash-log call is wrapped so that a failure there cannot stop the DRM error from
            // being reported.
            try {
                Crashlytics.log(L.getStackTrace(e));
            } catch (Throwable ignore) {
            }
            final Map<String, String> customParams = createErrorEventCustomParams();
            customParams.put("drm", DRM_MESSAGE_BUILD_DRM_SESSION_FAILED);
            notifyError(new CommonDrmError(CommonDrmError.TYPE_INIT_FAILED), customParams);
            return false;
        }

        // For local content, a stored key set is looked up under the content id in the "drmkeys"
        // preferences. In MODE_PLAYBACK with that key set, the session manager restores the stored
        // license instead of requesting a new one. Nothing happens when no session manager was
        // built.
        if (isLocal) {
            final byte[] cryptoKey = CryptTools.readPrefBytes(CryptTools.getSharedPreferences(context, "drmkeys"), String.valueOf(getContentId()));
            if (!ArrayUtils.isEmpty(cryptoKey) && mDrmSessionManager != null) {
                mDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, cryptoKey);
            }
        }

        // Arguments: allowed joining time 5000 ms, and no decoder fallback. Events go to mListener
        // on the message handler.
        mVideoRenderer = new MediaCodecVideoRenderer(context,
                MediaCodecSelector.DEFAULT, 5000L,
                false, mMessageHandler, mListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);


        mAudioRenderer = new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT,
                mMessageHandler, mListener, AudioCapabilities.getCapabilities(context));

        // Quality rises only after 10 s of buffer, drops when buffer falls below 25 s, keeps 25 s
        // when discarding, and uses 75% of the estimated bandwidth.
        final AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.75f);

        LoadControl loadControl;
        // For local files the buffer is small: minimum 1000 ms, maximum 3000 ms, 1000 ms before
        // playback and 1000 ms after a rebuffer. The allocator uses 64 KiB chunks without trimming
        // on reset.
        if (getVideoUrl().isLocal()) {
            loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(false, 65536)).setBufferDurationsMs(1000, 3000, 1000, 1000).build();
        } else {
            loadControl = new MemoryDependsLoadControl(
                    new DefaultAllocator(true, 65536),
                    BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        }

        // The lambda ignores the player's handler and listener arguments and always returns these
        // two renderers. Renderer events therefore reach only mListener. The looper makes the
        // message handler's thread the player's application thread.
        final Renderer[] renderers = {mVideoRenderer, mAudioRenderer};
        mPlayer = new ExoPlayer.Builder(context, (handler, videoListener, audioListener, textOutput, metadataOutput) -> renderers)
                .setTrackSelector(new DefaultTrackSelector(context, trackSelectionFactory)).setLoadControl(loadControl)
                .setBandwidthMeter(mBandwidthMeter).setLooper(mMessageHandler.getLooper()).build();
        // The adapter reads the player from its callers' threads, as the r2 player allowed; 2.19
        // throws for that unless told to only warn (its switch is not public).
        try {
            // A missing or inaccessible method is only logged, and initialisation still succeeds.
            final java.lang.reflect.Method allowOtherThreads = mPlayer.getClass().getDeclaredMethod("setThrowsWhenUsingWrongThread", boolean.class);
            allowOtherThreads.setAccessible(true);
            allowOtherThreads.invoke(mPlayer, false);
        } catch (ReflectiveOperationException e) {
            L.e(e);
        }

        return true;
    }

    @Override
    protected PlayerError prepare(Context context) throws Exception {
        final VideoUrl url = getVideoUrl();

        L.l6(url);

        Assert.assertNotNull(url);
        Assert.assertNotNull(mPlayer);

        mPlayer.addListener(mListener);

        // The current SurfaceView is attached before loading starts, so the video renderer has an
        // output from the start.
        updateSurface(mSurfaceView);

        final DataSource.Factory factory;
        if (url.isLocal()) {
            factory = getLocalSourceFactory(context, url);
        } else {
            // The upstream HTTP source reports transfers to mBandwidthMeter, which adaptive
            // selection relies on. The cache wrapper serves cached ranges from disk through
            // FileDataSource and writes new data into the shared cache.
            final DataSource.Factory defaultFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, USER_AGENT_MOVIE_ANDROID), mBandwidthMeter);
            factory = new CacheDataSource.Factory().setCache(sFileCache).setUpstreamDataSourceFactory(defaultFactory)
                    .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                    .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(sFileCache).setFragmentSize(CACHE_SIZE_MAX_BYTES));
        }

        // The stored URL goes through the develop-option replacement before it is parsed, so that
        // replacement also applies to media requests.
        final MediaSource source = buildMediaSource(url, Uri.parse(GeneralConstants.DevelopOptions.applyUrlReplacement(url.url)), mListener, factory);

        mPlayer.prepare(source);

        return null;
    }

    @NonNull
    private static DataSource.Factory getLocalSourceFactory(Context context, VideoUrl url) throws UnsupportedEncodingException {
        DataSource.Factory factory;
        final SharedPreferences prefs = CryptTools.getSharedPreferences(context, "drmkeys");
        final byte[] keyBytes = CryptTools.readPrefBytes(prefs, "CRYPTO_SECRET_KEY");
        byte[] ivBytes = url.ivBytes;
        if (ivBytes == null) {
            ivBytes = CryptTools.readPrefBytes(prefs, "CRYPTO_IV");
        }
        if (ArrayUtils.isEmpty(keyBytes) || ArrayUtils.isEmpty(ivBytes)) {
            L.l7("empty keys");
            factory = new FileDataSource.Factory();
        } else {
            factory = new EncryptedSourceFactory(keyBytes, ivBytes);
        }
        return factory;
    }

    /**
     * The parameter shadows the field of the same name. Only the Widevine callback gets the query
     * parameters; PlayReady uses the request's own license URL.
     */
    private DefaultDrmSessionManager buildDrmSessionManager(String contentFormat,
                                                                                  Map<String, String> mDrmQueryParameters)
            throws UnsupportedDrmException {
        if (MediaFormat.isDashWidevine(contentFormat)) {
            return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new DashWidevineDrmCallback(mDrmQueryParameters));
        } else if (MediaFormat.isDashPlayready(contentFormat)) {
            return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.PLAYREADY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new DashPlayreadyDrmCallback());
        } else {
            return null;
        }
    }

    @Override
    protected void afterPrepare() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // getDuration gives milliseconds as a long. The int cast keeps durations up to
        // Integer.MAX_VALUE ms, about 24.8 days.
        mDuration = (int) mPlayer.getDuration();
        super.afterPrepare();
    }

    @Override
    protected boolean isPlayingInner() {
        Assert.assertNotNull(mPlayer);
        // Reports play-when-ready rather than actual playback, so it is true while buffering after
        // start.
        return mPlayer.getPlayWhenReady();
    }

    @Override
    protected int getCurrentPositionInner() {
        Assert.assertNotNull(mPlayer);
        return (int) mPlayer.getCurrentPosition();
    }

    @Override
    protected void startInner() {
        L.l6();
        // The -1 is passed to the base overload, which eventually reaches startInnerInner.
        startInner(-1);
    }

    @Override
    protected void startInnerInner() {
        L.l6(mPlayer);

        Assert.assertNotNull(mPlayer);

        // A positive mStartAfterSurfaceReadyMsec means a start position is pending. Example: 30000
        // seeks to 30 s after playback is requested.
        mPlayer.setPlayWhenReady(true);
        if (mStartAfterSurfaceReadyMsec > 0) {
            mPlayer.seekTo(mStartAfterSurfaceReadyMsec);
        }
        if (mBufferingWatcher != null) {
            // Plain shutdown lets a run already in progress finish, while stopping any further
            // runs.
            mBufferingWatcher.shutdown();
            mBufferingWatcher = null;
        }
        if (getVideoUrl().isLocal()) {
            // запускаем единоразово для обновления значения буферизации
            mUpdateBufferingRunnable.run();
        } else {
            mBufferingWatcher = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("exoPlayer buffering watcher"));
            // The first report runs at once, then every 500 ms after each run ends, until a new
            // start or doneInner.
            mBufferingWatcher.scheduleWithFixedDelay(mUpdateBufferingRunnable, 0, BUFFERING_WATCH_DELAY, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void pauseInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    protected boolean seekToInner(int msec) {
        // Seek completion is reported right after the seek is issued. It does not wait for the
        // player to finish seeking.
        super.seekToInner(msec);
        processSeekComplete();
        return true;
    }

    @Override
    protected void seekToInnerInner(int msec) {
        L.l6(msec);
        Assert.assertNotNull(mPlayer);
        mPlayer.seekTo(msec);
    }

    @Override
    protected void stopInner() {
        L.l6();
        Assert.assertNotNull(mPlayer);
        // stop halts loading and playback but keeps the player instance, so isReleased stays
        // false.
        mPlayer.stop();
    }

    @Override
    protected void updateSurface(SurfaceView surface) {
        L.l6(surface);
        // A null SurfaceView detaches video output through the blocking path in applySurface.
        final Surface holderSurface = surface == null ? null : surface.getHolder().getSurface();
        applySurface(holderSurface);
    }

    /**
     * Always records the new surface. It messages the renderer only when both player and renderer
     * exist, so a surface set before initPlayer is just stored.
     */
    private void applySurface(Surface surface) {
        final Surface lastSurface = mLastSurface;
        L.l7(lastSurface, surface);
        if (lastSurface != surface) {
            mLastSurface = surface;
            final ExoPlayer player = this.mPlayer;
            final Renderer renderer = this.mVideoRenderer;
            if (player != null && renderer != null) {
                final PlayerMessage message = player.createMessage(renderer).setType(Renderer.MSG_SET_VIDEO_OUTPUT).setPayload(surface);
                if (surface == null) {
                    // A helper thread performs the unbounded blocking send, while this thread
                    // waits at most 1000 ms for it. Counting down awaitBlockingSendLatch in
                    // finally makes a helper that starts after the wait has ended skip the send
                    // entirely.
                    final CountDownLatch blockingSendLatch = new CountDownLatch(1);
                    final CountDownLatch awaitBlockingSendLatch = new CountDownLatch(1);
                    new Thread(() -> {
                        if (awaitBlockingSendLatch.getCount() != 0) {
                            try {
                                message.send().blockUntilDelivered();
                            } catch (InterruptedException ignored) {
                            }
                            blockingSendLatch.countDown();
                        }
                    }).start();
                    try {
                        blockingSendLatch.await(1000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        awaitBlockingSendLatch.countDown();
                    }
                } else {
                    // Attaching a surface is sent without waiting for delivery.
                    message.send();
                }

                if (surface != null) {
                    // After attaching, the player seeks 1 ms back from the current position.
                    // Example: a position of 15000 ms seeks to 14999 ms, so playback resumes
                    // through the new output.
                    long position = mPlayer.getCurrentPosition();
                    mPlayer.seekTo(position - 1);
                }
            }
        }
    }

    @Override
    protected void setPlayerAwaitSurface() {
        L.l6();
        // Detaches the surface the same way doneInner does, with a wait bounded to one second.
        applySurface(null);
    }

    @NonNull
    @Override
    protected Map<String, String> createErrorEventCustomParams() {
        final Map<String, String> customParams = super.createErrorEventCustomParams();
        customParams.put("mVideoDecoderName", mVideoDecoderName);
        customParams.put("mAudioDecoderName", mAudioDecoderName);
        customParams.put("mIsVideoEnabled", String.valueOf(mIsVideoEnabled));
        customParams.put("mIsAudioEnabled", String.valueOf(mIsAudioEnabled));
        // A local copy is read once, so a concurrent doneInner clearing mPlayer cannot cause a
        // null dereference between the three reads. Player fields are added only while a player
        // exists.
        final ExoPlayer player = this.mPlayer;
        if (player != null) {
            customParams.put("player_state", String.valueOf(player.getPlaybackState()));
            customParams.put("player_position", String.valueOf(player.getCurrentPosition()));
            customParams.put("player_buffered_percent", String.valueOf(player.getBufferedPercentage()));
        }
        return customParams;
    }

    private final Runnable mUpdateBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            // Holds the base lock shared with the adapter's other state changes. It returns
            // without reporting when playback is not active or the player has been released.
            synchronized (mLock) {
                if (!isPlaying() || mPlayer == null) {
                    return;
                }

                final VideoUrl videoUrl = getVideoUrl();
                if (videoUrl == null) {
                    return;
                }

                // Local content always reports 100 percent. Remote content reports the player's
                // buffered percentage of the total duration.
                processBufferingUpdate(videoUrl.isLocal() ? 100 : mPlayer.getBufferedPercentage());
            }
        }
    };

    @Override
    protected DrmInitializer getDrmInitializer(Context context) {
        return null;
    }

    /**
     * Each data source it creates gets the same key and IV arrays, which are held as given.
     */
    private static class EncryptedSourceFactory implements DataSource.Factory {
        private final byte[] mSecretKey;
        private final byte[] mIvBytes;

        private EncryptedSourceFactory(byte[] secretKey, byte[] ivBytes) {
            mSecretKey = secretKey;
            mIvBytes = ivBytes;
        }

        @Override
        public DataSource createDataSource() {
            return new EncryptedFileDataSource(mSecretKey, mIvBytes, null);
        }
    }

    /**
     * Widevine license client. The license URL comes from the request or a built-in fallback, and
     * the configured query parameters are appended.
     */
    public static class DashWidevineDrmCallback implements MediaDrmCallback {
        private final Map<String, String> mUriQueryParameters;

        public DashWidevineDrmCallback(Map<String, String> uriQueryParameters) {
            this.mUriQueryParameters = uriQueryParameters;
        }

        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
            // Provisioning is answered with an empty array and no network call.
            return ZERO_BYTES_ARRAY;
        }

        @Override
        public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            String url = request.getLicenseServerUrl();
            if (TextUtils.isEmpty(url)) {
                url = "https://drm.example/proxy/";
            }

            final Uri uri = Uri.parse(GeneralConstants.DevelopOptions.applyUrlReplacement(url));
            // The URL is rebuilt from scheme, authority, path and existing query, and parameters
            // are appended after it. Example: parameters {token:"abc", user:""} append only
            // token=abc.
            final Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority())
                    .path(uri.getPath()).query(uri.getQuery());

            for (Map.Entry<String, String> entry : mUriQueryParameters.entrySet()) {
                final String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(entry.getKey(), value);
                }
            }
            url = builder.build().toString();
            L.d("Load license key url: " + url);
            // Single-element arrays let the response handler pass back the code and any exception
            // from inside handleConnection.
            final int[] responseCode = new int[]{0};
            final Exception[] exception = new Exception[]{null};
            final byte[] bytes = NetworkUtils.handleConnection(url, "POST", "application/octet-stream",
                    new KeyRequestOutputHandler(request),
                    new ByteArrInputHandler(),
                    new KeyRequestResponseHandler(responseCode, exception));

            // A connection exception is wrapped twice, first as UnsupportedDrmException and then
            // as the callback exception, so the original cause stays in the chain.
            if (exception[0] != null) {
                throw keyRequestFailed(url, new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, exception[0]));
            }
            // A null or empty response body is also treated as a failed license request.
            if (ArrayUtils.isEmpty(bytes)) {
                throw keyRequestFailed(url, new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR));
            }

            if (bytes != null) {
                L.d("Load license success!");
                L.l6("drm info loaded");
            }
            return bytes;
        }

        private static class ByteArrInputHandler implements NetworkUtils.InputHandler<byte[]> {
            @Override
            public byte[] handleInput(InputStream stream) throws IOException {
                // Reads the whole response body into memory as the license bytes.
                return IoUtils.readBytes(stream, false);
            }
        }

        private static class KeyRequestResponseHandler implements NetworkUtils.ResponseHandler {
            /**
             * Writes into the caller's arrays at index 0. Only the last code or exception reported
             * is kept.
             */
            private final int[] mResponseCodes;
            private final Exception[] mExceptions;

            private KeyRequestResponseHandler(int[] responseCodes, Exception[] exceptions) {
                mResponseCodes = responseCodes;
                mExceptions = exceptions;
            }

            @Override
            public void handleResponseCode(int responseCode) {
                mResponseCodes[0] = responseCode;
            }

            @Override
            public void handleException(Exception exception) {
                mExceptions[0] = exception;
            }
        }
    }

    /**
     * Shared by both DRM callbacks to supply the POST body.
     */
    private static class KeyRequestOutputHandler implements NetworkUtils.OutputHandler {
        private final ExoMediaDrm.KeyRequest mRequest;

        private KeyRequestOutputHandler(ExoMediaDrm.KeyRequest request) {
            mRequest = request;
        }

        @Override
        public byte[] getOutputBytes(OutputStream stream) throws IOException {
            // Returns the key request's opaque data as the bytes to send; the stream argument is
            // not used here.
            return mRequest.getData();
        }
    }

    /**
     * PlayReady license client. It uses only the URL carried in the key request, with no fallback
     * and no extra parameters.
     */
    private static class DashPlayreadyDrmCallback implements MediaDrmCallback {
        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
            return ZERO_BYTES_ARRAY;
        }

        @Override
        public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            String url = request.getLicenseServerUrl();
            // An empty or null license URL fails immediately with no network call.
            if (!TextUtils.isEmpty(url)) {
                return NetworkUtils.handleConnection(url, new KeyRequestOutputHandler(request));
            } else {
                throw keyRequestFailed(url, new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR));
            }
        }
    }

    /** A failed license request, in the form ExoPlayer's MediaDrmCallback throws. */
    private static MediaDrmCallbackException keyRequestFailed(String url, Exception cause) {
        // A null URL becomes an empty URI. The exception carries no response headers and zero
        // bytes loaded, with the cause attached.
        final Uri uri = Uri.parse(url == null ? "" : url);
        return new MediaDrmCallbackException(new DataSpec(uri), uri, Collections.emptyMap(), 0, cause);
    }

    /**
     * Plain data holder with public fields and no behavior. Each field starts at its Java default
     * until set.
     */
    public static class AdaptiveError {
        public int ErrorId;
        public String Type;
        public long ErrorTimeSec;
        public int CurrentVideoBitrate;
        public int CurrentAudioBitrate;
        public String Url;
        public String VideoSegmentUrl;
        public String AudioSegmentUrl;
        public String ErrorMessage;
        public String ContentFormat;
    }

    /**
     * Plain data holder for segment details with public fields and no behavior. Each field starts
     * at its Java default until set.
     */
    public static class AdaptiveSegment {
        public Uri Uri;
        public String SegmentVideoQuality;
        public int CurrentVideoBitrate;
        public String SegmentAudioQuality;
        public int CurrentAudioBitrate;
        public String ContentFormat;
        public long SegmentBeginTimeSec;
        public long BufferSize;
        public int BandwidthSpeed;
        public int ContentId;
    }
}
