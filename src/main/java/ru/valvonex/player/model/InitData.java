/*
 * Carries the values needed to start playback in one immutable object: content info, start time,
 * continue-watch flag, trailer id, collection videos and title, offline file, app and cast
 * versions and cast subsite id. All eleven fields are final and set only in the constructor, so an
 * instance never changes after creation and each getter hands back what was passed in.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;

public class InitData {
    private final int mBaseAppVersion;
    private final int mCastAppVersion;
    private final int mCastSubsiteId;
    private final ShortContentInfo mContentInfo;
    private final int mStartTime;
    private final boolean mContinueWatch;
    private final GrootContentContext mGrootContentContext;
	private final int mTrailerId;
    private final Video[] mCollectionVideos;
    private final String mCollectionTitle;
    private final OfflineFile mOfflineFile;

    /**
     * Stores each argument exactly as given, with no null or range checks, so a null content info
     * or offline file comes back null from its getter.
     */
    public InitData(int baseAppVersion, int castAppVersion, int castSubsiteId, ShortContentInfo contentInfo,
                           int startTime, boolean isContinueWatch, GrootContentContext grootContentContext, int trailerId,
                           Video[] collectionVideos, String collectionTitle, OfflineFile offlineFile) {
        mBaseAppVersion = baseAppVersion;
        mCastAppVersion = castAppVersion;
        mCastSubsiteId = castSubsiteId;
        mContentInfo = contentInfo;
        mStartTime = startTime;
        mContinueWatch = isContinueWatch;
        mGrootContentContext = grootContentContext;
		mTrailerId = trailerId;
        mCollectionVideos = collectionVideos;
        mCollectionTitle = collectionTitle;
        mOfflineFile = offlineFile;
    }

    public int getBaseAppVersion() {
        return mBaseAppVersion;
    }

    public int getCastAppVersion() {
        return mCastAppVersion;
    }

    public int getCastSubsiteId() {
        return mCastSubsiteId;
    }

    public ShortContentInfo getContentInfo() {
        return mContentInfo;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public boolean isContinueWatch() {
        return mContinueWatch;
    }

    public int getTrailerId() {
		return mTrailerId;
    }

    /**
     * Returns the very array passed to the constructor, so element changes made through it are
     * seen by every holder of this object.
     */
    public Video[] getCollectionVideos() {
        return mCollectionVideos;
    }

    public String getCollectionTitle() {
        return mCollectionTitle;
    }

    public GrootContentContext getGrootContentContext() {
        return mGrootContentContext;
    }

    public OfflineFile getOfflineFile() {
        return mOfflineFile;
    }
}
