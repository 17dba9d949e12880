package ixrivel.eyeparent;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import ixrivel.eyeparent.activity.DetailStudentActivity;
import ixrivel.eyeparent.utils.date.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ProfileTest.DecodingMedia.class)
public class ProfileTest {

    /** Decodes the image as the platform does; Robolectric's own stand-in gives a blank 100x100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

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
    private static void edit(Activity profile, int row, int field, String shown, Edit edit) throws Exception {
        Activity editor = tap(profile, row);
        Intent request = started;
        edit.on(editor);
        click(editor, R.id.btnSave);
        back(profile, request, editor);
        assertTrue(AppHost.await(() -> text(profile, field).equals(shown) && !loading()));
    }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Picks an image of one colour for the avatar: the crop screen asks for content, is answered and saves. */
    private static void pickAvatar(Activity profile, int color, String name) throws Exception {
        File image = new File(profile.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = tap(profile, R.id.imv_capture);
        while (crop.getClass().getName().startsWith("com.karumi")) {
            crop = next();
        }
        Intent cropRequest = started;
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.screenshot(crop, name);
        ArrayList<View> ok = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(ok, crop.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        int toasts = ShadowToast.shownToastCount();
        back(profile, cropRequest, crop);
        assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > toasts && !loading()));
        assertEquals(profile.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the avatar is drawn mostly in the given colour. */
    private static boolean avatarIs(Activity a, int color) throws Exception {
        View v = a.findViewById(R.id.civ_avatar);
        return AppHost.await(() -> {
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            int p = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
            return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 40;
        });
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
        edit(profile, R.id.layout_gender, R.id.tvGender, "Male", e -> e.findViewById(R.id.rdMale).performClick());
        edit(profile, R.id.layout_dob, R.id.tvDob, "04/20/1988", e -> {
            AppHost.screenshot(e, "edit_user_dob");
            pickDay(e.findViewById(R.id.cldv_Dob), date(1988, 4, 20));
        });
        edit(profile, R.id.layout_national, R.id.tvNational, "Japan", e -> {
            click(e, R.id.vNation);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        });
        Activity empty = tap(profile, R.id.layout_work);
        type(empty, R.id.edt_field, "");
        click(empty, R.id.btnSave);
        assertEquals(empty.getString(R.string.alert_empty_value), dialogText());
        assertTrue(!empty.isFinishing());
        empty.onBackPressed();
        edit(profile, R.id.layout_work, R.id.tvWork, "Teacher", e -> type(e, R.id.edt_field, "Teacher"));
        edit(profile, R.id.layout_phone, R.id.tvMobilePhone, "090-123-9999", e -> type(e, R.id.edt_numb_3, "9999"));
        Activity again = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> text(again, R.id.tvWork).equals("Teacher")));
        AppHost.screenshot(again, "profile_user_edited");
        assertEquals("Male", text(again, R.id.tvGender));
        assertEquals("04/20/1988", text(again, R.id.tvDob));
        assertEquals("Japan", text(again, R.id.tvNational));
        assertEquals("090-123-9999", text(again, R.id.tvMobilePhone));
    }

    @Test
    public void avatars() throws Exception {
        Activity main = AppHost.signIn();
        Activity profile = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> text(profile, R.id.tvFullName).length() > 0));
        pickAvatar(profile, Color.GREEN, "crop_parent");
        assertTrue(avatarIs(profile, Color.GREEN));
        Activity again = tap(main, R.id.tv_profile);
        boolean green = avatarIs(again, Color.GREEN);
        AppHost.screenshot(again, "profile_user_avatar");
        assertTrue(green);
        Activity pupil = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> text(pupil, R.id.tvFullName).length() > 0));
        pickAvatar(pupil, Color.BLUE, "crop_pupil");
        assertTrue(avatarIs(pupil, Color.BLUE));
        Activity pupilAgain = tap(main, R.id.tv_student_profile);
        assertTrue(avatarIs(pupilAgain, Color.BLUE));
        AppHost.screenshot(pupilAgain, "profile_pupil_avatar");
    }

    @Test
    public void childProfile() throws Exception {
        Activity main = AppHost.signIn();
        Activity pupil = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> text(pupil, R.id.tvFullName).equals("Nguyen Minh An")));
        AppHost.screenshot(pupil, "profile_pupil");
        edit(pupil, R.id.layout_subname, R.id.tvCommonName, "Bean", e -> type(e, R.id.edt_field, "Bean"));
        edit(pupil, R.id.layout_gender, R.id.tvGender, "Female", e -> e.findViewById(R.id.rdFemale).performClick());
        edit(pupil, R.id.layout_phone_mobile, R.id.tvMobilePhone, "091-222-3333", e -> {
            type(e, R.id.edt_numb_1, "091");
            type(e, R.id.edt_numb_2, "222");
            type(e, R.id.edt_numb_3, "3333");
        });
        edit(pupil, R.id.layout_address, R.id.tvAddress, "12 Le Loi", e -> type(e, R.id.edt_Address, "12 Le Loi"));
        for (int d : new int[]{27, 20}) {
            edit(pupil, R.id.layout_date, R.id.tvDob, "05/" + d + "/2022", e -> {
                AppHost.screenshot(e, "edit_pupil_dob");
                pickDay(e.findViewById(R.id.cldv_Dob), date(2022, 5, d));
            });
        }
        Activity again = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> text(again, R.id.tvAddress).equals("12 Le Loi")));
        assertEquals("Bean", text(again, R.id.tvCommonName));
        assertEquals("Female", text(again, R.id.tvGender));
        assertEquals("091-222-3333", text(again, R.id.tvMobilePhone));
        AppHost.screenshot(again, "profile_pupil_edited");
        Activity parents = tap(again, R.id.layout_parent);
        RecyclerView list = parents.findViewById(R.id.rycParentInfor);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3));
        AppHost.screenshot(parents, "parents");
        Activity detail = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), DetailStudentActivity.class), true);
        assertTrue(AppHost.await(() -> text(detail, R.id.tvFullName).equals("Nguyen Minh An")));
        AppHost.screenshot(detail, "detail_student");
    }
}
