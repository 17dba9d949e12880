package ixrivel.eyeparent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import ixrivel.eyeparent.utils.date.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    private static Intent started;

    /** Opens the next screen the app starts, keeping its intent for the result. */
    private static Activity next() throws Exception {
        started = null;
        assertTrue(AppHost.await(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return AppHost.open(started, true);
    }

    /** A user's tap; the idle lets ButterKnife take the next one. */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppHost.idle(50);
    }

    private static Activity tap(Activity a, int id) throws Exception {
        click(a, id);
        return next();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity caller, Intent request, Activity done) throws Exception {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppHost.idle(300);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a field's editor from the profile, lets edit fill it and save, and hands the result back. */
    private static Activity edit(Activity profile, int row, Edit edit) throws Exception {
        Activity editor = tap(profile, row);
        Intent request = started;
        edit.on(editor);
        click(editor, R.id.btnSave);
        int toasts = ShadowToast.shownToastCount();
        back(profile, request, editor);
        assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(profile.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        return editor;
    }

    private interface Edit {
        void on(Activity editor) throws Exception;
    }

    /** Taps the given day of the shown month on the editor's month calendar. */
    private static void pickDay(View view, Date day) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object cell = grid.getChildAt(i).getTag();
                if (cell instanceof CalendarAdapter.DayCell && ((CalendarAdapter.DayCell) cell).getDateInMonth()
                        && ((CalendarAdapter.DayCell) cell).getDate().equals(day)) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickDay(((ViewGroup) view).getChildAt(i), day);
            }
        }
    }

    private static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void parentProfile() throws Exception {
        Activity main = AppHost.signIn();
        Activity profile = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> text(profile, R.id.tvFullName).equals("Tran Thi Hoa")));
        AppHost.screenshot(profile, "profile_user");
        edit(profile, R.id.layout_gender, e -> e.findViewById(R.id.rdMale).performClick());
        edit(profile, R.id.layout_dob, e -> {
            AppHost.screenshot(e, "edit_user_dob");
            pickDay(e.findViewById(R.id.cldv_Dob), date(1988, 4, 20));
        });
        edit(profile, R.id.layout_national, e -> {
            click(e, R.id.vNation);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        });
        Activity empty = tap(profile, R.id.layout_work);
        ((TextView) empty.findViewById(R.id.edt_field)).setText("");
        click(empty, R.id.btnSave);
        assertEquals(empty.getString(R.string.alert_empty_value), dialogText());
        assertTrue(!empty.isFinishing());
        empty.onBackPressed();
        edit(profile, R.id.layout_work, e -> ((TextView) e.findViewById(R.id.edt_field)).setText("Teacher"));
        edit(profile, R.id.layout_phone, e -> ((TextView) e.findViewById(R.id.edt_numb_3)).setText("9999"));
        Activity again = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> text(again, R.id.tvWork).equals("Teacher")));
        AppHost.screenshot(again, "profile_user_edited");
        assertEquals("Male", text(again, R.id.tvGender));
        assertEquals("04/20/1988", text(again, R.id.tvDob));
        assertEquals("Japan", text(again, R.id.tvNational));
        assertEquals("090-123-9999", text(again, R.id.tvMobilePhone));
    }
}
