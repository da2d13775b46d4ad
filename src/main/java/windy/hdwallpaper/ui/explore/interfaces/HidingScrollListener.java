package windy.hdwallpaper.ui.explore.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down past a small distance, and onShow once it has
 * scrolled back up past it.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        if (controlsVisible && scrolledDistance > HIDE_THRESHOLD) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -HIDE_THRESHOLD) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
