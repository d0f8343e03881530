package com.dalredor.mobilehealthcard.fragments;

import android.support.v4.app.DialogFragment;

/**
 * Choice of where the member's photo comes from: 0 is the camera, 1 the gallery.
 */
public class UploadPhotoDialog extends DialogFragment {

	public interface NoticeDialogListener {
		void onDialogSelectClick(DialogFragment dialog, int which);
	}
}
