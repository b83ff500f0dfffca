/*
 * Result of preparing a video download: either the video with its VideoFull, RpcContext and chosen
 * quality, or the video with an ErrorObject.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;

/**
 * This class contains the data prepared for downloading a video, or the error that occurred
 */
public class DownloadOutputData {
    /**
     * error stays null with the success constructor, so testing it tells the two outcomes apart;
     * with the error constructor videoFull, rpcContext and quality stay null.
     */
    public ErrorObject error = null;
    public Video video;
    public VideoFull videoFull;
    public RpcContext rpcContext;
    public ContentQuality quality;

    public DownloadOutputData(Video video, VideoFull videoFull, RpcContext rpcContext, ContentQuality quality) {
        this.video = video;
        this.videoFull = videoFull;
        this.rpcContext = rpcContext;
        this.quality = quality;
    }

    public DownloadOutputData(Video video, ErrorObject errorObject) {
        this.video = video;
        this.error = errorObject;
    }
}
