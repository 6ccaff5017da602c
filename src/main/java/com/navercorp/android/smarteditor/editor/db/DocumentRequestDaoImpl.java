/*
 * Stores and reads editor document requests in the SQLite table document_request through Room,
 * with each suspend method handing its work to CoroutinesRoom.execute and completing through the
 * Continuation it is given. A row is identified by config key, instance key, target and type, and
 * the same four values select rows for both lookup and deletion. The shared DatabaseConverters
 * instance turns Target and Type into text and the document into a JSON string on the way in, and
 * reverses this on the way out. Writes run inside a transaction, while find runs outside one and
 * returns the first match or null.
 */
package com.navercorp.android.smarteditor.editor.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.google.gson.JsonObject;
import com.navercorp.android.fennonia.editor.db.DatabaseConverters;
import com.navercorp.android.fennonia.editor.db.DocumentRequestDao;
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DocumentRequestDaoImpl implements DocumentRequestDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Binds one SEDocumentRequest into the insert statement built in the constructor.
   */
  public final EntityInsertionAdapter<SEDocumentRequest> __insertAdapterOfSEDocumentRequest;

  /**
   * Used both when binding and when reading rows, so a Target or Type read back goes through the
   * inverse of the mapping that wrote it.
   */
  public final DatabaseConverters converter = new DatabaseConverters();

  /**
   * Compiled once and reused: each delete call acquires it, binds its four keys and releases it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBeforeDate;

  public DocumentRequestDaoImpl(@Nullable final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSEDocumentRequest = new EntityInsertionAdapter<SEDocumentRequest>(__db) {
      @Override
      @Nullable
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique constraint is removed and replaced
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `document_request` (`config_key`,`instance_key`,`target`,`type`,`document`,`save_date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@Nullable final SupportSQLiteStatement statement,
          @Nullable final SEDocumentRequest entity) {
        // Bind positions 1 to 6 follow the column order in the INSERT text, so reordering either
        // one means reordering both.
        statement.bindString(1, entity.getConfigKey());
        statement.bindString(2, entity.getInstanceKey());
        statement.bindString(3, converter.targetToColumn(entity.getTarget()));
        statement.bindString(4, converter.typeToColumn(entity.getType()));
        // The converter may return null here, in which case the document column is stored as SQL
        // NULL.
        final String _tmp = converter.jsonElementToString(entity.getDocument());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        statement.bindLong(6, entity.getSaveDate());
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      @Nullable
      public String createQuery() {
        final String _query = "DELETE FROM document_request WHERE config_key = ? AND instance_key = ? AND target = ? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeforeDate = new SharedSQLiteStatement(__db) {
      @Override
      @Nullable
      public String createQuery() {
        // The comparison is strict, so with saveDate 100 a row saved at 99 is deleted and a row
        // saved at exactly 100 is kept.
        final String _query = "DELETE FROM document_request WHERE save_date < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SEDocumentRequest request, final Continuation<? super Unit> $completion
      ) {
    // The true flag runs the callable as a write transaction on Room's executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @Nullable
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertAdapterOfSEDocumentRequest.insert(request);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // When insert throws, setTransactionSuccessful is skipped and ending the transaction
          // here rolls the row back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object find(final String configKey, final String instanceKey, final SEDocumentRequest.Target target,
      final SEDocumentRequest.Type type, final Continuation<? super SEDocumentRequest> $completion) {
    final String _sql = "SELECT * FROM document_request WHERE config_key = ? AND instance_key = ? AND target = ? AND type = ? LIMIT 1";
    // Acquires a pooled query with four argument slots, and the finally block below must release
    // it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, configKey);
    _argIndex = 2;
    _statement.bindString(_argIndex, instanceKey);
    _argIndex = 3;
    _statement.bindString(_argIndex, converter.targetToColumn(target));
    _argIndex = 4;
    _statement.bindString(_argIndex, converter.typeToColumn(type));
    // The signal lets a cancelled coroutine stop the query while it is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SEDocumentRequest>() {
      @Override
      @Nullable
      public SEDocumentRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if a column is missing from the result, instead of reading from a wrong index.
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfInstanceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_key");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_date");
          final SEDocumentRequest _result;
          if (_cursor.moveToFirst()) {
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            final String _tmpInstanceKey;
            _tmpInstanceKey = _cursor.getString(_cursorIndexOfInstanceKey);
            final SEDocumentRequest.Target _tmpTarget;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTarget);
            _tmpTarget = converter.columnToTarget(_tmp);
            final SEDocumentRequest.Type _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = converter.columnToType(_tmp_1);
            final JsonObject _tmpDocument;
            final String _tmp_2;
            // A NULL document column is passed to the converter as null rather than read as text.
            if (_cursor.isNull(_cursorIndexOfDocument)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDocument);
            }
            _tmpDocument = converter.jsonStringToElement(_tmp_2);
            // A row whose document is NULL, or whose text the converter maps to null, makes find
            // throw IllegalStateException instead of returning a request.
            if (_tmpDocument == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.google.gson.JsonObject', but it was NULL.");
            }
            final long _tmpSaveDate;
            _tmpSaveDate = _cursor.getLong(_cursorIndexOfSaveDate);
            _result = new SEDocumentRequest(_tmpConfigKey,_tmpInstanceKey,_tmpTarget,_tmpType,_tmpDocument,_tmpSaveDate);
          } else {
            // No matching row gives null, so callers must handle a missing request.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String configKey, final String instanceKey, final SEDocumentRequest.Target target,
      final SEDocumentRequest.Type type, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @Nullable
      public Unit call() throws Exception {
        // The arguments are bound inside the callable, so the shared statement is held only for
        // the length of this transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, configKey);
        _argIndex = 2;
        _stmt.bindString(_argIndex, instanceKey);
        _argIndex = 3;
        _stmt.bindString(_argIndex, converter.targetToColumn(target));
        _argIndex = 4;
        _stmt.bindString(_argIndex, converter.typeToColumn(type));
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement even when the delete or the
          // commit throws.
          __preparedStmtOfDeleteByKey.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOlderThan(final long saveDate, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @Nullable
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeDate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, saveDate);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBeforeDate.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empty because this DAO builds its converter itself rather than asking the database for one.
   */
  @Nullable
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
