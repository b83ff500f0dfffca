package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Where the account logs in from: country, address and region (stored with the account).
 */
@SuppressWarnings("unused")
public class Geo extends RealmObject {

    @SerializedName("country_id")
    private int countryId;

    @SerializedName("ip")
    private String ip;

    @SerializedName("region")
    private GeoRegion region;
}
