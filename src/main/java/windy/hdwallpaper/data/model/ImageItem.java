package windy.hdwallpaper.data.model;

/**
 * One wallpaper of the image list: its thumbnail and full-size urls, tag and name.
 */
public class ImageItem {
    private String thumb;
    private String url;
    private String tag;
    private String name;
    private boolean favor;

    public ImageItem(String thumb, String url, String tag, String name) {
        this.thumb = thumb;
        this.url = url;
        this.tag = tag;
        this.name = name;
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

    public void setFavor(boolean favor) {
        this.favor = favor;
    }
}
