/*
 * Persists app data in SQLite through one helper class that backs two database files, a main one
 * and an offline one, and each gets the full schema from onCreate. Queries go through
 * doReadOperations or doModifyOperations, which open the database, run an anonymous ReadOperations
 * or ModifyOperations, wrap writes in a transaction, close cursors and send failures to
 * handleSQLiteException, which may drop and rebuild all tables. The response cache has two layers.
 * getObject and getObjectArray check an in-memory LruCache first, then gzip-compressed rows keyed
 * by an MD5 hash of the url. saveObject fills memory at once, serializes on a background thread
 * and posts the bytes as an EventBus message. App log and ad time writes are also posted as
 * messages and have Inner counterparts that write directly.
 */
package ru.valvonex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.ExceptionManager;
import ru.valvonex.logging.applog.ILogDatabase;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.IOfflineFilesDatabase;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.models.NotificationData;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.PreviousData;
import ru.valvonex.models.Trinity;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.report.BaseReport;
import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.ICache;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DiskUtils;
import ru.valvonex.utils.GZIPUtils;
import ru.valvonex.utils.HexUtils;

/**
 * Implements several storage interfaces so that cache, ad, log, task and offline-file callers
 * share one helper and its two singletons. The constructor is private, so instances come only from
 * getInstance and getOfflineInstance.
 */
@SuppressWarnings({"unchecked", "JavaDoc"})
public class Database extends SQLiteOpenHelper implements ICache, IDatabase, IAdvDatabase, ILogDatabase, PersistTaskStorage, IOfflineFilesDatabase {
    private static final String TAG = "DB";

    private static final String DATABASE_NAME = "ivi_db";
    private static final String OFFLINE_DATABASE_NAME = "ivi_offline_db";
    // SQLiteOpenHelper calls onUpgrade or onDowngrade whenever this number differs from the stored
    // one. Both of those drop and recreate every table, so changing it wipes all data in the main
    // file.
    private static final int DATABASE_VERSION = 75;

    // Serves both as the URL-encoding charset in hashKey and as the String-to-byte charset for
    // cached text, so strings are written and read back in the same encoding.
    public static final String STRING_BYTES_CHARSET_UTF_8 = "utf-8";

    // The four message codes below are consecutive values from this shared offset, so each stays
    // distinct from the others on the EventBus.
    private static final int MSG_DATABASE_OFFSET = 163524;
    public static final int MSG_SAVE_CACHED_DATA = MSG_DATABASE_OFFSET + 0;
    public static final int MSG_INSERT_APP_LOG = MSG_DATABASE_OFFSET + 1;
    public static final int MSG_UPD_ADV_TIME = MSG_DATABASE_OFFSET + 2;
    public static final int MSG_SAVE_BYTES = MSG_DATABASE_OFFSET + 3;
    // 12 × 30 days in milliseconds, 31,104,000,000; the overloads that take no lifetime use this
    // value.
    private static final long DEFAULT_CACHE_TIME = 12 * 30 * 24 * 60 * 60 * 1000L;

    // Pieces of the diagnostic text built in handleSQLiteException, such as "Available space: 8000
    // KB; DB path: " followed by the absolute path, then "; is DB exist: true; DB size: 2048 KB".
    private final static String DB_ERROR_STRING_AVAILABLE_SPACE = "Available space: ";
    private final static String DB_ERROR_STRING_KB_DB_PATH = " KB; DB path: ";
    private final static String DB_ERROR_STRING_IS_DB_EXIST = "; is DB exist: ";
    private final static String DB_ERROR_STRING_DB_SIZE = "; DB size: ";
    private final static String DB_ERROR_STRING_KB = " KB";

    // The url column has no uniqueness constraint. writeBytes keeps one row per hashed url by
    // deleting before it inserts.
    private static final String SQL_CREATE_CACHED = "CREATE TABLE cached (url TEXT,recid TEXT,data BLOB,time INTEGER);";
    private static final int KILO_BYTES = 1024;
    private static final int CACHE_ROWS_LIMIT = 500;
    // After each insert that leaves more than 500 rows, deletes every row whose recid is not among
    // the recids of the 500 newest rows by time. For example, at 501 rows with distinct recids the
    // oldest row goes.
    private static final String CACHE_SQL_CREATE_TRIGGER_LIMIT = "CREATE TRIGGER cache_trigger_limit AFTER INSERT ON cached "
            + "WHEN (SELECT COUNT(*) FROM cached)>" + CACHE_ROWS_LIMIT + " "
            + "BEGIN DELETE FROM cached WHERE recid NOT IN "
            + "(SELECT recid FROM cached ORDER BY time DESC LIMIT " + CACHE_ROWS_LIMIT + "); END;";
    private static final String TABLE_CACHED = "cached";
    private static final String CACHE_TRIGGER_LIMIT = "cache_trigger_limit";
    private static final String COLUMN_CACHED_URL = "url";
    private static final String COLUMN_CACHED_REC_ID = "recid";
    private static final String COLUMN_CACHED_DATA = "data";
    private static final String COLUMN_CACHED_TIME = "time";

    // The key is UNIQUE, so savePersistTask can detect an existing task when its CONFLICT_IGNORE
    // insert fails, and then update that row instead.
    private static final String SQL_CREATE_TASKS = "CREATE TABLE tasks (key TEXT UNIQUE,data BLOB );";
    private static final String TABLE_TASKS = "tasks";
    private static final String COLUMN_TASKS_KEY = "key";
    private static final String COLUMN_TASKS_DATA = "data";

    // url holds a hash built from a content's isVideo and id, data holds the serialized
    // ShortContentInfo, and time holds the save moment used for newest-first ordering.
    private static final String SQL_CREATE_LOCAL_HISTORY = "CREATE TABLE local_history (url TEXT,data BLOB,time INTEGER);";
    private static final String TABLE_LOCAL_HISTORY = "local_history";
    private static final String COLUMN_LOCAL_HISTORY_URL = "url";
    private static final String COLUMN_LOCAL_HISTORY_DATA = "data";
    private static final String COLUMN_LOCAL_HISTORY_TIME = "time";

    private static final String SQL_CREATE_VK_AVATARS = "CREATE TABLE vk_avatars (uid TEXT,url TEXT);";
    private static final String TABLE_VK_AVATARS = "vk_avatars";
    private static final String COLUMN_VK_AVATARS_UID = "uid";
    private static final String COLUMN_VK_AVATARS_URL = "url";

    private static final String TASKS_SELECT = "SELECT * FROM " + TABLE_TASKS;

    // Volatile so that the double-checked locking in the getters publishes a fully built instance
    // to other threads.
    private static volatile Database sInstance;
    private static volatile Database sOfflineInstance;
    // Non-null markers returned by the Simple adapters. The helpers treat any non-null result as
    // success, so these make a transaction commit and a read count as done.
    private static final Boolean TRANSACTION_SUCCESSFUL = Boolean.TRUE;
    private static final Boolean READ_SUCCESSFUL = Boolean.TRUE;

    // A single thread: saves are serialized and handed on in the order saveObject was called.
    private static final ExecutorService CACHE_SERIALIZER_POOL = Executors.newSingleThreadExecutor();

    // 30 days in milliseconds, 2,592,000,000; getPrevious steps back by multiples of it.
    public static final long MONTH = 30 * 24 * 60 * 60 * 1000L;

    private int mActualAppVersion;
    private String mCountryName;
    // handleSQLiteException uses this context to locate the database file for its size and
    // existence figures.
    private final Context mContext;

    // Separate locks, so creating one singleton never waits on the other.
    private static final Object sInstanceLock = new Object();
    private static final Object sOfflineInstanceLock = new Object();

    // Memory layer in front of the cached table. It maps the raw url, not the hash, to the object
    // paired with the time it was stored or written. LruCache counts each entry as one by default,
    // so it holds at most 1000 objects and evicts the least recently used.
    private final LruCache<String, Pair<Object, Long>> mLruMemCache = new LruCache<>(1000);

    private static final int LRU_CACHE_OBJECTS_COUNT_MAX = 1000;

    @Override
    public void clearSessionData() {}


    // Each file name gets one instance, created by getInstance or getOfflineInstance. The cursor
    // factory is null, so default cursors are used.
    private Database(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        mContext = context;
    }

    // Creates the main helper lazily on first call, using the application context from EventBus.
    // The second null check inside the lock stops two racing threads from each creating an
    // instance. The file itself is opened only when a query first asks for the database.
    public static Database getInstance() {
        if (sInstance == null) {
            synchronized (sInstanceLock) {
                if (sInstance == null) {
                    sInstance = new Database(EventBus.getInst().getApplicationContext(), DATABASE_NAME, DATABASE_VERSION);
                }
            }
        }
        return sInstance;
    }

    // Same pattern for the offline file. It has its own version number, so its onUpgrade runs
    // independently of the main file's, yet it still receives every table from onCreate.
    public static Database getOfflineInstance() {
        if (sOfflineInstance == null) {
            synchronized (sOfflineInstanceLock) {
                if (sOfflineInstance == null) {
                    sOfflineInstance = new Database(EventBus.getInst().getApplicationContext(), OFFLINE_DATABASE_NAME, OFFLINE_DATABASE_VERSION);
                }
            }
        }
        return sOfflineInstance;
    }

    public void setActualAppVersion(int version) {
        this.mActualAppVersion = version;
    }

    public void setCountryName(String name) {
        mCountryName = name;
    }

    public String getCountryName() {
        return mCountryName;
    }

    // Runs operations.query on the readable database. It passes the cursor to operations.read only
    // when the cursor has at least one row and is positioned on the first, so every read can start
    // with a do/while. It returns null for no rows, a null database or any exception, and
    // exceptions go to handleSQLiteException. The cursor is closed in finally, so read must copy
    // out what it needs.
    @Nullable
    private <T> T doReadOperations(ReadOperations<T> operations) {
        Cursor result = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null) return null;

            result = operations.query(db);
            if (result != null && result.getCount() > 0) {
                if (result.moveToFirst()) {
                    return operations.read(result);
                } else {
                    return null;
                }
            }
            return null;
        } catch (Exception ex) {
            handleSQLiteException(ex);
        } finally {
            if (null != result) {
                result.close();
            }
        }
        return null;
    }

    // Runs operations.modify inside a transaction on the writable database. The transaction is
    // marked successful only when modify returns non-null, so returning null or throwing makes
    // endTransaction roll all changes back. A failure code such as -1 from insert is still
    // non-null and therefore commits.
    @Nullable
    private <T> T doModifyOperations(ModifyOperations<T> operations) {
        SQLiteDatabase db = null;
        Exception failure = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                db.beginTransaction();
                T result = operations.modify(db);
                if (result != null) {
                    db.setTransactionSuccessful();
                    return result;
                }
            }
        } catch (Exception ex) {
            // The exception is only kept here. handleSQLiteException runs after endTransaction has
            // closed the transaction, so any table rebuild it triggers happens outside the
            // rolled-back transaction.
            failure = ex;
        } finally {
            if (db != null) {
                try {
                    // Always ends the transaction, committing or rolling back, so the connection
                    // is not left holding it.
                    db.endTransaction();
                } catch (Exception ex) {
                    handleSQLiteException(ex);
                }
            }
        }
        if (failure != null) {
            handleSQLiteException(failure);
        }
        return null;
    }

    /**
     * Saves the cached bytes and their recommendation id to the table {@value #TABLE_CACHED}, whose row count
     * is limited by the trigger {@value #CACHE_TRIGGER_LIMIT}
     */
    public void writeBytes(final String url, final String recId, final byte[] bytes) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws  Exception {
                // The stored key is the hash, not the url, so every lookup must pass its url
                // through hashKey as well.
                final String url_hash = hashKey(url);
                // Removes any earlier row for the same url first. The table has no unique key, so
                // without this step each save would add a duplicate row.
                db.delete(TABLE_CACHED, COLUMN_CACHED_URL + "='" + url_hash + "'", null);
                ContentValues values = new ContentValues(4);
                values.put(COLUMN_CACHED_URL, url_hash);
                values.put(COLUMN_CACHED_REC_ID, recId);
                // A null byte array leaves data empty, and readBytes then treats the row as
                // missing.
                if (bytes != null) {
                    values.put(COLUMN_CACHED_DATA, GZIPUtils.compressBytes(bytes));
                }
                // The write time drives expiry in isCacheExpired and the newest-first order that
                // the limit trigger keeps.
                values.put(COLUMN_CACHED_TIME, System.currentTimeMillis());
                db.insert(TABLE_CACHED, null, values);
            }
        });
    }

    /**
     * Reads <b>compressed</b> data from table {@value #TABLE_CACHED}.
     * @return decompressed {@value #COLUMN_CACHED_DATA} and the time from {@value #COLUMN_CACHED_TIME}
     * when it was written to the table
     */
    private Pair<byte[], Long> readBytes(final String url, final long cacheTime) {
        // Hashed once outside the callbacks; the hash is then bound as a query argument rather
        // than placed in the SQL text.
        final String url_hash = hashKey(url);

        Pair<byte[], Long> resultPair = doReadOperations(new ReadOperations<Pair<byte[], Long>>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query(TABLE_CACHED, null, COLUMN_CACHED_URL + " = ?", new String[]{url_hash}, null, null, null);
            }

            @Override
            public Pair<byte[], Long> read(@NonNull Cursor cursor) throws Exception {
                int indexTime = cursor.getColumnIndex(COLUMN_CACHED_TIME);
                int indexData = cursor.getColumnIndex(COLUMN_CACHED_DATA);
                long timeWriting;
                byte[] data;
                // A missing column or a null blob yields null, which the caller reports as no
                // cache.
                if (indexTime >= 0 && indexData >= 0) {
                    timeWriting = cursor.getLong(indexTime);
                    data = cursor.getBlob(indexData);
                    if (data != null) {
                        return new Pair<>(data, timeWriting);
                    }
                }
                return null;
            }
        });
        // Decompression happens after doReadOperations has closed the cursor. A blob that fails to
        // decompress logs the IOException and becomes a miss rather than an error.
        if (resultPair != null) {
            try {
                resultPair = new Pair<>(GZIPUtils.decompressBytes(resultPair.first), resultPair.second);
            } catch (IOException e) {
                L.e(e);
                resultPair = null;
            }
        } else {
            L.d("Cache for url ", url, " does not exist");
        }
        return resultPair;
    }

    // Uses the 360-day default lifetime.
    @Override
    public <T> Pair<T, Boolean> getMemCachedObject(String url) {
        return getMemCachedObject(url, DEFAULT_CACHE_TIME);
    }

    // Looks only in memory. On a miss it returns null; otherwise it returns the object with an
    // expired flag computed from the stored time, so an expired object is still handed back and
    // the caller decides whether to use it. The unchecked cast relies on the caller asking for the
    // type that was stored under url.
    @Override
    public <T> Pair<T, Boolean> getMemCachedObject(String url, long timeOfLife) {
        Pair<T, Boolean> result = null;
        Pair<T, Long> resultPair = (Pair<T, Long>) mLruMemCache.get(url);
        if (resultPair != null) {
            result = new Pair(resultPair.first, isCacheExpired(timeOfLife, resultPair.second));
        }
        return result;
    }

    @Override
    public <T> Pair<T, Boolean> getObject(String url, final Class<T> clazz) {
        return getObject(url, DEFAULT_CACHE_TIME, clazz);
    }

    // Checks memory first. On a miss it reads the disk row, decodes it and puts it into memory
    // with the row's own write time, so later expiry checks measure from when the data reached
    // disk, not from this read.
    @Override
    public <T> Pair<T, Boolean> getObject(String url, long timeOfLife, final Class<T> clazz) {
        Pair<T, Boolean> result = null;
        result = getMemCachedObject(url, timeOfLife);
        if (result == null) {
            final Pair<byte[], Long> data = readBytes(url, timeOfLife);
            if (data != null) {
                boolean expired = isCacheExpired(timeOfLife, data.second);
                // Strings are stored as raw UTF-8 bytes rather than through Serializer, so they
                // are decoded directly.
                if (clazz == String.class) {
                    try {
                        result = (Pair<T, Boolean>) new Pair<>(new String(data.first, STRING_BYTES_CHARSET_UTF_8), expired);
                    } catch (UnsupportedEncodingException e) {
                        L.e(e);
                    }
                } else {
                    try {
                        T object = Serializer.read(data.first, clazz);
                        result = new Pair<>(object, expired);
                    } catch (Serializer.VersionChangedException e) {
                        e.printStackTrace();
                        dropAllCache();
                        return null;
                    }
                }
                if (result != null) {
                    mLruMemCache.put(url, new Pair<>(result.first, data.second));
                }
            }
        }
        return result;
    }

    @Override
    public <T> Pair<T[], Boolean> getObjectArray(String url, Class<T> clazz) {
        return getObjectArray(url, DEFAULT_CACHE_TIME, clazz);
    }

    // Array counterpart of getObject. It decodes with Serializer.readArray and caches the array in
    // memory with the row's write time. A version change drops the disk cache and leaves the
    // result null. A memory hit is cast to an array type, so the url must have been saved with an
    // array.
    @Override
    public <T> Pair<T[], Boolean> getObjectArray(String url, long timeOfLife, Class<T> clazz) {
        Pair<T[], Boolean> result = getMemCachedObject(url, timeOfLife);
        if (result == null) {
            final Pair<byte[], Long> data = readBytes(url, timeOfLife);
            if (data != null) {
                try {
                    final T[] array = Serializer.readArray(data.first, clazz);
                    boolean expired = isCacheExpired(timeOfLife, data.second);
                    result = new Pair<>(array, expired);
                    mLruMemCache.put(url, new Pair<Object, Long>(array, data.second));
                } catch (Serializer.VersionChangedException e) {
                    e.printStackTrace();
                    dropAllCache();
                }
            }
        }
        return result;
    }

    // Clears only the disk table, not mLruMemCache. The logged stack trace shows which path
    // triggered the wipe.
    private void dropAllCache() {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                L.dTag(Database.this.getClass().toString(), "dropping all cache " + Arrays.toString(new Error().getStackTrace()));
                db.execSQL("delete from " + TABLE_CACHED);
            }
        });
    }

    // Deletes every local history row; getLocalHistory calls it when a stored entry can no longer
    // be deserialized.
    private void dropLocalHistory() {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.delete(TABLE_LOCAL_HISTORY, null, null);
            }
        });
    }

    private void saveBytes(String url, byte[] data) {
        saveBytes(url, null, data);
    }

    private void saveBytes(String url, String recId, byte[] data) {
        sendSaveCached(url, recId, data);
    }

    // The memory copy is visible to getMemCachedObject as soon as this returns. The disk bytes
    // follow later, after serialization on CACHE_SERIALIZER_POOL and an EventBus message. Empty
    // arrays and null objects reach memory but never disk, so after a restart they read as misses.
    @Override
    public void saveObject(final String url, final String recId, final Object object, final Class<?> clazz) {
        saveObjectToMemCache(url, object);
        CACHE_SERIALIZER_POOL.execute(new Runnable() {

            @Override
            public void run() {
                byte[] bytes;
                try {
                    if (object instanceof String) {
                        bytes = ((String)object).getBytes(STRING_BYTES_CHARSET_UTF_8);
                        sendSaveCached(url, recId, bytes);
                    } else if (object instanceof Object[]) {
                        Object[] items = (Object[]) object;
                        if (items.length > 0) {
                            // Arrays go through arrayToBytes with the element class, which matches
                            // Serializer.readArray in getObjectArray.
                            bytes = Serializer.arrayToBytes(items, clazz);
                            sendSaveCached(url, recId, bytes);
                        }
                    } else if (object != null) {
                        // Other objects use Serializer.toBytes, and getObject reads them back with
                        // Serializer.read for the same class.
                        bytes = Serializer.toBytes(object, clazz);
                        sendSaveCached(url, recId, bytes);
                    }
                } catch (UnsupportedEncodingException e) {
                    L.e(e);
                }
            }
        });
    }

    // A value is expired when it was written more than timeOfLife ago. For example, with now at
    // 10,000 and timeOfLife at 3,000, a value written at 6,999 gives 6,999 < 7,000 and is expired;
    // one written at 7,000 is not.
    private static boolean isCacheExpired(long timeOfLife, Long timeWriting) {
        return timeWriting < System.currentTimeMillis() - timeOfLife;
    }

    // Stamps the entry with the current time, so expiry for an object kept only in memory counts
    // from this call.
    @Override
    public void saveObjectToMemCache(String url, Object object) {
        mLruMemCache.put(url, new Pair<>(object, System.currentTimeMillis()));
    }

    @Override
    public void saveObject(String url, Object object, Class<?> clazz) {
        saveObject(url, null, object, clazz);
    }

    // Converts text to UTF-8 bytes, passes null through as a null array, then posts it like any
    // other byte save.
    public void sendSaveCached(String url, String recId, String string) {
        byte[] bytes;
        try {
            bytes = string != null ? string.getBytes(STRING_BYTES_CHARSET_UTF_8) : null;
            sendSaveCached(url, recId, bytes);
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
    }

    // Posts url, recId and bytes as one Trinity under MSG_SAVE_BYTES. Nothing is written here, so
    // the data reaches the table only if that message is handled.
    public void sendSaveCached(String url, String recId, byte[] value) {
        EventBus.getInst().sendModelMessage(MSG_SAVE_BYTES, 0, 0, new Trinity(url, recId, value));
    }

    // Asynchronous entry point that posts the log under MSG_INSERT_APP_LOG instead of touching the
    // database on the calling thread; insertAppLogInner does the direct write.
    public void insertAppLog(AppLog inAppLog) {
        EventBus.getInst().sendModelMessage(MSG_INSERT_APP_LOG, 0, 0, inAppLog);
    }

    // Direct insert; the table's trigger caps it at 300 rows. The row id from insert, even -1 on
    // failure, is non-null, so the transaction commits either way.
    public void insertAppLogInner(final AppLog inAppLog) {
        doModifyOperations(new ModifyOperations<Long>() {

            @Override
            public Long modify(@NonNull SQLiteDatabase db) throws Exception {
                return db.insert("table_app_log", null, inAppLog.getContentValues());
            }
        });
    }

    // Posts the ad and the time as a Pair under MSG_UPD_ADV_TIME; updateAdvTimeSyncInner performs
    // the write.
    @Override
    public void updateAdvTime(final Adv adv, final long time) {
        EventBus.getInst().sendModelMessage(MSG_UPD_ADV_TIME, 0, 0, new Pair<>(adv, time));
    }

    // Ignores a null ad, id 0 and a null type. It first finds the id of a row matching both id and
    // type, then stamps the time onto rows with that id. The update filters on id alone, so every
    // avd row sharing that id gets the new values.
    public void updateAdvTimeSyncInner(final Adv adv, final long time) {
        if (adv == null || adv.id == 0 || adv.type == null) return;

        Integer infoLogRow = doReadOperations(new ReadOperations<Integer>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                // The %n$2s width pads to two characters, so a one-digit id such as 7 renders as "
                // 7". That gives "WHERE id =  7 AND type = ?", which SQLite reads the same way;
                // longer names are not padded.
                return db.rawQuery(String.format("SELECT * FROM %1$2s WHERE %2$2s = %3$2s AND %4$2s = ?",
                        "avd", "id", adv.id, "type"), new String[]{adv.type});
            }

            @Nullable
            @Override
            public Integer read(@NonNull Cursor cursor) throws Exception {
                int index = cursor.getColumnIndex("id");
                if (index >= 0) {
                    return cursor.getInt(index);
                }
                return null;
            }
        });

        if (infoLogRow != null) {
            doModifyOperations(new SimpleModifyOperations() {

                @Override
                public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                    db.update("avd", Adv.getContentValues(time), String.format("%1$2s =?", "id"), new String[]{String.valueOf(infoLogRow)});
                }
            });
        }
    }

    // Returns logs newest first by _id. It returns null, not an empty array, when the table is
    // empty or the query fails.
    @Override
    public AppLog[] getAppLog() {
        return doReadOperations(new ReadOperations<AppLog[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("table_app_log", null, null, null, null, null, "_id DESC");
            }

            @Override
            public AppLog[] read(@NonNull Cursor cursor) throws Exception {
                List<AppLog> result = new ArrayList<>(cursor.getCount());
                do {
                    result.add(new IviAppLog(cursor));
                } while (cursor.moveToNext());
                return result.toArray(new AppLog[result.size()]);
            }
        });
    }

    // Empties only the in-memory layer. Disk rows remain and refill memory on the next getObject.
    public void clearMemCache() {
        mLruMemCache.evictAll();
    }

    // Clears both cache layers, unlike dropAllCache, which leaves memory intact.
    public void clearCache() {
        clearMemCache();
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.delete(TABLE_CACHED, null, null);
            }
        });
    }

    // Returns the recid stored with the url's hashed row, or null when no row exists or the query
    // fails.
    public String getRecommendationId(final String url) {
        return doReadOperations(new ReadOperations<String>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query(TABLE_CACHED, null, COLUMN_CACHED_URL + "='" + hashKey(url) + "'", null, null, null, null);
            }

            @Override
            public String read(@NonNull Cursor cursor) throws Exception {
                return cursor.getString(cursor.getColumnIndex(COLUMN_CACHED_REC_ID));
            }
        });
    }

    // Replaces any earlier entry for the same content. The key is hashKey of the text of isVideo
    // followed by the id, so the same id with two different isVideo values gives two entries. Null
    // info is ignored.
    public void saveLocalHistory(final ShortContentInfo info) {
        if (info != null) {
            doModifyOperations(new SimpleModifyOperations() {

                @Override
                public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                    final String url_hash = hashKey(info.isVideo + String.valueOf(info.id));
                    db.delete(TABLE_LOCAL_HISTORY, COLUMN_LOCAL_HISTORY_URL + "='" + url_hash + "'", null);
                    final ContentValues values = new ContentValues(3);
                    values.put(COLUMN_LOCAL_HISTORY_URL, url_hash);
                    values.put(COLUMN_LOCAL_HISTORY_DATA, Serializer.toBytes(info, ShortContentInfo.class));
                    values.put(COLUMN_LOCAL_HISTORY_TIME, System.currentTimeMillis());
                    db.insert(TABLE_LOCAL_HISTORY, null, values);
                }
            });
        }
    }

    // Returns entries newest first and skips empty blobs. If an entry hits a serializer version
    // change, the whole table is deleted, but the rows already in the open cursor are still read.
    // Always returns an array, empty when nothing is stored, and logs the elapsed time.
    public ShortContentInfo[] getLocalHistory() {
        final long time = System.currentTimeMillis();
        final ShortContentInfo[] result = doReadOperations(new ReadOperations<ShortContentInfo[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query(TABLE_LOCAL_HISTORY, null, null, null, null, null, "time DESC");
            }

            @Nullable
            @Override
            public ShortContentInfo[] read(@NonNull Cursor cursor) throws Exception {
                final Collection<ShortContentInfo> results = new ArrayList<>();
                do {
                    final int index = cursor.getColumnIndex(COLUMN_LOCAL_HISTORY_DATA);
                    final byte[] data = cursor.getBlob(index);
                    if (data != null && data.length > 0) {
                        try {
                            results.add(Serializer.read(data, ShortContentInfo.class));
                        } catch (Serializer.VersionChangedException e) {
                            e.printStackTrace();
                            dropLocalHistory();
                        }
                    }
                } while (cursor.moveToNext());
                return results.toArray(new ShortContentInfo[results.size()]);
            }
        });

        L.ee("getLocalHistoryTime:" + (System.currentTimeMillis() - time));
        return result == null ? new ShortContentInfo[0] : result;
    }

    // Returns every stored country in table order; an empty table or a failure gives an empty
    // array, never null.
    public Country[] getCountries() {
        final Country[] countries = doReadOperations(new ReadOperations<Country[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("country", null, null, null, null, null, null);
            }

            @Nullable
            @Override
            public Country[] read(@NonNull Cursor cursor) throws Exception {
                final Collection<Country> results = new ArrayList<>(cursor.getCount());
                do {
                    results.add(new Country(cursor));
                } while (cursor.moveToNext());
                return results.toArray(new Country[results.size()]);
            }
        });

        return countries == null ? new Country[0] : countries;
    }


    // Records one ad event stamped with the current time. Ads with id 0 are not stored, which
    // matches the guard in updateAdvTimeSyncInner.
    @Override
    public void addAdv(final Adv adv, final String wached_id, final String site) {
        if (adv.id != 0) {
            L.d("AdvBlockType id:", adv.id, ", type:", adv.type);
            doModifyOperations(new SimpleModifyOperations() {

                @Override
                public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                    db.insert("avd", null, adv.getContentValues(wached_id, System.currentTimeMillis(), site, adv.type));
                }
            });
        }
    }

    // Returns the newest linux_time over all ad rows. A MAX aggregate always yields one row, so
    // read runs even on an empty table; a null result or a failure gives 0.
    @Override
    public long lastAdv() {
        final Long advTime = doReadOperations(new ReadOperations<Long>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("avd", new String[]{"max(linux_time)"}, null, null, null, null, null);
            }

            @Nullable
            @Override
            public Long read(@NonNull Cursor cursor) throws Exception {
                return cursor.getLong(0);
            }
        });
        return advTime != null ? advTime : 0;
    }

    // Same as lastAdv, restricted to one type. String.valueOf turns a null type into the text
    // "null", and that text is what gets compared.
    @Override
    public long lastAdv(final String advType) {
        final Long advTime = doReadOperations(new ReadOperations<Long>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.rawQuery(String.format("SELECT MAX(%1$2s) FROM %2$2s WHERE %3$2s = ?", "linux_time", "avd", "type"), new String[]{String.valueOf(advType)});
            }

            @Nullable
            @Override
            public Long read(@NonNull Cursor cursor) throws Exception {
                return cursor.getLong(0);
            }
        });
        return advTime != null ? advTime : 0;
    }

    // Builds nine count maps for windows ending now: the last hour, day and week, and one to six
    // 30-day months. The argument is used as a column name to group by, so each map goes from that
    // column's value to the number of ad rows in the window.
    @Override
    public PreviousData getPrevious(String ID) {
        final long time = System.currentTimeMillis();
        PreviousData previub = new PreviousData();
        previub.hour = getMap(time - 60 * 60 * 1000, ID);
        previub.day = getMap(time - 24 * 60 * 60 * 1000, ID);
        previub.week = getMap(time - 7 * 24 * 60 * 60 * 1000L, ID);
        previub.month = getMap(time - MONTH, ID);
        previub.month2 = getMap(time - 2 * MONTH, ID);
        previub.month3 = getMap(time - 3 * MONTH, ID);
        previub.month4 = getMap(time - 4 * MONTH, ID);
        previub.month5 = getMap(time - 5 * MONTH, ID);
        previub.month6 = getMap(time - 6 * MONTH, ID);
        return previub;
    }

    // Counts avd rows newer than time, grouped by the watchedId column. For example, two rows with
    // watched_id "a" after the cutoff give {a=2}. The map is filled from inside the callback and
    // comes back empty when no rows match or the query fails.
    private Map<String, Integer> getMap(final long time, final String watchedId) {
        final Map<String, Integer> result = new HashMap<>();
        doReadOperations(new SimpleReadOperations() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("avd", new String[]{"count(id)", watchedId}, "linux_time>" + time, null, watchedId, null, null);
            }

            @Override
            public void doReadOperations(@NonNull Cursor cursor) throws Exception {
                int indexID = cursor.getColumnIndex(watchedId);
                int indexCount = cursor.getColumnIndex("count(id)");
                if (indexID >= 0 && indexCount >= 0) {
                    do {
                        result.put(cursor.getString(indexID), cursor.getInt(indexCount));
                    } while (cursor.moveToNext());
                }
            }
        });
        return result;
    }


    // Returns the values of the watchedId column for rows whose watched_id equals id. Each value
    // is read as a long, turned into text and collected in a HashSet, so each distinct value
    // appears once; the array is empty when nothing matches.
    @Override
    public String[] getIds(final String id, final String watchedId) {
        final String[] result = doReadOperations(new ReadOperations<String[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("avd", new String[]{watchedId}, "watched_id=?", new String[]{String.valueOf(id)}, null, null, "linux_time ASC");
            }

            @Nullable
            @Override
            public String[] read(@NonNull Cursor cursor) throws Exception {
                int index = cursor.getColumnIndex(watchedId);
                if (index >= 0) {
                    Collection<String> results = new HashSet<>();
                    do {
                        results.add(String.valueOf(cursor.getLong(index)));
                    } while (cursor.moveToNext());
                    return results.toArray(new String[results.size()]);
                }
                return null;
            }
        });
        return result == null ? new String[0] : result;
    }

    // Replaces the whole country list in one transaction, so a failing insert rolls back to the
    // previous list instead of leaving a partial one.
    public void saveCountries(final Country[] country) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.delete("country", null, null);
                for (Country aCountry : country) {
                    db.insert("country", null, aCountry.getContentValues());
                }
            }
        });
    }

    // Looks up a country by _id and returns null when it is absent.
    public Country getCountryById(final long id) {
        return doReadOperations(new ReadOperations<Country>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("country", new String[]{"_id"}, "_id='" + id + "'", null, null, null, null);
            }

            @Nullable
            @Override
            public Country read(@NonNull Cursor cursor) throws Exception {
                return new Country(cursor);
            }
        });
    }

    // Counts rows by loading the table and reading the cursor size. An empty table gives a
    // zero-row cursor, which doReadOperations turns into null, so 0 is returned without calling
    // read.
    public int getCountTable(final String table) {
        final Integer count = doReadOperations(new ReadOperations<Integer>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query(table, null, null, null, null, null, null);
            }

            @Nullable
            @Override
            public Integer read(@NonNull Cursor cursor) throws Exception {
                return cursor.getCount();
            }
        });
        return count != null ? count : 0;
    }

    // timestamp is UNIQUE, so a second notification with the same timestamp is not inserted;
    // insert reports that as -1 rather than throwing.
    public void addNotification(@NonNull final NotificationData notificationData) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.insert("notification_data", null, notificationData.getContentValues());
            }
        });
    }

    // Deletes by timestamp, the column that is unique per notification.
    public void removeNotification(@NonNull final NotificationData notificationData) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.delete("notification_data", "timestamp = ? ", new String[]{String.valueOf(notificationData.mTimestamp)});
            }
        });
    }

    // Returns notifications oldest timestamp first, or null rather than an empty array when there
    // are none.
    public NotificationData[] getNotifications() {
        return doReadOperations(new ReadOperations<NotificationData[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.rawQuery("SELECT * FROM notification_data ORDER BY timestamp", null);
            }

            @Nullable
            @Override
            public NotificationData[] read(@NonNull Cursor cursor) throws Exception {
                final List<NotificationData> notificationData = new ArrayList<>(cursor.getCount());
                do {
                    notificationData.add(new NotificationData(cursor));
                } while (cursor.moveToNext());
                return notificationData.toArray(new NotificationData[notificationData.size()]);
            }
        });
    }

    // Returns the new row id, or -1 when the insert fails or the database cannot be opened.
    public long addReport(@NonNull final BaseReport report) {
        final Long reportId = doModifyOperations(new ModifyOperations<Long>() {

            @Nullable
            @Override
            public Long modify(@NonNull SQLiteDatabase db) throws Exception {
                return db.insert("report", null, DatabaseReport.getContentValues(report));
            }
        });

        return reportId != null ? reportId : -1;
    }

    // Returns every report in table order as an array, empty but never null.
    public DatabaseReport[] getReports() {
        final DatabaseReport[] reports = doReadOperations(new ReadOperations<DatabaseReport[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.rawQuery("SELECT * FROM report", null);
            }

            @Nullable
            @Override
            public DatabaseReport[] read(@NonNull Cursor cursor) throws Exception {
                final Collection<DatabaseReport> results = new ArrayList<>(cursor.getCount());
                do {
                    results.add(new DatabaseReport(cursor));
                } while (cursor.moveToNext());
                return results.toArray(new DatabaseReport[results.size()]);
            }
        });
        return reports == null ? new DatabaseReport[0] : reports;
    }

    public void deleteReport(@NonNull final DatabaseReport databaseReport) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.delete("report", "id = ? ", new String[]{String.valueOf(databaseReport.id)});
            }
        });
    }

    // Each blob is gunzipped, decoded as text with the platform charset and parsed by Jsoner,
    // which mirrors savePersistTask. Rows that do not parse to a PersistTask are skipped. Returns
    // null, not an empty collection, when no tasks are stored.
    @Override
    public Collection<PersistTask> loadPersistTasks() {
        return doReadOperations(new ReadOperations<Collection<PersistTask>>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.rawQuery(TASKS_SELECT, null);
            }

            @Override
            public Collection<PersistTask> read(@NonNull Cursor cursor) throws Exception {
                final Collection<PersistTask> tasks = new ArrayList<>(cursor.getCount());
                do {
                    final int index = cursor.getColumnIndex(COLUMN_TASKS_DATA);
                    if (index >= 0) {
                        final byte[] data = cursor.getBlob(index);
                        if (data != null) {
                            final Object task = Jsoner.read(new String(GZIPUtils.decompressBytes(data)));
                            if (task instanceof PersistTask) {
                                tasks.add((PersistTask) task);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                return tasks;
            }
        });
    }

    // Upserts by key. CONFLICT_IGNORE makes the insert return -1 when the key already exists, and
    // the row is then updated in place. The returned -1 is still non-null, so the update commits.
    @Override
    public void savePersistTask(final PersistTask task) {
        doModifyOperations(new ModifyOperations<Long>() {

            @Override
            public Long modify(@NonNull SQLiteDatabase db) throws Exception {
                final ContentValues values = new ContentValues();
                final String taskKey = task.getKey();
                values.put(COLUMN_TASKS_KEY, taskKey);
                values.put(COLUMN_TASKS_DATA, GZIPUtils.compressBytes(Jsoner.toString(task).getBytes()));
                long rowId = db.insertWithOnConflict(TABLE_TASKS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                if (rowId == -1) {
                    L.e("Task updated, key=", taskKey);
                    db.update(TABLE_TASKS, values, COLUMN_TASKS_KEY + "=?", new String[]{taskKey});
                }
                return rowId;
            }
        });
    }

    // Removes the task by key. A zero count is only logged and nothing else happens.
    @Override
    public void deletePersistTask(final PersistTask task) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                final int result = db.delete(TABLE_TASKS, COLUMN_TASKS_KEY + "=?", new String[]{task.getKey()});
                if (result <= 0) {
                    L.e("failed to remove task from database");
                }
            }
        });
    }

    // Returns all watch history rows with no filter and no ordering.
    @Override
    public IviWatchHistory[] getWatchHistories() {
        return getWatchHistories(null, null, null);
    }

    // Returns the histories of one compilation, most recently watched first.
    public IviWatchHistory[] getCompilationWatchHistories(final int compilationId) {
        return getWatchHistories(String.format("%1$2s = ?", "compilation_id"), new String[]{String.valueOf(compilationId)}, "watch_date DESC");
    }

    // Counts matching rows by selecting only _ID; the caller's where clause and arguments go
    // straight to query.
    public int getWatchHistoryCount(final String whereClause, final String[] whereArgs) {
        final Integer count = doReadOperations(new ReadOperations<Integer>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("watch_history", new String[] { "_ID" }, whereClause, whereArgs, null, null, null);
            }

            @Nullable
            @Override
            public Integer read(@NonNull Cursor cursor) throws Exception {
                return cursor.getCount();
            }
        });
        return count != null ? count : 0;
    }

    // Shared reader for the public overloads; it always returns an array, empty when nothing
    // matches.
    private IviWatchHistory[] getWatchHistories(final String whereClause, final String[] whereArgs, final String orderBy) {
        final IviWatchHistory[] histories = doReadOperations(new ReadOperations<IviWatchHistory[]>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query("watch_history", null, whereClause, whereArgs, null, null, orderBy);
            }

            @Nullable
            @Override
            public IviWatchHistory[] read(@NonNull Cursor cursor) throws Exception {
                Collection<IviWatchHistory> results = new ArrayList<>(cursor.getCount());
                do {
                    results.add(new IviWatchHistory(cursor));
                } while (cursor.moveToNext());
                return results.toArray(new IviWatchHistory[results.size()]);
            }
        });
        return histories == null ? new IviWatchHistory[0] : histories;
    }

    // Inserts all entries in one transaction. _ID is not declared as a key, so entries that are
    // already present are added again.
    @Override
    public void addWatchHistories(final WatchHistory[] watchHistories) {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                for (WatchHistory watchHistory : watchHistories) {
                    db.insert("watch_history", null, watchHistory.getContentValues());
                }
            }
        });
    }

    // Updates the rows whose _ID equals the entry's id and returns how many changed; 0 also covers
    // a failure.
    @Override
    public int updateWatchHistory(final WatchHistory watchHistory) {
        final Integer updatedRows = doModifyOperations(new ModifyOperations<Integer>() {

            @Nullable
            @Override
            public Integer modify(@NonNull SQLiteDatabase db) throws Exception {
                int result = db.update("watch_history", watchHistory.getContentValues(), "_ID=?", new String[]{String.valueOf(watchHistory.id)});
                L.d("updated rows: ", result);
                return result;
            }
        });
        return updatedRows != null ? updatedRows : 0;
    }

    public void clearWatchHistory() {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.execSQL("DELETE FROM watch_history");
                L.d("clear table");
            }
        });
    }

    // Returns the first row whose _ID equals contentId, or null when there is none.
    public IviWatchHistory getWatchHistory(final int contentId) {
        return doReadOperations(new ReadOperations<IviWatchHistory>() {

            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.rawQuery(String.format("SELECT * FROM %1$2s WHERE %2$2s = %3$2s", "watch_history", "_ID", contentId), null);
            }

            @Nullable
            @Override
            public IviWatchHistory read(@NonNull Cursor cursor) throws Exception {
                L.d("get watchHistory by id: ", contentId);
                return new IviWatchHistory(cursor);
            }
        });
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should
     * happen.
     *
     * @param db The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        L.d();
        db.execSQL("CREATE TABLE country (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT);");
        // linux_time holds the millisecond timestamps that lastAdv and getMap compare against.
        db.execSQL("CREATE TABLE avd (id INTEGER,campaign_id INTEGER,order_id INTEGER,watched_id TEXT,site TEXT,linux_time TIME,type TEXT);");
        db.execSQL(SQL_CREATE_CACHED);
        db.execSQL(SQL_CREATE_TASKS);
        db.execSQL(SQL_CREATE_LOCAL_HISTORY);
        db.execSQL(SQL_CREATE_VK_AVATARS);
        db.execSQL("CREATE TABLE notification_data (id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER UNIQUE, content_id INTEGER, type INTEGER, attempt INTEGER, delivery_id TEXT, g_campaign TEXT );");
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT,app_version INTEGER,name TEXT,email TEXT,subject TEXT,body TEXT,uid TEXT);");
        db.execSQL("CREATE TABLE Payment (product_id TEXT, inapp_signed_data TEXT, inapp_signature TEXT, date_time INTEGER, delivery INTEGER );");

        db.execSQL("CREATE TABLE watch_history (_ID INTEGER, compilation_id INTEGER, season INTEGER, episode INTEGER, watch_time INTEGER, duration INTEGER,watch_date INTEGER, watch_duration INTEGER);");
        db.execSQL("CREATE TABLE table_app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_date INTEGER, request_type TEXT, http_method TEXT, request_url TEXT, request_params TEXT, response_code INTEGER, response_message TEXT, response_date INTEGER);");
        // Keeps table_app_log at 300 rows: after an insert that goes past 300, rows outside the
        // 300 newest by request_date are deleted.
        db.execSQL("CREATE TRIGGER trigger_limit AFTER INSERT ON table_app_log WHEN (SELECT COUNT(*) FROM table_app_log)>300 BEGIN DELETE FROM table_app_log WHERE _id NOT IN (SELECT _id FROM table_app_log ORDER BY request_date DESC LIMIT 300); END;");
        db.execSQL(CACHE_SQL_CREATE_TRIGGER_LIMIT);

        // Both files run this same onCreate, so the offline table exists in the main file and
        // every main table exists in the offline file.
        db.execSQL(SQL_CREATE_OFFLINE_FILES);
    }

    // Any version change wipes the schema and the data rather than migrating them.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("New version: ", newVersion, " VERSION: ", DATABASE_VERSION, " Old version: ", oldVersion);
        recreateTables(db);
    }

    // A lower stored version is handled the same way. Without this override SQLiteOpenHelper would
    // throw on a downgrade.
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    // Drops every table, then rebuilds them through onCreate. cache_trigger_limit is not dropped
    // by name because SQLite removes a table's triggers along with the table, so onCreate can
    // create it again. IF EXISTS lets the trigger_limit drop pass once table_app_log is already
    // gone.
    private void recreateTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS country");
        db.execSQL("DROP TABLE IF EXISTS avd");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHED);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VK_AVATARS);
        db.execSQL("DROP TABLE IF EXISTS notification_data");
        db.execSQL("DROP TABLE IF EXISTS report");
        db.execSQL("DROP TABLE IF EXISTS Payment");
        db.execSQL("DROP TABLE IF EXISTS watch_history");
        db.execSQL("DROP TABLE IF EXISTS table_app_log");
        db.execSQL("DROP TRIGGER IF EXISTS trigger_limit");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFLINE_FILES);
        onCreate(db);
    }

    public void compressDb() {
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                db.execSQL("VACUUM");
            }
        });
    }

    // Either rebuilds the schema or reports the error. It rebuilds, deleting all data, when free
    // space is known and under 5000 KB or when the message says a table is missing; if the rebuild
    // also fails, a view message is posted. Otherwise it wraps the error with free space, path,
    // existence and file size and passes it to ExceptionManager.
    private void handleSQLiteException(Throwable error) {
        // -1 means the space is unknown. It fails the 0 <= check, so an unreadable figure never
        // triggers a rebuild.
        long dbAvailableSpace = -1;
        try {
            dbAvailableSpace = DiskUtils.getDbAvailableSpace(EventBus.getInst().getApplicationContext());
        } catch (Exception e) {
            L.e(TAG, e);
        }

        long dbMinimumAvailableSpace = 5000; //KB
        if ((0 <= dbAvailableSpace && dbAvailableSpace < dbMinimumAvailableSpace)
                || (error.getMessage() != null && error.getMessage().contains("no such table"))) {
            try {
                final SQLiteDatabase db = getWritableDatabase();
                recreateTables(db);
            } catch (Exception e) {
                L.e(e);
                // database error view message
                EventBus.getInst().sendViewMessage(2150);
            }
        } else {
            L.e(TAG, error);
            final File dbPath = mContext.getDatabasePath(getDatabaseName());
            // The size is integer kilobytes; for example, a 2,097,152-byte file shows as 2048 KB.
            final String dbError = DB_ERROR_STRING_AVAILABLE_SPACE + dbAvailableSpace + DB_ERROR_STRING_KB_DB_PATH
                    + dbPath.getAbsolutePath() + DB_ERROR_STRING_IS_DB_EXIST + dbPath.exists()
                    + DB_ERROR_STRING_DB_SIZE + (dbPath.length() / KILO_BYTES) + DB_ERROR_STRING_KB;
            final Exception exception = new Exception(dbError, error);
            ExceptionManager.getInstance().handleException(exception, AppConfiguration.getBaseAppVersion(), AppConfiguration.getBaseSubsite());
        }
    }

    // URL-encodes the string as UTF-8, which leaves only ASCII, so the default-charset getBytes
    // gives the same bytes on any device. It then returns the MD5 digest through HexUtils.toHex.
    // If encoding fails, the raw string is hashed. If MD5 is unavailable, it falls back to
    // String.hashCode as text, and every caller in this class goes through here, so reads and
    // writes still agree.
    private static String hashKey(String string) {
        try {
            string = URLEncoder.encode(string, STRING_BYTES_CHARSET_UTF_8);
        } catch (UnsupportedEncodingException ignored) {
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
            return String.valueOf(string.hashCode());
        }
        digest.update(string.getBytes());
        final byte[] data = digest.digest();
        return HexUtils.toHex(data);
    }

    // query builds the cursor. read is called only on a non-empty cursor already at its first row
    // and returns the result, with null meaning nothing.
    private interface ReadOperations<T> {
        Cursor query(@NonNull SQLiteDatabase db) throws Exception;
        @Nullable T read(@NonNull Cursor cursor) throws Exception;
    }

    // Return non-null to commit the transaction in doModifyOperations, or null to roll it back.
    private interface ModifyOperations<T> {
        @Nullable T modify(@NonNull SQLiteDatabase db) throws Exception;
    }

    // Adapter for reads that fill outside state, as getMap does; it returns READ_SUCCESSFUL after
    // the callback.
    private static abstract class SimpleReadOperations implements ReadOperations<Boolean> {

        public abstract void doReadOperations(@NonNull Cursor cursor) throws Exception;

        @Nullable
        @Override
        public Boolean read(@NonNull Cursor cursor) throws Exception {
            doReadOperations(cursor);
            return READ_SUCCESSFUL;
        }
    }

    // Adapter for writes with no result. It returns TRANSACTION_SUCCESSFUL, so the transaction
    // commits unless the callback throws.
    private static abstract class SimpleModifyOperations implements ModifyOperations<Boolean> {

        public abstract void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception;

        @Nullable
        @Override
        public Boolean modify(@NonNull SQLiteDatabase db) throws Exception {
            doModifyOperations(db);
            return TRANSACTION_SUCCESSFUL;
        }
    }

    /**********************************************************
    *
    *  Offline files db methods
    *
    **********************************************************/

    private static final int OFFLINE_DATABASE_VERSION = 5;

    private static final String TABLE_OFFLINE_FILES = "offline_files";
    private static final String COLUMN_OFFLINE_FILE_KEY = "offline_file_key";
    private static final String COLUMN_OFFLINE_FILE_OBJECT_TYPE = "offline_file_object_type";
    private static final String COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER = "offline_file_is_for_verimatrix_user";
    private static final String COLUMN_OFFLINE_FILE = "offline_file";

    // Table offline files
    private static final String SQL_CREATE_OFFLINE_FILES = "CREATE TABLE " + TABLE_OFFLINE_FILES + " (" +
            COLUMN_OFFLINE_FILE_KEY + " TEXT UNIQUE," +
            COLUMN_OFFLINE_FILE_OBJECT_TYPE + " TEXT," +
            COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER + " INTEGER," +
            COLUMN_OFFLINE_FILE + " TEXT);";

    // Upserts keyed by the file's key. It inserts with CONFLICT_IGNORE and, if that returns -1
    // because the key exists, updates that row. The whole object is stored as Jsoner JSON text,
    // with the object type and a user flag (1 or 0) in their own columns. A null key, type or JSON
    // text fails the Assert checks.
    @Override
    public void putOrUpdateOfflineFile(final OfflineFile offlineFile) {
        Assert.assertNotNull(offlineFile);
        final String key = offlineFile.getKey();
        doModifyOperations(new SimpleModifyOperations() {

            @Override
            public void doModifyOperations(@NonNull SQLiteDatabase database) throws Exception {
                final ContentValues values = new ContentValues();
                Assert.assertNotNull(key);
                values.put(COLUMN_OFFLINE_FILE_KEY, key);
                String objectType = offlineFile.getObjectType();
                Assert.assertNotNull(objectType);
                values.put(COLUMN_OFFLINE_FILE_OBJECT_TYPE, objectType);
                values.put(COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER, offlineFile.isVerimatrixUser ? 1 : 0);
                String string = Jsoner.toString(offlineFile);
                Assert.assertNotNull(string);
                values.put(COLUMN_OFFLINE_FILE, string);
                final long rowId = database.insertWithOnConflict(TABLE_OFFLINE_FILES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                boolean saved = rowId != -1;
                if (!saved) {
                    int count = database.update(TABLE_OFFLINE_FILES, values, COLUMN_OFFLINE_FILE_KEY + "=?",
                            new String[]{key});
                    saved = count >= 0;
                }
                Assert.assertTrue(saved);
            }
        });
    }

    // A null or empty key is ignored without opening the database.
    @Override
    public void removeOfflineFile(final String offlineFileKey) {
        if(!TextUtils.isEmpty(offlineFileKey)) {
            doModifyOperations(new SimpleModifyOperations() {
                @Override
                public void doModifyOperations(@NonNull SQLiteDatabase db) throws Exception {
                    db.delete(TABLE_OFFLINE_FILES, COLUMN_OFFLINE_FILE_KEY + "=?", new String[]{offlineFileKey});
                }
            });
        }
    }

    // Parses each row's JSON back into an OfflineFile. A row that fails to parse is not added and
    // is reported through Assert. Returns null, not an empty list, when the table is empty or the
    // query fails.
    @Override
    public List<OfflineFile> getAllOfflineFiles() {
        return doReadOperations(new ReadOperations<List<OfflineFile>>() {
            @Override
            public Cursor query(@NonNull SQLiteDatabase db) throws Exception {
                return db.query(TABLE_OFFLINE_FILES, null, null, null, null, null, null);
            }

            @Nullable
            @Override
            public List<OfflineFile> read(@NonNull Cursor cursor) throws Exception {
                final List<OfflineFile> results = new ArrayList<>(cursor.getCount());
                do {
                    final String objectString = cursor.getString(cursor.getColumnIndex(COLUMN_OFFLINE_FILE));
                    try {
                        OfflineFile file = (OfflineFile) Jsoner.read(objectString);
                        results.add(file);
                    } catch (Exception e) {
                        Assert.assertTrue(e.getMessage(),false);
                    }
                } while (cursor.moveToNext());
                return results;
            }
        });
    }
}
