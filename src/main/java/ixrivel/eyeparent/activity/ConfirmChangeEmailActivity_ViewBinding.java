/*
 * Ties a ConfirmChangeEmailActivity to its layout. It fills the code field and its error label by
 * id, and routes taps on both the done and resend buttons to the activity's single OnClick, which
 * tells the buttons apart by view id. unbind clears the fields and detaches both listeners.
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

public class ConfirmChangeEmailActivity_ViewBinding implements Unbinder {
  private ConfirmChangeEmailActivity target;

  private View view7f090040;

  private View view7f090045;

  @UiThread
  public ConfirmChangeEmailActivity_ViewBinding(ConfirmChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmChangeEmailActivity_ViewBinding(final ConfirmChangeEmailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditTextApp.class);
    // The error label is looked up by the tv_error_new_password id, matching the activity's
    // binding annotation.
    target.mTvErrorCode = Utils.findRequiredViewAsType(source, R.id.tv_error_new_password, "field 'mTvErrorCode'", TextViewApp.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'OnClick'");
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The resend button gets its own debouncing listener but calls the same OnClick, passing
    // itself as the view.
    view = Utils.findRequiredView(source, R.id.btn_re_send, "method 'OnClick'");
    view7f090045 = view;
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
    ConfirmChangeEmailActivity target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCode = null;
    target.mTvErrorCode = null;

    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
  }
}
