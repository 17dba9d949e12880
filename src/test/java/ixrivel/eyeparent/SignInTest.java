/*
 * Drives the sign-in flow end to end through real activities under Robolectric, with the stub
 * server started before each test. Each test starts screens through AppHost, fills views, taps
 * them and then reads back what the app shows, stores or finishes. Request outcomes are read from
 * the latest alert dialog once it shows something other than the loading text. Tests that look for
 * dialogs reset ShadowDialog first, so the latest dialog found belongs to the step under test.
 */
package ixrivel.eyeparent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ixrivel.eyeparent.activity.ForgotPasswordActivity;
import ixrivel.eyeparent.activity.LoginActivity;
import ixrivel.eyeparent.activity.MainActivity;
import ixrivel.eyeparent.utils.AccountUtils;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppPreference;
import ixrivel.eyeparent.utils.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign-in, forgotten password and language, as a user goes through them against the stub school server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Before
    public void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void signInValidatesThenOpensTopScreenAndNextStartSignsInByItself() throws Exception {
        Activity login = AppHost.launch(true);
        assertTrue(login instanceof LoginActivity);
        AppHost.screenshot(login, "login");

        // With both fields empty, both inline errors show and nothing is sent. A mail without a
        // valid domain then fails only the mail check, even with the right password.
        tapLogin(login, "", "");
        assertNothingSent();
        assertEquals(login.getString(R.string.msg_email_empty), shown(login, R.id.tv_error_email));
        assertEquals(login.getString(R.string.msg_password_empty), shown(login, R.id.tv_error_password));
        tapLogin(login, "parent@school", AppHost.PARENT_PASSWORD);
        assertNothingSent();
        assertEquals(login.getString(R.string.msg_email_not_validate), shown(login, R.id.tv_error_email));

        // A well-formed mail with the wrong password reaches the server. The screen stays open,
        // and no account is stored.
        tapLogin(login, AppHost.PARENT_MAIL, "654321");
        assertEquals("Wrong e-mail or password", message());
        assertFalse(login.isFinishing());
        assertNull(AccountUtils.getAccountUser(login));

        tapLogin(login, AppHost.PARENT_MAIL, AppHost.PARENT_PASSWORD);
        Activity main = AppHost.follow(login, true);
        assertTrue(main instanceof MainActivity);
        assertEquals(AppHost.PARENT_MAIL, AccountUtils.getAccountUser(main).name);
        assertEquals("1769", User.getInstance().getId());
        assertEquals("3150", User.getInstance().getChildren().getId());

        // The stored child choice overrides the default child on the next start, which signs in by
        // itself from the stored account. For example, 3151 replaces 3150.
        AppPreference.putString(main, AppConstants.KEY_PREFERENCE.KEY_ID_CHILDREN_CHOICE.toString(), "3151");
        main = AppHost.launch(true);
        assertTrue(main instanceof MainActivity);
        assertEquals("3151", User.getInstance().getChildren().getId());
    }

    @Test
    public void deniedPermissionClosesAndRejectedStoredAccountOpensLogin() throws Exception {
        // Here launch gets false, and the splash screen finishes at once even though a valid
        // account is stored.
        AccountUtils.store(RuntimeEnvironment.getApplication(), AppHost.PARENT_MAIL, AppHost.PARENT_PASSWORD);
        Activity splash = AppHost.launch(false);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());

        // A stored account whose password the server rejects lands on the login screen, which
        // shows the server's refusal.
        AccountUtils.store(RuntimeEnvironment.getApplication(), AppHost.PARENT_MAIL, "999999");
        Activity login = AppHost.launch(true);
        assertTrue(login instanceof LoginActivity);
        assertEquals("Wrong e-mail or password", message());
    }

    @Test
    public void forgottenPasswordFromLoginAndOnItsOwnScreen() throws Exception {
        Activity login = AppHost.launch(true);
        login.findViewById(R.id.tv_forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View send = dialog.findViewById(R.id.rl_bottom);
        EditText mail = dialog.findViewById(R.id.edt_email);
        // A malformed address is caught locally. The same dialog stays the latest, so no request
        // dialog was opened over it.
        mail.setText("parent@");
        send.performClick();
        assertEquals(login.getString(R.string.msg_email_not_validate),
                ((TextView) dialog.findViewById(R.id.tv_error_email)).getText().toString());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        mail.setText("nobody@school.test");
        send.performClick();
        assertEquals("Account not found", message());
        // After a failed request, dismissing the message leaves the forgot dialog open for another
        // try.
        tapOk();
        assertTrue(dialog.isShowing());

        // Spaces around a known address still succeed, and the forgot dialog closes after OK.
        mail.setText(" " + AppHost.PARENT_MAIL + " ");
        send.performClick();
        assertEquals("A temporary password was sent to your e-mail", message());
        tapOk();
        assertFalse(dialog.isShowing());

        Activity screen = AppHost.open(new Intent(login, ForgotPasswordActivity.class), true);
        // Clears the dialogs left from the login screen, so message() only sees this screen's
        // answers.
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.edt_email)).setText("nobody@school.test");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(screen.getString(R.string.msg_request_error), message());
        tapOk();
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.edt_email)).setText(AppHost.PARENT_MAIL);
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(screen.getString(R.string.msg_request_forgot_password_success), message());
        tapOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void languageChoiceSwitchesScreenIsKeptAndSentWithRequests() throws Exception {
        Activity login = AppHost.launch(true);
        ((Spinner) login.findViewById(R.id.spn_language)).setSelection(2);
        AppHost.idle(200);
        assertTrue(login.isDestroyed());
        Activity again = AppHost.launch(true);
        assertEquals("ログイン", ((TextView) again.findViewById(R.id.btn_login)).getText().toString());
        AppHost.screenshot(again, "login_ja");
        // The server's refusal comes back in Japanese, so the chosen language travels with the
        // request.
        tapLogin(again, AppHost.PARENT_MAIL, "654321");
        assertEquals("メールアドレスまたはパスワードが正しくありません", message());
    }

    /** Fills the login form and taps the button. */
    private static void tapLogin(Activity login, String mail, String password) throws Exception {
        // Without this reset, a dialog from an earlier tap could pass as this tap's answer.
        ShadowDialog.reset();
        ((EditText) login.findViewById(R.id.edt_email)).setText(mail);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void assertNothingSent() throws Exception {
        // Waits 300 ms. Any dialog at all, including the loading one, would mean the form went to
        // the server.
        AppHost.idle(300);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Waits for a sent request's answer and gives the message dialog's text. */
    private static String message() throws Exception {
        // Polls until the latest alert dialog is showing a message that is not the loading text,
        // meaning the request has answered.
        AppHost.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && !d.getContext().getString(R.string.txt_loading).contentEquals(shadowOf(d).getMessage());
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null if the dialog was closed again between the wait and this read.
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    private static void tapOk() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets 20 ms pass so the dismissal and its follow-up run before the next assertion.
        AppHost.idle(20);
    }

    private static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Hidden error views give null, so leftover text in a hidden view never counts as shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
