/*
 * Ties an ImageViewHolder's image and two overlay layouts to views in the item layout by id, and
 * clears them on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails with an exception that names the field.
 */
package windy.hdwallpaper.ui.explore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageViewHolder target;

  @UiThread
  public ImageAdapter$ImageViewHolder_ViewBinding(ImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.imv = Utils.findRequiredViewAsType(source, R.id.imv_img, "field 'imv'", ImageView.class);
    target.layoutManChan = Utils.findRequiredViewAsType(source, R.id.layout_man_chan_bg, "field 'layoutManChan'", RelativeLayout.class);
    target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check_bg, "field 'layoutCheck'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ImageViewHolder target = this.target;
    // A second unbind throws rather than passing silently, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imv = null;
    target.layoutManChan = null;
    target.layoutCheck = null;
  }
}
