/*
 * Connects MineFragment's view fields to the views in an inflated layout and later disconnects
 * them. The constructor looks up each view by id and type and stores it in the fragment; unbind
 * clears those fields and its own reference to the fragment.
 */
package brilavia.infiniteloops.info.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import brilavia.infiniteloops.info.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout or of another type fails binding
    // here rather than later as a null field.
    target.mineStickerRecycler = Utils.findRequiredViewAsType(source, R.id.mineStickerRecycler, "field 'mineStickerRecycler'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.writtentext = Utils.findRequiredViewAsType(source, R.id.writtentext, "field 'writtentext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineStickerRecycler = null;
    target.constraintLayout = null;
    target.swipeContainer = null;
    target.parentLayout = null;
    target.writtentext = null;
  }
}
