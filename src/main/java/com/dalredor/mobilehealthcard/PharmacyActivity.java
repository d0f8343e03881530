/*
 * Pharmacy screen whose button sends the user to the store listing for the package in
 * Configuration.EXPRESS_SCRIPTS_PUB_NAME. onCreate sets the layout and then binds the button.
 * onGooglePlayTap tries the market: link first and falls back to the web store URL.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

public class PharmacyActivity extends HealthCardActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase2_pharmacy);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onExpressScriptTap() {
        Log.d(getClass().getName(), "onExpressScriptTap");
        Uri uri = Uri.parse(Configuration.EXPRESS_SCRIPTS_URL);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(launchBrowser);
    }

    @OnClick(R.id.getTheAppButton)
    public void onGooglePlayTap()
    {
        Log.d(getClass().getName(), "onGooglePlayTap");
        // If no installed app handles the market: scheme, startActivity throws, and the same
        // listing opens as a web page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Configuration.EXPRESS_SCRIPTS_PUB_NAME));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // The fallback is APP_STORE_WEB_URL_GOOGLE with the package name appended, so that
            // prefix must end where a package id belongs. An exception thrown here is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.APP_STORE_WEB_URL_GOOGLE + Configuration.EXPRESS_SCRIPTS_PUB_NAME)));
        }
    }
}
