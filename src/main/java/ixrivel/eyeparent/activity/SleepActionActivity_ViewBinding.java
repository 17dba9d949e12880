/*
 * Binds a SleepActionActivity to its layout. The constructor looks up each required view by id
 * under a source view and stores it in the activity's fields. It also attaches a debounced click
 * listener to the rl_time_to row, which forwards clicks to the activity's OnClick. unbind reverses
 * this by nulling every field it set and detaching that listener. A binding can be cleared only
 * once, because a second call finds target null and throws.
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

public class SleepActionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  private SleepActionActivity target;

  /**
   * Keeps the rl_time_to view after the constructor's local variable is gone, so unbind can remove
   * its click listener.
   */
  private View view2131296672;

  @UiThread
  public SleepActionActivity_ViewBinding(SleepActionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepActionActivity_ViewBinding(final SleepActionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTimeWakeUp = Utils.findRequiredViewAsType(source, R.id.tv_time_wake_up, "field 'mTvTimeWakeUp'", TextViewApp.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextViewApp.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextViewApp.class);
    target.mTvSleepAt = Utils.findRequiredViewAsType(source, R.id.tv_sleep_at, "field 'mTvSleepAt'", TextViewApp.class);
    target.mTvTimePicker = Utils.findRequiredViewAsType(source, R.id.tv_time_picker, "field 'mTvTimePicker'", TextViewApp.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextViewApp.class);
    target.mRlSleep = Utils.findRequiredViewAsType(source, R.id.rl_sleep, "field 'mRlSleep'", RelativeLayout.class);
    target.mLineSleep = Utils.findRequiredView(source, R.id.line_1, "field 'mLineSleep'");
    target.mRlWakeUp = Utils.findRequiredViewAsType(source, R.id.rl_wake_up, "field 'mRlWakeUp'", RelativeLayout.class);
    target.mLineWake = Utils.findRequiredView(source, R.id.line_wake, "field 'mLineWake'");
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextViewApp.class);
    target.mRlTeacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'mRlTeacher'", RelativeLayout.class);
    target.mLineTeacher = Utils.findRequiredView(source, R.id.line_teacher, "field 'mLineTeacher'");
    // The description names the OnClick method, so a missing view produces an error that says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_time_to, "method 'OnClick'");
    view2131296672 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens the time picker only
    // once.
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
    SleepActionActivity target = this.target;
    // A second unbind throws instead of silently touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeWakeUp = null;
    target.mTvComment = null;
    target.mTvTeacherName = null;
    target.mTvSleepAt = null;
    target.mTvTimePicker = null;
    target.mTvNoData = null;
    target.mRlSleep = null;
    target.mLineSleep = null;
    target.mRlWakeUp = null;
    target.mLineWake = null;
    target.mTvReport = null;
    target.mRlTeacher = null;
    target.mLineTeacher = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which captured
    // target.
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
