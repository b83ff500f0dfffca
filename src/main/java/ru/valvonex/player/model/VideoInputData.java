/*
 * Extends BaseVideoData with the inputs a playback flow needs: factories for the episodes and
 * watch-else providers from PlaybackFlowController, plus three flags. The values are public final
 * fields rather than getters, set once in the constructor.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.flow.PlaybackFlowController;

public class VideoInputData extends BaseVideoData {

    public final PlaybackFlowController.FlowEpisodesProviderFactory mEpisodesProviderFactory;
    public final PlaybackFlowController.FlowWatchElseProviderFactory mWatchElseProviderFactory;
    /**
     * These three flags are copied straight from the constructor arguments of the same names and
     * cannot change afterwards.
     */
    public final boolean NeedLoadRecommendation;
    public final boolean IsForCast;
    public final boolean IsRepeat;

    public VideoInputData(RpcContext rpcContext,
                          ShortContentInfo contentInfo,
                          OfflineFile offlineFile,
                          int baseAppVersion,
                          PlaybackFlowController.FlowEpisodesProviderFactory episodesProviderFactory,
                          PlaybackFlowController.FlowWatchElseProviderFactory watchElseProviderFactory,
                          Video[] collectionVideos,
                          Class<? extends MediaFormat>[] preferredFormatGroupsForPreview,
                          boolean needLoadRecommendation,
                          boolean isForCast,
                          boolean isRepeat) {
        // The six values shared with VideoOutputData go to the base class first, because Java
        // requires the super call before any field here is assigned.
        super(rpcContext, contentInfo, offlineFile, baseAppVersion, collectionVideos, preferredFormatGroupsForPreview);
        mEpisodesProviderFactory = episodesProviderFactory;
        mWatchElseProviderFactory = watchElseProviderFactory;
        NeedLoadRecommendation = needLoadRecommendation;
        IsForCast = isForCast;
        IsRepeat = isRepeat;
    }
}
