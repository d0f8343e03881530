/*
 * Shows the More screen, whose rows open account settings, legal and website pages, other
 * languages, the app store and account editing. ButterKnife attaches each row to its tap handler.
 * Handlers that lead to a web page first record the tapped row in userSelectionTapReference. In
 * the Dalredor build they then usually call userChoseLineOfBusiness directly; otherwise they call
 * chooseLineOfBusiness from the base class. userChoseLineOfBusiness combines the stored row, the
 * build flag and the line of business into one URL and opens it in a browser, or opens nothing
 * when no combination matches.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.LineOfBusiness;

/**
 * Screen of secondary links. Most open an external browser with ACTION_VIEW. The URL depends on
 * Configuration.getBuildIsDalredor() and, outside that build, on the line of business the user
 * picks.
 */
public class MoreActivity extends HealthCardActivity {

    private final String backgroundFileName = "background.png";

    private final String accountSettingsFileName = "p2_button.png";
    private final String fundingAccountsFileName = "p2_button.png";
    private final String careersFileName = "p2_button.png";
    private final String termsAndConditionsFileName = "p2_button.png";
    private final String privacyPolicyFileName = "p2_button.png";
    private final String viewFullWebsiteFileName = "p2_button.png";
    private final String otherLanguagesFileName = "p2_button.png";
    private final String editAccountFileName = "p2_button.png";

    private TextView titleEditAccount;

    /**
     * Remembers which row started a line-of-business lookup, because userChoseLineOfBusiness
     * receives only the line of business and must read the row from here.
     */
    private enum UserSelectionTapReference {
        Unknown,
        TermsAndConditions,
        PrivacyPolicy,
        ViewFullSite,
        OtherLanguages,
        EditAccount
    }
    /**
     * The tap handlers write this field before asking for a line of business, and
     * userChoseLineOfBusiness reads it. While it is still Unknown no branch there matches, so uri
     * stays null and nothing opens. The account settings, other languages and rate-this-app
     * handlers leave it unchanged.
     */
    UserSelectionTapReference userSelectionTapReference = UserSelectionTapReference.Unknown;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // create the UI
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id bound by MoreActivity$$ViewBinder, because
        // findRequiredView fails on a missing view.
        if (Configuration.getBuildIsDalredor()) {
            setContentView(R.layout.activity_phase2_more);
        } else {
            setContentView(R.layout.activity_phase2_more_lw);

        }
        // This must follow setContentView, since binding looks the rows up in the layout just set
        // and attaches their click listeners.
        ButterKnife.bind(this);

        // customize theUI
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setActionBarLogo();
        setActionBarTitle(R.string.more);
        styleUI();
    }

    @OnClick(R.id.more_layout_accountSettings)
    public void onAccountSettingsTap() {
        Log.d(this.getClass().getName(), "onAccountSettingsTap");
        Intent accountSettings = new Intent(this, AccountSettingsActivity.class);
        startActivity(accountSettings);

        FlurryAgent.logEvent("Edit Account - Navigating to Website");
    }

    private void onFundingAccountsTap() {
        Log.d(this.getClass().getName(), "onFundingAccountsTap");
        Intent fundingAccounts = new Intent(this, FundingAccountsActivity.class);
        startActivity(fundingAccounts);
    }

    private void onCareersTap() {
        Log.d(this.getClass().getName(), "onCareersTap");
        Uri uri = Uri.parse(Configuration.DALREDOR_CAREERS_URL);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(launchBrowser);

        FlurryAgent.logEvent("Careers - Navigating to Website");
    }

    @OnClick(R.id.more_layout_termsAndConditions)
    public void onTermsAndConditionsTap() {
        Log.d(this.getClass().getName(), "onTermsAndConditionsTap");
        userSelectionTapReference = UserSelectionTapReference.TermsAndConditions;

        // The Dalredor build has no choice to make, so the handler supplies DalredorBlueCross
        // itself and the page opens at once. Otherwise the user picks the line of business first.
        if (Configuration.getBuildIsDalredor()) {
            userChoseLineOfBusiness(LineOfBusiness.DalredorBlueCross);
        } else {
            chooseLineOfBusiness();
        }
        FlurryAgent.logEvent("Terms and Conditions - Navigating to Website");
    }

    @OnClick(R.id.more_layout_privacyPolicy)
    public void onPrivacyPolicyTap() {
        Log.d(this.getClass().getName(), "onPrivacyPolicyTap");
        userSelectionTapReference = UserSelectionTapReference.PrivacyPolicy;
        // Goes through chooseLineOfBusiness in both builds. userChoseLineOfBusiness has a page for
        // LineOfBusiness.Unknown when getBuildIsDalredor() is true.
        chooseLineOfBusiness();

        FlurryAgent.logEvent("Privacy Policy - Navigating to Website");
    }

    @OnClick(R.id.more_layout_viewFullWebsite)
    public void onViewFullWebsiteTap() {
        Log.d(this.getClass().getName(), "onViewFullWebsiteTap");
        userSelectionTapReference = UserSelectionTapReference.ViewFullSite;

        // Same split as terms and conditions: the Dalredor build opens its full site directly.
        if (Configuration.getBuildIsDalredor()) {
            userChoseLineOfBusiness(LineOfBusiness.DalredorBlueCross);
        } else {
            chooseLineOfBusiness();
        }

        FlurryAgent.logEvent("Full Website");
    }

    @OnClick(R.id.more_button_otherLanguages)
    public void onOtherLanguagesTap() {
        Log.d(this.getClass().getName(), "onOtherLanguagesTap");
        Intent languageScreen = new Intent(this, OtherLanguagesLegalActivity.class);
        startActivity(languageScreen);
    }

    @OnClick(R.id.more_button_rateThisApp)
    public void onRateThisAppTap() {
        Log.d(this.getClass().getName(), "onRateThisAppTap");
        startActivity(Configuration.getAppStoreIntent(this));
    }

    @OnClick(R.id.more_layout_editAccount)
    public void onEditAccountTap() {
        // Set before chooseLineOfBusiness so that userChoseLineOfBusiness takes its EditAccount
        // branch. In the Dalredor build the URL is opened right here instead.
        userSelectionTapReference = UserSelectionTapReference.EditAccount;
        Log.d(this.getClass().getName(), "onEditAccountTap");

        if (Configuration.getBuildIsDalredor()) {
            Uri uri = Uri.parse(Configuration.DALREDOR_EDIT_ACCOUNT_URL);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(launchBrowser);
        }
        else {
            chooseLineOfBusiness();
        }
    }

    /**
     * Turns the stored row and the given line of business into one URL. Example: after a terms tap
     * in the non-Dalredor build, LifeWiseOfWashington selects the Washington terms URL and a
     * browser opens. In that same case, DalredorBlueCross matches neither inner test, so uri stays
     * null and nothing happens.
     */
    @Override
    protected void userChoseLineOfBusiness(LineOfBusiness lineOfBusiness) {
        Uri uri = null;

        if (userSelectionTapReference == UserSelectionTapReference.TermsAndConditions) {
            if (Configuration.getBuildIsDalredor()) {
                uri = Uri.parse(Configuration.DALREDOR_TERMS_AND_CONDITIONS_URL);
            } else {
                if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon) {
                    uri = Uri.parse(Configuration.LIFEWISE_TERMS_AND_CONDITIONS_OREGON_URL);
                } else if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington) {
                    uri = Uri.parse(Configuration.LIFEWISE_TERMS_AND_CONDITIONS_WASHINGTON_URL);
                }
            }

        } else if (userSelectionTapReference == UserSelectionTapReference.PrivacyPolicy) {
            // Checked before the DalredorBlueCross case, so in that build an Unknown line of
            // business still gets a page instead of none.
            if (Configuration.getBuildIsDalredor() && lineOfBusiness == LineOfBusiness.Unknown) {
                uri = Uri.parse("https://www.healthplan.example/shared/privacypolicy/plan/privacypolicy_ak.htm");

            } else if (lineOfBusiness == LineOfBusiness.DalredorBlueCross) {
                uri = Uri.parse("https://www.healthplan.example/shared/privacypolicy/plan/privacypolicy_main.htm");

            } else if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon) {
                uri = Uri.parse(Configuration.LIFEWISE_PRIVACY_POLICY_URL_PHASE2_OREGON);

            } else if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington) {
                uri = Uri.parse(Configuration.LIFEWISE_PRIVACY_POLICY_URL_PHASE2_WASHINGTON);
            }
        } else if (userSelectionTapReference == UserSelectionTapReference.ViewFullSite) {
            if (Configuration.getBuildIsDalredor()) {
                uri = Uri.parse(Configuration.DALREDOR_FULL_SITE_URL);

            } else {
                if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon) {
                    uri = Uri.parse(Configuration.LIFEWISE_FULL_SITE_OREGON_URL);
                } else if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington) {
                    uri = Uri.parse(Configuration.LIFEWISE_FULL_SITE_WASHINGTON_URL);
                }
            }
        } else if (userSelectionTapReference == UserSelectionTapReference.EditAccount) {
            // Only the two LifeWise lines map to a page here. onEditAccountTap opens the Dalredor
            // edit page itself without calling this method.
            if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon) {
                uri = Uri.parse(Configuration.LIFEWISE_OR_EDIT_ACCOUNT_URL);
            } else if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington) {
                uri = Uri.parse(Configuration.LIFEWISE_WA_EDIT_ACCOUNT_URL);
            }
        }

        // This null check covers every unmatched combination, so an unexpected row or line of
        // business opens nothing rather than a browser with no address.
        if (uri != null) {
            Log.d(this.getClass().getName(), "Navigating to URL " + uri);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(launchBrowser);
        }
    }

    private void styleUI() {
        View accountSettings = getViewById(View.class, R.id.more_layout_accountSettings);
        if (getLoginData().isLoggedIn()) {
            accountSettings.setVisibility(View.VISIBLE);
        } else {
            accountSettings.setVisibility(View.GONE);
        }
        // always hidden, regardless of the login state above
        accountSettings.setVisibility(View.GONE);

        // Extract the version number from the APK's android manifest
        String version = "";
        // If the package lookup throws, version stays empty and the label shows blank text.
        // Otherwise a versionName of "2.1" gives "Version 2.1".
        try {
            version = "Version " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView tv = getViewById(TextView.class, R.id.more_textView_version);
        tv.setText(version);
    }

}
