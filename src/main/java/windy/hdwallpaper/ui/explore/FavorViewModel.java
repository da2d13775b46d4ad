/*
 * TabViewModel variant that passes the given UpdateUI to setUpdateUI right after the base
 * constructor runs.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;

import windy.hdwallpaper.ui.explore.interfaces.UpdateUI;

public class FavorViewModel extends TabViewModel {

    public FavorViewModel(Context mContext, UpdateUI updateUI) {
        super(mContext);
        setUpdateUI(updateUI);
    }

}
