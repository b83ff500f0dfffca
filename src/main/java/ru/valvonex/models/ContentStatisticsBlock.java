package ru.valvonex.models;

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
}
