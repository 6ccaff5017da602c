/*
 * Defines the SQLite schema of the two tables, filter and music, and connects it to Room.
 * createOpenHelper builds a delegate that creates, drops and validates those tables and passes
 * lifecycle events to registered callbacks. That delegate is handed to the configured open-helper
 * factory. createInvalidationTracker watches the same two tables, so the table lists here and in
 * the CREATE statements must stay in step. DAOs are built lazily, at most once per database
 * instance, and clearAllTables empties both tables together.
 */
package com.navercorp.cineditor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.navercorp.cineditor.data.filter.datasource.FilterRoomDao;
import com.navercorp.cineditor.data.filter.datasource.FilterRoomDao_Impl;
import com.navercorp.cineditor.data.music.datasource.MusicRoomDao;
import com.navercorp.cineditor.data.music.datasource.MusicRoomDao_Impl;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ResourceDatabase_Impl extends ResourceDatabase {
  /**
   * Created on first call to filterDao; volatile so the unlocked null check there sees an instance
   * fully published by another thread.
   */
  private volatile FilterRoomDao _filterRoomDao;

  private volatile MusicRoomDao _musicRoomDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version Room compares against the file's stored
    // version to decide whether migration runs.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only thumbStoredPath and storedPath may be NULL; each NOT NULL here must match a true
        // notNull flag in onValidateSchema or validation fails on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `title` TEXT NOT NULL, `nick` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `thumbStoredPath` TEXT, `storedPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `music` (`id` TEXT NOT NULL, `gid` TEXT NOT NULL, `version` INTEGER NOT NULL, `title` TEXT NOT NULL, `producer` TEXT NOT NULL, `duration` INTEGER NOT NULL, `url` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `storedPath` TEXT, `storedWaveformPath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below, so a schema change
        // must update both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '610111faa40a49f6a6b311b6916e9870')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables, then tells every callback a destructive migration
        // happened; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `filter`");
        _db.execSQL("DROP TABLE IF EXISTS `music`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so migrations see the database without FTS sync
        // triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds;
      // the first mismatch returns a failure carrying Expected and Found text, and only two
      // matches return success.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(8);
        // The fourth argument is the primary-key position: 1 for id, 0 for every other column,
        // matching PRIMARY KEY(`id`).
        _columnsFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFilter.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsFilter.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFilter.put("nick", new TableInfo.Column("nick", "TEXT", true, 0, null, 1));
        _columnsFilter.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsFilter.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", true, 0, null, 1));
        _columnsFilter.put("thumbStoredPath", new TableInfo.Column("thumbStoredPath", "TEXT", false, 0, null, 1));
        _columnsFilter.put("storedPath", new TableInfo.Column("storedPath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilter = new TableInfo("filter", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        final TableInfo _existingFilter = TableInfo.read(_db, "filter");
        // filter is checked first; if it differs, music is never examined.
        if (! _infoFilter.equals(_existingFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "filter(com.navercorp.cineditor.data.filter.model.LocalFilterModel).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        // Ten entries, one per music column; a column added to the CREATE statement without an
        // entry here fails validation.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(10);
        _columnsMusic.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMusic.put("gid", new TableInfo.Column("gid", "TEXT", true, 0, null, 1));
        _columnsMusic.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMusic.put("producer", new TableInfo.Column("producer", "TEXT", true, 0, null, 1));
        _columnsMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsMusic.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1));
        _columnsMusic.put("storedPath", new TableInfo.Column("storedPath", "TEXT", false, 0, null, 1));
        _columnsMusic.put("storedWaveformPath", new TableInfo.Column("storedWaveformPath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusic = new TableInfo("music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        final TableInfo _existingMusic = TableInfo.read(_db, "music");
        if (! _infoMusic.equals(_existingMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "music(com.navercorp.cineditor.data.music.model.LocalMusicModel).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "610111faa40a49f6a6b311b6916e9870", "65baf99f6ba1c1a57e4ce2a0aca669d8");
    // The helper gets the configured file name and the delegate as its callback, so every create,
    // open and upgrade passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openDelegate).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and only the two real tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "filter","music");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `filter`");
      _db.execSQL("DELETE FROM `music`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is followed by VACUUM to shrink the
      // file; VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
      // an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the converter classes it needs; FilterRoomDao_Impl reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FilterRoomDao.class, FilterRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicRoomDao.class, MusicRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @Nullable Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations; any upgrade from an older version must come from migrations supplied
    // elsewhere or from destructive recreation.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public FilterRoomDao filterDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_filterRoomDao != null) {
      return _filterRoomDao;
    } else {
      synchronized(this) {
        if(_filterRoomDao == null) {
          _filterRoomDao = new FilterRoomDao_Impl(this);
        }
        return _filterRoomDao;
      }
    }
  }

  @Override
  public MusicRoomDao musicDao() {
    // Same lazy, once-only creation as filterDao, for the music table.
    if (_musicRoomDao != null) {
      return _musicRoomDao;
    } else {
      synchronized(this) {
        if(_musicRoomDao == null) {
          _musicRoomDao = new MusicRoomDao_Impl(this);
        }
        return _musicRoomDao;
      }
    }
  }
}
