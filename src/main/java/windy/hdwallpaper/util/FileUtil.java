package windy.hdwallpaper.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {
    /**
     * A missing or unreadable file reads as empty text.
     */
    public static String readTextFile(File file) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }

    /**
     * The last path segment, e.g. "http://host/img/a.png" gives "a.png".
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The file of that name in the pictures folder of external storage, which is made when missing.
     */
    public static String getFullPath(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean fileIsExist(String name) {
        return new File(getFullPath(name)).exists();
    }
}
