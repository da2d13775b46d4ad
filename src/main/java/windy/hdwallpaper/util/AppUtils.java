/*
 * Reports whether the mobile or Wi-Fi network is in the CONNECTED state, checking mobile first and
 * then Wi-Fi.
 */
package windy.hdwallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    public static boolean isNetworkConnected(Context context) {
        // A null NetworkInfo for one type just moves on to the next check, and any exception
        // thrown here, such as from a null context, makes the method return false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) return true;
            }
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) return true;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
