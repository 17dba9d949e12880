package ixrivel.eyeparent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The child's day (meals, sleep, study, toilet), the weekly report, the schedule and attendance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChildDayTest {

    /** Taps the row at the position of a list, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the home screen's category at the position (0 study, 1 meals, 2 sleep, 3 toilet, 4 schedule, 5 report). */
    static Activity openCategory(Activity main, int position) throws Exception {
        final RecyclerView cate = main.findViewById(R.id.rcy_cate);
        assertTrue(AppHost.await(() -> cate.getChildCount() > position));
        tapRow(cate, position);
        return AppHost.follow(main, true);
    }

    /** All the shown text under a view, joined by lines. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String screen(Activity activity) throws Exception {
        AppHost.idle(100);
        return text(activity.findViewById(R.id.container));
    }

    /** Taps the date, picks the day that many days from today and confirms. */
    static void pickDay(Activity activity, int dateView, int offset) throws Exception {
        activity.findViewById(dateView).performClick();
        AppHost.idle(50);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(300);
    }

    @Test
    public void childDayShowsChosenDay() throws Exception {
        Activity main = AppHost.signIn();
        String noData = main.getString(R.string.scr_no_data);
        int[][] screens = {{1, R.id.tv_time}, {2, R.id.rl_time_to}, {0, R.id.tv_time}, {3, R.id.rl_time_to}};
        String[][] expect = {
                {"Rice porridge with pork", "Ate it all", "Ms. Lan", "Noodle soup"},
                {"12:00", "Slept well", "Ms. Lan", "Woke up once"},
                {"Numbers: counting to 20", "An counted to 20 on his own today.", "Ms. Lan", "English songs"},
                {"3", "Teacher", "Ms. Lan", "Asked by himself"}};
        String[] names = {"meals", "sleep", "study", "toilet"};
        for (int i = 0; i < screens.length; i++) {
            Activity day = openCategory(main, screens[i][0]);
            String today = screen(day);
            AppHost.screenshot(day, "day_" + names[i] + "_today");
            for (int k = 0; k < 3; k++) {
                assertTrue(names[i] + ": " + today, today.contains(expect[i][k]));
            }
            assertFalse(today.contains(noData));
            pickDay(day, screens[i][1], -1);
            String yesterday = screen(day);
            AppHost.screenshot(day, "day_" + names[i] + "_yesterday");
            assertTrue(names[i] + ": " + yesterday, yesterday.contains(expect[i][3]));
            assertFalse(yesterday.contains(expect[i][0]));
            pickDay(day, screens[i][1], -3);
            String empty = screen(day);
            AppHost.screenshot(day, "day_" + names[i] + "_empty");
            assertTrue(names[i] + ": " + empty, empty.contains(noData));
            assertFalse(empty.contains("Ms. Lan"));
            day.finish();
        }
    }
}
