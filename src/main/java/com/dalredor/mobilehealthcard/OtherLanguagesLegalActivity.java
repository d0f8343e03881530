/*
 * Shows a legal notice repeated in every supported language, and lets the user open the dialer on
 * the customer-service and TTY numbers it lists. onCreate picks the layout for the build and binds
 * the tap handlers. It then builds two table rows per language from that language's own string
 * resources and restores the activity locale. Each tap handler goes through onPhoneNumberTap,
 * which dials the button's own text, and then logs an analytics event whose name can depend on the
 * build.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Configuration;

import java.util.Locale;

public class OtherLanguagesLegalActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain otherLanguageLegal_table and all six number views, because the
        // code after this is shared.
        if (Configuration.getBuildIsDalredor()) {
            setContentView(R.layout.activity_other_languages_legal);
        } else {
            setContentView(R.layout.activity_other_languages_legal_lw);
        }
        // This must follow setContentView, because binding looks up the number views in the layout
        // just set.
        ButterKnife.bind(this);
        TableLayout table;
        table = (TableLayout)findViewById(R.id.otherLanguageLegal_table);

        android.content.res.Configuration conf = getResources().getConfiguration();
        // savedLocale keeps the locale that was in effect before the loop overwrites conf.locale,
        // so it can be put back afterwards.
        Locale savedLocale = conf.locale;
        String headerText;
        String bodyText;

        // Build a header and body row for each supported language, using that language's resources
        for (String supportedLanguage : Configuration.SUPPORTED_LANGUAGES_UNIQUE) {
            // Each entry is used only as a language code, so no country-specific resources are
            // selected.
            conf.locale = new Locale(supportedLanguage);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A separate Resources built over the same assets with the changed configuration
            // resolves strings in that language without recreating the activity.
            Resources resources = new Resources(getAssets(), metrics, conf);
            headerText = resources.getString(R.string.LanguageLegalHeader);
            bodyText = resources.getString(R.string.LanguageLegalBody);
            // Non-Dalredor builds only change the body text; the header string is shared.
            if( !Configuration.getBuildIsDalredor() ) {
                bodyText = resources.getString(R.string.LanguageLegalBody_lw);
            }

            // Each language appends a header row and then a body row, so N languages add 2N rows
            // after whatever rows the layout already has.
            TableRow headerRow = new TableRow(this);
            headerRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView newHeaderTextView = new TextView(this);
            newHeaderTextView.setText(headerText);
            newHeaderTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            newHeaderTextView.setGravity(Gravity.LEFT);
            newHeaderTextView.setTextAppearance(this, android.R.style.TextAppearance_Medium);

            headerRow.addView(newHeaderTextView);
            table.addView(headerRow);

            TableRow bodyRow = new TableRow(this);
            bodyRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView newBodyTextView = new TextView(this);
            newBodyTextView.setText(bodyText);
            newBodyTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            newBodyTextView.setGravity(Gravity.LEFT);
            // The padding of 10 above and 20 below separates each body from the next language's
            // header; setPadding takes raw pixels, not dp.
            newBodyTextView.setPadding(0, 10, 0, 20);
            newBodyTextView.setTextAppearance(this, android.R.style.TextAppearance_Small);

            bodyRow.addView(newBodyTextView);
            table.addView(bodyRow);
        }
        // Must run after the loop, or the rest of the activity keeps the last language in
        // SUPPORTED_LANGUAGES_UNIQUE. The Resources built above share this activity's assets, so
        // those are switched back as well.
        conf.locale = savedLocale;
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());

        styleUI();
    }

    @OnClick(R.id.otherLanguageLegal_number1)
    public void onPhoneNumber1Tap(View v )
    {
        onPhoneNumberTap(v);
        // This handler logs the same event name in both builds, unlike the other customer-service
        // handlers.
        FlurryAgent.logEvent("Call Customer Service - WA");
    }

    @OnClick(R.id.otherLanguageLegal_number2)
    public void onPhoneNumber2Tap(View v )
    {
        onPhoneNumberTap(v);
        // The suffix picks the event name for the build; for example, a Dalredor build logs "Call
        // Customer Service - AK".
        String event = "Call Customer Service";
        if( Configuration.getBuildIsDalredor() ) {
            event += " - AK";
        } else {
            event += " - OR";
        }
        FlurryAgent.logEvent(event);
    }

    @OnClick(R.id.otherLanguageLegal_number3)
    public void onPhoneNumber3Tap(View v )
    {
        onPhoneNumberTap(v);
        String event = "Call Customer Service";
        if( Configuration.getBuildIsDalredor() ) {
            event += " - FEP";
        } else {
            event += " - Assurance";
        }
        FlurryAgent.logEvent(event);
    }

    @OnClick(R.id.otherLanguageLegal_number4)
    public void onPhoneNumber4Tap(View v )
    {
        onPhoneNumberTap(v);
        String event = "Call Customer Service";
        if( Configuration.getBuildIsDalredor() ) {
            event += " - MA";
        } else {
            event += " - Admin";
        }
        FlurryAgent.logEvent(event);
    }

    @OnClick(R.id.otherLanguageLegal_TTYNumber1)
    public void onPhoneTTYNumber1Tap(View v )
    {
        onPhoneNumberTap(v);
        FlurryAgent.logEvent("TTY1");
    }

    @OnClick(R.id.otherLanguageLegal_TTYNumber2)
    public void onPhoneTTYNumber2Tap(View v )
    {
        onPhoneNumberTap(v);
        FlurryAgent.logEvent("TTY2");
    }


    public void onPhoneNumberTap(View v )
    {
        // The cast requires every bound view to be a Button. The number dialled is the button's
        // visible text, so that text must be a dialable number.
        Button numBtn = (Button)v;
        Log.d(getClass().getName(), String.valueOf(numBtn.getId()));
        callNumber(String.valueOf(numBtn.getText()));
    }

    private void callNumber(String number) {
        // On a device without telephony, a tap only writes a log line and no intent is started.
        boolean hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        if (hasPhone) {
            Log.d(getClass().getName(), "Calling " + number);
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
            // the user still places the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }
        else {
            Log.d(getClass().getName(), "No phone, cannot call " + number);
        }
    }

    private void styleUI()
    {
    }
}
