/*
 * Connects FlowInOutActivity's @BindView fields to the views in a root view by their ids, and
 * disconnects them again on unbind. The shorter constructor uses the activity window's decor view
 * as the root.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

import io.blackbox_vision.materialcalendarview.view.HeaderView;

public class FlowInOutActivity_ViewBinding implements Unbinder {
  private FlowInOutActivity target;

  @UiThread
  public FlowInOutActivity_ViewBinding(FlowInOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowInOutActivity_ViewBinding(FlowInOutActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not of the given type. The quoted field name
    // is used in that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.mRcyData = Utils.findRequiredViewAsType(source, R.id.rcy_data, "field 'mRcyData'", RecyclerView.class);
    target.mTvTitleEat = Utils.findRequiredViewAsType(source, R.id.tv_title_eat, "field 'mTvTitleEat'", TextViewApp.class);
    target.mTvTitleLate = Utils.findRequiredViewAsType(source, R.id.tv_title_late, "field 'mTvTitleLate'", TextViewApp.class);
    target.mTvEat = Utils.findRequiredViewAsType(source, R.id.tv_total_eat, "field 'mTvEat'", TextViewApp.class);
    target.mTvLate = Utils.findRequiredViewAsType(source, R.id.tv_total_late, "field 'mTvLate'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowInOutActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbind.
    target.headerView = null;
    target.mRcyData = null;
    target.mTvTitleEat = null;
    target.mTvTitleLate = null;
    target.mTvEat = null;
    target.mTvLate = null;
  }
}
