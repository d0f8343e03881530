/*
 * Tests screens reached from links and their buttons. The getting-started button hands WebActivity
 * a title and an address through its intent, the account screens open getting-started or the edit
 * page, and the doctor and contact screens open a store page, dial or open billing. The intent
 * captured from one screen is passed to buildActivity for the next, so the test also covers what
 * the receiving screen does with those extras.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that open from links and their buttons. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * The Target parameter stays percent-encoded, and the WebView must load exactly this text.
     */
    private static final String CREATE_ACCOUNT = "https://account.healthplan.example/account/healthplan/visitor/Account/Create"
            + "?Target=http%3a%2f%2fwww.healthplan.example%2fportals%2fmember%2finformation%2fmyaccount";
    /**
     * Unlike CREATE_ACCOUNT, this is nextStarted's form, action and URL joined by a space, because
     * it is compared with what was started and not with what a WebView loaded.
     */
    private static final String EDIT_ACCOUNT = "android.intent.action.VIEW https://account.healthplan.example/account/healthplan/user/Account/edit";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void gettingStartedOpensTheCreateAccountPageInTheWebScreen() {
        GettingStartedActivity start = Robolectric.buildActivity(GettingStartedActivity.class).setup().get();
        start.findViewById(R.id.gettingStarted_button_gotIt).performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Create Account", web.getStringExtra("title"));

        // Building WebActivity from the captured intent starts it as the button would, so the
        // title extra becomes the activity title and the address is loaded.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(CREATE_ACCOUNT, shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
        assertEquals("Create Account", page.getTitle().toString());

        // This screen is started with no extras, yet it is expected to load the same address.
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        assertEquals(CREATE_ACCOUNT, shadowOf((WebView) create.findViewById(R.id.createAnAccount_webView)).getLastLoadedUrl());
    }

    @Test
    public void accountScreensOpenGettingStartedOrTheEditPage() {
        CreateEditAccountActivity createEdit = Robolectric.buildActivity(CreateEditAccountActivity.class).setup().get();
        createEdit.findViewById(R.id.createEdit_button_createNewAccount).performClick();
        assertEquals(GettingStartedActivity.class.getName(), AppTestSupport.nextStarted(createEdit));
        createEdit.findViewById(R.id.createEdit_button_editAccount).performClick();
        assertEquals(EDIT_ACCOUNT, AppTestSupport.nextStarted(createEdit));

        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        settings.findViewById(R.id.accountSettings_button_edit).performClick();
        assertEquals(EDIT_ACCOUNT, AppTestSupport.nextStarted(settings));
    }

    @Test
    public void askADoctorOpensTheStoreAndTheLifeWiseContactScreenDialsItsNumbers() {
        AskADoctorActivity ask = Robolectric.buildActivity(AskADoctorActivity.class).setup().get();
        AppTestSupport.runTasks();
        ask.findViewById(R.id.ask_a_doctor_imageView_google_play).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.teladoc.members", AppTestSupport.nextStarted(ask));

        // Without telephony, dial taps start nothing, as LanguageLegalTest shows.
        AppTestSupport.withTelephony();
        ContactUsActivityLifewise contact = Robolectric.buildActivity(ContactUsActivityLifewise.class).setup().get();
        contact.findViewById(R.id.customerServiceButtonOregon).performClick();
        assertEquals("android.intent.action.DIAL tel:1-800-555-0198", AppTestSupport.nextStarted(contact));
        AppTestSupport.runTasks();
        contact.findViewById(R.id.customerServiceButtonWashington).performClick();
        assertEquals("android.intent.action.DIAL tel:1-800-555-0199", AppTestSupport.nextStarted(contact));
        AppTestSupport.runTasks();
        contact.findViewById(R.id.billingButton).performClick();
        // The billing button opens a screen inside the app instead of dialling.
        assertEquals(PaymentInfoActivity.class.getName(), AppTestSupport.nextStarted(contact));
    }
}
