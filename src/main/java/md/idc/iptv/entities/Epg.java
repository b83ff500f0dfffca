package md.idc.iptv.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import md.idc.iptv.entities.realm.EpgItemRealm;

/**
 * The EPG of one channel for one day (epg).
 */
public class Epg extends BaseEntity {
    @SerializedName("epg")
    private List<EpgItemRealm> epg;

    public List<EpgItemRealm> getEpg() {
        return epg;
    }
}
