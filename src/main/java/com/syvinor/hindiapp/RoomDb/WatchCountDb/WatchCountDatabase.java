/*
 * Declares the Room database that holds the WatchCountObject table at schema version 2, stored in
 * a file named local_watchcount_db. It hands out one lazily built instance. Opening a version-1
 * file runs MIGRATION_1_2 before use.
 */
package com.syvinor.hindiapp.RoomDb.WatchCountDb;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvinor.hindiapp.application.AppController;

@Database(entities = {WatchCountObject.class}, version = 2, exportSchema = false)
public abstract class WatchCountDatabase extends RoomDatabase
{
    private static final String DATABASE_NAME = "local_watchcount_db";
    // Adds the version-2 column; NOT NULL needs a default, so every row kept from version 1 gets
    // optimizedVideoWatchCount 1.
    public static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1,2)
    {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database)
        {
            database.execSQL("ALTER TABLE WatchCountObject  ADD COLUMN optimizedVideoWatchCount INTEGER NOT NULL DEFAULT 1");
        }
    };


    private static WatchCountDatabase INSTANCE;

    public abstract WatchCountDao daoWatchCount();

    public static WatchCountDatabase getINSTANCE()
    {
        // Built on the first call with the application context from AppController; later calls
        // return the same object.
        if (INSTANCE == null)
        {
            INSTANCE = Room.databaseBuilder(AppController.getInstance(), WatchCountDatabase.class, DATABASE_NAME)
                    .addMigrations(MIGRATION_1_2)
                    .build();
        }
        return INSTANCE;
    }
}
