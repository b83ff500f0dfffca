/*
 * Stores and reads channel groups, channels and Epg rows through one RoomDatabase. Writes use
 * insert-or-replace adapters or shared UPDATE and DELETE statements, each wrapped in its own
 * transaction. Batch writes (insertChannels, insertEpg and the list form of updateCurrentEpg) open
 * a transaction and hand the work to ChannelsDao's default implementations, so everything they do
 * commits or rolls back as one unit. Reads return LiveData whose query runs again whenever an
 * observed table changes. The grouped read first loads the groups, then loads all their channels
 * with one IN query keyed by group id, and joins the two in memory.
 */
package md.idc.iptv.repository.db.channels;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;

import md.idc.iptv.repository.model.Channel;
import md.idc.iptv.repository.model.Epg;
import md.idc.iptv.repository.model.EpgCurrentList;
import md.idc.iptv.repository.model.Group;
import md.idc.iptv.repository.model.GroupWithChannels;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Implements ChannelsDao on a single RoomDatabase. Write methods block on the caller's thread. For
 * the LiveData reads, Room runs the callables on its own executors while the data is observed.
 */
@SuppressWarnings("unchecked")
public final class ChannelsDao_Impl implements ChannelsDao {
  /**
   * Used by every method for transactions, for compiling statements and for the invalidation
   * tracker that drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter pairs an INSERT OR REPLACE statement with a bind routine. When a key or
   * unique constraint conflicts, SQLite deletes the old row and inserts the new one, so inserting
   * the same entity again overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  private final EntityInsertionAdapter<Epg> __insertionAdapterOfEpg;

  /**
   * Compiled once and reused across calls. Every acquire must be matched by a release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentEpg;

  /**
   * Removes every row in channels. Rows in groups and epg are not touched by this statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearChannels;

  public ChannelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groups` (`id`,`name`,`color`,`icon`,`index`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Bind positions follow the column list in createQuery: 1 id, 2 name, 3 color, 4 icon, 5
        // index. If either side is reordered without the other, values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        stmt.bindLong(5, value.getIndex());
      }
    };
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound idInternal of 0 into NULL, so such a channel is inserted
        // without a caller-chosen key. Any other value is stored as given and can replace an
        // existing row with the same key.
        return "INSERT OR REPLACE INTO `channels` (`idInternal`,`idChannel`,`name`,`isVideo`,`hasArchive`,`icon`,`bigIcon`,`epgProgname`,`epgStart`,`epgEnd`,`isProtected`,`shownAsFavorite`,`idGroup`,`favoritePlace`,`index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        stmt.bindLong(1, value.getIdInternal());
        stmt.bindLong(2, value.getIdChannel());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Booleans are stored as 1 or 0. The read path treats any non-zero value as true.
        final int _tmp = value.isVideo() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.getHasArchive() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getBigIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBigIcon());
        }
        if (value.getEpgProgname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEpgProgname());
        }
        stmt.bindLong(9, value.getEpgStart());
        stmt.bindLong(10, value.getEpgEnd());
        final int _tmp_2 = value.isProtected() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.getShownAsFavorite() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        stmt.bindLong(13, value.getIdGroup());
        // favoritePlace is a nullable Integer, so a channel without a place keeps NULL in the
        // column rather than 0.
        if (value.getFavoritePlace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getFavoritePlace());
        }
        stmt.bindLong(15, value.getIndex());
      }
    };
    this.__insertionAdapterOfEpg = new EntityInsertionAdapter<Epg>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies to the epg id: a 0 is sent as NULL instead of as a fixed
        // key.
        return "INSERT OR REPLACE INTO `epg` (`id`,`name`,`tStart`,`tEnd`,`utStart`,`utEnd`,`poster`,`idChannel`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Epg value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        if (value.getTStart() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTStart());
        }
        if (value.getTEnd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTEnd());
        }
        stmt.bindLong(5, value.getUtStart());
        stmt.bindLong(6, value.getUtEnd());
        if (value.getPoster() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPoster());
        }
        stmt.bindLong(8, value.getIdChannel());
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
      }
    };
    this.__preparedStmtOfUpdateCurrentEpg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates every channels row whose idChannel matches, which may be none; if no row
        // matches, nothing changes and no error is raised.
        final String _query = "UPDATE channels SET epgProgname=?, epgStart=?, epgEnd=? WHERE idChannel = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channels";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Group group) {
    // Room throws here if the call comes from inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    // Each single insert gets its own transaction. Inside an outer transaction it nests, and its
    // changes commit only when the outer transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(group);
      // Reached only if the insert did not throw. endTransaction in the finally block then
      // commits; without this call it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Channel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Epg epg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpg.insert(epg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannels(final List<Group> groups) {
    // The default implementation runs inside this transaction, so a failure at any point rolls
    // back every row it wrote.
    __db.beginTransaction();
    try {
      ChannelsDao.DefaultImpls.insertChannels(ChannelsDao_Impl.this, groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEpg(final long idChannel, final String date, final List<Epg> epgList) {
    __db.beginTransaction();
    try {
      // idChannel, date and epgList are passed on unchanged. What gets written is decided by the
      // default implementation, inside this one transaction.
      ChannelsDao.DefaultImpls.insertEpg(ChannelsDao_Impl.this, idChannel, date, epgList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearChannels() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is returned even if begin, execute or end throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearChannels.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearChannels.release(_stmt);
    }
  }

  @Override
  public void updateCurrentEpg(final long idChannel, final String epgProgname, final long epgStart,
      final long epgEnd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentEpg.acquire();
    // Arguments are bound in the order of the UPDATE's placeholders: name, start and end first,
    // then idChannel for the WHERE clause.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, epgProgname);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, epgStart);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, epgEnd);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, idChannel);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCurrentEpg.release(_stmt);
    }
  }

  @Override
  public void updateCurrentEpg(final EpgCurrentList epgCurrentList) {
    // Wraps the default implementation's per-item work in one transaction, so a whole
    // EpgCurrentList is applied together or not at all.
    __db.beginTransaction();
    try {
      ChannelsDao.DefaultImpls.updateCurrentEpg(ChannelsDao_Impl.this, epgCurrentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Epg>> getEpg(final long idChannel, final String date) {
    // Returns the rows for one channel and one date, earliest utStart first.
    final String _sql = "SELECT * FROM epg WHERE idChannel=? AND date=? ORDER BY utStart";
    // A pooled query with two bind slots. It stays bound for as long as the LiveData exists,
    // because the callable runs it again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idChannel);
    _argIndex = 2;
    _statement.bindString(_argIndex, date);
    // Observes only the epg table, with inTransaction false. Any write to epg, even for another
    // channel, runs the query again and emits a new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"epg"}, false, new Callable<List<Epg>>() {
      @Override
      public List<Epg> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter, but a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tStart");
          final int _cursorIndexOfTEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tEnd");
          final int _cursorIndexOfUtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "utStart");
          final int _cursorIndexOfUtEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "utEnd");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "idChannel");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // Sized to the row count in advance. With no rows the result is an empty list, never
          // null.
          final List<Epg> _result = new ArrayList<Epg>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Epg _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTStart;
            if (_cursor.isNull(_cursorIndexOfTStart)) {
              _tmpTStart = null;
            } else {
              _tmpTStart = _cursor.getString(_cursorIndexOfTStart);
            }
            final String _tmpTEnd;
            if (_cursor.isNull(_cursorIndexOfTEnd)) {
              _tmpTEnd = null;
            } else {
              _tmpTEnd = _cursor.getString(_cursorIndexOfTEnd);
            }
            final long _tmpUtStart;
            _tmpUtStart = _cursor.getLong(_cursorIndexOfUtStart);
            final long _tmpUtEnd;
            _tmpUtEnd = _cursor.getLong(_cursorIndexOfUtEnd);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            final long _tmpIdChannel;
            _tmpIdChannel = _cursor.getLong(_cursorIndexOfIdChannel);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item = new Epg(_tmpId,_tmpName,_tmpTStart,_tmpTEnd,_tmpUtStart,_tmpUtEnd,_tmpPoster,_tmpIdChannel,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when the callable is garbage-collected, because
      // every new run still needs its bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Epg>> getEpgCurrent(final List<Long> idChannel) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per id. For ids [5, 7] the SQL reads idChannel IN (?,?), and 5 and 7
    // are bound at positions 1 and 2.
    _stringBuilder.append("SELECT * FROM epg WHERE idChannel IN (");
    final int _inputSize = idChannel.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // strftime('%s', datetime('now')) is the current UTC time in Unix seconds, evaluated on each
    // run. BETWEEN includes both ends, so at now = 1000 a row spanning 900..1000 and a row
    // spanning 1000..1100 both match.
    _stringBuilder.append(") AND strftime('%s', datetime('now')) BETWEEN utStart AND utEnd ORDER BY utStart");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The ids are bound when getEpgCurrent is called, so later changes to the caller's list never
    // reach the query.
    for (long _item : idChannel) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The query runs again only after writes to epg or when the LiveData becomes active again.
    // Time passing on its own does not move the result on to the next row.
    return __db.getInvalidationTracker().createLiveData(new String[] {"epg"}, false, new Callable<List<Epg>>() {
      @Override
      public List<Epg> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tStart");
          final int _cursorIndexOfTEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tEnd");
          final int _cursorIndexOfUtStart = CursorUtil.getColumnIndexOrThrow(_cursor, "utStart");
          final int _cursorIndexOfUtEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "utEnd");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfIdChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "idChannel");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<Epg> _result = new ArrayList<Epg>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Epg _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTStart;
            if (_cursor.isNull(_cursorIndexOfTStart)) {
              _tmpTStart = null;
            } else {
              _tmpTStart = _cursor.getString(_cursorIndexOfTStart);
            }
            final String _tmpTEnd;
            if (_cursor.isNull(_cursorIndexOfTEnd)) {
              _tmpTEnd = null;
            } else {
              _tmpTEnd = _cursor.getString(_cursorIndexOfTEnd);
            }
            final long _tmpUtStart;
            _tmpUtStart = _cursor.getLong(_cursorIndexOfUtStart);
            final long _tmpUtEnd;
            _tmpUtEnd = _cursor.getLong(_cursorIndexOfUtEnd);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            final long _tmpIdChannel;
            _tmpIdChannel = _cursor.getLong(_cursorIndexOfIdChannel);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item_1 = new Epg(_tmpId,_tmpName,_tmpTStart,_tmpTEnd,_tmpUtStart,_tmpUtEnd,_tmpPoster,_tmpIdChannel,_tmpDate);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GroupWithChannels>> getGroupsWithChannels() {
    // `index` is quoted because INDEX is an SQL keyword. Groups are returned in ascending index
    // order.
    final String _sql = "SELECT * FROM groups ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes both groups and channels. With inTransaction true, Room runs the callable on its
    // transaction executor.
    return __db.getInvalidationTracker().createLiveData(new String[] {"channels",
        "groups"}, true, new Callable<List<GroupWithChannels>>() {
      @Override
      public List<GroupWithChannels> call() {
        // Groups and their channels are read in one transaction, so a write between the two
        // queries cannot pair a group with a channel list from a later state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            // Keyed by group id. Every group first gets an empty list, so a group without channels
            // ends up with an empty list rather than null.
            final LongSparseArray<ArrayList<Channel>> _collectionChannels = new LongSparseArray<ArrayList<Channel>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // If an id appears twice, the first list is kept and both rows share it.
              if (!_collectionChannels.containsKey(_tmpKey)) {
                _collectionChannels.put(_tmpKey, new ArrayList<Channel>());
              }
            }
            // Rewinds to before the first row, so the second pass can walk the groups again after
            // the first pass used up the cursor.
            _cursor.moveToPosition(-1);
            // Fills the lists in place. It must run before the second pass reads them.
            __fetchRelationshipchannelsAsmdIdcIptvRepositoryModelChannel(_collectionChannels);
            final List<GroupWithChannels> _result = new ArrayList<GroupWithChannels>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GroupWithChannels _item;
              final Group _tmpGroup;
              // Group is built with setters, while Epg and Channel are built with constructors.
              _tmpGroup = new Group();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpGroup.setId(_tmpId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpGroup.setName(_tmpName);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              _tmpGroup.setColor(_tmpColor);
              final String _tmpIcon;
              if (_cursor.isNull(_cursorIndexOfIcon)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              }
              _tmpGroup.setIcon(_tmpIcon);
              final int _tmpIndex;
              _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
              _tmpGroup.setIndex(_tmpIndex);
              final ArrayList<Channel> _tmpChannelsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Never null here, because the first pass put in every id read from this same
              // cursor.
              _tmpChannelsCollection = _collectionChannels.get(_tmpKey_1);
              _item = new GroupWithChannels(_tmpGroup,_tmpChannelsCollection);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped. The transaction only reads,
            // so committing or rolling back changes no data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in the map with the channels whose idGroup equals its key. The map's keys are
   * both the query input and the slots for the output.
   */
  private void __fetchRelationshipchannelsAsmdIdcIptvRepositoryModelChannel(
      final LongSparseArray<ArrayList<Channel>> _map) {
    // With no keys there is nothing to fetch, so it returns before building an IN () query.
    if (_map.isEmpty()) {
      return;
    }
    // More than 999 ids is past SQLite's default parameter limit. The work is then handed to RelationUtil
    // with this method as callback, and this call does no query of its own.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (__map) -> {
          __fetchRelationshipchannelsAsmdIdcIptvRepositoryModelChannel(__map);
          return Unit.INSTANCE;
        });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes the result order, which the constant indexes below depend on.
    _stringBuilder.append("SELECT `idInternal`,`idChannel`,`name`,`isVideo`,`hasArchive`,`icon`,`bigIcon`,`epgProgname`,`epgStart`,`epgEnd`,`isProtected`,`shownAsFavorite`,`idGroup`,`favoritePlace`,`index` FROM `channels` WHERE `idGroup` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt(i) walks the keys in LongSparseArray's ascending key order and binds one key per
    // placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Only idGroup is looked up by name. If it is absent, the method returns and every list
      // keeps its current contents.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "idGroup");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the order of the SELECT list, from 0 for idInternal through 14 for
      // index.
      final int _cursorIndexOfIdInternal = 0;
      final int _cursorIndexOfIdChannel = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfIsVideo = 3;
      final int _cursorIndexOfHasArchive = 4;
      final int _cursorIndexOfIcon = 5;
      final int _cursorIndexOfBigIcon = 6;
      final int _cursorIndexOfEpgProgname = 7;
      final int _cursorIndexOfEpgStart = 8;
      final int _cursorIndexOfEpgEnd = 9;
      final int _cursorIndexOfIsProtected = 10;
      final int _cursorIndexOfShownAsFavorite = 11;
      final int _cursorIndexOfIdGroup = 12;
      final int _cursorIndexOfFavoritePlace = 13;
      final int _cursorIndexOfIndex = 14;
      // There is no ORDER BY, so channels within a group come in whatever order SQLite returns,
      // not sorted by their index column.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<Channel> _tmpRelation = _map.get(_tmpKey);
        // The IN filter already limits rows to keys in the map, so this check only guards the
        // lookup.
        if (_tmpRelation != null) {
          final Channel _item_1;
          final long _tmpIdInternal;
          _tmpIdInternal = _cursor.getLong(_cursorIndexOfIdInternal);
          final long _tmpIdChannel;
          _tmpIdChannel = _cursor.getLong(_cursorIndexOfIdChannel);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpIsVideo;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
          _tmpIsVideo = _tmp != 0;
          final boolean _tmpHasArchive;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasArchive);
          _tmpHasArchive = _tmp_1 != 0;
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          final String _tmpBigIcon;
          if (_cursor.isNull(_cursorIndexOfBigIcon)) {
            _tmpBigIcon = null;
          } else {
            _tmpBigIcon = _cursor.getString(_cursorIndexOfBigIcon);
          }
          final String _tmpEpgProgname;
          if (_cursor.isNull(_cursorIndexOfEpgProgname)) {
            _tmpEpgProgname = null;
          } else {
            _tmpEpgProgname = _cursor.getString(_cursorIndexOfEpgProgname);
          }
          final long _tmpEpgStart;
          _tmpEpgStart = _cursor.getLong(_cursorIndexOfEpgStart);
          final long _tmpEpgEnd;
          _tmpEpgEnd = _cursor.getLong(_cursorIndexOfEpgEnd);
          final boolean _tmpIsProtected;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProtected);
          _tmpIsProtected = _tmp_2 != 0;
          final boolean _tmpShownAsFavorite;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfShownAsFavorite);
          _tmpShownAsFavorite = _tmp_3 != 0;
          final long _tmpIdGroup;
          _tmpIdGroup = _cursor.getLong(_cursorIndexOfIdGroup);
          final Integer _tmpFavoritePlace;
          // favoritePlace stays null when the column is NULL instead of being read as a number.
          if (_cursor.isNull(_cursorIndexOfFavoritePlace)) {
            _tmpFavoritePlace = null;
          } else {
            _tmpFavoritePlace = _cursor.getInt(_cursorIndexOfFavoritePlace);
          }
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          _item_1 = new Channel(_tmpIdInternal,_tmpIdChannel,_tmpName,_tmpIsVideo,_tmpHasArchive,_tmpIcon,_tmpBigIcon,_tmpEpgProgname,_tmpEpgStart,_tmpEpgEnd,_tmpIsProtected,_tmpShownAsFavorite,_tmpIdGroup,_tmpFavoritePlace,_tmpIndex);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO needs no type converters: each column maps to a primitive, a String or an Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
