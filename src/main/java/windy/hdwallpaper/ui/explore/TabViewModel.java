/*
 * Prepares image lists for the explore tabs by inserting ad placeholder items, and hands favourite
 * and recent queries and favourite deletion to ImageDataManager. The constructor registers this
 * model's DBAdapter with the manager, and delete results come back through it to whatever UpdateUI
 * was set. emptyImage records that an empty list was seen and, once true, is never set back to
 * false.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;

import io.reactivex.Flowable;

import java.util.ArrayList;

import windy.hdwallpaper.data.manager.DBAdapter;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.interfaces.UpdateUI;
import windy.hdwallpaper.util.Const;

public class TabViewModel {
    private ImageDataManager mImageDataManager;
    private UpdateUI mUpdateUI;

    public boolean isEmptyImage() {
        return emptyImage;
    }

    private boolean emptyImage = false;
    /**
     * With no UpdateUI set, the delete result is dropped.
     */
    public DBAdapter mDbAdapter = new DBAdapter() {
        @Override
        public void onDeleteDone(boolean success) {
            if (mUpdateUI != null) {
                mUpdateUI.onDeleteDone(success);
            }
        }
    };

    public void setUpdateUI(UpdateUI mUpdateUI) {
        this.mUpdateUI = mUpdateUI;
    }

    public TabViewModel(Context context) {
        mImageDataManager = ImageDataManager.getInstance(context);
        mImageDataManager.setDbAdapter(mDbAdapter);
    }

    public Flowable<ArrayList<ImageItem>> getListImageWithAdv(ArrayList<ImageItem> images){
        // Inserts placeholders where i % N == N - 1 to match ImageAdapter.getItemViewType. The
        // size is re-read on each pass, so insertions shift later items. Index 0 never gets one.
        for (int i = 1; i < images.size(); i++){
            if (i % Const.NUMBER_ITEM_PER_ADV == Const.NUMBER_ITEM_PER_ADV - 1){
                images.add(i, new ImageItem("adv", "adv", "adv", "adv"));
            }
        }
        // Insertion never runs on an empty list, so this is true only when the input itself was
        // empty.
        if (images.size()<=0){
            emptyImage = true;
        }
        // The list is changed at call time, before any subscriber, and fromCallable re-emits that
        // same list object.
        return Flowable.fromCallable(() -> images);
    }

    public Flowable<ArrayList<ImageItem>> getListImageWithAdv(Flowable<ArrayList<ImageItem>> fListImages){


        // Here insertion happens for each emission and changes the emitted list in place.
        return fListImages.map(list -> {
            for (int i = 1; i < list.size(); i++){
                if (i % Const.NUMBER_ITEM_PER_ADV == Const.NUMBER_ITEM_PER_ADV - 1){
                    list.add(i, new ImageItem("adv", "adv", "adv", "adv"));
                }
            }
            if (list.size()<=0){
                emptyImage = true;
            }
            return list;
        });
    }

    public Flowable<ArrayList<ImageItem>> getListFavourite(){
        return mImageDataManager.getListFavourite();
    }


    public Flowable<ArrayList<ImageItem>> getListRecent(){
        return mImageDataManager.getListRecent();
    }

    /**
     * Lets the manager drop this model's adapter, and with it the UI hook, when the screen goes.
     */
    public void releaseDbAdapter(){
        mImageDataManager.setDbAdapter(null);
    }

    public void deleteFavourite(ArrayList<String> list){
        // Registers this model's adapter again before deleting, since releaseDbAdapter or another
        // TabViewModel's constructor may have set a different one.
        mImageDataManager.setDbAdapter(mDbAdapter);
        mImageDataManager.deleteFavourite(list);
    }

}
