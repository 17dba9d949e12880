/*
 * Month calendar widget built entirely in code: a header with previous and next arrows around a
 * title, over a pager of 2401 month pages. The centre position is the month of
 * DateHelper.getCalendar(), and each other position is that month shifted by (position - CENTER)
 * months. Pages are MyFragment instances created through the hosting FragmentActivity's support
 * fragment manager. Each live page is kept in mPages and registered to report taps here. A tap is
 * formatted and sent to OnGetDate, then every live page with a view is asked to redraw.
 */
package ixrivel.eyeparent.utils.date;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixrivel.eyeparent.utils.MethodUntil;

import java.util.Calendar;

/**
 * A month calendar: a title row and a pager of MyFragment month pages, opened on the month of
 * DateHelper.getCalendar(). A tapped day is sent to OnGetDate in MethodUntil.formatLang() form.
 */
public class CalendarView extends LinearLayout implements CalendarDatePick {

    public interface OnGetDate {
        void dateChange(String date);
    }

    /**
     * 2401 is 200 years of months plus the centre page. CENTER is 1200, so arrows and swipes reach
     * 100 years either side of the root month.
     */
    private static final int PAGES = 2401;
    private static final int CENTER = PAGES / 2;

    private final TextView mTitle;
    private final ViewPager mPager;
    private final SparseArray<MyFragment> mPages = new SparseArray<>();
    private OnGetDate mDateReturn;
    private Calendar mRoot;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The two angle quotation marks serve as arrow glyphs; the step is -1 or +1 page.
        header.addView(arrow(context, "\u2039", -1), new LayoutParams(dp(48), dp(40)));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#8299b8"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(context, "\u203a", 1), new LayoutParams(dp(48), dp(40)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPager = new WrapHeightPager(context);
        // A pager hosting fragments needs a view id; generateViewId supplies one not used
        // elsewhere in the process.
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // The root must be set before the adapter exists, because getItem and updateTitle read
        // mRoot through monthAt.
        setRoot();
        // The context may wrap the activity, so it is unwrapped until a FragmentActivity turns up.
        FragmentActivity activity = findActivity(context);
        // Without a FragmentActivity, or in the layout editor, no adapter is set and only the
        // header shows.
        if (activity != null && !isInEditMode()) {
            mPager.setAdapter(new MonthAdapter(activity.getSupportFragmentManager()));
            // Passing false skips the animation, so the pager opens directly on the root month.
            mPager.setCurrentItem(CENTER, false);
        }
        // The title is set here as well so it is filled even when no adapter was set.
        updateTitle(CENTER);
    }

    public void setDateReturn(OnGetDate dateReturn) {
        mDateReturn = dateReturn;
    }

    /** Rebuilds the pages around the month of DateHelper.getCalendar(). */
    public void refreshCalendar() {
        setRoot();
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter != null) {
            // getItemPosition returns POSITION_NONE, so this makes the pager drop every page and
            // recreate it from the new mRoot.
            adapter.notifyDataSetChanged();
            mPager.setCurrentItem(CENTER, false);
        }
        updateTitle(CENTER);
    }

    @Override
    public void onDatePicked(CalendarAdapter.DayCell day) {
        if (mDateReturn != null) {
            // The listener receives the text first; the page redraw is posted below.
            mDateReturn.dateChange(MethodUntil.formatLang().format(day.getDate()));
        }
        // Once the tapping page has recorded the pick, every live page redraws from it.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mPages.size(); i++) {
                    MyFragment page = mPages.valueAt(i);
                    // Only pages that are added and have a view are redrawn; fragments still
                    // attaching or already torn down are skipped.
                    if (page.isAdded() && page.getView() != null) {
                        page.refreshCalendar();
                    }
                }
            }
        });
    }

    /**
     * getCalendar returns a copy, so mRoot can be changed here without touching the stored date.
     * DateHelper.calRoot refers to this same object.
     */
    private void setRoot() {
        mRoot = DateHelper.getCalendar();
        mRoot.set(Calendar.DAY_OF_MONTH, 1);
        DateHelper.calRoot = mRoot;
    }

    private Calendar monthAt(int position) {
        Calendar month = (Calendar) mRoot.clone();
        // Day 1 is kept on mRoot so adding months never clamps the day, as adding a month to the
        // 31st would. For example, position 1201 is the month after the root and 1188 is twelve
        // months before.
        month.add(Calendar.MONTH, position - CENTER);
        return month;
    }

    private void updateTitle(int position) {
        String title = DateFormat.format("MMMM yyyy", monthAt(position)).toString();
        // The first letter is capitalised because some locales return month names in lower case.
        // An empty result is left as it is.
        if (title.length() > 0) {
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
        }
        mTitle.setText(title);
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(Color.parseColor("#fda926"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the target to its page range, so the arrows stop at the first
                // and last pages.
                mPager.setCurrentItem(mPager.getCurrentItem() + step, true);
            }
        });
        return arrow;
    }

    /**
     * The value is truncated to whole pixels.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static FragmentActivity findActivity(Context context) {
        // Stops at the first context that is not a wrapper, returning null if no FragmentActivity
        // was found on the way.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class MonthAdapter extends FragmentStatePagerAdapter {

        MonthAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the first of its month, in milliseconds.
            return MyFragment.newInstance(monthAt(position).getTimeInMillis());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyFragment page = (MyFragment) super.instantiateItem(container, position);
            // Every fragment handed back, new or reused, is registered and recorded, so a page
            // restored from saved state reports taps too.
            page.registerCalendarDatePickObserver(CalendarView.this);
            mPages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps mPages limited to the pages the pager currently holds, which the redraw loop
            // iterates.
            mPages.remove(position);
            ((MyFragment) object).unregisterCalendarDatePickObserver();
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be recreated on notifyDataSetChanged, which refreshCalendar
            // relies on.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return PAGES;
        }
    }

    /** A pager as tall as its tallest page when its height is not fixed. */
    private static class WrapHeightPager extends ViewPager {

        WrapHeightPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A fixed height is kept exactly as given.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                return;
            }
            // With AT_MOST, the tallest page is capped at the offered size. With UNSPECIFIED, the
            // cap is 1 << 20 (1048576) pixels, far above any screen.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? MeasureSpec.getSize(heightMeasureSpec) : (1 << 20);
            // Children are measured at the pager's inner width, which the first super.onMeasure
            // call has already fixed.
            int childWidth = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            // Only the pages the pager currently holds are measured, so the height can change as
            // pages come and go.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Measures again at exactly the tallest child's height plus padding; with no children,
            // the height is the padding alone.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
