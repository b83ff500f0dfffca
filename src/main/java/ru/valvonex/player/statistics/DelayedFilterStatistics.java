/*
 * Holds back start-loading, buffering and seek timing reports instead of sending them at once, and
 * replays them later through the parent class's senders. The three overridden send methods only
 * queue a PendingEvent in a sorted set. On each tick, after the parent's own tick, the whole queue
 * is drained once any event is old enough or lies ahead of the current second; buffering events
 * close to the event before them are merged, and the rest are sent. sendEnquedEvents flushes
 * everything whatever its age, and each merge is reported to an analytics service through
 * onSquash.
 */
package ru.valvonex.player.statistics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcContext;

public class DelayedFilterStatistics extends VideoStatistics implements SquashEventHandler {
    private static final int EVENT_TYPE_START = 1;
    private static final int EVENT_TYPE_BUF = 2;
    private static final int EVENT_TYPE_SEEK = 3;

    /**
     * Events wait until the current second is at least this far past their own stamp.
     */
    private static final int FILTER_DELAY_SECONDS = 2;
    /**
     * A buffering event within this many seconds of the previous event, by Seconds or by
     * FromStart, is merged into it.
     */
    private static final int SQUASH_THRESHOLD_SECONDS = 1;
    /**
     * The TreeSet uses this comparator for equality, so a new event that compares 0 is dropped.
     * When Seconds and FromStart both match, buffering events sort after the others. Two buffering
     * events then compare equal, and two events of the same type do too.
     */
    protected static final Comparator<PendingEvent> EVENT_COMPARATOR = (evt1, evt2) -> {
        // Example order: (Seconds 10, FromStart 3) comes before (10, 5), which comes before (11,
        // 0).
        if (evt1.FromStart != evt2.FromStart || evt1.Seconds != evt2.Seconds) {
            if (evt1.Seconds != evt2.Seconds) {
                return evt1.Seconds - evt2.Seconds;
            } else {
                return evt1.FromStart - evt2.FromStart;
            }
        } else if (evt1.Type == EVENT_TYPE_BUF || evt2.Type == EVENT_TYPE_BUF) {
            if (evt1.Type == EVENT_TYPE_BUF && evt2.Type != EVENT_TYPE_BUF) {
                return 1;
            } else if (evt2.Type == EVENT_TYPE_BUF && evt1.Type != EVENT_TYPE_BUF) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return evt1.Type - evt2.Type;
        }
    };

    protected static class PendingEvent {
        public final int Type;
        public final int Seconds;
        /**
         * Not final, because squashing adds merged buffering time onto the surviving event.
         */
        public int Duration;
        public final int FromStart;
        public final String ContentFormat;
        public final RpcContext RpcContext;

        public PendingEvent(int type, int seconds, int duration, int fromStart, String contentFormat, RpcContext rpcContext) {
            Type = type;
            Seconds = seconds;
            Duration = duration;
            FromStart = fromStart;
            ContentFormat = contentFormat;
            RpcContext = rpcContext;
        }
    }

    /**
     * Sorted by EVENT_COMPARATOR, so events drain in time order and comparator-equal duplicates
     * are never queued.
     */
    private final Set<PendingEvent> mEvents = new TreeSet<>(EVENT_COMPARATOR);

    protected static List<PendingEvent> getEventsCanSend(int seconds, Collection<PendingEvent> events) {
        if (events == null) return null;
        boolean flag = false;
        for (PendingEvent event : events) {
            // One qualifying event releases the whole queue. At second 12, events at 10 and 11
            // both go, since 12 - 10 = 2, while events at 11 and 12 alone would stay. An event
            // stamped after the current second, as after a backward seek, also releases
            // everything.
            if ((seconds - event.Seconds) >= FILTER_DELAY_SECONDS || event.Seconds > seconds) {
                flag = true;
                break;
            }
        }
        final List<PendingEvent> result = new ArrayList<>();
        if (flag) {
            // Copied in the set's sorted order before clearing, which the squash pass relies on.
            result.addAll(events);
            events.clear();
        }
        return result;
    }

    protected static List<PendingEvent> squashBufEvents(List<PendingEvent> events) {
        // Does the same merging without an analytics callback.
        return squashBufEvents(events, null);
    }

    public DelayedFilterStatistics() {
        super();
    }

    public DelayedFilterStatistics(IAdvDatabase.Factory databaseFactory) {
        super(databaseFactory);
    }

    @Override
    public void tick(RpcContext rpcContext, VideoFull video, Video videoResource, boolean isTrailer, int videoId,
                     int seconds, boolean isAdvAvailable, String playerMode,
                     boolean isHq, int videoDurationSeconds) {
        super.tick(rpcContext, video, videoResource, isTrailer, videoId, seconds, isAdvAvailable, playerMode, isHq, videoDurationSeconds);

        // videoDurationSeconds is compared with each event's Seconds, which holds the same
        // argument as recorded by the senders below.
        final List<PendingEvent> eventsForSend = getEventsCanSend(videoDurationSeconds, mEvents);
        final List<PendingEvent> squashedEventsForSent = squashBufEvents(eventsForSend, this);
        sendBuffEvents(squashedEventsForSent);
    }

    @Override
    public void sendEnquedEvents() {
        L.l5(mEvents.size());
        super.sendEnquedEvents();
        //en masse!!!
        final ArrayList<PendingEvent> listToSquash = new ArrayList<>(mEvents);
        mEvents.clear();
        sendBuffEvents(squashBufEvents(listToSquash, this));
    }

    @Override
    public void onSquash(PendingEvent dstEvent, PendingEvent srcEvent) {
        try {
            // For analytics only: the surviving event's values are logged as "valid_*" and the
            // absorbed one's as "fake_*". Any failure is swallowed so the squash loop in
            // squashBufEvents carries on.
            Answers.getInstance().logCustom(new CustomEvent("fake_buf_squash")
                    .putCustomAttribute("content", dstEvent.RpcContext.contentid)
                    .putCustomAttribute("app_version", dstEvent.RpcContext.getAppVersion())
                    .putCustomAttribute("content_format", dstEvent.ContentFormat)
                    .putCustomAttribute("from_start", dstEvent.FromStart)
                    .putCustomAttribute("seconds", dstEvent.Seconds)
                    .putCustomAttribute("valid_type", dstEvent.Type)
                    .putCustomAttribute("valid_duration", dstEvent.Duration)
                    .putCustomAttribute("valid_seconds", dstEvent.Seconds)
                    .putCustomAttribute("fake_type", srcEvent.Type)
                    .putCustomAttribute("fake_duration", srcEvent.Duration)
                    .putCustomAttribute("fake_seconds", srcEvent.Seconds)
                    .putCustomAttribute("sum_duration", dstEvent.Duration + srcEvent.Duration)
                    .putCustomAttribute("fake_seconds-valid_seconds", srcEvent.Seconds - dstEvent.Seconds)
            );
        } catch (Throwable th) {
            // analytics failures are ignored
        }
    }

    private void sendBuffEvents(List<PendingEvent> events) {
        final int eventsCount = events.size();
        // What is still queued after the drain, logged next to the number being sent.
        final int actualVolume = mEvents.size();
        if (actualVolume > 0 || eventsCount > 0) {
            L.l4(actualVolume, eventsCount);
        }
        for (int i = 0; i < eventsCount; i++) {
            final PendingEvent evt = events.get(i);
            switch (evt.Type) {
                case EVENT_TYPE_START:
                    L.l4("start", evt.FromStart, evt.Seconds, evt.Duration, i);
                    // Calls go to super, not to this class, because the overrides here would only
                    // queue the event again. FromStart, Duration and Seconds map back to the
                    // sender's third, fourth and fifth parameters, restoring the original argument
                    // order.
                    super.sendStartLoadingTime(evt.RpcContext, evt.ContentFormat, evt.FromStart, evt.Duration, evt.Seconds);
                    break;
                case EVENT_TYPE_BUF:
                    L.l4("buf", evt.FromStart, evt.Seconds, evt.Duration, i);
                    super.sendBufferedEvent(evt.RpcContext, evt.ContentFormat, evt.FromStart, evt.Duration, evt.Seconds);
                    break;
                case EVENT_TYPE_SEEK:
                    L.l4("seek", evt.FromStart, evt.Seconds, evt.Duration, i);
                    super.sendSeekBufferingTime(evt.RpcContext, evt.ContentFormat, evt.FromStart, evt.Duration, evt.Seconds);
                    break;
            }
        }
    }

    @Override
    public void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int sec, int bufferingDuration, int videoDurationSeconds) {
        // Fields are stored by role, not by argument order: Seconds takes videoDurationSeconds,
        // Duration the buffering time and FromStart sec. sendBuffEvents reverses this mapping.
        mEvents.add(new PendingEvent(EVENT_TYPE_SEEK, videoDurationSeconds, bufferingDuration, sec, contentFormat, rpcContext));
    }

    @Override
    public void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int fromStartTime, int bufferingTime, int videoDurationSeconds) {
        mEvents.add(new PendingEvent(EVENT_TYPE_BUF, videoDurationSeconds, bufferingTime, fromStartTime, contentFormat, rpcContext));
    }

    @Override
    public void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int loadingTime, int sec, int videoDurationSeconds) {
        // Here Duration takes sec and FromStart takes loadingTime, matching how the replay passes
        // them back.
        mEvents.add(new PendingEvent(EVENT_TYPE_START, videoDurationSeconds, sec, loadingTime, contentFormat, rpcContext));
    }

    private static List<PendingEvent> squashBufEvents(List<PendingEvent> events, SquashEventHandler handler) {
        if (events == null) return null;
        final Iterator<PendingEvent> iterator = events.iterator();
        if (iterator.hasNext()) {
            PendingEvent prev = iterator.next();
            while (iterator.hasNext()) {
                PendingEvent evt = iterator.next();
                // Only buffering events are absorbed, but prev can be any type, so a buffering
                // event right after a start event adds to the start's duration. Example: prev at
                // Seconds 10 with Duration 300 and a buffering event at Seconds 11 with Duration
                // 200 give 11 - 10 = 1, so prev becomes 500 and the buffering event is removed.
                // The FromStart test also passes when the difference is negative.
                if (evt.Type == EVENT_TYPE_BUF
                        && ((evt.Seconds - prev.Seconds) <= SQUASH_THRESHOLD_SECONDS
                        || (evt.FromStart - prev.FromStart <= SQUASH_THRESHOLD_SECONDS))) {
                    prev.Duration += evt.Duration;
                    // Removes from the caller's list in place, and the list returned is that same
                    // list.
                    iterator.remove();
                    if (handler != null) {
                        handler.onSquash(prev, evt);
                    }
                } else {
                    // A kept event becomes the new reference, so each merge compares only against
                    // the last surviving event.
                    prev = evt;
                }
            }
        }
        return events;
    }
}
