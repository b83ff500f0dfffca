/*
 * Reply holding channel groups as GroupChannel entries, with the data list starting empty instead
 * of null.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class MainTv extends BaseResponse {
    private final List<GroupChannel> data = new ArrayList<>();

    public final List<GroupChannel> getData() {
        return data;
    }
}
