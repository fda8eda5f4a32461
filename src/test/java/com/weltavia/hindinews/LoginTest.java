/*
 * Drives the app's sign-in, logout and password-reset screens under Robolectric and checks what
 * they show and store. Each test starts on the home screen, opens the menu and follows its LOGIN
 * row to the sign-in screen. Expected names, email, mobile and city come from the first entry of
 * the server data's "accounts" list, so they match what the server answers with. click() clears
 * the toast shadow, clicks, and waits for the next toast, so each assertion sees only the message
 * that click raised. Signed-in state is judged by the three preference keys in LOGIN_KEYS.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrevex.activity.UserForgotNewPassword;
import com.solrevex.activity.UserForgotPassword;
import com.solrevex.activity.UserLoginActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * Sign-in from the menu, profile and logout, and password reset with an OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Preference keys that a successful login fills and a logout clears; the first test asserts
     * both directions for each key.
     */
    private static final String[] LOGIN_KEYS = {"login_token", "login_session", "login_userdetails"};

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account() {
        // The first account in the server's data is the one every test signs in with.
        return (Map<String, Object>) ((List<Object>) NewsServer.data().get("accounts")).get(0);
    }

    private static String account(String key) {
        return (String) account().get(key);
    }

    /** The menu, opened from the home screen's menu icon. */
    private static Activity menu() throws Exception {
        // The home screen is opened in English, and the run(1000) gives it time to load before its
        // menu icon is tapped.
        Activity home = AppHost.openHome("English");
        AppHost.run(1000);
        home.findViewById(R.id.leftHeaderIcon).performClick();
        Activity menu = AppHost.follow(home, 5000);
        AppHost.run(500);
        return menu;
    }

    /** The sign-in screen, as the menu's LOGIN row opens it. */
    private static Activity signIn() throws Exception {
        Activity menu = menu();
        row(menu, "LOGIN").performClick();
        // The LOGIN row leads through two started screens in turn, so the sign-in screen is the
        // second one followed.
        return AppHost.follow(AppHost.follow(menu, 5000), 5000);
    }

    /** The menu row with this name, scrolled into view. */
    private static TextView row(Activity menu, String name) {
        RecyclerView list = menu.findViewById(R.id.menuList);
        // The rows are searched one position at a time because a RecyclerView binds only the rows
        // near what it shows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // After scrollToPosition a RecyclerView binds the row only on its next layout pass, so
            // the list is measured and laid out at a fixed 480 by 800 here; without this,
            // findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View found = holder == null ? null : AppHost.findText(holder.itemView, name);
            if (found != null) return (TextView) found;
        }
        // Null means no row has that name, which the tests use to assert that LOGIN or LOGOUT is
        // absent.
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the message it shows (a toast), waiting for the server's answer. */
    private static String click(Activity a, int id) {
        // Without the reset, a toast left over from an earlier click would end the wait at once
        // and be returned as this click's message.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // The result of the wait is not checked: if no toast appears within 5 s, the method
        // returns null and the caller's assertEquals fails.
        AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginFromMenuShowsProfileAndLogoutShowsLoginAgain() throws Exception {
        Activity menu = menu();
        // Before signing in, the menu offers LOGIN and no LOGOUT row.
        assertNull(row(menu, "LOGOUT"));
        row(menu, "LOGIN").performClick();
        Activity user = AppHost.follow(AppHost.follow(menu, 5000), 5000);
        assertTrue(user instanceof UserLoginActivity);

        type(user, R.id.login_edit_email, account("email"));
        type(user, R.id.login_edit_password, account("password"));
        assertEquals("Login Success", click(user, R.id.login_button));
        Activity profile = AppHost.follow(user, 5000);

        assertTrue(profile instanceof MenuAndSetting);
        // The key is passed as the assertion message, so a failure names the preference that is
        // missing.
        for (String key : LOGIN_KEYS) assertNotNull(key, PrefsHelper.getString(key, profile));
        String token = PrefsHelper.getString("login_token", profile);
        // The stored token must not appear in any logged message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(String.valueOf(item.msg).contains(token));
        assertEquals(account("first_name") + " " + account("last_name"), text(profile, R.id.user_name));
        assertEquals(account("email"), text(profile, R.id.user_contact));
        assertEquals(account("city"), text(profile, R.id.user_location));
        assertNull(row(profile, "LOGIN"));

        row(profile, "LOGOUT").performClick();
        Activity after = AppHost.follow(profile, 5000);

        // The logout toast is read straight from the shadow, because click() is not used for menu
        // rows.
        assertEquals("Logout Success", ShadowToast.getTextOfLatestToast());
        for (String key : LOGIN_KEYS) assertNull(key, PrefsHelper.getString(key, after));
        assertNotNull(row(after, "LOGIN"));
        // After logout, both the menu's LOGIN row and its user_login view are back.
        assertEquals(View.VISIBLE, after.findViewById(R.id.user_login).getVisibility());
    }

    @Test
    public void loginChecksInputAndShowsServerErrorThenSignsInByMobile() throws Exception {
        Activity user = signIn();
        // Validation messages come in a fixed order: an empty field, then an address without a
        // domain part (rejected with the same message), then a missing password, and then the
        // server's answer for a wrong password.
        assertEquals("The email/mobile field is required.", click(user, R.id.login_button));
        type(user, R.id.login_edit_email, "asha@mail");
        assertEquals("The email/mobile field is required.", click(user, R.id.login_button));
        type(user, R.id.login_edit_email, account("mobile"));
        assertEquals("The password field is required.", click(user, R.id.login_button));
        type(user, R.id.login_edit_password, "wrong-password");
        assertEquals("The password is incorrect.", click(user, R.id.login_button));
        // A rejected login must not leave a token behind.
        assertNull(PrefsHelper.getString("login_token", user));

        type(user, R.id.login_edit_password, account("password"));
        assertEquals("Login Success", click(user, R.id.login_button));
        // A login by mobile number stores user details that contain that number.
        assertTrue(PrefsHelper.getString("login_userdetails", user).contains(account("mobile")));
        // The started screen is read from the shadow instead of being followed, so the test only
        // checks that the menu screen was requested.
        assertEquals(MenuAndSetting.class.getName(),
                shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsOtpAndSetsNewPassword() throws Exception {
        Activity user = signIn();
        user.findViewById(R.id.login_forgot).performClick();
        Activity forgot = AppHost.follow(user, 5000);
        assertTrue(forgot instanceof UserForgotPassword);

        String mobile = account("mobile");
        type(forgot, R.id.forgot_edit_email, mobile);
        assertEquals("An OTP has been sent to " + mobile + ".", click(forgot, R.id.forgot_sendcode));
        Activity reset = AppHost.follow(forgot, 5000);
        assertTrue(reset instanceof UserForgotNewPassword);
        // Once the reset screen is started, the request screen finishes.
        assertTrue(forgot.isFinishing());
        // The mask keeps the first two and last four characters and puts five X between them; for
        // example, "1234567890" gives "12XXXXX7890".
        String masked = mobile.substring(0, 2) + "XXXXX" + mobile.substring(mobile.length() - 4);
        assertEquals("Enter the OTP sent to your mobile number " + masked, text(reset, R.id.email_mobile_otp_txt));

        String otp = NewsServer.issuedOtp(mobile);
        // Entering "000001" when the issued OTP happens to be "000000" ensures the code typed here
        // is always wrong.
        type(reset, R.id.verifyforgot_otp, otp.equals("000000") ? "000001" : "000000");
        type(reset, R.id.verifyforgot_newpassword, "new-pass-456");
        type(reset, R.id.verifyforgot_confirmpwd, "new-pass-456");
        assertEquals("The OTP is invalid.", click(reset, R.id.verifyforgot_verify_btn));
        // A rejected OTP keeps the reset screen open so it can be retried, while a correct one
        // finishes it.
        assertFalse(reset.isFinishing());
        type(reset, R.id.verifyforgot_otp, otp);
        assertEquals("Your password has been changed.", click(reset, R.id.verifyforgot_verify_btn));
        assertTrue(reset.isFinishing());

        // The sign-in screen is still alive under the finished screens, so the new password is
        // tried on it directly.
        type(user, R.id.login_edit_email, mobile);
        type(user, R.id.login_edit_password, "new-pass-456");
        assertEquals("Login Success", click(user, R.id.login_button));
    }

    @Test
    public void forgotPasswordChecksShowTheirMessagesInOrder() throws Exception {
        Activity user = signIn();
        user.findViewById(R.id.login_forgot).performClick();
        Activity forgot = AppHost.follow(user, 5000);
        // The request screen checks its input in the same order as the sign-in screen, and it also
        // reports an address that has no account.
        assertEquals("The email/mobile field is required.", click(forgot, R.id.forgot_sendcode));
        type(forgot, R.id.forgot_edit_email, "asha@mail");
        assertEquals("The email/mobile field is required.", click(forgot, R.id.forgot_sendcode));
        type(forgot, R.id.forgot_edit_email, "nobody@mail.example");
        assertEquals("No account is registered with this email/mobile.", click(forgot, R.id.forgot_sendcode));

        String email = account("email");
        type(forgot, R.id.forgot_edit_email, email);
        click(forgot, R.id.forgot_sendcode);
        Activity reset = AppHost.follow(forgot, 5000);
        // The same mask applies to an email, and the message then names an email instead of a
        // mobile number.
        String masked = email.substring(0, 2) + "XXXXX" + email.substring(email.length() - 4);
        assertEquals("Enter the OTP sent to your email " + masked, text(reset, R.id.email_mobile_otp_txt));

        int verify = R.id.verifyforgot_verify_btn;
        // Each press of verify reports only the first missing or wrong field: the OTP, the new
        // password, its length of at least 8, the confirmation and its length, and then whether
        // the two passwords match.
        assertEquals("Please enter the OTP", click(reset, verify));
        type(reset, R.id.verifyforgot_otp, NewsServer.issuedOtp(email));
        assertEquals("Please enter a new password", click(reset, verify));
        type(reset, R.id.verifyforgot_newpassword, "short");
        assertEquals("The password must be at least 8 characters long", click(reset, verify));
        type(reset, R.id.verifyforgot_newpassword, "new-pass-456");
        assertEquals("Please confirm the new password", click(reset, verify));
        type(reset, R.id.verifyforgot_confirmpwd, "short");
        assertEquals("The password must be at least 8 characters long", click(reset, verify));
        type(reset, R.id.verifyforgot_confirmpwd, "new-pass-457");
        assertEquals("The passwords do not match", click(reset, verify));
        assertFalse(reset.isFinishing());

        // A resend the server does not answer: the countdown runs its 30 s, then resend is offered.
        TextView countdown = reset.findViewById(R.id.countdownTimerText);
        // With the server stopped, the resend gets no answer, and the finally block restarts the
        // server so later tests still have one.
        AppHost.stopServer();
        try {
            countdown.performClick();
            AppHost.run(200);
            // After only 200 ms of the 30 s countdown, the text reads 00:30 or 00:2x, and the
            // regex accepts both.
            assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("00:[23]\\d"));
            assertFalse(reset.findViewById(verify).isEnabled());
            // Advancing the main looper's clock by 30 s lets the countdown finish without real
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("Resend OTP", countdown.getText().toString());
            assertTrue(reset.findViewById(verify).isEnabled());
        } finally {
            AppHost.startServer();
        }
    }
}
