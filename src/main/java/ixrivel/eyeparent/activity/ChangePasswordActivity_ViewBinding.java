/*
 * Ties a ChangePasswordActivity to its layout. The constructor looks up the three password fields
 * and their three error labels by id into the activity's fields, and routes taps on the change
 * button to the activity's OnClick. unbind later clears those fields and detaches the listener.
 * Every lookup is required, so the constructor must run only once a layout holding all of these
 * ids is in place.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the change button's click listener.
   */
  private View view7f09003f;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'mEdtOldPassword'", EditTextApp.class);
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'mEdtNewPassword'", EditTextApp.class);
    target.mEdtReNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_re_new_password, "field 'mEdtReNewPassword'", EditTextApp.class);
    target.mTvErrorReNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_error_re_new_password, "field 'mTvErrorReNewPassword'", TextViewApp.class);
    target.mTvErrorNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_error_new_password, "field 'mTvErrorNewPassword'", TextViewApp.class);
    target.mTvErrorOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_error_old_password, "field 'mTvErrorOldPassword'", TextViewApp.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'OnClick'");
    view7f09003f = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not call OnClick twice.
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
    ChangePasswordActivity target = this.target;
    // A second unbind fails here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOldPassword = null;
    target.mEdtNewPassword = null;
    target.mEdtReNewPassword = null;
    target.mTvErrorReNewPassword = null;
    target.mTvErrorNewPassword = null;
    target.mTvErrorOldPassword = null;

    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
  }
}
