/*
 * Carries the result of content initialization to OnPlayListener.onInitialize as one read-only
 * object. It holds the output data, the start and remote flags, where playback came from, the next
 * item and related videos, the collection title, the playback type, the episodes provider and the
 * offline flag. All fields are final and set once in the constructor. Each getter returns the
 * stored reference unchanged, except getContentInfo, which reads through the output data.
 */
package ru.valvonex.player.flow;

import ru.valvonex.constants.GrootConstants;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;

/**
 * Данные о проинициализированном контенте
 */
public class InitializedContentData {
    private final VideoOutputData mOutputData;
    private final boolean mIsStarted;
    private final GrootConstants.From mGrootPlayerFrom;
    private final boolean mHasNext;
    private final ShortContentInfo mNextContent;
    /**
     * The array is kept by reference, so getWatchElseVideos hands out this same array, and any
     * change one holder makes to it is seen by every other reader.
     */
    private final Video[] mWatchElseVideos;
    private final GrootContentContext mGrootContentContext;
    private final boolean mIsRemote;
    private final PlaybackType mPlaybackType;
    private final String mCollectionTitle;
    /**
     * Stored as given without a null check; this is the same provider type that EpisodesHolder
     * implements.
     */
    private final EpisodesProvider mEpisodesProvider;
    private final boolean mOffline;

    /**
     * Package-private, so only code in ru.valvonex.player.flow can build it. Arguments are positional,
     * and collectionTitle comes before playbackType, unlike the field order.
     */
    InitializedContentData(VideoOutputData outputData, boolean isStarted, GrootConstants.From grootPlayerFrom, boolean hasNext,
                           ShortContentInfo nextContent, Video[] watchElseVideos, GrootContentContext grootContentContext,
                           boolean isRemote, String collectionTitle, PlaybackType playbackType, EpisodesProvider episodesProvider, boolean offline) {
        mOutputData = outputData;
        mIsStarted = isStarted;
        mGrootPlayerFrom = grootPlayerFrom;
        mHasNext = hasNext;
        mNextContent = nextContent;
        mWatchElseVideos = watchElseVideos;
        mGrootContentContext = grootContentContext;
        mIsRemote = isRemote;
        mPlaybackType = playbackType;
        mCollectionTitle = collectionTitle;
        mEpisodesProvider = episodesProvider;
        mOffline = offline;
    }

    public VideoOutputData getOutputData() {
        return mOutputData;
    }

    /**
     * Not stored separately: it reads ContentInfo from the output data on each call and returns
     * null when no output data was given, so callers must check for null.
     */
    public ShortContentInfo getContentInfo() {
        return mOutputData != null ? mOutputData.ContentInfo : null;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public GrootConstants.From getGrootPlayerFrom() {
        return mGrootPlayerFrom;
    }

    public boolean hasNext() {
        return mHasNext;
    }

    public ShortContentInfo getNextContent() {
        return mNextContent;
    }

    public Video[] getWatchElseVideos() {
        return mWatchElseVideos;
    }

    public GrootContentContext getGrootContentContext() {
        return mGrootContentContext;
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    public String getCollectionTitle() {return mCollectionTitle;}

    public PlaybackType getPlaybackType(){return mPlaybackType;}

    public EpisodesProvider getEpisodesProvider() {
        return mEpisodesProvider;
    }

    public boolean isOffline() {
        return mOffline;
    }
}
