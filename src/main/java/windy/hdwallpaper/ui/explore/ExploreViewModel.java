/*
 * Loads four image lists from the ImageDataManager instance and hands each to the matching
 * UpdateImageListener method. refreshData starts one subscription per list through the base class,
 * so results arrive on the main thread in whatever order the streams emit. setUpdateImageListener
 * must be called first, because the consumers use the listener without a null check; dispose
 * cancels every subscription.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;

import java.util.ArrayList;

import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.base.BaseViewModel;
import windy.hdwallpaper.ui.explore.interfaces.UpdateImageListener;

public class ExploreViewModel extends BaseViewModel<ArrayList<ImageItem>> {
    private UpdateImageListener updateImageListener;
    public ImageDataManager mImageDataManager;

    public ExploreViewModel(Context mContext) {
        super();
        mImageDataManager = ImageDataManager.getInstance(mContext);
    }

    public void refreshData() {
        doSubscribe(mImageDataManager.getListLogo(), listImage -> updateImageListener.updateImageLogo(listImage));
        doSubscribe(mImageDataManager.getListHero(), listImage -> updateImageListener.updateImageHero(listImage));

        doSubscribe(mImageDataManager.getListFavourite(), listImage -> updateImageListener.updateImageFavorites(listImage));
        doSubscribe(mImageDataManager.getListRecent(), listImage -> updateImageListener.updateImageRecent(listImage));
    }

    public void setUpdateImageListener(UpdateImageListener updateImageListener) {
        this.updateImageListener = updateImageListener;
    }

    public void dispose() {
        doDispose();
    }
}
