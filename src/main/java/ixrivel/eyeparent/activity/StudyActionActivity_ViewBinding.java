/*
 * Binds a StudyActionActivity to its layout. It looks up each required view under a source view,
 * stores the views in the activity's fields, and routes tv_time clicks through a debounced
 * listener to the activity's OnClick. unbind nulls those fields and detaches the listener, and it
 * may be called only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class StudyActionActivity_ViewBinding implements Unbinder {
  private StudyActionActivity target;

  private View view2131296869;

  @UiThread
  public StudyActionActivity_ViewBinding(StudyActionActivity target) {
    // The decor view is the search root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyActionActivity_ViewBinding(final StudyActionActivity target, View source) {
    this.target = target;

    View view;
    target.mRcyAction = Utils.findRequiredViewAsType(source, R.id.rcy_action, "field 'mRcyAction'", RecyclerView.class);
    // tv_time is both a field and a click target, so it is looked up once and then cast, rather
    // than found twice.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'OnClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextViewApp.class);
    // Kept so unbind can clear this view's listener.
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextViewApp.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextViewApp.class);
    target.mTvTitleReport = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mTvTitleReport'", TextViewApp.class);
    target.mTvTeachTitle = Utils.findRequiredViewAsType(source, R.id.tv_teach_title, "field 'mTvTeachTitle'", TextViewApp.class);
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyActionActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyAction = null;
    target.mTvTime = null;
    target.mTvTeacherName = null;
    target.mTvReport = null;
    target.mTvTitleReport = null;
    target.mTvTeachTitle = null;
    target.mLine = null;
    target.mTvNoData = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
  }
}
