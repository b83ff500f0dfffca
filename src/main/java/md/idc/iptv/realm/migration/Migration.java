/*
 * Upgrades a Realm database's schema one version at a time up to version 4. Each if block handles
 * one version and then increments oldVersion, so the blocks chain within a single call. A
 * version-0 file runs all four steps; a version-2 file gets only SizeChannel and then the empty
 * step to 4; a file already at 4 or above runs none. Within a step, every schema is created before
 * any field that links to it.
 */
package md.idc.iptv.realm.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration{
    private static final String TAG = Migration.class.getSimpleName();

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {
            // TVItemResponse is dropped, not converted, so any rows it held are lost and the
            // tables created below start empty.
            schema.remove("TVItemResponse");

            // Channel is created first because Group's channels list links to it, and Group must
            // exist in turn before TVItemRealm's groups list can be added.
            RealmObjectSchema channel = schema.create("Channel");
            channel.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            channel.addField("name", String.class);
            channel.addField("isVideo", int.class);
            channel.addField("haveArchive", int.class);
            channel.addField("icon", String.class);
            channel.addField("epgProgname", String.class);
            channel.addField("epgStart", long.class);
            channel.addField("epgEnd", long.class);
            channel.addField("hide", int.class);
            channel.addField("isProtected", int.class);

            RealmObjectSchema group = schema.create("Group");
            group.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            group.addField("name", String.class);
            group.addField("icon", String.class);
            group.addRealmListField("channels", channel);

            RealmObjectSchema tvItemRealm = schema.create("TVItemRealm");
            tvItemRealm.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            tvItemRealm.addRealmListField("groups", group);
            tvItemRealm.addField("dateAdded", long.class);

            // EpgItemRealm gets no primary key, unlike EpgRealm, which is keyed by the
            // idChannelDate string and holds these items in its epgItems list.
            RealmObjectSchema epgItemRealm = schema.create("EpgItemRealm");
            epgItemRealm.addField("utStart", long.class);
            epgItemRealm.addField("programName", String.class);

            RealmObjectSchema epgRealm = schema.create("EpgRealm");
            epgRealm.addField("idChannelDate", String.class, FieldAttribute.PRIMARY_KEY);
            epgRealm.addField("modified", long.class);
            epgRealm.addField("dateUTC", long.class);
            epgRealm.addRealmListField("epgItems", epgItemRealm);

            // The two favourite schemas share one shape: an int video id as primary key and a long
            // time of addition.
            RealmObjectSchema favVid = schema.create("FavoriteVideo");
            favVid.addField("idVideo", int.class, FieldAttribute.PRIMARY_KEY);
            favVid.addField("dateAdded", long.class);

            RealmObjectSchema favMgg = schema.create("FavoriteMggVideo");
            favMgg.addField("idVideo", int.class, FieldAttribute.PRIMARY_KEY);
            favMgg.addField("dateAdded", long.class);

            // Bumping the version lets the next block match in this same call; without it a
            // version-0 file would stop at this schema.
            oldVersion++;
        }

        // Version 1 adds the account and settings model; leaf schemas such as Catchup, BitrateItem
        // and Server are created before the parents whose list or object fields point at them.
        if (oldVersion == 1) {
            RealmObjectSchema catchup = schema.create("Catchup");
            catchup.addField("delay", int.class);
            catchup.addField("length", int.class);

            RealmObjectSchema streamStandardItem = schema.create("StreamStandardItem");
            streamStandardItem.addField("value", String.class);
            streamStandardItem.addField("title", String.class);
            streamStandardItem.addField("description", String.class);
            streamStandardItem.addRealmObjectField("catchup", catchup);

            RealmObjectSchema streamStandard = schema.create("StreamStandard");
            streamStandard.addField("scope", String.class);
            streamStandard.addField("name", String.class);
            streamStandard.addField("value", String.class);
            streamStandard.addRealmListField("list", streamStandardItem);

            RealmObjectSchema bitrateItem = schema.create("BitrateItem");
            bitrateItem.addField("val", String.class);
            bitrateItem.addField("title", String.class);

            // RealmString is one shared schema, reused by the list fields of Bitrate, HttpCaching
            // and TimeShift.
            RealmObjectSchema realmString = schema.create("RealmString");
            realmString.addField("string", String.class);

            RealmObjectSchema bitrate = schema.create("Bitrate");
            bitrate.addField("scope", String.class);
            bitrate.addField("name", String.class);
            bitrate.addField("value", String.class);
            bitrate.addRealmListField("list", realmString);
            bitrate.addRealmListField("names", bitrateItem);

            RealmObjectSchema server = schema.create("Server");
            server.addField("ip", String.class);
            server.addField("description", String.class);

            RealmObjectSchema streamServer = schema.create("StreamServer");
            streamServer.addField("scope", String.class);
            streamServer.addField("name", String.class);
            streamServer.addField("value", String.class);
            streamServer.addRealmListField("list", server);

            RealmObjectSchema httpCaching = schema.create("HttpCaching");
            httpCaching.addField("scope", String.class);
            httpCaching.addField("name", String.class);
            httpCaching.addField("value", String.class);
            httpCaching.addRealmListField("list", realmString);

            RealmObjectSchema timeZone = schema.create("TimeZone");
            timeZone.addField("scope", String.class);
            timeZone.addField("name", String.class);
            timeZone.addField("value", String.class);

            RealmObjectSchema timeShift = schema.create("TimeShift");
            timeShift.addField("scope", String.class);
            timeShift.addField("name", String.class);
            timeShift.addField("value", String.class);
            timeShift.addRealmListField("list", realmString);

            // Settings links one object from each of the six setting schemas created earlier in
            // this block.
            RealmObjectSchema settings = schema.create("Settings");
            settings.addRealmObjectField("timeShift", timeShift);
            settings.addRealmObjectField("timeZone", timeZone);
            settings.addRealmObjectField("httpCaching", httpCaching);
            settings.addRealmObjectField("streamServer", streamServer);
            settings.addRealmObjectField("bitrate", bitrate);
            settings.addRealmObjectField("streamStandard", streamStandard);

            RealmObjectSchema region = schema.create("GeoRegion");
            region.addField("id", int.class);
            region.addField("name", String.class);

            RealmObjectSchema geo = schema.create("Geo");
            geo.addField("countryId", int.class);
            geo.addField("ip", String.class);
            geo.addRealmObjectField("region", region);

            RealmObjectSchema services = schema.create("Services");
            services.addField("archive", int.class);
            services.addField("vod", int.class);
            services.addField("ivi", int.class);
            services.addField("megogo", int.class);
            services.addField("startFilm", int.class);

            RealmObjectSchema accountInfo = schema.create("AccountInfo");
            accountInfo.addField("login", String.class);
            accountInfo.addField("packetName", String.class);
            accountInfo.addField("packetId", int.class);
            accountInfo.addField("packetExpire", long.class);

            // Account is the only schema with a primary key in this step, on id, and it ties
            // together accountInfo, services, settings and geo.
            RealmObjectSchema account = schema.create("Account");
            account.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            account.addField("sid", String.class);
            account.addField("sidName", String.class);
            account.addRealmObjectField("accountInfo", accountInfo);
            account.addRealmObjectField("services", services);
            account.addRealmObjectField("settings", settings);
            account.addRealmObjectField("geo", geo);

            oldVersion++;
        }

        if (oldVersion == 2) {
            // Version 2 adds SizeChannel, keyed by an int id and holding a resizeMode int.
            RealmObjectSchema sizeChannel = schema.create("SizeChannel");
            sizeChannel.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
            sizeChannel.addField("resizeMode", int.class);
            oldVersion++;
        }

        // Version 3 brings no schema change; this step only raises oldVersion to 4.
        if (oldVersion == 3) {
            oldVersion++;
        }

        int res = oldVersion < 4 ? -1 : oldVersion == 4 ? 0 : 1;
    }
}
