/*
 * Asks for a month and a year in an alert dialog built from two NumberPickers, and reports the
 * choice through a DatePickerDialog.OnDateSetListener. newInstance stores the start year and a
 * zero-based month as fragment arguments, and onCreateDialog reads them back. The month picker
 * shows 1–12, so one is added on display and removed on confirm. The listener has to be set with
 * setListener before OK is pressed, because the OK handler calls it directly.
 */
package ixrivel.eyeparent.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import ixrivel.eyeparent.R;

public class MonthYearPickerDialog extends DialogFragment {
    private static final int MAX_YEAR = 2099;
    private static final int MIN_YEAR = 1920;
    public static String MONTH = "MONTH";
    public static String YEAR = "YEAR";
    private DatePickerDialog.OnDateSetListener listener;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    /**
     * month is zero-based, as the OK handler also reports it: passing 0 shows 1 in the picker.
     */
    public static MonthYearPickerDialog newInstance(int year, int month) {
        MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR, year);
        bundle.putInt(MONTH, month);
        monthYearPickerDialog.setArguments(bundle);
        return monthYearPickerDialog;
    }

    public void setListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.listener = onDateSetListener;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year;
        int month;
        Bundle arguments = getArguments();
        // Without arguments the pickers start from month value 1 and MIN_YEAR.
        if (arguments != null) {
            year = arguments.getInt(YEAR, 0);
            month = arguments.getInt(MONTH, 0);
        } else {
            month = 1;
            year = MIN_YEAR;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.date_picker_dialog, null);
        this.monthPicker = view.findViewById(R.id.picker_month);
        this.yearPicker = view.findViewById(R.id.picker_year);
        this.monthPicker.setMinValue(1);
        this.monthPicker.setMaxValue(12);
        // Converts the zero-based month to the picker range: month 4 is shown as 5.
        this.monthPicker.setValue(month + 1);
        this.yearPicker.setMinValue(MIN_YEAR);
        this.yearPicker.setMaxValue(MAX_YEAR);
        // The year picker is limited to 1920–2099 by the two limits above.
        this.yearPicker.setValue(year);
        builder.setView(view).setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialogInterface, int i) {
                // Subtracts 1 again, so picker value 5 is reported as 4. There is no DatePicker
                // behind this dialog, so the view is null, and the day argument is always 0.
                listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue() - 1, 0);
            }
        }).setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                MonthYearPickerDialog.this.getDialog().cancel();
            }
        });
        return builder.create();
    }
}
