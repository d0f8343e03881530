/*
 * Shows the nurse line screen with the build's layout, puts the nurse line number on one button
 * and adds click listeners to three buttons. Two buttons open the phone dialer, one with the nurse
 * line number and one with 911. The third takes the provider directory URL from Configuration,
 * inserts a wayfinding path and opens it in a browser. When Configuration returns no URL, a plan
 * chooser dialog appears instead, and the picked plan's find-a-doctor URL is opened from its click
 * listener.
 */
package com.dalredor.mobilehealthcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

public class NurselineActivity extends HealthCardActivity {

    private final String backgroundFileName = "background.png";

    /**
     * chooseLifewisePlanFirst sends index 0 to the Oregon URL and any other index to the
     * Washington one, so this order must stay in step with it.
     */
    private final CharSequence[] lifewisePlanOptions = { "Affiliate Plan Oregon", "Affiliate Plan Washington"};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // create the UI
        super.onCreate(savedInstanceState);

        // Both layouts need the three button ids that styleUI and wireEvents look up.
        if (Configuration.getBuildIsDalredor()) {
            setContentView(R.layout.activity_phase2_nurseline);
        } else {
            setContentView(R.layout.activity_phase2_nurseline_lw);
        }

        // customize the UI
        setActionBarTitle(R.string.nurseline_title);
        // Both calls come after setContentView because they look the buttons up in the layout just
        // set.
        styleUI();
        wireEvents();
    }

    private void onCallNurselineTap() {
        Log.d(this.getClass().getName(), "onCallNurselineTap");
        // ACTION_DIAL only fills in the dialer, and the user still has to press call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Hyphens are removed before the tel URI is built, so a stored 555-0100 becomes
        // tel:5550100.
        callIntent.setData(Uri.parse("tel:" + getLoginData().getPhoneNumberNurseLine().replace("-", "")));
        startActivity(callIntent);
    }

    private void on911Tap() {
        Log.d(this.getClass().getName(), "on911Tap");
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:911"));
        startActivity(callIntent);

    }

    private void onViewNurselineTap() {
        Log.d(this.getClass().getName(), "onViewNurselineTap");
        String uri;

        // Both branches build the URL the same way and differ only in which plan chooser appears
        // when Configuration returns null.
        if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
            uri = Configuration.getProviderDirectoryUri(this.getApplicationContext(), this.getLoginData());
            if (uri == null) {
                // Ask the user to choose a plan, then open that plan's page.
                chooseLifewisePlanFirst();
                // Returning here is needed because the chooser opens the page later, from its own
                // click listener.
                return;
            }
            // Adds wayfinding/hospOther right after the first .vitalschoice.com/ in the URL,
            // before whatever path followed it. A URL without that text is opened unchanged.
            uri = uri.replace(".vitalschoice.com/", ".vitalschoice.com/wayfinding/hospOther");
        } else {
            uri = Configuration.getProviderDirectoryUri(this.getApplicationContext(), this.getLoginData());
            // If the URL is null, then show the user the list of plans
            if (uri == null) {
                // Ask the user to choose a plan, then open that plan's page.
                chooseDalredorPlanFirst();
                return;
            }
            uri = uri.replace(".vitalschoice.com/", ".vitalschoice.com/wayfinding/hospOther");
           }


        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(launchBrowser);
    }

    /**
     * Shared by both plan choosers to open the chosen plan's URL in a browser.
     */
    private void findADoctor(String uri) {
        Log.d(this.getClass().getName(), String.format("findADoctor - uri: %s", uri));
        Uri u = Uri.parse(uri);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, u);
        startActivity(launchBrowser);
    }

    private void chooseLifewisePlanFirst() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        // On API 21 and above the builder is replaced with one using the Material light alert
        // theme, while older versions keep the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }

        alertBuilder.setTitle("Choose Your Plan");
        // The dialog is not cancelable, so back presses and outside taps leave it open; only a
        // plan choice or Cancel closes it.
        alertBuilder.setCancelable(false);
        // The -1 leaves every row unchecked at first, so any tap on a row counts as a choice.
        alertBuilder.setSingleChoiceItems(lifewisePlanOptions, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The dialog is dismissed before navigating, so it is gone when the user comes
                // back from the browser.
                dialog.dismiss();
                if (item == 0) {
                    findADoctor(Configuration.LIFEWISE_FIND_A_DOCTOR_OREGON_URL);
                } else {
                    findADoctor(Configuration.LIFEWISE_FIND_A_DOCTOR_WASHINGTON_URL);
                }
            }
        });
        alertBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertBuilder.create().show();
    }


    private void chooseDalredorPlanFirst() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }

        alertBuilder.setTitle("Choose Your Plan");
        alertBuilder.setCancelable(false);
        // The tapped index is used on the URI array. getDalredorHealthPlans and
        // getDalredorHealthPlanUris must therefore list plans in the same order, with at least as
        // many URIs as names.
        alertBuilder.setSingleChoiceItems(Configuration.getDalredorHealthPlans(this.getApplicationContext()), -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                // navigate to the URL associated with the chosen item
                findADoctor(Configuration.getDalredorHealthPlanUris(getApplicationContext())[item]);
            }
        });
        alertBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertBuilder.create().show();
    }

    private void styleUI() {

        // show the phone number
        Button confidentialButton = getViewById(Button.class, R.id.nurseline_button_confidential);
        // The number is shown as stored, hyphens included; onCallNurselineTap strips them only for
        // dialing.
        confidentialButton.setText(getLoginData().getPhoneNumberNurseLine());
    }

    /**
     * Attaches one listener per button, and each listener calls the matching private handler.
     */
    private void wireEvents() {

        Button findNurseLineButton = getViewById(Button.class, R.id.nurseline_button_findNow);
        findNurseLineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onViewNurselineTap();
            }
        });

        Button call911Button = getViewById(Button.class, R.id.nurseline_button_911);
        call911Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                on911Tap();
            }
        });

        Button confidentialNurseLineButton = getViewById(Button.class, R.id.nurseline_button_confidential);
        confidentialNurseLineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCallNurselineTap();
            }
        });

    }

}
