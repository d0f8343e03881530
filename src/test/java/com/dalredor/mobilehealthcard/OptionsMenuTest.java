/*
 * Checks the options menu on a proof-of-coverage screen built for a logged-in member. Each test
 * clicks items through Robolectric's shadow menu, then checks the started activity, the emptied
 * member or the glossary dialog shown by tag.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.dalredor.Library.LoginData;
import com.dalredor.mobilehealthcard.fragments.GlossaryDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The options menu of every HealthCardActivity. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    private ProofOfCoverageActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // Logging in before the screen is built means the menu is created for a member, which the
        // log-off visibility check relies on.
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        screen = Robolectric.buildActivity(ProofOfCoverageActivity.class).setup().get();
    }

    @Test
    public void logOffEmptiesTheMemberAndOpensLogin() {
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.menuitem_logoff).isVisible());

        // clickMenuItem returns whether the activity handled the item, so true means log-off was
        // consumed.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menuitem_logoff));

        assertFalse(LoginData.getInstance(screen).isLoggedIn());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void phoneOpensContactUsAndGlossaryShowsItsDialog() {
        shadowOf(screen).clickMenuItem(R.id.menuitem_phone);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        shadowOf(screen).clickMenuItem(R.id.menuitem_glossary);
        // Showing a DialogFragment commits a fragment transaction that runs later, so tasks are
        // drained before the fragment is looked up by its tag.
        AppTestSupport.runTasks();
        DialogFragment glossary = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("glossarydialog");
        assertTrue(glossary instanceof GlossaryDialogFragment);
        assertNotNull(glossary.getDialog());
        assertTrue(glossary.getDialog().isShowing());
    }
}
