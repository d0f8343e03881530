/*
 * Displays a web page whose title and address come from the "title" and "uri" extras of the
 * launching intent. onCreate sets the title and a client that cancels page loads on SSL errors.
 * onResume installs that client again, sets the background and reloads the page on every resume.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.HealthCardActivity;

public class WebActivity extends HealthCardActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_phase2_web);

		Intent intent = getIntent();
		setTitle(intent.getExtras().getString("title"));

		WebView engine = getViewById(WebView.class, R.id.web_webView);

		engine.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				Log.d("WebActivity", "SSL error: " + error.toString());
				// Cancelling the handler stops loading the page rather than proceeding past the
				// certificate error.
				handler.cancel();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		WebView engine = getViewById(WebView.class, R.id.web_webView);

		engine.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				Log.d("WebActivity", "SSL error: " + error.toString());
				handler.cancel();
			}
		});

		Intent intent = getIntent();
		String uri = intent.getExtras().getString("uri");
		Log.d("WebActivity", "URI: " + uri);

		WebView webView = getViewById(WebView.class, R.id.web_webView);
		// An alpha of 1 out of 255 makes the background almost fully transparent.
		webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

		FlurryAgent.logEvent("WebACtivity Uri: " + uri);

		// Loading here rather than in onCreate means each return to the screen reloads the page.
		webView.loadUrl(uri);
	}
}
