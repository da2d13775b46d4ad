/*
 * Holds one row of the image table. Room fills the five content columns through the constructor
 * and the key through setId, and reads every column back through the getters.
 */
package windy.hdwallpaper.data.local.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A stored image; type tells a favourite (Const.DB_IMAGE_TYPE_FAVOR) from a recent one
 * (Const.DB_IMAGE_TYPE_RECENT).
 */
@Entity(tableName = "image")
public class ImageEntity {
    /**
     * Stays 0 until insert; Room treats 0 as unset and lets SQLite assign the next id, which is
     * what makes ORDER BY id DESC in the dao list the newest rows first.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int type;
    private String thumb;
    private String url;
    private String tag;
    private String name;

    public ImageEntity(int type, String thumb, String url, String tag, String name) {
        this.type = type;
        this.thumb = thumb;
        this.url = url;
        this.tag = tag;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }
}
