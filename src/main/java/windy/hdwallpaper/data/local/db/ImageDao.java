/*
 * Declares the Room queries on the image table, where the type column splits rows into separate
 * lists. Reads come back as Flowables that emit again whenever the table changes, and the
 * favourite check comes back as a Maybe. Rows are deleted either by type and thumb, or through a
 * raw query that the caller builds.
 */
package windy.hdwallpaper.data.local.db;

import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RawQuery;
import android.arch.persistence.room.Transaction;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface ImageDao {
    @Query("SELECT * FROM image WHERE type = :type")
    Flowable<List<ImageEntity>> getImages(int type);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM image WHERE type = :type ORDER BY id DESC")
    Flowable<List<ImageEntity>> getRecentImages(int type);

    @Insert
    void insertImage(ImageEntity entity);

    /**
     * Completes without a value when no row matches, so an empty Maybe means the image is not
     * stored under that type.
     */
    @Query("SELECT * FROM image WHERE url = :url AND type = :type LIMIT 1")
    Maybe<ImageEntity> isFavourite(String url, int type);

    /**
     * Removes every row of that type with that thumb, duplicates included.
     */
    @Query("DELETE FROM image WHERE type = :type AND thumb = :thumb")
    void deleteRecent(int type, String thumb);

    /**
     * Runs in a transaction so that open Flowable queries re-emit once it ends.
     */
    @Transaction
    @RawQuery
    int deleteFavourite(SupportSQLiteQuery query);
}
