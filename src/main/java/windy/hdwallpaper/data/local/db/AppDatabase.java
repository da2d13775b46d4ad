/*
 * Keeps one Room database for the image table per process. It is built on the first getDBInstance
 * call and handed out on every call after that. The tests clear INSTANCE by reflection so that
 * each test gets a new one.
 */
package windy.hdwallpaper.data.local.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {ImageEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract ImageDao imageDao();

    /**
     * One database for the whole process.
     */
    public static synchronized AppDatabase getDBInstance(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the database from holding on to whichever activity
            // asked first.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hdwallpaper.db").build();
        }
        return INSTANCE;
    }
}
