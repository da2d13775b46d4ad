/*
 * Backs the image detail screen: it holds the current ImageItem and a cached favourite flag and
 * forwards favourite and recent changes to ImageDataManager. It downloads through DownloadHelper
 * and sets the phone wallpaper from the saved file. setImageItem must come before isFavourite,
 * actionDownload or actionSetAsWallpaper, since they read the item's url. Each action installs its
 * own completion listener on the shared DownloadHelper before it starts a download. The count of
 * detail openings is kept in SharedPref.
 */
package windy.hdwallpaper.ui.imagedetail;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Maybe;

import java.io.IOException;
import java.util.ArrayList;

import windy.hdwallpaper.data.local.preference.SharedPref;
import windy.hdwallpaper.data.manager.DownloadHelper;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.base.BaseViewModel;
import windy.hdwallpaper.util.FileUtil;

public class ImageDetailViewModel extends BaseViewModel{

    protected ImageItem imageItem;
    private Context context;
    /**
     * Starts false and is changed only by setFavor, addToFavourite and removeFromFavourite; the
     * activity reads it for the button, the menu title and the preview extras.
     */
    private boolean isFavor = false;

    protected SharedPref sharedPref;
    protected ImageDataManager imageDataManager;
    protected DownloadHelper downloadHelper;

    public ImageDetailViewModel(Context context){
        this.context = context;
        this.sharedPref = new SharedPref(context);
        this.imageDataManager = ImageDataManager.getInstance(context);
        this.downloadHelper = new DownloadHelper(context);
    }

    public void setImageItem(ImageItem imageItem){
        this.imageItem = imageItem;
    }

    public void setDownloadListener(DownloadHelper.DownloadListener downloadListener){
        this.downloadHelper.setDownloadListener(downloadListener);
    }

    public void setFavor(boolean isFavor){
        this.isFavor = isFavor;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public Maybe<Boolean> isFavourite(){
        // Queried by the url of the item set through setImageItem.
        return this.imageDataManager.isFavourite(imageItem.getUrl());
    }

    public void addToFavourite(ImageItem imageItem){
        this.imageDataManager.addToFavourite(imageItem);
        // The item and the cached flag are updated right after the manager call, so callers can
        // read the new state immediately.
        imageItem.setFavor(true);
        setFavor(true);
    }

    public void removeFromFavourite(ImageItem imageItem){
        // deleteFavourite takes a list of urls, so the single url is wrapped in a one-element
        // list.
        ArrayList<String> listUrl = new ArrayList<>();
        listUrl.add(imageItem.getUrl());
        this.imageDataManager.deleteFavourite(listUrl);
        imageItem.setFavor(false);
        setFavor(false);
    }

    public void updateToRecent(ImageItem imageItem){
        this.imageDataManager.addToRecent(imageItem);
    }

    public void downloadImage(String fileUrl, String name, boolean showProgress){
        // Only the file name is passed in; FileUtil.getFullPath builds the destination, which is
        // the same path setImageAsWallpaper decodes from.
        String fullPath = FileUtil.getFullPath(name);
        this.downloadHelper.downloadImage(fileUrl, fullPath, showProgress);
    }

    public void actionDownload(String imgName){
        // An existing file skips the download. Otherwise the listener is installed before
        // downloadImage starts, so the completion toast belongs to this request.
        if (FileUtil.fileIsExist(imgName)){
            Toast.makeText(context,
                    "The picture is already downloaded !", Toast.LENGTH_SHORT).show();
        }else {
            this.setDownloadListener(() -> {
                Toast.makeText(context, "The picture is saved in sdcard", Toast.LENGTH_SHORT).show();
            });
            this.downloadImage(imageItem.getUrl(), imgName, true);
        }
    }

    public void actionSetAsWallpaper(String imgName){
        // A file already on disk goes straight to the dialog version. Otherwise it is downloaded
        // without a progress display, and the listener checks again that the file exists before
        // calling the blocking setImageAsWallpaper.
        if (FileUtil.fileIsExist(imgName)) {
            setImageAsWallpaperWithDialog(imgName);
        }else {
            this.setDownloadListener(() -> {
                if (FileUtil.fileIsExist(imgName)) {
                    Toast.makeText(context, setImageAsWallpaper(imgName) ? "Wallpaper is saved" : "Wallpaper is not set", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
                }
            });
            this.downloadImage(imageItem.getUrl(), imgName, false);
        }
    }

    public void dispose(){
        doDispose();
    }

    /**
     * Decodes and sets the wallpaper on the calling thread and tells whether it was set.
     * setImageAsWallpaperWithDialog does the same work off the main thread.
     */
    public boolean setImageAsWallpaper(String imgName) {
        WallpaperManager wpM = WallpaperManager.getInstance(context);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding uses default options and the path built from imgName; only an IOException
            // from setBitmap becomes false.
            Bitmap bmp = BitmapFactory.decodeFile(FileUtil.getFullPath(imgName), options);
            wpM.setBitmap(bmp);
            bmp.recycle();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setImageAsWallpaperWithDialog(String imageName){
        // The spinner is shown before the task starts and dismissed in onPostExecute, which
        // reports the result with the same toasts as the download path.
        KProgressHUD hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Saving...")
                .setSize(150, 150)
                .setBackgroundColor(Color.TRANSPARENT)
                .setDimAmount(0.7f);
        hud.show();
        new AsyncTask<String,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(String... params) {
                WallpaperManager wpM = WallpaperManager.getInstance(context);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bmp = BitmapFactory.decodeFile(FileUtil.getFullPath(imageName), options);
                    wpM.setBitmap(bmp);
                    bmp.recycle();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                hud.dismiss();
                Toast.makeText(context, saved ? "Wallpaper is saved" : "Wallpaper is not set", Toast.LENGTH_SHORT).show();
                super.onPostExecute(saved);
            }
        }.execute(imageName);
    }

    /**
     * The activity reads this on each opening and writes it back one higher to decide when an
     * interstitial runs.
     */
    public int getNumberOpenImageDetail(){
        return sharedPref.getNumberOpenImageDetail();
    }

    public void setNumberOpenImageDetail(int num){
        sharedPref.setNumberOpenImageDetail(num);
    }
}
