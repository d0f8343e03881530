/*
 * Shows a benefit plan passed in the launching intent as two action bar tabs, a summary and a
 * list. Each tab selection builds a fresh fragment and gives it the plan in its arguments. The
 * selected tab index and the plan are saved across recreation and read back in setupTabs.
 */
package com.dalredor.mobilehealthcard;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.PlanType;
import com.dalredor.mobilehealthcard.fragments.BenefitsListFragment;
import com.dalredor.mobilehealthcard.fragments.BenefitsSummaryFragment;

public class BenefitsActivity extends HealthCardActivity implements ActionBar.TabListener {
	private BenefitPlan mPlan;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPlan = getIntent().getExtras().getParcelable(IntentConstants.BENEFIT_PLAN);
		// Without a plan there is nothing to show, so the screen closes before any tabs are built.
		if (mPlan == null) {
			sendShortToast("There was an issue retrieving your benefits");
			finish();
			return;
		}

		setActionBarTitle(mPlan.getType().getText());

		setupTabs(savedInstanceState);
	}

	private void setupTabs(Bundle savedInstanceState) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// The first tab's label depends on the plan type: prescription plans show the
		// days-remaining label and others show the summary label.
		ActionBar.Tab tab = actionBar.newTab()
                .setText(mPlan.getType() == PlanType.Prescription ? R.string.days_remaining : R.string.summary)
                .setTabListener(this);
		actionBar.addTab(tab);

		tab = actionBar.newTab()
                .setText(R.string.benefits_list)
                .setTabListener(this);
		actionBar.addTab(tab);
		
		// After recreation, the saved tab index (default 0) is selected and the saved plan
		// replaces the one taken from the intent.
		if (savedInstanceState != null) {
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt(IntentConstants.SELECTED_TAB, 0));
			mPlan = savedInstanceState.getParcelable(IntentConstants.BENEFIT_PLAN);
		}
	}
	
	@Override public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
	
	@Override public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Fragment mFragment;
		Bundle args;
		String tag;
		
		args = new Bundle();
		args.putParcelable(IntentConstants.BENEFIT_PLAN, mPlan);
		
		// Position 1 gets the list fragment. Position 0, and any other position, gets the summary.
		switch (tab.getPosition()) {
			default:
				mFragment = new BenefitsSummaryFragment();
				tag = IntentConstants.BENEFIT_SUMMARY;
				FlurryAgent.logEvent("Benefits Summary");
				break;
			case 1:
				mFragment = new BenefitsListFragment();
				tag = IntentConstants.BENEFITS;
				FlurryAgent.logEvent("Benefits List");
				break;
		}
		
		mFragment.setArguments(args);
		// replace keeps one tab fragment in the content container at a time. The action bar
		// supplies the transaction and commits it after this callback.
		ft.replace(getContentViewCompat(), mFragment, tag);
	}
	
	@Override public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }
	
	private int getContentViewCompat() {
		// Newer releases host content in android.R.id.content. Older ones use the support action
		// bar's own content container.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.id.content : R.id.action_bar_activity_content;
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saves the index that setupTabs reselects when the activity is recreated.
		outState.putInt(IntentConstants.SELECTED_TAB, getSupportActionBar().getSelectedNavigationIndex());
		outState.putParcelable(IntentConstants.BENEFIT_PLAN, mPlan);
	}
}
