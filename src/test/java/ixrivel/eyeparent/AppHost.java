package ixrivel.eyeparent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.User;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import vn.ixrivel.dialog.LoadingDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start command: starts the stub school server from stubs/ once per run, points
 * the app at it, opens screens as the launcher and the app start them, answers permission requests as a user would
 * and saves pictures of screens under target/screens.
 */
public final class AppHost {

    public static final String PARENT_MAIL = "parent@school.test";
    public static final String PARENT_PASSWORD = "123456";

    private AppHost() {
    }

    /** Starts stubs/school_server.py on a free local port (once per JVM) and sets the app's server setting. */
    public static synchronized String startServer() throws Exception {
        String url = System.getProperty("eyeparent.server");
        if (url != null) {
            return url;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process process = new ProcessBuilder("python3", "stubs/school_server.py", String.valueOf(port))
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = out.readLine();
        if (line == null) {
            throw new IllegalStateException("stub school server did not start");
        }
        Thread drain = new Thread(() -> {
            try {
                String l;
                while ((l = out.readLine()) != null) {
                    if (!l.matches(".*\" \\d{3} -$")) {
                        System.out.println("[school] " + l);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        url = "http://127.0.0.1:" + port;
        System.setProperty("eyeparent.server", url);
        return url;
    }

    /** Runs the main looper and its clock for the given time, letting worker threads deliver their results. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns whether it held. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Opens the activity that the launcher would: the manifest's MAIN/LAUNCHER entry. */
    public static Activity launch(boolean grant) throws Exception {
        forgetProcessState();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        return follow(open(main, grant), grant);
    }

    /** Stores the stub school's parent account as a signed-in user would have, then starts the app from the launcher. */
    public static Activity signIn() throws Exception {
        startServer();
        AccountUtils.store(RuntimeEnvironment.getApplication(), PARENT_MAIL, PARENT_PASSWORD);
        return launch(true);
    }

    /**
     * A new process starts with empty statics; Robolectric keeps them between tests, so the cached preferences
     * (which would still point at an earlier test's application), the signed-in user and the file provider's
     * roots are dropped here.
     */
    public static void forgetProcessState() throws Exception {
        for (String[] field : new String[][]{{"ixrivel.eyeparent.utils.AppPreference", "mAppPreference"},
                {"ixrivel.eyeparent.utils.AppPreference", "mEditor"}, {"ixrivel.eyeparent.utils.User", "instance"}}) {
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The file provider's cached roots would still name an earlier test's storage folders.
        java.lang.reflect.Field roots = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Opens the screen an intent names, as the system would. */
    public static Activity open(Intent intent, boolean grant) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        answerPermissions(activity, grant);
        return activity;
    }

    /**
     * Follows the screens the app starts itself, until none is started for two seconds; returns the last one that
     * is still open (or the given one).
     */
    public static Activity follow(Activity current, boolean grant) throws Exception {
        long quiet = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < quiet) {
            idle(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            Activity started = open(next, grant);
            if (!started.getClass().getName().startsWith("com.karumi")) {
                current = started;
            }
            quiet = System.currentTimeMillis() + 2000;
        }
        return current;
    }

    /** Answers a permission request the activity made: grants or denies it, as the user taps. */
    public static void answerPermissions(Activity activity, boolean grant) throws Exception {
        idle(20);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(20);
    }

    /** Draws the activity's window into target/screens/NAME.png (native graphics mode). */
    public static File screenshot(Activity activity, String name) throws Exception {
        idle(200);
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a view, such as a dialog's window, into target/screens/NAME.png (native graphics mode). */
    public static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a view of the screen, as a user would, and lets the app answer. */
    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        idle(50);
    }

    /** Taps the middle of a list's row with a finger, and lets the app answer. */
    public static void tapRow(RecyclerView list, int position) throws Exception {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** Chooses the child that is not the current one in the screen's side menu, and lets the screen reload. */
    public static void chooseOtherChild(Activity screen) throws Exception {
        click(screen, R.id.btn_menu);
        click(screen, R.id.rl_choice_student);
        RecyclerView children = screen.findViewById(R.id.rcy_student);
        await(() -> children.getChildCount() == 2);
        String first = User.getInstance().getListChildren().get(0).getId();
        tapRow(children, first.equals(User.getInstance().getChildren().getId()) ? 1 : 0);
        idle(500);
    }

    /** Stops the screen while another covers it, and starts it again when that one is closed, as a phone does. */
    public static void covered(Activity screen, boolean covered) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        if (covered) {
            host.callActivityOnPause(screen);
            host.callActivityOnStop(screen);
        } else {
            host.callActivityOnRestart(screen);
            host.callActivityOnStart(screen);
            host.callActivityOnResume(screen);
        }
    }

    /** Leaves the screen for another one and comes straight back to it. */
    public static void leaveAndReturn(Activity screen) {
        covered(screen, true);
        covered(screen, false);
    }

    /** Runs the app task by task until its loading spinner shows, that is while a request is on its way; returns whether it did. */
    public static boolean untilSpinnerShows() {
        for (int i = 0; i < 10000; i++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown instanceof LoadingDialog && shown.isShowing()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return false;
    }

    private static String server;

    /** Drops the phone's connection to the school server, as a lost network does, or brings it back. */
    public static void connection(boolean up) throws Exception {
        if (server == null) {
            server = startServer();
        }
        System.setProperty("eyeparent.server", up ? server : "http://127.0.0.1:1");
    }

    /** Types into a field, as a user would. */
    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
