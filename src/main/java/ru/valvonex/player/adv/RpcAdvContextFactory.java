package ru.valvonex.player.adv;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;

/** Makes the context of an ad request from the playback's RPC context. */
public interface RpcAdvContextFactory {
    RpcAdvContext create(RpcContext rpcContext, int playerSkeepedCount);
}
