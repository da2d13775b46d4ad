/*
 * Paired show and hide callbacks for the DisSelectall button and the toolbar delete control.
 */
package windy.hdwallpaper.ui.explore.interfaces;

public interface ToolbarListener {

    void showDisSelectallBtn();
    
    void hideDisSelectallBtn();

    void hideToolbarDelete();

    void showToolbarDelete();
    
}
