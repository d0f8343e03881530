/*
 * Shows the privacy policy HTML fetched from the URL in the launching intent's "url" extra.
 * onCreate reads the URL. onStart asks DynamicContent for the HTML and shows a progress dialog
 * while it loads. displayContent puts the result in the WebView or shows an alert. Screen rotation
 * stays locked while a load is pending, and onDestroy cancels the request whenever a dialog was
 * ever shown.
 */
package com.dalredor.mobilehealthcard;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.dalredor.Library.Block;
import com.dalredor.Library.DynamicContent;
import com.dalredor.Library.HealthCardActivity;

public class PrivacyPolicyActivity extends HealthCardActivity {
    /**
     * Callers put the policy URL under this key; if it is missing, onStart only shows an error
     * alert.
     */
    public static final String EXTRAS_URL = "url";

    private String             backgroundFileName = "background";
    private String             privacyPolicyUrl   = null;
    private ProgressDialog     progressDialog     = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase2_privacy_policy);
        setActionBarTitle(R.string.more_privacyPolicy);

        styleUI();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            privacyPolicyUrl = extras.getString(EXTRAS_URL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen requests the content again.
        if (privacyPolicyUrl == null) {
            Log.d(getClass().getName(), "Privacy Policy is missing URL in extras.");
            displayAlertMessage("We're sorry but we're unable to display the privacy policy at this time.");
        } else {
            lockScreenRotation();

            // Returns cached content right away, otherwise null and the block is called once loaded
            String content = DynamicContent.getInstance().getPrivacyPolicyContent(privacyPolicyUrl, new Block<String>() {
                @Override
                protected void onComplete(String content) {
                    unlockScreenRotation();
                    displayContent(content);
                }
            });

            if (content == null) {
                // A dialog left over from an earlier start is dismissed first, so repeated starts
                // don't stack dialogs.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = ProgressDialog.show(this, "", "Loading Privacy Policy", true);
            } else {
                unlockScreenRotation();
                displayContent(content);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            DynamicContent.getInstance().cancelPrivacyPolicyRequest(privacyPolicyUrl);
            progressDialog.dismiss();
        }
    }

    private void displayContent(String content) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result, whether from the cache path or from the callback, gets a retry-later
        // alert instead of an empty page.
        if (content != null) {
            WebView webView = getViewById(WebView.class, R.id.privacyPolicy_webView);
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
        } else {
            displayAlertMessage("Unable to display the privacy policy at this time, please try again later.");
        }
    }

    private void styleUI() {
        WebView webView = getViewById(WebView.class, R.id.privacyPolicy_webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
