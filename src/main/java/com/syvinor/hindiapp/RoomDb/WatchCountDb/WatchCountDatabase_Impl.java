package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import q0.f_2;

public final class WatchCountDatabase_Impl extends WatchCountDatabase {
  private volatile WatchCountDao _daoWatchCount;

  @Override
  protected r0.c_2 createOpenHelper(DatabaseConfiguration config) {
    // Schema version 2 here must match the @Database version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(r0.b_2 db) {
        // The columns, types, NOT NULL flags and primary key here must match the expected table
        // built in onValidateSchema.
        db.e("CREATE TABLE IF NOT EXISTS `WatchCountObject` (`videoId` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `songWatchedDuration` INTEGER NOT NULL, `optimizedVideoWatchCount` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        db.e("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must equal the first hash passed to RoomOpenHelper below, which Room
        // compares when opening.
        db.e("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '964804ac77401c517018285c065e01d4')");
      }

      @Override
      public void dropAllTables(r0.b_2 db) {
        db.e("DROP TABLE IF EXISTS `WatchCountObject`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      protected void onCreate(r0.b_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(r0.b_2 db) {
        // mDatabase is set before the invalidation tracker and callbacks run, so they see the open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(r0.b_2 db) {
        q0.c_2.a(db);
      }

      @Override
      public void onPostMigrate(r0.b_2 db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(r0.b_2 db) {
        // The expected schema: all four columns are NOT NULL, and only videoId is in the primary
        // key (position 1).
        final HashMap<String, f_2.a_2> _columnsWatchCountObject = new HashMap<String, f_2.a_2>(4);
        _columnsWatchCountObject.put("videoId", new f_2.a_2("videoId", "TEXT", true, 1, null, 1));
        _columnsWatchCountObject.put("viewCount", new f_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsWatchCountObject.put("songWatchedDuration", new f_2.a_2("songWatchedDuration", "INTEGER", true, 0, null, 1));
        _columnsWatchCountObject.put("optimizedVideoWatchCount", new f_2.a_2("optimizedVideoWatchCount", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysWatchCountObject = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesWatchCountObject = new HashSet<f_2.d_2>(0);
        final f_2 _infoWatchCountObject = new f_2("WatchCountObject", _columnsWatchCountObject, _foreignKeysWatchCountObject, _indicesWatchCountObject);
        final f_2 _existingWatchCountObject = f_2.a(db, "WatchCountObject");
        // Any difference from the table on disk fails validation, and the message lists both the
        // expected and the found schema.
        if (! _infoWatchCountObject.equals(_existingWatchCountObject)) {
          return new RoomOpenHelper.ValidationResult(false, "WatchCountObject(com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject).\n"
                  + " Expected:\n" + _infoWatchCountObject + "\n"
                  + " Found:\n" + _existingWatchCountObject);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "964804ac77401c517018285c065e01d4", "82497d3e6eafee6ebcd584e437989688");
    final r0.c_2.b_2 _sqliteConfig = r0.c_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    return config.a.a(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only WatchCountObject is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WatchCountObject");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final r0.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.e("DELETE FROM `WatchCountObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite refuses VACUUM
      // inside one. VACUUM is skipped when _db.n() is true.
      _db.t("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.n()) {
        _db.e("VACUUM");
      }
    }
  }

  @Override
  public WatchCountDao daoWatchCount() {
    // Double-checked lazy creation; the volatile field lets other threads see the finished DAO.
    if (_daoWatchCount != null) {
      return _daoWatchCount;
    } else {
      synchronized(this) {
        if(_daoWatchCount == null) {
          _daoWatchCount = new WatchCountDaoImpl(this);
        }
        return _daoWatchCount;
      }
    }
  }
}
