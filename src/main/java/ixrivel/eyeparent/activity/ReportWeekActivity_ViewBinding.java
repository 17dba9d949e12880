/*
 * Connects ReportWeekActivity's annotated fields and click methods to the views of a layout, and
 * detaches them again in unbind. The single-argument constructor uses the window's decor view as
 * the root for every lookup. Each field is found by id with a required lookup, which fails when
 * the view is absent or has another type. The back and next arrow views get click listeners that
 * call backAssessment and nextAssessment, and those views are kept so that unbind can remove the
 * listeners after nulling every bound field.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class ReportWeekActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind and serves as the guard against a second unbind.
   */
  private ReportWeekActivity target;

  /**
   * Holds the back arrow view only so that unbind can clear its click listener.
   */
  private View view7f0900ce;

  /**
   * Holds the next arrow view only so that unbind can clear its click listener.
   */
  private View view7f0900d0;

  @UiThread
  public ReportWeekActivity_ViewBinding(ReportWeekActivity target) {
    // Binding against the decor view means the activity's content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportWeekActivity_ViewBinding(final ReportWeekActivity target, View source) {
    this.target = target;

    View view;
    target.tvDateCreate = Utils.findRequiredViewAsType(source, R.id.tvDateCreate, "field 'tvDateCreate'", TextViewApp.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewApp.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextViewApp.class);
    target.tvNameTeacher = Utils.findRequiredViewAsType(source, R.id.tvNameTeacher, "field 'tvNameTeacher'", TextViewApp.class);
    // The view is fetched untyped first and cast second, because the same instance is needed both
    // for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.imvBack, "field 'imvBack' and method 'backAssessment'");
    target.imvBack = Utils.castView(view, R.id.imvBack, "field 'imvBack'", ImageView.class);
    view7f0900ce = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not send two
    // requests in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAssessment();
      }
    });
    target.imvIcon = Utils.findRequiredViewAsType(source, R.id.imvIcon, "field 'imvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imvNext, "field 'imvNext' and method 'nextAssessment'");
    target.imvNext = Utils.castView(view, R.id.imvNext, "field 'imvNext'", ImageView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextAssessment();
      }
    });
    target.devider_two = Utils.findRequiredView(source, R.id.devider_two, "field 'devider_two'");
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", ConstraintLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextViewApp.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tvTeacher, "field 'tvTeacher'", TextViewApp.class);
    target.mMainScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mMainScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportWeekActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateCreate = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvNameTeacher = null;
    target.imvBack = null;
    target.imvIcon = null;
    target.imvNext = null;
    target.devider_two = null;
    target.layoutContent = null;
    target.tvNodata = null;
    target.tvTeacher = null;
    target.mMainScroll = null;

    // Removing the listeners stops the arrow views from holding callbacks that still reference the
    // activity.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
  }
}
