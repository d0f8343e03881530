/*
 * Shows customer-care phone numbers as buttons. Tapping one reads the number from the button's own
 * text and opens the dialer, and each handler logs a Flurry event named for its button. The
 * handlers are attached by ButterKnife.bind in onCreate, which must come after setContentView so
 * the ids resolve. Configuration.getBuildIsDalredor() picks both the layout and several event-name
 * suffixes, and Continue opens MainActivity.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

/**
 * Display phone numbers for customer care.
 */

public class LanguageLegalActivity extends HealthCardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both layouts must hold every id the binder requires, or bind fails at startup.
        if (Configuration.getBuildIsDalredor()) {
            setContentView(R.layout.activity_language_legal);
        }
        else {
            setContentView(R.layout.activity_language_legal_lw);
        }

        ButterKnife.bind(this);

        getSupportActionBar().hide();

        // The layout's label is upper-cased at runtime, so "Continue" is shown as "CONTINUE".
        Button continueButton = (Button) findViewById(R.id.languageLegal_continue);

        if (continueButton != null) {
            String continueText = continueButton.getText().toString();
            continueButton.setText(continueText.toUpperCase());
        }

        setActionBarLogo();

        styleUI();
    }

    @OnClick(R.id.languageLegal_number1)
    public void onPhoneNumber1Tap(View v) {
        onPhoneNumberTap(v);

        FlurryAgent.logEvent("Call Customer Service - WA");
    }

    @OnClick(R.id.languageLegal_number2)
    public void onPhoneNumber2Tap(View v) {
        onPhoneNumberTap(v);

        String eventText = "Call Customer Service";

        // For example, a Dalredor build logs "Call Customer Service - AK" and any other build logs
        // "Call Customer Service - OR".
        if (Configuration.getBuildIsDalredor()) {
            eventText += " - AK";
        } else {
            eventText += " - OR";
        }

        FlurryAgent.logEvent(eventText);
    }

    @OnClick(R.id.languageLegal_number3)
    public void onPhoneNumber3Tap(View v) {
        onPhoneNumberTap(v);

        String eventText = "Call Customer Service";

        if (Configuration.getBuildIsDalredor()) {
            eventText += " - FEP";
        } else {
            eventText += " - Assurance";
        }

        FlurryAgent.logEvent(eventText);
    }

    @OnClick(R.id.languageLegal_number4)
    public void onPhoneNumber4Tap(View v) {
        onPhoneNumberTap(v);

        String eventText = "Call Customer Service";

        if (Configuration.getBuildIsDalredor()) {
            eventText += " - MA";
        } else {
            eventText += " - Admin";
        }

        FlurryAgent.logEvent(eventText);
    }

    @OnClick(R.id.languageLegal_TTYNumber1)
    public void onPhoneTTYNumber1Tap(View v) {
        onPhoneNumberTap(v);

        FlurryAgent.logEvent("TTY1");
    }

    @OnClick(R.id.languageLegal_TTYNumber2)
    public void onPhoneTTYNumber2Tap(View v) {
        onPhoneNumberTap(v);

        FlurryAgent.logEvent("TTY2");
    }

    /**
     * Shared by all six number handlers. The view must be a Button, and its visible text is dialed
     * exactly as shown, so each label must be a dialable number.
     */
    public void onPhoneNumberTap(View v) {

        // Get reference to the button just tapped.
        Button numBtn = (Button) v;
        // Logs the numeric view id, which tells which of the buttons was tapped.
        Log.d(getClass().getName(), String.valueOf(numBtn.getId()));

        // Get the phone number from button view
        String number = numBtn.getText().toString();

        // Call the number
        callNumber(number);
    }

    @OnClick(R.id.languageLegal_continue)
    public void onContinueButtonTap(View v) {
        Log.d(getClass().getName(), "onContinueButtonTap");

        // This screen is not finished here, so Back from MainActivity returns to it.
        Intent mainScreen = new Intent(this, MainActivity.class);
        startActivity(mainScreen);
    }

    /**
     * Opens the dialer with the given number if the device has telephony.
     */
    private void callNumber(String number) {
        // Devices without telephony only get a log line and nothing is shown to the user.
        boolean hasPhone = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        if (hasPhone) {
            Log.d(getClass().getName(), "Calling " + number);
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only pre-fills the dialer and does not place the call. A button reading
            // 800-555-0123 becomes the Uri tel:800-555-0123.
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        } else {
            Log.d(getClass().getName(), "No phone, cannot call " + number);
        }
    }

    private void styleUI() {
    }
}
