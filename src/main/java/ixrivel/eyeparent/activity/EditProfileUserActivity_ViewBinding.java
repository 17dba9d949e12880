/*
 * Connects EditProfileUserActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's matching field and attaches debounced click handlers that call
 * regisEvenEditext, showSpinner and saveData. Every lookup is required, so a missing view or one
 * of the wrong type stops binding with an exception naming the field or method. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class EditProfileUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private EditProfileUserActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * have been nulled.
   */
  private View viewCalendarHolder;
  private View vNationHolder;
  private View btnSaveHolder;

  @UiThread
  public EditProfileUserActivity_ViewBinding(EditProfileUserActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileUserActivity_ViewBinding(final EditProfileUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleField = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitleField'", TextViewApp.class);
    target.cldv_Dob = Utils.findRequiredViewAsType(source, R.id.cldv_Dob, "field 'cldv_Dob'", CalendarView.class);
    target.edt_field = Utils.findRequiredViewAsType(source, R.id.edt_field, "field 'edt_field'", EditTextApp.class);
    target.layoutNumb = Utils.findRequiredViewAsType(source, R.id.layout_Numb, "field 'layoutNumb'", LinearLayout.class);
    target.edt_Note = Utils.findRequiredViewAsType(source, R.id.edt_Note, "field 'edt_Note'", EditTextApp.class);
    target.rdMale = Utils.findRequiredViewAsType(source, R.id.rdMale, "field 'rdMale'", RadioButton.class);
    target.rdFemale = Utils.findRequiredViewAsType(source, R.id.rdFemale, "field 'rdFemale'", RadioButton.class);
    target.rdgGender = Utils.findRequiredViewAsType(source, R.id.rdGender, "field 'rdgGender'", RadioGroup.class);
    target.layoutSpinner = Utils.findRequiredViewAsType(source, R.id.layoutSpinner, "field 'layoutSpinner'", ConstraintLayout.class);
    // viewCalendar is both a field and a click target, so it is stored in the activity and in its
    // holder.
    view = Utils.findRequiredView(source, R.id.viewCalendar, "field 'viewCalendar' and method 'regisEvenEditext'");
    target.viewCalendar = view;
    viewCalendarHolder = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap opens one date
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regisEvenEditext();
      }
    });
    target.edt_numb_1 = Utils.findRequiredViewAsType(source, R.id.edt_numb_1, "field 'edt_numb_1'", EditTextApp.class);
    target.edt_numb_2 = Utils.findRequiredViewAsType(source, R.id.edt_numb_2, "field 'edt_numb_2'", EditTextApp.class);
    target.edt_numb_3 = Utils.findRequiredViewAsType(source, R.id.edt_numb_3, "field 'edt_numb_3'", EditTextApp.class);
    target.edt_Nation = Utils.findRequiredViewAsType(source, R.id.edt_Nation, "field 'edt_Nation'", EditTextApp.class);
    target.lineDate = Utils.findRequiredView(source, R.id.lineDate, "field 'lineDate'");
    // vNation has no field; it is looked up only to attach the nationality dialog handler.
    view = Utils.findRequiredView(source, R.id.vNation, "method 'showSpinner'");
    vNationHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpinner();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'saveData'");
    btnSaveHolder = view;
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
    EditProfileUserActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleField = null;
    target.cldv_Dob = null;
    target.edt_field = null;
    target.layoutNumb = null;
    target.edt_Note = null;
    target.rdMale = null;
    target.rdFemale = null;
    target.rdgGender = null;
    target.layoutSpinner = null;
    target.viewCalendar = null;
    target.edt_numb_1 = null;
    target.edt_numb_2 = null;
    target.edt_numb_3 = null;
    target.edt_Nation = null;
    target.lineDate = null;

    // The listeners are removed so the views no longer hold references to the activity.
    viewCalendarHolder.setOnClickListener(null);
    viewCalendarHolder = null;
    vNationHolder.setOnClickListener(null);
    vNationHolder = null;
    btnSaveHolder.setOnClickListener(null);
    btnSaveHolder = null;
  }
}
