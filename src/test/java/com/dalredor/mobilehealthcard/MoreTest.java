/*
 * Tests the links on the more screen and the launch-or-store choice made by the pharmacy and
 * health accounts buttons. tap clicks a view, drains tasks and returns nextStarted's description
 * of what was started, which is either an action plus URL or an activity class name. install
 * registers a package with a launcher activity in Robolectric's package manager, which switches a
 * button from opening a store page to starting that app.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The more screen, and the pharmacy and health accounts screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Queued work is drained after the click so the started intent has been recorded before it is
     * read.
     */
    private static String tap(MoreActivity more, int id) {
        more.findViewById(id).performClick();
        AppTestSupport.runTasks();
        return AppTestSupport.nextStarted(more);
    }

    @Test
    public void eachLinkOpensItsPageAndTheVersionShows() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        assertEquals("Version 2.96", ((TextView) more.findViewById(R.id.more_textView_version)).getText().toString());
        assertEquals("android.intent.action.VIEW https://www.healthplan.example/stellent/groups/public/documents/xcpproject/terms_conditions_content.asp",
                tap(more, R.id.more_layout_termsAndConditions));
        assertEquals("android.intent.action.VIEW https://www.healthplan.example", tap(more, R.id.more_layout_viewFullWebsite));
        assertEquals("android.intent.action.VIEW https://account.healthplan.example/account/healthplan/user/Account/edit",
                tap(more, R.id.more_layout_editAccount));
        assertEquals(OtherLanguagesLegalActivity.class.getName(), tap(more, R.id.more_button_otherLanguages));
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/details?id=com.dalredor.mobilehealthcard",
                tap(more, R.id.more_button_rateThisApp));

        // The privacy policy entry opens a list dialog rather than a page. clickOnItem(1) picks
        // the second entry, and the page for that entry is expected as the next start.
        tap(more, R.id.more_layout_privacyPolicy);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("android.intent.action.VIEW https://www.healthplan.example/shared/privacypolicy/plan/privacypolicy_ak.htm",
                AppTestSupport.nextStarted(more));
    }

    /**
     * Builds a minimal installed app: a PackageInfo, an activity named after the package plus
     * ".Main", and a MAIN action with LAUNCHER category filter on it. That action and category
     * pair is what the platform's launch-intent lookup for a package matches.
     */
    private static void install(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter("android.intent.action.MAIN");
        launcher.addCategory("android.intent.category.LAUNCHER");
        packages.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void manageRxAndHealthAccountsLaunchAnInstalledAppElseOpenItsStorePage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.manageRxButton.performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.medco.medcopharmacy", AppTestSupport.nextStarted(home));

        install("com.cyc.apps.claimapp");
        AppTestSupport.runTasks();
        home.healthAccountsButton.performClick();
        // After the install, this button starts the app's .Main activity, so nextStarted reports
        // that class name instead of a store link.
        assertEquals("com.cyc.apps.claimapp.Main", AppTestSupport.nextStarted(home));

        PharmacyActivity pharmacy = Robolectric.buildActivity(PharmacyActivity.class).setup().get();
        pharmacy.findViewById(R.id.getTheAppButton).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.medco.medcopharmacy", AppTestSupport.nextStarted(pharmacy));

        AppTestSupport.runTasks();
        FundingAccountsActivity accounts = Robolectric.buildActivity(FundingAccountsActivity.class).setup().get();
        // The description is compared with the string resource rather than literal text, so the
        // check follows the resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fundingAccounts_connectYourCare),
                ((TextView) accounts.findViewById(R.id.fundingAccounts_textView_description)).getText().toString());
        accounts.findViewById(R.id.getTheAppButton).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.cyc.apps.claimapp", AppTestSupport.nextStarted(accounts));
    }
}
