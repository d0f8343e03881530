/*
 * Tests the login screen end to end. submit fills the two fields and the remember-me box, clicks
 * login and drains queued tasks so the login round trip has finished before anything is checked. A
 * finishing activity means success; the LoginData singleton is then read, dropped and reloaded to
 * show it was saved, and the home screen's buttons are checked. Refusal, blank input, the
 * remembered user id and the two browser links are each covered separately.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.dalredor.Library.LoginData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in through the login screen against the services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * The activity is returned after runTasks, so callers see the settled result: finishing on
     * success, or still open with an alert on refusal.
     */
    private LoginActivity submit(String user, String password, boolean rememberMe) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userNameTextView.setText(user);
        login.passwordTextView.setText(password);
        ((CheckBox) login.findViewById(R.id.login_checkBox_rememberUserId)).setChecked(rememberMe);
        login.loginButton.performClick();
        AppTestSupport.runTasks();
        return login;
    }

    @Test
    public void goodCredentialsFillAndSaveTheMemberThenHomeShowsTheMemberButtons() {
        LoginActivity login = submit(AppTestSupport.USER, AppTestSupport.PASSWORD, false);

        // Every test here treats a finishing login screen as the sign of success.
        assertTrue(login.isFinishing());
        LoginData member = LoginData.getInstance(login);
        assertEquals("Jordan Doe", member.getMemberName());
        assertEquals("100234567", member.getSubscriberId());
        assertEquals("$20/$40.50", member.getCoPayOfficeVisit());
        assertEquals("$10/$30/$50", member.getCoPayRetailDisplay());
        assertEquals("20%", member.getCoPayMailOrderDisplay());

        // With the cached instance cleared, getInstance must rebuild from what was stored, so a
        // matching group id shows the member was saved and not only held in memory. The original
        // instance is then put back so the home screen built next sees a logged-in member.
        LoginData.setInstance(null);
        assertEquals("2004567", LoginData.getInstance(login).getGroupId());
        LoginData.setInstance(member);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a logged-in member, home hides the login button and shows the member-only buttons.
        assertEquals(View.GONE, home.loginButton.getVisibility());
        assertEquals(View.VISIBLE, home.pocButton.getVisibility());
        assertEquals(View.VISIBLE, home.claimsButton.getVisibility());
    }

    @Test
    public void aRefusedLoginShowsTheAlertWithThePhoneNumber() {
        LoginActivity login = submit(AppTestSupport.USER, "wrong-password", false);

        assertFalse(login.isFinishing());
        assertTrue(AppTestSupport.alertMessage().contains("Please call 1-800-555-0100 for assistance."));
        assertFalse(LoginData.getInstance(login).isLoggedIn());
    }

    @Test
    public void anEmptyFieldDisablesLoginAndTheKeyboardsDoneAsksForBoth() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userNameTextView.setText(AppTestSupport.USER);
        // A password of only spaces is expected to disable the button, as an empty one would.
        login.passwordTextView.setText("  ");
        assertFalse(login.loginButton.isEnabled());

        // The keyboard's Done action is still handled while the button is disabled, and for this
        // input it brings up the alert asking for both fields rather than a login refusal.
        login.passwordTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.runTasks();

        assertEquals("Please enter a User ID and Password to continue.", AppTestSupport.alertMessage());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberMeKeepsTheUserIdForTheNextLoginScreen() {
        submit(AppTestSupport.USER, AppTestSupport.PASSWORD, true);
        // Once the in-memory instance is dropped, the next screen can only get the user id from
        // stored data.
        LoginData.setInstance(null);

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppTestSupport.USER, next.userNameTextView.getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.login_checkBox_rememberUserId)).isChecked());
        // The id and the checkbox come back, but the password field stays empty.
        assertEquals("", next.passwordTextView.getText().toString());
    }

    @Test
    public void forgotAndCreateOpenTheirPagesInTheBrowser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.login_button_forgotUserIdOrPassword).performClick();
        // The raw Intent is read here so its action and its data URL can be checked separately.
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertTrue(forgot.getDataString().contains("/Account/Reset/"));

        AppTestSupport.runTasks();
        login.findViewById(R.id.login_button_createAccount).performClick();
        Intent create = shadowOf(login).getNextStartedActivity();
        assertTrue(create.getDataString().contains("/Account/Create?Target="));
    }
}
