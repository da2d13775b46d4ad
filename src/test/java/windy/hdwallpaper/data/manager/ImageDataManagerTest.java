/*
 * Tests ImageDataManager against real files and the Room database under Robolectric. The first
 * test writes several list files into the app's external files folder and checks what the logo and
 * hero getters parse from each. The second adds four favourites and checks that deleteFavourite
 * removes exactly the listed urls, quote characters included. It also checks that each delete's
 * result comes back through the db adapter callback.
 */
package windy.hdwallpaper.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import windy.hdwallpaper.AppTestBase;
import windy.hdwallpaper.data.model.ImageItem;

public class ImageDataManagerTest extends AppTestBase {
    private Context context;
    private ImageDataManager manager;

    @Before
    public void setUp() {
        // AppTestBase has already cleared the singleton, so getInstance builds a new manager for
        // this test.
        context = RuntimeEnvironment.getApplication();
        manager = ImageDataManager.getInstance(context);
    }

    /**
     * Writes the file the list getters parse, replacing any earlier contents.
     */
    private void writeList(String text) throws IOException {
        try (FileWriter writer = new FileWriter(new File(context.getExternalFilesDir(null), "list_image.txt"))) {
            writer.write(text);
        }
    }

    /**
     * For example, entry("a") gives {"thumb":"t-a","url":"u-a","tag":"g","name":"a"}.
     */
    private static String entry(String name) {
        return "{\"thumb\":\"t-" + name + "\",\"url\":\"u-" + name + "\",\"tag\":\"g\",\"name\":\"" + name + "\"}";
    }

    @Test
    public void listFileParsingSkipsBadEntriesAndFallsBackToEmptyLists() throws IOException {
        // The middle entry has no tag and is dropped, so only a and b reach the logo list.
        writeList("{\"data\":[{\"logo\":{\"list_logo\":[" + entry("a") + ",{\"thumb\":\"t\",\"url\":\"u\",\"name\":\"no tag\"}," + entry("b")
                + "]},\"hero\":{\"list_hero\":[" + entry("h") + "]}}]}");
        assertEquals(Arrays.asList("a", "b"), names(manager.getListLogo().blockingFirst()));
        assertEquals("u-a", manager.getListLogo().blockingFirst().get(0).getUrl());
        assertEquals(Arrays.asList("h"), names(manager.getListHero().blockingFirst()));
        // a list without its hero object is broken for both tabs
        writeList("{\"data\":[{\"logo\":{\"list_logo\":[" + entry("a") + "]}}]}");
        assertTrue(manager.getListLogo().blockingFirst().isEmpty());
        // Present but empty logo and hero objects give empty lists, and so do an empty object,
        // cut-off text and a missing file below.
        writeList("{\"data\":[{\"logo\":{},\"hero\":{}}]}");
        assertTrue(manager.getListLogo().blockingFirst().isEmpty());
        assertTrue(manager.getListHero().blockingFirst().isEmpty());
        writeList("{}");
        assertTrue(manager.getListLogo().blockingFirst().isEmpty());
        writeList("{\"data\":[{\"logo\":");
        assertTrue(manager.getListHero().blockingFirst().isEmpty());
        new File(context.getExternalFilesDir(null), "list_image.txt").delete();
        assertTrue(manager.getListLogo().blockingFirst().isEmpty());
    }

    @Test
    public void deleteQueryQuotesUrlsAndDeletesOnlyThoseListed() {
        for (String url : new String[]{"it's", "plain", "keep", "') OR ('1'='1"}) {
            manager.addToFavourite(new ImageItem("t", url, "g", url));
        }
        // addToFavourite is not awaited, so the test polls until all four rows can be read before
        // deleting.
        waitFor("favourites", () -> manager.getListFavourite().blockingFirst().size() == 4);
        List<Boolean> results = new ArrayList<>();
        // Each delete reports one Boolean through this callback, collected here in order.
        manager.setDbAdapter(results::add);
        // The urls with an apostrophe, and with quotes, parentheses and OR, must match as plain
        // text, leaving only keep.
        manager.deleteFavourite(new ArrayList<>(Arrays.asList("it's", "plain", "') OR ('1'='1")));
        waitFor("delete", () -> results.size() == 1);
        assertEquals(Arrays.asList("keep"), names(manager.getListFavourite().blockingFirst()));
        // An empty list deletes nothing and reports false, against true for the first delete.
        manager.deleteFavourite(new ArrayList<>());
        waitFor("empty delete", () -> results.size() == 2);
        assertEquals(Arrays.asList(true, false), results);
    }
}
