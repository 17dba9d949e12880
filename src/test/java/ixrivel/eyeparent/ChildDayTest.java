/*
 * Robolectric tests that sign in, walk the child's day screens, the weekly report, the schedule
 * and the attendance screen, and compare the text those screens show with fixed strings and with
 * sums worked out here. The helpers text and collect turn a view tree into newline-joined text,
 * and screen and list apply them to one container. openCategory opens a home screen row, and
 * pickDay drives the date picker. Expected values are tied to today's date, so a test's
 * expectations move with the calendar day it runs on. Each test runs on a 360×640 dp xhdpi screen
 * with native graphics, so the saved screenshots are really drawn.
 */
package ixrivel.eyeparent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The child's day (meals, sleep, study, toilet), the weekly report, the schedule and attendance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChildDayTest {


    /** Opens the home screen's category at the position (0 study, 1 meals, 2 sleep, 3 toilet, 4 schedule, 5 report). */
    static Activity openCategory(Activity main, int position) throws Exception {
        // The assertion fails unless AppHost.await reports that the list came to hold more
        // children than the position; without this, tapRow could be handed a row that does not
        // exist yet.
        final RecyclerView cate = main.findViewById(R.id.rcy_cate);
        assertTrue(AppHost.await(() -> cate.getChildCount() > position));
        AppHost.tapRow(cate, position);
        return AppHost.follow(main, true);
    }

    /** All the shown text under a view, joined by lines. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false for a hidden view and for any view under a hidden parent, so whole
        // hidden subtrees add no text and only what the user can see is compared.
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass, such as a Button, matches too; each text gets its own line, so an
        // empty text still adds a lone newline.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth-first in child order, so the text follows the view tree's
        // order, not where the views sit on screen.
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
        // Relies on the click having opened a DatePickerDialog as the latest dialog Robolectric
        // recorded; anything else makes the cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, so an offset of -1 on the 1st of March
        // gives the last day of February; the 0-based month goes straight into updateDate.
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
        // Each pair is the openCategory position and the id of the view that opens that screen's
        // date picker; rows line up with expect and names, so meals is position 1, sleep 2, study
        // 0 and toilet 3.
        int[][] screens = {{1, R.id.tv_time}, {2, R.id.rl_time_to}, {0, R.id.tv_time}, {3, R.id.rl_time_to}};
        // Per screen, strings 0 to 2 must show for today and string 3 for yesterday; string 0 must
        // also be gone yesterday, which proves the screen really changed day.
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
            // Three days back the test expects the no-data text and no teacher name, so an empty
            // day must clear the previous day's details.
            pickDay(day, screens[i][1], -3);
            String empty = screen(day);
            AppHost.screenshot(day, "day_" + names[i] + "_empty");
            assertTrue(names[i] + ": " + empty, empty.contains(noData));
            assertFalse(empty.contains("Ms. Lan"));
            // Finishing the category screen before the next round keeps each openCategory call
            // starting from the home screen.
            day.finish();
        }
    }

    /**
     * Clicks the view, then hands AppHost.idle 300 ms so the screen's reaction has time to happen
     * before the next read.
     */
    static void tap(Activity activity, View view) throws Exception {
        view.performClick();
        AppHost.idle(300);
    }

    @Test
    public void weeklyReportPagesAndStops() throws Exception {
        // Position 5 is the report. It opens on the latest week, where the next arrow is
        // invisible; two taps back reach the first week, where the back arrow is invisible, and
        // two taps forward return to the latest week.
        Activity report = openCategory(AppHost.signIn(), 5);
        View back = report.findViewById(R.id.imvBack), next = report.findViewById(R.id.imvNext);
        assertTrue(screen(report).contains("Art week"));
        assertEquals(View.INVISIBLE, next.getVisibility());
        AppHost.screenshot(report, "report_latest");
        tap(report, back);
        assertTrue(screen(report).contains("Numbers and colours"));
        assertTrue(back.isShown() && next.isShown());
        tap(report, back);
        String first = screen(report);
        AppHost.screenshot(report, "report_first");
        assertTrue(first, first.contains("Settling in") && first.contains("made new friends") && first.contains("Ms. Lan"));
        assertEquals(View.INVISIBLE, back.getVisibility());
        tap(report, next);
        tap(report, next);
        assertTrue(screen(report).contains("Art week"));
        assertEquals(View.INVISIBLE, next.getVisibility());
        // The other child has no report: the first child's report and its arrows go.
        AppHost.chooseOtherChild(report);
        String sibling = screen(report);
        assertTrue(sibling, sibling.contains(report.getString(R.string.scr_no_data)) && !sibling.contains("Art week"));
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    /** The visible cell of the calendar that shows the day of the month. */
    static View dayCell(ViewGroup calendar, int dayOfMonth) {
        // The search starts at the calendar's third child and treats each later child as a row
        // whose children are all TextViews; the first cell whose text equals the day number is
        // returned.
        for (int row = 2; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                if (((TextView) week.getChildAt(i)).getText().toString().equals(String.valueOf(dayOfMonth))) {
                    return week.getChildAt(i);
                }
            }
        }
        // Reached only when no cell in any row matches the day number.
        throw new AssertionError("no day " + dayOfMonth);
    }

    static String list(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    @Test
    public void scheduleFollowsMonthAndDayAndDownloads() throws Exception {
        Activity travel = openCategory(AppHost.signIn(), 4);
        ViewGroup calendar = travel.findViewById(R.id.calendar_view);
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        AppHost.idle(300);
        Calendar today = Calendar.getInstance();
        String events = list(travel, R.id.rcy_schedule), holidays = list(travel, R.id.rcy_holiday);
        assertTrue(events, events.contains("Puppet show") && events.contains("Swimming lesson"));
        assertTrue(holidays, holidays.contains("Founding day") || holidays.contains("Teacher training day"));
        Calendar other = Calendar.getInstance();
        // The other day always stays in today's month: five days back when today is after the 5th
        // (the 12th gives the 7th), otherwise two days ahead (the 3rd gives the 5th, at most the
        // 7th), so dayCell finds it on the month already shown.
        other.add(Calendar.DATE, today.get(Calendar.DAY_OF_MONTH) > 5 ? -5 : 2);
        tap(travel, dayCell(calendar, other.get(Calendar.DAY_OF_MONTH)));
        events = list(travel, R.id.rcy_schedule);
        // Whether the picked day lies before today decides the event expected: a past day must
        // list "Fire drill", a later one "Field trip to the zoo".
        assertTrue(events, events.contains(other.before(today) ? "Fire drill" : "Field trip to the zoo"));
        assertFalse(events.contains("Puppet show"));
        // Changing the child must leave the chosen day's schedule list exactly as it was.
        AppHost.chooseOtherChild(travel);
        assertEquals(events, list(travel, R.id.rcy_schedule));
        AppHost.screenshot(travel, "schedule_month");
        View row = travel.findViewById(R.id.rl_download);
        assertTrue(row.isShown());
        row.performClick();
        // After the download tap the test calls follow with false and then expects the
        // download-error toast; with true on the second tap it expects the success toast.
        AppHost.follow(travel, false);
        assertEquals(travel.getString(R.string.msg_error_download_file), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowToast.reset();
        // As on a phone after a refusal, the next request first offers the reason, then asks again.
        org.robolectric.Shadows.shadowOf(travel.getPackageManager())
                .setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        row.performClick();
        AppHost.follow(travel, true);
        assertTrue(AppHost.await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null));
        assertEquals(travel.getString(R.string.msg_download_file_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // File.length is 0 for a missing file, so this one assertion checks both that the PDF
        // exists and that it has content.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Eye/schedule.pdf");
        assertTrue(saved.length() > 0);
        // Header child 2 is tapped three times to move three months on, where the download row
        // must be gone and neither of this month's holidays may show; three taps on child 0
        // return, and the holiday list must match the first read exactly.
        for (int i = 0; i < 3; i++) {
            tap(travel, header.getChildAt(2));
        }
        AppHost.screenshot(travel, "schedule_later_month");
        assertEquals(View.GONE, row.getVisibility());
        String later3 = list(travel, R.id.rcy_holiday);
        assertFalse(later3, later3.contains("Founding day") || later3.contains("Teacher training day"));
        for (int i = 0; i < 3; i++) {
            tap(travel, header.getChildAt(0));
        }
        assertEquals(holidays, list(travel, R.id.rcy_holiday));
    }

    /** Sums the fixture's attendance of pupil 3150 (days from today) that falls in the month: rows, meal and late fees. */
    static int[] expectedMonth(Calendar month) {
        // Each row is {days from today, meal fee, late fee}. For example, run on the 3rd, the
        // offsets 0, -1 and -2 fall in this month, giving 3 rows, 90000 meal and 50000 late, while
        // -3 lands in the month before.
        int[][] rows = {{0, 30000, 0}, {-1, 30000, 0}, {-2, 30000, 50000}, {-3, 0, 0}, {-4, 30000, 0}, {-7, 30000, 0},
                {-8, 30000, 0}, {-35, 30000, 0}};
        int[] sum = new int[3];
        for (int[] row : rows) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, row[0]);
            // Year and month are both compared, so the same month of another year never counts.
            if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                sum[0]++;
                sum[1] += row[1];
                sum[2] += row[2];
            }
        }
        return sum;
    }

    static void assertMonth(Activity flow, Calendar month) throws Exception {
        AppHost.idle(300);
        int[] sum = expectedMonth(month);
        // The expected totals use the default locale's NumberFormat, so 90000 must read as the
        // grouped form that locale gives, such as "90,000".
        java.text.NumberFormat format = java.text.NumberFormat.getInstance();
        // The list must hold exactly as many rows as the fixture days that fall in the month.
        assertEquals(sum[0], ((RecyclerView) flow.findViewById(R.id.rcy_data)).getAdapter().getItemCount());
        assertEquals(format.format(sum[1]), ((TextView) flow.findViewById(R.id.tv_total_eat)).getText().toString());
        assertEquals(format.format(sum[2]), ((TextView) flow.findViewById(R.id.tv_total_late)).getText().toString());
        // The title is the tv_total_eat string formatted with "VND".
        assertEquals(flow.getString(R.string.tv_total_eat, "VND"), ((TextView) flow.findViewById(R.id.tv_title_eat)).getText().toString());
    }


    @Test
    public void attendanceByMonth() throws Exception {
        Activity main = AppHost.signIn();
        // Attendance is opened through the menu's tv_flow entry rather than a home screen row.
        main.findViewById(R.id.btn_menu).performClick();
        main.findViewById(R.id.tv_flow).performClick();
        Activity flow = AppHost.follow(main, true);
        Calendar month = Calendar.getInstance();
        assertMonth(flow, month);
        String today = screen(flow);
        // Today's row must show the arrival time 07:35 and today's day of the month.
        assertTrue(today, today.contains("07:35") && today.contains(String.valueOf(month.get(Calendar.DAY_OF_MONTH))));
        AppHost.screenshot(flow, "attendance_month");
        ViewGroup header = flow.findViewById(R.id.header_view);
        // Header child 0 goes one month back, and month is moved the same way so assertMonth
        // checks the month the screen should now show.
        tap(flow, header.getChildAt(0));
        month.add(Calendar.MONTH, -1);
        assertMonth(flow, month);
        // Header child 1 opens a support-library AlertDialog holding month and year pickers.
        tap(flow, header.getChildAt(1));
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.screenshot(picker.getWindow().getDecorView(), "attendance_picker");
        Calendar old = Calendar.getInstance();
        // Thirty-five days back reaches the oldest fixture row; the month picker is 1-based, so
        // Calendar's 0-based month is raised by one.
        old.add(Calendar.DATE, -35);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_month)).setValue(old.get(Calendar.MONTH) + 1);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_year)).setValue(old.get(Calendar.YEAR));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertMonth(flow, old);
        AppHost.screenshot(flow, "attendance_picked");
        // Header child 2 goes one month forward from the picked month, and old follows it.
        tap(flow, header.getChildAt(2));
        old.add(Calendar.MONTH, 1);
        assertMonth(flow, old);
        // The other child, chosen a month back, gets that month: her two days, today and yesterday, are not in it.
        tap(flow, header.getChildAt(0));
        AppHost.chooseOtherChild(flow);
        // A month with no attendance must show no rows and a meal total of "0".
        assertEquals(0, ((RecyclerView) flow.findViewById(R.id.rcy_data)).getAdapter().getItemCount());
        assertEquals("0", ((TextView) flow.findViewById(R.id.tv_total_eat)).getText().toString());
    }

    /** Robolectric's own TabHost shadow puts the tab indicators beside the tab widget; these let the real TabHost run. */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * The two shadows apply only to this test. Each screen is opened straight from an Intent, and
     * its title is checked against the matching string.
     */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void screensOpenedDirectly() throws Exception {
        AppHost.signIn();
        // types and titles are parallel arrays: entry i of each describes the same screen.
        Class<?>[] types = {ixrivel.eyeparent.activity.MusterActivity.class, ixrivel.eyeparent.activity.ShortReportActivity.class,
                ixrivel.eyeparent.activity.ActionOfChildrenActivity.class};
        int[] titles = {R.string.title_menu_profile, R.string.title_menu_short_report, R.string.title_menu_notification};
        Activity[] screens = new Activity[3];
        for (int i = 0; i < 3; i++) {
            screens[i] = AppHost.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), types[i]), true);
            AppHost.screenshot(screens[i], "direct_" + types[i].getSimpleName());
            assertEquals(screens[i].getString(titles[i]), ((TextView) screens[i].findViewById(R.id.tv_title)).getText().toString());
        }
        ViewGroup tabs = screens[0].findViewById(android.R.id.tabs);
        // The expected text ends with a newline because text appends one after every shown
        // TextView.
        assertEquals("Meal fee\nLate fee\nTotal\n", text(tabs));
        tap(screens[0], tabs.getChildAt(1));
        AppHost.screenshot(screens[0], "direct_muster_fee");
        // After the second tab is tapped, the tab content must show only that tab's "Late fee"
        // text.
        assertEquals("Late fee\n", text(screens[0].findViewById(android.R.id.tabcontent)));
    }
}
