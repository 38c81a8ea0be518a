/*
 * Supplies the Room plumbing behind WatchCountDatabase: an open helper that creates, migrates and
 * validates the WatchCountObject table at schema version 2, an invalidation tracker on that table,
 * a table wipe and the lazily created DAO. RoomOpenHelper calls the delegate's hooks as the file
 * is created, opened or upgraded. The delegate forwards create, open and destructive-migration
 * events to any registered callbacks.
 */
package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.TableInfo;

public final class WatchCountDatabase_Impl extends WatchCountDatabase {
  /**
   * volatile so that a DAO built by one thread inside the lock below is seen fully built by
   * threads that read it without the lock.
   */
  private volatile WatchCountDao _daoWatchCount;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version; a file at a lower version goes through the registered migrations
    // before onValidateSchema checks the result.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Fresh installs get the version-2 table directly, optimizedVideoWatchCount included, so
        // MIGRATION_1_2 does not run for them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchCountObject` (`videoId` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `songWatchedDuration` INTEGER NOT NULL, `optimizedVideoWatchCount` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in Room's master table; it equals the first hash passed
        // to RoomOpenHelper below, and Room compares the two when opening an existing file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '964804ac77401c517018285c065e01d4')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Runs only when Room rebuilds the file instead of migrating it; every stored count is
        // lost and each callback's onDestructiveMigration is told.
        db.execSQL("DROP TABLE IF EXISTS `WatchCountObject`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Expected shape of the table: each Column gives the name, type, NOT NULL flag and
        // primary-key position (1 for videoId, 0 for the rest), with no default value.
        final HashMap<String, TableInfo.Column> _columnsWatchCountObject = new HashMap<String, TableInfo.Column>(4);
        _columnsWatchCountObject.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1, null, 1));
        _columnsWatchCountObject.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsWatchCountObject.put("songWatchedDuration", new TableInfo.Column("songWatchedDuration", "INTEGER", true, 0, null, 1));
        _columnsWatchCountObject.put("optimizedVideoWatchCount", new TableInfo.Column("optimizedVideoWatchCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchCountObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchCountObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchCountObject = new TableInfo("WatchCountObject", _columnsWatchCountObject, _foreignKeysWatchCountObject, _indicesWatchCountObject);
        final TableInfo _existingWatchCountObject = TableInfo.read(db, "WatchCountObject");
        // Any difference, such as optimizedVideoWatchCount missing after a migration, makes Room
        // refuse to open the database with this Expected/Found message.
        if (! _infoWatchCountObject.equals(_existingWatchCountObject)) {
          return new RoomOpenHelper.ValidationResult(false, "WatchCountObject(com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject).\n"
                  + " Expected:\n" + _infoWatchCountObject + "\n"
                  + " Found:\n" + _existingWatchCountObject);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "964804ac77401c517018285c065e01d4", "82497d3e6eafee6ebcd584e437989688");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, writes to WatchCountObject alone trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WatchCountObject");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting every row and compacting the file are disk work.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `WatchCountObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite refuses VACUUM
      // inside one. VACUUM is skipped when _db.inTransaction() is true.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WatchCountDao daoWatchCount() {
    // Double-checked locking: the unlocked read serves the usual case, and the second check inside
    // the lock keeps two threads from each building a DAO.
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
