/*
 * Implements the auto-save DAO on a Room database: each call builds or reuses a SQL statement and
 * runs it through CoroutinesRoom.execute, returning Room's result object for the continuation.
 * Writes go through the insertion adapter, the deletion adapter or a shared delete statement, each
 * inside its own transaction. Reads bind both keys to a pooled query and map the single matching
 * row. The converters field turns the JSON and selection columns into strings on writes and back
 * on reads.
 */
package com.navercorp.android.fennonia.editor.autosave;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.google.gson.JsonObject;
import com.navercorp.android.fennonia.editor.db.DatabaseConverters;
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AutoSaveDocumentDaoImpl implements AutoSaveDocumentDao {
    public final RoomDatabase database;
    /**
     * Writes whole entities with INSERT OR REPLACE, so an insert that clashes on a unique key
     * replaces the stored row.
     */
    public final EntityInsertionAdapter<SEAutoSaveDocument> insertionAdapter;
    /**
     * Deletes by the config_key and instance_key pair only; no other field of the passed entity is
     * bound.
     */
    public final EntityDeletionOrUpdateAdapter<SEAutoSaveDocument> deletionAdapter;
    /**
     * Compiled once and shared; each use must pair acquire with release, as deleteOlderThan does.
     */
    public final SharedSQLiteStatement deleteOlderThanStatement;
    /**
     * Used both by the insert binder and by the row mapping in findDocument, so a change to its
     * string format affects writes and reads alike.
     */
    public final DatabaseConverters converters = new DatabaseConverters();

    public AutoSaveDocumentDaoImpl(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SEAutoSaveDocument>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "INSERT OR REPLACE INTO `auto_save_document` (`config_key`,`instance_key`,`document`,`focus_position`,`selection_info`,`meta_data`,`save_date`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SEAutoSaveDocument value) {
                // Positions 1 to 7 follow the column list in createQuery; adding or reordering a
                // column means changing both.
                statement.bindString(1, value.getConfigKey());
                statement.bindString(2, value.getInstanceKey());
                // A document, selection or meta data that converts to null is stored as SQL NULL
                // rather than as a string.
                final String _tmp = converters.jsonElementToString(value.getDocument());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }

                statement.bindLong(4, value.getFocusPosition());

                final String _tmp_1 = converters.typeToJson(value.getSelectionInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }

                final String _tmp_2 = converters.jsonElementToString(value.getMetaData());
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_2);
                }

                statement.bindLong(7, value.getSaveDate());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SEAutoSaveDocument>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `auto_save_document` WHERE `config_key` = ? AND `instance_key` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SEAutoSaveDocument value) {
                statement.bindString(1, value.getConfigKey());
                statement.bindString(2, value.getInstanceKey());
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM auto_save_document WHERE save_date < ?";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list: this DAO needs no type converter supplied from outside, since it
        // creates its own converters instance.
        return Collections.emptyList();
    }

    @Override
    public Object findDocument(final String configKey, final String instanceKey,
                               final Continuation<? super SEAutoSaveDocument> $completion) {
        final String _sql = "SELECT * FROM auto_save_document WHERE config_key = ? AND instance_key = ? LIMIT 1";
        // Takes a pooled query sized for two bind arguments; it is released in the callable's
        // finally after the cursor closes, so it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, configKey);
        _argIndex = 2;
        _statement.bindString(_argIndex, instanceKey);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs as a read outside a transaction; the cancellation signal lets a cancelled coroutine
        // stop the query.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<SEAutoSaveDocument>() {
            @Override
            @Nullable
            public SEAutoSaveDocument call() throws Exception {
                final Cursor _cursor = DBUtil.query(AutoSaveDocumentDaoImpl.this.database, _statement, false, null);

                try {
                    // Columns are found by name, so the order of SELECT * does not matter; a
                    // missing column throws.
                    final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
                    final int _cursorIndexOfInstanceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_key");
                    final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
                    final int _cursorIndexOfFocusPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "focus_position");
                    final int _cursorIndexOfSelectionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "selection_info");
                    final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data");
                    final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_date");
                    final SEAutoSaveDocument _result;
                    // No matching row yields null; at most one row is read because of LIMIT 1.
                    if (_cursor.moveToFirst()) {
                        final String _tmpConfigKey;
                        _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
                        final String _tmpInstanceKey;
                        _tmpInstanceKey = _cursor.getString(_cursorIndexOfInstanceKey);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDocument);
                        }
                        final JsonObject _tmpDocument;
                        _tmpDocument = converters.jsonStringToElement(_tmp);
                        // The document column is required: a NULL value, or text the converter
                        // turns into null, throws instead of building an entity.
                        if (_tmpDocument == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.google.gson.JsonObject', but it was NULL.");
                        } else {
                            final int _tmpFocusPosition;
                            _tmpFocusPosition = _cursor.getInt(_cursorIndexOfFocusPosition);
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSelectionInfo)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfSelectionInfo);
                            }
                            final SelectionSaveHandler.SelectionState _tmpSelectionInfo;
                            // Selection info and meta data may be null and go into
                            // SEAutoSaveDocument as-is.
                            _tmpSelectionInfo = converters.jsonStringToType(_tmp_1);
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfMetaData)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfMetaData);
                            }
                            final JsonObject _tmpMetaData;
                            _tmpMetaData = converters.jsonStringToElement(_tmp_2);
                            final long _tmpSaveDate;
                            _tmpSaveDate = _cursor.getLong(_cursorIndexOfSaveDate);
                            _result = new SEAutoSaveDocument(_tmpConfigKey, _tmpInstanceKey, _tmpDocument, _tmpFocusPosition, _tmpSelectionInfo, _tmpMetaData, _tmpSaveDate);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query happen on every path,
                    // including the throw above.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);

    }

    @Override
    public Object insertAll(final SEAutoSaveDocument[] entities,
                            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // One transaction covers the whole array, so if any insert throws, none of them is
                // kept; an empty array writes nothing.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entities);
                    // Marked successful only after every insert; endTransaction then commits,
                    // while an exception skips this line and endTransaction rolls back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteOlderThan(final long before, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The shared statement is taken and bound before the transaction opens; the outer
                // finally returns it whatever happens next.
                final SupportSQLiteStatement _stmt = deleteOlderThanStatement.acquire();
                int _argIndex = 1;
                // The comparison is strict: with before 1000, a row saved at 999 is deleted and
                // one saved at 1000 stays.
                _stmt.bindLong(_argIndex, before);
                try {
                    database.beginTransaction();
                    try {
                        // The count of deleted rows is not returned; deleting zero rows still
                        // completes with Unit.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Released in the outer finally so the shared statement is returned even when
                    // the update or the transaction throws.
                    deleteOlderThanStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final SEAutoSaveDocument autoSaveDocument,
                         final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Binds only the entity's two keys; if no row matches, nothing is deleted and
                    // no error is raised.
                    deletionAdapter.handle(autoSaveDocument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object exists(final String configKey, final String instanceKey,
                         final Continuation<? super Boolean> $completion) {
        // COUNT(1) always returns exactly one row, so LIMIT 1 does not cap the count; the result
        // is true when that count is non-zero.
        final String _sql = "SELECT COUNT(1) FROM auto_save_document WHERE config_key = ? AND instance_key = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, configKey);
        _argIndex = 2;
        _statement.bindString(_argIndex, instanceKey);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs as a read outside a transaction, with a cancellation signal like findDocument.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            @NonNull
            public Boolean call() throws Exception {
                // Starts false so a cursor with no row still answers false.
                Boolean _result = false;
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        // For example, one matching row gives a count of 1 and returns true, while
                        // no match gives 0 and returns false.
                        _result = ((_cursor.getInt(0)) != 0);
                    }
                    return _result;
                } finally {
                    // Closes the cursor and releases the pooled query on every path, as
                    // findDocument does.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);

    }
}
