/*
 * Drives ImageDetailActivity and PreviewActivity against the served logo and hero lists. Opening
 * an image records it in the recent list, and the favourite button and menu toggle a stored
 * favourite. Download and set-as-wallpaper save the file under the URL's file name. A counter kept
 * in SharedPref decides when the interstitial shows. The helpers read view text, poll for toasts,
 * query ImageDataManager and read the wallpaper that the Robolectric shadow stored.
 */
package windy.hdwallpaper.ui.imagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import windy.hdwallpaper.AppTestBase;
import windy.hdwallpaper.R;
import windy.hdwallpaper.data.local.preference.SharedPref;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.ui.main.MainActivity;
import windy.hdwallpaper.ui.preview.PreviewActivity;
import windy.hdwallpaper.util.FileUtil;

public class ImageDetailTest extends AppTestBase {

    private static String text(ImageDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The toast text serves both as waitFor's label and as the value the latest toast must equal.
     */
    private static void waitForToast(String toast) {
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean isFavourite(MainActivity main, String url) {
        // The lookup runs on the io scheduler and blocks for its single result; a non-null item
        // means the URL is stored as a favourite.
        return ImageDataManager.getInstance(main).isFavourite(url).subscribeOn(Schedulers.io()).blockingGet() != null;
    }

    private static Bitmap wallpaper() {
        // Reads the bitmap the shadow WallpaperManager recorded for the system wallpaper.
        return shadowOf(WallpaperManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    private static void waitForRecent(MainActivity main, String... names) {
        // Compares the recent names in order, newest first.
        waitFor("recent", () -> names(ImageDataManager.getInstance(main).getListRecent().blockingFirst()).equals(Arrays.asList(names)));
    }

    @Test
    public void openingShowsTheImageAndRecordsItInRecentOnce() {
        MainActivity main = startMain();
        // Position 1 of tab 0 is the second logo, "Logo 2".
        ImageDetailActivity detail = openDetail(main, 0, 1);
        assertEquals("Logo 2", text(detail, R.id.tv_name_image));
        assertEquals("logo", text(detail, R.id.tv_tag_image));
        waitFor("image", () -> ((ImageView) detail.findViewById(R.id.frg_image_imv)).getDrawable() != null);
        // The loading spinner must be gone once the image drawable is set.
        assertEquals(View.GONE, detail.findViewById(R.id.spin_kit).getVisibility());
        assertEquals("Ad", text(detail, R.id.adv_image_detail_banner));
        waitForRecent(main, "Logo 2");
        openDetail(main, 0, 0);
        waitForRecent(main, "Logo 1", "Logo 2");
        // Reopening Logo 2 moves it to the front instead of adding it twice, so the recent tab
        // (page 3) ends with two items.
        openDetail(main, 0, 1);
        waitForRecent(main, "Logo 2", "Logo 1");
        showPage(main, 3);
        assertEquals(2, tab(main, 3).getNumberItem());
    }

    @Test
    public void favouriteButtonAndMenuToggleTheStoredFavourite() {
        MainActivity main = startMain();
        ImageDetailActivity detail = openDetail(main, 0, 2);
        Toolbar toolbar = detail.findViewById(R.id.toolbar_image_activity);
        menu(toolbar, R.id.action_add_to_favor);
        waitForToast("Added to favourite images");
        // The third menu item's title tracks the favourite state, and the fab tint switches
        // between pink 0xFFFD4378 and white.
        assertEquals("Remove from favourites", toolbar.getMenu().getItem(2).getTitle().toString());
        FloatingActionButton fab = detail.findViewById(R.id.floating_button);
        assertEquals(0xFFFD4378, fab.getBackgroundTintList().getDefaultColor());
        waitFor("favourites tab", () -> tab(main, 2).getNumberItem() == 1);
        // Position 2 is the third logo, whose stored URL is built from the test server host and
        // logo3.png.
        assertTrue(isFavourite(main, "http://" + server.host() + "/img/logo3.png"));
        fab.performClick();
        waitForToast("Removed from favourite images");
        assertEquals("Add to favourites", toolbar.getMenu().getItem(2).getTitle().toString());
        assertEquals(0xFFFFFFFF, fab.getBackgroundTintList().getDefaultColor());
        waitFor("favourites tab", () -> tab(main, 2).getNumberItem() == 0);
        // a stored favourite is shown as one when opened again
        fab.performClick();
        waitFor("favourite", () -> isFavourite(main, "http://" + server.host() + "/img/logo3.png"));
        // The new activity reads the stored state by itself, so its fab turns pink only after that
        // lookup finishes.
        ImageDetailActivity again = openDetail(main, 0, 2);
        FloatingActionButton fabAgain = again.findViewById(R.id.floating_button);
        waitFor("favourite look", () -> fabAgain.getBackgroundTintList().getDefaultColor() == 0xFFFD4378);
    }

    @Test
    public void downloadSavesUnderTheUrlNameThenSaysItIsAlreadyThere() {
        MainActivity main = startMain();
        ImageDetailActivity detail = openDetail(main, 0, 3);
        detail.findViewById(R.id.tv_download).performClick();
        // The progress hud is the latest dialog; it must show during the download and close once
        // the saved toast appears.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        waitForToast("The picture is saved in sdcard");
        assertFalse(hud.isShowing());
        // The file is named after the last part of the URL, and its length must match the image
        // the test server serves from stubs/server/img.
        File saved = new File(FileUtil.getFullPath("logo4.png"));
        assertEquals(new File("stubs/server/img/logo4.png").length(), saved.length());
        detail.findViewById(R.id.tv_download).performClick();
        // The second click finds the file and gives its toast at once, with no wait.
        assertEquals("The picture is already downloaded !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperDownloadsTheMissingFileWithoutHudThenSetsIt() {
        MainActivity main = startMain();
        ImageDetailActivity detail = openDetail(main, 1, 0);
        detail.findViewById(R.id.tv_set_as_wallpaper).performClick();
        waitForToast("Wallpaper is saved");
        // Set-as downloads the missing hero1.png without any dialog, unlike the plain download.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(FileUtil.fileIsExist("hero1.png"));
        assertEquals(90, wallpaper().getHeight());
    }

    @Test
    public void previewShowsTheImageAndItsMenuDownloadsSetsAndFavours() {
        MainActivity main = startMain();
        ImageDetailActivity detail = openDetail(main, 1, 1);
        ImageView image = detail.findViewById(R.id.frg_image_imv);
        waitFor("image", () -> image.getDrawable() != null);
        image.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("Hero 2", intent.getStringExtra("name"));
        // getBooleanExtra falls back to true here, so false proves the extra was sent as false for
        // a non-favourite.
        assertFalse(intent.getBooleanExtra("isFavor", true));
        // The captured intent is fed to a new PreviewActivity, whose toolbar menu then favours,
        // downloads and sets the same image.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ImageView full = preview.findViewById(R.id.imv_preview);
        waitFor("full image", () -> full.getDrawable() != null);
        Toolbar toolbar = preview.findViewById(R.id.toolbar_preview);
        menu(toolbar, R.id.action_add_to_favor);
        waitFor("favourite", () -> isFavourite(main, intent.getStringExtra("url")));
        assertEquals("Remove from favourites", toolbar.getMenu().findItem(R.id.action_add_to_favor).getTitle().toString());
        menu(toolbar, R.id.action_download);
        waitForToast("The picture is saved in sdcard");
        assertTrue(FileUtil.fileIsExist("hero2.png"));
        menu(toolbar, R.id.action_set_as);
        waitForToast("Wallpaper is saved");
        assertNotNull(wallpaper());
    }

    @Test
    public void everySixthOpeningShowsTheInterstitial() {
        MainActivity main = startMain();
        // Storing 4 makes the next opening the fifth, which gets a banner and no dialog. The sixth
        // shows the interstitial as a dialog and leaves the counter at 6.
        new SharedPref(main).setNumberOpenImageDetail(4);
        ImageDetailActivity fifth = openDetail(main, 0, 0);
        waitFor("banner", () -> text(fifth, R.id.adv_image_detail_banner).equals("Ad"));
        assertNull(ShadowDialog.getLatestDialog());
        openDetail(main, 0, 0);
        waitFor("interstitial", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, new SharedPref(main).getNumberOpenImageDetail());
    }
}
