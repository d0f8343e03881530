/*
 * Sends the user to a provider-directory web page. onCreate picks a layout by build, wires the
 * Find a Doctor button, then runs the same lookup the button does. A logged-in member whose
 * directory URL Configuration can supply goes straight to it. Anyone else sees a plan-choice
 * dialog listing two fixed LifeWise plans or the Dalredor plans read from configuration. Opening
 * any URL starts the browser and finishes this activity, so back leads to the previous screen.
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

import java.util.Arrays;

public class FindADoctorActivity extends HealthCardActivity {

  private final String backgroundFileName = "background.png";

  /**
   * Order matters: chooseLifewisePlanFirst treats index 0 as Oregon and every other index as
   * Washington.
   */
  private final CharSequence[] lifewisePlanOptions = {"LifeWise Oregon", "LifeWise Washington"};

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    if (Configuration.getBuildIsDalredor()) {
      setContentView(R.layout.activity_phase2_find_adoctor);
    } else {
      setContentView(R.layout.activity_phase2_find_adoctor_lw);
    }
    setActionBarTitle(R.string.findADoctor);
    this.wireEvents();

    this.onFindADoctorTap();
  }

  @Override
  protected void onResume() {
    super.onResume();

    this.styleUI();
  }

  /**
   * Returns true when a URL was launched or when the user is not logged in. Returns false when a
   * logged-in member had to be shown the plan dialog.
   */
  private boolean onFindADoctorTap() {
    Log.d(this.getClass().getName(), "onFindADoctorTap");

    if (this.getLoginData().isLoggedIn()) {
      // User is logged in (we have a session), attempt to retrieve URL from
      // Configuration
      String url = Configuration.getProviderDirectoryUri(this.getApplicationContext(), this.getLoginData());
      if (url == null) {
        // No URL for this member, let the user choose a plan
        if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
          this.chooseLifewisePlanFirst();
          return false;
        } else {
          this.chooseDalredorPlanFirst();
          return false;
        }
      } else {
        this.findADoctor(url);
        return true;
      }
    } else {
      // User is not logged in, let the user choose a plan
      if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
        this.chooseLifewisePlanFirst();
      } else {
        this.chooseDalredorPlanFirst();
      }
      return true;
    }
  }

  private void findADoctor(String uriString) {
    Log.d(this.getClass().getName(), String.format("findADoctor - uri: %s", uriString));
    Uri uri = Uri.parse(uriString);
    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(launchBrowser);
    // Finishing after the launch keeps this screen off the back stack.
    finish();
  }

  private void chooseLifewisePlanFirst() {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    // On Lollipop and later the builder is replaced with one using the Material light alert theme;
    // older versions keep the default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    }
    alertBuilder.setTitle("Choose Your Plan");
    // Not cancelable, so back and outside taps do nothing. Only a pick or Cancel closes it, and
    // Cancel leaves this screen open with its button.
    alertBuilder.setCancelable(false);
    // -1 means no item starts checked, so the listener fires only on a real pick.
    alertBuilder.setSingleChoiceItems(this.lifewisePlanOptions, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();

        if (item == 0) // Oregon
        {
          findADoctor(Configuration.LIFEWISE_FIND_A_DOCTOR_OREGON_URL);
        } else
          // Washington
        {
          findADoctor(Configuration.LIFEWISE_FIND_A_DOCTOR_WASHINGTON_URL);
        }
      }
    });
    alertBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });

    AlertDialog dialog = alertBuilder.create();
    dialog.show();
  }

  private void chooseDalredorPlanFirst() {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    }
    alertBuilder.setTitle("Choose Your Plan");
    alertBuilder.setCancelable(false);

    String[] healthPlans = Configuration.getDalredorHealthPlans(getApplicationContext());
    String[] healthPlanUris = Configuration.getDalredorHealthPlanUris(getApplicationContext());

    // Both arrays are cut to the shorter length so each shown plan has a URI. With 4 plan names
    // and 3 URIs, only the first 3 names appear, and any picked index is valid in
    // finalHealthPlanUris.
    final int minLength = Math.min(healthPlans.length, healthPlanUris.length);
    final String[] finalHealthPlans = Arrays.copyOf(healthPlans, minLength);
    final String[] finalHealthPlanUris = Arrays.copyOf(healthPlanUris, minLength);

    alertBuilder.setSingleChoiceItems(finalHealthPlans, -1, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        findADoctor(finalHealthPlanUris[item]);
      }
    });
    alertBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });

    AlertDialog dialog = alertBuilder.create();
    dialog.show();
  }

  private void styleUI() {
  }

  private void wireEvents() {
    Button button = null;

    // Find A Doctor Button
    button = this.getViewById(Button.class, R.id.fod_button_find_a_doctor);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onFindADoctorTap();
      }
    });
  }
}
