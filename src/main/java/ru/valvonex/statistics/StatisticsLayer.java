/*
 * Turns statistics messages from the event bus into persistent send tasks. handleMessage switches
 * on msg.what and reads its input either from msg.obj or from the Bundle in msg.getData(). It
 * builds one BaseStatSendAction subclass per event, or several for audit URLs, and hands each to
 * the PersistTasksManager singleton. A return of true marks the message as consumed, and unknown
 * codes return false. loadTns is a separate static helper that calls Requester.loadUrl directly,
 * so its request is never queued as a task.
 */
package ru.valvonex.statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.player.statistics.VideoStatistics;
import ru.valvonex.statistics.tasks.BandwSpeedSendAction;
import ru.valvonex.statistics.tasks.BaseStatSendAction;
import ru.valvonex.statistics.tasks.BufferingStartSendAction;
import ru.valvonex.statistics.tasks.ContentBufferingSendAction;
import ru.valvonex.statistics.tasks.ContentDownloadSendAction;
import ru.valvonex.statistics.tasks.ContentTimeSendAction;
import ru.valvonex.statistics.tasks.ContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.statistics.tasks.ProblemAdaptiveSendAction;
import ru.valvonex.statistics.tasks.ProblemAdvSendAction;
import ru.valvonex.statistics.tasks.ProblemPlaySendAction;
import ru.valvonex.statistics.tasks.PxAuditSendAction;
import ru.valvonex.statistics.tasks.SeekWaitSendAction;
import ru.valvonex.statistics.tasks.StartLoadingSendAction;
import ru.valvonex.statistics.tasks.TnsVideoFinishSendAction;
import ru.valvonex.statistics.tasks.TnsVideoStartSendAction;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * init has an empty body, so the layer keeps no per-context state and handleMessage needs no setup
 * call first.
 */
public class StatisticsLayer implements EventBus.ModelLayerInterface {
    /**
     * These two prefixes let case 6129 tell whether an audit URL already has a scheme.
     */
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    public static String sCurrentUserSession;
    /**
     * Read only by case 6137, which turns it into text with String.valueOf; while it is still 0
     * the report carries "0".
     */
    public static int sCurrentUserId;

    @Override
    public void init(Context context) {

    }

    /**
     * Each recognised code returns true once its task is queued. Unknown codes reach the final
     * return false, and so does case 6117 when building its JSON fails.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6118:
                // String.valueOf on the object means a null msg.obj becomes the text "null" rather
                // than throwing.
                final Object firstUrl = msg.obj;
                PersistTasksManager.getInstance().execute(new TnsVideoStartSendAction(String.valueOf(firstUrl)));
                return true;

            case 6122:
                final Object lastUrl = msg.obj;
                PersistTasksManager.getInstance().execute(new TnsVideoFinishSendAction(String.valueOf(lastUrl)));
                return true;

            // consumed without sending anything
            case 6123:
            case 6124:
                return true;

            case 6137: {
                final Bundle bundle = msg.getData();

                // Bundle.getInt gives 0 and getString gives null for absent keys, so missing
                // fields reach the action as 0 or null rather than failing here.
                final int contentId = bundle.getInt("contentid");
                final String contentUrl = bundle.getString("content_url");
                // The user id comes from the static field, not the bundle, and fills the first
                // constructor parameter of both problem actions.
                final String userId = String.valueOf(sCurrentUserId);
                final String errorType = bundle.getString("error_type");
                final int appVersion = bundle.getInt("app_version");
                final int errorId = bundle.getInt("errorId", 0);

                // A missing "is_adaptive" reads as false and takes the six-field
                // ProblemPlaySendAction path. True adds bitrates, segment URLs, the error message,
                // error time and format.
                if (bundle.getBoolean("is_adaptive", false)) {
                    final int current_video_bitrate = bundle.getInt("current_video_bitrate");
                    final int current_audio_bitrate = bundle.getInt("current_audio_bitrate");
                    final String current_video_segment_url = bundle.getString("video_segment_url");
                    final String current_audio_segment_url = bundle.getString("audio_segment_url");
                    final String error_message = bundle.getString("error_message");
                    final long error_time_sec = bundle.getLong("error_time_sec");
                    final String content_format = bundle.getString("content_format");
                    PersistTasksManager.getInstance().execute(new ProblemAdaptiveSendAction(userId, contentId, contentUrl, errorType, appVersion, errorId,
                            current_video_bitrate, current_audio_bitrate, current_video_segment_url, current_audio_segment_url, error_message, error_time_sec, content_format));
                } else {
                    PersistTasksManager.getInstance().execute(new ProblemPlaySendAction(userId, contentId, contentUrl, errorType, appVersion, errorId));
                }
                return true;
            }
            case 6141: {
                // A cast of null yields null, and any other payload type throws ClassCastException
                // before a task is queued.
                AdvProblemContext advProblemContext = (AdvProblemContext) msg.obj;
                PersistTasksManager.getInstance().execute(new ProblemAdvSendAction(advProblemContext));
                return true;
            }
            case 6135: {
                final Bundle bundle = msg.getData();

                final String watchId = bundle.getString("watchid");
                final int contentId = bundle.getInt("contentid");
                final int fromstart = bundle.getInt("fromstart");
                // The bundle carries the site as an int, which AppConfiguration.getSubsite maps to
                // the subsite string the action stores.
                final String subsite = AppConfiguration.getSubsite(bundle.getInt("site"));
                final int seconds = bundle.getInt("seconds");
                final String uid = bundle.getString("uid");
                final String device = bundle.getString("device");
                final String content_format = bundle.getString("content_format");
                final int duration = bundle.getInt("duration");
                final String iviuid = bundle.getString("iviuid");
                final int app_version = bundle.getInt("app_version");

                // This constructor takes seconds before duration, while StartLoadingSendAction
                // below takes duration before seconds. Match each constructor's own signature when
                // editing.
                PersistTasksManager.getInstance().execute(new ContentBufferingSendAction(iviuid, watchId, fromstart, seconds, duration
                        , content_format, contentId, subsite, device, uid, app_version));
                return true;
            }
            case 6138: {
                final Bundle bundle = msg.getData();

                final String watchId = bundle.getString("watchid");
                final int contentId = bundle.getInt("contentid");
                final int fromstart = bundle.getInt("fromstart");
                final String subsite = AppConfiguration.getSubsite(bundle.getInt("site"));
                final int seconds = bundle.getInt("seconds");
                final String uid = bundle.getString("uid");
                final String device = bundle.getString("device");
                final String content_format = bundle.getString("content_format");
                final int duration = bundle.getInt("duration");
                final String iviuid = bundle.getString("iviuid");
                final int app_version = bundle.getInt("app_version");
                PersistTasksManager.getInstance().execute(new StartLoadingSendAction(iviuid, watchId, fromstart, duration, seconds
                        , content_format, contentId, subsite, device, uid, app_version));
                return true;
            }
            case 6139: {
                final Bundle bundle = msg.getData();

                final String watchId = bundle.getString("watchid");
                final int contentId = bundle.getInt("contentid");
                final int fromstart = bundle.getInt("fromstart");
                final String subsite = AppConfiguration.getSubsite(bundle.getInt("site"));
                final int seconds = bundle.getInt("seconds");
                final String uid = bundle.getString("uid");
                final String device = bundle.getString("device");
                final String content_format = bundle.getString("content_format");
                final int duration = bundle.getInt("duration");
                final String iviuid = bundle.getString("iviuid");
                final int app_version = bundle.getInt("app_version");

                PersistTasksManager.getInstance().execute(new SeekWaitSendAction(iviuid, watchId, fromstart, seconds, duration
                        , content_format, contentId, subsite, device, uid, app_version));
                return true;
            }
            case 6140: {
                final Bundle bundle = msg.getData();

                final String watchId = bundle.getString("watchid");
                final int contentId = bundle.getInt("contentid");
                final int fromstart = bundle.getInt("fromstart");
                final String subsite = AppConfiguration.getSubsite(bundle.getInt("site"));
                final int seconds = bundle.getInt("seconds");
                final int duration = bundle.getInt("duration");
                final String uid = bundle.getString("uid");
                final String device = bundle.getString("device");
                final String content_format = bundle.getString("content_format");
                final String iviuid = bundle.getString("iviuid");
                final int app_version = bundle.getInt("app_version");

                // The argument order here is the same as for ContentBufferingSendAction (seconds,
                // then duration).
                PersistTasksManager.getInstance().execute(new BufferingStartSendAction(iviuid, watchId, fromstart, seconds, duration
                        , content_format, contentId, subsite, device, uid, app_version));
                return true;
            }
            case 6117: {
                final VideoStatistics.VideoWatchedEvent videoWatchedEvent = (VideoStatistics.VideoWatchedEvent) msg.obj;

                // For a remote event both the app version and the subsite come from the cast
                // fields of rpcContext. Otherwise they come from getAppVersion() and
                // actualSubsiteId.
                int appVersion = videoWatchedEvent.isRemote ? videoWatchedEvent.rpcContext.castAppVersion : videoWatchedEvent.rpcContext.getAppVersion();
                String subsite = AppConfiguration.getSubsite(videoWatchedEvent.isRemote ? videoWatchedEvent.rpcContext.castSubsiteId : videoWatchedEvent.rpcContext.actualSubsiteId);

                JSONObject jsonBlock;
                try {
                    // Any exception is logged, and the break leaves the switch, so nothing is
                    // queued and handleMessage returns false.
                    jsonBlock = videoWatchedEvent.rpcContext.createJson(videoWatchedEvent.advDatabase, AbTestsManager.getUserAbBucket(), appVersion, subsite);
                } catch (Exception e) {
                    L.e(e);
                    break;
                }
                // Extra flags are written over the built JSON, so a key that already exists is
                // replaced. A failed put is logged and skipped, and the remaining flags are still
                // added.
                for (Map.Entry<String, Object> param : videoWatchedEvent.extraFlags.entrySet()) {
                    try {
                        jsonBlock.put(param.getKey(), param.getValue());
                    } catch (JSONException e) {
                        L.e(e);
                    }
                }
                ContentStatisticsBlock statisticsBlock = new ContentStatisticsBlock(videoWatchedEvent.rpcContext, jsonBlock, videoWatchedEvent.contentId, videoWatchedEvent.isRemote);
                // isOffline alone decides between the offline and the online watched action; both
                // take the same statistics block.
                if (videoWatchedEvent.isOffline) {
                    PersistTasksManager.getInstance().execute(new OfflineContentWatchedSendAction(statisticsBlock));
                } else {
                    PersistTasksManager.getInstance().execute(new ContentWatchedSendAction(statisticsBlock));
                }
                return true;
            }
            case 6133: {
                Bundle bundle = msg.getData();
                // The defaults of -1 and null make an absent key fail its assertion below; for
                // example, a missing "seconds" reads as -1 and fails seconds >= 0.
                final int contentId = bundle.getInt("contentid", -1);
                final String watchId = bundle.getString("watchid", null);
                final int fromStart = bundle.getInt("fromstart", -1);
                final int seconds = bundle.getInt("seconds", -1);
                final String site = AppConfiguration.getSubsite(bundle.getInt("site", -1));
                final String uid = bundle.getString("uid", null);
                final String iviuid = bundle.getString("iviuid", null);
                final int app_version = bundle.getInt("app_version", -1);
                Assert.assertTrue(contentId > 0);
                Assert.assertNotNull(watchId);
                Assert.assertTrue(fromStart >= 0);
                Assert.assertTrue(seconds >= 0);
                Assert.assertNotNull(site);
                Assert.assertNotNull(uid);
                Assert.assertNotNull("unauthorized?", iviuid);
                Assert.assertTrue(app_version > 0);
                PersistTasksManager.getInstance().execute(new ContentTimeSendAction(iviuid, contentId, watchId, fromStart, seconds, site, uid, app_version));
                return true;
            }

            case 6143: {
                OfflineFile offlineFile = (OfflineFile) msg.obj;
                // The duration travels in arg1, while obj carries the downloaded file.
                int duration = msg.arg1;
                String subsiteId = AppConfiguration.getSubsite(offlineFile.localRpcContext.actualSubsiteId);
                PersistTasksManager.getInstance().execute(
                        new ContentDownloadSendAction(offlineFile.id, subsiteId, offlineFile.localRpcContext.uid, offlineFile.localRpcContext.iviuid,
                                offlineFile.files[0].content_format, duration));
                return true;
            }

            case 6129: {
                String[] urls = (String[]) msg.obj;
                // When ArrayUtils.isEmpty reports the array empty, the message is still consumed
                // and nothing is queued.
                if (ArrayUtils.isEmpty(urls)) return true;
                List<BaseStatSendAction> tasks = new ArrayList<>();
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        url = url.trim();
                        if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                            url = HTTP_PREFIX + url;
                        }
                        tasks.add(new PxAuditSendAction(url));
                    }
                }
                // All tasks are built before any is queued, one per usable URL.
                if (!tasks.isEmpty()) {
                    for (BaseStatSendAction task : tasks) {
                        PersistTasksManager.getInstance().execute(task);
                    }
                }
                return true;
            }

            case 6136: {
                Bundle b = msg.getData();
                int content_id = b.getInt("contentid");
                String watch_id = b.getString("watchid");
                String site = AppConfiguration.getSubsite(b.getInt("site"));
                int app_version = b.getInt("app_version");
                String uId = b.getString("uid");
                String ivi_uid = b.getString("iviuid");
                int bandwidth_speed = b.getInt("speed");
                PersistTasksManager.getInstance().execute(new BandwSpeedSendAction(ivi_uid, watch_id, content_id, site, app_version, uId, bandwidth_speed));
                return true;
            }

        }
        return false;
    }

    /**
     * tnsValue must be a String or the cast throws. A null or empty host skips the request. The
     * URL is plain concatenation with no separators, so "a/", "h" and "7" give "a/h7".
     */
    public static void loadTns(String tnsUrl, Object tnsValue, String contentId) {
        String host = (String) tnsValue;
        if (!TextUtils.isEmpty(host)) {
            String urlTns = tnsUrl + host + contentId;
            Requester.loadUrl(urlTns);
        }
    }
}
