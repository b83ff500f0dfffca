/*
 * Plain holder with public fields and no logic. The sender fills the request fields (who asks,
 * context, video, block type, audit pixels, factories, error listener, flags and timeouts), and
 * advList is the field for the ads.
 */
package ru.valvonex.player.event.adv;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adv.RpcAdvContextFactory;

/** An ad block's request for its ads (message 18400) and, filled in, the answer. */
public class EventAdvLoad {
    public Object sender;
    public RpcContext rpcContext;
    public int videoId;
    public AdvBlockType type;
    public PixelAudit[] pixelAudits;
    public RpcAdvContextFactory rpcAdvContextFactory;
    public IAdvDatabase.Factory databaseFactory;
    public AdvProblemContext.AdvErrorListener advErrorListener;
    public boolean isMraidEnabled;
    public AdvTimeoutParams advTimeoutParams;
    public boolean isRemote;
    public AdvList advList;
}
