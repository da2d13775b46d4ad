/*
 * Pairs a path with a date; both are set only in the constructor and read back through getters,
 * with no setters.
 */
package windy.hdwallpaper.data.model;

public class HistoryItem {
    private String path;
    private Long date;

    public HistoryItem(String path, Long date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public Long getDate() {
        return date;
    }

}
