/*
 * Home menu screen. onCreate picks one of two layouts from a build flag in Configuration, binds
 * the buttons, sets up the action bar, applies login-dependent visibility and may open the
 * language screen once per process. Each tap handler logs, starts an in-app screen or another app,
 * and records an analytics event. onResume compares the login state with previousLoggedInStatus to
 * refresh visibility and shows a blocking update dialog, which onPause dismisses. The benefits tap
 * runs BenefitDataTask, which fetches benefit data off the main thread, reshapes some plans for
 * aggregate groups, and lets the user pick a plan to open.
 */
package com.dalredor.mobilehealthcard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.DataManager;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDeductible;
import com.dalredor.mobilehealthcard.entities.Benefits;
import com.dalredor.mobilehealthcard.parsers.BenefitsJSONParser;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home menu. The set of visible buttons depends on login state, and the layout and some target
 * screens depend on whether the build is Dalredor or Lifewise.
 */
public class MainActivity extends HealthCardActivity
{
    /**
     * Used only by the two store-fallback log lines; the other logs use getClass().getName().
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Each bound field is assigned by MainActivity$$ViewBinder during ButterKnife.bind, so it is
     * null until onCreate reaches that call and must stay non-private for the binder.
     */
    @Bind(R.id.loginButton)
    public View loginButton;
    @Bind(R.id.findDoctorButton)
    public View findDoctorButton;
    @Bind(R.id.benefitsButton)
    public View benefitsButton;
    @Bind(R.id.claimsButton)
    public View claimsButton;
    @Bind(R.id.manageRxButton)
    public View manageRxButton;
    @Bind(R.id.contactButton)
    public View contactButton;
    @Bind(R.id.moreButton)
    public View moreButton;
    @Bind(R.id.pocButton)
    public View pocButton;
    @Bind(R.id.nurseLineButton)
    public View nurseLineButton;
    @Bind(R.id.discountsButton)
    public View discountsButton;
    @Bind(R.id.healthAccountsButton)
    public View healthAccountsButton;

    /**
     * onCreate applies the live login state without touching this flag. So if the user is already
     * logged in at creation, the first onResume sees true != false, flips the flag to true and
     * applies visibility again.
     */
    private boolean previousLoggedInStatus=false; // By default we assume that the user is not logged in.
    /**
     * Set by each onResume and dismissed by onPause. It stays null until the first resume.
     */
    private AlertDialog updateDialog = null;

    /**
     * Static, so it outlives recreation of this activity for the life of the process. Once it is
     * true, later onCreate calls skip the language check.
     */
    private static boolean shownLanguageScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Crash reporting starts before the layout and views are set up.
        Fabric.with(this, new Crashlytics());

        // Both layouts must contain every id the binder requires, or ButterKnife.bind below
        // throws.
        if (Configuration.getBuildIsDalredor())
            setContentView(R.layout.activity_main);
        else
            setContentView(R.layout.activity_main_lw);

        // Must come after setContentView, because the binder looks views up in the content just
        // set.
        ButterKnife.bind(this);

        //Set up the ActionBar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Set the ActionBar Logo.
        setActionBarLogo();

        getSupportActionBar().setDisplayUseLogoEnabled(true);

        //Update View Visibility
        updateViewVisibility();

        if(!shownLanguageScreen)
        {
            // Locale.getLanguage gives the lowercase language code, which is compared by prefix
            // with each supported entry.
            String phoneLanguage = getResources().getConfiguration().locale.getLanguage();

            for(String lang : Configuration.SUPPORTED_LANGUAGES)
            {
                // The flag is set only on a match. On an unsupported language the check runs again
                // on every later onCreate, but the screen never opens.
                if(phoneLanguage.startsWith(lang))
                {
                    shownLanguageScreen = true;

                    Log.d(this.getClass().getName(), "SwitchToLanguageLegalScreen");

                    Intent languageScreen = new Intent(this, LanguageLegalActivity.class);
                    startActivity(languageScreen);

                }
            }
        }

        FlurryAgent.logEvent("NonSecure Main Menu");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilds the options menu so it reflects any change made while this screen was away.
        ActivityCompat.invalidateOptionsMenu(this);
        if(previousLoggedInStatus != getLoginData().isLoggedIn()) //If logged in status has changed then update button visibility.
        {
            previousLoggedInStatus = !previousLoggedInStatus; //If it was false, then it become true so they are logged in. If it was true they are now logged off, so save that.
            updateViewVisibility();
        }

        // This blocking dialog is built and shown on every resume and closed on every pause.
        // setCancelable(false) leaves "Update Now" as the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("Update required");
        builder.setMessage("A new version of HealthCard is available from the Google Play Store. This version is no longer supported; please update now.");
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                try
                {
                    // The market: URI needs a store app. If no activity handles it,
                    // ActivityNotFoundException leads to the web URL for the same listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredor.android")));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dalredor.android")));
                }
            }
        })
        .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        updateDialog = dialog;

        // AlertDialog.getButton returns the button only once the dialog has been shown, so the
        // colour is applied after show().
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setTextColor(getResources().getColor(R.color.buttonDefaultTextNormal));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // onResume shows the update dialog again, so the one shown now closes with the screen.
        updateDialog.dismiss();
    }

    @Override
    public void cancelLoadingAnimation()
    {
        // Cancelling with interruption makes AsyncTask call onCancelled instead of onPostExecute,
        // so no plan dialog appears. It relies on a benefits task having been started through
        // chooseBenefitsPlan.
        mBenefitsTask.cancel(true);
    }

    /**
     * Only tests presence. getPackageInfo throws NameNotFoundException for a package that is not
     * installed, which becomes false; the GET_ACTIVITIES detail is never read.
     */
    private static boolean isPackageInstalled(String packagename, Context context)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @OnClick(R.id.healthAccountsButton)
    public void onFsaClicked()
    {
        if(isPackageInstalled(Configuration.CONNECT_YOUR_CARE_PACKAGE_NAME, this))
        {
            // getLaunchIntentForPackage returns null for an installed package with no launcher
            // activity. Then the tap does nothing beyond logging the event below.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Configuration.CONNECT_YOUR_CARE_PACKAGE_NAME);

            if (intent != null)
                startActivity(intent);
        }
        else
        {
            // When the package is not installed, its store page is opened instead. Without a store
            // app the exception is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Configuration.CONNECT_YOUR_CARE_PACKAGE_NAME));

            try
            {
                startActivity(intent);
            }
            catch (Exception e)
            {
                Log.d(TAG, "Google Play is not installed on this device.");
            }
        }

        // Logged on every tap, whether the app opened, the store opened or nothing happened.
        FlurryAgent.logEvent("Connect Your Care - Clicked on AppStore link");
    }

    private void chooseBenefitsPlan()
    {
        // A new task each time, since an AsyncTask can be executed only once. The field always
        // points at the latest task for cancelLoadingAnimation.
        mBenefitsTask = new BenefitDataTask();

        // The three null parameters are never read by doInBackground.
        mBenefitsTask.execute((Void) null, (Void) null, (Void) null);
    }

    private BenefitDataTask mBenefitsTask;

    @OnClick(R.id.loginButton)
    public void onLoginTap()
    {
        Log.d(getClass().getName(), "onLoginTap()");

        Intent loginScreen = new Intent(this, LoginActivity.class);
        startActivity(loginScreen);

        FlurryAgent.logEvent("Secure Main Menu");
    }

    @OnClick(R.id.pocButton)
    public void onProofOfCoverageTap()
    {
        Log.d(getClass().getName(), "onProofOfCoverageTap()");

        Intent proofOfCoverageScreen = new Intent(this, ProofOfCoverageActivity.class);
        startActivity(proofOfCoverageScreen);

        FlurryAgent.logEvent("Proof of Coverage Viewed");
    }


    @OnClick(R.id.benefitsButton)
    public void onBenefitsTap()
    {
        Log.d(getClass().getName(), "onBenefitsTap()");

        chooseBenefitsPlan();
    }

    @OnClick(R.id.claimsButton)
    public void onClaimsTap()
    {
        Log.d(getClass().getName(), "onClaimsTap()");

        // Reset default tab shared pref when loading activity
        SharedPreferences setDefaultTab = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = setDefaultTab.edit();
        editor.putInt(IntentConstants.PREF_KEY_CURRENT_TAB, 0);
        editor.commit();

        Intent i = new Intent(this, ClaimsActivity.class);
        startActivity(i);

        FlurryAgent.logEvent("Claims");
    }

    @OnClick(R.id.findDoctorButton)
    public void onFindADoctorTap()
    {
        Log.d(getClass().getName(), "onFindADoctorTap()");

        Intent findADoctorScreen = new Intent(this, FindADoctorActivity.class);
        startActivity(findADoctorScreen);

        FlurryAgent.logEvent("Provider Search");
    }

    //Contact Us
    @OnClick(R.id.contactButton)
    public void onContactUsTap()
    {
        Log.d(getClass().getName(), "onContactUsTap()");

        Intent contactUsScreen;

        // The build flag picks the contact screen class, as it picks the layout in onCreate.
        if (Configuration.getBuildIsDalredor())
            contactUsScreen = new Intent(this, ContactUsActivity.class);
        else
            contactUsScreen = new Intent(this, ContactUsActivityLifewise.class);

        startActivity(contactUsScreen);

        FlurryAgent.logEvent("ContactUs");
    }

    //Nurseline
    @OnClick(R.id.nurseLineButton)
    public void onNurselineTap()
    {
        Log.d(getClass().getName(), "Call Nurseline");

        Intent nurselineScreen = new Intent(this, NurselineActivity.class);
        startActivity(nurselineScreen);

        FlurryAgent.logEvent("Call Nurseline");
    }

    //Discounts
    @OnClick(R.id.discountsButton)
    public void onDiscountsTap()
    {
        Log.d(getClass().getName(), "onDiscountsTap()");

        Intent discountsScreen;

        if (Configuration.getBuildIsDalredor())
            discountsScreen = new Intent(this, DiscountsListActivity.class);
        else
            discountsScreen = new Intent(this, DiscountsActivity.class);

        startActivity(discountsScreen);

        FlurryAgent.logEvent("Discounts");
    }

    @OnClick(R.id.moreButton)
    public void onMoreTap()
    {
        Log.d(getClass().getName(), "onMoreTap()");

        Intent moreScreen = new Intent(this, MoreActivity.class);
        startActivity(moreScreen);

        FlurryAgent.logEvent("More");
    }

    @OnClick(R.id.manageRxButton)
    public void onPharmacyTap()
    {
        Log.d(getClass().getName(), "onPharmacyTap()");

        // Same pattern as onFsaClicked: launch the installed app if it has a launch intent,
        // otherwise try its store page.
        if (isPackageInstalled(Configuration.EXPRESS_SCRIPTS_PUB_NAME, this)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(Configuration.EXPRESS_SCRIPTS_PUB_NAME);

            if (intent != null) {
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Configuration.EXPRESS_SCRIPTS_PUB_NAME));

            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.d(TAG, "Google Play is not installed on this device.");
            }
        }

        FlurryAgent.logEvent("Manage Prescriptions");
    }

    /**
     * Toggles only six buttons: login is visible exactly when the other five are gone.
     * Find-doctor, pharmacy, contact, more and health-accounts keep their layout visibility in
     * both states. GONE also removes a button's space from the layout.
     */
    private void updateViewVisibility()
    {
        if(getLoginData().isLoggedIn())
        {
            loginButton.setVisibility(View.GONE);
            pocButton.setVisibility(View.VISIBLE);
            benefitsButton.setVisibility(View.VISIBLE);
            claimsButton.setVisibility(View.VISIBLE);
            nurseLineButton.setVisibility(View.VISIBLE);
            discountsButton.setVisibility(View.VISIBLE);
        }
        else
        {
            loginButton.setVisibility(View.VISIBLE);
            pocButton.setVisibility(View.GONE);
            benefitsButton.setVisibility(View.GONE);
            claimsButton.setVisibility(View.GONE);
            nurseLineButton.setVisibility(View.GONE);
            discountsButton.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it can use the activity's loading, rotation, toast and login helpers. The
     * order is onPreExecute on the main thread, doInBackground off it, then onPostExecute, or
     * onCancelled instead once cancelled.
     */
    class BenefitDataTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Kept as a field because the plan-choice listener reads it after onPostExecute has
         * returned.
         */
        Benefits mBenefits;

        @Override
        protected void onPreExecute()
        {
            // Prevents Screen Rotation
            lockScreenRotation();
            showLoadingAnimation();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // Stays null if the task was cancelled before the fetch or if the fetch throws.
            // onPostExecute then passes that null to the parser.
            String benefitString = null;
            try
            {
                if(!isCancelled())
                    benefitString =  DataManager.getBenefitData();
            }
            catch (Exception e){ e.printStackTrace(); }

            return benefitString;
        }

        @Override
        protected void onPostExecute(final String result)
        {
            // Loading is hidden and rotation unlocked before any branch, so the plan dialog, the
            // empty-plans dialog, the toast and the exception path all find the screen usable.
            hideLoadingAnimation();

            // Unlocks Screen Rotation
            unlockScreenRotation();

            try
            {
                if(!isCancelled())
                {
                    mBenefits = BenefitsJSONParser.parseBenefitsString(result);

                    if (null != mBenefits)
                    {
                        if(mBenefits.getPlans().size()>0)
                        {
                            // Plans are reshaped only when the logged-in group id appears in the
                            // aggregate list.
                            if(Arrays.asList(Configuration.AGGREGATE_GROUP_IDS).contains(getLoginData().getGroupId())) // Aggregates
                            {
                                for(BenefitPlan plan : mBenefits.getPlans())
                                {
                                    // Prefix match on the lowercased name, so "Health Savings
                                    // Account" qualifies but "HSA Plan" does not.
                                    if (plan.getName().toLowerCase().startsWith("health savings"))
                                    {
                                        boolean familyExists = false;

                                        // Looks for any deductible whose description starts with
                                        // "Individual". Only if one is found is the list rebuilt.
                                        for (BenefitPlanDeductible deductible : plan.getDeductibles())
                                        {
                                            if (deductible.getContractTypeDescription().startsWith("Individual"))
                                                familyExists = true;
                                        }

                                        if (familyExists) {
                                            List<BenefitPlanDeductible> newList = new ArrayList<>();

                                            // Drops descriptions that start with "Family" and
                                            // strips both words from the rest. "Individual
                                            // Deductible" becomes " Deductible" with its leading
                                            // space kept, and "Two-Person Family" becomes
                                            // "Two-Person ".
                                            for (BenefitPlanDeductible deductible : plan.getDeductibles())
                                            {
                                                if (!deductible.getContractTypeDescription().startsWith("Family")) {
                                                    deductible.setContractTypeDescription(deductible.getContractTypeDescription().replace("Family", "").replace("Individual", ""));
                                                    newList.add(deductible);
                                                }
                                            }

                                            // Replaces the list on the plan object itself, so the
                                            // plan passed to BenefitsActivity carries the reduced
                                            // list.
                                            plan.setDeductibles(newList);
                                        }
                                    }
                                }
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            // On API 21 and later the default builder is replaced with one using
                            // the Material light alert theme.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                builder = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Material_Light_Dialog_Alert);
                            builder.setTitle("Choose Plan");
                            builder.setCancelable(true);
                            // -1 means no row is preselected. The tapped index is used with
                            // getPlans().get(item), so getPlanNames must list names in the same
                            // order as getPlans.
                            builder.setSingleChoiceItems(mBenefits.getPlanNames(),-1, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int item)
                                {
                                    dialog.dismiss();

                                    Intent i = new Intent(MainActivity.this, BenefitsActivity.class);
                                    // Passing the plan as an extra requires BenefitPlan to be
                                    // Serializable or Parcelable.
                                    i.putExtra(IntentConstants.BENEFIT_PLAN, mBenefits.getPlans().get(item));
                                    MainActivity.this.startActivity(i);

                                    Log.d(this.getClass().getName(), mBenefits.getPlans().get(item).getType().name() + " Benefits");

                                    FlurryAgent.logEvent(mBenefits.getPlans().get(item).getType().name() + " Benefits");
                                }
                            });
                            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                }
                            });

                            if(!isCancelled())
                                builder.create().show();
                        }
                        else
                        {
                            // A parsed result with zero plans gets this message instead of the
                            // chooser.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                builder = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Material_Light_Dialog_Alert);
                            builder.setTitle("No Benefits found");
                            builder.setMessage("Sorry, no benefits found.");
                            builder.setNeutralButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                    else
                        sendShortToast("Unknown Benefits Error, please try again");
                }
            }
            catch(Exception ex)
            {
                // Any parse or dialog error ends in the same toast as a null parse result.
                ex.printStackTrace();
                sendShortToast("Unknown Benefits Error, please try again");
            }
        }

        @Override
        protected void onCancelled()
        {
            // Runs on the main thread instead of onPostExecute once the task is cancelled, undoing
            // onPreExecute's loading view and rotation lock.
            hideLoadingAnimation();

            // Unlocks Screen Rotation
            unlockScreenRotation();
        }
    }
}
