/*
 * Feeds a ViewPager from a fixed list of fragments, returning the fragment at each position and
 * the title at the same index of TITLES.
 */
package windy.hdwallpaper.ui.explore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page a fragment, in the order given; the titles follow the explore tabs' order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so getPageTitle throws for any position past the fourth; the
     * fragment list must hold at most four pages.
     */
    private static final String[] TITLES = {"Logo", "Hero", "Favourites", "Recent"};
    private ArrayList<Fragment> listFragment;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
