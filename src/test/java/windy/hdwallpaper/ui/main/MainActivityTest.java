/*
 * Runs MainActivity through its tabs, network panel, toolbar menu, update page, history list and
 * favourites selection mode. Network state is switched through the shadow ConnectivityManager.
 * favourites() stores three items through ImageDataManager and shows tab 2, which the selection
 * tests then long-press, tap and delete. marked() reads the selection overlay of a cell, and
 * explore() returns the ExploreFragment that holds the selection state.
 */
package windy.hdwallpaper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import windy.hdwallpaper.AppTestBase;
import windy.hdwallpaper.R;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.ExploreFragment;
import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.preview.PreviewActivity;

public class MainActivityTest extends AppTestBase {

    private static void setNetwork(MainActivity main, boolean connected) {
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Replaces the mobile network info; both the state and the connected flag follow
        // connected, while availability stays true.
        shadowOf((ConnectivityManager) main.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_MOBILE, 0, true, connected));
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static ExploreFragment explore(MainActivity main) {
        return (ExploreFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Stores three favourites and shows them on the favourites tab. */
    private static RecyclerView favourites(MainActivity main) {
        for (int i = 1; i <= 3; i++) {
            ImageDataManager.getInstance(main).addToFavourite(new ImageItem("t" + i, "u" + i, "tag", "fav " + i));
            // Each add waits until the favourites tab counts it, so the next add starts from a
            // known count; count is copied because the lambda needs an effectively final value.
            int count = i;
            waitFor("favourites", () -> tab(main, 2).getNumberItem() == count);
        }
        showPage(main, 2);
        RecyclerView favourites = list(main, 2);
        // Three laid-out cells are needed before tests look up view holders by position.
        waitFor("favourite cells", () -> favourites.getChildCount() == 3);
        return favourites;
    }

    private static boolean marked(RecyclerView list, int position) {
        ImageAdapter.ImageViewHolder holder = (ImageAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(position);
        // A cell counts as selected only when both overlay layouts show.
        return holder.getLayoutManChan().getVisibility() == View.VISIBLE && holder.getLayoutCheck().getVisibility() == View.VISIBLE;
    }

    @Test
    public void startFillsLogoAndHeroTabsFromTheServedList() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Favourites", tabs.getTabAt(2).getText());
        // 22 valid logos (the entry lacking a tag is skipped) and an ad slot after the 20th
        waitFor("logos", () -> tab(main, 0).getNumberItem() == 23);
        showPage(main, 1);
        // Three heroes give three items, with no ad row added.
        assertEquals(3, tab(main, 1).getNumberItem());
        assertTrue(shown(main, R.id.tab_layout));
        // the list fetch shows no hud
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkPanelShowsAndRetryHidesItOnceConnected() {
        MainActivity main = startMain();
        assertFalse(shown(main, R.id.no_network_game));
        setNetwork(main, false);
        // The panel shows once a page change finds no network.
        showPage(main, 1);
        assertTrue(shown(main, R.id.no_network_game));
        main.findViewById(R.id.btn_retry_connection).performClick();
        // Retry leaves the panel up while still offline and hides it once connected.
        assertTrue(shown(main, R.id.no_network_game));
        setNetwork(main, true);
        main.findViewById(R.id.btn_retry_connection).performClick();
        assertFalse(shown(main, R.id.no_network_game));
    }

    @Test
    public void toolbarHidesOnScrollingDownAndShowsOnScrollingUp() {
        MainActivity main = startMain();
        RecyclerView logos = list(main, 0);
        // Scrolling down by 200 pixels hides the main toolbar, and scrolling back shows it again.
        logos.scrollBy(0, 200);
        assertFalse(shown(main, R.id.toolbar_main));
        logos.scrollBy(0, -200);
        assertTrue(shown(main, R.id.toolbar_main));
    }

    @Test
    public void updatesPageLoadsAndItsProgressBarHidesAt100() {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        menu(toolbar, R.id.action_updates);
        // Opening updates hides the tab bar and loads an http page in the web view.
        assertFalse(shown(main, R.id.tab_layout));
        WebView web = main.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        String updates = shadowWeb.getLastLoadedUrl();
        assertTrue(updates.startsWith("http"));
        // The progress bar follows the chrome client: it shows at 40 and hides at 100.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(shown(main, R.id.progress_load_web));
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(shown(main, R.id.progress_load_web));
        // After a blank page is loaded, choosing updates again must reload the same updates URL.
        web.loadUrl("about:blank");
        menu(toolbar, R.id.action_updates);
        assertEquals(updates, shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void historyListsRecentImagesOpensThePreviewAndClears() {
        MainActivity main = startMain();
        // with 21 recents the ad slot takes index 20 and the oldest moves to 21
        for (int i = 0; i < 21; i++) {
            ImageDataManager.getInstance(main).addToRecent(new ImageItem("t" + i, "http://h/" + i + ".png", "tag", "r" + i));
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        menu(toolbar, R.id.action_history);
        RecyclerView history = main.findViewById(R.id.recycle_list_image_history);
        waitFor("history", () -> history.getAdapter().getItemCount() == 22 && history.getChildCount() > 0);
        tap(history, 0);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The newest recent comes first, so position 0 holds r20 and its URL is sent to the
        // preview.
        assertEquals("http://h/20.png", preview.getStringExtra("url"));
        history.scrollToPosition(21);
        waitFor("ad slot", () -> history.getLayoutManager().findViewByPosition(20) != null && history.getLayoutManager().findViewByPosition(21) != null);
        // The ad slot at 20 starts nothing; position 21 holds the oldest recent, 0.png.
        tap(history, 20);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(history, 21);
        assertEquals("http://h/0.png", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        menu(toolbar, R.id.action_clear_history);
        // Clearing empties the adapter at once, and explore brings the tab bar back.
        assertEquals(0, history.getAdapter().getItemCount());
        menu(toolbar, R.id.action_explore);
        assertTrue(shown(main, R.id.tab_layout));
    }

    @Test
    public void backEndsAFavouritesSelectionBeforeLeaving() {
        MainActivity main = startMain();
        RecyclerView favourites = favourites(main);
        longPress(favourites, 0);
        // A long press vibrates for 20 ms and enters selection mode, marking the cell and showing
        // the delete toolbar.
        assertEquals(20, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(marked(favourites, 0));
        assertTrue(shown(main, R.id.toolbar_delete));
        assertTrue(shown(main, R.id.btn_disselect_all));
        // The first back press only ends the selection, clearing marks and the delete toolbar; the
        // second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(explore(main).isSelectionMode());
        assertFalse(marked(favourites, 0));
        assertFalse(shown(main, R.id.toolbar_delete));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteRemovesExactlyTheSelectedFavouritesAndEndsTheSelection() {
        MainActivity main = startMain();
        RecyclerView favourites = favourites(main);
        main.findViewById(R.id.btn_delete).performClick();
        // Deleting with nothing selected only shows this hint.
        assertEquals("Long press on images to select !", ShadowToast.getTextOfLatestToast());
        longPress(favourites, 0);
        // Tapping 1 twice selects and then unselects it, leaving positions 0 and 2 selected.
        tap(favourites, 1);
        tap(favourites, 1);
        tap(favourites, 2);
        assertFalse(marked(favourites, 1));
        main.findViewById(R.id.btn_delete).performClick();
        // Waits for one favourite left and the deselect button hidden, which together mark the end
        // of the selection.
        waitFor("delete done", () -> tab(main, 2).getNumberItem() == 1 && !shown(main, R.id.btn_disselect_all));
        assertEquals(1, ImageDataManager.getInstance(main).getListFavourite().blockingFirst().size());
        // Of u1, u2 and u3, removing the first and third positions leaves u2, the middle one in
        // either list order.
        assertEquals("u2", ImageDataManager.getInstance(main).getListFavourite().blockingFirst().get(0).getUrl());
        assertFalse(explore(main).isSelectionMode());
        assertFalse(marked(favourites, 0));
    }

    @Test
    public void selectMarksTheFirstFavouriteAndDeselectAllClearsTheMarks() {
        MainActivity main = startMain();
        RecyclerView favourites = favourites(main);
        // Select marks position 0 and turns selection mode on without a long press.
        main.findViewById(R.id.btn_select).performClick();
        assertTrue(marked(favourites, 0));
        assertTrue(explore(main).isSelectionMode());
        tap(favourites, 2);
        assertTrue(marked(favourites, 2));
        // Deselect all clears every mark and leaves selection mode.
        main.findViewById(R.id.btn_disselect_all).performClick();
        assertFalse(marked(favourites, 0));
        assertFalse(marked(favourites, 2));
        assertFalse(explore(main).isSelectionMode());
        // a page change ends a selection too
        longPress(favourites, 1);
        assertTrue(explore(main).isSelectionMode());
        // Leaving the favourites page also hides the delete toolbar and the deselect button.
        showPage(main, 1);
        assertFalse(explore(main).isSelectionMode());
        assertFalse(shown(main, R.id.toolbar_delete));
        assertFalse(shown(main, R.id.btn_disselect_all));
    }
}
