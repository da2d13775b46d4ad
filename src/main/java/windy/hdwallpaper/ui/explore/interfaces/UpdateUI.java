package windy.hdwallpaper.ui.explore.interfaces;

public interface UpdateUI {
    /**
     * Reports whether a delete finished. success is false when it did not.
     */
    void onDeleteDone(boolean success);
}
