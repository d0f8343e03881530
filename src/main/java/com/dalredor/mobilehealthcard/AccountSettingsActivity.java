package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.LineOfBusiness;

public class AccountSettingsActivity extends HealthCardActivity {

	private final String backgroundImageName = "background";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);

		// Both look up views, so they must run after setContentView.
		styleUI();
		wireEvents();
	}

	/**
	 * Occurs when tapping the "Edit Account Settings" button. Goes to the website
	 * for editing the account.
	 */
	private void onEditTap()
	{
		Log.d(getClass().getName(), "onEditTap");
		// Dalredor builds open a single URL. Other builds first ask which line of business to use.
		if (Configuration.getBuildIsDalredor())
		{
			Uri uri = Uri.parse(Configuration.DALREDOR_EDIT_ACCOUNT_URL);

			// Open in the browser
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(launchBrowser);
		}
		else
		{
			chooseLineOfBusiness(new Block<LineOfBusiness>(){
				@Override protected void onComplete(LineOfBusiness lineOfBusiness)
				{
					super.onComplete(lineOfBusiness);
					Uri uri = null;
					if (lineOfBusiness == LineOfBusiness.LifeWiseOfOregon)
					{
						uri = Uri.parse(Configuration.LIFEWISE_OR_EDIT_ACCOUNT_URL);
					}
					else if (lineOfBusiness == LineOfBusiness.LifeWiseOfWashington)
					{
						uri = Uri.parse(Configuration.LIFEWISE_WA_EDIT_ACCOUNT_URL);
					}

					// Any other line of business leaves uri null, and nothing is opened.
					if (uri != null)
					{
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(launchBrowser);
					}
				}
			});
		}
	}

	/**
	 * Styles the UI components for the current flavor.
	 */
	private void styleUI()
	{
		// Only non-Dalredor builds recolor the title; Dalredor keeps the layout's color.
		if (!Configuration.getBuildIsDalredor())
		{
			TextView title = getViewById(TextView.class, R.id.accountSettings_textView_title);
			int color = getResources().getColor(R.color.LifeWiseGreen);
			title.setTextColor(color);
		}
	}

	/**
	 * Assign event handlers to views.
	 */
	private void wireEvents()
	{
		// Wire up the "Edit Account Settings" button
		Button button = getViewById(Button.class, R.id.accountSettings_button_edit);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onEditTap();
			}
		});
	}
}
