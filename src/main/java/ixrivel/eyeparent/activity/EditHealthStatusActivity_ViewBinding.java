/*
 * Connects an EditHealthStatusActivity to its layout. The constructor finds the title and value
 * views, stores them in the activity's fields, and attaches debouncing click listeners that
 * forward save and delete taps to OnClick. unbind undoes this and can be called only once per
 * binding.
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

public class EditHealthStatusActivity_ViewBinding implements Unbinder {
  private EditHealthStatusActivity target;

  private View view966;

  private View view988;

  @UiThread
  public EditHealthStatusActivity_ViewBinding(EditHealthStatusActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHealthStatusActivity_ViewBinding(final EditHealthStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_screen, "field 'mTvTitleView'", TextViewApp.class);
    target.mEdtValues = Utils.findRequiredViewAsType(source, R.id.edt_values, "field 'mEdtValues'", EditTextApp.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
    // The button is stored so that unbind can remove its listener later.
    view966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_delete, "method 'OnClick'");
    view988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHealthStatusActivity target = this.target;
    // target doubles as a bound flag: once it is null, any further unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleView = null;
    target.mEdtValues = null;

    // Removing the listeners stops the released views from calling back into the activity after
    // unbinding.
    view966.setOnClickListener(null);
    view966 = null;
    view988.setOnClickListener(null);
    view988 = null;
  }
}
