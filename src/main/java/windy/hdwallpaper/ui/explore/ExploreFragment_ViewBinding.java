/*
 * Assigns the fragment's pager, no-network layout and retry button from an inflated view, and sets
 * them back to null on unbind. All three lookups are required, so a layout missing any of them
 * fails at bind time instead of leaving a null field. unbind can run once; a second call throws
 * because the target reference has already been cleared.
 */
package windy.hdwallpaper.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.noNetworkLayout = Utils.findRequiredViewAsType(source, R.id.no_network_game, "field 'noNetworkLayout'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry_connection, "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.noNetworkLayout = null;
    target.btnRetry = null;
  }
}
