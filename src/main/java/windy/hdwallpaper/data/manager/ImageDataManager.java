/*
 * Serves image lists from two sources: the JSON image list file saved in the external files
 * folder, parsed into logo and hero lists, and a Room database holding favourite and recent rows
 * told apart by a type value. Reads return RxJava streams that map stored rows to ImageItem.
 * Writes run on one background worker, except deleting favourites, which runs in an AsyncTask and
 * reports back through the DBAdapter set with setDbAdapter. A single shared instance is created on
 * the first getInstance call.
 */
package windy.hdwallpaper.data.manager;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SimpleSQLiteQuery;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import windy.hdwallpaper.data.local.db.AppDatabase;
import windy.hdwallpaper.data.local.db.ImageEntity;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.util.Const;
import windy.hdwallpaper.util.FileUtil;

public class ImageDataManager {
    public static String tag = "windy.f " + ImageDataManager.class.getSimpleName();
    /**
     * Keeps the context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static ImageDataManager INSTANCE;
    private Context mContext;
    private DBAdapter mDbAdapter;
    private AppDatabase mDatabase;
    /**
     * one worker for every insert, so no thread is left behind per call
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    private ImageDataManager(Context context) {
        this.mContext = context;
        mDatabase = AppDatabase.getDBInstance(context);
    }

    public static ImageDataManager getInstance(Context context) {
        if (null == INSTANCE) {
            INSTANCE = new ImageDataManager(context);
        }
        return INSTANCE;
    }

    public void setDbAdapter(DBAdapter adapter) {
        this.mDbAdapter = adapter;
    }

    //region image list

    public Flowable<ArrayList<ImageItem>> getListLogo() {
        File targetFile = new File(mContext.getExternalFilesDir(null), "list_image.txt");
        String data = FileUtil.readTextFile(targetFile);
        try {
            // Expects data[0] to hold both a logo and a hero object; a missing object or a missing
            // list_logo array throws, and the caller gets one empty list instead.
            JSONObject jsonObject = new JSONObject(data).getJSONArray("data").getJSONObject(0);
            JSONArray listLogo = jsonObject.getJSONObject("logo").getJSONArray("list_logo");
            JSONArray listHero = jsonObject.getJSONObject("hero").optJSONArray("list_hero");
            return getImageFromArray(listLogo);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Flowable.just(new ArrayList<>());
    }

    public Flowable<ArrayList<ImageItem>> getListHero() {
        File targetFile = new File(mContext.getExternalFilesDir(null), "list_image.txt");
        String data = FileUtil.readTextFile(targetFile);
        try {
            JSONObject jsonObject = new JSONObject(data).getJSONArray("data").getJSONObject(0);
            // optJSONArray returns null instead of throwing, so a missing list_logo does no harm
            // here, but a missing logo or hero object still leads to the empty result.
            JSONArray listLogo = jsonObject.getJSONObject("logo").optJSONArray("list_logo");
            JSONArray listHero = jsonObject.getJSONObject("hero").getJSONArray("list_hero");
            return getImageFromArray(listHero);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Flowable.just(new ArrayList<>());
    }

    private Flowable<ArrayList<ImageItem>> getImageFromArray(JSONArray array) {
        ArrayList<ImageItem> list = new ArrayList<>();
        // An entry lacking any of thumb, url, tag or name is skipped and the loop goes on, so one
        // bad entry does not empty the whole list.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject itemObj = array.getJSONObject(i);
                ImageItem item = new ImageItem(itemObj.getString("thumb")
                        , itemObj.getString("url")
                        , itemObj.getString("tag")
                        , itemObj.getString("name"));

                list.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Emits the finished list once and completes; the parsing already ran on the calling
        // thread.
        return Flowable.fromCallable(() -> list);
    }

    //endregion image list

    //region favourite

    public Flowable<ArrayList<ImageItem>> getListFavourite() {
        // Each emitted list of favourite rows is turned into a new list of ImageItem in the same
        // order.
        return mDatabase.imageDao().getImages(Const.DB_IMAGE_TYPE_FAVOR).map(list -> {
            ArrayList<ImageItem> listResult = new ArrayList<>();
            for (ImageEntity entity : list) {
                listResult.add(new ImageItem(entity.getThumb(), entity.getUrl(), entity.getTag(), entity.getName()));

            }
            Log.d(tag, "getListFavourite size " + listResult.size());
            return listResult;
        });
    }

    public void addToFavourite(ImageItem item) {
        // The entity is built on the caller's thread; only the insert runs on the worker, after
        // any inserts queued earlier.
        ImageEntity entity = new ImageEntity(Const.DB_IMAGE_TYPE_FAVOR, item.getThumb(), item.getUrl(), item.getTag(), item.getName());
        mExecutor.execute(() -> {
            Log.d(tag, "insert to db");
            mDatabase.imageDao().insertImage(entity);
        });
    }

    public Maybe<Boolean> isFavourite(String url) {
        return mDatabase.imageDao().isFavourite(url, Const.DB_IMAGE_TYPE_FAVOR).map(entity -> {
            Log.d(tag, "entity: " + entity.hashCode());
            if (null != entity) {
                return true;
            }else {
                return false;
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public void deleteFavourite(ArrayList<String> listUrl) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... aVoid) {
                String query = createDeleteQuery(listUrl);
                Log.d(tag, "do query " + query);
                if (null != query) {
                    // The favourite type fills the single ? placeholder, while the urls are
                    // already written into the query text.
                    SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(query, new Object[]{Const.DB_IMAGE_TYPE_FAVOR});
                    mDatabase.imageDao().deleteFavourite(sqLiteQuery);
                    return true;
                } else {
                    // Empty input gives no query, so nothing is deleted and the adapter is told
                    // false.
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                // onPostExecute runs on the main thread; with no adapter set, the result is
                // dropped.
                if (null != mDbAdapter) {
                    mDbAdapter.onDeleteDone(success);
                }
            }
        }.execute();
    }

    /**
     * e.g. ["x", "it's"] gives DELETE FROM image WHERE type = ? AND url IN ('x','it''s'), with the
     * favourite type bound to ?, so recent rows with those urls stay
     */
    private String createDeleteQuery(List<String> listUrl) {
        if (listUrl.size() == 0) {
            return null;
        } else {
            // quotes inside urls are doubled so they stay inside the sql string literal
            String result = "(";
            // Every url but the last gets a trailing comma; for a single url the loop is skipped
            // and the result is ('x').
            for (int i = 0; i < listUrl.size() - 1; i++) {
                result += "'" + listUrl.get(i).replace("'", "''") + "',";
            }
            result += "'" + listUrl.get(listUrl.size() - 1).replace("'", "''") + "'" + ")";
            return "DELETE FROM image WHERE type = ? AND url IN " + result + ";";
        }

    }

    //endregion favourite

    //region recent
    public Flowable<ArrayList<ImageItem>> getListRecent() {
        // Uses the same row-to-item mapping as getListFavourite, reading through getRecentImages
        // with the recent type.
        return mDatabase.imageDao().getRecentImages(Const.DB_IMAGE_TYPE_RECENT).map(list -> {
            ArrayList<ImageItem> listResult = new ArrayList<>();
            for (ImageEntity entity : list) {
                listResult.add(new ImageItem(entity.getThumb(), entity.getUrl(), entity.getTag(), entity.getName()));
            }
            return listResult;
        });
    }

    public void addToRecent(ImageItem item) {
        // The delete and the insert run in one task on the single worker, so no other queued add
        // can run between them.
        mExecutor.execute(() -> {
            Log.d(tag, "delete recent");
            mDatabase.imageDao().deleteRecent(Const.DB_IMAGE_TYPE_RECENT, item.getThumb());

            ImageEntity entity = new ImageEntity(Const.DB_IMAGE_TYPE_RECENT, item.getThumb(), item.getUrl(), item.getTag(), item.getName());
            Log.d(tag, "insert to db");
            mDatabase.imageDao().insertImage(entity);
        });
    }

    //endregion recent

}
