/*
 * Tests pages fetched from the server and shown through loadDataWithBaseURL. freshPolicyUrl adds a
 * rising visit number to the query, so the cache test sees a real first fetch and then sees the
 * same address served again with no loading dialog. The other tests cover a missing address, a
 * failed fetch, a screen destroyed while its fetch is still pending, and a discounts page whose
 * address the test points at a failing path.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dalredor.Library.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import healthplan.HealthPlanServer;

/** The privacy policy and the LifeWise discounts page through DynamicContent. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The counter is static so it keeps rising across the tests in this class. Otherwise two tests
     * could share an address, and the second would get the cached page.
     */
    private static int page = 0;
    /**
     * The server from setUp, whose base URL roots every address built here.
     */
    private HealthPlanServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    // A privacy policy address that no test has loaded before.
    private String freshPolicyUrl() {
        return server.getBaseUrl() + "/shared/privacypolicy/privacypolicy.htm?visit=" + (++page);
    }

    /**
     * A null url leaves the extra out entirely, which is how the missing-address case is made.
     * setup() runs the activity through create, start and resume so the fetch begins, and the
     * controller is returned so a test can drive the lifecycle afterwards.
     */
    private static ActivityController<PrivacyPolicyActivity> policy(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class);
        if (url != null) {
            intent.putExtra(PrivacyPolicyActivity.EXTRAS_URL, url);
        }
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup();
    }

    /**
     * Gives the last loadDataWithBaseURL call on that WebView, or null when none was made, which
     * is how the tests check that nothing was shown.
     */
    private static ShadowWebView.LoadDataWithBaseURL shown(android.app.Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadDataWithBaseURL();
    }

    @Test
    public void thePolicyPageIsLoadedOnceThenServedFromTheCache() {
        String url = freshPolicyUrl();
        PrivacyPolicyActivity first = policy(url).get();
        // On a first load the progress dialog is already the latest dialog before tasks run, so
        // the fetch is still pending at this point.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        AppTestSupport.runTasks();
        assertTrue(shown(first, R.id.privacyPolicy_webView).data.contains("<h1>Privacy Policy</h1>"));

        // The current latest dialog is kept so that any new loading dialog for the second screen
        // would show up as a different object.
        Dialog before = ShadowDialog.getLatestDialog();
        PrivacyPolicyActivity second = policy(url).get();
        assertTrue(shown(second, R.id.privacyPolicy_webView).data.contains("<h1>Privacy Policy</h1>"));
        assertEquals("no loading dialog for a cached page", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMissingAddressOrAFailedFetchShowsItsAlert() {
        // With no address, the alert appears during setup, before any tasks run.
        policy(null);
        assertEquals("We're sorry but we're unable to display the privacy policy at this time.", AppTestSupport.alertMessage());

        PrivacyPolicyActivity failed = policy(server.getBaseUrl() + "/no/such/page.htm").get();
        AppTestSupport.runTasks();
        assertEquals("Unable to display the privacy policy at this time, please try again later.", AppTestSupport.alertMessage());
        // After a failed fetch, no data was loaded into the WebView.
        assertNull(shown(failed, R.id.privacyPolicy_webView));
    }

    @Test
    public void leavingWhileTheFetchIsPendingStopsItsCallback() {
        ActivityController<PrivacyPolicyActivity> leaving = policy(freshPolicyUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The screen is torn down before runTasks, so the fetch can only finish after destroy. The
        // checks then confirm it loaded no data and opened no further dialog.
        leaving.pause().stop().destroy();
        AppTestSupport.runTasks();

        assertNull(shown(leaving.get(), R.id.privacyPolicy_webView));
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLifeWiseDiscountsPageShowsOrItsAlert() {
        DiscountsActivity discounts = Robolectric.buildActivity(DiscountsActivity.class).setup().get();
        AppTestSupport.runTasks();
        assertTrue(shown(discounts, R.id.discounts_webView).data.contains("<h1>Member Discounts</h1>"));

        // The static address is changed, so only screens built after this line fetch from the
        // failing path.
        Configuration.LIFEWISE_DISCOUNTS_URL = server.getBaseUrl() + "/no/discounts/";
        DiscountsActivity failed = Robolectric.buildActivity(DiscountsActivity.class).setup().get();
        AppTestSupport.runTasks();
        assertEquals("We're sorry but unable to display discounts at this time, please try again later.", AppTestSupport.alertMessage());
        // On failure the alert is shown, but the screen stays open.
        assertFalse(failed.isFinishing());
    }
}
