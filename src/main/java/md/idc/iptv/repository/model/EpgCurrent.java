/*
 * Reply wrapping a single Epg entry on top of the shared BaseResponse fields.
 */
package md.idc.iptv.repository.model;

public final class EpgCurrent extends BaseResponse {
    private Epg epg;

    public final Epg getEpg() {
        return epg;
    }
}
