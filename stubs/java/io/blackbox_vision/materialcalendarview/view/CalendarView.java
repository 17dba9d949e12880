// Stands in for materialcalendarview's CalendarView (io.blackbox_vision:materialcalendarview).
package io.blackbox_vision.materialcalendarview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.blackbox_vision.materialcalendarview.internal.utils.CalendarUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month grid under a HeaderView. The back and next buttons change the month; a tap on a day
 * selects it. Days outside the month are left blank.
 */
public class CalendarView extends LinearLayout {
    private static final int ACCENT = Color.parseColor("#0283cc");
    private static final int TEXT = Color.parseColor("#212121");
    private static final int CAPTION = Color.parseColor("#757575");

    public interface OnDateClickListener {
        void onDateClick(@NonNull Date date);
    }

    public interface OnDateLongClickListener {
        void onDateLongClick(@NonNull Date date);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(@NonNull Date monthDate);
    }

    public interface OnMonthTitleClickListener {
        void onMonthTitleClick(@NonNull Date monthDate);
    }

    private final HeaderView mHeader;
    private final TextView[] mCaptions = new TextView[7];
    private final LinearLayout[] mWeeks = new LinearLayout[6];
    private final TextView[] mDays = new TextView[42];
    private final Locale mLocale = Locale.getDefault();
    private Calendar mMonth = Calendar.getInstance(mLocale);
    private Calendar mSelected;
    private int mFirstDayOfWeek = Calendar.getInstance(mLocale).getFirstDayOfWeek();
    private OnDateClickListener mOnDateClickListener;
    private OnDateLongClickListener mOnDateLongClickListener;
    private OnMonthChangeListener mOnMonthChangeListener;
    private OnMonthTitleClickListener mOnMonthTitleClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new HeaderView(context);
        mHeader.setTitleColor(ACCENT)
                .setOnBackButtonClickListener(new HeaderView.OnBackButtonClickListener() {
                    @Override
                    public void onBackButtonClick(@NonNull View view) {
                        changeMonth(-1);
                    }
                })
                .setOnNextButtonClickListener(new HeaderView.OnNextButtonClickListener() {
                    @Override
                    public void onNextButtonClick(@NonNull View view) {
                        changeMonth(1);
                    }
                })
                .setOnTitleClickListener(new HeaderView.OnTitleClickListener() {
                    @Override
                    public void onTitleClick() {
                        if (mOnMonthTitleClickListener != null) {
                            mOnMonthTitleClickListener.onMonthTitleClick(mMonth.getTime());
                        }
                    }
                });
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout captions = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            mCaptions[i] = addCell(captions, 32);
            mCaptions[i].setTextColor(CAPTION);
        }
        addView(captions);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = (Calendar) v.getTag();
                mSelected = day;
                drawDays();
                if (mOnDateClickListener != null) {
                    mOnDateClickListener.onDateClick(day.getTime());
                }
            }
        };
        OnLongClickListener longClick = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnDateLongClickListener == null) {
                    return false;
                }
                mOnDateLongClickListener.onDateLongClick(((Calendar) v.getTag()).getTime());
                return true;
            }
        };
        for (int week = 0; week < 6; week++) {
            mWeeks[week] = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView day = addCell(mWeeks[week], 40);
                day.setOnClickListener(click);
                day.setOnLongClickListener(longClick);
                mDays[week * 7 + i] = day;
            }
            addView(mWeeks[week]);
        }
        update(mMonth);
    }

    private TextView addCell(LinearLayout row, int heightDp) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        row.addView(cell, new LayoutParams(0, height, 1f));
        return cell;
    }

    /**
     * Shows the month of the given calendar.
     */
    public void update(@NonNull Calendar calendar) {
        mMonth = (Calendar) calendar.clone();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(mMonth);
        Calendar now = Calendar.getInstance(mLocale);
        int offset = (mMonth.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + mMonth.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        mHeader.setTitle(CalendarUtils.getDateTitle(mLocale, offset),
                CalendarUtils.getDateTitle(mLocale, offset - 1),
                CalendarUtils.getDateTitle(mLocale, offset + 1));
        String[] names = new DateFormatSymbols(mLocale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            mCaptions[i].setText(names[(mFirstDayOfWeek - 1 + i) % 7 + 1]);
        }
        drawDays();
    }

    private void drawDays() {
        Calendar today = startOfDay(Calendar.getInstance(mLocale));
        int lead = (mMonth.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7;
        int length = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mDays.length; i++) {
            TextView cell = mDays[i];
            int dayOfMonth = i - lead + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                cell.setText("");
                cell.setTag(null);
                cell.setEnabled(false);
                cell.setBackground(null);
                continue;
            }
            Calendar day = (Calendar) mMonth.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            boolean selected = mSelected != null && day.getTimeInMillis() == mSelected.getTimeInMillis();
            boolean isToday = day.getTimeInMillis() == today.getTimeInMillis();
            cell.setTag(day);
            cell.setEnabled(true);
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTextColor(selected ? Color.WHITE : isToday ? ACCENT : TEXT);
            cell.setTypeface(null, selected || isToday ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(ACCENT);
                cell.setBackground(circle);
            } else {
                cell.setBackground(null);
            }
        }
        int weeks = (lead + length + 6) / 7;
        for (int week = 0; week < mWeeks.length; week++) {
            mWeeks[week].setVisibility(week < weeks ? VISIBLE : GONE);
        }
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void changeMonth(int delta) {
        Calendar month = (Calendar) mMonth.clone();
        month.add(Calendar.MONTH, delta);
        update(month);
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(mMonth.getTime());
        }
    }

    /**
     * A Calendar day constant such as Calendar.SUNDAY.
     */
    public CalendarView setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
        update(mMonth);
        return this;
    }

    public CalendarView setOnDateClickListener(@Nullable OnDateClickListener listener) {
        mOnDateClickListener = listener;
        return this;
    }

    public CalendarView setOnDateLongClickListener(@Nullable OnDateLongClickListener listener) {
        mOnDateLongClickListener = listener;
        return this;
    }

    public CalendarView setOnMonthChangeListener(@Nullable OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
        return this;
    }

    public CalendarView setOnMonthTitleClickListener(@Nullable OnMonthTitleClickListener listener) {
        mOnMonthTitleClickListener = listener;
        return this;
    }
}
