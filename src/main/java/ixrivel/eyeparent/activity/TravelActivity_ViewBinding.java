/*
 * Fills TravelActivity's calendar, download row and two recycler views from a view tree. Taps on
 * the download row go to the activity's OnClick. unbind nulls those fields and removes the
 * listener, and it throws if called a second time.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

import io.blackbox_vision.materialcalendarview.view.CalendarView;

public class TravelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private TravelActivity target;

  private View view2131296651;

  @UiThread
  public TravelActivity_ViewBinding(TravelActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelActivity_ViewBinding(final TravelActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    // One lookup serves both the field and the click handler, so the row is found only once.
    view = Utils.findRequiredView(source, R.id.rl_download, "field 'mRlDownload' and method 'OnClick'");
    // castView throws, naming the field, if the found view is not a RelativeLayout.
    target.mRlDownload = Utils.castView(view, R.id.rl_download, "field 'mRlDownload'", RelativeLayout.class);
    view2131296651 = view;
    // Debounced so a quick double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRcyHoliday = Utils.findRequiredViewAsType(source, R.id.rcy_holiday, "field 'mRcyHoliday'", RecyclerView.class);
    target.mRcySchedule = Utils.findRequiredViewAsType(source, R.id.rcy_schedule, "field 'mRcySchedule'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelActivity target = this.target;
    // Reading into a local first makes a second call throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.mRlDownload = null;
    target.mRcyHoliday = null;
    target.mRcySchedule = null;

    // Removes the listener so the row no longer holds the activity through the anonymous class.
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
