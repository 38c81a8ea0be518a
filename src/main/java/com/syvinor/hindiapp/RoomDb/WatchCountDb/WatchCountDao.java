/*
 * Declares the Room queries on the WatchCountObject table: read every row by descending viewCount
 * or one row by videoId, insert rows that replace any row with the same key, and update a row
 * matched by its key.
 */
package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WatchCountDao
{
    @Query("SELECT * FROM WatchCountObject Order By viewCount desc")
    List<WatchCountObject> fetchAllVideos();

    @Query("SELECT * FROM WatchCountObject WHERE videoId = :videoId")
    WatchCountObject fetchVideoById(String videoId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMultipleVideos(List<WatchCountObject> mWatchCountObjectList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOnlySingleVideo(WatchCountObject singleWatch);

    @Update
    void updateWatchCount(WatchCountObject singleWatch);

}
