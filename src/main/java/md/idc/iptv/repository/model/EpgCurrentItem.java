/*
 * Pairs a cid value with one Epg entry; EpgCurrentList holds a list of these.
 */
package md.idc.iptv.repository.model;

public final class EpgCurrentItem extends BaseResponse {
    private Long cid;
    private Epg epg;

    public final Long getCid() {
        return cid;
    }

    public final Epg getEpg() {
        return epg;
    }
}
