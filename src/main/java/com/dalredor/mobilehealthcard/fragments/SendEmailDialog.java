/*
 * Builds an alert with one email field and Send and Cancel buttons, each of which passes the
 * fragment itself to a NoticeDialogListener. A listener given to setListener wins; otherwise
 * onAttach takes the host when it implements the interface.
 */
package com.dalredor.mobilehealthcard.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import com.dalredor.mobilehealthcard.R;

/**
 * Asks for the address to email the proof of coverage to. The listener reads the address from the
 * dialog's proofOfCoverage_editText_email view. Without one set, the host activity is the listener.
 */
public class SendEmailDialog extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogPositiveClick(DialogFragment dialog);

		void onDialogNegativeClick(DialogFragment dialog);
	}

	private NoticeDialogListener mListener;

	public void setListener(NoticeDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mListener is a plain field, so after the fragment is recreated it is empty again, and
		// the host becomes the listener if it can.
		if (mListener == null && context instanceof NoticeDialogListener) {
			mListener = (NoticeDialogListener) context;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		EditText email = new EditText(getActivity());
		email.setId(R.id.proofOfCoverage_editText_email);
		email.setHint(R.string.poc_email_hint);
		// The text class combined with the email variation asks the keyboard for an email layout;
		// nothing here checks the address.
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.poc_email)
				.setView(email)
				.setPositiveButton(R.string.poc_send, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// With no listener from either source, a click only closes the dialog.
						if (mListener != null) {
							mListener.onDialogPositiveClick(SendEmailDialog.this);
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (mListener != null) {
							mListener.onDialogNegativeClick(SendEmailDialog.this);
						}
					}
				})
				.create();
	}
}
