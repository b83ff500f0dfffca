/*
 * Reply holding a list of EpgCurrentItem entries, initialized empty so getEpg does not return null
 * when the key is absent.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class EpgCurrentList extends BaseResponse {
    private final List<EpgCurrentItem> epg = new ArrayList<>();

    public final List<EpgCurrentItem> getEpg() {
        return epg;
    }
}
