/*
 * Shows claims in two action-bar tabs, medical at position 0 and dental at position 1, loading
 * each tab's data on a background task and swapping in a ClaimsFragment when it arrives. Selecting
 * a tab calls loadClaims, whose ClaimsDataTask fetches raw data off the main thread, then parses
 * it, builds the member-name list and commits the fragment with the transaction the tab callback
 * supplied. The chosen tab is kept in default shared preferences across launches and in the saved
 * state across recreation, together with the member list, selected member index and fragment tag.
 * A member dialog filters the shown fragment by name.
 */
package com.dalredor.mobilehealthcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.DataManager;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.ClaimType;
import com.dalredor.mobilehealthcard.entities.Claims;
import com.dalredor.mobilehealthcard.entities.ClaimsTaskResult;
import com.dalredor.mobilehealthcard.fragments.ClaimsFragment;
import com.dalredor.mobilehealthcard.parsers.ClaimsJSONParser;

import java.util.LinkedHashSet;

public class ClaimsActivity extends HealthCardActivity implements ActionBar.TabListener {
	/**
	 * Parsed claims from the last finished load; handed to the fragment as an argument and written
	 * to the saved state.
	 */
	private Claims mClaims;
	/**
	 * Tag of the fragment last committed, taken from the claim type; the member dialog looks the
	 * fragment up by it.
	 */
	private String mFragmentTag;

	/**
	 * Index into mMemberNames of the checked dialog entry; 0 is the all-members entry, and every
	 * fresh tab load resets it to 0.
	 */
	private int mSelectedMemberPosition = 0;
	/**
	 * Set when recreated from saved state so that the tab selection fired by setupTabs does not
	 * start a load; the first onTabSelected call clears it.
	 */
	private boolean mIsRestoring = false;
	private CharSequence[] mMemberNames;
	private ClaimsDataTask mClaimsTask;

	/**
	 * Runs one claims load: locks rotation and shows the loading animation on the main thread,
	 * fetches on a worker thread, then builds the UI state back on the main thread.
	 */
	class ClaimsDataTask extends AsyncTask<Object, Void, ClaimsTaskResult> {
		
		ClaimsDataTask() {
			super();
		}
		
		protected void onPreExecute() {
			lockScreenRotation();
			showLoadingAnimation();
		}
		
		/**
		 * Expects params[0] to be the FragmentTransaction and params[1] the ClaimType, in that
		 * order, as loadClaims passes them. Any exception, or a cancel before the fetch, yields
		 * null.
		 */
		protected ClaimsTaskResult doInBackground(Object... params) {
			ClaimsTaskResult result = null;
			try {
				if (!isCancelled()) {
					FragmentTransaction ft = (FragmentTransaction)params[0];
					ClaimType type = (ClaimType)params[1];
					String claimsData = DataManager.getClaimsData(50, type);
					result = new ClaimsTaskResult(ft, type, claimsData);
				}
			}
			catch (Exception ex) {
				result = null;
			}
			return result;
		}
		
		/**
		 * The loading UI is undone before parsing so it ends even if parsing fails. A null result
		 * from a failed fetch throws on getData and lands in the catch block, which shows the
		 * toast.
		 */
		protected void onPostExecute(ClaimsTaskResult result) {
			hideLoadingAnimation();
			unlockScreenRotation();
			try {
				if (!isCancelled()) {
					// Parse Claims JSON data
					mClaims = ClaimsJSONParser.parseClaimsString(result.getData());
					ClaimType type = result.getType();

					// LinkedHashSet keeps first-seen order and drops repeats, so "ALL MEMBERS"
					// stays at index 0 and each name appears once; summaries for A, B, A give [ALL
					// MEMBERS, A, B].
					LinkedHashSet<String> memberNames = new LinkedHashSet<String>();
					memberNames.add("ALL MEMBERS");
					for (int i = 0; i < mClaims.getSummaries().size(); i++) {
						String memberName = mClaims.getSummaries().get(i).getMemberName();
						if (!memberNames.contains(memberName)) {
							memberNames.add(memberName);
						}
					}
					mMemberNames = memberNames.toArray(new CharSequence[memberNames.size()]);

					FragmentTransaction ft = result.getFt();
					// Stored in mFragmentTag so showMemberDialog later finds this same fragment.
					String tag = mFragmentTag = type.getTag();
					Fragment mFragment = new ClaimsFragment();
					Bundle args = new Bundle();
					args.putParcelable(IntentConstants.CLAIM_ITEMS, mClaims);
					mFragment.setArguments(args);
					// Commits the transaction handed to onTabSelected, replacing whatever fragment
					// held the content container.
					ft.replace(getContentViewCompat(), mFragment, tag).commit();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				sendShortToast("Unknown Benefits Error, please try again");
			}
		}
		
		/**
		 * Runs instead of onPostExecute after a cancel, so the loading UI and rotation lock are
		 * released here as well.
		 */
		protected void onCancelled(ClaimsTaskResult result) {
			hideLoadingAnimation();
			unlockScreenRotation();
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getString(R.string.title_claims));
		// On recreation the tab, member list, member index and fragment tag come from the bundle,
		// and mIsRestoring makes the tab callback fired by setupTabs skip reloading.
		if (savedInstanceState != null) {
			mIsRestoring = true;
			mFragmentTag = savedInstanceState.getString(IntentConstants.SELECTED_FRAGMENT_TAG);
			mMemberNames = savedInstanceState.getCharSequenceArray(IntentConstants.CLAIMS_MEMBER_NAMES);
			mSelectedMemberPosition = savedInstanceState.getInt(IntentConstants.SELECTED_MEMBER_INDEX);
			int selectedTab = savedInstanceState.getInt(IntentConstants.SELECTED_TAB);
			setupTabs(selectedTab);
		}
		else {
			// On a fresh start the tab last stored by onPause is reselected, defaulting to 0
			// (medical).
			setupTabs(PreferenceManager.getDefaultSharedPreferences(this).getInt(IntentConstants.PREF_KEY_CURRENT_TAB, 0));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Persists the current tab index so the next fresh onCreate opens on it.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(IntentConstants.PREF_KEY_CURRENT_TAB, getSupportActionBar().getSelectedNavigationIndex()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		
		int menuResId = R.menu.menu_claims;
		// Builds where Configuration.getBuildIsDalredor() is false use the alternate menu
		// resource.
		if (!Configuration.getBuildIsDalredor()) {
			menuResId = R.menu.menu_claims_lw;
		}
		
		inflater.inflate(menuResId, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.menuitem_members:
				showMemberDialog();
				break;
			case R.id.menuitem_phone:
				Intent intent;
				if (Configuration.getBuildIsDalredor()) {
					intent = new Intent(this, ContactUsActivity.class);
				}
				else {
					intent = new Intent(this, ContactUsActivityLifewise.class);
				}
				startActivity(intent);
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	/**
	 * Lists mMemberNames as single choices with the current index checked; a pick records the
	 * index and filters the fragment found by mFragmentTag.
	 */
	private void showMemberDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Patch for Lollipop
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
		}

		alertDialogBuilder.setTitle("Choose Member");
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setSingleChoiceItems(mMemberNames, mSelectedMemberPosition, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
				
        mSelectedMemberPosition = which;
        CharSequence memberName = mMemberNames[which];
        // Index 0 is the "ALL MEMBERS" entry added in onPostExecute, so an empty name is passed to
        // filterResults instead of that label.
        if (which == 0) {
          memberName = "";
        }        
        
	      FragmentManager mgr = getSupportFragmentManager();
	      ClaimsFragment fragment = (ClaimsFragment)mgr.findFragmentByTag(mFragmentTag);      
	      fragment.filterResults(memberName);
			}
		});

		alertDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int id) {
				dialogInterface.dismiss();
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
  
  /**
   * Cancels the running load and closes the activity.
   */
  public void cancelLoadingAnimation() {
    mClaimsTask.cancel(true);
    this.finish();
  }

  /**
   * A new task per load, since an AsyncTask instance can execute only once; mClaimsTask keeps the
   * latest so cancelLoadingAnimation can stop it.
   */
  private void loadClaims(FragmentTransaction ft, ClaimType type) {
    mClaimsTask = new ClaimsDataTask();
		mClaimsTask.execute(ft, type);	  
  }
	
	/**
	 * Adding a tab with the selected flag fires onTabSelected for it, which starts the first load
	 * unless restoring. Any index other than 0 selects the dental tab.
	 */
	private void setupTabs(int selectedTab) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.Tab tabMedical = actionBar.newTab()
									  .setText(R.string.claims_medical)
									  .setTabListener(this);
		ActionBar.Tab tabDental = actionBar.newTab()
									 .setText(R.string.claims_dental)
									 .setTabListener(this);
		boolean selectMedicalTab = (selectedTab == 0);
		actionBar.addTab(tabMedical, 0, selectMedicalTab);
		actionBar.addTab(tabDental, 1, !selectMedicalTab);
	}
	
	/**
	 * Position 1 loads dental claims and any other position medical; each new load resets the
	 * member filter to all members.
	 */
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mIsRestoring) {
			mIsRestoring = !mIsRestoring;
		}
		else {
			mSelectedMemberPosition = 0;
			switch (tab.getPosition()) {
				case 1 : // Dental Tab
					loadClaims(ft, ClaimType.Dental);
					FlurryAgent.logEvent("Dental Claims Selected");
					break;
				default : // Medical and Vision tab
					loadClaims(ft, ClaimType.Medical);
					FlurryAgent.logEvent("Medical and Vision Claims Selected");
					break;
			}
		}
	}

	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		/* Do not implement */
	}

	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		/* Do not implement */
	}
	
	private int getContentViewCompat() {
		// On ICE_CREAM_SANDWICH and later the fragment goes into the system content view; earlier
		// versions use the action bar activity's own content id.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? android.R.id.content : R.id.action_bar_activity_content;
	}
	
	/**
	 * Stores the tab, member index, fragment tag and member names that onCreate reads back, plus
	 * the parsed claims.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(IntentConstants.SELECTED_TAB, getSupportActionBar().getSelectedNavigationIndex());
		outState.putInt(IntentConstants.SELECTED_MEMBER_INDEX, mSelectedMemberPosition);
		outState.putString(IntentConstants.SELECTED_FRAGMENT_TAG, mFragmentTag);
		outState.putCharSequenceArray(IntentConstants.CLAIMS_MEMBER_NAMES, mMemberNames);
		outState.putParcelable(IntentConstants.CLAIMS, mClaims);
	}
}
