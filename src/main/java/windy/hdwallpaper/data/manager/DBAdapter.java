package windy.hdwallpaper.data.manager;

/**
 * attach (setter) to ImageDataManager to get notified when deleting favourites finishes
 */
public interface DBAdapter {
    /**
     * success is false when the url list was empty and no delete ran
     */
    void onDeleteDone(boolean success);
}
