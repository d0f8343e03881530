/*
 * Contact screen whose buttons either open the dialer with a number from string resources or start
 * the locations or billing screens, logging each press as a Flurry event. onCreate picks a layout
 * by whether the device reports telephony, then ButterKnife.bind wires the buttons through the
 * generated ContactUsActivity$$ViewBinder, so the annotated handlers must keep their names and
 * stay public.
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

public class ContactUsActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    // Devices without telephony get a separate layout; it must still hold all five button ids,
    // because the binder requires each of them.
    boolean hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    if (hasPhone)
      setContentView(R.layout.activity_phase2_contact_us);
    else
      setContentView(R.layout.activity_phase2_contact_us_no_telephony);

    ButterKnife.bind(this);
	}

	@OnClick(R.id.customerServiceButton)
	public void onCustomerServiceButtonClicked() {
      callNumber(getString(R.string.customerServiceNumber));
			FlurryAgent.logEvent("Call Customer Service - WA");
	}
	
	@OnClick(R.id.akCustomerServiceButton)
	public void onAkCustomerServiceButtonClicked() {
      callNumber(getString(R.string.akCustomerServiceNumber));
			FlurryAgent.logEvent("Call Customer Service - AK");
	}

	@OnClick(R.id.technicalHelpButton)
	public void onTechnicalHelpButtonClicked() {
      callNumber(getString(R.string.technicalHelpNumber));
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
	 * Rechecks telephony and, if present, starts ACTION_DIAL with a tel: URI, which opens the
	 * dialer with the number filled in rather than placing the call; otherwise it only logs.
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
