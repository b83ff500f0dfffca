/*
 * A saveable content-watched record: the RPC context, the JSON context flattened to text, the
 * content id and a remote flag. Neither constructor sets NeedSend, so it starts false.
 */
package ru.valvonex.models;

import org.json.JSONObject;

import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;

public final class ContentStatisticsBlock extends BaseValue {
    @Value
    public long ContentId;

    @Value
    public boolean IsRemote;

    @Value
    public String JsonContext;

    @Value
    public boolean NeedSend;

    @Value
    public RpcContext RpcContext;

    public ContentStatisticsBlock() {
    }

    /** A content-watched report: the context, its JSON block (kept as text) and the content. */
    public ContentStatisticsBlock(RpcContext rpcContext, JSONObject jsonContext, int contentId, boolean isRemote) {
        RpcContext = rpcContext;
        // jsonContext must not be null, since toString is called on it.
        JsonContext = jsonContext.toString();
        ContentId = contentId;
        IsRemote = isRemote;
    }
}
