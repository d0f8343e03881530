/*
 * Drives the benefits flow through real activities under Robolectric: a logged-in member taps
 * Benefits on the home screen, picks a plan from the chooser dialog, and the plan carried in the
 * started intent is fed back into BenefitsActivity to check its summary and benefits tabs. The
 * helpers tapBenefits and choosePlan must run in that order, because choosePlan reads the latest
 * dialog and the home activity's next started intent. Other tests exercise single pieces directly:
 * the benefit list adapter's row reuse, how far the deductible bars fill, and which bad entries
 * the JSON parser skips and which fail it.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.adapters.BenefitListAdapter;
import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDeductible;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDetail;
import com.dalredor.mobilehealthcard.entities.Benefits;
import com.dalredor.mobilehealthcard.parsers.BenefitsJSONParser;
import com.dalredor.mobilehealthcard.views.BenefitDeductibleSection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import healthplan.HealthPlanServer;

/** The member's plans from the services stand-in, and a plan's summary and benefits. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {

    /**
     * Kept from setUp so a test can point the service address at a path this server does not
     * serve.
     */
    private HealthPlanServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /**
     * Builds a new home screen on each call, so calling it twice reads a new dialog or toast each
     * time. Tasks run after the click, so the chooser or error is already shown when this returns.
     */
    private static MainActivity tapBenefits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.benefitsButton.performClick();
        AppTestSupport.runTasks();
        return home;
    }

    /**
     * Clicks the given chooser item and returns the parceled plan. The assertion fails at once if
     * the click started any screen other than BenefitsActivity.
     */
    private static BenefitPlan choosePlan(MainActivity home, int item) {
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(item);
        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(BenefitsActivity.class.getName(), plan.getComponent().getClassName());
        return plan.getParcelableExtra("benefit_plan");
    }

    @Test
    public void aChosenPlanOpensItsSummaryAndBenefitsTabs() {
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        MainActivity home = tapBenefits();

        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose Plan", shadowOf(choose).getTitle().toString());
        assertEquals(Arrays.asList("Medical", "Dental"), Arrays.asList(shadowOf(choose).getItems()));
        BenefitPlan plan = choosePlan(home, 0);
        assertEquals("Heritage Prime Medical", plan.getName());

        // Robolectric only records the started intent and does not launch it, so BenefitsActivity
        // is built here from a new intent carrying the same parceled plan.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BenefitsActivity.class).putExtra("benefit_plan", plan);
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, open).setup().get();
        AppTestSupport.runTasks();
        assertEquals("Heritage Prime Medical", ((TextView) benefits.findViewById(R.id.benefitsummary_planname)).getText().toString());
        LinearLayout rows = benefits.findViewById(R.id.benefitsummary_deductibles);
        // Two deductible rows: the first pairs two networks in the two-column layout, and the
        // second stands alone in the one-column layout.
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.twocolumns).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.onecolumn).getVisibility());
        assertTrue(benefits.findViewById(R.id.benefitsummary_main).getBackground() instanceof AnimatedCircle);

        // Item 1 is the benefits tab, and tasks run again before its list is read, as they did for
        // the summary.
        benefits.getSupportActionBar().setSelectedNavigationItem(1);
        AppTestSupport.runTasks();
        ExpandableListView list = benefits.findViewById(R.id.benefits_expandablelist);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aBenefitRowExpandsOnATapAndARecycledRowStartsCollapsed() {
        BenefitPlanDetail visit = new BenefitPlanDetail();
        visit.setDescription("Office visit");
        BenefitPlanDetail emergency = new BenefitPlanDetail();
        emergency.setDescription("Emergency room");
        BenefitListAdapter adapter = new BenefitListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(visit, emergency));
        ListView list = new ListView(RuntimeEnvironment.getApplication());

        // The row is created with no convertView, tapped to expand, and then passed back as
        // convertView for position 1 to act as a reused row. The reused row must show the new name
        // with its details collapsed again.
        View row = adapter.getView(0, null, list);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.benefitdetail_list_details).getVisibility());
        row = adapter.getView(1, row, list);
        assertEquals("Emergency room", ((TextView) row.findViewById(R.id.benefitdetail_list_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.benefitdetail_list_details).getVisibility());
    }

    @Test
    public void anAggregateGroupsHealthSavingsPlanKeepsOneDeductibleRow() {
        AppTestSupport.logIn(AppTestSupport.AGGREGATE_USER, AppTestSupport.AGGREGATE_PASSWORD);
        BenefitPlan plan = choosePlan(tapBenefits(), 0);

        // For this member the aggregate plan yields a single deductible with an empty contract
        // type, not one row per contract type.
        assertEquals(1, plan.getDeductibles().size());
        assertEquals("", plan.getDeductibles().get(0).getContractTypeDescription());
        assertEquals("$1,500", plan.getDeductibles().get(0).getAmount());
    }

    @Test
    public void noPlansSaysSoAndAnAnswerThatIsNotPlansShowsTheToast() {
        AppTestSupport.logIn("lnew", "Fresh-Start-5");
        tapBenefits();
        assertEquals("No Benefits found", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        // Pointing the service at a path the server lacks makes the answer something other than
        // plans, and that case must show the toast instead of a dialog.
        Configuration.CURRENT_SERVICE_ADDRESS = server.getBaseUrl() + "/no/such/service";
        tapBenefits();
        assertEquals("Unknown Benefits Error, please try again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Initialises the bar's attached animation, which getTransformation needs first, then steps it
     * at 0 ms and 4000 ms and reads the progress it left. The test relies on 4000 ms reaching the
     * animation's end.
     */
    private static int barAfterAnimation(ProgressBar bar) {
        bar.getAnimation().initialize(bar.getWidth(), bar.getHeight(), 0, 0);
        bar.getAnimation().getTransformation(0, new Transformation());
        bar.getAnimation().getTransformation(4000, new Transformation());
        return bar.getProgress();
    }

    /**
     * Every deductible built here is titled from its contract type and description, so its row
     * reads "Individual Deductible".
     */
    private static BenefitPlanDeductible deductible(String network, String amount, String used) {
        BenefitPlanDeductible deductible = new BenefitPlanDeductible();
        deductible.setContractTypeDescription("Individual");
        deductible.setDescription("Deductible");
        deductible.setNetworkTypeDescription(network);
        deductible.setAmount(amount);
        deductible.setAmountUsed(used);
        return deductible;
    }

    @Test
    public void deductibleRowsFillTheirBarsToTheUsedFractionAndAZeroAmountStaysEmpty() {
        BenefitDeductibleSection paired = new BenefitDeductibleSection(RuntimeEnvironment.getApplication());
        // Progress runs on a 0 to 1000 scale: $250 used of $1,000 is 0.25, so the first bar shows
        // 250. The second pair has a $0 amount with $50 used, and its bar must stay at 0.
        paired.setDeductibleData(deductible("In-Network", "$1,000", "$250"), deductible("Out-of-Network", "$0", "$50"));
        assertEquals("Individual Deductible", ((TextView) paired.findViewById(R.id.section_benefitdeductible_name)).getText().toString());
        assertEquals("Paid out of $1,000", ((TextView) paired.findViewById(R.id.section_amount1)).getText().toString());
        assertEquals(250, barAfterAnimation(paired.findViewById(R.id.accumulator_bar1)));
        assertEquals(0, barAfterAnimation(paired.findViewById(R.id.accumulator_bar2)));

        BenefitDeductibleSection single = new BenefitDeductibleSection(RuntimeEnvironment.getApplication());
        // A null second deductible selects the one-column layout and hides the two-column group.
        // $2,000 used of $2,000 fills the bar to 1000.
        single.setDeductibleData(deductible("In-Network", "$2,000", "$2,000"), null);
        assertEquals(View.GONE, single.findViewById(R.id.twocolumns).getVisibility());
        assertEquals("In-Network", ((TextView) single.findViewById(R.id.section_benefitdeductible_typedescription)).getText().toString());
        assertEquals(1000, barAfterAnimation(single.findViewById(R.id.accumulator_bar)));
    }

    @Test
    public void theParserSkipsABadDeductibleOrBenefitButFailsOnABadPlan() {
        // The plan holds one accumulator that lacks fields and one complete one, and one benefit
        // with only a description and one complete one, so each list must keep only its complete
        // entry.
        String plan = "{\"PlanName\":\"P\",\"ProductCategory\":\"vision\",\"DaysRemaining\":9,"
                + "\"Accumulators\":[{\"Amount\":\"$1\"},{\"Amount\":\"$5\",\"Description\":\"D\",\"NetworkTypeDescription\":\"N\","
                + "\"AmountRemaining\":\"$4\",\"ContractTypeDescription\":\"C\",\"AmountUsed\":\"$1\"}],"
                + "\"BenefitDetails\":[{\"Description\":\"only\"},{\"Description\":\"B\",\"AmountYouPay\":\"$2\","
                + "\"BenefitCoverageLimit\":\"L\",\"CoinsurancePercentage\":\"5%\"}]}";
        Benefits benefits = BenefitsJSONParser.parseBenefitsString("{\"Plans\":[" + plan + "]}");

        // The plan's display name comes from its product category with the first letter
        // capitalised ("vision" becomes "Vision"), not from PlanName.
        assertEquals("Vision", benefits.getPlanNames()[0]);
        assertEquals(1, benefits.getPlans().get(0).getDeductibles().size());
        assertEquals("$5", benefits.getPlans().get(0).getDeductibles().get(0).getAmount());
        assertEquals(1, benefits.getPlans().get(0).getBenefits().size());
        // A second plan with only a name makes the whole parse return null, unlike the inner
        // entries, which are skipped.
        assertNull(BenefitsJSONParser.parseBenefitsString("{\"Plans\":[" + plan + ",{\"PlanName\":\"no details\"}]}"));
    }
}
