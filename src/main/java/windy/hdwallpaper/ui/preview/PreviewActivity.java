/*
 * Shows one wallpaper full screen, with download, set as wallpaper and a favourite toggle in the
 * toolbar menu. The image's fields arrive as intent extras and are rebuilt into an ImageItem for
 * ImageDetailViewModel. Every menu action goes through that view model, using the file name taken
 * from the url. The favourite entry's title comes from the view model when the menu is built and
 * again after each toggle.
 */
package windy.hdwallpaper.ui.preview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.base.BaseActivity;
import windy.hdwallpaper.ui.imagedetail.ImageDetailViewModel;
import windy.hdwallpaper.util.FileUtil;

/**
 * Shows the full image from the extras thumb, url, tag, name, with the menu's download, set as
 * wallpaper and favourite entries; isFavor titles the favourite entry.
 */
public class PreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar_preview) Toolbar toolbar;
    @BindView(R.id.imv_preview) ImageView imageView;

    private ImageDetailViewModel imageViewModel;
    private ImageItem imageItem;
    /**
     * The url's last segment, e.g. a url ending in /walls/sea.jpg gives sea.jpg; download and
     * set-as use it as the file name.
     */
    private String imgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_layout);
        ButterKnife.bind(this);

        // The launching intent must carry extras with a url: with no extras the bundle is null,
        // and a null url fails when the name is taken from it.
        Bundle bundle = getIntent().getExtras();
        imageItem = new ImageItem(
                bundle.getString("thumb"),
                bundle.getString("url"),
                bundle.getString("tag"),
                bundle.getString("name")
        );
        imageViewModel = new ImageDetailViewModel(this);
        imageViewModel.setImageItem(imageItem);
        // A missing isFavor extra reads as false.
        imageViewModel.setFavor(bundle.getBoolean("isFavor"));
        imgName = FileUtil.getNameFromUrl(imageItem.getUrl());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Glide.with(this).load(imageItem.getUrl()).into(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_menu, menu);
        // The favourite entry is taken by position, so it has to stay the third item of
        // image_menu.
        setFavorTitle(menu.getItem(2));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                imageViewModel.actionDownload(imgName);
                break;
            case R.id.action_set_as:
                imageViewModel.actionSetAsWallpaper(imgName);
                break;
            case R.id.action_add_to_favor:
                if (imageViewModel.isFavor()) {
                    imageViewModel.removeFromFavourite(imageItem);
                } else {
                    imageViewModel.addToFavourite(imageItem);
                }
                // The title is read back from the view model after the call, so it shows whatever
                // state the view model reports then.
                setFavorTitle(item);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setFavorTitle(MenuItem item) {
        item.setTitle(imageViewModel.isFavor() ? R.string.remove_from_favor : R.string.add_to_favor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageViewModel.dispose();
    }
}
