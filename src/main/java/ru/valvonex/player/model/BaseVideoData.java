/*
 * Holds the video data shared by playback output models as public fields, which subclasses set
 * through the protected constructor. Every field is final except ContentInfo, which code holding
 * the object can replace later.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;

/**
 * Базовая модель данных о видео (contentInfo, offline-файл, трейлер, похожие видео, исключённые форматы)
 */

public abstract class BaseVideoData {
    public final RpcContext RpcContext;
    public ShortContentInfo ContentInfo;
    public final OfflineFile OfflineFile;
    public final int TrailerId;
    public final Video[] WatchElseVideos;
    public final Class<? extends MediaFormat>[] ExcludedMediaTypes;

    protected BaseVideoData(RpcContext rpcContext, ShortContentInfo contentInfo, OfflineFile offlineFile, int trailerId, Video[] watchElseVideos, Class<? extends MediaFormat>[] excludedMediaTypes) {
        RpcContext = rpcContext;
        ContentInfo = contentInfo;
        OfflineFile = offlineFile;
        TrailerId = trailerId;
        WatchElseVideos = watchElseVideos;
        ExcludedMediaTypes = excludedMediaTypes;
    }

    /**
     * Only a positive TrailerId marks a trailer: for example, TrailerId 0 gives false and 15 gives
     * true.
     */
    public boolean isTrailer() {
        return TrailerId > 0;
    }
}
