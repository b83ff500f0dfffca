/*
 * Runs the player's data loading on one background thread. When a 3001 message arrives,
 * handleMessage posts a task that calls loadOutputData and reports the outcome through EventBus as
 * a view message: 3002 with the VideoOutputData on success, or a code chosen by the exception
 * otherwise. loadOutputData chains server calls in a fixed order: IP check yielding WhoAmI,
 * VersionInfo, purchase options, user id, content info, the video to play, and finally the full
 * video from the trailer, cast or regular source. init must run before any message, since it
 * creates the handler thread.
 */
package ru.valvonex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.db.Database;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.MovieRecommendationInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.retrier.RequestRetrier;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;

/**
 * Модель внутри плеера.
 * Содержит все методы, которые использует плеер.
 * Получает все данные с сервера.
 */
public class IviPlayerModel implements EventBus.ModelLayerInterface {

    /**
     * Set by init and bound to a dedicated HandlerThread. Tasks posted to it run one at a time,
     * and that thread is the only one that touches mVersions.
     */
    private Handler mHandler;
    //Versions cache
    private final SparseArray<VersionContext> mVersions = new SparseArray<>();

    /**
     * Создает выходные данные для поиска верного video для плеера.
     * Также с помощью запросов к серверу находит сам файл с videoFil'ами.
     * @param data - входные данные для плеера.
     * @return - Возвращает данные для плеера.
     * @throws Exception Возможно с любым exception'ом
     */
    private VideoOutputData loadOutputData(final VideoInputData data) throws Exception {
        // first carries the WhoAmI; when it is null, second decides which exception is thrown.
        final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> pair = IpValidator.validateSync(data.RpcContext.baseAppVersion, IviSdk.getVendorId());
        if (pair.first == null) {
            if (pair.second == null || !pair.second.hasError()) {
                throw new IpValidator.InvalidIpException();
            } else {
                // Only ERROR_UNKNOWN and SERVER_RESPONSE_ERROR become a RuntimeException, which
                // handleMessage reports as a generic 3003. Every other code, like a missing or
                // error-free container, is treated as an invalid IP and reported as 1097.
                switch (pair.second.getErrorCode()) {
                    case ERROR_UNKNOWN:
                    case SERVER_RESPONSE_ERROR:
                        throw new RuntimeException(pair.second.getMessage());
                    default:
                        throw new IpValidator.InvalidIpException();
                }
            }
        }
        // VersionInfo is cached per actual app version, and only a cache miss asks the server. On
        // a hit, data.RpcContext.versionInfo is assigned below from the cached value.
        VersionContext versionContext = mVersions.get(pair.first.actual_app_version);
        VersionInfo versionInfo = (versionContext == null) ? null : versionContext.VersionInfo;
        final boolean requestVersionFromServer = (versionInfo == null);
        if (requestVersionFromServer) {
            // On a miss the version is fetched for the actual app version, device model and stored
            // uid; a null reply aborts the whole load.
            versionInfo = IviPlayerRequester.getIviVersionInfo(pair.first.actual_app_version, DeviceUtils.getDeviceModel(), PreferencesManager.getUid());
            if (versionInfo == null) {
                throw new Exception("Getting versionInfo failed!");
            }
            // A context can exist with a null VersionInfo. In that case it is reused and keeps the
            // WhoAmI it was created with, and only its VersionInfo is replaced.
            if (versionContext == null) {
                versionContext = new VersionContext();
                versionContext.WhoAmI = pair.first;
                mVersions.put(pair.first.actual_app_version, versionContext);
            }
            versionContext.VersionInfo = versionInfo;
            data.RpcContext.versionInfo = versionInfo;
        }
        // Both branches must end with versionContext present and holding the same VersionInfo that
        // is about to go into the RpcContext.
        Assert.assertNotNull("versionContext == null : 4028818A542F5FA30154333D06870003", versionContext);
        Assert.assertNotNull("versionInfo == null : 4028818A542F5FA30154333DB7020004", versionInfo);
        Assert.assertEquals("versionContext.VersionInfo != versionInfo : 4028818A542F5FA30154333DC0E40005",
                versionContext.VersionInfo, versionInfo);
        data.RpcContext.versionInfo = versionInfo;
        data.RpcContext.actualAppVersion = pair.first.actual_app_version;
        data.RpcContext.actualSubsiteId = versionInfo.subsite_id;
        // Requested with the content id from the input, before any reload; when needReload is set,
        // this value is replaced further down by a second purchase-options request.
        data.ContentInfo.productOptions = IviPlayerRequester.getContentPurchaseOptions(data.RpcContext.getAppVersion(), data.RpcContext.session, data.ContentInfo.id);
        // iviuid becomes the user's id as text, or null when no user info comes back.
        data.RpcContext.iviuid = getUserInfo(data.RpcContext.getAppVersion(), data.RpcContext.session);
        //load contentInfo
        ShortContentInfo contentInfo;
        // A reload replaces ContentInfo with server data, so the chosen video, season and episode
        // are saved first and put back afterwards. If the reload fails, the old ContentInfo is
        // kept but still gets those values and fresh purchase options.
        if (data.ContentInfo.needReload) {
            final Video prevVideoForPlayer = data.ContentInfo.videoForPlayer;
            L.dTag(getClass().getName(), "prevVideoForPlayer: " + Jsoner.toString(prevVideoForPlayer));
            final int season = data.ContentInfo.season;
            final int episode = data.ContentInfo.episode;

            final ShortContentInfo loadedContentInfo = Requester.getContentInfo(data.RpcContext.getAppVersion(), data.ContentInfo.id,
                    data.ContentInfo.isVideo, Database.getInstance());
            if (loadedContentInfo == null) {
                L.e("Failed attempt to reload contentInfo: " + Jsoner.toString(data.ContentInfo));
                contentInfo = data.ContentInfo;
            } else {
                // Writes below go to this copy, which also becomes data.ContentInfo, so
                // loadedContentInfo itself is never changed here.
                contentInfo = Copier.copy(loadedContentInfo);
                data.ContentInfo = contentInfo;
                L.dTag(getClass().getName(), "loadedContentInfo: " + Jsoner.toString(loadedContentInfo));
            }
            contentInfo.videoForPlayer = prevVideoForPlayer;
            contentInfo.season = season;
            contentInfo.episode = episode;
            contentInfo.productOptions = Requester.getContentPurchaseOptions(data.RpcContext.getAppVersion(), data.ContentInfo.id, null, Database.getInstance());
        } else {
            contentInfo = data.ContentInfo;
        }
        //load videoForPlayer
        if (contentInfo.videoForPlayer == null) {
            // From here on, contentInfo and data.ContentInfo refer to the same object in every
            // branch above, so the video chosen here is the one the following lines read.
            contentInfo.videoForPlayer = getVideoForPlayer(data.RpcContext.getAppVersion(), data.isTrailer(), true, contentInfo, data.RpcContext.session);
        }
        data.RpcContext.contentid = contentInfo.videoForPlayer.id;
        if (data.ContentInfo.videoForPlayer == null) {
            throw new Exception("Getting video for player failed (contentInfo: " + Jsoner.toString(data.ContentInfo) + ")");
        }
        // The purchase options are copied onto both the content's video and the video chosen for
        // playback, so either object carries them onward in the output.
        if (data.ContentInfo.video != null) {
            data.ContentInfo.video.productOptions = data.ContentInfo.productOptions;
        }
        data.ContentInfo.videoForPlayer.productOptions = data.ContentInfo.productOptions;

        final VideoFull videoFull;
        // Trailers come from additional data, cast requests from contentGetForCastAfterCheck and
        // everything else from contentGet, each signed with keys for the current app version.
        if (data.isTrailer()) {
            final AdditionalDataInfo trailer = data.ContentInfo.getTrailer();
            // Content without a trailer ends the load with NoTrailersException, which
            // handleMessage turns into view message 3004.
            if (trailer == null) {
                throw new NoTrailersException(data.ContentInfo.id);
            } else {
                videoFull = getTrailerVideo(trailer.additional_data_id, data.RpcContext, Database.getInstance());
            }
        } else {
            if (data.IsForCast) {
                // Any cast failure is wrapped with its cause so handleMessage can inspect the
                // server error code in the cause's message.
                try {
                    videoFull = BaseIviJsonRpc.getInstance(IviJsonRpc.class).contentGetForCastAfterCheck(
                            data.RpcContext,
                            Database.getInstance(),
                            data.ContentInfo.videoForPlayer.id,
                            null,
                            RequestSignatureKeysHolder.getKeys(data.RpcContext.getAppVersion()));
                } catch (Exception ex) {
                    throw new NoFilesForCastException(ex, data.ContentInfo.videoForPlayer.id);
                }
            } else {
                videoFull = BaseIviJsonRpc.getInstance(IviJsonRpc.class).contentGet(
                        data.RpcContext,
                        Database.getInstance(),
                        data.ContentInfo.videoForPlayer.id,
                        false,
                        null,
                        RequestSignatureKeysHolder.getKeys(data.RpcContext.getAppVersion()));
            }
        }
        return new VideoOutputData(data.RpcContext, versionInfo, data.ContentInfo, null, data.TrailerId, videoFull, null, data.ExcludedMediaTypes, null);
    }

    /**
     * Picks the video in this order: a cached video for trailers; for non-video content, an
     * episode fetched from the compilation; the content's existing video; otherwise a new Video
     * built from contentInfo and stored back on it so a later call reuses it. A null result ends
     * in an exception.
     */
    private Video getVideoForPlayer(final int appVersion,
                                    final boolean isTrailer,
                                    final boolean useTrailerFromCache,
                                    final ShortContentInfo contentInfo,
                                    final String session) throws Exception {
        Video videoForPlayer = null;
        if (useTrailerFromCache && isTrailer && contentInfo.video != null) {
            videoForPlayer = contentInfo.video;
        } else if (!contentInfo.isVideo) {
            try {
                videoForPlayer = loadEpisodeVideo(appVersion, session, contentInfo);
                L.dTag(getClass().getName(), "videoForPlayer: " + Jsoner.toString(contentInfo.videoForPlayer));
            } catch (Exception e) {
                L.e(e);
            }
        } else if (contentInfo.video != null) {
            videoForPlayer = contentInfo.video;
        } else {
            videoForPlayer = new Video(contentInfo);
            contentInfo.video = videoForPlayer;
        }
        if (videoForPlayer == null) {
            throw new Exception("Failed attempt to get video for player, contentInfo: " + Jsoner.toString(contentInfo));
        }
        L.dTag(getClass().getName(), "result videoForPlayer: " + Jsoner.toString(contentInfo.videoForPlayer));
        return videoForPlayer;
    }

    private String getUserInfo(final int appVersion, final String session) throws IOException, JSONException {
        final VerimatrixUser user = IviPlayerRequester.getUserInfo(appVersion, session, VerimatrixUser.class);
        return user != null ? String.valueOf(user.id) : null;
    }

    /**
     * Converts the episode number into its position in compilationInfo.episodes: episode 4 in {3,
     * 4, 5} gives index 1, while -1 keeps index 0. The season is passed as is, or -1 when the
     * content has no seasons. The same index is both ends of the range, so one video is requested
     * and the first returned is used, or null when none come back.
     */
    private Video loadEpisodeVideo(final int appVersion, final String session, final ShortContentInfo contentInfo) throws IOException, JSONException {
        int episodeIndex = 0;
        if (contentInfo.episode != -1) {
            episodeIndex = ArrayUtils.indexOf(contentInfo.compilationInfo.episodes, contentInfo.episode);
        }

        int seasonIndex = -1;
        if (contentInfo.seasons_count != 0 && !ArrayUtils.isEmpty(contentInfo.seasons)) {
            seasonIndex = contentInfo.season;
        }

        L.d("Info is not video. Now we'll be requesting video from compilation");
        L.d("Attempt to load video. Season:", seasonIndex, " Episode:", episodeIndex);
        Video video = null;
        final Video[] videos =
                IviPlayerRequester.videosFromCompilation(appVersion, session, contentInfo.id, seasonIndex,
                        episodeIndex, episodeIndex, false);

        if (!ArrayUtils.isEmpty(videos)) {
            video = videos[0];
            L.d("Season:", video.season, " Episode:", video.episode);
        }

        return video;
    }

    /**
     * Builds a VideoFull from the trailer's additional data, copying only files, duration and
     * title; every other field stays at its default.
     */
    private VideoFull getTrailerVideo(final int trailerId, final RpcContext rpcContext, final IAdvDatabase database) throws Exception {
        final AdditionalData addData = BaseIviJsonRpc.getInstance(IviPlayerJsonRpc.class).getAdditionalData(rpcContext, database, trailerId, RequestSignatureKeysHolder.getKeys(rpcContext.getAppVersion()));
        VideoFull videoFull = new VideoFull();
        videoFull.files = addData.files;
        videoFull.duration = addData.duration;
        videoFull.title = addData.title;
        return videoFull;
    }

    /**
     * Wraps each recommended content item in a Video, in the same order; a null info or null
     * content gives null rather than an empty array.
     */
    private Video[] getVideo(final MovieRecommendationInfo info) {
        Video[] videos = null;
        if (info != null && info.content != null) {
            videos = new Video[info.content.length];
            for (int lIndex = 0; lIndex < videos.length; lIndex++) {
                videos[lIndex] = new Video(info.content[lIndex]);
            }
        }
        return videos;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // request to load player data
            case 3001:
                // The message fields are copied into final locals because the posted task reads
                // them later on the handler thread.
                final int senderId = msg.arg1;
                final VideoInputData inputData = (VideoInputData) msg.obj;
                final int progress = msg.arg2;
                // Posting moves the blocking server calls off the thread delivering messages, so
                // handleMessage itself returns at once.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final VideoOutputData outputData;
                        try {
                            outputData = loadOutputData(inputData);
                        } catch (IpValidator.InvalidIpException iex) {
                            EventBus.getInst().sendViewMessage(1097, senderId, 0, null);
                            return;
                        } catch (final NoTrailersException ex) {
                            EventBus.getInst().sendViewMessage(3004, senderId, 0, null);
                            return;
                        } catch (final NoFilesForCastException ex) {
                            final Throwable exCause = ex.getCause();
                            Assert.assertNotNull(exCause);
                            L.e(exCause);
                            try {
                                // The cause's message is expected to be JSON. String.valueOf turns
                                // a null message into "null", which fails to parse as an object,
                                // so that case falls through to 3005, as does a missing
                                // error_code.
                                final JSONObject jex = new JSONObject(String.valueOf(exCause.getMessage()));
                                // Only the NOT_ALLOWED_ERROR code gets its own message, 6356.
                                if (jex.getInt("error_code") == RequestRetrier.MapiError.NOT_ALLOWED_ERROR.ErrorCode) {
                                    EventBus.getInst().sendViewMessage(6356, senderId, 0, null);
                                    return;
                                }
                            } catch (JSONException jexx) {
                                // do nothing
                            }
                            EventBus.getInst().sendViewMessage(3005, senderId, 0, null);
                            return;
                        } catch (final JSONRPCException ex) {
                            L.e(ex);
                            final String message = ex.getMessage();
                            JSONObject data = null;
                            try {
                                // If the RPC failure message parses as JSON it is sent as a
                                // JSONObject; otherwise the raw message text is sent as the
                                // payload.
                                data = new JSONObject(message);
                            } catch (JSONException e1) {
                                // leave data = null
                            }
                            EventBus.getInst().sendViewMessage(3003, senderId, 0, data == null ? message : data);
                            return;
                        } catch (final Exception ex) {
                            L.e(ex);
                            EventBus.getInst().sendViewMessage(3003, senderId, 0, null);
                            return;
                        }
                        // Reached only when loadOutputData returned; the progress from the request
                        // is passed back unchanged with the result.
                        EventBus.getInst().sendViewMessage(3002, senderId, progress, outputData);
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public void init(final Context context) {
        // The thread is named after the class and given the main thread's priority. The handler is
        // created after start so getLooper returns a ready looper.
        final HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.setPriority(Looper.getMainLooper().getThread().getPriority());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    private static class NoTrailersException extends Exception {
        public final int ContentId;

        public NoTrailersException(final int contentId) {
            this.ContentId = contentId;
        }
    }

    /**
     * Keeps the original failure as its cause, which handleMessage reads to tell a not-allowed
     * error apart from other cast failures.
     */
    private static class NoFilesForCastException extends Exception {
        public final int ContentId;

        public NoFilesForCastException(final Throwable wrappedException, final int contentId) {
            super(wrappedException);
            this.ContentId = contentId;
        }
    }
}
