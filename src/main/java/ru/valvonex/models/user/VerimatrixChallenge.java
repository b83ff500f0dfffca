package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallenge extends BaseValue {
    @Value
    public int count;

    @Value
    public String seed;

    @Value
    public String sign;

    @Value
    public int size;

    @Value
    public long valid_thru;

    @Value
    public String verimatrix_id;

    @Value
    public boolean xored;
}
