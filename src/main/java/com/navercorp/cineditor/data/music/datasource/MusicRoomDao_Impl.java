/*
 * Stores LocalMusicModel rows in the "music" table of the given RoomDatabase. The constructor
 * builds the insert, delete and update adapters and the three shared statements once. bindModel
 * fills the ten columns in the order the insert lists them, and the update binds the same ten and
 * then the id for its WHERE clause. Both reads pass through query, which maps each row back by
 * column name into the constructor order of LocalMusicModel.
 */
package com.navercorp.cineditor.data.music.datasource;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.navercorp.cineditor.data.music.model.LocalMusicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the "music" table, in the form FilterRoomDao_Impl has: each write runs in its own
 * transaction, each read closes its cursor and releases its query in finally.
 */
public final class MusicRoomDao_Impl implements MusicRoomDao {
  private final RoomDatabase __db;

  /**
   * With OR ABORT, a row that breaks a table constraint fails its statement. Because insertAll
   * holds one transaction, the whole batch then rolls back.
   */
  private final EntityInsertionAdapter<LocalMusicModel> __insertionAdapterOfLocalMusicModel;

  private final EntityDeletionOrUpdateAdapter<LocalMusicModel> __deletionAdapterOfLocalMusicModel;

  private final EntityDeletionOrUpdateAdapter<LocalMusicModel> __updateAdapterOfLocalMusicModel;

  /**
   * Each shared statement is compiled once and reused. A caller acquires it, binds it and must
   * release it so the next caller can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStoredPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStoredWaveformPath;

  public MusicRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalMusicModel = new EntityInsertionAdapter<LocalMusicModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `music` (`id`,`gid`,`version`,`title`,`producer`,`duration`,`url`,`previewUrl`,`storedPath`,`storedWaveformPath`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusicModel value) {
        bindModel(stmt, value);
      }
    };
    this.__deletionAdapterOfLocalMusicModel = new EntityDeletionOrUpdateAdapter<LocalMusicModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `music` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusicModel value) {
        // Only the id is bound, so a model removes the row with its id whatever its other fields
        // hold. An id with no row deletes nothing and raises no error.
        bindText(stmt, 1, value.getId());
      }
    };
    this.__updateAdapterOfLocalMusicModel = new EntityDeletionOrUpdateAdapter<LocalMusicModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `music` SET `id` = ?,`gid` = ?,`version` = ?,`title` = ?,`producer` = ?,`duration` = ?,`url` = ?,`previewUrl` = ?,`storedPath` = ?,`storedWaveformPath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMusicModel value) {
        // Parameters 1 to 10 are the SET values.
        bindModel(stmt, value);
        // Parameter 11 is the WHERE id, taken from the same model. A row is found by its current
        // id, and the id column is rewritten with that same value. A model whose id matches no row
        // changes nothing.
        bindText(stmt, 11, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM music";
      }
    };
    this.__preparedStmtOfUpdateStoredPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE music SET storedPath = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateStoredWaveformPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE music SET storedWaveformPath = ? WHERE id = ?";
      }
    };
  }

  /**
   * A null value binds SQL NULL, so a model with null text fields writes NULL columns rather than
   * failing.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Positions 1 to 10 follow the column order of the insert and of the update's SET list; changing
   * either query means changing these indexes. version and duration are bound as longs.
   */
  private static void bindModel(SupportSQLiteStatement stmt, LocalMusicModel value) {
    bindText(stmt, 1, value.getId());
    bindText(stmt, 2, value.getGid());
    stmt.bindLong(3, value.getVersion());
    bindText(stmt, 4, value.getTitle());
    bindText(stmt, 5, value.getProducer());
    stmt.bindLong(6, value.getDuration());
    bindText(stmt, 7, value.getUrl());
    bindText(stmt, 8, value.getPreviewUrl());
    bindText(stmt, 9, value.getStoredPath());
    bindText(stmt, 10, value.getStoredWaveformPath());
  }

  @Override
  public void insertAll(final List<LocalMusicModel> musicList) {
    // This is Room's check that throws when this blocking method is called on a thread running one
    // of Room's suspending transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert runs the statement once per list item. An empty list writes nothing and still
      // commits.
      __insertionAdapterOfLocalMusicModel.insert(musicList);
      // This is reached only if every row went in. An exception skips it, so endTransaction rolls
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<LocalMusicModel> musicList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete for each model and counts the changed rows; that count is
      // dropped here.
      __deletionAdapterOfLocalMusicModel.handleMultiple(musicList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<LocalMusicModel> musicList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalMusicModel.handleMultiple(musicList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins. It is given back in finally, after
    // endTransaction, whether or not the delete threw.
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
  public void updateStoredPath(final String id, final String path) {
    executeUpdate(__preparedStmtOfUpdateStoredPath, id, path);
  }

  @Override
  public void updateStoredWaveformPath(final String id, final String path) {
    executeUpdate(__preparedStmtOfUpdateStoredWaveformPath, id, path);
  }

  /**
   * Both single-column updates share this path. The path goes to parameter 1 (the SET value) and
   * the id to parameter 2 (the WHERE), matching the order in their queries; a null path clears the
   * column. For example, updateStoredPath("a", "/x") sets storedPath to "/x" on the row whose id
   * is "a".
   */
  private void executeUpdate(final SharedSQLiteStatement statement, final String id, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindText(_stmt, 1, path);
    bindText(_stmt, 2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public LocalMusicModel getOne(final String id) {
    // The query is taken from Room's pool with one argument slot, and query gives it back when
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM music WHERE id == ?", 1);
    // A null id binds NULL. Since "id == NULL" is never true in SQL, no row matches and getOne
    // returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // No matching row gives null, as Room returns for a single-row query.
    final List<LocalMusicModel> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<LocalMusicModel> getAll() {
    // There is no ORDER BY, so rows come in SQLite's scan order. An empty table gives an empty
    // list.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM music", 0));
  }

  private List<LocalMusicModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query, not once per row. getColumnIndexOrThrow
      // throws if the cursor lacks any of the ten columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "previewUrl");
      final int _cursorIndexOfStoredPath = CursorUtil.getColumnIndexOrThrow(_cursor, "storedPath");
      final int _cursorIndexOfStoredWaveformPath = CursorUtil.getColumnIndexOrThrow(_cursor, "storedWaveformPath");
      // The list is sized to the row count so it does not regrow.
      final List<LocalMusicModel> _result = new ArrayList<LocalMusicModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Text columns are checked for NULL and passed on as null. version and duration are read
        // as numbers directly, so a NULL there reads as 0.
        _result.add(new LocalMusicModel(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfGid) ? null : _cursor.getString(_cursorIndexOfGid),
            _cursor.getLong(_cursorIndexOfVersion),
            _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
            _cursor.isNull(_cursorIndexOfProducer) ? null : _cursor.getString(_cursorIndexOfProducer),
            _cursor.getInt(_cursorIndexOfDuration),
            _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
            _cursor.isNull(_cursorIndexOfPreviewUrl) ? null : _cursor.getString(_cursorIndexOfPreviewUrl),
            _cursor.isNull(_cursorIndexOfStoredPath) ? null : _cursor.getString(_cursorIndexOfStoredPath),
            _cursor.isNull(_cursorIndexOfStoredWaveformPath) ? null : _cursor.getString(_cursorIndexOfStoredWaveformPath)));
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is text or an integer, so this DAO names no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
