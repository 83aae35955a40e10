/*
 * Connects EditorActivity's fields and its tray-icon click handler to views in a given root view,
 * then clears them on unbind. The constructor finds each required id and fails if one is missing.
 * unbind drops the field and listener references, and it may run only once.
 */
package brilavia.infiniteloops.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditorActivity_ViewBinding implements Unbinder {
  private EditorActivity target;

  private View trayIconView;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target) {
    // Uses the window's decor view as the root, so this constructor works only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tray_icon, "field 'trayIcon' and method 'onViewClicked'");
    target.trayIcon = Utils.castView(view, R.id.tray_icon, "field 'trayIcon'", ImageView.class);
    // Kept so that unbind can remove the click listener from the same view.
    trayIconView = view;
    // A debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorActivity target = this.target;
    // Nulling target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trayIcon = null;
    target.viewAlpha = null;
    target.recyclerView = null;

    // Removing the listener releases its reference to the activity.
    trayIconView.setOnClickListener(null);
    trayIconView = null;
  }
}
