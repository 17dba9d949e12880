/*
 * Connects HealthReportActivity to its layout. The constructor finds the six chart and date views
 * by id and stores them into the activity's fields, then routes clicks on four rows to the
 * activity's single OnClick. unbind clears those fields and listeners, and it may run only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.chart.HealthChartView;
import ixrivel.eyeparent.view.chart.HealthCoordinatesView;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131296671;

  private View view2131296672;

  private View view2131296659;

  private View view2131296517;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthReportActivity_ViewBinding(final HealthReportActivity target, View source) {
    this.target = target;

    View view;
    // If an id is absent or has the wrong type, the lookup throws an error naming the field given
    // in the description string.
    target.mViewHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mViewHeight'", HealthChartView.class);
    target.mCoorHeight = Utils.findRequiredViewAsType(source, R.id.coor_height, "field 'mCoorHeight'", HealthCoordinatesView.class);
    target.mViewWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mViewWeight'", HealthChartView.class);
    target.mCoorWeight = Utils.findRequiredViewAsType(source, R.id.coor_weight, "field 'mCoorWeight'", HealthCoordinatesView.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvFrom'", TextViewApp.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTo'", TextViewApp.class);
    view = Utils.findRequiredView(source, R.id.rl_time_from, "method 'OnClick'");
    view2131296671 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap doesn't open two date
    // dialogs or two history screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_to, "method 'OnClick'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'OnClick'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_search, "method 'OnClick'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportActivity target = this.target;
    // A second call fails, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewHeight = null;
    target.mCoorHeight = null;
    target.mViewWeight = null;
    target.mCoorWeight = null;
    target.mTvFrom = null;
    target.mTvTo = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
