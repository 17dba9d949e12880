/*
 * Robolectric tests on a 360x640 dp xhdpi screen with native graphics, each signing in through
 * AppHost against the local school server and driving the app by clicks, scrolls and a hand-built
 * swipe. Waiting uses AppHost.await and idle, since responses come from worker threads and land
 * through the main looper. A dialog is detected by comparing
 * ShadowAlertDialog.getLatestAlertDialog() before and after an action. The helpers share no state:
 * albums() reaches the album list, next() opens the activity the app last started, and row() finds
 * an attached row by a TextView's text.
 */
package ixrivel.eyeparent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ixrivel.eyeparent.activity.DetailAlbumActivity;
import ixrivel.eyeparent.activity.DetailsCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Albums, an album's pictures and slideshow, and album comments, driven as a parent would from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumTest {

    /**
     * Covers the album list, the detail grid, the slideshow opened from a picture, paging in
     * landscape after a failed request, and repeated returns while the list reloads.
     */
    @Test
    public void albumsOpenAnAlbumWhosePicturesOpenASwipeableSlideshow() throws Exception {
        Activity albums = albums();
        final RecyclerView list = albums.findViewById(R.id.rvAlbum);
        assertNotNull(row(list, R.id.tvName, "Mural week"));
        assertNotNull(row(list, R.id.tvName, "Sports day"));
        AppHost.screenshot(albums, "album_list");

        DetailAlbumActivity album = open(row(list, R.id.tvName, "Mural week"));
        final RecyclerView grid = album.findViewById(R.id.rvAlbum);
        // Six pictures come in two pages of four.
        assertTrue(AppHost.await(() -> grid.getChildCount() == 6));
        assertEquals("Mural week", ((TextView) album.findViewById(R.id.tv_title)).getText().toString());
        // The comment count shows as a number in brackets, such as "(3)".
        assertTrue(AppHost.text(album, R.id.tvNumComment).matches("\\(\\d+\\)"));
        AppHost.screenshot(album, "album_detail");

        // The third picture; the slideshow must open on that same index.
        grid.getChildAt(2).performClick();
        // Lets the fragment transaction and the dialog's showing run before the fragment is looked
        // up by its tag.
        AppHost.idle(300);
        DialogFragment slides = (DialogFragment) album.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewPager pager = slides.getView().findViewById(R.id.vp_slideshow);
        assertEquals(2, pager.getCurrentItem());
        // The slideshow draws in its own dialog window, which the activity's screenshot would not
        // include.
        AppHost.screenshot(slides.getDialog().getWindow().getDecorView(), "slideshow");
        // One right-to-left swipe must move exactly one page forward.
        swipe(pager);
        assertEquals(3, pager.getCurrentItem());
        AppHost.screenshot(slides.getDialog().getWindow().getDecorView(), "slideshow_swiped");

        // Held sideways, the album's second page, lost to a dropped connection, comes as the grid is scrolled.
        RuntimeEnvironment.setQualifiers("+land");
        // A new activity built after the qualifier change gets the landscape resources.
        DetailAlbumActivity sideways = open(row(list, R.id.tvName, "Mural week"));
        final RecyclerView pictures = sideways.findViewById(R.id.rvAlbum);
        // Waits for the first load to finish before the connection drops.
        assertTrue(AppHost.await(() -> pictures.getAdapter().getItemCount() == 5));
        // Points the app at port 1, so the next request fails to connect.
        AppHost.connection(false);
        // Kept so that the new error dialog can be told apart from any shown earlier.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown));
        // Restored before the scroll so the retried page request can reach the server.
        AppHost.connection(true);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Scrolling 200 px towards the end asks for the missing page again.
        pictures.scrollBy(0, 200);
        assertTrue(AppHost.await(() -> pictures.getAdapter().getItemCount() == 6));
        AppHost.screenshot(sideways, "album_detail_sideways");

        // Away from the albums and back, then away and back twice while the reload is on its way: the albums are
        // listed once.
        AppHost.leaveAndReturn(albums);
        // Runs one main-looper task at a time, so the next two returns happen while the reload is
        // still pending rather than after it.
        assertTrue(AppHost.untilSpinnerShows());
        AppHost.leaveAndReturn(albums);
        AppHost.leaveAndReturn(albums);
        // Gives pending responses time to land before the list is read.
        AppHost.idle(1000);
        // names() reads attached rows in order, so a doubled load would show as repeated names.
        assertEquals(Arrays.asList("Mural week", "Sports day"), names(list));
    }

    /**
     * Checks that an empty box sends nothing, a blank one is refused with a message, and real text
     * raises the count and appears on the comments screen.
     */
    @Test
    public void writingACommentOnAnAlbumCountsItAndEmptyOrBlankOnesAreNot() throws Exception {
        Activity albums = albums();
        DetailAlbumActivity album = open(row((RecyclerView) albums.findViewById(R.id.rvAlbum), R.id.tvName, "Sports day"));
        final TextView count = album.findViewById(R.id.tvNumComment);
        assertTrue(AppHost.await(() -> count.getText().length() > 0));
        // Strips the brackets: "(4)" gives 4.
        int before = Integer.parseInt(count.getText().toString().replaceAll("\\D", ""));
        EditText box = album.findViewById(R.id.edtComment);
        View send = album.findViewById(R.id.imvSendComment);

        // Compared by identity afterwards: the same latest dialog means none was shown.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        send.performClick();
        AppHost.idle(500);
        assertTrue(shown == ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("(" + before + ")", count.getText().toString());

        // Blank text is sent; the server refuses it and the app shows why, keeping the text and the count.
        box.setText("   ");
        send.performClick();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown));
        // The exact refusal text is expected in the dialog.
        assertEquals("A required field is missing",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("(" + before + ")", count.getText().toString());
        assertEquals("   ", box.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        box.setText("Great race!");
        send.performClick();
        // The count must rise by exactly one once the post goes through.
        assertTrue(AppHost.await(() -> count.getText().toString().equals("(" + (before + 1) + ")")));
        // A successful send clears the box, unlike the refused blank one.
        assertEquals("", box.getText().toString());
        AppHost.screenshot(album, "album_commented");

        album.findViewById(R.id.viewClick).performClick();
        DetailsCommentActivity comments = next();
        RecyclerView rows = comments.findViewById(R.id.rvComment);
        assertTrue(AppHost.await(() -> row(rows, R.id.tvContent, "Great race!") != null));
        // The new comment's author is the signed-in parent.
        assertEquals("Tran Thi Hoa", ((TextView) row(rows, R.id.tvContent, "Great race!").findViewById(R.id.tvTitlte)).getText());
    }

    /**
     * Covers author, time and remove icon on listed comments, posting text carried over from the
     * album, deleting it after confirmation, row reuse, and that the deletion holds when the list
     * is fetched again.
     */
    @Test
    public void commentsShowAuthorAndTimeAndOwnOnesCanBePostedAndDeleted() throws Exception {
        Activity albums = albums();
        DetailAlbumActivity album = open(row((RecyclerView) albums.findViewById(R.id.rvAlbum), R.id.tvName, "Mural week"));
        // Text typed on the album goes along to the comments screen.
        ((EditText) album.findViewById(R.id.edtComment)).setText("See you at pickup");
        album.findViewById(R.id.viewClick).performClick();
        DetailsCommentActivity comments = next();
        final RecyclerView rows = comments.findViewById(R.id.rvComment);
        assertTrue(AppHost.await(() -> row(rows, R.id.tvContent, "Thank you for the paint donations!") != null));
        View teacher = row(rows, R.id.tvContent, "Thank you for the paint donations!");
        assertEquals("Ms. Lan", ((TextView) teacher.findViewById(R.id.tvTitlte)).getText().toString());
        // The date is two, two and four digits with slashes, and the time must read 16:00 exactly.
        assertTrue(((TextView) teacher.findViewById(R.id.tvDate)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} 16:00"));
        // Another writer's comment has no remove icon, while the parent's own comment shows one.
        assertEquals(View.GONE, teacher.findViewById(R.id.imv_remove).getVisibility());
        assertEquals(View.VISIBLE, row(rows, R.id.tvContent, "Beautiful work, kids!").findViewById(R.id.imv_remove).getVisibility());
        EditText box = comments.findViewById(R.id.edtComment);
        // The comments screen opens with the album's unsent text already in its box.
        assertEquals("See you at pickup", box.getText().toString());

        comments.findViewById(R.id.imvSendComment).performClick();
        assertTrue(AppHost.await(() -> row(rows, R.id.tvContent, "See you at pickup") != null));
        // The new comment is expected as the first row.
        View mine = rows.getChildAt(0);
        assertEquals("See you at pickup", AppHost.text(mine, R.id.tvContent));
        assertEquals("Tran Thi Hoa", AppHost.text(mine, R.id.tvTitlte));
        assertEquals("", box.getText().toString());
        AppHost.screenshot(comments, "album_comments");

        mine.findViewById(R.id.imv_remove).performClick();
        AppHost.idle(200);
        // Confirms the deletion in the dialog the remove icon opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> row(rows, R.id.tvContent, "See you at pickup") == null));
        AppHost.screenshot(comments, "album_comment_deleted");
        // The teacher's row, recycled for a writer with no picture, shows the row's own picture, not the teacher's.
        View recycled = row(rows, R.id.tvContent, "Thank you for the paint donations!");
        // Adapter position of a row whose writer has no picture.
        int plain = rows.getChildAdapterPosition(row(rows, R.id.tvContent, "More photos tomorrow."));
        // Binds that position into the teacher's view holder by hand, as the list does when it
        // reuses a row.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(recycled), plain);
        // Leaves time for any picture load started for the earlier binding to finish, so a late
        // result would show.
        AppHost.idle(500);
        assertEquals("More photos tomorrow.", AppHost.text(recycled, R.id.tvContent));
        // The row must show a ColorDrawable, not the picture bound before.
        assertTrue(((ImageView) recycled.findViewById(R.id.imv_icon)).getDrawable() instanceof ColorDrawable);

        // The server no longer has it: the comments screen opened afresh lists it no more.
        album.findViewById(R.id.viewClick).performClick();
        // next() opens a fresh comments screen, so its list comes from the server again.
        final RecyclerView again = ((Activity) next()).findViewById(R.id.rvComment);
        assertTrue(AppHost.await(() -> row(again, R.id.tvContent, "Beautiful work, kids!") != null));
        // Checked only after another comment has appeared, so the list has loaded before absence
        // is judged.
        assertNull(row(again, R.id.tvContent, "See you at pickup"));
    }

    /** Signs in and opens the albums from the side menu, waiting until the first page is shown. */
    private static Activity albums() throws Exception {
        // Signs in and starts the app from the launcher, following its start-up screens.
        Activity main = AppHost.signIn();
        main.findViewById(R.id.tv_album).performClick();
        Activity albums = next();
        final RecyclerView list = albums.findViewById(R.id.rvAlbum);
        // "Sports day" marks that the first page has been bound.
        assertTrue(AppHost.await(() -> row(list, R.id.tvName, "Sports day") != null));
        return albums;
    }

    /**
     * The cast is unchecked: a caller expecting the wrong activity type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() throws Exception {
        // Gives the app time to queue the intent it started.
        AppHost.idle(300);
        // Takes the next started intent off Robolectric's queue; the assertion fails the test if
        // none was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Builds the activity through setup() and grants any permissions it requests.
        return (T) AppHost.open(intent, true);
    }

    private static <T extends Activity> T open(View row) throws Exception {
        row.performClick();
        return next();
    }

    /**
     * Searches only rows currently attached to the list, so rows scrolled off are not found;
     * returns null when none matches.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tvName);
            // Rows without a name view are skipped.
            if (view != null) out.add(view.getText().toString());
        }
        return out;
    }




    /** Drags a finger from right to left across the view. */
    private static void swipe(View view) throws Exception {
        long down = SystemClock.uptimeMillis();
        // Starts at mid-height, 90% of the way across.
        float y = view.getHeight() / 2f, x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 8% each, with a 10 ms pause before each, bring the finger to 10% of the
        // width.
        for (int i = 1; i <= 10; i++) {
            AppHost.idle(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - i * view.getWidth() * 0.08f, y, 0));
        }
        // Lifts at 10% of the width, 80% left of the start.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - view.getWidth() * 0.8f, y, 0));
        // Lets the page settle before the current item is read.
        AppHost.idle(800);
    }

}
