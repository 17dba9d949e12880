/*
 * Robolectric tests that sign in through AppHost and reach the mail list, the sent notices and the
 * news from the main screen, then check rows, read marks, the badge count, attachment downloads
 * and the notifications that FCMReceiveMessage posts for pushed messages. The private helpers read
 * list rows by view id (tv_content or tvComment to count a row, tv_title for titles, imv_new for
 * the unread mark) and read the badge from AppPreference. next() and opens() take the intents the
 * app starts, or that a posted notification carries, so that AppHost.open can launch them as the
 * following screen. Each test starts again from AppHost.signIn, and the asserted titles, names and
 * file bytes depend on the data the school side serves and on the files under stubs/files.
 */
package ixrivel.eyeparent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ixrivel.eyeparent.activity.DetailEmailActivity;
import ixrivel.eyeparent.activity.ListMailActivity;
import ixrivel.eyeparent.activity.ListNotificationSendActivity;
import ixrivel.eyeparent.activity.NewsActivity;
import ixrivel.eyeparent.activity.NewsDetailsActivity;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppPreference;
import ixrivel.eyeparent.utils.fcm.FCMReceiveMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mail from school, sent notices, news and push messages, driven from the launcher against the stub school. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    /**
     * Every helper goes through this application: the badge preference, the shadow that queues
     * started activities and the content resolver that queries the saved download.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mailListDetailDownloadAndReadMark() throws Exception {
        Activity main = AppHost.signIn();
        main.findViewById(R.id.imv_three_dot).performClick();
        final Activity list = AppHost.follow(main, true);
        assertTrue(list instanceof ListMailActivity);
        final RecyclerView rv = list.findViewById(R.id.rcy_mail);
        // Six mails for the first child, four a page: the second page is appended as the list end shows.
        assertTrue(AppHost.await(() -> rows(rv) == 6));
        assertEquals(Arrays.asList("Field trip to the zoo", "Menu of the week", "Tuition fee reminder",
                "Health check results", "Parent meeting", "Welcome back"), titles(rv));
        // The third mail is expected to be read already.
        // mailWithoutAttachmentKeepsCountAndHidesFileRow opens the same row and relies on that.
        assertFalse(unread(rv, 2));
        AppHost.screenshot(list, "mail_list");
        // Finds the first unread row. The loop has no bound of its own, so at least one of the six
        // rows must be unread, or row() fails past the laid-out rows.
        int pos = 0;
        while (!unread(rv, pos)) pos++;
        String subject = titles(rv).get(pos);
        // The badge is read before the tap so the detail can be checked to lower it by exactly one
        // when an unread mail opens.
        int badge = badge();

        AppHost.tapRow(rv, pos);
        // covered(list, true) and the later covered(list, false) bracket the time the detail sits
        // above the list.
        AppHost.covered(list, true);
        Activity detail = AppHost.follow(list, true);
        assertTrue(detail instanceof DetailEmailActivity);
        // The detail fills in its fields after it opens, so the title is awaited and not read at
        // once.
        assertTrue(AppHost.await(() -> AppHost.text(detail, R.id.tv_title_mail).equals(subject)));
        assertEquals("Sunflower Kindergarten", AppHost.text(detail, R.id.tv_name_school));
        assertEquals("Tran Thi Hoa", AppHost.text(detail, R.id.tv_send_to));
        // Only the shape is fixed: two digits, two digits and a four-digit year, then hours and
        // minutes. The day and month order is not checked.
        assertTrue(AppHost.text(detail, R.id.tv_date_send).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertFalse(AppHost.text(detail, R.id.tv_content).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_file).getVisibility());
        assertEquals(badge - 1, badge());
        AppHost.screenshot(detail, "mail_detail");

        // The tap starts two screens in turn. The first is opened with true, the same step
        // pushedMailErrorsAndDeniedDownload opens with false to refuse storage. The second is a
        // chooser that wraps an ACTION_VIEW of the saved file.
        detail.findViewById(R.id.rl_file).performClick();
        AppHost.open(next(), true);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.msg_download_file_success), ShadowToast.getTextOfLatestToast());
        // The saved file depends on which row was first unread: row 0 carries consent_form.pdf,
        // and any later first-unread row is taken to be the menu mail with menu_week.txt.
        String name = pos == 0 ? "consent_form.pdf" : "menu_week.txt";
        // The file saved under Eye/ on external storage must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files", name)),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Eye/" + name).toPath()));
        // The viewer is handed the saved file, with leave to read it.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI handed to the viewer is queried through the resolver. Its DISPLAY_NAME and SIZE
        // columns must give the source file's name and length.
        Cursor file = app.getContentResolver().query(view.getData(), null, null, null, null);
        assertTrue(file.moveToFirst());
        assertEquals(name, file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(Files.size(Paths.get("stubs/files", name)), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        file.close();

        // Back on the list (below the detail in the task) the mail no longer shows the unread mark.
        shadowOf(detail).setIsTaskRoot(false);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        AppHost.covered(list, false);
        final int read = pos;
        // The row index is copied into a final local for the lambda. The list must still hold six
        // rows and must have dropped the mark at that position.
        assertTrue(AppHost.await(() -> rows(rv) == 6 && !unread(rv, read)));
        // The same subject at the same position shows that marking a mail read does not reorder
        // the list.
        assertEquals(subject, titles(rv).get(read));
        AppHost.screenshot(list, "mail_list_read");

        // Another unread mail, opened and closed the same way, leaves each mail listed once.
        while (!unread(rv, pos)) pos++;
        // The scan resumes from pos, whose row is now read, so it stops at the next unread row
        // after it.
        final int other = pos;
        AppHost.tapRow(rv, other);
        AppHost.covered(list, true);
        Activity second = AppHost.follow(list, true);
        shadowOf(second).setIsTaskRoot(false);
        second.onBackPressed();
        AppHost.covered(list, false);
        assertTrue(AppHost.await(() -> !unread(rv, other)));
        // The extra half second lets any late reload land, so the count of six shows no mail was
        // appended a second time.
        AppHost.idle(500);
        assertEquals(6, rows(rv));
    }

    @Test
    public void mailWithoutAttachmentKeepsCountAndHidesFileRow() throws Exception {
        // Row 2 is the already-read "Tuition fee reminder", which has no attachment. Its file row
        // must be GONE and the badge must stay as it was.
        Activity main = AppHost.signIn();
        main.findViewById(R.id.imv_three_dot).performClick();
        Activity list = AppHost.follow(main, true);
        RecyclerView rv = list.findViewById(R.id.rcy_mail);
        assertTrue(AppHost.await(() -> rows(rv) == 6));
        int badge = badge();
        AppHost.tapRow(rv, 2);
        Activity detail = AppHost.follow(list, true);
        assertTrue(AppHost.await(() -> AppHost.text(detail, R.id.tv_title_mail).equals("Tuition fee reminder")));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_file).getVisibility());
        assertEquals(badge, badge());
    }

    @Test
    public void sentNoticesNewestFirst() throws Exception {
        // The history button leads to the sent notices. Row 0 is the newest, and the confirm
        // column shows txt_not_confirm or txt_confirm per notice.
        Activity main = AppHost.signIn();
        main.findViewById(R.id.btn_history).performClick();
        Activity sent = AppHost.follow(main, true);
        assertTrue(sent instanceof ListNotificationSendActivity);
        RecyclerView rv = sent.findViewById(R.id.rcy);
        assertTrue(AppHost.await(() -> rows(rv) == 2));
        assertEquals("Grandmother picks An up at 15:00.", AppHost.text(row(rv, 0), R.id.tv_content));
        assertEquals("Early pick-up", AppHost.text(row(rv, 0), R.id.tv_title));
        assertEquals(app.getString(R.string.txt_not_confirm), AppHost.text(row(rv, 0), R.id.tv_confirm));
        assertEquals("An has a fever and stays at home.", AppHost.text(row(rv, 1), R.id.tv_content));
        assertEquals(app.getString(R.string.txt_confirm), AppHost.text(row(rv, 1), R.id.tv_confirm));
        // The empty-list label stays hidden once rows are shown.
        assertEquals(View.GONE, sent.findViewById(R.id.tv_empty).getVisibility());
        AppHost.screenshot(sent, "sent_notices");
    }

    @Test
    public void newsPagedAndOpened() throws Exception {
        Activity main = AppHost.signIn();
        main.findViewById(R.id.tv_short_report).performClick();
        Activity news = AppHost.follow(main, true);
        assertTrue(news instanceof NewsActivity);
        RecyclerView rv = news.findViewById(R.id.rycView);
        // The school's and the child's class news over two pages; another class's item is left out.
        for (int i = 0; i < 100 && rows(rv) < 5; i++) AppHost.idle(50);
        AppHost.idle(500);
        assertEquals(5, rows(rv));
        assertEquals("The school gate opens at 7:00 from today.", AppHost.text(row(rv, 0), R.id.tvComment));
        assertEquals("Term calendar published.", AppHost.text(row(rv, 4), R.id.tvComment));
        AppHost.screenshot(news, "news_list");
        // The second row is the class item. Its detail must show the class, the text, and the same
        // date text as the row.
        row(rv, 1).performClick();
        Activity detail = AppHost.follow(news, true);
        assertTrue(detail instanceof NewsDetailsActivity);
        assertEquals("Kiwi class", AppHost.text(detail, R.id.tvDepartment));
        assertEquals("Our class painted a big mural this week.", AppHost.text(detail, R.id.tvComment));
        assertEquals(AppHost.text(row(rv, 1), R.id.tvDateCreate), AppHost.text(detail, R.id.tvDateCreate));

        // Back from the item, then away and back while the reloaded list's second page is on its way: the news are
        // listed once more, in order.
        List<String> listed = newsListed(rv);
        // After the first leave and return, the reload is caught with only the first four rows and
        // the spinner of the next page showing. The second leave then lands while that page is
        // loading.
        AppHost.leaveAndReturn(news);
        assertTrue(AppHost.await(() -> rows(rv) == 4));
        assertTrue(AppHost.untilSpinnerShows());
        AppHost.leaveAndReturn(news);
        // The list rebuilt after that must equal the one read before: no duplicates and the same
        // order.
        assertEquals(listed, newsListed(rv));
    }

    /** The news listed, top to bottom, once the pages have had time to come. */
    private static List<String> newsListed(RecyclerView rv) throws Exception {
        // Same wait as in newsPagedAndOpened: up to about five seconds for five rows, then 500 ms
        // more.
        for (int i = 0; i < 100 && rows(rv) < 5; i++) AppHost.idle(50);
        AppHost.idle(500);
        String[] out = new String[rows(rv)];
        // Reads tvComment from positions 0 up to the counted rows. This assumes the counted rows
        // are the first adapter positions.
        for (int i = 0; i < out.length; i++) out[i] = AppHost.text(row(rv, i), R.id.tvComment);
        return Arrays.asList(out);
    }

    @Test
    public void pushMessagePostsNotificationThatOpensMail() throws Exception {
        AppHost.signIn();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int badge = badge();
        // id and site_id arrive as plain extras. The title and message become the notification's
        // title and text, and the badge rises by one.
        push(new Intent().putExtra("id", "507").putExtra("site_id", "146").putExtra("title", "New mail")
                .putExtra("message", "Spare clothes"));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New mail", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Spare clothes", shadowOf(posted.get(0)).getContentText());
        assertEquals(badge + 1, badge());

        // The notification's saved content intent opens the mail. Opening it brings the badge back
        // to its value before the push.
        Activity detail = AppHost.open(opens(nm, "New mail"), true);
        assertTrue(detail instanceof DetailEmailActivity);
        assertTrue(AppHost.await(() -> AppHost.text(detail, R.id.tv_title_mail).equals("Spare clothes")));
        assertEquals(badge, badge());
        AppHost.screenshot(detail, "push_mail");
        // No id: no notification.
        push(new Intent().putExtra("title", "Hello").putExtra("message", "no mail"));
        // Without an id the count stays at one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The same fields as JSON in the notification body.
        push(new Intent().putExtra("gcm.notification.title", "x")
                .putExtra("gcm.notification.body", "{\"id\":\"508\",\"site_id\":\"146\",\"title\":\"Menu\"}"));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // The id parsed from the JSON body reaches the MailObject stored under KEY_SEND.DATA.
        assertEquals("508", ((MailObject) opens(nm, "Menu").getParcelableExtra(AppConstants.KEY_SEND.DATA)).getId());
        // A body that is no JSON posts nothing.
        push(new Intent().putExtra("gcm.notification.body", "plain text"));
        // Still two: a body that cannot be parsed adds nothing.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // The c2dm broadcast: with gcm.notification.data, and without.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.data", "{\"id\":\"502\",\"site_id\":\"146\",\"title\":\"Menu of the week\"}"), null);
        AppHost.idle(50);
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "t").putExtra("gcm.notification.body", "b"), null);
        AppHost.idle(100);
        assertEquals(3, shadowOf(nm).getAllNotifications().size());
        // The site_id inside the JSON arrives as the KEY_SITE_ID extra of the opened intent.
        assertEquals("146", opens(nm, "Menu of the week").getStringExtra(AppConstants.KEY_SEND.KEY_SITE_ID));
    }

    @Test
    public void pushedMailErrorsAndDeniedDownload() throws Exception {
        AppHost.signIn();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two pushes: the first names a mail the server lacks, the second one it has.
        push(new Intent().putExtra("id", "999").putExtra("site_id", "146").putExtra("title", "Gone"));
        push(new Intent().putExtra("id", "508").putExtra("site_id", "146").putExtra("title", "Menu"));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // A mail the school does not have: the server's message, nothing filled in.
        Activity missing = AppHost.open(opens(nm, "Gone"), true);
        // The server's error text must appear in a showing AlertDialog. String.valueOf keeps a
        // null message from throwing.
        assertTrue(AppHost.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && "Record not found".equals(String.valueOf(shadowOf(dialog).getMessage()));
        }));
        assertEquals("", AppHost.text(missing, R.id.tv_title_mail));
        // Storage permission refused: no file, the error toast, and nothing offered to open.
        Activity detail = AppHost.open(opens(nm, "Menu"), true);
        // The attachment label is awaited so the click lands after the mail has loaded.
        assertTrue(AppHost.await(() -> AppHost.text(detail, R.id.tv_file_attach).equals("Weekly menu")));
        detail.findViewById(R.id.tv_file_attach).performClick();
        // Opening the started screen with false stands for a refused storage permission. The half
        // second lets the error toast appear.
        AppHost.open(next(), false);
        AppHost.idle(500);
        assertEquals(app.getString(R.string.msg_error_download_file), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Eye/menu_week.txt").exists());
        // Drains every queued started intent. None may be a chooser, so nothing was offered to
        // open.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(i.getAction()));
        }
        // Tapped again, as on a phone after a refusal the request first offers the reason, then asks
        // again; allowed this time, the file downloads.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        detail.findViewById(R.id.tv_file_attach).performClick();
        AppHost.open(next(), true);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Eye/menu_week.txt").exists());
    }

    private void push(Intent message) throws InterruptedException {
        // The intent is pointed at FCMReceiveMessage and delivered by creating the service and
        // calling startCommand with flags 0 and start id 1. The 20 ms idle lets the posting finish
        // before the counts are read.
        message.setClass(app, FCMReceiveMessage.class);
        Robolectric.buildService(FCMReceiveMessage.class, message).create().startCommand(0, 1);
        AppHost.idle(20);
    }

    /** The screen the posted notification with this title opens. */
    private static Intent opens(NotificationManager nm, String title) {
        // Returns the saved intent of the first notification whose title matches. String.valueOf
        // turns a missing title into "null" instead of throwing.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) return shadowOf(n.contentIntent).getSavedIntent();
        }
        // Fails the test when no notification carries the title.
        throw new AssertionError("no notification " + title);
    }

    private int badge() {
        // The badge is stored in preferences under NUMBER_BADGE and reads as 0 when unset.
        return AppPreference.getIntWithDefault(app, AppConstants.KEY_PREFERENCE.NUMBER_BADGE.toString(), 0);
    }

    /** The next screen the app starts, within ten seconds. */
    private Intent next() throws Exception {
        // A one-element array lets the lambda hand out the intent. Each getNextStartedActivity
        // call removes the intent it returns from the queue.
        final Intent[] found = new Intent[1];
        assertTrue(AppHost.await(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null));
        return found[0];
    }


    /**
     * Counts only attached children that hold a tv_content or tvComment view, so children without
     * either, such as a loading row, are left out.
     */
    private static int rows(RecyclerView rv) {
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_content) != null || rv.getChildAt(i).findViewById(R.id.tvComment) != null) n++;
        }
        return n;
    }

    private static View row(RecyclerView rv, int position) {
        // The position must be laid out. Otherwise findViewHolderForAdapterPosition gives null and
        // this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        String[] out = new String[rows(rv)];
        // Reads tv_title for positions 0 to the counted rows minus one.
        for (int i = 0; i < out.length; i++) out[i] = AppHost.text(row(rv, i), R.id.tv_title);
        return Arrays.asList(out);
    }

    private static boolean unread(RecyclerView rv, int position) {
        // A row is unread while its imv_new mark is VISIBLE.
        return row(rv, position).findViewById(R.id.imv_new).getVisibility() == View.VISIBLE;
    }



}
