/*
 * Carries one content.watched report as a send task, holding the whole ContentStatisticsBlock
 * built by StatisticsLayer. send passes the block's rpc context, JSON, content id and remote flag
 * to IviJsonRpc.contentWatched, together with signature keys for the context's base app version.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.RequestSignatureKeysHolder;

public class ContentWatchedSendAction extends BaseStatSendAction {

    @Value
    public ContentStatisticsBlock mStatisticsBlock;

    public ContentWatchedSendAction() {
    }

    public ContentWatchedSendAction(ContentStatisticsBlock statisticsBlock) {
        mStatisticsBlock = statisticsBlock;
    }

    @Override
    public void send() throws Exception {
        // A new JSONObject is built from JsonContext on every send. The signing keys are chosen by
        // baseAppVersion of the stored rpc context.
        BaseIviJsonRpc.getInstance(IviJsonRpc.class).contentWatched(mStatisticsBlock.RpcContext, new JSONObject(mStatisticsBlock.JsonContext),
                mStatisticsBlock.ContentId, mStatisticsBlock.IsRemote, RequestSignatureKeysHolder.getKeys(mStatisticsBlock.RpcContext.baseAppVersion));
        L.dTag("<statistics>", "sending content.watched");
    }
}
