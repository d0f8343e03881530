/*
 * Shows the ask-a-doctor layout and makes its store image open the Teladoc listing through a view
 * intent.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

/**
 * Screen that directs the user to the Teladoc app on Google Play.
 */
public class AskADoctorActivity extends HealthCardActivity {
	
	/**
	 * Setup the activity by setting the content view and the title
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phase2_ask_a_doctor);
		setActionBarTitle(R.string.ask_a_doctor_activity_title);
	}

	/**
	 * No menu is inflated here. This callback is used only to attach the image's click handler
	 * after the layout is set, and returning true keeps the menu enabled.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
    	ImageView googlePlayImage = getViewById(ImageView.class, R.id.ask_a_doctor_imageView_google_play);
    	googlePlayImage.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View view) {
    			onGooglePlayTap(); 
    		}
    	});

		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action. Every other item goes to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void onGooglePlayTap(){
		Log.d(getClass().getName(), "onGooglePlayTap");
    	// The configured Teladoc value is parsed as a URI and handed to whatever app handles
    	// ACTION_VIEW for it.
    	Intent intent = new Intent(android.content.Intent.ACTION_VIEW); 
    	intent.setData(Uri.parse(Configuration.TELADOC_PUB_NAME));
    	startActivity(intent);
	}
}
