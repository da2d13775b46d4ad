/*
 * Wires the views of ImageDetailActivity to its fields and clears them again. Each constructor
 * resolves every bound id beneath a root view through ButterKnife's Utils and casts it to the
 * field's type. unbind drops the activity reference first and then nulls each field, so the
 * activity's bound views must not be used after unbinding.
 */
package windy.hdwallpaper.ui.imagedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent under
    // source or the view has another type.
    target.fab = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'fab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_image_activity, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.frg_image_imv, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_image, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag_image, "field 'tvTag'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvSetAsWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_set_as_wallpaper, "field 'tvSetAsWallpaper'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.toolbar = null;
    target.imageView = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvDownload = null;
    target.tvSetAsWallpaper = null;
    target.progressBar = null;
  }
}
