/*
 * A Verimatrix challenge as the JSON gives it: seed and sign strings, count and size integers, the
 * verimatrix_id, a xored flag and a long valid_thru.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallenge extends BaseValue {
    @Value(jsonKey = "count")
    public int count;

    @Value(jsonKey = "seed")
    public String seed;

    @Value(jsonKey = "sign")
    public String sign;

    @Value(jsonKey = "size")
    public int size;

    @Value(jsonKey = "valid_thru")
    public long valid_thru;

    @Value(jsonKey = "verimatrix_id")
    public String verimatrix_id;

    @Value(jsonKey = "xored")
    public boolean xored;
}
