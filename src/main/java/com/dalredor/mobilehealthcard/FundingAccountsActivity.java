/*
 * Points users to another app's store listing when the button is tapped, and sets the description
 * text by build. ButterKnife.bind must follow setContentView, since it looks up the button in the
 * inflated layout.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

public class FundingAccountsActivity extends HealthCardActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phase2_funding_accounts);
    ButterKnife.bind(this);
    this.styleUI();
  }

  @OnClick(R.id.getTheAppButton)
  public void onGoToAccountSiteTap() {
    Log.d(this.getClass().getName(), "onGoToAccountSiteTap");
    // Opens the app's store listing. If no app handles market: links, startActivity throws, and
    // the same listing opens as a web page.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Configuration.CONNECT_YOUR_CARE_PACKAGE_NAME));
    try {
      startActivity(intent);
    } catch (Exception e) {
      // The fallback joins the web store base URL and the package name directly.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.APP_STORE_WEB_URL_GOOGLE + Configuration.CONNECT_YOUR_CARE_PACKAGE_NAME)));
    }
  }

  private void styleUI() {
    TextView description = this.getViewById(TextView.class, R.id.fundingAccounts_textView_description);
    // Dalredor builds get one description string, and all others get the _lw variant.
    if (Configuration.getBuildIsDalredor()) {
      description.setText(R.string.fundingAccounts_connectYourCare);
    } else {
      description.setText(R.string.fundingAccounts_connectYourCare_lw);
    }
  }
}
