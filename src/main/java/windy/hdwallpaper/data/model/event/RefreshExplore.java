/*
 * Empty type with no fields or methods, so it carries no data beyond its class.
 */
package windy.hdwallpaper.data.model.event;

public class RefreshExplore {
}
