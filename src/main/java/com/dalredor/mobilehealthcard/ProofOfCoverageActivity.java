/*
 * Shows the signed-in member's coverage details from the login data, lets the user email their
 * proof of coverage, and handles photos chosen from the camera or the gallery. The email flow
 * starts at onDialogPositiveClick, which locks rotation, shows a progress dialog and starts
 * EmailTask with a completion block; that block unlocks rotation and routes to onEmailComplete or
 * onEmailFailed, which dismiss the dialog and show an alert. onStart re-attaches a new block and
 * progress dialog to a task that is still running, and onDestroy cancels the current block.
 * onDialogSelectClick starts the camera or picker with request codes that onActivityResult
 * matches.
 */
package com.dalredor.mobilehealthcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.EmailTask;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.PictureFileAccess;
import com.dalredor.mobilehealthcard.fragments.SendEmailDialog;
import com.dalredor.mobilehealthcard.fragments.UploadPhotoDialog;

public class ProofOfCoverageActivity extends HealthCardActivity implements
		SendEmailDialog.NoticeDialogListener, UploadPhotoDialog.NoticeDialogListener {

	/**
	 * Class.toString() yields "class " followed by the full class name, so log lines are tagged
	 * with that text.
	 */
	private static String TAG = ProofOfCoverageActivity.class.toString();

	private final String backgroundFileName = "background.png";
	private final String detailGroupFileName = "tpoc1.png";
	private final String medicalNetworkFileName = "tpoc2.png";
	private final String sendToADoctorFileName = "tpoc3.png";
	private final String photoDefaultImageFileName = "mobile_proof_placeholder.png";
	/**
	 * Shared by displayEmailProgress and both completion handlers. It is null until the first send
	 * starts.
	 */
	ProgressDialog progressDialog = null;

	private PictureFileAccess pictureFileAccess;

	/**
	 * Passed to startActivityForResult in onDialogSelectClick and matched again in
	 * onActivityResult to tell the camera result from the gallery result.
	 */
	private static final int CAMERA_PIC_REQUEST = 2;
	private static final int SELECT_PHOTO = 3;
	@SuppressWarnings("unused")
	private static final int DELETE_PHOTO = 4;

	/**
	 * Display the email dialog
	 */
	public void showNoticeDialog() {
		// Create an instance of the dialog fragment and show it
		DialogFragment dialog = new SendEmailDialog();
		dialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
	}

	private void setPhotoText() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Either layout can be chosen, and setTextViewText skips any id that the chosen layout
		// does not contain.
		if (Configuration.getBuildIsDalredor()) {
			setContentView(R.layout.activity_phase2_proof_of_coverage);
		} else {
			setContentView(R.layout.activity_phase2_proof_of_coverage_lw);
		}

			
		setActionBarTitle(R.string.poc_activity_title);		

		pictureFileAccess = new PictureFileAccess(getLoginData());
		setPhotoText();

		// Must run after setContentView, because styleUI and wireEvents look up views in the
		// inflated layout.
		styleUI();
		wireEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();

		setPhotoText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// While a send is still running, the current completion block is cancelled. onStart
		// registers a new block if this screen comes back while the task remains current.
		if (EmailTask.getCurrentTask() != null) {
			EmailTask.cancelCurrentCompletionBlock();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A task that outlives an earlier instance gets a fresh progress dialog and a completion
		// block bound to this instance, so the result still dismisses a dialog and shows an alert
		// here.
		if (EmailTask.getCurrentTask() != null) {
			displayEmailProgress();
			EmailTask.registerNewCompletionBlock(getNewEmailCompletionBlock());
		}
	}

	private void displayEmailProgress() {
		// A screen left and returned to during a send still shows the first dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The empty title and the final true give an indeterminate spinner with no title.
		progressDialog = ProgressDialog.show(this, "", "Sending E-mail...", true);
	}

	private Block<EmailTask> getNewEmailCompletionBlock() {
		return new Block<EmailTask>() {

			@Override
			protected void onComplete(EmailTask task) {
				// Unlocking happens before the branch, so rotation locked in onDialogPositiveClick
				// is restored on success and on failure alike.
				unlockScreenRotation();

				// A null error counts as a successful send. Any error object routes to the failure
				// message.
				if (task.getError() == null) {
					onEmailComplete();
				} else {
					onEmailFailed();
				}
			}
		};
	}

	private void onEmailComplete() {
		// Relies on progressDialog having been set by displayEmailProgress, which both
		// onDialogPositiveClick and onStart call before a block is registered.
		progressDialog.dismiss();

		// The address is read back from the current task, so the message names the address that
		// this send actually used.
		String message = String.format(
				"Your Proof of Coverage has been emailed to %s. Please check with your provider to make sure your message was received.",
				EmailTask.getCurrentTask().getEmailAddress());
		displayAlertMessage(message);
		FlurryAgent.logEvent("ProofOfCoverageEmailSent");
	}

	private void onEmailFailed() {
		progressDialog.dismiss();

		String message = String.format(
				"Was unable to send Proof of Coverage to %s. Please try again.",
				EmailTask.getCurrentTask().getEmailAddress());
		displayAlertMessage(message);
		FlurryAgent.logEvent("ProofOfCoverageEmailFailed");
	}

	private void setTextViewText(@IdRes int id,
			CharSequence value) {
		// findViewById returns null for an id that is not in the current layout, and that case is
		// skipped below.
		TextView textView = ((TextView) findViewById(id));
		if (textView == null) {
			return;
		}
		textView.setText(value);
	}

	private void styleUI() {
		setTextViewText(R.id.memberNameValue, getLoginData().getMemberName());
		setTextViewText(R.id.prefixValue, getLoginData().getAlphaPlanPrefix());
		setTextViewText(R.id.idNumberValue, getLoginData().getSubscriberId());
		setTextViewText(R.id.suffixValue, getLoginData().getMemberSuffix());
		setTextViewText(R.id.groupNumberValue, getLoginData().getGroupId());
		setTextViewText(R.id.prescriptionGroupNumberValue, getLoginData().getRxGroupId());
		setTextViewText(R.id.binNumberValue, getLoginData().getRxGroupBin());
		setTextViewText(R.id.dentalValue, getLoginData().getDentalPlan());
		// The dental value is still filled in above. The flag only hides its surrounding wrapper.
		if (getLoginData().getHideDentalInformation()) {
			findViewById(R.id.dentalWrapper).setVisibility(View.GONE);
		}
		setTextViewText(R.id.prescriptionValue, getLoginData().getRxPlanDescription());
		setTextViewText(R.id.medicalNetworkValue, getLoginData().getMedicalNetwork());
		setTextViewText(R.id.officeVisitCopyValue, getLoginData().getCoPayOfficeVisit());
		setTextViewText(R.id.emergencyRoomCopayValue, getLoginData().getCoPayEmergencyRoom());
		setTextViewText(R.id.retailPrescriptionValue, getLoginData().getCoPayRetailDisplay());
		setTextViewText(R.id.mailOrderPrescriptionValue, getLoginData().getCoPayMailOrderDisplay());
	}

	@SuppressWarnings("unused")
	private void styleOptionalUI() {
		int option = 0;
		String value = getLoginData().getCoPayOfficeVisit();

		if (value != null && value.length() > 0) {
			option++;
			setControlValue(option, value, "Office Visit Copay");
		}
		value = getLoginData().getCoPayEmergencyRoom();
		if (value != null && value.length() > 0) {
			option++;
			setControlValue(option, value, "Emergency Room");
		}
		value = getLoginData().getCoPayRetailDisplay();
		if (value != null && value.length() > 0) {
			option++;
			setControlValue(option, value, "Retail RX");
		}
		value = getLoginData().getCoPayMailOrderDisplay();
		if (value != null && value.length() > 0) {
			option++;
			setControlValue(option, value, "Mail-Order RX");
		}
	}

	private String getControlHeaderName(int option) {
		return String.format("proofOfCoverage_textView_option%d_header", option);
	}

	private String getControlValueName(int option) {
		return String.format("proofOfCoverage_textView_option%d_value", option);
	}

	private void setControlValue(int option, String value, String header) {
	}

	private void hideControlOption(int option) {
		int headerId, valueId;
		String headerName, valueName;

		headerName = getControlHeaderName(option);
		valueName = getControlValueName(option);
		headerId = getResources().getIdentifier(headerName, "id", getPackageName());
		valueId = getResources().getIdentifier(valueName, "id", getPackageName());

		TextView textView = getViewById(TextView.class, headerId);
		textView.setVisibility(View.GONE);
		textView = getViewById(TextView.class, valueId);
		textView.setVisibility(View.GONE);
	}

	/** wire events to the UI */
	private void wireEvents() {
				Button emailButton = getViewById(Button.class, R.id.show_email_dialog_button);
				emailButton.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						showEmailDialog(v);
					}
				});
	}

	/** handles the result of the camera or gallery photo request */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed camera or picker result is ignored without a toast.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = null;

			switch (requestCode) {
				case CAMERA_PIC_REQUEST:
					// Without an output location, the camera app returns a small preview bitmap in
					// the "data" extra.
					bitmap = data.getExtras().getParcelable("data");
					break;
				case SELECT_PHOTO:
					Cursor cursor = null;
					try {
						Uri selectedImage = data.getData();
						// The projection order fixes the column indexes read below: 0 is the file
						// path and 1 is the orientation in degrees.
						cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA,
								MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
						cursor.moveToFirst();

						String imageFilePath = cursor.getString(0);
						bitmap = BitmapFactory.decodeFile(imageFilePath);

						if (bitmap != null) {
							final int MAX_WIDTH = 240;
							final int MAX_HEIGHT = 240;

							// Both sides are forced to 240, whatever the aspect ratio, so a
							// 480×320 photo becomes 240×240.
							bitmap = Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, MAX_HEIGHT, true);
							final int orientation = cursor.getInt(1);
							if (orientation != 0) {
								Matrix matrix = new Matrix();
								// Rotating after scaling keeps the square size. A stored
								// orientation of 90 turns the 240×240 bitmap a quarter turn.
								matrix.postRotate(orientation);
								bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
							}
						}

					} catch (Exception e) {
						// The exception is only logged, so a failure before decoding leaves bitmap
						// null and falls through to the error toast below.
						Log.d(TAG, "Exception uploading image: " + e.toString());

						FlurryAgent.logEvent("Exception uploading image: " + e.toString());
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					break;
			}
			
			// Both request paths end here, so a missing camera extra and an undecodable gallery
			// file raise the same toast.
			if (bitmap == null) {

				FlurryAgent.logEvent("Error uploading image, bitmap is null.");
				Log.d(TAG, "Error uploading image, bitmap is null");
				sendShortToast(getString(R.string.image_upload_error_message));
			}
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// User touched the dialog's positive button
		boolean isConnected = hasConnection();

		// Without a connection the click does nothing further here.
		if (isConnected) {
			View view = dialog.getDialog().findViewById(R.id.proofOfCoverage_editText_email);
			EditText emailText = (EditText) view;

			String toEmail = emailText.getText().toString();
			// Only emptiness is checked. On an empty address the alert is shown and no task
			// starts.
			if (toEmail == null || toEmail.length() == 0) {
				displayAlertMessage("Email address can not be empty");
				return;
			}

			// Rotation stays locked until the completion block runs, and a cancel click also
			// unlocks it.
			lockScreenRotation();
			displayEmailProgress();

			// This task becomes EmailTask's current task, which onStart, onDestroy and both result
			// handlers read.
			EmailTask.execute(toEmail, getNewEmailCompletionBlock());
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// User touched the dialog's negative button
		unlockScreenRotation();
	}

	public void showEmailDialog(View view) {
		DialogFragment dialog = new SendEmailDialog();
		((SendEmailDialog) dialog).setListener(this);
		dialog.show(getSupportFragmentManager(), "send_email_dialog");
	}

	@Override
	public void onDialogSelectClick(DialogFragment dialog, int which) {

		// which is the index of the chosen item: 0 opens the camera, 1 opens the gallery, and any
		// other value starts nothing.
		switch (which) {
			case 0: // camera

				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
				break;
			case 1: // gallery

				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, SELECT_PHOTO);
				break;
		}
	}

}
