/*
 * Checks the claims screens against the local server, with the standard member logged in by setUp.
 * ClaimsActivity shows medical and dental lists as tabs, each a ClaimsFragment found by tag. A
 * tapped row starts ClaimDetailsActivity with the claim id, and that screen lists the claim's
 * service lines. claimIdOfRow ties these together by rendering a row, clicking it and reading the
 * started intent. Further tests cover the remembered tab, the member filter dialog, the status
 * icon the summary adapter picks, and the parser rejecting a whole answer when one entry is
 * incomplete.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.dalredor.mobilehealthcard.adapters.ClaimSummaryListAdapter;
import com.dalredor.mobilehealthcard.entities.ClaimSummary;
import com.dalredor.mobilehealthcard.fragments.ClaimDetailsFragment;
import com.dalredor.mobilehealthcard.fragments.ClaimsFragment;
import com.dalredor.mobilehealthcard.parsers.ClaimsJSONParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The member's medical and dental claims and a claim's details from the services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
    }

    private static ActivityController<ClaimsActivity> openClaims() {
        // Tasks run after setup so the first tab's list is filled when this returns.
        ActivityController<ClaimsActivity> claims = Robolectric.buildActivity(ClaimsActivity.class).setup();
        AppTestSupport.runTasks();
        return claims;
    }

    private static ClaimsFragment shownList(ClaimsActivity claims, String tag) {
        return (ClaimsFragment) claims.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The row is rendered with no convertView into a throwaway parent and clicked directly, so the
     * row view itself must start the detail screen, with no list view passing the click on.
     */
    private static String claimIdOfRow(ClaimsActivity claims, ClaimsFragment list, int row) {
        ListAdapter adapter = list.getListAdapter();
        adapter.getView(row, null, new FrameLayout(claims)).performClick();
        Intent detail = shadowOf(claims).getNextStartedActivity();
        assertEquals(ClaimDetailsActivity.class.getName(), detail.getComponent().getClassName());
        return detail.getStringExtra("claim_id");
    }

    @Test
    public void eachTabLoadsItsTypeAndATappedClaimOpensItsServiceLines() {
        ClaimsActivity claims = openClaims().get();
        ClaimsFragment medical = shownList(claims, "claims_medical");
        // Medical is the tab shown first and holds three claims; row 1, the second row, is M-1002.
        assertEquals(3, medical.getListAdapter().getCount());
        assertEquals("M-1002", claimIdOfRow(claims, medical, 1));

        // Selecting item 1 adds the dental fragment under its own tag.
        claims.getSupportActionBar().setSelectedNavigationItem(1);
        AppTestSupport.runTasks();
        ClaimsFragment dental = shownList(claims, "claims_dental");
        assertEquals(2, dental.getListAdapter().getCount());
        assertEquals("D-2001", ((ClaimSummary) dental.getListAdapter().getItem(0)).getId());

        // The recorded intent is never launched, so the details screen is built from a matching
        // intent of its own.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClaimDetailsActivity.class).putExtra("claim_id", "M-1002");
        ClaimDetailsActivity details = Robolectric.buildActivity(ClaimDetailsActivity.class, open).setup().get();
        AppTestSupport.runTasks();
        ClaimDetailsFragment lines = (ClaimDetailsFragment) details.getSupportFragmentManager().findFragmentByTag("claim_detail_items");
        assertEquals(2, lines.getListAdapter().getCount());
    }

    @Test
    public void theLastTabIsReopenedNextTime() {
        // The first screen is paused, stopped and destroyed, so the second instance starts from
        // whatever tab the first one kept. Only the dental fragment should then exist, not the
        // medical one.
        ActivityController<ClaimsActivity> first = openClaims();
        first.get().getSupportActionBar().setSelectedNavigationItem(1);
        AppTestSupport.runTasks();
        first.pause().stop().destroy();

        ClaimsActivity next = openClaims().get();
        assertEquals(1, next.getSupportActionBar().getSelectedNavigationIndex());
        assertNotNull(shownList(next, "claims_dental"));
        assertNull(shownList(next, "claims_medical"));
    }

    @Test
    public void aTapAfterTheMemberFilterOpensThatRowsClaim() throws Exception {
        ClaimsActivity claims = openClaims().get();
        shadowOf(claims).clickMenuItem(R.id.menuitem_members);
        AlertDialog members = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the all-members entry, so item 2 filters the list to the second named member.
        assertEquals(Arrays.asList("ALL MEMBERS", "Jordan Doe", "Casey Doe"), Arrays.asList(shadowOf(members).getItems()));

        shadowOf(members).clickOnItem(2);
        final ClaimsFragment list = shownList(claims, "claims_medical");
        // The test waits on the filtered count rather than relying on runTasks. Row 0 must then
        // open that member's claim, not the claim at row 0 of the unfiltered list.
        AppTestSupport.waitFor(() -> list.getListAdapter().getCount() == 1);

        assertEquals(1, list.getListAdapter().getCount());
        assertEquals("M-1002", claimIdOfRow(claims, list, 0));
    }

    @Test
    public void eachStatusShowsItsIcon() {
        ClaimSummaryListAdapter adapter = new ClaimSummaryListAdapter(RuntimeEnvironment.getApplication());
        // Incomplete and Pended share the in-progress icon. Each status string is passed as the
        // assertion message so that a failure names the status.
        String[] statuses = {"New", "Incomplete", "Complete", "Pended"};
        int[] icons = {R.drawable.claim_status_new, R.drawable.claim_status_inprogress, R.drawable.claim_status_completed,
                R.drawable.claim_status_inprogress};
        for (String status : statuses) {
            ClaimSummary claim = new ClaimSummary();
            claim.setStatus(status);
            adapter.add(claim);
        }
        for (int i = 0; i < statuses.length; i++) {
            ImageView icon = adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                    .findViewById(R.id.claimsummary_statusicon);
            assertEquals(statuses[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void oneClaimMissingAFieldFailsTheWholeParse() {
        // A summary with all nine fields parses. Adding a second summary with only an Id makes the
        // whole result null, and so does a service detail with only a ClaimId.
        String good = "{\"Id\":\"1\",\"MemberName\":\"A\",\"PatientLiability\":\"$1\",\"ProviderName\":\"P\",\"ServiceDateFrom\":\"d\","
                + "\"ServiceDateTo\":\"d\",\"Status\":\"New\",\"TotalCharges\":\"$2\",\"TypeDescription\":\"T\"}";
        assertEquals(1, ClaimsJSONParser.parseClaimsString("{\"summaries\":[" + good + "]}").getSummaries().size());
        assertNull(ClaimsJSONParser.parseClaimsString("{\"summaries\":[" + good + ",{\"Id\":\"2\"}]}"));
        assertNull(ClaimsJSONParser.parseClaimDetailsString("{\"ServiceDetails\":[{\"ClaimId\":\"1\"}]}"));
    }
}
