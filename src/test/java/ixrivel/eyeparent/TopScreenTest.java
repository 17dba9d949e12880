/*
 * Exercises the signed-in top screen the way a parent would use it. Every test signs in through
 * AppHost, then taps views, drawer rows and dialogs, and checks what the app shows against the
 * stub server's own top data. That data is fetched directly by top() for the current child.
 * Activity starts are read one at a time from Robolectric's queue of started intents, through
 * next(). Badge counts are read from recorded broadcasts through badge(). The drawer helper draws
 * frames while advancing the main looper, because the drawer only slides as frames pass.
 */
package ixrivel.eyeparent;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import ixrivel.eyeparent.activity.*;
import ixrivel.eyeparent.model.SchoolObject;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.adapter.LoopingPagerAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The top screen, the child choice, the notice form and the drawer menu, driven as a parent would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopScreenTest {

    /**
     * Action of the badge broadcast. badge() scans recorded broadcasts for it, and launcher()
     * registers a receiver for it.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** A home screen that shows badges, as on a phone. */
    @Before
    public void launcher() {
        // Registers a home-category activity and a receiver for the badge action, both in one test
        // package, in the shadow package manager before each test.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName home = new ComponentName("test.launcher", "test.launcher.Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);
        ComponentName badge = new ComponentName("test.launcher", "test.launcher.Badge");
        pm.addReceiverIfNotPresent(badge);
        pm.addIntentFilterForReceiver(badge, new IntentFilter(BADGE));
    }

    @Test
    public void topScreenShowsTheSchoolChildSliderCategoriesAndMails() throws Exception {
        Activity main = AppHost.signIn();
        // Waits a full second so the top request has answered and filled the screen before it is
        // compared with the server's data.
        AppHost.idle(1000);
        JSONObject top = top(User.getInstance().getChildren().getId());
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_hot_line).getVisibility());
        assertEquals(top.getJSONObject("infor_pupil").getString("name"), AppHost.text(main, R.id.tv_name_children));
        assertEquals(top.getJSONArray("list_new_image").length(),
                ((LoopingPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getRealCount());
        unreadShown(main, top);
        AppHost.screenshot(main, "top");

        Class<?>[] screens = {StudyActionActivity.class, EatActionActivity.class, SleepActionActivity.class,
                ToiletActionActivity.class, TravelActivity.class, ReportWeekActivity.class, HealthReportActivity.class,
                NewsActivity.class};
        RecyclerView cate = main.findViewById(R.id.rcy_cate);
        JSONArray cates = top.getJSONArray("top_cate");
        assertEquals(screens.length, cate.getAdapter().getItemCount());
        // The category rows must come in the order the screens are listed. Row i shows the i-th
        // top_cate name, and tapping it starts screens[i].
        for (int i = 0; i < screens.length; i++) {
            assertTrue(texts(cate.getLayoutManager().findViewByPosition(i)).contains(cates.getJSONObject(i).getString("name")));
            AppHost.tapRow(cate, i);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        JSONArray mails = top.getJSONArray("list_mail");
        RecyclerView rows = main.findViewById(R.id.rcy_mail);
        // At most three mails are listed. With five mails on the server, three rows show.
        assertEquals(Math.min(3, mails.length()), rows.getAdapter().getItemCount());
        int pick = 0;
        // Walks down from the last shown row, so pick ends at the first unread row, or 0 if all
        // are read. For flags 1, 0, 0, pick is 1.
        for (int i = rows.getAdapter().getItemCount() - 1; i >= 0; i--) {
            if (!"1".equals(mails.getJSONObject(i).getString("is_confirm"))) pick = i;
        }
        String subject = mails.getJSONObject(pick).getString("subject");
        assertTrue(texts(rows.getLayoutManager().findViewByPosition(pick)).contains(subject));
        AppHost.tapRow(rows, pick);
        // Pausing the top screen before the mail opens lets the later resume act as a return to
        // it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity mail = AppHost.open(next(), true);
        AppHost.idle(500);
        assertTrue(texts(mail.getWindow().getDecorView()).contains(subject));
        // Back on the top screen, a mail that was read no longer counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.idle(1000);
        unreadShown(main, top(User.getInstance().getChildren().getId()));
    }

    @Test
    public void choosingAChildReloadsTheScreenAndIsKeptForTheNextStart() throws Exception {
        Activity main = AppHost.signIn();
        String first = User.getInstance().getChildren().getId();
        drawer(main, true);
        main.findViewById(R.id.rl_choice_student).performClick();
        AppHost.idle(100);
        AppHost.screenshot(main, "top_children");
        RecyclerView kids = main.findViewById(R.id.rcy_student);
        assertEquals(2, kids.getAdapter().getItemCount());
        // Taps whichever of the two rows is not the current child. If row 0 is the current child,
        // it taps row 1.
        AppHost.tapRow(kids, first.equals(User.getInstance().getListChildren().get(0).getId()) ? 1 : 0);
        AppHost.idle(1000);
        String other = User.getInstance().getChildren().getId();
        assertNotEquals(first, other);
        JSONObject top = top(other);
        assertEquals(top.getJSONObject("infor_pupil").getString("name"), AppHost.text(main, R.id.tv_name_children));
        RecyclerView rows = main.findViewById(R.id.rcy_mail);
        assertTrue(texts(rows.getLayoutManager().findViewByPosition(0))
                .contains(top.getJSONArray("list_mail").getJSONObject(0).getString("subject")));

        // A fresh start keeps the chosen child and shows that child's name.
        Activity again = AppHost.launch(true);
        AppHost.idle(500);
        assertEquals(other, User.getInstance().getChildren().getId());
        assertEquals(top.getJSONObject("infor_pupil").getString("name"), AppHost.text(again, R.id.tv_name_children));
    }

    @Test
    public void aSentNoticeShowsInTheHistoryAndTheFormStartsOverFromToday() throws Exception {
        Activity main = AppHost.signIn();
        AppHost.idle(500);
        AppHost.click(main, R.id.tv_send_message);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The range runs from tomorrow to the day after. The from date is formatted as shown in
        // the history, for example 05/14/2025.
        pickDate(main, R.id.rl_time_from, day);
        String from = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(main, R.id.rl_time_to, day);
        AppHost.screenshot(main, "top_notice_form");
        // nanoTime makes each text unique, so history rows can only match this run's sends.
        String first = "Picked up by grandfather " + System.nanoTime();
        send(main, 3, first);
        String second = "Back at school " + System.nanoTime();
        // The second notice starts today, after the form was reset by the first send.
        pickDate(main, R.id.rl_time_from, Calendar.getInstance());
        send(main, 1, second);

        AppHost.click(main, R.id.btn_history);
        Activity history = AppHost.follow(main, true);
        AppHost.idle(1000);
        assertTrue(history instanceof ListNotificationSendActivity);
        AppHost.screenshot(history, "top_notice_history");
        RecyclerView rows = history.findViewById(R.id.rcy);
        // The newest notice is in row 0, and the first one sent is in row 1. Type 1 is shown as
        // Absence, and type 3 as Early pick-up.
        List<String> newest = texts(rows.getLayoutManager().findViewByPosition(0));
        List<String> before = texts(rows.getLayoutManager().findViewByPosition(1));
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        assertTrue(newest.toString(), newest.contains(second) && newest.contains("Absence") && newest.contains(today));
        assertTrue(before.toString(), before.contains(first) && before.contains("Early pick-up") && before.contains(from));
    }

    @Test
    public void aNoticeWithoutContentTypeOrWithAWrongRangeIsRefused() throws Exception {
        Activity main = AppHost.signIn();
        AppHost.idle(500);
        AppHost.click(main, R.id.tv_send_message);
        ((Spinner) main.findViewById(R.id.spn_choice_type_notification)).setSelection(1);
        ((TextView) main.findViewById(R.id.edt_msg)).setText("   ");
        AppHost.click(main, R.id.btn_send);
        assertEquals(main.getString(R.string.error_empty_msg_notification), ShadowToast.getTextOfLatestToast());

        ((TextView) main.findViewById(R.id.edt_msg)).setText("Absent on Friday");
        ((Spinner) main.findViewById(R.id.spn_choice_type_notification)).setSelection(0);
        AppHost.click(main, R.id.btn_send);
        assertEquals(main.getString(R.string.msg_choice_type_notification), ShadowToast.getTextOfLatestToast());

        ((Spinner) main.findViewById(R.id.spn_choice_type_notification)).setSelection(1);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Moving the from date two days ahead, with the to date left as it was, draws the
        // wrong-range toast.
        pickDate(main, R.id.rl_time_from, day);
        AppHost.click(main, R.id.btn_send);
        assertEquals(main.getString(R.string.msg_time_pick_wrong), ShadowToast.getTextOfLatestToast());
        // No alert dialog is showing, so none of the refused forms reached the server.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(last == null || !last.isShowing());
    }

    @Test
    public void drawerItemsHeaderButtonsAndTheHotlineCall() throws Exception {
        Activity main = AppHost.signIn();
        AppHost.idle(500);
        drawer(main, true);
        AppHost.screenshot(main, "top_drawer");
        drawer(main, false);

        int[] items = {R.id.tv_student_profile, R.id.tv_health, R.id.tv_report_week, R.id.tv_short_report,
                R.id.tv_travel, R.id.tv_flow, R.id.tv_album, R.id.tv_profile};
        Class<?>[] screens = {ProfilePuPilActivity.class, HealthReportActivity.class, ReportWeekActivity.class,
                NewsActivity.class, TravelActivity.class, FlowInOutActivity.class, AlbumActivity.class,
                ProfileUserActivity.class};
        Intent opened = null;
        // Each of the eight drawer items starts its screen in the same order. The last one
        // started, the user profile, is kept in opened and reused below.
        for (int i = 0; i < items.length; i++) {
            AppHost.click(main, items[i]);
            opened = next();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        AppHost.click(main, R.id.tv_home);
        // Home starts no screen, because the top screen is already the home.
        assertNull(next());

        Activity profile = AppHost.open(opened, true);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_back).getVisibility());
        AppHost.click(profile, R.id.btn_back);
        assertTrue(profile.isFinishing());

        // With the permission refused there is no call. With it granted, the call dials the
        // school's tel from the top data.
        assertNull(call(main, false));
        Intent call = call(main, true);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + top(User.getInstance().getChildren().getId()).getJSONObject("infor_school").getString("tel"),
                call.getDataString());

        // An empty school number makes the hotline show a no-hotline message instead of a number.
        User.getInstance().setSchool(SchoolObject.parserData(new JSONObject("{\"tel\":\"\"}")));
        AppHost.click(main, R.id.tv_hot_line);
        assertEquals(main.getString(R.string.msg_not_have_hotline), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void choosingALanguageRelabelsTheMenuAndTheScreen() throws Exception {
        Activity main = AppHost.signIn();
        AppHost.idle(500);
        drawer(main, true);
        ((Spinner) main.findViewById(R.id.spn_language)).setSelection(2);
        // Choosing Japanese finishes the top screen and starts a new one with Japanese labels on
        // both the menu and the categories.
        Activity ja = AppHost.follow(main, true);
        AppHost.idle(1000);
        assertTrue(main.isFinishing() && ja instanceof MainActivity);
        assertEquals("ホーム", AppHost.text(ja, R.id.tv_home));
        assertEquals(ja.getString(R.string.msg_send_msg), AppHost.text(ja, R.id.tv_send_message));
        assertEquals("メッセージを送る", AppHost.text(ja, R.id.tv_send_message));
        RecyclerView cate = ja.findViewById(R.id.rcy_cate);
        assertTrue(texts(cate.getLayoutManager().findViewByPosition(0)).contains("学習"));
        ((Spinner) ja.findViewById(R.id.spn_language)).setSelection(1);
        Activity en = AppHost.follow(ja, true);
        AppHost.idle(500);
        assertEquals("Home", AppHost.text(en, R.id.tv_home));
    }

    @Test
    public void signingOutAsksFirstThenLogsOutAndOpensTheLogin() throws Exception {
        Activity main = AppHost.signIn();
        AppHost.idle(500);
        AccountManager accounts = AccountManager.get(main);
        String type = main.getString(R.string.account_type);
        AppHost.click(main, R.id.tv_logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_log_out), shadowOf(ask).getMessage());
        // Cancelling keeps the screen, starts nothing and leaves the single stored account in
        // place.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle(500);
        assertFalse(main.isFinishing());
        assertNull(next());
        assertEquals(1, accounts.getAccountsByType(type).length);

        AppHost.click(main, R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes the account, sends a badge count of 0 and leads to the login screen.
        assertTrue(AppHost.await(main::isFinishing));
        assertEquals(0, accounts.getAccountsByType(type).length);
        assertEquals(0, badge());
        assertTrue(AppHost.follow(main, true) instanceof LoginActivity);
    }

    private static JSONObject top(String child) throws Exception {
        // Asks the stub server directly, at the base address startServer returns, with lang=2 and
        // the same ids the app uses. It returns the data object that the app is expected to show.
        URL url = new URL(AppHost.startServer() + "/eye-system/common/api_mobile.php?fcn_action=api_top&lang=2&account_id="
                + User.getInstance().getId() + "&user_id=" + child);
        try (InputStream in = url.openStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    private void unreadShown(Activity main, JSONObject top) throws Exception {
        int unread = 0;
        JSONArray mails = top.getJSONArray("list_mail");
        for (int i = 0; i < mails.length(); i++) {
            // Any is_confirm value other than "1" counts as unread.
            if (!"1".equals(mails.getJSONObject(i).getString("is_confirm"))) unread++;
        }
        // With unread mails, the label shows the count, for example msg_new_notification formatted
        // with "2". With none, it shows the plain title.
        assertEquals(unread > 0 ? main.getString(R.string.msg_new_notification, String.valueOf(unread))
                : main.getString(R.string.title_new_notification), AppHost.text(main, R.id.tv_new_notification));
        assertEquals(top.getInt("badge"), badge());
    }

    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the newest broadcast so the latest badge update wins. It gives -1 when no
        // badge was sent or the extra is missing.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        }
        return -1;
    }

    /** Taps the hotline, confirms the number, answers the permission; gives the call started, if any. */
    private static Intent call(Activity main, boolean grant) throws Exception {
        AppHost.click(main, R.id.tv_hot_line);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog shows the school's number before anything is dialled.
        assertEquals(User.getInstance().getSchool().getTel(), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        Intent dexter = next();
        // The first started activity, if any, is opened with grant passed through. The remaining
        // started intents are then drained until a call intent turns up.
        if (dexter != null) AppHost.open(dexter, grant);
        for (Intent started = next(); started != null; started = next()) {
            if (Intent.ACTION_CALL.equals(started.getAction())) return started;
        }
        return null;
    }

    private static void send(Activity main, int type, String content) throws Exception {
        ((Spinner) main.findViewById(R.id.spn_choice_type_notification)).setSelection(type);
        ((TextView) main.findViewById(R.id.edt_msg)).setText(content);
        AppHost.click(main, R.id.btn_send);
        AlertDialog done = null;
        // Polls every 10 ms, up to 500 times (about 5 s), for the success dialog. Other dialogs,
        // such as loading, are passed over.
        for (int i = 0; i < 500 && done == null; i++) {
            AppHost.idle(10);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && main.getString(R.string.msg_send_notification_success)
                    .equals(String.valueOf(shadowOf(d).getMessage()))) done = d;
        }
        assertNotNull("no success message", done);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // After OK, the message field is empty, which shows the form was reset.
        assertEquals("", AppHost.text(main, R.id.edt_msg));
    }

    private static void pickDate(Activity main, int row, Calendar day) throws Exception {
        AppHost.click(main, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and the picker both count months from 0, so the fields pass straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(50);
    }

    /** Taps the header's menu button and lets the drawer slide (it moves as frames are drawn). */
    private static void drawer(Activity main, boolean open) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        AppHost.click(main, R.id.btn_menu);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each pass draws the window and advances the main looper by 16 ms, one frame, until both
        // the open and visible states match the request.
        for (int i = 0; i < 100 && drawer.isDrawerVisible(Gravity.RIGHT) != open || drawer.isDrawerOpen(Gravity.RIGHT) != open; i++) {
            main.getWindow().getDecorView().draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(open, drawer.isDrawerVisible(Gravity.RIGHT));
    }



    private static Intent next() {
        // Takes and removes the oldest started intent not yet read. It returns null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects text depth-first from every TextView in the tree, which includes buttons and
        // edit fields.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
