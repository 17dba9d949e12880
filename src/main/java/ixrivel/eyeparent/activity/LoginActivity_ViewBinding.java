/*
 * Binds LoginActivity's views to its fields using ButterKnife and routes clicks on the
 * forgot-password link and the login button to the activity's OnClick. Both click listeners are
 * DebouncingOnClickListener, which ignores a second click arriving in the same frame as the first.
 * The two clickable views are kept in fields so unbind can remove their listeners after nulling
 * the activity's view fields.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgotPasswordView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mTvErrorPassword = Utils.findRequiredViewAsType(source, R.id.tv_error_password, "field 'mTvErrorPassword'", TextView.class);
    target.mTvErrorEmail = Utils.findRequiredViewAsType(source, R.id.tv_error_email, "field 'mTvErrorEmail'", TextView.class);
    target.mRlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'mRlEmail'", RelativeLayout.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found untyped first, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'mTvForgotPassword' and method 'OnClick'");
    target.mTvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'mTvForgotPassword'", TextViewApp.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mSpnLanguage = Utils.findRequiredViewAsType(source, R.id.spn_language, "field 'mSpnLanguage'", Spinner.class);
    // The login button has no field; it is looked up only to attach the click listener and is kept
    // in loginView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'OnClick'");
    loginView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMain = null;
    target.mEdtEmail = null;
    target.mEdtPassword = null;
    target.mTvErrorPassword = null;
    target.mTvErrorEmail = null;
    target.mRlEmail = null;
    target.mRlPassword = null;
    target.mTvForgotPassword = null;
    target.mSpnLanguage = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
