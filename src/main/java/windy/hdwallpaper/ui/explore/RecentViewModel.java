/*
 * Builds a TabViewModel from a Context and adds no behaviour of its own.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;

public class RecentViewModel extends TabViewModel {
    public RecentViewModel(Context context) {
        super(context);
    }
}
