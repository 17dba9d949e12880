/*
 * Builds and draws the 42 day cells of one month page. refreshDays starts from the first of the
 * month and steps back to the locale's first weekday. It then fills 42 consecutive midnights,
 * marking each as in or out of the month. getView draws each cell as a CircularTextView: the
 * picked day is filled orange, today gets a grey ring, and out-of-month days get lighter text.
 * Call setMonth, and optionally choiceDate or setCurrentDay, before refreshDays.
 */
package ixrivel.eyeparent.utils.date;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.view.CircularTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The six weeks of day cells around one month. The picked day is the one in
 * AppConstants.KienConstant.mDayCell, shared by every page, or else the chosen date.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Six rows of seven days, enough for any month whatever weekday it starts on.
     */
    private static final int CELLS = 42;

    /** One day of the grid, kept as the tag of its cell view. */
    public static class DayCell {
        private final Date mDate;
        private final boolean mInMonth;

        public DayCell(Date date, boolean inMonth) {
            mDate = date;
            mInMonth = inMonth;
        }

        /** The day at midnight. */
        public Date getDate() {
            return mDate;
        }

        public boolean getDateInMonth() {
            return mInMonth;
        }
    }

    private final Context mContext;
    private final List<DayCell> mDays = new ArrayList<>();
    private Calendar mMonth;
    private Date mToday;
    private Date mChosen;

    public CalendarAdapter(Context context, Calendar month) {
        mContext = context;
        // Today and the chosen date are kept at midnight so they compare equal to grid dates under
        // Date.equals.
        mToday = startOfDay(Calendar.getInstance());
        mChosen = startOfDay(DateHelper.getCalendar());
        setMonth(month);
        refreshDays();
    }

    /** The day drawn with a grey ring. */
    public void setCurrentDay(Calendar day) {
        // The clone leaves the caller's Calendar untouched, since startOfDay changes its argument
        // in place.
        mToday = startOfDay((Calendar) day.clone());
    }

    public void setMonth(Calendar month) {
        // The first of the month at midnight is the anchor that refreshDays walks back from.
        mMonth = (Calendar) month.clone();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(mMonth);
    }

    public void choiceDate(Date date) {
        mChosen = date;
    }

    public void refreshDays() {
        mDays.clear();
        Calendar day = (Calendar) mMonth.clone();
        int firstDay = DateHelper.isMondayFirst() ? Calendar.MONDAY : Calendar.SUNDAY;
        // Steps back to the first shown weekday. For a month starting on Wednesday (4) with Monday
        // first (2), (4 - 2 + 7) % 7 = 2, so the grid starts two days earlier. A month that starts
        // on the first weekday gives 0.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7));
        for (int i = 0; i < CELLS; i++) {
            // Keeps every cell at midnight so it matches mChosen and mToday under Date.equals.
            startOfDay(day);
            // getTime returns a new Date each call, so each cell holds its own value even though
            // one Calendar is reused.
            mDays.add(new DayCell(day.getTime(), isInMonth(day)));
            DateHelper.increment(day);
        }
        // The shared pick is seeded only when no page has set one, so an existing pick survives
        // page rebuilds. Its in-month flag is judged against this page's month.
        if (AppConstants.KienConstant.mDayCell == null) {
            Calendar chosen = Calendar.getInstance();
            chosen.setTime(mChosen);
            AppConstants.KienConstant.mDayCell = new DayCell(mChosen, isInMonth(chosen));
        }
    }

    @Override
    public int getCount() {
        return mDays.size();
    }

    @Override
    public DayCell getItem(int position) {
        return mDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircularTextView cell;
        if (convertView instanceof CircularTextView) {
            cell = (CircularTextView) convertView;
        } else {
            cell = new CircularTextView(mContext);
            cell.setId(R.id.date);
            // The cell is 36dp tall; its width comes from the grid column.
            int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A 1dp ring is always drawn. Only its colour varies below: white on the picked cell,
            // grey for today, otherwise white.
            cell.setStrokeWidth(1);
        }
        DayCell day = mDays.get(position);
        // The DayCell is stored as the tag so code holding only the view can recover its date.
        cell.setTag(day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        cell.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        DayCell picked = AppConstants.KienConstant.mDayCell;
        // The shared pick wins over this adapter's mChosen, so choiceDate has no visible effect
        // while a shared pick exists.
        Date chosen = picked != null ? picked.getDate() : mChosen;
        if (day.getDate().equals(chosen)) {
            cell.setStrokeColor("#ffffff");
            cell.setSolidColor("#fda926");
            cell.setTextColor(Color.parseColor("#ffffff"));
            // Drawing the picked cell stores this page's DayCell and view as the shared pick. This
            // replaces whatever the page drawn last had stored.
            AppConstants.KienConstant.mDayCell = day;
            AppConstants.KienConstant.viewPickDate = cell;
        } else {
            cell.setStrokeColor(day.getDate().equals(mToday) ? "#b9b9b9" : "#FFFFFFFF");
            cell.setSolidColor("#FFFFFFFF");
            cell.setTextColor(Color.parseColor(day.getDateInMonth() ? "#8299b8" : "#b8cbe6"));
        }
        return cell;
    }

    /**
     * Both month and year must match, so the same month of another year counts as outside.
     */
    private boolean isInMonth(Calendar day) {
        return day.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH)
                && day.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR);
    }

    /**
     * Changes the passed Calendar as well as returning its time.
     */
    private static Date startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
