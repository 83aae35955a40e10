/*
 * Connects TabbedActivity's view fields to the views in its layout and later releases them. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root view. Both fill every field by id, cast to the field's type. unbind then nulls
 * the same fields and can run only once per binding.
 */
package brilavia.infiniteloops.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

public class TabbedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private TabbedActivity target;

  @UiThread
  public TabbedActivity_ViewBinding(TabbedActivity target) {
    // Searching the decor view means setContentView must already have run, or every required
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabbedActivity_ViewBinding(TabbedActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source view or the view is not of
    // the given class; the quoted text names the field in that error.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
    target.fab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.bottoSheetRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottoSheetRecycler, "field 'bottoSheetRecycler'", RecyclerView.class);
    target.mainContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.tabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.designBottomSheet = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'designBottomSheet'", NestedScrollView.class);
    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabbedActivity target = this.target;
    // A second unbind reaches here with target already null and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views that belong to a layout it
    // no longer uses.
    target.toolbar = null;
    target.appbar = null;
    target.viewPager = null;
    target.fab = null;
    target.bottoSheetRecycler = null;
    target.mainContent = null;
    target.tabs = null;
    target.designBottomSheet = null;
    target.adView = null;
  }
}
