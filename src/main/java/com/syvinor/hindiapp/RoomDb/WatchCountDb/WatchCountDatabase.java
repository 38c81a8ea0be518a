package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvinor.hindiapp.application.AppController;

@Database(entities = {WatchCountObject.class}, version = 2, exportSchema = false)
public abstract class WatchCountDatabase extends RoomDatabase
{
    private static final String DATABASE_NAME = "local_watchcount_db";
    // Rows from version 1 get optimizedVideoWatchCount = 1; SQLite needs a default to add a NOT
    // NULL column.
    public static final p0.a_2 MIGRATION_1_2 = new p0.a_2(1,2)
    {
        @Override
        public void migrate(r0.b_2 database)
        {
            database.e("ALTER TABLE WatchCountObject  ADD COLUMN optimizedVideoWatchCount INTEGER NOT NULL DEFAULT 1");
        }
    };


    private static WatchCountDatabase INSTANCE;

    public abstract WatchCountDao daoWatchCount();

    // Built lazily on first call, with the application context.
    public static WatchCountDatabase getINSTANCE()
    {
        if (INSTANCE == null)
        {
            INSTANCE = Room.databaseBuilder(AppController.getInstance(), WatchCountDatabase.class, DATABASE_NAME)
                    .a(MIGRATION_1_2)
                    .b();
        }
        return INSTANCE;
    }
}
