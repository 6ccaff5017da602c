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

import v4.g_2;

public final class ResourceDatabase_Impl extends ResourceDatabase {
  private volatile FilterRoomDao _filterRoomDao;

  private volatile MusicRoomDao _musicRoomDao;

  @Override
  public z4.e_2 createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version. The tables created, validated and hashed
    // below all describe that version.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(z4.d_2 _db) {
        _db.a1("CREATE TABLE IF NOT EXISTS `filter` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `title` TEXT NOT NULL, `nick` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `thumbStoredPath` TEXT, `storedPath` TEXT, PRIMARY KEY(`id`))");
        _db.a1("CREATE TABLE IF NOT EXISTS `music` (`id` TEXT NOT NULL, `gid` TEXT NOT NULL, `version` INTEGER NOT NULL, `title` TEXT NOT NULL, `producer` TEXT NOT NULL, `duration` INTEGER NOT NULL, `url` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `storedPath` TEXT, `storedWaveformPath` TEXT, PRIMARY KEY(`id`))");
        _db.a1("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper at the end of
        // createOpenHelper. Change both whenever the tables change.
        _db.a1("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '610111faa40a49f6a6b311b6916e9870')");
      }

      @Override
      public void dropAllTables(z4.d_2 _db) {
        // Only the two entity tables are dropped; room_master_table stays. Callbacks are notified
        // after the drops.
        _db.a1("DROP TABLE IF EXISTS `filter`");
        _db.a1("DROP TABLE IF EXISTS `music`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onCreate(z4.d_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(z4.d_2 _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(z4.d_2 _db) {
        v4.b_2.b(_db);
      }

      @Override
      public void onPostMigrate(z4.d_2 _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(z4.d_2 _db) {
        // These entries must match the CREATE TABLE statement for filter column by column,
        // including nullability. Any difference makes onValidateSchema return false with the
        // entity class and the expected and found descriptions.
        final HashMap<String, g_2.a_2> _columnsFilter = new HashMap<String, g_2.a_2>(8);
        _columnsFilter.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFilter.put("version", new g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsFilter.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsFilter.put("nick", new g_2.a_2("nick", "TEXT", true, 0, null, 1));
        _columnsFilter.put("url", new g_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsFilter.put("thumbUrl", new g_2.a_2("thumbUrl", "TEXT", true, 0, null, 1));
        _columnsFilter.put("thumbStoredPath", new g_2.a_2("thumbStoredPath", "TEXT", false, 0, null, 1));
        _columnsFilter.put("storedPath", new g_2.a_2("storedPath", "TEXT", false, 0, null, 1));
        final HashSet<g_2.d_2> _foreignKeysFilter = new HashSet<g_2.d_2>(0);
        final HashSet<g_2.f_2> _indicesFilter = new HashSet<g_2.f_2>(0);
        final g_2 _infoFilter = new g_2("filter", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        final g_2 _existingFilter = g_2.a(_db, "filter");
        if (! _infoFilter.equals(_existingFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "filter(com.navercorp.cineditor.data.filter.model.LocalFilterModel).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        // Same rule for music: keep these entries in step with its CREATE TABLE statement in
        // createAllTables.
        final HashMap<String, g_2.a_2> _columnsMusic = new HashMap<String, g_2.a_2>(10);
        _columnsMusic.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMusic.put("gid", new g_2.a_2("gid", "TEXT", true, 0, null, 1));
        _columnsMusic.put("version", new g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsMusic.put("producer", new g_2.a_2("producer", "TEXT", true, 0, null, 1));
        _columnsMusic.put("duration", new g_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsMusic.put("url", new g_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsMusic.put("previewUrl", new g_2.a_2("previewUrl", "TEXT", true, 0, null, 1));
        _columnsMusic.put("storedPath", new g_2.a_2("storedPath", "TEXT", false, 0, null, 1));
        _columnsMusic.put("storedWaveformPath", new g_2.a_2("storedWaveformPath", "TEXT", false, 0, null, 1));
        final HashSet<g_2.d_2> _foreignKeysMusic = new HashSet<g_2.d_2>(0);
        final HashSet<g_2.f_2> _indicesMusic = new HashSet<g_2.f_2>(0);
        final g_2 _infoMusic = new g_2("music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        final g_2 _existingMusic = g_2.a(_db, "music");
        if (! _infoMusic.equals(_existingMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "music(com.navercorp.cineditor.data.music.model.LocalMusicModel).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "610111faa40a49f6a6b311b6916e9870", "65baf99f6ba1c1a57e4ce2a0aca669d8");
    final z4.e_2.b_2 _sqliteBuilder = z4.e_2.b_2.a(configuration.a).d(configuration.b).c(_openDelegate).b();
    final z4.e_2 _helper = configuration.c.a(_sqliteBuilder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only filter and music are observed; no shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "filter","music");
  }

  @Override
  public void clearAllTables() {
    // This blocks, so it refuses the main thread. Both tables are cleared in one transaction, so
    // either both end empty or neither changes.
    super.assertNotMainThread();
    final z4.d_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.a1("DELETE FROM `filter`");
      _db.a1("DELETE FROM `music`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and the VACUUM sit in finally, so they run even when a delete throws and
      // the transaction rolls back.
      super.endTransaction();
      _db.e2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.l2()) {
        _db.a1("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FilterRoomDao.class, FilterRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicRoomDao.class, MusicRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends s4.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends s4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends s4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<s4.b_2> getAutoMigrations(
      @Nullable Map<Class<? extends s4.a_2>, s4.a_2> autoMigrationSpecsMap) {
    // No auto migrations are declared, matching the empty spec set above.
    return Arrays.asList(new s4.b_2[0]);
  }

  @Override
  public FilterRoomDao filterDao() {
    // The field is volatile, so a DAO built under the lock is seen by this unlocked read. The
    // second null check stops two threads from each building one; musicDao follows the same
    // pattern.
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
