/*
 * Reads and writes rows of the filter table as LocalFilterModel objects. The constructor prepares
 * insert, delete and update adapters plus three reusable statements, all tied to one database.
 * Each write method runs in its own transaction, and on failure it exits without marking success,
 * so the whole call rolls back. Shared statements are acquired before use and released in finally.
 * The reads build models column by column. getSynced and getUnsynced split the table in two by
 * whether both stored paths are set, so every row appears in exactly one of them.
 */
package com.navercorp.cineditor.data.filter.datasource;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.navercorp.cineditor.data.filter.model.LocalFilterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FilterRoomDao_Impl implements FilterRoomDao {
  /**
   * The database every adapter and statement in this class runs against; each method's transaction
   * is begun and ended through it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR ABORT, so an id already in the table raises a constraint error instead of
   * overwriting the row.
   */
  private final EntityInsertionAdapter<LocalFilterModel> __insertionAdapterOfLocalFilterModel;

  private final EntityDeletionOrUpdateAdapter<LocalFilterModel> __deletionAdapterOfLocalFilterModel;

  private final EntityDeletionOrUpdateAdapter<LocalFilterModel> __updateAdapterOfLocalFilterModel;

  /**
   * Compiled once and reused across calls; each acquire must be paired with a release, or later
   * calls cannot reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStoredPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbStoredPath;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FilterRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalFilterModel = new EntityInsertionAdapter<LocalFilterModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `filter` (`id`,`version`,`title`,`nick`,`url`,`thumbUrl`,`thumbStoredPath`,`storedPath`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalFilterModel value) {
        // A null id binds NULL, which the NOT NULL primary key rejects, so the insert fails.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // version is a primitive long and is bound directly with no null branch.
        stmt.bindLong(2, value.getVersion());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNick() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNick());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbUrl());
        }
        // thumbStoredPath and storedPath are the nullable columns; a NULL in either puts the row
        // in getUnsynced rather than getSynced.
        if (value.getThumbStoredPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbStoredPath());
        }
        if (value.getStoredPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStoredPath());
        }
      }
    };
    this.__deletionAdapterOfLocalFilterModel = new EntityDeletionOrUpdateAdapter<LocalFilterModel>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only; every other field of the model is ignored.
        return "DELETE FROM `filter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalFilterModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfLocalFilterModel = new EntityDeletionOrUpdateAdapter<LocalFilterModel>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including id, and matches the row by the trailing placeholder, so an
        // update cannot move a row to a different id.
        return "UPDATE OR ABORT `filter` SET `id` = ?,`version` = ?,`title` = ?,`nick` = ?,`url` = ?,`thumbUrl` = ?,`thumbStoredPath` = ?,`storedPath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalFilterModel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The update binds the same values as the insert at positions 1 to 8; only position 9 is
        // extra.
        stmt.bindLong(2, value.getVersion());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNick() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNick());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbUrl());
        }
        if (value.getThumbStoredPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbStoredPath());
        }
        if (value.getStoredPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStoredPath());
        }
        // Position 9 is the WHERE key; a model whose id is not in the table matches no row and
        // updates nothing, without error.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateStoredPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // path is the first placeholder and id the second, and updateStoredPath binds in that
        // order.
        final String _query = "UPDATE filter SET storedPath = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateThumbStoredPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the storedPath statement, touching only thumbStoredPath.
        final String _query = "UPDATE filter SET thumbStoredPath = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of filter is deleted.
        final String _query = "DELETE FROM filter";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<LocalFilterModel> filters) {
    // Room's guard against running this blocking call inside a suspending transaction; it comes
    // before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in inside one transaction: if the third of five rows hits a duplicate id, the
      // exception skips setTransactionSuccessful and the first two inserts roll back too.
      __insertionAdapterOfLocalFilterModel.insert(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<LocalFilterModel> filters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each model by id; models whose id is absent are skipped, and the row count
      // handleMultiple returns is discarded.
      __deletionAdapterOfLocalFilterModel.handleMultiple(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LocalFilterModel> filters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each model by its id inside one transaction, so a failure on any row undoes the
      // updates already made.
      __updateAdapterOfLocalFilterModel.handleMultiple(filters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStoredPath(final String id, final String path) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; release in finally returns the statement for
    // reuse even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStoredPath.acquire();
    int _argIndex = 1;
    // A null path binds NULL, clearing storedPath so the row moves back into getUnsynced.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    // id fills the second placeholder, the WHERE key.
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and raises no error; the affected-row count is
      // not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStoredPath.release(_stmt);
    }
  }

  @Override
  public void updateThumbStoredPath(final String id, final String path) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as updateStoredPath, for the thumbnail
    // path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThumbStoredPath.acquire();
    int _argIndex = 1;
    // A null path clears thumbStoredPath, which by itself makes the row unsynced again.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateThumbStoredPath.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Shares the acquire-release pattern of the path updates, with nothing to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<LocalFilterModel> getSynced() {
    // A row counts as synced only when both paths are set: a row with thumbStoredPath set but
    // storedPath NULL is left out here and returned by getUnsynced.
    final String _sql = "SELECT * FROM filter WHERE thumbStoredPath is not null and storedPath is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfThumbStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbStoredPath");
      final int _cursorIndexOfStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "storedPath");
      // Sized to the cursor's row count, so the list does not grow while rows are added; an empty
      // result gives an empty list, not null.
      final List<LocalFilterModel> _result = new ArrayList<LocalFilterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalFilterModel _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpVersion;
        // version is NOT NULL, so it is read with no null check.
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpThumbStoredPath;
        if (_cursor.isNull(_cursorIndexOfThumbStoredPath)) {
          _tmpThumbStoredPath = null;
        } else {
          _tmpThumbStoredPath = _cursor.getString(_cursorIndexOfThumbStoredPath);
        }
        final String _tmpStoredPath;
        if (_cursor.isNull(_cursorIndexOfStoredPath)) {
          _tmpStoredPath = null;
        } else {
          _tmpStoredPath = _cursor.getString(_cursorIndexOfStoredPath);
        }
        // Constructor arguments follow the table's column order: id, version, title, nick, url,
        // thumbUrl, thumbStoredPath, storedPath.
        _item = new LocalFilterModel(_tmpId,_tmpVersion,_tmpTitle,_tmpNick,_tmpUrl,_tmpThumbUrl,_tmpThumbStoredPath,_tmpStoredPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is always closed and the query object
      // returned for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalFilterModel> getUnsynced() {
    // The exact negation of getSynced's condition, so between them the two queries cover every row
    // once.
    final String _sql = "SELECT * FROM filter WHERE thumbStoredPath is null or storedPath is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfThumbStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbStoredPath");
      final int _cursorIndexOfStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "storedPath");
      final List<LocalFilterModel> _result = new ArrayList<LocalFilterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalFilterModel _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpThumbStoredPath;
        if (_cursor.isNull(_cursorIndexOfThumbStoredPath)) {
          _tmpThumbStoredPath = null;
        } else {
          _tmpThumbStoredPath = _cursor.getString(_cursorIndexOfThumbStoredPath);
        }
        final String _tmpStoredPath;
        if (_cursor.isNull(_cursorIndexOfStoredPath)) {
          _tmpStoredPath = null;
        } else {
          _tmpStoredPath = _cursor.getString(_cursorIndexOfStoredPath);
        }
        // Rows built the same way as in getSynced, so a change to LocalFilterModel's constructor
        // must be made in all three readers.
        _item = new LocalFilterModel(_tmpId,_tmpVersion,_tmpTitle,_tmpNick,_tmpUrl,_tmpThumbUrl,_tmpThumbStoredPath,_tmpStoredPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalFilterModel> getAll() {
    // No ORDER BY, so the order of the returned rows is whatever SQLite yields.
    final String _sql = "SELECT * FROM filter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfThumbStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbStoredPath");
      final int _cursorIndexOfStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "storedPath");
      final List<LocalFilterModel> _result = new ArrayList<LocalFilterModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalFilterModel _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNick;
        if (_cursor.isNull(_cursorIndexOfNick)) {
          _tmpNick = null;
        } else {
          _tmpNick = _cursor.getString(_cursorIndexOfNick);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final String _tmpThumbStoredPath;
        if (_cursor.isNull(_cursorIndexOfThumbStoredPath)) {
          _tmpThumbStoredPath = null;
        } else {
          _tmpThumbStoredPath = _cursor.getString(_cursorIndexOfThumbStoredPath);
        }
        final String _tmpStoredPath;
        if (_cursor.isNull(_cursorIndexOfStoredPath)) {
          _tmpStoredPath = null;
        } else {
          _tmpStoredPath = _cursor.getString(_cursorIndexOfStoredPath);
        }
        _item = new LocalFilterModel(_tmpId,_tmpVersion,_tmpTitle,_tmpNick,_tmpUrl,_tmpThumbUrl,_tmpThumbStoredPath,_tmpStoredPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) skips NULL ids, but id is NOT NULL, so the result equals the number of rows.
    final String _sql = "SELECT COUNT(id) FROM filter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row even on an empty table, giving 0; the else branch only
      // covers a cursor that has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters; ResourceDatabase_Impl records this empty list under
   * FilterRoomDao.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
