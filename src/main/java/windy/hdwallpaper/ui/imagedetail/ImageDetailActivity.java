/*
 * Shows one wallpaper: it rebuilds an ImageItem from the launching intent's thumb, url, tag and
 * name extras and loads the full image by url with Glide. It offers favourite toggling, download,
 * set-as-wallpaper and a full-screen preview. Storage, favourites and wallpaper work go to
 * ImageDetailViewModel, which caches the favourite flag that the button, the menu title and the
 * preview extras all read. onCreate must set the item before anything reads it, and the flag stays
 * false until an asynchronous lookup reports true. A banner ad is loaded on every opening and an
 * interstitial on some.
 */
package windy.hdwallpaper.ui.imagedetail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.reactivex.observers.DisposableMaybeObserver;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.adv.AdvTask;
import windy.hdwallpaper.ui.base.BaseActivity;
import windy.hdwallpaper.ui.preview.PreviewActivity;
import windy.hdwallpaper.util.FileUtil;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

    public static String tag = "windy.f "+ImageDetailActivity.class.getSimpleName();

    @BindView(R.id.floating_button) FloatingActionButton fab;
    @BindView(R.id.toolbar_image_activity) Toolbar toolbar;
    @BindView(R.id.frg_image_imv) ImageView imageView;
    @BindView(R.id.tv_name_image) TextView tvName;
    @BindView(R.id.tv_tag_image) TextView tvTag;
    @BindView(R.id.tv_download) TextView tvDownload;
    @BindView(R.id.tv_set_as_wallpaper) TextView tvSetAsWallpaper;
    @BindView(R.id.spin_kit) ProgressBar progressBar;

    private ImageDetailViewModel imageViewModel;
    /**
     * File name used for download and wallpaper. updateImage replaces it with the name derived
     * from the image url, so this default stays only when the thumb extra is missing.
     */
    private String imgName = "name.jpg";
    /**
     * Set only once Glide delivers the bitmap; until then a tap on the image shows a wait toast
     * instead of opening the preview.
     */
    private boolean loadSucceeded = false;

    /**
     * Kept from onCreateOptionsMenu so actionAddToFavor can retitle the favourite item after a
     * toggle.
     */
    private Menu mMenu;
    private ImageItem imageItem;

    private int number_use = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_layout);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        this.imageViewModel = new ImageDetailViewModel(this);

        // updateImage runs first because it builds imageItem and hands it to the view model, and
        // both updateToRecent and the favourite lookup rely on that item.
        updateImage(bundle);
        imageViewModel.updateToRecent(imageItem);
        updateFavoriteState();

        initView();

        new AdvTaskBanner().execute();

        // The interstitial runs when the stored count is 5, 11, 17 and so on; the count is then
        // saved one higher, so the next opening sees the following value.
        number_use = imageViewModel.getNumberOpenImageDetail();
        // Show an interstitial ad on every sixth opening
        if (number_use % 6 == 5){
            AdvTask advTask = new AdvTask(this, getResources().getString(R.string.adv_dota_interstitial));
            advTask.execute();
        }
        imageViewModel.setNumberOpenImageDetail(number_use + 1);

    }

    public void initView(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setStatusBarColor needs API 21 or later, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#111111"));
        }

        fab.setOnClickListener(this);

        tvDownload.setOnClickListener(this);
        tvSetAsWallpaper.setOnClickListener(this);

        imageView.setOnClickListener(this);
        // The up arrow is handled by this navigation listener rather than by
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The spinner stays visible until the Glide target hides it on success.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void updateImage(Bundle bundle){
        if (bundle!=null) {
            imageItem = new ImageItem(
                    bundle.getString("thumb"),
                    bundle.getString("url"),
                    bundle.getString("tag"),
                    bundle.getString("name")
            );
        }
        imageViewModel.setImageItem(imageItem);
        // Loading and renaming happen only when a thumb is present. The bitmap itself comes from
        // the url, with bg_df_1 shown while it downloads.
        if (imageItem.getThumb() != null) {
            Glide.with(this)
                    .load(imageItem.getUrl())
                    .asBitmap()
                    .placeholder(R.drawable.bg_df_1)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            progressBar.setVisibility(View.GONE);
                            loadSucceeded = true;
                            imageView.setImageBitmap(bitmap);
                        }
                    });
            // Downloads and wallpaper setting find the file by this name, so both reuse a file
            // already saved under it.
            imgName = FileUtil.getNameFromUrl(imageItem.getUrl());
        }

        tvName.setText(imageItem.getName());

        tvTag.setText(imageItem.getTag());
    }

    /**
     * The favourite lookup is asynchronous. Only a true result restyles the button and the menu,
     * and an error counts as not favourite. An empty result leaves isFavor unchanged.
     */
    public void updateFavoriteState(){
        doSubscribe(imageViewModel.isFavourite(), new DisposableMaybeObserver<Boolean>() {
            @Override public void onSuccess(Boolean isFavour) {
                imageViewModel.setFavor(isFavour);
                if (isFavour){
                    fab.setImageResource(R.drawable.fv2);
                    fab.setBackgroundTintList(ColorStateList.valueOf(0xFFFD4378));
                    // the menu may already show the add title, so it is built again
                    supportInvalidateOptionsMenu();
                }
            }
            @Override public void onError(Throwable e) {
                imageViewModel.setFavor(false);
            }
            @Override public void onComplete() {}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_menu, menu);
        // Item index 2 is treated as the favourite entry. Its title follows the cached flag, which
        // may still be false here; a true lookup result later rebuilds the menu.
        if (imageViewModel.isFavor()){
            menu.getItem(2).setTitle(getResources().getString(R.string.remove_from_favor));
        }else {
            menu.getItem(2).setTitle(getResources().getString(R.string.add_to_favor));
        }
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Download and set-as are hidden each time the menu is prepared; those actions are reached
        // through the text views instead.
        menu.findItem(R.id.action_download).setVisible(false);
        menu.findItem(R.id.action_set_as).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the favourite item is handled here; every selection still goes on to the
        // superclass.
        if (item.getItemId()==R.id.action_add_to_favor){
            actionAddToFavor();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageViewModel.dispose();
    }

    /**
     * Called when a view has been clicked.
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.floating_button:
                actionAddToFavor();
                break;
            case R.id.frg_image_imv:
                if (loadSucceeded){
                    startPreview();
                }else {
                    Toast.makeText(getApplicationContext(),
                            "Please wait !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_download:
                // Both actions work from imgName, so they target the same file: a download
                // followed by set-as-wallpaper reuses the saved copy.
                this.imageViewModel.actionDownload(imgName);
                break;
            case R.id.tv_set_as_wallpaper:
                this.imageViewModel.actionSetAsWallpaper(imgName);
                break;
            default:
                break;
        }
    }

    public void startPreview(){
        // Passes the four extras that updateImage reads, plus the cached favourite flag, so the
        // preview starts with this screen's current favourite state.
        Intent intent = new Intent(ImageDetailActivity.this, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("thumb", imageItem.getThumb());
        bundle.putString("url", imageItem.getUrl());
        bundle.putString("tag", imageItem.getTag());
        bundle.putString("name", imageItem.getName());

        if (imageViewModel.isFavor()) {
            bundle.putBoolean("isFavor", true);
        }else {
            bundle.putBoolean("isFavor", false);
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void actionAddToFavor(){
        // The cached flag picks the direction. The view model's add and remove calls flip it, so
        // the check below sees the new state and retitles the menu to the opposite action.
        if (!imageViewModel.isFavor()) {

            imageViewModel.addToFavourite(imageItem);
            fab.setImageResource(R.drawable.fv2);
            fab.setBackgroundTintList(ColorStateList.valueOf(0xFFFD4378));
            Toast.makeText(ImageDetailActivity.this,
                    "Added to favourite images",
                    Toast.LENGTH_SHORT).show();


        } else {

            imageViewModel.removeFromFavourite(imageItem);
            fab.setImageResource(R.drawable.no_fv2);
            fab.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            Toast.makeText(ImageDetailActivity.this,
                    "Removed from favourite images",
                    Toast.LENGTH_SHORT).show();
        }
        if (imageViewModel.isFavor()){
            mMenu.getItem(2).setTitle("Remove from favourites");
        }else {
            mMenu.getItem(2).setTitle("Add to favourites");
        }
    }

    /**
     * doInBackground does no work. The task exists so that onPostExecute loads the banner ad on
     * the main thread in a later message, after onCreate has returned.
     */
    public class AdvTaskBanner extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AdView adView = findViewById(R.id.adv_image_detail_banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            super.onPostExecute(aVoid);
        }
    }
}
