/*
 * Holds app-wide static settings: type and tab ids, database image type codes, and the ad spacing
 * used when padding image lists.
 */
package windy.hdwallpaper.util;

public class Const {
    public static int TYPE_GAME_EXPLORE = 1;
    public static int TYPE_GAME_COSPLAY = 2;
    /**
     * HistoryFragment puts an ad placeholder wherever the index mod 21 equals 20.
     */
    public static int NUMBER_ITEM_PER_ADV = 21;
    public static int DB_IMAGE_TYPE_FAVOR = 1;
    public static int DB_IMAGE_TYPE_RECENT = 2;
    public static int TAB_ID_LOGO = 1;
    public static int TAB_ID_HERO = 2;
    public static int TAB_ID_TOP_DOWNLOAD = 3;
    public static int number_recent;
    public static String minUrl = "abc";
    public static String tag = "WallpaperLog";
}
