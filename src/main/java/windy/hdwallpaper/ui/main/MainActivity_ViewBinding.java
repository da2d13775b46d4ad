/*
 * Fills MainActivity's six view fields by looking each id up in a root view, and unbind sets them
 * all back to null. Each lookup throws with the field's name when the view is missing or of
 * another type, so the layout must contain every id. A binding can be cleared only once; a second
 * unbind throws.
 */
package windy.hdwallpaper.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import windy.hdwallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, which holds the layout only once setContentView has run;
    // MainActivity binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbarDelete = Utils.findRequiredViewAsType(source, R.id.toolbar_delete, "field 'toolbarDelete'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", TextView.class);
    target.btnDisSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_disselect_all, "field 'btnDisSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.toolbarDelete = null;
    target.btnDelete = null;
    target.btnSelect = null;
    target.btnDisSelectAll = null;
  }
}
