/*
 * Checks which provider directory the find-a-doctor and nurse-line screens open for the member set
 * by AppTestSupport.member. A group with its own directory is expected over the region one, and an
 * unmatched or logged-out member gets the plan chooser, whose chosen entry's URL is opened.
 * planDialog asserts the chooser's title and its two entries, then returns it so a test can click
 * one. The nurse line also checks its dial intents and the hospital search URL taken from the
 * member's directory.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Find a doctor and the nurse line, by the member's group, then region, else a plan list. */
@RunWith(RobolectricTestRunner.class)
public class FindADoctorTest {

    /**
     * Expected directory URLs: the region directory for the first member, the group directory, and
     * the second entry in the plan chooser.
     */
    private static final String WA = "https://healthplan.vitalschoice.com/?ci=healthplanwa&network_id=1";
    private static final String MICROSOFT = "https://healthplan.vitalschoice.com/?ci=microsoft&network_id=5";
    private static final String AK_PLAN = "https://healthplan.vitalschoice.com/?ci=healthplanak&network_id=2";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static String found() {
        FindADoctorActivity screen = Robolectric.buildActivity(FindADoctorActivity.class).setup().get();
        return AppTestSupport.nextStarted(screen);
    }

    private static AlertDialog planDialog() {
        AlertDialog plans = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose Your Plan", shadowOf(plans).getTitle().toString());
        assertEquals(Arrays.asList("Dalredor Blue Cross WA", "Dalredor Blue Cross AK"), Arrays.asList(shadowOf(plans).getItems()));
        return plans;
    }

    @Test
    public void aMembersDirectoryOpensByRegionAndByGroupBeforeRegion() {
        // The first member opens the region directory. The second member's group has a directory
        // of its own, which is expected in place of a region one.
        AppTestSupport.member("2004567", "W");
        assertEquals("android.intent.action.VIEW " + WA, found());

        AppTestSupport.member("1000049", "A");
        assertEquals("android.intent.action.VIEW " + MICROSOFT, found());
    }

    @Test
    public void anUnmatchedOrLoggedOutMemberChoosesFromThePlanList() {
        AppTestSupport.member("9999999", "X");
        FindADoctorActivity screen = Robolectric.buildActivity(FindADoctorActivity.class).setup().get();
        shadowOf(planDialog()).clickOnItem(1);
        assertEquals("android.intent.action.VIEW " + AK_PLAN, AppTestSupport.nextStarted(screen));

        // Clearing the login instance must bring up the same chooser.
        com.dalredor.Library.LoginData.setInstance(null);
        Robolectric.buildActivity(FindADoctorActivity.class).setup();
        planDialog();
    }

    @Test
    public void theNurseLineShowsAndDialsTheMembersNumberAnd911AndFindsAHospital() {
        AppTestSupport.member("2004567", "W");
        AppTestSupport.withTelephony();
        NurselineActivity nurse = Robolectric.buildActivity(NurselineActivity.class).setup().get();
        Button confidential = nurse.findViewById(R.id.nurseline_button_confidential);
        // The button shows the member's number with dashes, and the dial intent drops them.
        assertEquals("800-555-0110", confidential.getText().toString());

        confidential.performClick();
        assertEquals("android.intent.action.DIAL tel:8005550110", AppTestSupport.nextStarted(nurse));
        nurse.findViewById(R.id.nurseline_button_911).performClick();
        assertEquals("android.intent.action.DIAL tel:911", AppTestSupport.nextStarted(nurse));
        nurse.findViewById(R.id.nurseline_button_findNow).performClick();
        // The hospital search carries the same ci and network_id values as the member's directory
        // URL.
        assertEquals("android.intent.action.VIEW https://healthplan.vitalschoice.com/wayfinding/hospOther?ci=healthplanwa&network_id=1",
                AppTestSupport.nextStarted(nurse));
    }

    @Test
    public void theNurseLineOffersThePlanListWhenTheMemberHasNoDirectory() {
        AppTestSupport.member("9999999", "X");
        NurselineActivity nurse = Robolectric.buildActivity(NurselineActivity.class).setup().get();
        nurse.findViewById(R.id.nurseline_button_findNow).performClick();
        shadowOf(planDialog()).clickOnItem(0);
        String opened = AppTestSupport.nextStarted(nurse);
        // Only the ending is checked, since the string holds the action before the URL. Item 0 is
        // the first plan's directory.
        assertTrue(opened, opened.endsWith(WA));
    }
}
