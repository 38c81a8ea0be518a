/*
 * Room entity for the WatchCountObject table: one row per videoId, with an int view count, a long
 * watched duration and an int optimized watch count.
 */
package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class WatchCountObject
{
    @PrimaryKey
    @NonNull
    private String videoId;
    private int viewCount;
    private long songWatchedDuration;
    /**
     * Rows that came through the version-1 migration start with 1 here, not 0.
     */
    private int optimizedVideoWatchCount;

    public int getOptimizedVideoWatchCount()
    {
        return optimizedVideoWatchCount;
    }

    public void setOptimizedVideoWatchCount(int optimizedVideoWatchCount)
    {
        this.optimizedVideoWatchCount = optimizedVideoWatchCount;
    }

    public long getSongWatchedDuration()
    {
        return songWatchedDuration;
    }

    public void setSongWatchedDuration(long songWatchedDuration)
    {
        this.songWatchedDuration = songWatchedDuration;
    }

    @NonNull
    public String getVideoId()
    {
        return videoId;
    }

    public void setVideoId(@NonNull String videoId)
    {
        this.videoId = videoId;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }
}
