/*
 * Hosts four image tabs in a ViewPager and passes their toolbar requests on to an outside
 * ShowHideDeleteToolbar. The tab fragments and the view model are created in onAttach, before any
 * view exists. The view model pushes image lists through updateImageListener into the matching
 * tabs, and onCreateView places those same tab instances in the pager. Page changes refresh the
 * no-network banner, show the delete toolbar only on the favorites page, and reset the favorites
 * selection; onDestroyView disposes the view model's subscriptions.
 */
package windy.hdwallpaper.ui.explore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.explore.adapter.ViewPagerAdapter;
import windy.hdwallpaper.ui.explore.interfaces.ToolbarListener;
import windy.hdwallpaper.ui.explore.interfaces.UpdateImageListener;
import windy.hdwallpaper.util.AppUtils;

public class ExploreFragment extends Fragment implements View.OnClickListener, ToolbarListener, TabFragment.ShowHideToolbarInterface {

    public static String tag = "ExploreFragment";
    /**
     * Supplied through setTabLayout; if it is still null when onCreateView runs, the tabs are
     * never linked to the pager.
     */
    private TabLayout tabLayout;
    private TabFragment tabLogo, tabHero;
    private RecentFragment tabRecent;
    private FavorFragment tabFavorites;
    private ViewPagerAdapter pagerAdapter;
    public ExploreViewModel mExploreViewModel;
    /**
     * Receiver of all toolbar requests; every forwarding method checks it for null, so requests
     * made before setShowHideDeleteToolbar are dropped.
     */
    private ShowHideDeleteToolbar showHideDeleteToolbar;

    @BindView(R.id.no_network_game)
    RelativeLayout noNetworkLayout;
    @BindView(R.id.btn_retry_connection)
    Button btnRetry;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model must exist before initData, which sets its listener and starts the first
        // refresh.
        mExploreViewModel = new ExploreViewModel(context);
        initData(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setTabLayout(TabLayout mTabLayout) {
        tabLayout = mTabLayout;
    }

    /**
     * Creates new tab fragments each time it runs and wires them up. Only the favorites tab gets a
     * ToolbarListener, while all four report toolbar show and hide requests to this fragment. It
     * ends with refreshData, whose results arrive later on the main thread through
     * updateImageListener.
     */
    public void initData(Context context) {
        tabLogo = new TabFragment();
        tabHero = new TabFragment();
        tabFavorites = new FavorFragment();
        tabRecent = new RecentFragment();

        tabLogo.initFragment(context);
        tabHero.initFragment(context);
        tabFavorites.initFragment(context);
        tabRecent.initFragment(context);

        tabFavorites.setToolbarListener(this);

        tabLogo.setShowHideToolbarInterface(this);
        tabHero.setShowHideToolbarInterface(this);
        tabRecent.setShowHideToolbarInterface(this);
        tabFavorites.setShowHideToolbarInterface(this);

        // Must come before refreshData, because the view model's consumers call the listener
        // without a null check.
        mExploreViewModel.setUpdateImageListener(updateImageListener);
        refreshData();
    }

    public void setShowHideDeleteToolbar(ShowHideDeleteToolbar showHideDeleteToolbar) {
        this.showHideDeleteToolbar = showHideDeleteToolbar;
    }

    public void refreshData() {
        Log.d(tag, "refresh data");
        mExploreViewModel.refreshData();
    }

    /**
     * Routes each list from the view model to its tab, skipping tabs not yet created. The
     * top-download and player lists are ignored.
     */
    UpdateImageListener updateImageListener = new UpdateImageListener() {
        @Override
        public void updateImageLogo(ArrayList<ImageItem> list) {
            if (tabLogo != null) {
                tabLogo.setListImageItems(list);
            }
        }

        @Override
        public void updateImageHero(ArrayList<ImageItem> list) {
            if (tabHero != null) {
                tabHero.setListImageItems(list);
            }
        }

        @Override
        public void updateImageTopDownload(ArrayList<ImageItem> list) {

        }

        @Override
        public void updateImageFavorites(ArrayList<ImageItem> list) {
            if (tabFavorites != null) {
                tabFavorites.setListImageItems(list);
            }
        }

        @Override
        public void updateImagePlayer(ArrayList<ImageItem> list) {

        }

        @Override
        public void updateImageRecent(ArrayList<ImageItem> list) {
            if (tabRecent != null) {
                tabRecent.setListImageItems(list);
            }

        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_explore, null);
        ButterKnife.bind(this, rootView);
        btnRetry.setOnClickListener(this);
        ArrayList<Fragment> listFragment = new ArrayList<>();

        // Insertion order fixes the page indices: logo 0, hero 1, favorites 2, recent 3. The
        // position check in onPageSelected depends on this order.
        listFragment.add(tabLogo);
        listFragment.add(tabHero);
        listFragment.add(tabFavorites);
        listFragment.add(tabRecent);

        // Uses the child fragment manager because the tabs are nested inside this fragment.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment);
        viewPager.setAdapter(pagerAdapter);

        if (tabLayout != null) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        }

        // The banner reflects connectivity when the view is created; after that it is rechecked
        // only on page change and on retry.
        if (!AppUtils.isNetworkConnected(getContext())) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (AppUtils.isNetworkConnected(getContext())) {
                    noNetworkLayout.setVisibility(View.GONE);
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }

                // Page 2 is the favorites tab
                if (position == 2) {
                    if (showHideDeleteToolbar != null) {
                        showHideDeleteToolbar.showToolbarDelete();
                    }
                } else {
                    if (showHideDeleteToolbar != null) {
                        showHideDeleteToolbar.hideToolbarDelete();
                    }
                }
                // Runs on every page change, including a change onto favorites. Any selection
                // there is dropped and the deselect-all button hidden.
                tabFavorites.setDeleteMode(false);
                tabFavorites.disSelectAll();
                tabFavorites.clearStateDeleteFavor();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the subscriptions started by refreshData when the view is torn down.
        mExploreViewModel.dispose();
    }

    @Override
    public void onClick(View v) {
        // Retry only rechecks connectivity and toggles the banner; it does not reload any data.
        if (v.getId() == R.id.btn_retry_connection) {
            if (AppUtils.isNetworkConnected(getContext())) {
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This and the five methods below forward to showHideDeleteToolbar when it is set and do
     * nothing otherwise.
     */
    @Override
    public void showDisSelectallBtn() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.showDisSelectBtn();
        }
    }

    @Override
    public void hideDisSelectallBtn() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.hideDisSelectBtn();
        }
    }

    @Override
    public void showToolbarDelete() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.showToolbarDelete();
        }
    }

    @Override
    public void hideToolbarDelete() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.hideToolbarDelete();
        }
    }

    @Override
    public void showToolbar() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.showToolbar();
        }
    }

    @Override
    public void hideToolbar() {
        if (showHideDeleteToolbar != null) {
            showHideDeleteToolbar.hideToolbar();
        }
    }

    /**
     * The favorites operations below use tabFavorites, which exists only after onAttach has run
     * initData; calling them earlier throws a NullPointerException.
     */
    public void removeFavor() {
        tabFavorites.removeFavor();
    }

    public void selectFirstElement() {
        tabFavorites.selectFirstElement();
    }

    /**
     * Clears both the checked overlays and the stored selection, which also hides the deselect-all
     * button.
     */
    public void disSelectAll() {
        tabFavorites.disSelectAll();
        tabFavorites.clearStateDeleteFavor();
    }

    /**
     * Selection mode here means the favorites tab's delete mode.
     */
    public boolean isSelectionMode() {
        return tabFavorites.isDeleteMode();
    }

    /**
     * Callbacks the owner implements to control the delete toolbar, the main toolbar and the
     * deselect-all button.
     */
    public interface ShowHideDeleteToolbar {
        void showToolbarDelete();
        void hideToolbarDelete();
        void showToolbar();
        void hideToolbar();
        void showDisSelectBtn();
        void hideDisSelectBtn();
    }
}
