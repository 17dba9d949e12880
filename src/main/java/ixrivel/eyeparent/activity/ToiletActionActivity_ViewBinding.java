/*
 * Fills ToiletActionActivity's view fields from a view tree and sends clicks on the rl_time_to row
 * to the activity's OnClick. unbind undoes both. The constructor has to run before the activity
 * reads those fields. A second unbind throws instead of clearing again.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class ToiletActionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ToiletActionActivity target;

  /**
   * Keeps the clickable row so unbind can still remove its listener after the activity reference
   * has been dropped.
   */
  private View view2131296672;

  @UiThread
  public ToiletActionActivity_ViewBinding(ToiletActionActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content. The activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToiletActionActivity_ViewBinding(final ToiletActionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing. For typed
    // lookups it also throws if the view has another class, so a layout change fails here rather
    // than as a later null.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextViewApp.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextViewApp.class);
    target.mTVTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTVTeacherName'", TextViewApp.class);
    target.mTvTimePick = Utils.findRequiredViewAsType(source, R.id.tv_time_pick, "field 'mTvTimePick'", TextViewApp.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextViewApp.class);
    target.mRlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'mRlNumber'", RelativeLayout.class);
    target.mLineNumber = Utils.findRequiredView(source, R.id.line_number, "field 'mLineNumber'");
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextViewApp.class);
    target.mRlTeacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'mRlTeacher'", RelativeLayout.class);
    target.mLineTeacher = Utils.findRequiredView(source, R.id.line_teacher, "field 'mLineTeacher'");
    // This row is only looked up for its click handler. It is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_time_to, "method 'OnClick'");
    view2131296672 = view;
    // A debouncing listener swallows a burst of repeat taps, so OnClick runs once per burst.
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
    ToiletActionActivity target = this.target;
    // Copying the field to a local first lets this guard catch a second unbind before anything is
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvComment = null;
    target.mTVTeacherName = null;
    target.mTvTimePick = null;
    target.mTvNoData = null;
    target.mRlNumber = null;
    target.mLineNumber = null;
    target.mTvReport = null;
    target.mRlTeacher = null;
    target.mLineTeacher = null;

    // Removing the listener drops the anonymous listener's hold on the activity through the
    // still-living view.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
