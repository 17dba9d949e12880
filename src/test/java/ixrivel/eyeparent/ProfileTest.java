/*
 * Robolectric tests of the parent's and child's profile screens. Each field editor is opened from
 * the profile, filled, saved, and its result handed back, and the shown value is then checked
 * again on a freshly opened profile. They also cover the avatar crop through an image pick, the
 * password change, and the e-mail change, whose codes are read from lines captured from
 * System.out. Two shadows named in @Config supply AccountManager.renameAccount and
 * MediaStore.Images.Media.getBitmap. Static state ties the helpers together: next() overwrites
 * started on every call, so a caller must copy it right after the tap whose request it needs, and
 * SERVER only fills while email() has System.out wrapped.
 */
package ixrivel.eyeparent;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ixrivel.eyeparent.activity.DetailStudentActivity;
import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.date.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ProfileTest.DecodingMedia.class, ProfileTest.RenamingAccounts.class})
public class ProfileTest {

    /** Renames an account as the platform does; Robolectric's stand-in has no renameAccount. */
    @Implements(AccountManager.class)
    public static class RenamingAccounts extends ShadowAccountManager {
        @Implementation
        protected AccountManagerFuture<Account> renameAccount(Account account, String name,
                                                              AccountManagerCallback<Account> callback, Handler handler) {
            // The password is read before the account is removed, because removal drops it. It is
            // then given to the new account of the same type.
            String password = getPassword(account);
            removeAccountExplicitly(account);
            addAccountExplicitly(new Account(name, account.type), password, null);
            // The callback and handler are not used and no future is returned, so a caller must
            // not wait on one.
            return null;
        }
    }

    /** Decodes the image as the platform does; Robolectric's own stand-in gives a blank 100x100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The stream is opened through the given resolver and closed by try-with-resources.
            // BitmapFactory returns null for data it cannot decode.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // Intent of the screen last opened by next(). edit and pickAvatar pass it to back() as the
    // request being answered.
    private static Intent started;

    /** Opens the next screen the app starts, keeping its intent for the result. */
    private static Activity next() throws Exception {
        // Cleared first so the wait succeeds only on an intent started after this call.
        started = null;
        assertTrue(AppHost.await(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return AppHost.open(started, true);
    }


    private static Activity tap(Activity a, int id) throws Exception {
        // Clicks, then opens whatever screen the click started.
        AppHost.click(a, id);
        return next();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity caller, Intent request, Activity done) throws Exception {
        // The screen must have finished itself. Its result code and data go to the caller's
        // onActivityResult, and 300 ms lets the caller react.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppHost.idle(300);
    }


    /** Opens a field's editor from the profile, lets edit fill it and save, and hands the result back. */
    private static void edit(Activity profile, int row, int field, String shown, Edit edit) throws Exception {
        Activity editor = tap(profile, row);
        // Copied at once, since any later next() overwrites started.
        Intent request = started;
        edit.on(editor);
        AppHost.click(editor, R.id.btnSave);
        back(profile, request, editor);
        // Waits for the new text and for no progress dialog, so the next edit starts after this
        // save is done.
        assertTrue(AppHost.await(() -> AppHost.text(profile, field).equals(shown) && !loading()));
    }

    private static boolean loading() {
        // Only the latest dialog counts. An older progress dialog that is still showing is not
        // seen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }


    /** Picks an image of one colour for the avatar: the crop screen asks for content, is answered and saves. */
    private static void pickAvatar(Activity profile, int color, String name) throws Exception {
        // A 300 by 200 image of one colour, saved as a PNG in the cache directory under the
        // screenshot name.
        File image = new File(profile.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = tap(profile, R.id.imv_capture);
        // Screens whose class name starts with com.karumi are opened past until the crop screen
        // comes. The loop has no limit.
        while (crop.getClass().getName().startsWith("com.karumi")) {
            crop = next();
        }
        Intent cropRequest = started;
        // The crop screen's own request is the GET_CONTENT pick. It is answered with the file's
        // URI as the picked image.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.screenshot(crop, name);
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by the platform's "OK" text, and the first match is clicked.
        crop.getWindow().getDecorView().findViewsWithText(ok, crop.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The toast count taken before the result is handed back lets the wait see a new
        // update_success toast.
        int toasts = ShadowToast.shownToastCount();
        back(profile, cropRequest, crop);
        assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > toasts && !loading()));
        assertEquals(profile.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the avatar is drawn mostly in the given colour. */
    private static boolean avatarIs(Activity a, int color) throws Exception {
        View v = a.findViewById(R.id.civ_avatar);
        return AppHost.await(() -> {
            // Draws the avatar view into a bitmap of its size and samples the centre pixel. For
            // example, green 255 against a drawn pixel of red 10, green 240, blue 5 gives 10 + 15
            // + 5 = 30, under 40, so it matches.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            int p = b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
            return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 40;
        });
    }

    // Fills an opened editor before the helper presses save. It may throw.
    private interface Edit {
        void on(Activity editor) throws Exception;
    }

    /** Taps the given day of the shown month on the editor's month calendar. */
    private static void pickDay(View view, Date day) {
        // Searches the view tree depth first for GridViews. A cell is tapped when its tag is a
        // DayCell of the shown month whose Date equals the wanted day exactly, so days from
        // neighbouring months are skipped.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object cell = grid.getChildAt(i).getTag();
                if (cell instanceof CalendarAdapter.DayCell && ((CalendarAdapter.DayCell) cell).getDateInMonth()
                        && ((CalendarAdapter.DayCell) cell).getDate().equals(day)) {
                    // The position also serves as the item id passed to the click.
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
        // Months are given from 1 and turned into Calendar's 0-based month. date(1988, 4, 20)
        // builds GregorianCalendar(1988, 3, 20), which is midnight local time on 20 April, the
        // same instant the calendar cells are compared to.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static String dialogText() {
        // The message of the most recent AlertDialog. It fails if none was shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void parentProfile() throws Exception {
        Activity main = AppHost.signIn();
        // Opened while the connection is down, the profile still edits a field and opens the nationality.
        AppHost.connection(false);
        Activity offline = tap(main, R.id.tv_profile);
        AppHost.connection(true);
        edit(offline, R.id.layout_gender, R.id.tvGender, "Female", e -> e.findViewById(R.id.rdFemale).performClick());
        tap(offline, R.id.layout_national).onBackPressed();
        Activity profile = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> AppHost.text(profile, R.id.tvFullName).equals("Tran Thi Hoa")));
        AppHost.screenshot(profile, "profile_user");
        edit(profile, R.id.layout_gender, R.id.tvGender, "Male", e -> e.findViewById(R.id.rdMale).performClick());
        // The date is shown month first: 20 April 1988 reads 04/20/1988.
        edit(profile, R.id.layout_dob, R.id.tvDob, "04/20/1988", e -> {
            AppHost.screenshot(e, "edit_user_dob");
            pickDay(e.findViewById(R.id.cldv_Dob), date(1988, 4, 20));
        });
        // The other child chosen here reloads the profile; the nationalities are listed once.
        AppHost.chooseOtherChild(profile);
        assertTrue(AppHost.await(() -> AppHost.text(profile, R.id.tvFullName).equals("Tran Thi Hoa")));
        edit(profile, R.id.layout_national, R.id.tvNational, "Japan", e -> {
            AppHost.click(e, R.id.vNation);
            assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        });
        Activity empty = tap(profile, R.id.layout_work);
        // An empty value brings the alert_empty_value dialog and leaves the editor open. It is
        // then left with back, and nothing is saved.
        AppHost.type(empty, R.id.edt_field, "");
        AppHost.click(empty, R.id.btnSave);
        assertEquals(empty.getString(R.string.alert_empty_value), dialogText());
        assertTrue(!empty.isFinishing());
        empty.onBackPressed();
        edit(profile, R.id.layout_work, R.id.tvWork, "Teacher", e -> AppHost.type(e, R.id.edt_field, "Teacher"));
        edit(profile, R.id.layout_Note, R.id.tvNote, "Mornings only", e -> AppHost.type(e, R.id.edt_Note, "Mornings only"));
        // Only the third phone part is typed. The first two keep their values, so the whole number
        // reads 090-123-9999.
        edit(profile, R.id.layout_phone, R.id.tvMobilePhone, "090-123-9999", e -> AppHost.type(e, R.id.edt_numb_3, "9999"));
        // A new profile screen from main shows what the server kept, not just the edited screen's
        // texts.
        Activity again = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> AppHost.text(again, R.id.tvWork).equals("Teacher")));
        AppHost.screenshot(again, "profile_user_edited");
        assertEquals("Male", AppHost.text(again, R.id.tvGender));
        assertEquals("04/20/1988", AppHost.text(again, R.id.tvDob));
        assertEquals("Japan", AppHost.text(again, R.id.tvNational));
        assertEquals("Mornings only", AppHost.text(again, R.id.tvNote));
        assertEquals("090-123-9999", AppHost.text(again, R.id.tvMobilePhone));
    }

    @Test
    public void avatars() throws Exception {
        Activity main = AppHost.signIn();
        Activity profile = tap(main, R.id.tv_profile);
        assertTrue(AppHost.await(() -> AppHost.text(profile, R.id.tvFullName).length() > 0));
        pickAvatar(profile, Color.GREEN, "crop_parent");
        assertTrue(avatarIs(profile, Color.GREEN));
        Activity again = tap(main, R.id.tv_profile);
        // The check result is kept so the screenshot is taken before the assertion can fail.
        boolean green = avatarIs(again, Color.GREEN);
        AppHost.screenshot(again, "profile_user_avatar");
        assertTrue(green);
        // The child's profile goes through the same crop path, in blue, so each avatar is checked
        // on its own screen.
        Activity pupil = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> AppHost.text(pupil, R.id.tvFullName).length() > 0));
        pickAvatar(pupil, Color.BLUE, "crop_pupil");
        assertTrue(avatarIs(pupil, Color.BLUE));
        Activity pupilAgain = tap(main, R.id.tv_student_profile);
        assertTrue(avatarIs(pupilAgain, Color.BLUE));
        AppHost.screenshot(pupilAgain, "profile_pupil_avatar");
    }

    @Test
    public void childProfile() throws Exception {
        Activity main = AppHost.signIn();
        // Opened while the connection is down, the child's profile still opens a field's editor.
        AppHost.connection(false);
        Activity offline = tap(main, R.id.tv_student_profile);
        AppHost.connection(true);
        tap(offline, R.id.layout_gender).onBackPressed();
        Activity pupil = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> AppHost.text(pupil, R.id.tvFullName).equals("Nguyen Minh An")));
        AppHost.screenshot(pupil, "profile_pupil");
        edit(pupil, R.id.layout_subname, R.id.tvCommonName, "Bean", e -> AppHost.type(e, R.id.edt_field, "Bean"));
        edit(pupil, R.id.layout_gender, R.id.tvGender, "Female", e -> e.findViewById(R.id.rdFemale).performClick());
        edit(pupil, R.id.layout_phone_mobile, R.id.tvMobilePhone, "091-222-3333", e -> {
            AppHost.type(e, R.id.edt_numb_1, "091");
            AppHost.type(e, R.id.edt_numb_2, "222");
            AppHost.type(e, R.id.edt_numb_3, "3333");
        });
        Activity phone = tap(pupil, R.id.layout_phone);
        AppHost.type(phone, R.id.edt_numb_1, "028");
        AppHost.type(phone, R.id.edt_numb_2, "38");
        // An empty third part gives the invalid_phone dialog and keeps the editor open.
        AppHost.type(phone, R.id.edt_numb_3, "");
        AppHost.click(phone, R.id.btnSave);
        assertEquals(phone.getString(R.string.invalid_phone), dialogText());
        assertTrue(!phone.isFinishing());
        phone.onBackPressed();
        edit(pupil, R.id.layout_address, R.id.tvAddress, "12 Le Loi", e -> AppHost.type(e, R.id.edt_Address, "12 Le Loi"));
        // Two dates in a row, 27 and then 20 May 2022, so the second edit replaces a value just
        // set.
        for (int d : new int[]{27, 20}) {
            edit(pupil, R.id.layout_date, R.id.tvDob, "05/" + d + "/2022", e -> {
                AppHost.screenshot(e, "edit_pupil_dob");
                pickDay(e.findViewById(R.id.cldv_Dob), date(2022, 5, d));
            });
        }
        Activity again = tap(main, R.id.tv_student_profile);
        assertTrue(AppHost.await(() -> AppHost.text(again, R.id.tvAddress).equals("12 Le Loi")));
        assertEquals("Bean", AppHost.text(again, R.id.tvCommonName));
        assertEquals("Female", AppHost.text(again, R.id.tvGender));
        assertEquals("091-222-3333", AppHost.text(again, R.id.tvMobilePhone));
        AppHost.screenshot(again, "profile_pupil_edited");
        Activity parents = tap(again, R.id.layout_parent);
        RecyclerView list = parents.findViewById(R.id.rycParentInfor);
        // The first child has three parents. getItemCount is used because the rows need not all be
        // laid out.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3));
        AppHost.screenshot(parents, "parents");
        // The detail screen is launched directly by an explicit intent, not from a tap.
        Activity detail = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), DetailStudentActivity.class), true);
        assertTrue(AppHost.await(() -> AppHost.text(detail, R.id.tvFullName).equals("Nguyen Minh An")));
        AppHost.screenshot(detail, "detail_student");
        // The other child's two parents, chosen here, are what the screen shows when opened again.
        AppHost.chooseOtherChild(parents);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        AppHost.click(parents, R.id.btn_back);
        Activity others = tap(again, R.id.layout_parent);
        assertEquals(2, ((RecyclerView) others.findViewById(R.id.rycParentInfor)).getAdapter().getItemCount());
        // The detail screen shows the child chosen before it opened, and the one chosen on it.
        Activity chosen = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), DetailStudentActivity.class), true);
        assertTrue(AppHost.await(() -> AppHost.text(chosen, R.id.tvFullName).equals("Nguyen Minh Chau")));
        AppHost.chooseOtherChild(chosen);
        assertTrue(AppHost.await(() -> AppHost.text(chosen, R.id.tvFullName).equals("Nguyen Minh An")));
        // A child chosen while the connection is down shows on the profile; the parents list keeps no old rows.
        AppHost.connection(false);
        // Both choices happen offline. The profile must show the newly chosen child, and the
        // parents list must have no rows left from before.
        AppHost.chooseOtherChild(again);
        AppHost.chooseOtherChild(others);
        AppHost.connection(true);
        assertEquals("Nguyen Minh Chau", AppHost.text(again, R.id.tvFullName));
        assertEquals(0, ((RecyclerView) others.findViewById(R.id.rycParentInfor)).getChildCount());
    }

    private static AlertDialog dialog(String message) throws Exception {
        // Waits until no progress dialog shows and an alert is showing, then checks its message.
        assertTrue(AppHost.await(() -> !loading() && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertEquals(message, dialogText());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void okay(AlertDialog dialog) throws Exception {
        // Presses the positive button and gives the screen 100 ms to act on it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
    }

    private static Activity changePassword(Activity main, String current, String next) throws Exception {
        Activity screen = tap(tap(main, R.id.tv_profile), R.id.rl_change_password);
        AppHost.click(screen, R.id.btn_change);
        // An empty form must give the empty-password error under the old-password field.
        assertEquals(screen.getString(R.string.msg_error_empty_password), AppHost.text(screen, R.id.tv_error_old_password));
        AppHost.type(screen, R.id.edt_old_password, "000000");
        AppHost.type(screen, R.id.edt_new_password, next);
        // The confirmation differs from the new password by a trailing 0, which gives the mismatch
        // error.
        AppHost.type(screen, R.id.edt_re_new_password, next + "0");
        AppHost.click(screen, R.id.btn_change);
        assertEquals(screen.getString(R.string.msg_error_empty_password_re_wrong), AppHost.text(screen, R.id.tv_error_re_new_password));
        AppHost.screenshot(screen, "change_password");
        AppHost.type(screen, R.id.edt_re_new_password, next);
        AppHost.click(screen, R.id.btn_change);
        // "000000" is taken not to be the current password, so the server rejects the first full
        // try.
        okay(dialog("The current password is wrong"));
        AppHost.type(screen, R.id.edt_old_password, current);
        AppHost.click(screen, R.id.btn_change);
        okay(dialog("Your password was changed"));
        assertTrue(screen.isFinishing());
        AccountManager accounts = AccountManager.get(screen);
        // The stored account password must now be the new one.
        assertEquals(next, accounts.getPassword(AccountUtils.getAccountUser(screen)));
        return screen;
    }

    @Test
    public void password() throws Exception {
        changePassword(AppHost.signIn(), AppHost.PARENT_PASSWORD, "abc987");
        // Launching again must land on MainActivity with the changed password. The second call
        // then restores the original for later tests.
        Activity main = AppHost.launch(true);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        changePassword(main, "abc987", AppHost.PARENT_PASSWORD);
    }

    /** Lines the stub school server printed (it prints the codes it would mail). */
    private static final List<String> SERVER = new CopyOnWriteArrayList<>();

    private static String code(String mail, int before) throws Exception {
        // The address is quoted so its dots match literally. The digits after "authentication
        // code" are captured.
        Pattern sent = Pattern.compile("mail to " + Pattern.quote(mail) + ": authentication code (\\d+)");
        String[] code = new String[1];
        assertTrue(AppHost.await(() -> {
            // Only lines after before are searched, so a code from an earlier request is not
            // reused. The last match wins.
            for (String line : SERVER.subList(before, SERVER.size())) {
                Matcher m = sent.matcher(line);
                if (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        }));
        return code[0];
    }

    private static void changeMail(Activity main, String mail, boolean errors) throws Exception {
        Activity screen = tap(tap(main, R.id.tv_profile), R.id.rl_change_email);
        if (errors) {
            // The field named edt_old_password shows the current address.
            assertEquals(AppHost.PARENT_MAIL, AppHost.text(screen, R.id.edt_old_password));
            AppHost.click(screen, R.id.btn_change);
            assertEquals(screen.getString(R.string.msg_email_empty), AppHost.text(screen, R.id.tv_error_new_password));
            AppHost.type(screen, R.id.edt_new_password, "hoa@school");
            AppHost.click(screen, R.id.btn_change);
            assertEquals(screen.getString(R.string.msg_email_not_validate), AppHost.text(screen, R.id.tv_error_new_password));
            AppHost.screenshot(screen, "change_email");
            AppHost.type(screen, R.id.edt_new_password, AppHost.PARENT_MAIL);
            AppHost.click(screen, R.id.btn_change);
            okay(dialog("This e-mail is already registered"));
        }
        AppHost.type(screen, R.id.edt_new_password, mail);
        // The line count is taken before the tap, so only codes sent for this request are read.
        int before = SERVER.size();
        Activity confirm = tap(screen, R.id.btn_change);
        String code = code(mail, before);
        if (errors) {
            AppHost.screenshot(confirm, "confirm_email");
            AppHost.click(confirm, R.id.btn_done);
            assertEquals(confirm.getString(R.string.msg_code_confirm_empty), AppHost.text(confirm, R.id.tv_error_new_password));
            // A wrong code is chosen to differ from the real one: "111111" when the real code is
            // "000000", otherwise "000000".
            AppHost.type(confirm, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
            AppHost.click(confirm, R.id.btn_done);
            okay(dialog("Wrong authentication code"));
            // Resending moves before forward, so the code typed next is the newly sent one.
            before = SERVER.size();
            AppHost.click(confirm, R.id.btn_re_send);
            okay(dialog(confirm.getString(R.string.msg_re_send_code_success)));
            code = code(mail, before);
        }
        AppHost.type(confirm, R.id.edt_code, code);
        AppHost.click(confirm, R.id.btn_done);
        okay(dialog("Your e-mail was changed"));
        assertTrue(confirm.isFinishing());
        // The account name is updated after the dialog closes, so it is awaited.
        assertTrue(AppHost.await(() -> mail.equals(AccountUtils.getAccountUser(confirm).name)));
    }

    @Test
    public void email() throws Exception {
        PrintStream out = System.out;
        // Each println(String) is recorded in SERVER and still printed. The stream flushes on
        // every line, and other print overloads are not captured.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                SERVER.add(line);
                super.println(line);
            }
        });
        try {
            Activity main = AppHost.signIn();
            changeMail(main, "hoa@school.test", true);
            // The second change goes back to the original address without the error steps.
            changeMail(main, AppHost.PARENT_MAIL, false);
        } finally {
            // The original stream is restored even when a step fails, so later tests print
            // normally.
            System.setOut(out);
        }
    }
}
