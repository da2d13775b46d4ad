/*
 * Ties TabFragment's three view fields to views in its layout by id and clears them on unbind.
 * Each lookup is required, so a missing id or a view of the wrong type fails at bind time with an
 * exception that names the field.
 */
package windy.hdwallpaper.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  @UiThread
  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_list_image, "field 'recyclerView'", RecyclerView.class);
    target.progress_fragment = Utils.findRequiredViewAsType(source, R.id.progress_fragment, "field 'progress_fragment'", ProgressBar.class);
    target.bg_color_default = Utils.findRequiredViewAsType(source, R.id.bg_color_default, "field 'bg_color_default'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment target = this.target;
    // A second unbind throws rather than passing silently, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_fragment = null;
    target.bg_color_default = null;
  }
}
