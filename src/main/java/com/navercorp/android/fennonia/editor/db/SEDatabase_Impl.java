/*
 * Room database for two tables, auto_save_document and document_request, at schema version 4.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema; the create statements and the validation column lists must describe the same tables, or
 * opening an existing file fails validation. DAO implementations are created on first request and
 * cached in volatile fields, and the invalidation tracker observes the same two tables so that
 * observers learn of writes to them. The migration list takes files from version 1 up to version 4
 * one step at a time.
 */
package com.navercorp.android.fennonia.editor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.navercorp.android.fennonia.editor.autosave.AutoSaveDocumentDao;
import com.navercorp.android.fennonia.editor.autosave.AutoSaveDocumentDaoImpl;
import com.navercorp.android.smarteditor.editor.db.DocumentRequestDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class SEDatabase_Impl extends SEDatabase {
  /**
   * Null until autoSaveDao() first runs; volatile so the unlocked read in that method sees an
   * instance fully published by another thread.
   */
  public volatile AutoSaveDocumentDao _autoSaveDao;

  /**
   * Cached the same way as _autoSaveDao, filled on the first documentRequestDao() call.
   */
  public volatile DocumentRequestDao _documentRequestDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 4 is the schema version this delegate describes; a database file at a lower version goes
    // through the migrations before onOpen.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column order, types and nullability here must match onValidateSchema below, or
        // validation rejects the table this method just created.
        db.execSQL("CREATE TABLE IF NOT EXISTS `auto_save_document` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `document` TEXT NOT NULL, `focus_position` INTEGER NOT NULL, `selection_info` TEXT, `meta_data` TEXT, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `document_request` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `target` TEXT NOT NULL, `type` TEXT NOT NULL, `document` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`, `target`, `type`))");
        // Room's bookkeeping table: the row with id 42 stores the identity hash, and later opens
        // compare it with the first hash passed to RoomOpenHelper, throwing on mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72854e6f33db739600a24a31001f2cdc')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration: only the two entity tables are dropped, then each
        // registered callback is told of the wipe; a null callback list skips notification.
        db.execSQL("DROP TABLE IF EXISTS `auto_save_document`");
        db.execSQL("DROP TABLE IF EXISTS `document_request`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection and starts change tracking before user callbacks receive the
        // database.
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
        // Drops Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, SQL type, not-null flag and primary-key position, with 0 for
        // non-key columns, so config_key then instance_key form the composite key.
        final HashMap<String, TableInfo.Column> _columnsAutoSaveDocument = new HashMap<String, TableInfo.Column>(7);
        _columnsAutoSaveDocument.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 1, null, 1));
        _columnsAutoSaveDocument.put("instance_key", new TableInfo.Column("instance_key", "TEXT", true, 2, null, 1));
        _columnsAutoSaveDocument.put("document", new TableInfo.Column("document", "TEXT", true, 0, null, 1));
        _columnsAutoSaveDocument.put("focus_position", new TableInfo.Column("focus_position", "INTEGER", true, 0, null, 1));
        // selection_info and meta_data are the only nullable columns, matching the two TEXT
        // columns without NOT NULL in createAllTables.
        _columnsAutoSaveDocument.put("selection_info", new TableInfo.Column("selection_info", "TEXT", false, 0, null, 1));
        _columnsAutoSaveDocument.put("meta_data", new TableInfo.Column("meta_data", "TEXT", false, 0, null, 1));
        _columnsAutoSaveDocument.put("save_date", new TableInfo.Column("save_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAutoSaveDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAutoSaveDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAutoSaveDocument = new TableInfo("auto_save_document", _columnsAutoSaveDocument, _foreignKeysAutoSaveDocument, _indicesAutoSaveDocument);
        // TableInfo.read inspects the real table; any difference in columns, keys or indices
        // returns a failed result whose message shows expected and found, which Room reports as an
        // error.
        final TableInfo _existingAutoSaveDocument = TableInfo.read(db, "auto_save_document");
        if (!_infoAutoSaveDocument.equals(_existingAutoSaveDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "auto_save_document(com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument).\n"
                  + " Expected:\n" + _infoAutoSaveDocument + "\n"
                  + " Found:\n" + _existingAutoSaveDocument);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentRequest = new HashMap<String, TableInfo.Column>(6);
        _columnsDocumentRequest.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 1, null, 1));
        _columnsDocumentRequest.put("instance_key", new TableInfo.Column("instance_key", "TEXT", true, 2, null, 1));
        // target and type extend the key to four columns, so one config_key and instance_key pair
        // can hold a separate request for each target and type.
        _columnsDocumentRequest.put("target", new TableInfo.Column("target", "TEXT", true, 3, null, 1));
        _columnsDocumentRequest.put("type", new TableInfo.Column("type", "TEXT", true, 4, null, 1));
        _columnsDocumentRequest.put("document", new TableInfo.Column("document", "TEXT", true, 0, null, 1));
        _columnsDocumentRequest.put("save_date", new TableInfo.Column("save_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentRequest = new TableInfo("document_request", _columnsDocumentRequest, _foreignKeysDocumentRequest, _indicesDocumentRequest);
        final TableInfo _existingDocumentRequest = TableInfo.read(db, "document_request");
        if (!_infoDocumentRequest.equals(_existingDocumentRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "document_request(com.navercorp.android.fennonia.editor.db.SEDocumentRequest).\n"
                  + " Expected:\n" + _infoDocumentRequest + "\n"
                  + " Found:\n" + _existingDocumentRequest);
        }
        // Reached only when both tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72854e6f33db739600a24a31001f2cdc", "6d37ba308cad553b0db999b1ecfd0eba");
    // The helper uses the configured file name and the callback above; the factory from the
    // configuration supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed; with no full-text-search shadow tables or views, both
    // maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auto_save_document","document_request");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `auto_save_document`");
      _db.execSQL("DELETE FROM `document_request`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally, so failed deletes roll back. The checkpoint, and VACUUM when
      // inTransaction() is false, still run afterwards.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main database file before the space
      // is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Each version step appears once: 1 to 2 creates document_request, 2 to 3 creates
    // se_video_meta and 3 to 4 drops it, bringing a version 1 file to the version 4 schema.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new SEDatabaseMigration1To2());
    _autoMigrations.add(new SEDatabaseMigration2To3());
    _autoMigrations.add(new SEDatabaseMigration3To4());
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the builder need not supply any AutoMigrationSpec class.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, which Room checks
    // against the converters registered on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AutoSaveDocumentDao.class, AutoSaveDocumentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocumentRequestDao.class, DocumentRequestDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AutoSaveDocumentDao autoSaveDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second null check
    // under the lock stops two threads from each building an implementation.
    if (_autoSaveDao != null) {
      return _autoSaveDao;
    } else {
      synchronized(this) {
        if(_autoSaveDao == null) {
          _autoSaveDao = new AutoSaveDocumentDaoImpl(this);
        }
        return _autoSaveDao;
      }
    }
  }

  @Override
  public DocumentRequestDao documentRequestDao() {
    // Same double-checked pattern as autoSaveDao(), guarded by the same lock on this database.
    if (_documentRequestDao != null) {
      return _documentRequestDao;
    } else {
      synchronized(this) {
        if(_documentRequestDao == null) {
          _documentRequestDao = new DocumentRequestDaoImpl(this);
        }
        return _documentRequestDao;
      }
    }
  }
}
