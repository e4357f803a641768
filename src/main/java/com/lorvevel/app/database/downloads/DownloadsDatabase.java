/*
 * Room database that holds downloaded tutorials. It is exposed as a process-wide singleton,
 * together with a shared four-thread executor that repository code uses to run writes off the
 * calling thread.
 */
package com.lorvevel.app.database.downloads;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class DownloadsDatabase extends RoomDatabase {

    abstract TutorialDao tutorialDao();

    private static volatile DownloadsDatabase INSTANCE;

    private static final int NUMBER_OF_THREADS = 4;
    static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    static DownloadsDatabase getDatabase(Context context) {
        // Double-checked locking on the volatile field builds at most one instance, and the
        // application context keeps it from holding an activity.
        if (INSTANCE == null) {
            synchronized (DownloadsDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DownloadsDatabase.class, "downloads_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
