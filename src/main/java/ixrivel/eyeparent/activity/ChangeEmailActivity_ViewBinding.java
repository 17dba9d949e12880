/*
 * Connects ChangeEmailActivity's two email fields and its error text to views in a root, which
 * defaults to the window's decor view. It also routes clicks on the change button to the
 * activity's OnClick. unbind sets the fields to null and detaches the click listener.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  private View btnChangeView;

  @UiThread
  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    target.mEdtOldEmail = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'mEdtOldEmail'", EditTextApp.class);
    target.mEdtNewEmail = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'mEdtNewEmail'", EditTextApp.class);
    target.mTvErrorNewEmail = Utils.findRequiredViewAsType(source, R.id.tv_error_new_password, "field 'mTvErrorNewEmail'", TextViewApp.class);
    // The button is kept in a field so unbind can remove its listener later.
    btnChangeView = Utils.findRequiredView(source, R.id.btn_change, "method 'OnClick'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first one has
    // been handled, so a double tap does not send two change requests.
    btnChangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOldEmail = null;
    target.mEdtNewEmail = null;
    target.mTvErrorNewEmail = null;

    // The listener is removed so the button no longer holds a reference to the activity through
    // the anonymous class.
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
