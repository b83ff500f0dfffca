/*
 * Reply holding a list of Epg entries; the list starts empty, so getEpg has a non-null default.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class EpgList extends BaseResponse {
    private final List<Epg> epg = new ArrayList<>();

    public final List<Epg> getEpg() {
        return epg;
    }
}
