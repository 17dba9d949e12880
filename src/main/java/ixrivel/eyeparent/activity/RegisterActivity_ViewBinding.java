/*
 * Connects a RegisterActivity to its layout. The constructor fills ten activity fields: the email
 * and password inputs, their containers and their error labels. It also attaches debounced
 * listeners to the submit and login buttons, and both listeners forward to onClick(View). unbind
 * reverses this once, clearing the fields and removing both listeners.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private RegisterActivity target;

  private View view2131296328;

  private View view2131296322;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the decor view, so the content layout must be set before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw IllegalStateException
    // naming the quoted field.
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mEdtRePassword = Utils.findRequiredViewAsType(source, R.id.edt_re_password, "field 'mEdtRePassword'", EditText.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mRlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'mRlEmail'", RelativeLayout.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    target.mRlRePassword = Utils.findRequiredViewAsType(source, R.id.rl_re_password, "field 'mRlRePassword'", RelativeLayout.class);
    target.mTvErrorRePassword = Utils.findRequiredViewAsType(source, R.id.tv_error_re_password, "field 'mTvErrorRePassword'", TextView.class);
    target.mTvErrorPassword = Utils.findRequiredViewAsType(source, R.id.tv_error_password, "field 'mTvErrorPassword'", TextView.class);
    target.mTvErrorEmail = Utils.findRequiredViewAsType(source, R.id.tv_error_email, "field 'mTvErrorEmail'", TextView.class);
    // Both buttons share onClick(View), so that handler must branch on the clicked view's id.
    // Debouncing drops a rapid repeat tap, so a double tap on submit does not trigger it twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // Stored so unbind can remove this listener.
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmail = null;
    target.mEdtPassword = null;
    target.mEdtRePassword = null;
    target.mRlMain = null;
    target.mRlEmail = null;
    target.mRlPassword = null;
    target.mRlRePassword = null;
    target.mTvErrorRePassword = null;
    target.mTvErrorPassword = null;
    target.mTvErrorEmail = null;

    // Each listener captures target, so removing it stops the buttons from referencing the
    // activity after unbinding.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
