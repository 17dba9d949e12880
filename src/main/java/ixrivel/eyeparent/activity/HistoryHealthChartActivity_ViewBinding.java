/*
 * Sets HistoryHealthChartActivity's mRcyHistory to the rcy_history RecyclerView, which is found
 * inside the source view. The lookup throws if that view is missing or has the wrong type. unbind
 * nulls the field again and can run only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

public class HistoryHealthChartActivity_ViewBinding implements Unbinder {
  private HistoryHealthChartActivity target;

  @UiThread
  public HistoryHealthChartActivity_ViewBinding(HistoryHealthChartActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryHealthChartActivity_ViewBinding(HistoryHealthChartActivity target, View source) {
    this.target = target;

    target.mRcyHistory = Utils.findRequiredViewAsType(source, R.id.rcy_history, "field 'mRcyHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryHealthChartActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyHistory = null;
  }
}
