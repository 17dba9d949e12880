/*
 * Shows one month of a calendar as a grid of day cells, with a row of weekday captions above it,
 * for a date passed in through newInstance. Once its activity exists, each instance reads its
 * month from the "date" argument, hands it to a CalendarAdapter and refreshes the grid. A tap on a
 * day cell goes to the registered CalendarDatePick observer, and the highlight moves from the last
 * picked cell to the new one. The last picked view and DayCell live in static fields of
 * AppConstants.KienConstant, so every instance of this fragment reads and writes the same pick.
 */
package ixrivel.eyeparent.utils.date;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.view.CircularTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyFragment extends Fragment {
    private Context mContext;
    /**
     * Created in onActivityCreated, and setCurrentDay, setMonth and refreshCalendar all use it, so
     * those methods must only run after that callback.
     */
    private CalendarAdapter mDaysAdapter;

    /**
     * Replaced by the Calendar given to setMonth. The reference is kept, not copied, so a caller
     * that changes that Calendar later also changes what getMonth returns.
     */
    private Calendar mInitialMonth;

    int mCurrentPage;
    private CalendarDatePick mObserver;

    /**
     * Inflated in onCreateView and searched by every later view lookup, so those lookups need
     * onCreateView to have run first.
     */
    View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The month travels as epoch milliseconds under the "date" key, inside the fragment's
     * arguments, so it is still there when the fragment is recreated.
     */
    public static MyFragment newInstance(long date){
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putLong("date", date);  //Our identifier
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        rootView = inflater.inflate(R.layout.view_pager_item, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a starting month for building the adapter. The setMonth call below replaces it with
        // the month from the arguments.
        mInitialMonth = (Calendar) Calendar.getInstance().clone();
        mDaysAdapter = new CalendarAdapter(mContext, mInitialMonth);
        GridView gridView = rootView.findViewById(R.id.calendar_days_gridview);
        gridView.setAdapter(mDaysAdapter);

        initDayCaptions(mContext);

        Calendar month = Calendar.getInstance();
        // If there is no "date" argument, 0 is used, which selects the month holding millisecond 0
        // in the default time zone.
        long millis = getArguments().getLong("date", 0);
        month.setTimeInMillis(millis);
        setMonth(month);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells that carry a DayCell tag react, and nothing happens while no observer
                // is registered.
                if (view.getTag() != null && mObserver != null) {
                    mObserver.onDatePicked((CalendarAdapter.DayCell) view.getTag());
                    CalendarAdapter.DayCell mCurrentDay = (CalendarAdapter.DayCell) view.getTag();
                    // The observer hears every tap, but recolouring runs only when the tapped date
                    // differs from the stored pick. The comparison reads mDayCell's date, so a
                    // pick must already be stored before the first tap.
                    if (!mCurrentDay.getDate().equals(AppConstants.KienConstant.mDayCell.getDate())) {
                        mDaysAdapter.choiceDate(mCurrentDay.getDate());
                        CircularTextView pickedCell = view.findViewById(R.id.date);
                        pickedCell.setStrokeColor("#ffffff");
                        pickedCell.setSolidColor("#fda926");
                        pickedCell.setTextColor(Color.parseColor("#ffffff"));
                        // The previous cell gets a plain fill, and its text colour depends on
                        // whether its day lies in the shown month. When no previous view is
                        // stored, only the new cell is highlighted.
                        if (AppConstants.KienConstant.viewPickDate != null) {
                            CircularTextView previousCell = AppConstants.KienConstant.viewPickDate.findViewById(R.id.date);
                            if (AppConstants.KienConstant.mDayCell.getDateInMonth()) {
                                previousCell.setStrokeColor("#FFFFFFFF");
                                previousCell.setSolidColor("#FFFFFFFF");
                                previousCell.setTextColor(Color.parseColor("#8299b8"));
                            } else {
                                previousCell.setStrokeColor("#FFFFFFFF");
                                previousCell.setSolidColor("#FFFFFFFF");
                                previousCell.setTextColor(Color.parseColor("#b8cbe6"));
                            }
                        }
                        // Stored after recolouring so that the next tap, in this instance or any
                        // other, can find and reset this cell.
                        AppConstants.KienConstant.viewPickDate = view;
                        AppConstants.KienConstant.mDayCell = mCurrentDay;
                    }
                }
            }
        });
    }

    public final void setCurrentDay(Calendar day) {
        mDaysAdapter.setCurrentDay(day);
        refreshCalendar();
    }

    public final void setMonth(Calendar month) {
        mInitialMonth = month;

        mDaysAdapter.setMonth(month);
        refreshCalendar();
    }

    public final Calendar getMonth() {
        return mInitialMonth;
    }

    private void initMonthCaption() {
        TextView titleTextView = rootView.findViewById(R.id.title);

        String monthName;
        if (LocaleHelper.isRussianLocale(mContext)) {
            final String[] RU_MONTHS = mContext.getResources().getStringArray(R.array.months_long);
            int monthIndex = mInitialMonth.get(Calendar.MONTH);
            monthName = RU_MONTHS[monthIndex];
        } else {
            monthName = DateFormat.format("MMMM", mInitialMonth).toString();
        }

        if (monthName.length() > 1) {
            monthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
        }
        String year = (String) DateFormat.format("yyyy", mInitialMonth);

        titleTextView.setText(String.format("%s %s", monthName, year));
    }

    /**
     * Builds seven short weekday names in the default locale, starting on Monday or Sunday as
     * DateHelper.isMondayFirst decides, and shows them in the caption grid. For example, Monday
     * first puts Monday's name at index 0 and Sunday's at index 6, with cal stepped by
     * DateHelper.increment between names.
     */
    private void initDayCaptions(Context context) {
        String[] dayCaptions = new String[7];

        // Get day names, considering locale
        SimpleDateFormat fmt = new SimpleDateFormat("EE");
        // Cloned so that set and increment change a copy, not the Calendar that
        // DateHelper.getCalendar returns.
        Calendar cal = (Calendar) DateHelper.getCalendar().clone();
        if (DateHelper.isMondayFirst()) {
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        for (int i = 0; i < 7; i++) {
            dayCaptions[i] = fmt.format(cal.getTime());
            DateHelper.increment(cal);
        }

        GridView gridView = rootView.findViewById(R.id.calendar_captions_gridview);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context,
                R.layout.calendar_caption_item,
                R.id.calendar_caption_date,
                dayCaptions
        );
        gridView.setAdapter(adapter);
    }

    /**
     * The adapter rebuilds its days before notifyDataSetChanged makes the grid redraw. In the
     * other order, the grid would draw the old days.
     */
    public final void refreshCalendar() {
        mDaysAdapter.refreshDays();
        mDaysAdapter.notifyDataSetChanged();
    }

    public final void registerCalendarDatePickObserver(CalendarDatePick observer) {
        // Only one observer is held: registering another replaces it, and unregistering sets it to
        // null, which makes taps do nothing.
        mObserver = observer;
    }

    public final void unregisterCalendarDatePickObserver() {
        mObserver = null;
    }
}
