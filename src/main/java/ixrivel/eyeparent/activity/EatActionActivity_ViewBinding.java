/*
 * Finds the views of an EatActionActivity under a root view, stores them in the activity's fields,
 * and sends clicks on the time text to the activity's OnClick method. unbind undoes this. Each
 * lookup goes through a required-view helper, so a missing id or a view of the wrong type fails
 * when binding rather than later as a null field.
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

public class EatActionActivity_ViewBinding implements Unbinder {
  private EatActionActivity target;

  private View view2131296869;

  @UiThread
  public EatActionActivity_ViewBinding(EatActionActivity target) {
    // With only the activity given, the window's decor view is the root, so the ids are searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EatActionActivity_ViewBinding(final EatActionActivity target, View source) {
    this.target = target;

    View view;
    target.mRcyAction = Utils.findRequiredViewAsType(source, R.id.rcy_action, "field 'mRcyAction'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'OnClick'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextViewApp.class);
    // The clicked view is kept so unbind can detach its listener later.
    view2131296869 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvNameTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvNameTeacher'", TextViewApp.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextViewApp.class);
    target.mTeacher = Utils.findRequiredViewAsType(source, R.id.tv_name_teacher, "field 'mTeacher'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatActionActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyAction = null;
    target.mTvTime = null;
    target.mTvNameTeacher = null;
    target.mTvNoData = null;
    target.mTeacher = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
  }
}
