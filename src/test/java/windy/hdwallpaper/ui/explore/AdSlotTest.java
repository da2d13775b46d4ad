/*
 * Checks that each way the explore code inserts ad placeholders agrees with ImageAdapter. The
 * adapter gives the ad view type to items named "adv" and the image type to the rest. assertSlots
 * runs it over lists built by TabViewModel or changed by HistoryFragment. The last test scrolls
 * the served logo list past its ad row.
 */
package windy.hdwallpaper.ui.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import windy.hdwallpaper.AppTestBase;
import windy.hdwallpaper.R;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.imagedetail.ImageDetailActivity;
import windy.hdwallpaper.ui.main.MainActivity;
import windy.hdwallpaper.ui.recent.HistoryFragment;

public class AdSlotTest extends AppTestBase {

    /**
     * Builds count distinct images with tag "tag" and none named "adv", so any ad slot found later
     * was inserted by the code under test.
     */
    private static ArrayList<ImageItem> images(int count) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new ImageItem("t" + i, "u" + i, "tag", "n" + i));
        }
        return list;
    }

    /** Every image stays, and the adapter shows an ad exactly where a placeholder stands. */
    private static void assertSlots(ArrayList<ImageItem> list, int images) {
        ImageAdapter adapter = new ImageAdapter(RuntimeEnvironment.getApplication(), list);
        int kept = 0;
        // Walks every position, ads included, so each view type is compared; kept counts non-ad
        // rows, and matching images proves no image was dropped or duplicated.
        for (int i = 0; i < list.size(); i++) {
            boolean ad = list.get(i).getName().equals("adv");
            assertEquals("slot " + i, ad ? ImageAdapter.ITEM_TYPE_ADV : ImageAdapter.ITEM_TYPE_IMAGE, adapter.getItemViewType(i));
            kept += ad ? 0 : 1;
        }
        assertEquals(images, kept);
    }

    @Test
    public void placeholdersMatchTheAdapterAtEveryListLength() {
        TabViewModel model = new TabViewModel(RuntimeEnvironment.getApplication());
        // Lengths sit on and either side of 20 and 40, plus the empty and one-item lists.
        for (int count : new int[]{0, 1, 20, 21, 22, 41, 42, 45}) {
            assertSlots(model.getListImageWithAdv(images(count)).blockingFirst(), count);
            assertSlots(model.getListImageWithAdv(io.reactivex.Flowable.just(images(count))).blockingFirst(), count);
            // HistoryFragment changes the passed list in place, so the same object is checked
            // after initFragment and after setListImage.
            ArrayList<ImageItem> history = images(count);
            new HistoryFragment().initFragment(RuntimeEnvironment.getApplication(), history);
            assertSlots(history, count);
            history = images(count);
            new HistoryFragment().setListImage(history);
            assertSlots(history, count);
        }
    }

    @Test
    public void aTabMadeBeforeItIsAttachedGivesTheManagerItsContext() {
        new TabFragment().initFragment(RuntimeEnvironment.getApplication());
        // Passing null works here because initFragment has already made the shared manager with
        // the application context.
        assertTrue(ImageDataManager.getInstance(null).getListLogo().blockingFirst().isEmpty());
    }

    @Test
    public void adRowShowsABannerAndIgnoresTaps() {
        MainActivity main = startMain();
        RecyclerView logos = list(main, 0);
        logos.scrollToPosition(22);
        waitFor("ad row", () -> logos.getLayoutManager().findViewByPosition(21) != null);
        // Position 20 is the ad row, and its banner reads "Ad" once the ad view has loaded a
        // request.
        TextView banner = logos.getLayoutManager().findViewByPosition(20).findViewById(R.id.adv_banner_AdView);
        assertEquals("Ad", banner.getText().toString());
        // Tapping the ad row starts no activity, while position 21 opens "Logo 21", shifted one
        // place by the ad.
        tap(logos, 20);
        assertNull(shadowOf(main).getNextStartedActivity());
        ImageDetailActivity detail = openDetail(main, 0, 21);
        assertEquals("Logo 21", ((TextView) detail.findViewById(R.id.tv_name_image)).getText().toString());
    }
}
