/*
 * Checks FileUtil's paths under the public Pictures folder. The name comes from the URL's last
 * path part, and getFullPath makes the folder again after it is deleted. fileIsExist follows a
 * file created there, and reading a missing text file gives an empty string.
 */
package windy.hdwallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void namesComeFromTheUrlAndFilesLiveInTheCreatedPicturesFolder() throws IOException {
        assertEquals("a.png", FileUtil.getNameFromUrl("http://host:8080/img/a.png"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.delete();
        assertEquals(new File(pictures, "a.png").getAbsolutePath(), FileUtil.getFullPath("a.png"));
        assertTrue(pictures.isDirectory());
        assertFalse(FileUtil.fileIsExist("a.png"));
        assertTrue(new File(FileUtil.getFullPath("a.png")).createNewFile());
        assertTrue(FileUtil.fileIsExist("a.png"));
        assertEquals("", FileUtil.readTextFile(new File(pictures, "missing.txt")));
    }
}
