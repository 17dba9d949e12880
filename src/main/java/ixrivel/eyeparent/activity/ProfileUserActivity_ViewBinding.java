/*
 * Connects a ProfileUserActivity to its layout. The constructor finds ten views by id and stores
 * them in the activity's fields. It then attaches debounced click listeners to twelve views, and
 * each listener forwards to an activity handler. Four of those views share OnClick(View), which
 * receives the clicked view, while each layout row calls its own no-argument handler. The view
 * fields keep every clicked view so unbind can detach its listener, and unbind may run only once
 * per binding.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class ProfileUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ProfileUserActivity target;

  /**
   * Holds the avatar view, which is both an activity field and a click source, so unbind can later
   * remove its listener.
   */
  private View view2131296345;

  private View view2131296473;

  private View view2131296646;

  private View view2131296645;

  private View view2131296544;

  private View view2131296540;

  private View view2131296539;

  private View view2131296545;

  private View view2131296549;

  private View view2131296553;

  private View view2131296535;

  private View view2131296532;

  @UiThread
  public ProfileUserActivity_ViewBinding(ProfileUserActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content. If the content layout is not yet set, the required lookups below find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileUserActivity_ViewBinding(final ProfileUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source. The typed variant also fails if the view is not a TextViewApp, so a
    // layout change that drops or retypes a view fails here at bind time.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextViewApp.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextViewApp.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextViewApp.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tvDob, "field 'tvDob'", TextViewApp.class);
    target.tvNational = Utils.findRequiredViewAsType(source, R.id.tvNational, "field 'tvNational'", TextViewApp.class);
    target.tvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tvMobilePhone, "field 'tvMobilePhone'", TextViewApp.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextViewApp.class);
    target.tvWorkPlace = Utils.findRequiredViewAsType(source, R.id.tvWorkPlace, "field 'tvWorkPlace'", TextViewApp.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextViewApp.class);
    // Looked up once and used twice: cast into the imvAvantar field and given a click listener,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'imvAvantar' and method 'OnClick'");
    target.imvAvantar = Utils.castView(view, R.id.civ_avatar, "field 'imvAvantar'", ImageView.class);
    // Kept so unbind can detach the listener; the same pattern repeats for each clickable view
    // below.
    view2131296345 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap fires once. The anonymous class captures target, which is why
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // This view and the next two also route to OnClick(View), so that method has to tell all four
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.imv_capture, "method 'OnClick'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'OnClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_email, "method 'OnClick'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The layout rows call no-argument handlers, so each handler cannot learn which view was
    // clicked and relies on its own row's wiring.
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClickLayoutName'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutName();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onClickLayoutGender'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dob, "method 'onClickLayoutDob'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutDob();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_national, "method 'onClickLayoutNational'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutNational();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClickLayoutPhone'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_work, "method 'onClickLayoutWork'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutWork();
      }
    });
    // The layout_address row is wired to onClickLayoutWorkPlace; renaming either the id or the
    // handler must keep this pairing.
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClickLayoutWorkPlace'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutWorkPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_Note, "method 'onClickLayoutNote'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayoutNote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing the field so the rest of the method can still null out the
    // activity's views.
    ProfileUserActivity target = this.target;
    // A second unbind finds target null and throws a clear error instead of dereferencing view
    // fields the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvGender = null;
    target.tvDob = null;
    target.tvNational = null;
    target.tvMobilePhone = null;
    target.tvWork = null;
    target.tvWorkPlace = null;
    target.tvNote = null;
    target.imvAvantar = null;

    // Each listener is removed before its field is nulled, because the field must still be
    // dereferenced. Removing the listener drops the captured reference from the view back to the
    // activity.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
