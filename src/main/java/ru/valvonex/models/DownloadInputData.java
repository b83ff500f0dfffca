/*
 * Immutable bundle of a Video and an RpcContext for a download, plus the isNeedUpdateContentInfo
 * flag, which the two-argument constructor leaves false.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;

/**
 * This class contains all fields needed for downloading {@link ru.valvonex.models.content.Video}
 */
public class DownloadInputData {
    /**
     * The fields are named after their types, so inside this class a bare Video or RpcContext in
     * an expression refers to the field, not the type.
     */
    public final Video Video;
    public final RpcContext RpcContext;
    public final boolean isNeedUpdateContentInfo;

    public DownloadInputData(Video video, RpcContext rpcContext) {
        this.Video = video;
        this.RpcContext = rpcContext;
        this.isNeedUpdateContentInfo = false;
    }

    public DownloadInputData(Video video, RpcContext rpcContext, boolean isNeedUpdateContentInfo) {
        this.Video = video;
        this.RpcContext = rpcContext;
        this.isNeedUpdateContentInfo = isNeedUpdateContentInfo;
    }
}
