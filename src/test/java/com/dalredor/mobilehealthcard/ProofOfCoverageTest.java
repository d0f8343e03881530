/*
 * Tests the proof-of-coverage card for the member logged in during setUp, and emailing that card
 * through the send dialog. sendEmail builds the screen and opens the dialog fragment, can recreate
 * the activity as a rotation would, then types the address and presses the positive button. It can
 * also run the screen through pause and back while sending, and finally it drains tasks and
 * returns the alert text. The server keeps a list of the mail it accepts, so tests compare the
 * list size before and after and read the JSON entries for recipient, member and card fields. One
 * further test covers the camera-or-gallery choice and handing back a picked image.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalredor.Library.LoginData;
import com.dalredor.mobilehealthcard.fragments.UploadPhotoDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import healthplan.HealthPlanServer;

/** The member's card and emailing it through EmailTask and the services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProofOfCoverageTest {

    /**
     * Kept so the tests can read the mail list the server recorded.
     */
    private HealthPlanServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // Each test starts logged in, so both the card and the email have member data.
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
    }

    private static String text(ProofOfCoverageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The plain send, with no rotation and no lifecycle interruption.
     */
    private static String sendEmail(String address) {
        return sendEmail(address, false, false);
    }

    private static String sendEmail(String address, boolean turnThePhone, boolean leaveAndReturnWhileSending) {
        ActivityController<ProofOfCoverageActivity> controller = Robolectric.buildActivity(ProofOfCoverageActivity.class).setup();
        controller.get().findViewById(R.id.show_email_dialog_button).performClick();
        // The dialog fragment is added by a transaction that runs later, so tasks are drained
        // before it can be found by tag.
        AppTestSupport.runTasks();
        if (turnThePhone) {
            // recreate destroys and rebuilds the activity as a configuration change does. The
            // fragment is then looked up on the new activity from controller.get(), so the rebuilt
            // dialog is the one that sends.
            controller.recreate();
            AppTestSupport.runTasks();
        }
        ProofOfCoverageActivity screen = controller.get();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("send_email_dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.proofOfCoverage_editText_email)).setText(address);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        if (leaveAndReturnWhileSending) {
            // Idling the main looper first lets the work posted by the click run before the pause,
            // so the send is under way during the pause, stop, restart and resume cycle.
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().restart().start().resume();
        }
        AppTestSupport.runTasks();
        // The alert text is the result, and success and each failure are told apart by it.
        return AppTestSupport.alertMessage();
    }

    @Test
    public void theCardShowsTheMembersValues() {
        ProofOfCoverageActivity screen = Robolectric.buildActivity(ProofOfCoverageActivity.class).setup().get();

        assertEquals("Jordan Doe", text(screen, R.id.memberNameValue));
        assertEquals("ZHP", text(screen, R.id.prefixValue));
        assertEquals("100234567", text(screen, R.id.idNumberValue));
        assertEquals("2004567", text(screen, R.id.groupNumberValue));
        assertEquals("Dental Choice", text(screen, R.id.dentalValue));
        assertEquals("$150", text(screen, R.id.emergencyRoomCopayValue));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dentalWrapper).getVisibility());
    }

    @Test
    public void dentalIsHiddenForGroup4000083() {
        // getInstance is given no context here, and the test relies on it returning the member
        // loaded in setUp. The group id is changed before the screen is built, so the card reads
        // the new value.
        LoginData.getInstance(null).setGroupId("4000083");
        ProofOfCoverageActivity screen = Robolectric.buildActivity(ProofOfCoverageActivity.class).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.dentalWrapper).getVisibility());
    }

    @Test
    public void anEmailedCardIsRecordedByTheServiceWithTheMembersValues() throws Exception {
        String message = sendEmail("doctor@clinic.example");

        assertTrue(message.startsWith("Your Proof of Coverage has been emailed to doctor@clinic.example."));
        List<JSONObject> mail = server.getSentMail();
        // The server's list grows across the run, so the last entry is the mail this test just
        // sent.
        JSONObject sent = mail.get(mail.size() - 1);
        assertEquals("doctor@clinic.example", sent.getString("To"));
        assertEquals("jdoe", sent.getString("Member"));
        assertEquals("Jordan Doe", sent.getJSONObject("Card").getString("MemberName"));
        assertEquals("100234567", sent.getJSONObject("Card").getString("SubscriberId"));
    }

    @Test
    public void theDialogRebuiltAfterThePhoneTurnsStillSends() throws Exception {
        // Counting first keeps the check independent of mail that earlier tests sent to the same
        // server.
        int before = server.getSentMail().size();

        assertTrue(sendEmail("nurse@clinic.example", true, false).startsWith("Your Proof of Coverage has been emailed to nurse@clinic.example."));
        assertEquals(before + 1, server.getSentMail().size());
        // get(before) is the first mail added after the count, which is the one this test sent.
        assertEquals("nurse@clinic.example", server.getSentMail().get(before).getString("To"));
    }

    @Test
    public void leavingAndReturningWhileSendingLeavesNoProgressShowing() {
        assertTrue(sendEmail("nurse@clinic.example", false, true).startsWith("Your Proof of Coverage has been emailed to nurse@clinic.example."));
        // Every dialog shown during the test is checked, so a progress dialog left open after the
        // pause and return would fail here.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void aSendTheServiceRefusesAndAnEmptyAddressEachShowTheirAlert() {
        int before = server.getSentMail().size();

        // The refused send gets an alert naming the address, and the empty address gets its own
        // message. The count check shows that neither one added a mail.
        assertEquals("Was unable to send Proof of Coverage to not-an-address. Please try again.", sendEmail("not-an-address"));
        assertEquals("Email address can not be empty", sendEmail(""));
        assertEquals(before, server.getSentMail().size());
    }

    @Test
    public void thePhotoChoiceStartsTheCameraOrTheGalleryAndAPickedPhotoIsTaken() throws Exception {
        ProofOfCoverageActivity screen = Robolectric.buildActivity(ProofOfCoverageActivity.class).setup().get();

        // Choice 0 is expected to start image capture with request code 2, and choice 1 a gallery
        // pick of images with request code 3.
        screen.onDialogSelectClick(new UploadPhotoDialog(), 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);

        screen.onDialogSelectClick(new UploadPhotoDialog(), 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(3, gallery.requestCode);

        // A row is inserted into the media store so it gets a file path in its DATA column. A real
        // 40 by 30 PNG is then written to that path, so the picked Uri points at an image that can
        // be decoded.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = screen.getContentResolver().query(picked, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
        row.moveToFirst();
        File photo = new File(row.getString(0));
        row.close();
        // The parent directory may not exist in the test file system, so it is created before
        // writing.
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked Uri is delivered as an OK result for the gallery request. The test takes the
        // absence of any toast afterwards as the sign that the photo was taken.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
