/*
 * Robolectric tests of the health status, health report and habits screens, which check what the
 * app shows and sends against the stub server's stored pupil record. pupil reads that record over
 * HTTP for the signed-in user and the selected child. Each edit test opens a list screen, opens an
 * edit screen from one row and saves. It then brings the list screen back, either through resume
 * or by passing the edit screen's result to receiveResult, and compares the server record before
 * and after so that only the edited key may differ. linePixels counts chart pixels to tell whether
 * a date range drew a line.
 */
package ixrivel.eyeparent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import ixrivel.eyeparent.activity.EditHabitActivity;
import ixrivel.eyeparent.activity.EditHealthStatusActivity;
import ixrivel.eyeparent.activity.HabitsActivity;
import ixrivel.eyeparent.activity.HealthReportActivity;
import ixrivel.eyeparent.activity.HealthStatusActivity;
import ixrivel.eyeparent.activity.HistoryHealthChartActivity;
import ixrivel.eyeparent.activity.ProfilePuPilActivity;
import ixrivel.eyeparent.utils.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthHabitsTest {

    /**
     * Clicks the view and returns the activity AppHost.follow gives back; callers check its type
     * with instanceof.
     */
    private static Activity tap(Activity screen, int id) throws Exception {
        AppHost.click(screen, id);
        return AppHost.follow(screen, true);
    }




    /** Back on a screen after the one above it closed. */
    private static void resume(Activity screen) throws Exception {
        // Calls onPause and then onResume on the screen by hand, so any refresh it does when it
        // comes back to the front runs before the test reads it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppHost.idle(50);
    }

    /** The child's record as the server now holds it. */
    private static JSONObject pupil() throws Exception {
        // The query uses the signed-in account and the currently selected child's id and site id,
        // so after chooseOtherChild it reads the other child's record.
        User user = User.getInstance();
        String query = "fcn_action=api_get_pupil_info&lang=2&account_id=" + user.getId() + "&user_id="
                + user.getChildren().getId() + "&site_id=" + user.getChildren().getSite_id();
        // The base URL comes from AppHost.startServer's return value. A Scanner delimited by "\\A"
        // returns the whole body as one token, and try-with-resources closes the stream.
        try (InputStream in = new URL(AppHost.startServer() + "/eye-system/common/api_mobile.php?" + query).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONObject("data").getJSONObject("pupil_info");
        }
    }

    /**
     * Requires the latest dialog to be a framework AlertDialog that is still showing. It reads the
     * message and dismisses the dialog, so a later call cannot read the same dialog again.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        String message = shadowOf((AlertDialog) dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    private static Activity profile() throws Exception {
        final Activity pupil = tap(AppHost.signIn(), R.id.tv_student_profile);
        assertTrue(pupil instanceof ProfilePuPilActivity);
        // A non-empty full name is taken as the sign that the profile data has arrived.
        assertTrue(AppHost.await(() -> !AppHost.text(pupil, R.id.tvFullName).isEmpty()));
        return pupil;
    }

    /** Pixels of the chart's value line (the orange series) in the view. */
    private static int linePixels(View chart) {
        // Draws the chart into an offscreen ARGB bitmap the size of the view and counts the pixels
        // exactly equal to #fda926; blended edge pixels of other shades are not counted, so 0
        // means nothing was drawn in that exact colour.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.parseColor("#fda926")) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void pickDate(Activity report, int row, int year, int month, int day) throws Exception {
        AppHost.click(report, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is 0-based, as in Calendar, so (2019, 5, 30) is 30 June 2019.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(50);
    }

    /**
     * Opens the history screen, gives it 1500 ms to fill, saves a picture, finishes it and returns
     * the row count read from the list it kept hold of.
     */
    private static int historyRows(Activity report, String name) throws Exception {
        final Activity history = tap(report, R.id.rl_history);
        assertTrue(history instanceof HistoryHealthChartActivity);
        final RecyclerView list = history.findViewById(R.id.rcy_history);
        AppHost.idle(1500);
        AppHost.screenshot(history, name);
        history.finish();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void healthStatusEditSendsWholeRecord() throws Exception {
        Activity status = tap(profile(), R.id.rl_status_health);
        assertTrue(status instanceof HealthStatusActivity);
        JSONObject before = pupil().getJSONObject("healths");
        assertEquals(before.getString("weight") + " kg", AppHost.text(status, R.id.tv_weight));
        assertEquals(before.getString("height") + " cm", AppHost.text(status, R.id.tv_height));
        assertEquals(before.getString("allergy"), AppHost.text(status, R.id.tv_allergy));
        AppHost.screenshot(status, "health_status");

        Activity edit = tap(status, R.id.rl_heart);
        assertTrue(edit instanceof EditHealthStatusActivity);
        assertEquals(before.getString("heart"), AppHost.text(edit, R.id.edt_values));
        // The typed value has spaces around it; both the screen and the server must end up with
        // the trimmed "Slight murmur".
        AppHost.type(edit, R.id.edt_values, "  Slight murmur ");
        AppHost.screenshot(edit, "health_edit");
        AppHost.click(edit, R.id.btn_save);
        assertTrue(AppHost.await(edit::isFinishing));
        assertEquals("Updated.", ShadowToast.getTextOfLatestToast());
        resume(status);
        assertEquals("Slight murmur", AppHost.text(status, R.id.tv_heart));
        AppHost.screenshot(status, "health_status_after");
        JSONObject after = pupil().getJSONObject("healths");
        assertEquals("Slight murmur", after.getString("heart"));
        // Writing the new heart value into the old record and comparing the whole JSON text shows
        // that every other field was sent back unchanged.
        before.put("heart", "Slight murmur");
        assertEquals(before.toString(), after.toString());
        // The other child, chosen while the connection is down, has its own record shown.
        AppHost.connection(false);
        AppHost.chooseOtherChild(status);
        AppHost.connection(true);
        assertEquals(pupil().getJSONObject("healths").getString("weight") + " kg", AppHost.text(status, R.id.tv_weight));
    }

    @Test
    public void healthStatusRefusesEmptyValue() throws Exception {
        Activity status = tap(profile(), R.id.rl_status_health);
        String allergy = AppHost.text(status, R.id.tv_allergy);
        Activity edit = tap(status, R.id.rl_allergy);
        // The delete icon must empty the field. Saving must then give the "Update failed." toast
        // and the "Invalid value" dialog and leave the edit screen open, while the screen and the
        // server keep the old allergy.
        AppHost.click(edit, R.id.imv_delete);
        assertEquals("", AppHost.text(edit, R.id.edt_values));
        AppHost.click(edit, R.id.btn_save);
        assertTrue(AppHost.await(() -> "Update failed.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Invalid value", dialogText());
        assertFalse(edit.isFinishing());
        edit.finish();
        resume(status);
        assertEquals(allergy, AppHost.text(status, R.id.tv_allergy));
        assertEquals(allergy, pupil().getJSONObject("healths").getString("allergy"));
    }

    @Test
    public void healthReportChartsAndRange() throws Exception {
        Activity report = tap(AppHost.signIn(), R.id.tv_health);
        assertTrue(report instanceof HealthReportActivity);
        final View height = report.findViewById(R.id.height);
        final View weight = report.findViewById(R.id.weight);
        assertTrue(AppHost.await(() -> linePixels(height) > 0 && linePixels(weight) > 0));
        AppHost.screenshot(report, "health_report");
        // With no range chosen, the history must hold 7 rows.
        assertEquals(7, historyRows(report, "health_history"));

        Calendar from = Calendar.getInstance();
        // The range starts on the 1st of the month two months back, which narrows the history to 3
        // rows.
        from.add(Calendar.MONTH, -2);
        pickDate(report, R.id.rl_time_from, from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1);
        AppHost.click(report, R.id.imv_search);
        AppHost.idle(1500);
        AppHost.screenshot(report, "health_report_range");
        assertTrue(linePixels(height) > 0);
        assertEquals(3, historyRows(report, "health_history_range"));

        // 1 January to 30 June 2019 holds no data, so neither chart may show an orange pixel and
        // the history must be empty.
        pickDate(report, R.id.rl_time_from, 2019, 0, 1);
        pickDate(report, R.id.rl_time_to, 2019, 5, 30);
        AppHost.click(report, R.id.imv_search);
        AppHost.idle(1500);
        assertEquals(0, linePixels(height));
        assertEquals(0, linePixels(weight));
        assertEquals(0, historyRows(report, "health_history_empty"));

        ShadowToast.reset();
        // A start of 1 July 2019 comes after the 30 June end, so the search must only show the
        // order message; the reset before it makes sure the toast comes from this search.
        pickDate(report, R.id.rl_time_from, 2019, 6, 1);
        AppHost.click(report, R.id.imv_search);
        assertEquals("The start date must not be after the end date.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Start and end end up on the same day; equal dates are accepted with no toast and draw
        // the height line.
        pickDate(report, R.id.rl_time_to, from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1);
        pickDate(report, R.id.rl_time_from, from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1);
        AppHost.click(report, R.id.imv_search);
        AppHost.idle(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(linePixels(height) > 0);
    }

    @Test
    public void habitsEditSendsWholeObject() throws Exception {
        Activity habits = tap(profile(), R.id.layout_hob);
        assertTrue(habits instanceof HabitsActivity);
        JSONObject before = pupil().getJSONObject("habits");
        assertEquals(before.getString("hobbies"), AppHost.text(habits, R.id.tvHob));
        assertEquals(before.getString("other_habits"), AppHost.text(habits, R.id.tvOtherHob));
        AppHost.screenshot(habits, "habits");

        Activity edit = tap(habits, R.id.layout_sleep);
        assertTrue(edit instanceof EditHabitActivity);
        assertEquals(before.getString("sleeping_habit"), AppHost.text(edit, R.id.edtValue));
        AppHost.type(edit, R.id.edtValue, "Sleeps at 8 pm");
        AppHost.screenshot(edit, "habit_edit");
        AppHost.click(edit, R.id.btnSave);
        // Unlike the health edit, the habit edit screen must already be finishing right after the
        // save click, with no wait.
        assertTrue(edit.isFinishing());
        // The edit screen's start intent, result code and result intent go to receiveResult, so
        // the habits screen handles the edit's result and sends the update.
        shadowOf(habits).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppHost.await(() -> "Sleeps at 8 pm".equals(AppHost.text(habits, R.id.tvSleep))));
        AppHost.screenshot(habits, "habits_after");
        JSONObject after = pupil().getJSONObject("habits");
        before.put("sleeping_habit", "Sleeps at 8 pm");
        assertEquals(before.toString(), after.toString());

        // An edit sent while the connection is down is not sent again with the next one.
        AppHost.connection(false);
        editHabit(habits, R.id.layout_nutrition, "Eats everything");
        // The failed nutrition edit must not reach the server: after the later mentality edit,
        // only sleeping_habit and mentality may differ from the first record.
        assertEquals("Update failed.", ShadowToast.getTextOfLatestToast());
        AppHost.connection(true);
        editHabit(habits, R.id.layout_mentality, "Calm");
        assertEquals("Updated.", ShadowToast.getTextOfLatestToast());
        before.put("mentality", "Calm");
        assertEquals(before.toString(), pupil().getJSONObject("habits").toString());
        // The other child, chosen while the connection is down, has its own habits shown.
        AppHost.connection(false);
        AppHost.chooseOtherChild(habits);
        AppHost.connection(true);
        assertEquals(pupil().getJSONObject("habits").getString("hobbies"), AppHost.text(habits, R.id.tvHob));
    }

    /** Edits a habit's row and waits for the update's answer. */
    private static void editHabit(Activity habits, int row, String value) throws Exception {
        Activity edit = tap(habits, row);
        AppHost.type(edit, R.id.edtValue, value);
        AppHost.click(edit, R.id.btnSave);
        // The reset comes after the save and before the result is handed over, so the toast waited
        // for comes from the update that result starts.
        ShadowToast.reset();
        shadowOf(habits).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppHost.await(() -> ShadowToast.getLatestToast() != null));
    }

    @Test
    public void habitRefusesEmptyValue() throws Exception {
        Activity habits = tap(profile(), R.id.layout_hob);
        String character = AppHost.text(habits, R.id.tvCharacter);
        Activity edit = tap(habits, R.id.layout_character);
        // Saving an empty value must show "Please enter a value.", keep the edit screen open and
        // set no result.
        AppHost.type(edit, R.id.edtValue, "");
        AppHost.click(edit, R.id.btnSave);
        assertEquals("Please enter a value.", dialogText());
        assertFalse(edit.isFinishing());
        assertNull(shadowOf(edit).getResultIntent());

        // Saving the value unchanged closes the edit screen, but within 1000 ms no toast may
        // appear and the text stays as it was, so an unchanged value gives no update message.
        AppHost.type(edit, R.id.edtValue, character);
        AppHost.click(edit, R.id.btnSave);
        assertTrue(edit.isFinishing());
        ShadowToast.reset();
        shadowOf(habits).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppHost.idle(1000);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(character, AppHost.text(habits, R.id.tvCharacter));
    }
}
