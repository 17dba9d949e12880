/*
 * Edits one profile field, chosen by the launching intent's field type: it shows the matching
 * input widget, validates it and returns the new value to the caller as an activity result.
 * onCreate binds the views, reads the field type, current value and nationality list from the
 * intent extras, attaches listeners and then lays out the screen for that type. The listeners come
 * first so that they are already attached when updateUI sets the initial state. The shared string
 * strValueChange is written by the gender listener, the nationality dialog or saveData itself, and
 * it becomes the VALUE_CHANGE extra. strValue holds the incoming value and, for the date field,
 * the latest confirmed date; saving either shows an alert when validation reports an error or
 * finishes with RESULT_OK.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.NationalObject;
import ixrivel.eyeparent.model.SpinnerModel;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.ArrayUtil;
import ixrivel.eyeparent.utils.Field;
import ixrivel.eyeparent.utils.MethodUntil;
import ixrivel.eyeparent.utils.NormalBaseActivity;
import ixrivel.eyeparent.utils.NumericKeyBoardTransformationMethod;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.date.CalendarView;
import ixrivel.eyeparent.utils.date.DateHelper;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.SpinnerAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.ixrivel.dialog.HSSDialog;

public class EditProfileUserActivity extends NormalBaseActivity implements KienInterface.Validate, CalendarView.OnGetDate {

    @BindView(R.id.title)
    TextViewApp tvTitleField;

    @BindView(R.id.cldv_Dob)
    CalendarView cldv_Dob;

    @BindView(R.id.edt_field)
    EditTextApp edt_field;

    @BindView(R.id.layout_Numb)
    LinearLayout layoutNumb;

    @BindView(R.id.edt_Note)
    EditTextApp edt_Note;

    @BindView(R.id.rdMale)
    RadioButton rdMale;

    @BindView(R.id.rdFemale)
    RadioButton rdFemale;

    @BindView(R.id.rdGender)
    RadioGroup rdgGender;

    @BindView(R.id.layoutSpinner)
    ConstraintLayout layoutSpinner;

    @BindView(R.id.viewCalendar)
    View viewCalendar;

    @BindView(R.id.edt_numb_1)
    EditTextApp edt_numb_1;

    @BindView(R.id.edt_numb_2)
    EditTextApp edt_numb_2;

    @BindView(R.id.edt_numb_3)
    EditTextApp edt_numb_3;

    @BindView(R.id.edt_Nation)
    EditTextApp edt_Nation;

    @BindView(R.id.lineDate)
    View lineDate;

    /**
     * Kept as a field so the nationality list's click listener can dismiss the dialog once a row
     * is chosen.
     */
    AlertDialog levelDialog;

    /**
     * Field type from the TYPE_FIELD extra; it selects the widgets in updateUI, the check in
     * checkErrorValidate and the source of the returned value in saveData.
     */
    private int typeEdit;
    /**
     * Value sent back as VALUE_CHANGE; it stays empty until the gender listener, the nationality
     * dialog or saveData sets it.
     */
    private String strValueChange = "";
    /**
     * Value passed in with the VALUE extra; for the date field it also seeds the date picker and
     * is replaced by each date confirmed there.
     */
    private String strValue = "";
    /**
     * Set only by checkErrorValidate when the phone length is out of range, which lets saveData
     * tell that error apart from an empty input.
     */
    private String msgValidatePhone;
    /**
     * Source of the nationality dialog rows and of the lookup in getSelectNation, read from the
     * LIST_NATIONALITY extra.
     */
    ArrayList<NationalObject> nationalObjects;
    private SpinnerAdapter adapter;

    public Activity thisActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleScreen(getString(R.string.title_menu_detail_user));
        // Order matters: initEvents attaches the gender listener before updateUI checks a radio
        // button, so preselecting the stored gender also fills strValueChange.
        initData();
        initEvents();
        updateUI();
    }

    public void initData() {
        // The launching intent must carry an extras bundle holding the field type, the current
        // value and the nationality list.
        typeEdit = getIntent().getExtras().getInt(AppConstants.KEY_INTENT.TYPE_FIELD.toString());
        strValue = getIntent().getExtras().getString(AppConstants.KEY_INTENT.VALUE.toString());
        nationalObjects = getIntent().getExtras().getParcelableArrayList(AppConstants.KEY_INTENT.LIST_NATIONALITY.toString());
        //disable all function transaction keyboard of edt_numb
        edt_numb_1.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        edt_numb_2.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        edt_numb_3.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile_user;
    }

    private void showRadioButtonDialog() {

        // listTitle is read inside the click listener below, so it must stay effectively final.
        ArrayAdapter<String> listTitle = setModelSpinner();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_Nationality));
        // Init item.
        builder.setSingleChoiceItems(listTitle, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        strValueChange = listTitle.getItem(item);
                        edt_Nation.setText(strValueChange);
                        levelDialog.dismiss();
                    }
                });

        levelDialog = builder.create();
        levelDialog.show();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        rdgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The case is chosen by the button's position in the group, not by its id: the
                // first child maps to TYPE_MALE and the second to TYPE_FEMALE, so reordering the
                // layout swaps the stored values.
                View radioButton = rdgGender.findViewById(checkedId);

                int index = rdgGender.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        strValueChange = String.valueOf(AppConstants.KienConstant.TYPE_MALE);
                        break;
                    case 1:
                        strValueChange = String.valueOf(AppConstants.KienConstant.TYPE_FEMALE);
                        break;
                }
            }
        });

        // Lets the calendar view report picked days through dateChange, which writes them into
        // edt_field.
        cldv_Dob.setDateReturn(this);
    }

    @OnClick(R.id.vNation)
    public void showSpinner() {
        showRadioButtonDialog();
    }

    private void prevenActiveEdtField() {
        // Used for the date field, so its text changes only through the date picker dialog or the
        // calendar view callback.
        edt_field.setEnabled(false);
    }

    @OnClick(R.id.viewCalendar)
    public void regisEvenEditext() {
        showSpinnerCalendar();
    }

    private void showSpinnerCalendar() {


        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent; the dialog attaches the view through setView below.
        View dialogView = getLayoutInflater().inflate(R.layout.date_picker, null);

        final DatePicker datePicker = dialogView.findViewById(R.id.dialog_date_datePicker);

        // If strValue cannot be parsed in the language format, the exception is only printed and
        // the picker keeps its own starting date.
        try {
            setDatePickerValue(datePicker);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        builder.setView(dialogView);

        builder.setNegativeButton("Cancel",null);

        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based; fillDate adds one for display, while
                // Calendar.MONTH takes the zero-based value unchanged.
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year =  datePicker.getYear();

                // Writes the formatted date to edt_field and strValue first, so reopening the
                // dialog starts from this date.
                getDateFormDatePicker(day,month,year);

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH,day);

                // Then pushes the chosen date to the shared DateHelper calendar, resets the
                // default through MethodUntil and redraws the calendar view so it shows the same
                // day.
                DateHelper.setCalendar(calendar);
                MethodUntil.resetDefaultCalendar();
                cldv_Dob.refreshCalendar();

            }
        });

        builder.show();


    }

    private void getDateFormDatePicker(int day, int month, int year) {

        String strDate = fillDate(day,month,year);
        setTextField(strDate);
        strValue = strDate;
    }

    private void setDatePickerValue(DatePicker datePicker) throws ParseException {
        // Parses with the same language format that fillDate produces, so a value written by this
        // screen reads back correctly.
        SimpleDateFormat format = MethodUntil.formatLang();
        Date date;
        if (TextUtils.isEmpty(strValue)) {
            date = Calendar.getInstance().getTime();
        } else {
            date = format.parse(strValue);
        }
        // DateFormat.format returns a CharSequence; each part is formatted as digits and parsed to
        // an int, and the month is lowered by one because DatePicker months start at zero.
        datePicker.updateDate(Integer.parseInt((String) DateFormat.format("yyyy", date)), // get year
                Integer.parseInt((String) DateFormat.format("MM", date)) - 1, // get month
                Integer.parseInt((String) DateFormat.format("dd", date))); // get day
    }

    private String fillDate(int day, int month, int year) {
        // Builds day/month/year with the month shifted to start at one; for example day 5 and
        // picker month 0 give "5/1/" plus the year, which the dd/MM/yyyy parser accepts without
        // leading zeros.
        String strDate = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = formatter.parse(strDate);
            return MethodUntil.formatLang().format(date); // format to user's language
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when parsing fails, in which case the field and strValue both become empty.
        return "";
    }

    @OnClick(R.id.btnSave)
    public void saveData() {
        // Cleared on every save so that a message left from an earlier failed save cannot pick the
        // wrong alert.
        msgValidatePhone = null;
        // checkErrorValidate returns true on error; an empty msgValidatePhone means the input was
        // empty, otherwise the phone length was out of range.
        if (checkErrorValidate()) {
            if (TextUtils.isEmpty(msgValidatePhone)) {
                HSSDialog.show(thisActivity(), getString(R.string.alert_empty_value)).show();
            } else {
                HSSDialog.show(thisActivity(), getString(R.string.invalid_phone)).show();
            }
        } else {
            // Field.Gender and Field.National are absent here: they return whatever strValueChange the gender
            // listener or the nationality dialog last set, or "" if neither fired.
            switch (typeEdit) {
                case Field.Name:
                    strValueChange = edt_field.getText().toString();
                    break;
                case Field.Dob:
                    strValueChange = edt_field.getText().toString();
                    break;
                case Field.Phone:
                    strValueChange = mergePhoneString();
                    break;
                case Field.Job:
                    strValueChange = edt_field.getText().toString();
                    break;
                case Field.Workplace:
                    strValueChange = edt_Note.getText().toString();
                    break;
                case Field.Note:
                    strValueChange = edt_Note.getText().toString();
                    break;
            }

            Intent mIntent = new Intent();
            mIntent.putExtra(AppConstants.KEY_INTENT.VALUE_CHANGE.toString(), strValueChange);
            // Sent for every field type; getSelectNation yields null when no list entry matches
            // the returned string.
            mIntent.putExtra(AppConstants.KEY_INTENT.NATIONALITY.toString(), getSelectNation(strValueChange));
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    /**
     * Joins the boxes with "-" after each of the first two, even when they are empty; the third is
     * added only when filled, and without a trailing dash. For example "12", "345", "678" gives
     * "12-345-678", and "12", "345", "" gives "12-345-".
     */
    private String mergePhoneString() {
        String strNumber = "";
        if (!TextUtils.isEmpty(edt_numb_1.getText().toString())) {
            strNumber += edt_numb_1.getText().toString() + "-";
        } else {
            strNumber += "" + "-";       // if user don't input edt_numb_1
        }

        if (!TextUtils.isEmpty(edt_numb_2.getText().toString())) {
            strNumber += edt_numb_2.getText().toString() + "-";
        } else {
            strNumber += "" + "-";       // if user don't input edt_numb_2
        }

        if (!TextUtils.isEmpty(edt_numb_3.getText().toString())) {
            strNumber += edt_numb_3.getText().toString() + "-";
            // The dash just appended is cut off again, so the third part ends the string.
            strNumber = strNumber.substring(0, strNumber.length() - 1);
        }

        return strNumber;
    }

    /**
     * Shows only the widget that suits the field type and fills it from strValue; the nationality
     * case reads the User singleton instead. A type not listed leaves the default layout.
     */
    public void updateUI() {
        switch (typeEdit) {
            case Field.Name:
                setTitleField(getResources().getString(R.string.title_name_student));
                setTextField(strValue);
                break;
            case Field.Dob:
                setTitleField(getResources().getString(R.string.title_date_detail_student));
                if (TextUtils.isEmpty(strValue)) {
                    // An empty date is replaced by MethodUntil.getDateNow(), so both the field and
                    // the picker (which parses strValue) start from a value.
                    strValue = MethodUntil.getDateNow();
                }
                setTextField(strValue);
                prevenActiveEdtField();
                enableCalendar();
                break;
            case Field.Gender:
                setTitleField(getResources().getString(R.string.title_gender_detail_student));
                disableEdtField();
                enableGender();
                // Runs after enableGender; checking a button here fires the listener from
                // initEvents and so sets strValueChange.
                setGender(strValue);
                break;
            case Field.Phone:
                setTitleField(getResources().getString(R.string.title_phone_mobile_detail_student));
                disableEdtField();
                enableEdtNumb();
                setTextNumb(strValue);
                break;
            case Field.Job:
                setTitleField(getResources().getString(R.string.title_Work));
                setTextField(strValue);
                break;
            case Field.Workplace:
                setTitleField(getResources().getString(R.string.title_Workplace));
                disableEdtField();
                enableEdtNote();
                setTextNote(strValue);
                break;
            case Field.Note:
                setTitleField(getResources().getString(R.string.title_Note));
                disableEdtField();
                enableEdtNote();
                setTextNote(strValue);
                break;
            case Field.National:
                setTitleField(getResources().getString(R.string.title_Nationality));
                disableEdtField();
                enableSpinnerNational();
                setTextFieldNation();
                break;
        }
    }

    private void setTitleField(String title) {
        tvTitleField.setText(title);
    }

    private void disableEdtField() {
        // INVISIBLE hides the shared text box but keeps its space in the layout.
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

    private void enableEdtNote() {
        edt_Note.setVisibility(View.VISIBLE);
    }

    private void enableSpinnerNational() {
        layoutSpinner.setVisibility(View.VISIBLE);
    }

    private void setTextField(String value) {
        edt_field.setText(value);
    }

    private void setTextFieldNation() {
        // Leaves the box empty when the user has no nationality or its value is empty.
        if (User.getInstance().getNational() != null && !TextUtils.isEmpty(User.getInstance().getNational().getValue()))
            edt_Nation.setText(User.getInstance().getNational().getValue());
    }

    /**
     * Inverse of mergePhoneString. Only the first three "-"-separated parts are used.
     * "12-345-".split("-") yields two parts, since trailing empty strings are dropped, so the
     * third box stays unchanged.
     */
    private void setTextNumb(String numb) {
        if (!TextUtils.isEmpty(numb)) {
            String[] arrNumb = numb.split("-");
            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < arrNumb.length; i++) {
                switch (i) {
                    case 0:
                        edt_numb_1.setText(arrNumb[i]);
                        break;
                    case 1:
                        edt_numb_2.setText(arrNumb[i]);
                        break;
                    case 2:
                        edt_numb_3.setText(arrNumb[i]);
                        break;
                }
            }
        }
    }

    private void setTextNote(String note) {
        edt_Note.setText(note);
    }

    private void setGender(String strValue) {
        if (!TextUtils.isEmpty(strValue)) {
            // Any number other than TYPE_MALE checks the female button; a non-numeric value makes
            // parseInt throw NumberFormatException.
            int value = Integer.parseInt(strValue);
            if (AppConstants.KienConstant.TYPE_MALE == value) {
                rdMale.setChecked(true);
            } else {
                rdFemale.setChecked(true);
            }
        } else {
            // An empty value clears both buttons, so the listener leaves strValueChange unset.
            rdMale.setChecked(false);
            rdFemale.setChecked(false);
        }
    }

    /**
     * Turns each nationality into its display name in list order, so dialog rows follow the
     * nationalObjects order; a list that ArrayUtil.listNotEmpty rejects yields a dialog with no
     * rows.
     */
    private ArrayAdapter<String> setModelSpinner() {
        ArrayAdapter<String> ad = new ArrayAdapter<String>(thisActivity(), android.R.layout.select_dialog_singlechoice);

        if (ArrayUtil.listNotEmpty(nationalObjects)) {
            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < nationalObjects.size(); i++) {
                SpinnerModel model = new SpinnerModel();
                model.setCountryName(nationalObjects.get(i).getValue());
                ad.add(model.getCountryName());
            }
        }

        return ad;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Returns the first nationality matching strValue, or null when none matches.
     */
    public NationalObject getSelectNation(String strValue) {
        for (NationalObject obj : nationalObjects) {
            if (strValue == obj.getValue()) {
                return obj;
            }
        }
        return null;
    }

    @Override
    public boolean checkErrorValidate() {
        switch (typeEdit) {
            case Field.Name:
                return MethodUntil.checkEmptyEditext(edt_field.getText().toString());
            case Field.Dob:
                return MethodUntil.checkEmptyEditext(edt_field.getText().toString());
            case Field.Phone:
                // The phone is an error when all three boxes are empty, or when their joined text
                // has fewer than 9 or more than 13 characters; for example 3 + 3 + 4 characters
                // gives 10, which passes.
                if (MethodUntil.checkEmptyEditext(edt_numb_1.getText().toString())
                        && MethodUntil.checkEmptyEditext(edt_numb_2.getText().toString())
                        && MethodUntil.checkEmptyEditext(edt_numb_3.getText().toString())) {
                    return true;
                } else {
                    String sumNumberPhone = edt_numb_1.getText().toString() + edt_numb_2.getText().toString() + edt_numb_3.getText().toString();
                    if (sumNumberPhone.length() < 9 || sumNumberPhone.length() > 13) {
                        msgValidatePhone = getString(R.string.invalid_phone);
                        return true;
                    } else {
                        return false;
                    }
                }
            case Field.Job:
                return MethodUntil.checkEmptyEditext(edt_field.getText().toString());
            case Field.Workplace:
                return MethodUntil.checkEmptyEditext(edt_Note.getText().toString());
            case Field.Note:
                return MethodUntil.checkEmptyEditext(edt_Note.getText().toString());
        }
        return false;
    }

    @Override
    public void dateChange(String strDay) {
        edt_field.setText(strDay);
    }
}
