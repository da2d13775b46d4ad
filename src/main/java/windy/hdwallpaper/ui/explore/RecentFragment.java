/*
 * Recent-images tab that creates its view model on attach and reloads the recent list from it each
 * time the tab resumes.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;

public class RecentFragment extends TabFragment {

    private RecentViewModel recentViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        recentViewModel = new RecentViewModel(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        setListImageItems(recentViewModel.getListRecent());
    }
}
