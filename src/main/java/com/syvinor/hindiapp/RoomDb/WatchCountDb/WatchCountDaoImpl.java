/*
 * Implements the WatchCountDao queries against a RoomDatabase, turning WatchCountObject fields
 * into bound statement arguments and cursor rows back into objects. Each write method runs in its
 * own transaction through one of two adapters built once in the constructor: an insertion adapter
 * that replaces rows by key, and an update adapter keyed on videoId. Reads acquire a pooled query
 * and map each column by name. They close the cursor and release the query in a finally block,
 * even when mapping throws.
 */
package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WatchCountDaoImpl implements WatchCountDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert methods; its SQL replaces any existing row with the same videoId, so
   * inserting "a" with viewCount 5 over a stored viewCount 3 leaves one row with 5 and every other
   * column overwritten too.
   */
  private final EntityInsertionAdapter<WatchCountObject> __insertionAdapterOfWatchCountObject;

  private final EntityDeletionOrUpdateAdapter<WatchCountObject> __updateAdapterOfWatchCountObject;

  public WatchCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchCountObject = new EntityInsertionAdapter<WatchCountObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WatchCountObject` (`videoId`,`viewCount`,`songWatchedDuration`,`optimizedVideoWatchCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchCountObject entity) {
        // Argument positions follow the column list in the SQL: 1 videoId, 2 viewCount, 3
        // songWatchedDuration, 4 optimizedVideoWatchCount.
        if (entity.getVideoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVideoId());
        }
        statement.bindLong(2, entity.getViewCount());
        statement.bindLong(3, entity.getSongWatchedDuration());
        statement.bindLong(4, entity.getOptimizedVideoWatchCount());
      }
    };
    this.__updateAdapterOfWatchCountObject = new EntityDeletionOrUpdateAdapter<WatchCountObject>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is the WHERE key, so videoId is bound twice; a videoId with no row
        // in the table changes nothing and inserts nothing.
        return "UPDATE OR ABORT `WatchCountObject` SET `videoId` = ?,`viewCount` = ?,`songWatchedDuration` = ?,`optimizedVideoWatchCount` = ? WHERE `videoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WatchCountObject entity) {
        if (entity.getVideoId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVideoId());
        }
        statement.bindLong(2, entity.getViewCount());
        statement.bindLong(3, entity.getSongWatchedDuration());
        statement.bindLong(4, entity.getOptimizedVideoWatchCount());
        if (entity.getVideoId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getVideoId());
        }
      }
    };
  }

  @Override
  public void insertMultipleVideos(List<WatchCountObject> mWatchCountObjectList) {
    // Fails fast when called from inside a suspending transaction, before the transaction below is
    // begun.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: setTransactionSuccessful is reached only if every insert
    // succeeds, and endTransaction in finally then commits, or rolls back the whole list if any
    // row throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchCountObject.insert(mWatchCountObjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOnlySingleVideo(WatchCountObject singleWatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchCountObject.insert(singleWatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWatchCount(WatchCountObject singleWatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE; an object whose videoId has no row matches nothing and
      // the transaction still commits.
      __updateAdapterOfWatchCountObject.handle(singleWatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WatchCountObject> fetchAllVideos() {
    final String _sql = "SELECT * FROM WatchCountObject Order By viewCount desc";
    // The second argument is the number of bind arguments, none here; the statement comes from a
    // shared pool and goes back through release below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so a table lacking any of these four columns throws before a
      // row is read.
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfSongWatchedDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "songWatchedDuration");
      final int _cursorIndexOfOptimizedVideoWatchCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedVideoWatchCount");
      // Rows arrive ordered by viewCount descending and the list keeps that order; an empty table
      // gives an empty list, not null.
      final List<WatchCountObject> _result = new ArrayList<WatchCountObject>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchCountObject _item;
        _item = new WatchCountObject();
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        final long _tmpSongWatchedDuration;
        _tmpSongWatchedDuration = _cursor.getLong(_cursorIndexOfSongWatchedDuration);
        _item.setSongWatchedDuration(_tmpSongWatchedDuration);
        final int _tmpOptimizedVideoWatchCount;
        _tmpOptimizedVideoWatchCount = _cursor.getInt(_cursorIndexOfOptimizedVideoWatchCount);
        _item.setOptimizedVideoWatchCount(_tmpOptimizedVideoWatchCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any mapping exception, so the cursor is closed and the pooled
      // statement returned either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WatchCountObject fetchVideoById(String videoId) {
    final String _sql = "SELECT * FROM WatchCountObject WHERE videoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as SQL NULL; videoId = NULL is never true, so the method then returns
    // null.
    if (videoId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfViewCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfSongWatchedDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "songWatchedDuration");
      final int _cursorIndexOfOptimizedVideoWatchCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "optimizedVideoWatchCount");
      final WatchCountObject _result;
      // videoId is the primary key, so at most one row matches; with none, the result is null and
      // callers must check it.
      if (_cursor.moveToFirst()) {
        _result = new WatchCountObject();
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.setVideoId(_tmpVideoId);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _result.setViewCount(_tmpViewCount);
        final long _tmpSongWatchedDuration;
        _tmpSongWatchedDuration = _cursor.getLong(_cursorIndexOfSongWatchedDuration);
        _result.setSongWatchedDuration(_tmpSongWatchedDuration);
        final int _tmpOptimizedVideoWatchCount;
        _tmpOptimizedVideoWatchCount = _cursor.getInt(_cursorIndexOfOptimizedVideoWatchCount);
        _result.setOptimizedVideoWatchCount(_tmpOptimizedVideoWatchCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
