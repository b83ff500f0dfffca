/*
 * Wraps one shared Realm instance behind static helpers, which open it lazily through realm().
 * Every write runs in its own executeTransaction and is an insert-or-replace (copyToRealmOrUpdate)
 * or a query delete. Single-row reads go through first(), which turns a match into a detached
 * copy, or gives null. Bulk replacements, such as the favourite lists and EPG clean-up, run in one
 * transaction each, so a reader sees either the old or the new state.
 */
package md.idc.iptv.controlles;

import android.content.Context;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.FavoriteChannel;
import md.idc.iptv.entities.FavoriteMggVideo;
import md.idc.iptv.entities.FavoriteVideo;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.TVItemRealm;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.entities.realm.EpgItemRealm;
import md.idc.iptv.entities.realm.EpgRealm;

/**
 * The local store (Realm) of the older Java version: the account, the cached channel list, EPG
 * days, favourite channels and videos. Reads return detached copies, which callers may change.
 */
public final class DB {
    /** EPG days kept by clearEpg: those stored within this time. */
    private static final long EPG_KEEP_MS = 24 * 60 * 60 * 1000L;

    /**
     * The one instance behind every method. Realm ties an instance to the thread that got it, so
     * callers share the thread that opened it.
     */
    private static Realm sRealm;

    private DB() {
    }

    private static synchronized Realm realm() {
        // Reopened whenever it has never been opened or closeDb (or anything else) has closed it,
        // so calls after closeDb still work.
        if (sRealm == null || sRealm.isClosed()) {
            sRealm = Realm.getDefaultInstance();
        }
        return sRealm;
    }

    public static void openDB() {
        realm();
    }

    /**
     * Sets the field to null after closing, so the next realm() call gets a new default instance.
     */
    public static synchronized void closeDb() {
        if (sRealm != null) {
            sRealm.close();
            sRealm = null;
        }
    }

    private static void save(final RealmModel object) {
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Replaces the stored row with the same primary key, or inserts it when there is
                // none. The object's class therefore needs a primary key.
                realm.copyToRealmOrUpdate(object);
            }
        });
    }

    private static <E extends RealmModel> E first(Class<E> clazz, String field, Object value) {
        Realm realm = realm();
        E result = realm.where(clazz).equalTo(field, value).findFirst();
        // Copying from Realm detaches the result, so callers can change it outside a transaction.
        // No match returns null rather than throwing.
        return result != null ? realm.copyFromRealm(result) : null;
    }

    /**
     * Removes every row whose field equals the value, and does nothing when no row matches.
     */
    private static void delete(final Class<? extends RealmModel> clazz, final String field, final Object value) {
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(clazz).equalTo(field, value).deleteAll();
            }
        });
    }

    // ---- account ----

    public static Account getAccount() {
        Realm realm = realm();
        // Expects an account to be stored. With none, findFirst gives null, which copyFromRealm
        // does not take.
        return realm.copyFromRealm(realm.where(Account.class).findFirst());
    }

    public static void saveAccount(Account account) {
        save(account);
        // Called only after the new account is written, so anything it reloads sees the stored
        // value.
        IdcApp.resetAccount();
    }

    public static void saveSettings(Account account) {
        saveAccount(account);
    }

    // ---- channels ----

    public static TVItemRealm getTvItem() {
        // The cached channel list is kept as the single row with id 0L.
        return first(TVItemRealm.class, "id", 0L);
    }

    public static void updateTVItem(TVItemRealm item) {
        save(item);
    }

    public static Channel getChannel(int id) {
        return first(Channel.class, "id", id);
    }

    /** The favourites group: id 0, with no channels yet. */
    public static Group getFavoriteGroup(Context context) {
        return new Group(0, context.getString(R.string.favorite_group));
    }

    /**
     * Unlike the other reads, these results are live and attached to the shared instance, not
     * copies. They are usable only on its thread while it stays open.
     */
    public static RealmResults<FavoriteChannel> getFavoriteChannels() {
        return realm().where(FavoriteChannel.class).findAll();
    }

    public static FavoriteChannel getFavoriteChannel(int idChannel) {
        return first(FavoriteChannel.class, "idChannel", idChannel);
    }

    /** Marks the channel favourite (a new row when the given one is null). */
    public static void updateFavoriteChannel(int idChannel, FavoriteChannel favorite) {
        // A given favourite is saved as it is, and idChannel is then not used. For null, a new
        // FavoriteChannel(idChannel) is written.
        save(favorite != null ? favorite : new FavoriteChannel(idChannel));
    }

    public static void removeFavoriteChannel(FavoriteChannel favorite) {
        // Deletes by the favourite's channel id, so any stored row for that channel goes. A null
        // favourite does nothing.
        if (favorite != null) delete(FavoriteChannel.class, "idChannel", favorite.getIdChannel());
    }

    // ---- favourite videos ----

    public static FavoriteVideo getFavoriteVideo(int idVideo) {
        return first(FavoriteVideo.class, "idVideo", idVideo);
    }

    public static void updateFavoriteVideo(int idVideo, FavoriteVideo video) {
        save(video != null ? video : new FavoriteVideo(idVideo));
    }

    public static void removeFavoriteVideo(FavoriteVideo video) {
        if (video != null) delete(FavoriteVideo.class, "idVideo", video.getIdVideo());
    }

    /** Replaces the stored favourites by the server's list. */
    public static void saveFavoriteVideos(final List<VodItem> items) {
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clearing and refilling in one transaction means an empty list leaves no
                // favourites, and a reader never sees a half-written list.
                realm.delete(FavoriteVideo.class);
                for (VodItem item : items) realm.copyToRealmOrUpdate(new FavoriteVideo(item.getId()));
            }
        });
    }

    public static FavoriteMggVideo getFavoriteMggVideo(int idVideo) {
        return first(FavoriteMggVideo.class, "idVideo", idVideo);
    }

    public static void updateFavoriteMggVideo(int idVideo, FavoriteMggVideo video) {
        save(video != null ? video : new FavoriteMggVideo(idVideo));
    }

    public static void removeFavoriteMggVideo(FavoriteMggVideo video) {
        if (video != null) delete(FavoriteMggVideo.class, "idVideo", video.getIdVideo());
    }

    public static void saveFavoriteMggVideos(final List<VodItem> items) {
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(FavoriteMggVideo.class);
                for (VodItem item : items) realm.copyToRealmOrUpdate(new FavoriteMggVideo(item.getId()));
            }
        });
    }

    // ---- EPG ----

    /** The stored EPG of a channel for a day ("ddMMyy"), or null. */
    public static EpgRealm getEpg(long channelId, String date) {
        // The key joins the channel id and the day, so channel 12 on "050324" is looked up as
        // "12|050324".
        return first(EpgRealm.class, "idChannelDate", channelId + "|" + date);
    }

    public static void updateEpg(EpgRealm epg) {
        save(epg);
    }

    /** Drops the EPG days stored more than a day ago, with their items. */
    public static void clearEpg() {
        // TimeController.getTime() is compared with getModified() in the same unit as EPG_KEEP_MS.
        // With times in ms and now at 200000000, any day modified before 113600000 is removed.
        final long oldest = TimeController.getTime() - EPG_KEEP_MS;
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (EpgRealm epg : realm.where(EpgRealm.class).findAll()) {
                    if (epg.getModified() < oldest) {
                        // The day's items are deleted while the day row is still valid. Deleting
                        // the day row first would leave no way to reach them.
                        epg.getEpgItems().deleteAllFromRealm();
                        realm.where(EpgRealm.class).equalTo("idChannelDate", epg.getIdChannelDate()).deleteAll();
                    }
                }
            }
        });
    }

    /** Drops every stored EPG day (the time shift changed). */
    public static void flushEpg() {
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Items are deleted as a class of their own, because deleting the days alone would
                // leave their items in the store.
                realm.delete(EpgRealm.class);
                realm.delete(EpgItemRealm.class);
            }
        });
    }
}
