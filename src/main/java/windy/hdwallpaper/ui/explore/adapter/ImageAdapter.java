/*
 * Backs the explore grid. Positions above 0 whose remainder by Const.NUMBER_ITEM_PER_ADV is N - 1
 * become ad banner cells, and all others show a thumbnail loaded by Glide. The list is held by
 * reference, so the placeholders the view model inserted fall exactly on the ad positions that
 * getItemViewType computes. A bitmap LruCache sized in kilobytes and keyed by thumbnail URL serves
 * loadBitmap, which fills it from Glide on a miss.
 */
package windy.hdwallpaper.ui.explore.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.util.Const;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TabFragment's span lookup compares against these codes, and onCreateViewHolder treats any
     * code other than ITEM_TYPE_IMAGE as an ad.
     */
    public static int ITEM_TYPE_IMAGE = 0;
    public static int ITEM_TYPE_ADV = 1;

    private Context mContext;
    private ArrayList<ImageItem> listImage;
    private AdRequest adRequestBanner;
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Keeps the caller's list object and redraws everything, so later changes to that list appear
     * on the next refresh.
     */
    public void setListImage(ArrayList<ImageItem> images) {
        this.listImage = images;
        notifyDataSetChanged();
    }

    public void refreshList() {
        this.notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, and with it the caller's list that was passed to
     * setListImage.
     */
    public void clearList() {
        this.listImage.clear();
        this.notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getListImage() {
        return listImage;
    }

    /**
     * Fades a newly loaded thumbnail from 60% to full opacity over 600 ms.
     */
    ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.6f, 1f);
            fadeAnim.setDuration(600);
            fadeAnim.start();
        }
    };


    public ImageAdapter(Context context, ArrayList<ImageItem> listImage) {
        this.mContext = context;
        this.listImage = listImage;
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // With a heap limit of 256 MB, maxMemory is 262144 KB and the cache holds 32768 KB, of
        // which a 512×512 ARGB_8888 bitmap takes 1024.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
        adRequestBanner = new AdRequest.Builder().build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == ITEM_TYPE_IMAGE) {
            View view = inflater.inflate(R.layout.item_layout, null);
            return new ImageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adv_banner_layout, null);
            return new NTAdvView(view);
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // The first bitmap stored under a key is kept, and a later one for the same key is not
        // put.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder items are never read; an ad cell loads a banner with the shared AdRequest on
        // every bind instead.
        if (holder instanceof ImageViewHolder) {
            final ImageItem item = listImage.get(position);
            // a reused cell starts without the selection overlays of the item it showed before
            ((ImageViewHolder) holder).getLayoutManChan().setVisibility(View.GONE);
            ((ImageViewHolder) holder).getLayoutCheck().setVisibility(View.GONE);
            // Loads at 0.8 of the target size and shows image_default until the image is ready.
            Glide.with(mContext)
                    .load(item.getThumb())
                    .sizeMultiplier(0.8f)
                    .animate(animationObject)
                    .placeholder(R.drawable.image_default)
                    .into(((ImageViewHolder) holder).getImage());
        } else if (holder instanceof NTAdvView) {
            ((NTAdvView) holder).adViewBanner.loadAd(adRequestBanner);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the view model's insertion loop, which starts at index 1: with N of 5,
        // positions 4, 9 and 14 are ads, where the placeholders went, and position 0 stays an
        // image.
        if (position % Const.NUMBER_ITEM_PER_ADV == Const.NUMBER_ITEM_PER_ADV - 1 && position > 0) {
            return ITEM_TYPE_ADV;
        } else {
            return ITEM_TYPE_IMAGE;
        }
    }

    /**
     * Uses the cached bitmap when this thumb URL is in the cache; otherwise Glide decodes at 0.7
     * size with a 0.2 preview and bg_df_2, then sets and caches the result.
     */
    public void loadBitmap(final ImageItem imageItem, final ImageViewHolder holder) {
        Bitmap bitmap = getBitmapFromMemCache(imageItem.getThumb());
        if (bitmap != null) {
            holder.getImage().setImageBitmap(bitmap);
        } else {
            Glide.with(mContext)
                    .load(imageItem.getThumb())
                    .asBitmap()
                    .sizeMultiplier(0.7f)
                    .thumbnail(0.2f)
                    .placeholder(R.drawable.bg_df_2)
                    .animate(R.anim.slide_in_left)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.getImage().setImageBitmap(resource);
                            addBitmapToMemoryCache(imageItem.getThumb(), resource);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Ad placeholders count as items.
        return listImage.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_img)
        ImageView imv;

        @BindView(R.id.layout_man_chan_bg)
        RelativeLayout layoutManChan;

        @BindView(R.id.layout_check_bg)
        RelativeLayout layoutCheck;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Dims the image to 230 of 255 while pressed and restores it on up or cancel;
            // returning true consumes the touch, so the ImageView itself never reports a click.
            imv.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imv.setImageAlpha(230);
                        break;
                    case MotionEvent.ACTION_UP:
                        imv.setImageAlpha(255);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        imv.setImageAlpha(255);
                }

                return true;
                    }
            );
        }

        public ImageView getImage() {
            return imv;
        }

        public RelativeLayout getLayoutManChan() {
            return layoutManChan;
        }

        public RelativeLayout getLayoutCheck() {
            return layoutCheck;
        }
    }

    /**
     * Holds the banner from adv_banner_layout; the lookup fails if adv_banner_AdView is not an
     * AdView.
     */
    public static class NTAdvView extends RecyclerView.ViewHolder {
        public AdView adViewBanner;

        public NTAdvView(View itemView) {
            super(itemView);
            adViewBanner = itemView.findViewById(R.id.adv_banner_AdView);
        }
    }
}
