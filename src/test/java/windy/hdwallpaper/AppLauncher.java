/*
 * Starts MainActivity against the local list server and visits the explore tabs from last to
 * first, so the first tab is the one left showing. It prints each tab's item count and names and
 * the visibility of the main bars. Then it runs the looper for three seconds and draws the window
 * into a PNG.
 */
package windy.hdwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;
import windy.hdwallpaper.ui.main.MainActivity;

/**
 * The start command (see README): runs the app in Robolectric against the list served from
 * stubs/server, prints what the window shows and writes target/app-start.png. Not a test; the
 * test command leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        System.out.println("list address: " + server.listUrl());
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // showPage waits until a page has rows or reports no items, so an empty tab does not stall
        // the loop.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            showPage(main, i);
            ImageAdapter adapter = (ImageAdapter) list(main, i).getAdapter();
            // A tab whose list has no adapter yet prints no names.
            String names = adapter == null ? "" : String.join(", ", names(adapter.getListImage()));
            System.out.println("tab " + i + " '" + tabs.getTabAt(i).getText() + "': "
                    + tab(main, i).getNumberItem() + " items: " + names);
        }
        System.out.println("toolbar visible: " + shown(main, R.id.toolbar_main)
                + ", tabs visible: " + shown(main, R.id.tab_layout)
                + ", delete bar visible: " + shown(main, R.id.toolbar_delete)
                + ", no-network panel visible: " + shown(main, R.id.no_network_game));
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only after three seconds, so this simply keeps the looper
        // running that long, giving images time to load before drawing.
        waitFor("images", () -> System.currentTimeMillis() > end);
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the laid-out window size; native graphics mode makes draw put real
        // pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).isShown();
    }
}
