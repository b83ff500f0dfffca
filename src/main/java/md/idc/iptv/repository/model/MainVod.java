/*
 * Reply holding film groups as GroupVod entries, with the data list starting empty.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class MainVod extends BaseResponse {
    private final List<GroupVod> data = new ArrayList<>();

    public final List<GroupVod> getData() {
        return data;
    }
}
