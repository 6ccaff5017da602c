package com.navercorp.android.fennonia.editor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.navercorp.android.fennonia.editor.autosave.AutoSaveDocumentDao;
import com.navercorp.android.fennonia.editor.autosave.AutoSaveDocumentDaoImpl;

import g.N_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v4.g_2;

/**
 * Room implementation for schema version 4, with tables auto_save_document and document_request.
 */
public final class SEDatabase_Impl extends SEDatabase {
  public volatile AutoSaveDocumentDao _autoSaveDao;

  public volatile DocumentRequestDao _documentRequestDao;

  @Override
  @N_2
  public z4.e_2 createOpenHelper(@N_2 final DatabaseConfiguration config) {
    // Version 4 here must equal the last migration target, and the identity hash passed below must
    // equal the one written into room_master_table. A mismatch makes Room reject or rebuild the
    // existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@N_2 final z4.d_2 db) {
        db.a1("CREATE TABLE IF NOT EXISTS `auto_save_document` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `document` TEXT NOT NULL, `focus_position` INTEGER NOT NULL, `selection_info` TEXT, `meta_data` TEXT, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`))");
        db.a1("CREATE TABLE IF NOT EXISTS `document_request` (`config_key` TEXT NOT NULL, `instance_key` TEXT NOT NULL, `target` TEXT NOT NULL, `type` TEXT NOT NULL, `document` TEXT NOT NULL, `save_date` INTEGER NOT NULL, PRIMARY KEY(`config_key`, `instance_key`, `target`, `type`))");
        db.a1("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash, which is compared with the expected hash on every
        // open.
        db.a1("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72854e6f33db739600a24a31001f2cdc')");
      }

      @Override
      public void dropAllTables(@N_2 final z4.d_2 db) {
        db.a1("DROP TABLE IF EXISTS `auto_save_document`");
        db.a1("DROP TABLE IF EXISTS `document_request`");
        // Callbacks are notified only after both tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void onCreate(@N_2 final z4.d_2 db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void onOpen(@N_2 final z4.d_2 db) {
        // mDatabase is set before the invalidation tracker and callbacks run, so they all see the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@N_2 final z4.d_2 db) {
        v4.b_2.b(db);
      }

      @Override
      public void onPostMigrate(@N_2 final z4.d_2 db) {
      }

      @Override
      @N_2
      public RoomOpenHelper.ValidationResult onValidateSchema(@N_2 final z4.d_2 db) {
        // Capacity 7 matches the column count. A primary-key position of 1 or 2 gives the key
        // order, and 0 means the column is not in the key. selection_info and meta_data are the
        // only nullable columns, matching the missing NOT NULL in the CREATE statement.
        final HashMap<String, g_2.a_2> _columnsAutoSaveDocument = new HashMap<String, g_2.a_2>(7);
        _columnsAutoSaveDocument.put("config_key", new g_2.a_2("config_key", "TEXT", true, 1, null, 1));
        _columnsAutoSaveDocument.put("instance_key", new g_2.a_2("instance_key", "TEXT", true, 2, null, 1));
        _columnsAutoSaveDocument.put("document", new g_2.a_2("document", "TEXT", true, 0, null, 1));
        _columnsAutoSaveDocument.put("focus_position", new g_2.a_2("focus_position", "INTEGER", true, 0, null, 1));
        _columnsAutoSaveDocument.put("selection_info", new g_2.a_2("selection_info", "TEXT", false, 0, null, 1));
        _columnsAutoSaveDocument.put("meta_data", new g_2.a_2("meta_data", "TEXT", false, 0, null, 1));
        _columnsAutoSaveDocument.put("save_date", new g_2.a_2("save_date", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.d_2> _foreignKeysAutoSaveDocument = new HashSet<g_2.d_2>(0);
        final HashSet<g_2.f_2> _indicesAutoSaveDocument = new HashSet<g_2.f_2>(0);
        final g_2 _infoAutoSaveDocument = new g_2("auto_save_document", _columnsAutoSaveDocument, _foreignKeysAutoSaveDocument, _indicesAutoSaveDocument);
        final g_2 _existingAutoSaveDocument = g_2.a(db, "auto_save_document");
        // Any difference in columns, types, nullability, key order, foreign keys or indices fails
        // validation. The failure text includes both the expected and the found description.
        if (!_infoAutoSaveDocument.equals(_existingAutoSaveDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "auto_save_document(com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument).\n"
                  + " Expected:\n" + _infoAutoSaveDocument + "\n"
                  + " Found:\n" + _existingAutoSaveDocument);
        }
        // The key spans four columns in this order: config_key, instance_key, target, type. This
        // matches the PRIMARY KEY clause of the CREATE statement.
        final HashMap<String, g_2.a_2> _columnsDocumentRequest = new HashMap<String, g_2.a_2>(6);
        _columnsDocumentRequest.put("config_key", new g_2.a_2("config_key", "TEXT", true, 1, null, 1));
        _columnsDocumentRequest.put("instance_key", new g_2.a_2("instance_key", "TEXT", true, 2, null, 1));
        _columnsDocumentRequest.put("target", new g_2.a_2("target", "TEXT", true, 3, null, 1));
        _columnsDocumentRequest.put("type", new g_2.a_2("type", "TEXT", true, 4, null, 1));
        _columnsDocumentRequest.put("document", new g_2.a_2("document", "TEXT", true, 0, null, 1));
        _columnsDocumentRequest.put("save_date", new g_2.a_2("save_date", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.d_2> _foreignKeysDocumentRequest = new HashSet<g_2.d_2>(0);
        final HashSet<g_2.f_2> _indicesDocumentRequest = new HashSet<g_2.f_2>(0);
        final g_2 _infoDocumentRequest = new g_2("document_request", _columnsDocumentRequest, _foreignKeysDocumentRequest, _indicesDocumentRequest);
        final g_2 _existingDocumentRequest = g_2.a(db, "document_request");
        if (!_infoDocumentRequest.equals(_existingDocumentRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "document_request(com.navercorp.android.fennonia.editor.db.SEDocumentRequest).\n"
                  + " Expected:\n" + _infoDocumentRequest + "\n"
                  + " Found:\n" + _existingDocumentRequest);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72854e6f33db739600a24a31001f2cdc", "6d37ba308cad553b0db999b1ecfd0eba");
    final z4.e_2.b_2 _sqliteConfig = z4.e_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final z4.e_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @N_2
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. se_video_meta is absent because the 3→4 migration drops
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auto_save_document","document_request");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any rows are touched.
    super.assertNotMainThread();
    final z4.d_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.a1("DELETE FROM `auto_save_document`");
      _db.a1("DELETE FROM `document_request`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally, so failed deletes roll back. The checkpoint, and VACUUM when
      // l2() is false, still run afterwards.
      super.endTransaction();
      // A FULL checkpoint moves the WAL contents into the main file before VACUUM. The returned
      // cursor is closed at once, since only the side effect matters.
      _db.e2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.l2()) {
        _db.a1("VACUUM");
      }
    }
  }

  @Override
  @N_2
  public List<s4.b_2> getAutoMigrations(
      @N_2 final Map<Class<? extends s4.a_2>, s4.a_2> autoMigrationSpecs) {
    // Listed in ascending order, so a version-1 database is upgraded through 1→2, 2→3 and 3→4 in
    // turn.
    final List<s4.b_2> _autoMigrations = new ArrayList<s4.b_2>();
    _autoMigrations.add(new SEDatabaseMigration1To2());
    _autoMigrations.add(new SEDatabaseMigration2To3());
    _autoMigrations.add(new SEDatabaseMigration3To4());
    return _autoMigrations;
  }

  @Override
  @N_2
  public Set<Class<? extends s4.a_2>> getRequiredAutoMigrationSpecs() {
    // Empty because SEDatabaseMigration3To4 builds its own spec instead of needing one supplied
    // from outside.
    final Set<Class<? extends s4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends s4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @N_2
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AutoSaveDocumentDao.class, AutoSaveDocumentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocumentRequestDao.class, DocumentRequestDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AutoSaveDocumentDao autoSaveDao() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO, and
    // at most one instance is created per database.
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
