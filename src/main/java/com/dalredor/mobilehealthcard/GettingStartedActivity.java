/*
 * Holds one button that opens the create-account page in the embedded browser, titled "Create
 * Account". LifeWise builds first ask for a line of business through chooseLineOfBusiness and
 * choose the Oregon or Washington URL in its callback. Other builds go straight to one Dalredor
 * URL. The layout is set before wireEvents, which finds the button in it.
 */
package com.dalredor.mobilehealthcard;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.LineOfBusiness;

public class GettingStartedActivity extends HealthCardActivity {

  private final String backgroundFileName = "background";
  private final String instructionsFileName = "getting_started";

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_getting_started);

    this.styleUI();
    this.wireEvents();
  }

  private void onStartNowTap() {
    Log.d(this.getClass().getName(), "onStartNowTap()");

    // The build is chosen by comparing CURRENT_BUILD_VERSION with the LifeWise constant, not
    // through getBuildIsDalredor.
    if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
      this.chooseLineOfBusiness(new Block<LineOfBusiness>() {
        @Override
        protected void onComplete(LineOfBusiness result) {
          Uri uri = null;

          // Any other result leaves uri null, so no page opens.
          if (result == LineOfBusiness.LifeWiseOfOregon) {
            uri = Uri.parse(Configuration.LIFEWISE_OR_CREATE_ACCOUNT_URL);
          } else if (result == LineOfBusiness.LifeWiseOfWashington) {
            uri = Uri.parse(Configuration.LIFEWISE_WA_CREATE_ACCOUNT_URL);
          }

          if (uri != null) {
            displayEmbededBrowser(uri, "Create Account");
          }
        }
      });
    } else {
      // Single create-account page, no line of business to choose
      Uri uri = Uri.parse(Configuration.DALREDOR_CREATE_ACCOUNT_URL);
      displayEmbededBrowser(uri, "Create Account");
    }
  }

  private void styleUI() {
  }

  private void wireEvents() {
    Button button;

    // Get it done button
    button = this.getViewById(Button.class, R.id.gettingStarted_button_gotIt);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onStartNowTap();
      }
    });
  }
}
