/*
 * Hosts the account-creation web page in a WebView and remembers the user id typed into it. The
 * start URL comes from Configuration, either directly or after chooseLineOfBusiness; once that
 * page finishes, injected scripts report field changes through a JavaScript interface named pbc to
 * onJavaScriptCallback. When a page whose URL contains the confirmation fragment starts loading,
 * the captured user id is saved to LoginData and the activity closes. A progress dialog shows from
 * a page start until the next page finish.
 */
package com.dalredor.mobilehealthcard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.JavaScriptCallback;
import com.dalredor.Library.LineOfBusiness;
import com.dalredor.Library.LoginData;

public class CreateAccountActivity extends HealthCardActivity {
	private final String backgroundImageName = "background";
	private final String userIdFieldName = "userid";
	/**
	 * Matched against each starting URL after lowercasing it, so this constant must stay
	 * lowercase.
	 */
	private final String confirmationHashTag = "#registrationconfirmation";

	/**
	 * Set only when a URL is actually loaded; onPageFinished compares against it so the field
	 * handlers go onto the start page only.
	 */
	private String startUrl = null;
	/**
	 * Last value reported for the userid field; stays null if that field never changed, and then
	 * nothing is saved.
	 */
	private String userName = null;
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_account);

		styleUI();
		wireEvents();
		loadUrl();
	}

  @Override
  protected void onResume() {
    super.onResume();
    // Rotation stays locked while in the foreground, because recreation would rerun onCreate and
    // reload the start page over the form.
    lockScreenRotation();
  }

  @Override
  protected void onPause() {
    super.onPause();
    unlockScreenRotation();
  }

	private void loadUrl() {
		if (Configuration.getBuildIsDalredor()) {
			loadUrl(Configuration.DALREDOR_CREATE_ACCOUNT_URL);
		} else {
			// Other builds ask for the line of business first; an unrecognized choice leaves url
			// null, and loadUrl ignores null, so the WebView stays empty.
			chooseLineOfBusiness(new Block<LineOfBusiness>() {
				@Override
				protected void onComplete(LineOfBusiness lineOfBusiness) {
					String url = null;
					if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington) {
						url = Configuration.LIFEWISE_WA_CREATE_ACCOUNT_URL;
					} else if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon) {
						url = Configuration.LIFEWISE_OR_CREATE_ACCOUNT_URL;
					} else {
						Log.d(CreateAccountActivity.this.getClass().getName(), "Unknown line of business");
					}
					loadUrl(url);
				}
			});
		}
	}

	private void loadUrl(String url) {
		if (url != null) {
			startUrl = url;
			WebView webView = getViewById(WebView.class, R.id.createAnAccount_webView);
			webView.loadUrl(url);
		}
	}

	private void onJavaScriptCallback(String name, String value) {
		// The name is lowercased before comparing, so the script's 'UserId' matches; 'Password'
		// reports fall through and are not kept.
		if (name.toLowerCase().equals(userIdFieldName)) {
			userName = value;
		}
	}

	private void onPageStarted(String url) {
		Log.d(getClass().getName(), "Loading " + url);
		String lowerUrl = url.toLowerCase();
		// Reaching the confirmation page ends registration: the user name is saved only if one was
		// captured, and finish runs either way.
		if (lowerUrl.contains(confirmationHashTag)) {
			if (userName != null) {
				LoginData loginData = LoginData.newInstance(this);
				loginData.setUserName(userName);
				loginData.save(this);
			}
			finish();
		} else {
			// The null check means several page starts before a finish open only one dialog, which
			// onPageFinished dismisses and clears.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", "Loading", true);
			}
		}
	}

	private void onPageFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void styleUI() {
		WebView webView = getViewById(WebView.class, R.id.createAnAccount_webView);
		// Fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Enable Javascript (required for userID callback)
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void wireEvents() {
		WebView webView = getViewById(WebView.class, R.id.createAnAccount_webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				CreateAccountActivity.this.onPageStarted(url);

				// Add the javascript interface callback
				view.addJavascriptInterface(new JavaScriptCallback(new Block<JavaScriptCallback>() {
					@Override
					protected void onComplete(JavaScriptCallback jsc) {
						onJavaScriptCallback(jsc.getName(), jsc.getValue());
					}
				}), "pbc");
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				super.onPageFinished(view, url);
				CreateAccountActivity.this.onPageFinished();

				// Compared case-insensitively with the URL given to loadUrl, so handlers are
				// injected only when the start page itself finishes, not on later pages.
				if ((startUrl != null) && (startUrl.toLowerCase().equals(url.toLowerCase()))) {
					// Add event handlers to UserID and Password fields to capture userName for later
					// saving
					view.loadUrl("javascript:$('#UserId').change(function() { pbc.callback('UserId', $('#UserId').val()); });");
					view.loadUrl("javascript:$('#Password').change(function() { pbc.callback('Password', $('#Password').val()); });");
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.d(CreateAccountActivity.this.getClass().getName(), description);
			}
		});
	}
}
