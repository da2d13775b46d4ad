/*
 * Callbacks that hand a receiver ImageItem lists, one method per category: top downloads, recents,
 * favourites, logos, players and heroes, each passed as an ArrayList.
 */
package windy.hdwallpaper.ui.explore.interfaces;

import java.util.ArrayList;

import windy.hdwallpaper.data.model.ImageItem;

public interface UpdateImageListener {

    void updateImageTopDownload(ArrayList<ImageItem> topDownloads);
    void updateImageRecent(ArrayList<ImageItem> recents);
    void updateImageFavorites(ArrayList<ImageItem> favorites);
    void updateImageLogo(ArrayList<ImageItem> logos);
    void updateImagePlayer(ArrayList<ImageItem> players);
    void updateImageHero(ArrayList<ImageItem> heros);

}
