/*
 * Offers two account actions: creating an account, which opens the getting-started screen, and
 * editing one, which opens an account-edit web page in the browser. onCreate inflates the layout
 * first, and styleUI and wireEvents then look up views in it, so that order must hold. The edit
 * path runs only when hasConnection returns true. Dalredor builds then open one fixed URL, while
 * other builds first ask the user for a line of business through chooseLineOfBusiness and pick the
 * URL inside its callback.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.LineOfBusiness;

public class CreateEditAccountActivity extends HealthCardActivity {

  private final String backgroundImageName = "background";

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_create_edit_account);
    styleUI();
    wireEvents();
  }

  private void onCreateAccountTap() {
    Log.d(this.getClass().getName(), "onCreateAccountTap");

    // Moves to the getting-started screen without finishing this one, so back returns here.
    Intent gettingStarted = new Intent(this, GettingStartedActivity.class);
    startActivity(gettingStarted);
  }

  private void onEditAccountTap() {
    Log.d(this.getClass().getName(), "onEditAccountTap");

    // When hasConnection returns false the tap does nothing in this method, and no message is
    // shown here.
    if (this.hasConnection()) {
      if (Configuration.getBuildIsDalredor()) {
        Uri uri = Uri.parse(Configuration.DALREDOR_EDIT_ACCOUNT_URL);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(launchBrowser);
      } else {
        // Non-Dalredor builds choose the edit page by line of business. A result other than the two
        // LifeWise values leaves uri null, and nothing is launched.
        this.chooseLineOfBusiness(new Block<LineOfBusiness>() {
          @Override
          protected void onComplete(LineOfBusiness result) {
            // The base Block's onComplete runs before the URL is chosen from the result.
            super.onComplete(result);

            Uri uri = null;

            if (result == LineOfBusiness.LifeWiseOfOregon) {
              uri = Uri.parse(Configuration.LIFEWISE_OR_EDIT_ACCOUNT_URL);
            } else if (result == LineOfBusiness.LifeWiseOfWashington) {
              uri = Uri.parse(Configuration.LIFEWISE_WA_EDIT_ACCOUNT_URL);
            }

            if (uri != null) {
              Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
              startActivity(launchBrowser);
            }
          }
        });
      }
    }
  }

  private void styleUI() {
    // Only LifeWise builds recolor the title. Dalredor builds keep the color set in the layout.
    if (!Configuration.getBuildIsDalredor()) {
      TextView title = this.getViewById(TextView.class, R.id.createEdit_textView_title);
      int color = getResources().getColor(R.color.LifeWiseGreen);
      title.setTextColor(color);
    }
  }

  private void wireEvents() {
    // One variable is reused for both buttons, and each listener only forwards the tap to its
    // handler.
    Button button = null;

    // Create new account button
    button = this.getViewById(Button.class, R.id.createEdit_button_createNewAccount);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onCreateAccountTap();
      }
    });

    // Edit existing account button
    button = this.getViewById(Button.class, R.id.createEdit_button_editAccount);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onEditAccountTap();
      }
    });
  }
}
