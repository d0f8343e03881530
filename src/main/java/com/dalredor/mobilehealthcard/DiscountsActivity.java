/*
 * Shows discount content as HTML in a WebView. In onStart, when a connection exists, rotation is
 * locked and the DynamicContent singleton is asked for the content with a callback. A non-null
 * immediate return is shown at once. A null return means the request is pending, and a progress
 * dialog stays up until the callback's loadContent dismisses it. Both paths unlock rotation after
 * loading.
 */
package com.dalredor.mobilehealthcard;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalredor.Library.Block;
import com.dalredor.Library.DynamicContent;
import com.dalredor.Library.HealthCardActivity;

public class DiscountsActivity extends HealthCardActivity {

  private final String backgroundFileName = "background";
  private ProgressDialog progressDialog = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phase2_discounts_lw);
    setActionBarTitle(R.string.disc_activity_title);
    styleUI();
  }

  @Override
  public void onStart() {
    super.onStart();

    if (this.hasConnection()) {
      this.lockScreenRotation();

      // Load content asynch
      String content = DynamicContent.getInstance().getDiscountContent(new Block<String>() {
        @Override
        protected void onComplete(String result) {
          loadContent(result);
          unlockScreenRotation();
        }
      });

      // If not yet finished, display progress dialog
      if (content == null) {
        // Dismisses a dialog left from an earlier onStart before showing a new one, so dialogs do
        // not stack.
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, "", "Loading Discounts", true);
      }
      // If complete, load content
      else {
        this.loadContent(content);
        this.unlockScreenRotation();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // progressDialog is set only when a load had to wait and is never cleared, so the request is
    // cancelled whenever any load in this activity's life waited.
    if (this.progressDialog != null) {
      DynamicContent.getInstance().cancelDiscountContentRequest();
      this.progressDialog.dismiss();
    }
  }

  private void loadContent(String content) {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }

    // A null result shows an apology alert instead of the page.
    if (content == null) {
      this.displayAlertMessage("We're sorry but unable to display discounts at this time, please try again later.");
    } else {
      WebView webView = this.getViewById(WebView.class, R.id.discounts_webView);
      // The asset base URL lets relative links and images in the HTML resolve to files in the
      // app's assets folder.
      webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
    }
  }

  private void styleUI() {
    // WebView settings
    WebView webView = this.getViewById(WebView.class, R.id.discounts_webView);
    webView.setBackgroundColor(Color.TRANSPARENT);

    // setLayerType exists only from API 11, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }
  }
}
