/*
 * Binds the views of an EditDetailStudentActivity from a root view into its fields. It also wires
 * two clicks: the calendar area opens the date picker through regisEvenEditext, and the save
 * button calls saveData. Each lookup uses the required-view helpers, so a missing id or a wrong
 * view type fails while binding. unbind nulls every bound field and detaches both listeners, and
 * it can run only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.date.CalendarView;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;

public class EditDetailStudentActivity_ViewBinding implements Unbinder {
  private EditDetailStudentActivity target;

  private View view2131296317;
  private View view2131296899;

  @UiThread
  public EditDetailStudentActivity_ViewBinding(EditDetailStudentActivity target) {
    // With only the activity given, the window's decor view is the root, so the ids are searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDetailStudentActivity_ViewBinding(final EditDetailStudentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleField = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitleField'", TextViewApp.class);
    target.cldv_Dob = Utils.findRequiredViewAsType(source, R.id.cldv_Dob, "field 'cldv_Dob'", CalendarView.class);
    target.edt_field = Utils.findRequiredViewAsType(source, R.id.edt_field, "field 'edt_field'", EditTextApp.class);
    target.edt_Address = Utils.findRequiredViewAsType(source, R.id.edt_Address, "field 'edt_Address'", EditTextApp.class);
    target.rdMale = Utils.findRequiredViewAsType(source, R.id.rdMale, "field 'rdMale'", RadioButton.class);
    target.rdFemale = Utils.findRequiredViewAsType(source, R.id.rdFemale, "field 'rdFemale'", RadioButton.class);
    target.rdgGender = Utils.findRequiredViewAsType(source, R.id.rdGender, "field 'rdgGender'", RadioGroup.class);
    target.lineDate = Utils.findRequiredView(source, R.id.lineDate, "field 'lineDate'");
    // The calendar area is both a field of the activity and a click target. The same view is
    // therefore stored in the activity and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.viewCalendar, "field 'viewCalendar' and method 'regisEvenEditext'");
    target.viewCalendar = view;
    view2131296899 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a double tap opens one picker dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regisEvenEditext();
      }
    });
    target.edt_numb_1 = Utils.findRequiredViewAsType(source, R.id.edt_numb_1, "field 'edt_numb_1'", EditTextApp.class);
    target.edt_numb_2 = Utils.findRequiredViewAsType(source, R.id.edt_numb_2, "field 'edt_numb_2'", EditTextApp.class);
    target.edt_numb_3 = Utils.findRequiredViewAsType(source, R.id.edt_numb_3, "field 'edt_numb_3'", EditTextApp.class);
    target.layoutNumb = Utils.findRequiredViewAsType(source, R.id.layout_Numb, "field 'layoutNumb'", LinearLayout.class);
    // The save button has no field in the activity. It is looked up only to attach the saveData
    // click, and it is kept here so unbind can remove that click.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'saveData'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDetailStudentActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleField = null;
    target.cldv_Dob = null;
    target.edt_field = null;
    target.edt_Address = null;
    target.rdMale = null;
    target.rdFemale = null;
    target.rdgGender = null;
    target.lineDate = null;
    target.viewCalendar = null;
    target.edt_numb_1 = null;
    target.edt_numb_2 = null;
    target.edt_numb_3 = null;
    target.layoutNumb = null;

    // Both listeners hold the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
