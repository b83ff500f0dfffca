/*
 * Holds three lists of short content entries for a pager screen (last watched, queue and
 * queue-related items), each paired with a size limit fixed at construction. Callers fill the
 * arrays through the setters and read the limits back through the getters. The class never applies
 * a limit to its arrays and never checks their sizes; it only stores the numbers for other code to
 * use.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class PagerContainerContent {
    private static final int DEFAULT_QUEUE_LIMIT = 10;
    /**
     * The related limit is derived from the queue limit, so with the default of 10 the related
     * default is 20.
     */
    private static final int DEFAULT_QUEUE_RELATED_LIMIT = DEFAULT_QUEUE_LIMIT * 2;
    private static final int DEFAULT_LAST_WATCHED_LIMIT = -1;


    /**
     * The three arrays start as null until a setter runs, so the has-methods should be checked
     * before reading elements.
     */
    @Value
    public ShortContentInfo[] mLastWatched;
    @Value
    public ShortContentInfo[] mQueue;
    @Value
    public ShortContentInfo[] mQueueRelated;
    private final int mQueueLimit;
    private final int mQueueRelatedLimit;
    private final int mLastWatchedLimit;

    /**
     * Uses the default limits: queue 10, related 20, last watched -1.
     */
    public PagerContainerContent() {
        this(DEFAULT_QUEUE_LIMIT, DEFAULT_QUEUE_RELATED_LIMIT, DEFAULT_LAST_WATCHED_LIMIT);
    }

    public PagerContainerContent(final int queueLimit, final int queueRelatedLimit, final int lastWatchedLimit) {
        mQueueLimit = queueLimit;
        mQueueRelatedLimit = queueRelatedLimit;
        mLastWatchedLimit = lastWatchedLimit;
    }

    public boolean hasLastWatched() {
        return !ArrayUtils.isEmpty(mLastWatched);
    }

    public ShortContentInfo[] getLastWatched() {
        return mLastWatched;
    }

    /**
     * Stores the caller's array reference as given, without copying, so later changes to that
     * array show through the getter.
     */
    public void setLastWatched(ShortContentInfo[] lastWatched) {
        mLastWatched = lastWatched;
    }

    /**
     * Returns false for a null array as well as an empty one, because the getter may still return
     * null here.
     */
    public boolean hasQueue() {
        return !ArrayUtils.isEmpty(mQueue);
    }

    public ShortContentInfo[] getQueue() {
        return mQueue;
    }

    public void setQueue(ShortContentInfo[] queue) {
        mQueue = queue;
    }

    public void setQueueRelated(ShortContentInfo[] queueRelated) {
        this.mQueueRelated = queueRelated;
    }

    public ShortContentInfo[] getQueueRelated() {
        return mQueueRelated;
    }

    public int getQueueRelatedLimit() {
        return mQueueRelatedLimit;
    }

    public int getQueueLimit() {
        return mQueueLimit;
    }

    public int getLastWatchedLimit() {
        return mLastWatchedLimit;
    }
}
