package com.dalredor.mobilehealthcard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalredor.mobilehealthcard.ClaimDetailsActivity;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.adapters.ClaimSummaryListAdapter;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.Claims;

/**
 * Lists claim summaries passed under "claim_items", filterable by provider name. Selecting a claim
 * opens ClaimDetailsActivity with its id.
 */
public class ClaimsFragment extends ListFragment implements ClaimSummaryListAdapter.Callbacks {
	// Adapter for the claims summary
	private ClaimSummaryListAdapter mAdapter;
	// Claim summary data
	private Claims mClaims; 
	/**
	 * The last provider filter applied, where null means none was set. It is saved and restored so
	 * the filter survives recreation.
	 */
	private CharSequence mSelectedFilter;

	public ClaimsFragment() {
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// The layout must contain a ListView with id android:id/list for ListFragment's list
		// calls.
		View mContentView = inflater.inflate(R.layout.fragment_claims, null);		
		// Return the view for this fragment
    	return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        View v = this.getView();         
        
        // If there is a saved instance, use the claims data from that
        if (savedInstanceState != null){
            // Get claim data
        	mClaims = savedInstanceState.getParcelable(IntentConstants.CLAIM_ITEMS);        	
        	// Get filter data
        	mSelectedFilter = savedInstanceState.getCharSequence(IntentConstants.SELECTED_FILTER);
        } else{        
            // Get the arguments from the activity
        	mClaims = getArguments().getParcelable(IntentConstants.CLAIM_ITEMS);
        }
        
        // In case there are no claims, we need the no claims layout
        LinearLayout noClaimsView = (LinearLayout) v.findViewById(R.id.claimsummary_noclaims);
        
        // Do we have a claim summary with data
        if (mClaims != null && mClaims.getSummaries().size() > 0){
        	// Hide the No Results block
        	noClaimsView.setVisibility(View.GONE);
        	// Create the adapter
        	mAdapter = new ClaimSummaryListAdapter(this.getActivity());
        	// Set the claim data
        	mAdapter.setData(mClaims.getSummaries());        	
         	// Set me as Callback
        	mAdapter.setCallbacks(this);
        	// Set the adapter on the list
        	getListView().setFastScrollEnabled(true);
        	// The adapter must be set before the filter is reapplied below, because filterResults
        	// does nothing while no adapter is present.
        	setListAdapter(mAdapter); 
        } else{
        	// Show the No Results block
        	noClaimsView.setVisibility(View.VISIBLE);
        }
        
        // This must mirror the condition above. The filter and the position are restored only when
        // the list has an adapter and data.
        if (savedInstanceState != null && mClaims != null && mClaims.getSummaries().size() > 0){

			// Restore the previously searched on provider
			filterResults(mSelectedFilter);

			// Restore previous list position
			int index = savedInstanceState.getInt(IntentConstants.LIST_INDEX);
			int top = savedInstanceState.getInt(IntentConstants.LIST_TOP);
			getListView().setSelectionFromTop(index, top);
		}

    }
	
	@Override
	public void onClaimSelected(int position){
		// Create an intent to start the Claim Details activity
		Intent i = new Intent(getActivity(), ClaimDetailsActivity.class);
		// Add the selected claim item id		
		// The position is the row's place in the filtered list the adapter shows.
		i.putExtra(IntentConstants.CLAIM_ID, mAdapter.getItem(position).getId());
		// Start the claim details screen
		startActivity(i);
	}
	
	// Method used to filter the list of claims
	public void filterResults(CharSequence providerName) {
		// Store this setting
		mSelectedFilter = providerName;
		// Only filter when an adapter has been set
		if (getListAdapter() != null){
			// Filter based on this provider name
			((ClaimSummaryListAdapter)getListAdapter()).getFilter().filter(mSelectedFilter);
		}
	}
	
	/**
	 * These keys must match the ones read in onActivityCreated. The data, filter and position are
	 * all saved, so a recreated list shows the same claims and scroll point.
	 */
	@Override
	public void onSaveInstanceState(Bundle state) {
		// Call parent		
		super.onSaveInstanceState(state);
		// Save filter data		
		state.putCharSequence(IntentConstants.SELECTED_FILTER, mSelectedFilter);
		// Save claim data
		state.putParcelable(IntentConstants.CLAIM_ITEMS, mClaims);		
		// Save list view position
		ListView lv = getListView();
		// Get currently displayed item
		int index = lv.getFirstVisiblePosition();
		// Figure out where its top edge is		
		View v = lv.getChildAt(0);
		// The offset of the first visible child is saved, negative when partly scrolled off. For
		// example, 40px into item 5 stores 5 and -40. With no child, 0 is saved.
		int i = (v == null) ? 0 : v.getTop();
		state.putInt(IntentConstants.LIST_INDEX, index);
		state.putInt(IntentConstants.LIST_TOP, i);
	}
}
