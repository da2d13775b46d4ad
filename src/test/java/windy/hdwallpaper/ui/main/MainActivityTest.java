package windy.hdwallpaper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import windy.hdwallpaper.AppTestBase;
import windy.hdwallpaper.R;
import windy.hdwallpaper.ui.explore.adapter.ImageAdapter;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startFillsLogoAndHeroTabsFromTheServedList() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Favourites", tabs.getTabAt(2).getText());
        // 22 valid logos (the entry lacking a tag is skipped) and an ad slot after the 20th
        waitFor("logos", () -> tab(main, 0).getNumberItem() == 23);
        RecyclerView.Adapter<?> logos = list(main, 0).getAdapter();
        assertEquals(ImageAdapter.ITEM_TYPE_ADV, logos.getItemViewType(20));
        showPage(main, 1);
        assertEquals(3, tab(main, 1).getNumberItem());
    }
}
