/*
 * Implements AppDatabase for Room with three tables: groups, channels and epg. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates the tables, drops them on a destructive migration
 * and runs builder callbacks. It also compares each table found in the file with the columns
 * expected here. clearAllTables empties all three tables in one transaction. channelsDao hands
 * every caller one shared ChannelsDao_Impl, and the invalidation tracker watches the same three
 * tables so observable queries hear of writes.
 */
package md.idc.iptv.repository.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import md.idc.iptv.repository.db.channels.ChannelsDao;
import md.idc.iptv.repository.db.channels.ChannelsDao_Impl;

/**
 * The table text and expected columns here must agree with the Group, Channel and Epg entity
 * classes listed on AppDatabase; if an entity changes without a matching change here, schema
 * validation fails on open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile, so a DAO built on one thread is seen fully built by others in channelsDao's double
  // check.
  private volatile ChannelsDao _channelsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, the same number as @Database(version = 1). The string
    // passed as the last argument must equal the one written into room_master_table below, or Room
    // refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per group id, since id is the primary key. `index` is back-quoted because it is
        // an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT, `color` TEXT, `icon` TEXT, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // channels is keyed by its own autoincrement idInternal rather than by idChannel, so the
        // same idChannel may appear in several rows. The boolean flags are stored as 0/1 INTEGERs,
        // and favoritePlace is the only nullable INTEGER column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`idInternal` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idChannel` INTEGER NOT NULL, `name` TEXT, `isVideo` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `icon` TEXT, `bigIcon` TEXT, `epgProgname` TEXT, `epgStart` INTEGER NOT NULL, `epgEnd` INTEGER NOT NULL, `isProtected` INTEGER NOT NULL, `shownAsFavorite` INTEGER NOT NULL, `idGroup` INTEGER NOT NULL, `favoritePlace` INTEGER, `index` INTEGER NOT NULL)");
        // epg rows have their own autoincrement id and are tied to a channel only by idChannel,
        // with no foreign key. name is the single NOT NULL text column, so inserting an Epg whose
        // name is null breaks the constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `tStart` TEXT, `tEnd` TEXT, `utStart` INTEGER NOT NULL, `utEnd` INTEGER NOT NULL, `poster` TEXT, `idChannel` INTEGER NOT NULL, `date` TEXT)");
        // room_master_table stores the schema identity that RoomOpenHelper checks when the file is
        // opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f36676e6a06aaa02cddb92cb4e06df81')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when Room falls back to a destructive migration: all cached groups, channels and
        // EPG rows are lost, and registered callbacks are told afterwards.
        db.execSQL("DROP TABLE IF EXISTS `groups`");
        db.execSQL("DROP TABLE IF EXISTS `channels`");
        db.execSQL("DROP TABLE IF EXISTS `epg`");
        // mCallbacks may be null when the builder had no callbacks, hence the null check here and
        // in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs the builder callbacks once, when the file is first created, after createAllTables
        // has made the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker set up on it before callbacks run,
        // so a callback may already query or observe the tables.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers before a migration runs; no table declared here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each column is described by its name, type, NOT NULL flag and primary-key position (1
        // for the key column, 0 otherwise). TableInfo.read gets the same details from the file,
        // and equals compares the two.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(5);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(db, "groups");
        // Validation stops at the first table that differs; the message names the entity class and
        // prints expected against found, which is what shows up when a column is renamed or its
        // nullability changes without a version bump.
        if (!_infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(md.idc.iptv.repository.model.Group).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(15);
        _columnsChannels.put("idInternal", new TableInfo.Column("idInternal", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("idChannel", new TableInfo.Column("idChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("isVideo", new TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("hasArchive", new TableInfo.Column("hasArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("bigIcon", new TableInfo.Column("bigIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("epgProgname", new TableInfo.Column("epgProgname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("epgStart", new TableInfo.Column("epgStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("epgEnd", new TableInfo.Column("epgEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("isProtected", new TableInfo.Column("isProtected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("shownAsFavorite", new TableInfo.Column("shownAsFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("idGroup", new TableInfo.Column("idGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("favoritePlace", new TableInfo.Column("favoritePlace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(db, "channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(md.idc.iptv.repository.model.Channel).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsEpg = new HashMap<String, TableInfo.Column>(9);
        _columnsEpg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("tStart", new TableInfo.Column("tStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("tEnd", new TableInfo.Column("tEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("utStart", new TableInfo.Column("utStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("utEnd", new TableInfo.Column("utEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("idChannel", new TableInfo.Column("idChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpg.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpg = new TableInfo("epg", _columnsEpg, _foreignKeysEpg, _indicesEpg);
        final TableInfo _existingEpg = TableInfo.read(db, "epg");
        if (!_infoEpg.equals(_existingEpg)) {
          return new RoomOpenHelper.ValidationResult(false, "epg(md.idc.iptv.repository.model.Epg).\n"
                  + " Expected:\n" + _infoEpg + "\n"
                  + " Found:\n" + _existingEpg);
        }
        // Reached only when groups, channels and epg all match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f36676e6a06aaa02cddb92cb4e06df81");
    // The database file name and the SQLite helper factory both come from the builder's
    // configuration; the callback built above is what runs creation, opening, migration and
    // validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // just the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "groups","channels","epg");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, because the deletes
    // and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `epg`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally and rolls the deletes back if setTransactionSuccessful was
      // not reached.
      super.endTransaction();
      // The checkpoint moves write-ahead-log contents into the main file so VACUUM can shrink it.
      // SQLite forbids VACUUM inside a transaction, so it is skipped when clearAllTables was
      // called within an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that any converters this DAO needs are supplied to the builder.
    _typeConvertersMap.put(ChannelsDao.class, ChannelsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty; moving past
    // version 1 needs a manual Migration or a destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChannelsDao channelsDao() {
    // The unlocked read serves the usual case, and the second check inside the lock ensures only
    // one ChannelsDao_Impl is ever made and shared by all callers.
    if (_channelsDao != null) {
      return _channelsDao;
    } else {
      synchronized(this) {
        if(_channelsDao == null) {
          _channelsDao = new ChannelsDao_Impl(this);
        }
        return _channelsDao;
      }
    }
  }
}
