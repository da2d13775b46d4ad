/*
 * Gives every Robolectric test a fresh state and helpers to drive the app. Before each test it
 * clears the INSTANCE statics of ImageDataManager and AppDatabase and points Const.minUrl at a new
 * ListServer, which is stopped afterwards. The helpers start MainActivity, find a tab's fragment
 * and list, switch pages, press menu items and send taps or long presses. Each helper pumps the
 * main looper through waitFor until the expected state shows up.
 */
package windy.hdwallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import windy.hdwallpaper.data.local.db.AppDatabase;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.TabFragment;
import windy.hdwallpaper.ui.imagedetail.ImageDetailActivity;
import windy.hdwallpaper.ui.main.MainActivity;
import windy.hdwallpaper.util.Const;

/**
 * Starts each test with fresh process-wide singletons and the list served from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ListServer server;

    @Before
    public void startServer() throws Exception {
        // Without the reset, a manager or database from an earlier test would survive in the
        // static field, together with its data and context.
        resetSingleton(ImageDataManager.class);
        resetSingleton(AppDatabase.class);
        server = new ListServer();
        // Set before any activity starts, since MainActivity reads it in onCreate to fetch the
        // list.
        Const.minUrl = server.listUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void resetSingleton(Class<?> type) throws Exception {
        // Both classes must keep their singleton in a static field named exactly INSTANCE; set
        // with a null target works because the field is static.
        Field field = type.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static List<String> names(List<ImageItem> items) {
        List<String> names = new ArrayList<>();
        for (ImageItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /** Runs the main looper, with time passing, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 s of wall time, with a failure naming what was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round advances the looper's clock by 20 ms to run posted UI work. The real 10
            // ms sleep lets background threads such as the computation scheduler and Room progress
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the app and waits until the fetched list fills the logo tab. */
    public static MainActivity startMain() {
        // setup drives the activity through create, start, resume and visible, so onCreate has
        // already begun the download.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("logo tab", () -> list(main, 0).getChildCount() > 0);
        return main;
    }

    public static TabFragment tab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // getItem returns the fragment held in the adapter's list rather than a new one, so the
        // cast yields the page actually shown; every position must hold a TabFragment.
        return (TabFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    public static RecyclerView list(MainActivity main, int position) {
        RecyclerView list = tab(main, position).getRecycleView();
        // A tab whose view is not created yet has no RecyclerView; a new empty one is returned so
        // callers see zero children instead of null.
        return list != null ? list : new RecyclerView(main);
    }

    public static void showPage(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // The page counts as ready once it shows rows, or at once when the tab reports no items,
        // so empty tabs do not time out.
        waitFor("page " + position, () -> list(main, position).getChildCount() > 0 || tab(main, position).getNumberItem() == 0);
    }

    public static void menu(Toolbar toolbar, int id) {
        // The item may not be in the menu yet, so it is awaited before being triggered.
        waitFor("menu", () -> toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    public static void tap(RecyclerView list, int position) {
        touch(list, position, false);
    }

    public static void longPress(RecyclerView list, int position) {
        touch(list, position, true);
    }

    private static void touch(RecyclerView list, int position, boolean longPress) {
        // far enough from the last touch that two taps are not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
        // The row must be laid out: findViewByPosition gives null for a row off screen, and the
        // next line then throws.
        View child = list.getLayoutManager().findViewByPosition(position);
        // The touch lands at the row's centre, e.g. left 0 and width 360 give x = 180.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding past the long-press timeout before ACTION_UP turns the gesture into a long
            // press instead of a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or long-click work the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a grid cell and opens the detail screen that the tap asked for. */
    public static ImageDetailActivity openDetail(MainActivity main, int tab, int position) {
        tap(list(main, tab), position);
        // Under Robolectric the tap only records the intent, so the detail activity is built from
        // it here; if the tap started nothing, the intent is null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }
}
