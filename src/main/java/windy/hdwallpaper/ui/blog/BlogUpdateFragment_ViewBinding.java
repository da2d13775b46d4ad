/*
 * Assigns the fragment's WebView and ProgressBar fields from an inflated view and sets them back
 * to null on unbind. The WebView lookup is optional and may leave its field null, while the
 * progress bar lookup is required. unbind works once; a second call throws because the target
 * reference has already been cleared.
 */
package windy.hdwallpaper.ui.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class BlogUpdateFragment_ViewBinding implements Unbinder {
  private BlogUpdateFragment target;

  @UiThread
  public BlogUpdateFragment_ViewBinding(BlogUpdateFragment target, View source) {
    this.target = target;

    target.browser = Utils.findOptionalViewAsType(source, R.id.webview, "field 'browser'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_load_web, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browser = null;
    target.progressBar = null;
  }
}
