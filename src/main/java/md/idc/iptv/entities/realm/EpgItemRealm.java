/*
 * Represents one program guide entry, read by Gson and kept in Realm as an element of EpgRealm's
 * item list. It holds a start stamp from ut_start and a program name from progname.
 */
package md.idc.iptv.entities.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.EpgItemRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class EpgItemRealm extends RealmObject implements EpgItemRealmRealmProxyInterface {

    @SerializedName("ut_start")
    private long utStart;

    @SerializedName("progname")
    private String programName;

    public EpgItemRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes go through realmSet$ rather than the fields so that, on a Realm proxy, the values
     * reach the accessor it overrides, and the context is injected first for the same reason.
     */
    public EpgItemRealm(long utStart, String programName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$utStart(utStart);
        realmSet$programName(programName);
    }

    public long getUtStart() {
        return realmGet$utStart();
    }

    public String getProgramName() {
        return realmGet$programName();
    }

    @Override
    public String realmGet$programName() {
        return programName;
    }

    @Override
    public long realmGet$utStart() {
        return utStart;
    }

    @Override
    public void realmSet$programName(String programName) {
        this.programName = programName;
    }

    @Override
    public void realmSet$utStart(long utStart) {
        this.utStart = utStart;
    }
}
