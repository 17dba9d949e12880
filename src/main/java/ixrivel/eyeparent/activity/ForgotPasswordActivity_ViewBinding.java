/*
 * Connects ForgotPasswordActivity's email field and error label, and routes clicks on the send and
 * back views to its OnClick method. The clicked views are kept in fields so that unbind can remove
 * their listeners. The shorter constructor binds against the activity window's decor view.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Keeps the send button so unbind can remove its listener.
   */
  private View view2131296327;

  /**
   * Keeps the back button for the same reason.
   */
  private View view2131296470;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mTvErrorEmail = Utils.findRequiredViewAsType(source, R.id.tv_error_email, "field 'mTvErrorEmail'", TextView.class);
    // Throws if the layout has no view with this id. The method name in the string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'OnClick'");
    view2131296327 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled. This stops a fast double tap from calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'OnClick'");
    view2131296470 = view;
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
    ForgotPasswordActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mTvErrorEmail = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
