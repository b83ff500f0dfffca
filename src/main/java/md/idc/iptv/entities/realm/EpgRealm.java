/*
 * Stores one channel's program guide for one day in Realm, keyed by channel id and day string. The
 * three-argument constructor derives every field: the key, the day's start time parsed from the
 * string, the item list, and a modified stamp taken from TimeController at creation. The
 * no-argument constructor leaves all fields at their defaults for Realm to fill.
 */
package md.idc.iptv.entities.realm;

import io.realm.EpgRealmRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.controlles.TimeController;

/**
 * <p>Fill #idChannelDate in constructor</p>
 */

@SuppressWarnings("all")
public class EpgRealm extends RealmObject implements EpgRealmRealmProxyInterface {

    /**
     * As the primary key it allows only one stored record per channel and day.
     */
    @PrimaryKey
    private String idChannelDate;

    private long modified;

    private long dateUTC;

    private RealmList<EpgItemRealm> epgItems;

    public EpgRealm(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public EpgRealm(long id, String date, RealmList<EpgItemRealm> list){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // For example, id 12 with day string d gives the key "12|" followed by d.
        setIdChannelDate(id + "|" + date);
        realmSet$dateUTC(getUTC(date));
        setEpgItems(list);
        setModified(TimeController.getTime());
    }



    public String getIdChannelDate() {
        return realmGet$idChannelDate();
    }

    public void setIdChannelDate(String idChannelDate) {
        realmSet$idChannelDate(idChannelDate);
    }

    public long getModified() {
        return realmGet$modified();
    }

    public void setModified(long modified) {
        realmSet$modified(modified);
    }

    public RealmList<EpgItemRealm> getEpgItems() {
        return realmGet$epgItems();
    }

    public void setEpgItems(RealmList<EpgItemRealm> epgItems) {
        realmSet$epgItems(epgItems);
    }

    public long getDateUTC() {
        return realmGet$dateUTC();
    }

    /**
     * Parses the day string as ddMMyy with the app locale and the default time zone, so the result
     * is the epoch milliseconds of that day's local midnight. If the string cannot be parsed, the
     * current TimeController time is returned instead.
     */
    private long getUTC(String date){
        Date d;
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy", IdcApp.getCurrentLocale());
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            return TimeController.getTime();
        }

        return d.getTime();
    }

    @Override
    public long realmGet$dateUTC() {
        return dateUTC;
    }

    @Override
    public RealmList realmGet$epgItems() {
        return epgItems;
    }

    @Override
    public String realmGet$idChannelDate() {
        return idChannelDate;
    }

    @Override
    public long realmGet$modified() {
        return modified;
    }

    @Override
    public void realmSet$dateUTC(long dateUTC) {
        this.dateUTC = dateUTC;
    }

    @Override
    public void realmSet$epgItems(RealmList epgItems) {
        this.epgItems = epgItems;
    }

    @Override
    public void realmSet$idChannelDate(String idChannelDate) {
        this.idChannelDate = idChannelDate;
    }

    @Override
    public void realmSet$modified(long modified) {
        this.modified = modified;
    }
}
