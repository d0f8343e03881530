package com.dalredor.mobilehealthcard.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.adapters.ExpandableBenefitsAdapter;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDetail;

import java.util.List;

/**
 * Shows the benefits of the plan passed under "benefit_plan" as an expandable list. The layout and
 * the list id both depend on Configuration.getBuildIsDalredor().
 */
public class BenefitsListFragment extends Fragment {
	// Adapter for the list of benefits
	private ExpandableBenefitsAdapter mAdapter;
	// List of benefits
	private List<BenefitPlanDetail> mBenefits;

	public BenefitsListFragment() {
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View mContentView ;
		if (Configuration.getBuildIsDalredor()) {
			mContentView = inflater.inflate(R.layout.fragment_benefits_list, null);
		}else {
			mContentView = inflater.inflate(R.layout.fragment_benefits_list_lw, null);
		}
    	// Return the view for this fragment
        return mContentView;
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated layout. The arguments must hold
     * "benefit_plan", or plan is null and this throws.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        View v = this.getView();
        // Get the benefit plan
        BenefitPlan plan = getArguments().getParcelable(IntentConstants.BENEFIT_PLAN);
		// Get list of details
        mBenefits = plan.getBenefits();
        // Create the adapter
        mAdapter = new ExpandableBenefitsAdapter(this.getActivity(), mBenefits);
        // Set expandable list view
        ExpandableListView mBenefitsList;
		// This id must belong to the layout chosen by the same flag in onCreateView, or
		// findViewById returns null.
		if (Configuration.getBuildIsDalredor()) {
			mBenefitsList = (ExpandableListView) v.findViewById(R.id.benefits_expandablelist);
		}else {
			mBenefitsList = (ExpandableListView) v.findViewById(R.id.benefits_expandablelist_lw);
		}
		// Enable fast scrolling
        mBenefitsList.setFastScrollEnabled(true);
        mBenefitsList.setAdapter(mAdapter);
    }
}
