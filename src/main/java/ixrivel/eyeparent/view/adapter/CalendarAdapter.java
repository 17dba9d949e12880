/*
 * Builds one calendar cell per date in monthlyDates for a month grid. getView writes the day
 * number and colours it dark when the cell's month and year match currentDate, and light
 * otherwise. It then applies one of three styles: the selected date (dateToModel) gets an orange
 * fill, the current date (mCurrentDate) gets a grey ring, and any other cell gets white. Both
 * checks format the cell's date with MethodUntil.formatLang() and compare strings, so both stored
 * strings must use that same format. getSelectDate and setCurrentDate replace those strings and
 * call notifyDataSetChanged so every visible cell is redrawn.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.MethodUntil;
import ixrivel.eyeparent.view.CircularTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends ArrayAdapter {

    private LayoutInflater mInflater;
    private List<Date> monthlyDates;
    private Calendar currentDate;
    private boolean isUser;
    /**
     * Selected day as a string in the MethodUntil.formatLang() format; it is compared by string
     * equality with each formatted cell date.
     */
    private String dateToModel;
    /**
     * Day that gets the grey ring. It may be null or empty, in which case isCurrentDate marks no
     * cell.
     */
    private String mCurrentDate;

    public CalendarAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, boolean isUser, String dateToModel) {
        super(context, R.layout.single_cell_calendar);
        this.monthlyDates = monthlyDates;
        this.currentDate = currentDate;
        this.mInflater = LayoutInflater.from(context);
        this.isUser = isUser;
        // dateToModel must be non-null because isSelectedDate calls equals on it. This constructor
        // leaves mCurrentDate null, so no cell gets the current-date ring.
        this.dateToModel = dateToModel;
    }

    /**
     * Same as the other constructor, but also sets the day that gets the current-date ring.
     */
    public CalendarAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, boolean isUser, String dateToModel, String mCurrentDate) {
        super(context, R.layout.single_cell_calendar);
        this.monthlyDates = monthlyDates;
        this.currentDate = currentDate;
        this.mInflater = LayoutInflater.from(context);
        this.isUser = isUser;
        this.dateToModel = dateToModel;
        this.mCurrentDate = mCurrentDate;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //day in question
        Date mDate = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based (January is 0), so both months get +1. The comparison is
        // unaffected, because both sides are shifted the same way.
        int displayMonth = dateCal.get(Calendar.MONTH) + 1;
        int displayYear = dateCal.get(Calendar.YEAR);
        // Both month and year are compared, so March of last year is not styled as part of a March
        // grid for this year.
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentYear = currentDate.get(Calendar.YEAR);
        // A recycled convertView is reused, so every styling branch below must reset the stroke
        // and fill colours, or the cell would keep an earlier highlight.
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.single_cell_calendar, parent, false);
        }

        //Add day to calendar cell
        CircularTextView cellNumber = view.findViewById(R.id.calendar_date_id);
        cellNumber.setText(String.valueOf(dayValue));

        //if this is the current month display regular text
        if (displayMonth == currentMonth && displayYear == currentYear) {
            cellNumber.setTextColor(Color.parseColor("#8299b8"));
        } else {
            //if this is not the same month, display text differently
            cellNumber.setTextColor(Color.parseColor("#b8cce7"));
        }
        // The selected check runs first, so a day that is both selected and current shows the
        // orange fill. Its white text overrides the month-based colour set above.
        if (isSelectedDate(dateCal)) {
            cellNumber.setStrokeWidth(1);
            cellNumber.setStrokeColor("#ffffff");
            cellNumber.setSolidColor("#fda926");
            cellNumber.setTextColor(Color.parseColor("#ffffff"));
        } else if (isCurrentDate(dateCal)) {
            // The current-date ring changes only the stroke and fill colours, so the text keeps
            // its month-based colour.
            cellNumber.setStrokeWidth(1);
            cellNumber.setStrokeColor("#b9b9b9");
            cellNumber.setSolidColor("#FFFFFFFF");
        } else {
            cellNumber.setStrokeColor("#FFFFFFFF");
            cellNumber.setSolidColor("#FFFFFFFF");
        }
        return view;
    }

    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return monthlyDates.get(position);
    }

    /**
     * Despite its name, this sets the selected date and redraws all cells, so the orange fill
     * moves to the new day.
     */
    public void getSelectDate(String date) {
        this.dateToModel = date;
        notifyDataSetChanged();
    }

    /**
     * @param date
     * @return true if the date equals the selected date
     */
    private boolean isSelectedDate(Calendar date) {

        // The cell date is turned into text with the same formatter as isCurrentDate, so both
        // checks match on identical strings.
        String strDate = MethodUntil.formatLang().format(date.getTime());
        if (dateToModel.equals(strDate))
            return true;
        else return false;
    }

    /**
     * Update current date
     *
     * @param currentDate
     */
    public void setCurrentDate(String currentDate) {
        mCurrentDate = currentDate;
        notifyDataSetChanged();
    }

    /**
     * @param date
     * @return this date is current date
     */
    protected boolean isCurrentDate(Calendar date) {
        // TextUtils.isEmpty returns true for both null and "", so an adapter built with the
        // five-argument constructor never draws the grey ring.
        if (TextUtils.isEmpty(mCurrentDate))
            return false;

        String strDate = MethodUntil.formatLang().format(date.getTime());
        if (!mCurrentDate.equals(strDate))
            return false;
        return true;
    }
}
