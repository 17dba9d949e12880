/*
 * Binds the value box and the title of an EditHabitActivity from a root view, and wires the save
 * button's click to saveChange. unbind nulls those fields and detaches the click. It may run only
 * once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.EditTextApp;

public class EditHabitActivity_ViewBinding implements Unbinder {
  private EditHabitActivity target;

  private View view2131296317;

  @UiThread
  public EditHabitActivity_ViewBinding(EditHabitActivity target) {
    // With only the activity given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHabitActivity_ViewBinding(final EditHabitActivity target, View source) {
    this.target = target;

    View view;
    target.edtValue = Utils.findRequiredViewAsType(source, R.id.edtValue, "field 'edtValue'", EditTextApp.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The save button has no field in the activity. It is kept here only so unbind can remove its
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'saveChange'");
    view2131296317 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so saveChange runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHabitActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtValue = null;
    target.title = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
