/*
 * Shows the glossary address from Configuration in a WebView that forms an alert dialog's body,
 * under the glossary menu title.
 */
package com.dalredor.mobilehealthcard.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.R;

/**
 * Shows the health plan's glossary page in a dialog.
 */
public class GlossaryDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.loadUrl(Configuration.GLOSSARY_URL);

		// With a null listener, the OK button does nothing but dismiss the dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.menu_glossary)
				.setView(webView)
				.setPositiveButton(R.string.ok, null)
				.create();
	}
}
