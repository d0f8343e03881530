/*
 * Alternate contact screen, the one ClaimsActivity opens when getBuildIsDalredor() is false,
 * offering two customer-service numbers, technical help, locations and billing. Its layout is
 * chosen by telephony support and bound by ButterKnife, so handler names must match the generated
 * binder. Each handler either dials a number from string resources or starts another screen, then
 * logs a Flurry event.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

public class ContactUsActivityLifewise extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    // Without telephony the no-telephony layout is used; it must still contain all five button ids
    // the binder requires.
    boolean hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    if (hasPhone)
		  setContentView(R.layout.activity_phase2_contact_us_lw);
    else
      setContentView(R.layout.activity_phase2_contact_us_no_telephony_lw);
    ButterKnife.bind(this);
	}

	@OnClick(R.id.customerServiceButtonWashington)
	public void onCustomerServiceButtonClicked() {
      callNumber(getString(R.string.LifeWise_Washington_Number));
			FlurryAgent.logEvent("Call Customer Service - WA");
	}

	@OnClick(R.id.customerServiceButtonOregon)
	public void onOregonCustomerServiceButtonClicked() {
      callNumber(getString(R.string.LifeWise_Oregon_Number));
			FlurryAgent.logEvent("Call Customer Service - OR");
	}

	@OnClick(R.id.technicalHelpButton)
	public void onTechnicalHelpButtonClicked() {
      callNumber(getString(R.string.LifeWise_Tech_Help_Number));
			FlurryAgent.logEvent("Call Technical help");
	}

	@OnClick(R.id.locationsButton)
	public void onLocationsButtonClicked() {
		Intent screen = new Intent(this, LocationsActivity.class);
		startActivity(screen);
		FlurryAgent.logEvent("Locations");
	}

	@OnClick(R.id.billingButton)
	public void onBillingButtonClicked() {
		Intent screen = new Intent(this, PaymentInfoActivity.class);
		startActivity(screen);
		FlurryAgent.logEvent("Billing and Payment Information");
	}

	/**
	 * Same dialing rule as ContactUsActivity: ACTION_DIAL with a tel: URI only fills in the
	 * dialer, and devices without telephony only get a log line.
	 */
	private void callNumber(String number) {
    boolean hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    if (hasPhone) {
      Log.d(getClass().getName(), "Calling " + number);
      Intent callIntent = new Intent(Intent.ACTION_DIAL);
      callIntent.setData(Uri.parse("tel:" + number));
      startActivity(callIntent);
    }
    else {
      Log.d(getClass().getName(), "No phone, cannot call " + number);
    }
	}
}
