/*
 * Lets the user edit one student detail and returns the new text to the calling screen as an
 * activity result. The intent extras give the starting value and a field type, and the type
 * decides which widgets updateUI shows. These are a free-text box, a date text with a calendar and
 * a picker dialog, a gender radio group, three phone-part boxes, or an address box. On save,
 * checkErrorValidate decides between an error dialog and returning the value. If it passes,
 * saveData collects the value from the widget that matches the type and finishes with RESULT_OK.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.Field;
import ixrivel.eyeparent.utils.MethodUntil;
import ixrivel.eyeparent.utils.NormalBaseActivity;
import ixrivel.eyeparent.utils.NumericKeyBoardTransformationMethod;
import ixrivel.eyeparent.utils.date.CalendarView;
import ixrivel.eyeparent.utils.date.DateHelper;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import vn.ixrivel.dialog.HSSDialog;

public class EditDetailStudentActivity extends NormalBaseActivity implements KienInterface.Validate, CalendarView.OnGetDate {

  @BindView(R.id.title)
  TextViewApp tvTitleField;

  @BindView(R.id.cldv_Dob)
  CalendarView cldv_Dob;

  @BindView(R.id.edt_field)
  EditTextApp edt_field;

  @BindView(R.id.edt_Address)
  EditTextApp edt_Address;

  @BindView(R.id.rdMale)
  RadioButton rdMale;

  @BindView(R.id.rdFemale)
  RadioButton rdFemale;

  @BindView(R.id.rdGender)
  RadioGroup rdgGender;

  @BindView(R.id.lineDate)
  View lineDate;

  @BindView(R.id.viewCalendar)
  View viewCalendar;

  @BindView(R.id.edt_numb_1)
  EditTextApp edt_numb_1;

  @BindView(R.id.edt_numb_2)
  EditTextApp edt_numb_2;

  @BindView(R.id.edt_numb_3)
  EditTextApp edt_numb_3;

  @BindView(R.id.layout_Numb)
  LinearLayout layoutNumb;

  /**
   * Value sent back on save. For gender it is filled only by the radio-group listener, and for the
   * other types saveData overwrites it from the visible widget.
   */
  private String strValueChange = "";
  /**
   * Incoming value from the intent. For the date type it is also replaced by each date chosen in
   * the picker dialog, and the picker reopens on it.
   */
  private String strValue = "";
  /**
   * Field type read from the intent, used by updateUI, saveData and checkErrorValidate to pick the
   * same widget.
   */
  private int typeEdit;
  /**
   * Set only by the phone check when the digit count is out of range, which lets saveData choose
   * the invalid-phone message over the empty-value one.
   */
  private String msgValidatePhone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order of the calls below matters: initData must set typeEdit before updateUI reads it,
    // and initEvents must attach the gender listener before updateUI checks a radio button, so the
    // initial gender also reaches strValueChange.
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_edit_detail_student));
    initData();
    initEvents();
    updateUI();
  }


  public void initData() {
    // getExtras() must not be null here. A missing VALUE leaves strValue null, which the
    // TextUtils.isEmpty checks later treat like an empty string. A missing TYPE_FIELD gives 0.
    strValue = getIntent().getExtras().getString(AppConstants.KEY_INTENT.VALUE.toString());
    typeEdit = getIntent().getExtras().getInt(AppConstants.KEY_INTENT.TYPE_FIELD.toString());

    // Each phone-part box gets its own transformation method instance.
    edt_numb_1.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    edt_numb_2.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    edt_numb_3.setTransformationMethod(new NumericKeyBoardTransformationMethod());

  }

  @Override
  protected void initEvents() {
    super.initEvents();
    rdgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The gender is taken from the checked button's position in the group, not from its id.
        // The first child maps to male and the second to female, so reordering the buttons in the
        // layout swaps the saved gender.
        View radioButton = rdgGender.findViewById(checkedId);
        int index = rdgGender.indexOfChild(radioButton);
        switch (index) {
          case 0:
            strValueChange = String.valueOf(AppConstants.KienConstant.TYPE_MALE);
            break;
          case 1:
            strValueChange = String.valueOf(AppConstants.KienConstant.TYPE_FEMALE);
            break;
          default:
            break;
        }
      }
    });
    cldv_Dob.setDateReturn(this);
  }

  /**
   * Builds a day/month/year string from picker values and reformats it with
   * MethodUntil.formatLang(). For example, day 5 and month index 0 give "5/1/" followed by the
   * year. This parses under dd/MM/yyyy and is then written in that format's pattern. A parse
   * failure returns an empty string, which checkErrorValidate then reports as empty.
   */
  private String fillDate(int day, int month, int year) {
    String dateFill = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);// Month + 1 because January is zero
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    Date date = null;
    try {
      date = sdf.parse(dateFill);
      dateFill = MethodUntil.formatLang().format(date);
    } catch (ParseException e) {
      e.printStackTrace();
      dateFill = "";
    }
    return dateFill;
  }

  /**
   * Shows only the widgets needed for typeEdit and fills them from strValue. An unknown type
   * leaves the screen unchanged.
   */
  public void updateUI() {
    switch (typeEdit) {
      case Field.Name:
        setTitleField(getResources().getString(R.string.title_name_student));
        setTextField(strValue);
        break;
      case Field.CommonName:
        setTitleField(getResources().getString(R.string.title_subname_detail_student));
        setTextField(strValue);
        break;
      case Field.Dob:
        setTitleField(getResources().getString(R.string.title_date_detail_student));
        enableCalendar();
        // An empty date is replaced by today's date from MethodUntil, so the date field always
        // starts with a value.
        if (TextUtils.isEmpty(strValue)) {
          strValue = MethodUntil.getDateNow();
        }
        setTextField(strValue);
        // The date text is disabled, so it changes only through the picker dialog or the
        // calendar's dateChange callback.
        prevenActiveEdtField();
        break;
      case Field.Gender:
        setTitleField(getResources().getString(R.string.title_gender_detail_student));
        // INVISIBLE hides the free-text box but keeps its space in the layout.
        disableEdtField();
        enableGender();
        setGender(strValue);
        break;
      case Field.Phone:
        setTitleField(getResources().getString(R.string.title_phone_detail_student));
        disableEdtField();
        enableEdtNumb();
        setTextNumb(strValue);
        break;
      case Field.Mobile:
        setTitleField(getResources().getString(R.string.title_phone_mobile_detail_student));
        disableEdtField();
        enableEdtNumb();
        setTextNumb(strValue);
        break;
      case Field.Address:
        setTitleField(getResources().getString(R.string.title_address_student));
        disableEdtField();
        enableAddress();
        setTextFieldAddress(strValue);
        break;
      default:
        break;
    }
  }

  private void setTitleField(String Title) {
    tvTitleField.setText(Title);
  }

  private void prevenActiveEdtField() {
    edt_field.setEnabled(false);
  }

  private void disableEdtField() {
    edt_field.setVisibility(View.INVISIBLE);
  }

  private void enableCalendar() {
    viewCalendar.setVisibility(View.VISIBLE);
    lineDate.setVisibility(View.VISIBLE);
    cldv_Dob.setVisibility(View.VISIBLE);
  }

  private void enableEdtNumb() {
    layoutNumb.setVisibility(View.VISIBLE);
  }

  private void enableGender() {
    rdgGender.setVisibility(View.VISIBLE);
  }

  private void enableAddress() {
    edt_Address.setVisibility(View.VISIBLE);
  }

  private void setTextField(String value) {
    edt_field.setText(value);
  }

  private void setTextFieldAddress(String value) {
    edt_Address.setText(value);
  }

  /**
   * Splits a stored phone string on "-" and fills the three boxes in order. For example,
   * "012-345-6789" fills all three. String.split drops trailing empty parts, so "012-345-" fills
   * only the first two, while "-345-6789" leaves the first box empty. Parts past the third are
   * ignored, and an empty or null value leaves all boxes unchanged.
   */
  private void setTextNumb(String value) {
    if (!TextUtils.isEmpty(value)) {
      String[] arrayNumb = value.split("-");
      for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < arrayNumb.length; i++) {
        switch (i) {
          case 0:
            edt_numb_1.setText(arrayNumb[i]);
            break;
          case 1:
            edt_numb_2.setText(arrayNumb[i]);
            break;
          case 2:
            edt_numb_3.setText(arrayNumb[i]);
            break;
          default:
            break;
        }
      }
    }
  }

  private void setGender(String gender) {
    if (!TextUtils.isEmpty(gender)) {
      // A value that is not an integer throws NumberFormatException. Any number other than
      // TYPE_MALE checks the female button.
      int genderInt = Integer.parseInt(gender);
      if (AppConstants.KienConstant.TYPE_MALE == genderInt) {
        rdMale.setChecked(true);
      } else {
        rdFemale.setChecked(true);
      }
    } else {
      // With no stored gender neither button is checked, so strValueChange stays as it was unless
      // the user picks one.
      rdMale.setChecked(false);
      rdFemale.setChecked(false);
    }

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.btnSave)
  public void saveData() {
    // checkErrorValidate returns true on error. The phone message is shown only when
    // msgValidatePhone has been set by this check.
    msgValidatePhone = null;
    if (checkErrorValidate()) {//true: Error
      if (TextUtils.isEmpty(msgValidatePhone)) {
        HSSDialog.show(thisActivity(), getString(R.string.alert_empty_value)).show();
      } else {
        HSSDialog.show(thisActivity(), getString(R.string.invalid_phone)).show();
      }


    } else {
      // Field.Gender has no case because strValueChange was already set by the gender listener.
      switch (typeEdit) {
        case Field.Name:
          strValueChange = edt_field.getText().toString();
          break;
        case Field.CommonName:
          strValueChange = edt_field.getText().toString();
          break;
        case Field.Dob:
          strValueChange = edt_field.getText().toString();
          break;
        case Field.Phone:
        case Field.Mobile:
          strValueChange = mergePhoneString();
          break;
        case Field.Address:
          strValueChange = edt_Address.getText().toString();
          break;
        default:
          break;
      }
      // The caller receives the new value under the VALUE_CHANGE key with RESULT_OK. Back
      // navigation returns no such result.
      Intent intent = new Intent();
      intent.putExtra(AppConstants.KEY_INTENT.VALUE_CHANGE.toString(), strValueChange);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Joins the three phone boxes with "-", using an empty part for an empty box. A trailing dash is
   * removed only when the third box has text. For example, "012","345","6789" gives
   * "012-345-6789", "012","345","" gives "012-345-", and "","345","6789" gives "-345-6789".
   * setTextNumb splits these back into the same boxes.
   */
  private String mergePhoneString() {
    String phoneSubmit = "";
    if (!TextUtils.isEmpty(edt_numb_1.getText().toString())) {
      phoneSubmit += edt_numb_1.getText().toString() + "-";
    } else phoneSubmit += "" + "-";
    if (!TextUtils.isEmpty(edt_numb_2.getText().toString())) {
      phoneSubmit += edt_numb_2.getText().toString() + "-";
    } else phoneSubmit += "-";
    if (!TextUtils.isEmpty(edt_numb_3.getText().toString())) {
      phoneSubmit += edt_numb_3.getText().toString() + "-";
      phoneSubmit = phoneSubmit.substring(0, phoneSubmit.length() - 1);
    }
    return phoneSubmit;
  }

  @OnClick(R.id.viewCalendar)
  public void regisEvenEditext() {
    showSpinnerCalendar();
  }

  /**
   * The picker starts on strValue parsed with the same formatLang() pattern that fillDate writes,
   * or on the current date when strValue is empty. The month is lowered by one because DatePicker
   * months start at zero.
   */
  private void setDatePickerValue(DatePicker datePicker) throws ParseException {
    SimpleDateFormat simpleDateFormat = MethodUntil.formatLang();
    Date date;
    if (TextUtils.isEmpty(strValue))
      date = Calendar.getInstance().getTime();
    else
      date = simpleDateFormat.parse(strValue);

    datePicker.updateDate(Integer.parseInt((String) DateFormat.format("yyyy", date)), Integer.parseInt((String) DateFormat.format("MM", date)) - 1, Integer.parseInt((String) DateFormat.format("dd", date)));
  }

  private void showSpinnerCalendar() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View dialogView = getLayoutInflater().inflate(R.layout.date_picker, null);
    final DatePicker datePicker = dialogView.findViewById(R.id.dialog_date_datePicker);
    try {
      // If strValue does not parse, the exception is only logged and the picker opens on its own
      // default date.
      setDatePickerValue(datePicker);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    builder.setView(dialogView);
    builder.setNegativeButton("Cancel", null);
    // On Set, the chosen date becomes the text field value and strValue. It is also passed to
    // DateHelper as a Calendar before the calendar view refreshes, so the calendar shows the newly
    // chosen date.
    builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

      public void onClick(DialogInterface dialog, int which) {
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        getDateFormDatePicker(day, month, year);

        //Refresh calendar
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        DateHelper.setCalendar(calendar);
        MethodUntil.resetDefaultCalendar();
        cldv_Dob.refreshCalendar();
      }
    });
    builder.show();
  }

  /**
   * Keeping strValue in step with the text lets the next picker dialog open on the date just
   * chosen.
   */
  private void getDateFormDatePicker(int day, int month, int year) {
    String dateFill = fillDate(day, month, year);
    setTextField(dateFill);
    strValue = dateFill;
  }

  private boolean validatePhone(String phoneNumber) {
    if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
      return true;
    }
    return false;
  }


  /**
   * Returns true when the value for the current type cannot be saved. Name falls through into the
   * CommonName case, so both use the emptiness result of edt_field. Gender always passes.
   */
  @Override
  public boolean checkErrorValidate() {
    boolean isEmpty = false;
    switch (typeEdit) {
      case Field.Name:
        MethodUntil.checkEmptyEditext(edt_field.getText().toString());
      case Field.CommonName:
        isEmpty = MethodUntil.checkEmptyEditext(edt_field.getText().toString());
        break;
      case Field.Dob:
        isEmpty = MethodUntil.checkEmptyEditext(edt_field.getText().toString());
        break;
      case Field.Gender:
        isEmpty = false;
        break;
      case Field.Phone:
      case Field.Mobile:
        // If any phone box is reported non-empty, the three parts are joined without separators
        // and must be 9 to 13 characters long. For example, 3+3+4 = 10 passes, while 3+3+2 = 8
        // fails and sets msgValidatePhone. When all three are empty, the check fails without a
        // phone message, so the empty-value alert is shown.
        if (!MethodUntil.checkEmptyEditext(edt_numb_1.getText().toString()) || !MethodUntil.checkEmptyEditext(edt_numb_2.getText().toString()) || !MethodUntil.checkEmptyEditext(edt_numb_3.getText().toString())) {
          String s = edt_numb_1.getText().toString() + edt_numb_2.getText().toString() + edt_numb_3.getText().toString();
          if (s.length() < 9 || s.length() > 13) {
            isEmpty = true;
            msgValidatePhone = getString(R.string.invalid_phone);
          } else
            isEmpty = false;
        } else
          isEmpty = true;
        break;
      case Field.Address:
        isEmpty = MethodUntil.checkEmptyEditext(edt_Address.getText().toString());
        break;
      default:
        break;
    }
    return isEmpty;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

  @Override
  public void dateChange(String string) {
    edt_field.setText(string);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_detail_student;
  }

  /**
   * Returns the activity itself for the dialog calls in saveData.
   */
  public Activity thisActivity() {
    return this;
  }
}
