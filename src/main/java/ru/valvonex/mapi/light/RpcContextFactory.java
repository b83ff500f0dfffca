/*
 * Both factories set the core fields through one shared fill step. The ad variant then copies the
 * remaining identity fields from an existing playback context and adds the database's history of
 * previously shown ads, read once per column. The class holds no state of its own.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;

/** Builds the contexts sent with JSON-RPC requests. */
public final class RpcContextFactory {
    private RpcContextFactory() {
    }

    public static RpcContext create(int baseAppVersion, int castAppVersion, int castSubsiteId, int actualSubsiteId,
                                    String session, int contentId) {
        final RpcContext context = new RpcContext();
        fill(context, baseAppVersion, castAppVersion, castSubsiteId, actualSubsiteId, session, contentId);
        return context;
    }

    /**
     * An ad request's context: the playback's context plus the ad history of the database, counted
     * per column of its shown ads. RpcAdvContext has no field for the skipped count.
     */
    public static RpcAdvContext create(RpcContext rpcContext, int playerSkippedCount, IAdvDatabase database, String advDeviceId) {
        final RpcAdvContext context = new RpcAdvContext();
        // Going through fill rather than copying each field keeps the subsite rule: a non-positive
        // actualSubsiteId in the source context is not carried over.
        fill(context, rpcContext.baseAppVersion, rpcContext.castAppVersion, rpcContext.castSubsiteId,
                rpcContext.actualSubsiteId, rpcContext.session, rpcContext.contentid);
        context.actualAppVersion = rpcContext.actualAppVersion;
        context.versionInfo = rpcContext.versionInfo;
        context.watchid = rpcContext.watchid;
        context.iviuid = rpcContext.iviuid;
        context.uid = rpcContext.uid;
        context.device = rpcContext.device;
        context.advDeviceId = advDeviceId;
        // Each of the four history lists comes from its own getPrevious call, which is given the
        // name of the column to read.
        context.prevVideos = database.getPrevious("id");
        context.prevCampaigns = database.getPrevious("campaign_id");
        context.prevOrders = database.getPrevious("order_id");
        context.prevSites = database.getPrevious("site");
        return context;
    }

    private static void fill(RpcContext context, int baseAppVersion, int castAppVersion, int castSubsiteId,
                             int actualSubsiteId, String session, int contentId) {
        context.baseAppVersion = baseAppVersion;
        context.castAppVersion = castAppVersion;
        context.castSubsiteId = castSubsiteId;
        // A subsite id of zero or below leaves actualSubsiteId at the new context's own initial
        // value, so only positive ids are written.
        if (actualSubsiteId > 0) {
            context.actualSubsiteId = actualSubsiteId;
        }
        context.session = session;
        context.contentid = contentId;
    }
}
