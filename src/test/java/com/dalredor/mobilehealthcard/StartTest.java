/*
 * Robolectric tests that start the app the way the home screen does, through the manifest's
 * launcher intent, and check what the first screen shows. Both tests share launchFromManifest, and
 * setUp runs before each. The default-locale test checks the logged-out menu, the update dialog
 * and that only one dialog shows after pause and resume. The Spanish test checks that the language
 * screen opens on the first launch only.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app starts from its manifest and shows the home menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen starts it. */
    static ActivityController<? extends Activity> launchFromManifest() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The class is loaded by name from the intent, so the test follows whatever the manifest
        // declares; asSubclass fails fast if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the dialog and any
        // started activity already exist when the caller inspects it.
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    @Test
    public void launcherShowsTheLoggedOutHomeMenuAndTheUpdateDialog() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DalredorApp);
        ActivityController<? extends Activity> controller = launchFromManifest();
        Activity home = controller.get();

        assertTrue(home instanceof MainActivity);
        for (int id : new int[] {R.id.loginButton, R.id.findDoctorButton, R.id.contactButton, R.id.moreButton,
                R.id.manageRxButton, R.id.healthAccountsButton}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.pocButton, R.id.benefitsButton, R.id.claimsButton, R.id.nurseLineButton, R.id.discountsButton}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update required", shadowOf(update).getTitle().toString());
        // No activity is started in the default locale; compare the Spanish test, where the
        // language screen is the next started activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // After pause and resume the first dialog must be dismissed while the latest one shows.
        controller.pause().resume();
        assertFalse("leaving and coming back shows one update dialog, not a second", update.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishPhoneOpensTheLanguageScreenOnce() throws Exception {
        Activity first = launchFromManifest().get();
        Intent language = shadowOf(first).getNextStartedActivity();
        assertNotNull(language);
        assertEquals(LanguageLegalActivity.class.getName(), language.getComponent().getClassName());

        // The second launch in the same test must remember the first, so nothing is started.
        Activity second = launchFromManifest().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
