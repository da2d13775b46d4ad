/*
 * Builds the main screen: it binds the views, creates the explore, updates and history fragments
 * once, and swaps them into main_container from the options menu. The explore fragment reports
 * selection and scroll state back through the ShowHideDeleteToolbar methods, which show or hide
 * the toolbar, the delete bar and its deselect button. On create it subscribes the history page to
 * the recent list and downloads the image list from Const.minUrl. When that download finishes, it
 * asks the explore fragment to reload.
 */
package windy.hdwallpaper.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import windy.hdwallpaper.R;
import windy.hdwallpaper.data.manager.DownloadHelper;
import windy.hdwallpaper.data.manager.ImageDataManager;
import windy.hdwallpaper.data.model.ImageItem;
import windy.hdwallpaper.ui.base.BaseActivity;
import windy.hdwallpaper.ui.blog.BlogUpdateFragment;
import windy.hdwallpaper.ui.explore.ExploreFragment;
import windy.hdwallpaper.ui.recent.HistoryFragment;
import windy.hdwallpaper.util.Const;

/**
 * Launcher: hosts the explore tabs, the updates page and the history, and fetches the image list
 * on start.
 */
public class MainActivity extends BaseActivity<ArrayList<ImageItem>> implements ExploreFragment.ShowHideDeleteToolbar, View.OnClickListener {

    @BindView(R.id.toolbar_main) Toolbar toolbar;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.toolbar_delete) LinearLayout toolbarDelete;
    @BindView(R.id.btn_delete) TextView btnDelete;
    @BindView(R.id.btn_select) TextView btnSelect;
    @BindView(R.id.btn_disselect_all) TextView btnDisSelectAll;

    /**
     * Each fragment is created once in onCreate and reused, so switching pages keeps its state and
     * the identity checks against currentFragment hold.
     */
    private ExploreFragment exploreFragment;
    private BlogUpdateFragment blogUpdateFragment;
    private HistoryFragment historyFragment;
    /**
     * The fragment last passed to showFragment; back handling and the updates item compare against
     * it.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the window's layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btnDelete.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnDisSelectAll.setOnClickListener(this);

        exploreFragment = new ExploreFragment();
        exploreFragment.setTabLayout(tabLayout);
        // Both are handed over before showFragment below attaches the fragment.
        exploreFragment.setShowHideDeleteToolbar(this);
        blogUpdateFragment = new BlogUpdateFragment();
        historyFragment = new HistoryFragment();
        // The history page starts with an empty list; the next line's subscription passes it each
        // list the recent query emits.
        historyFragment.initFragment(this, new ArrayList<>());
        doSubscribe(ImageDataManager.getInstance(this).getListRecent(), list -> historyFragment.setListImage(list));
        showFragment(exploreFragment);

        // The list comes first; the logo and hero tabs read it again once it is saved.
        DownloadHelper downloadHelper = new DownloadHelper(this);
        downloadHelper.setDownloadListener(() -> exploreFragment.refreshData());
        // Const.minUrl is read here, so the tests point it at their local server before the
        // activity is built.
        downloadHelper.downloadFromDropbox(Const.minUrl);
    }

    private void showFragment(Fragment fragment) {
        currentFragment = fragment;
        // The tabs belong to the explore page only, and any delete bar left from a selection is
        // hidden on every switch.
        tabLayout.setVisibility(fragment == exploreFragment ? View.VISIBLE : View.GONE);
        hideToolbarDelete();
        // commitNow applies the replacement at once rather than on a later loop pass, so the
        // fragment is attached when showFragment returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_explore:
                showFragment(exploreFragment);
                break;
            case R.id.action_updates:
                // Choosing updates while it is already shown reloads it instead of replacing it
                // with itself.
                if (currentFragment == blogUpdateFragment) {
                    blogUpdateFragment.reLoad();
                } else {
                    showFragment(blogUpdateFragment);
                }
                break;
            case R.id.action_history:
                showFragment(historyFragment);
                break;
            case R.id.action_clear_history:
                historyFragment.clearHistory();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In selection mode on the explore page, back clears the selection and the delete bar; the
        // activity handles back normally only outside that case.
        if (currentFragment == exploreFragment && exploreFragment.isSelectionMode()) {
            exploreFragment.disSelectAll();
            hideToolbarDelete();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The three delete-bar buttons, each forwarded to the explore fragment.
        switch (v.getId()) {
            case R.id.btn_delete:
                exploreFragment.removeFavor();
                break;
            case R.id.btn_select:
                exploreFragment.selectFirstElement();
                break;
            case R.id.btn_disselect_all:
                exploreFragment.disSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * This and the five methods below are the ShowHideDeleteToolbar callbacks that the explore
     * fragment calls on this activity.
     */
    @Override
    public void showToolbarDelete() {
        toolbarDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbarDelete() {
        toolbarDelete.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showDisSelectBtn() {
        btnDisSelectAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDisSelectBtn() {
        btnDisSelectAll.setVisibility(View.GONE);
    }
}
