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
import com.dalredor.mobilehealthcard.adapters.ClaimDetailListAdapter;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.ClaimDetails;

/**
 * Lists the claim detail items passed under "claim_detail_items". Selecting an item opens
 * ClaimDetailsActivity with that item's id.
 */
public class ClaimDetailsFragment extends ListFragment implements ClaimDetailListAdapter.Callbacks {
	// Adapter for the claim details
	private ClaimDetailListAdapter mAdapter;
	// Claim details data
	private ClaimDetails mClaimDetails; 

	public ClaimDetailsFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// ListFragment's getListView and setListAdapter need this layout to contain a ListView
		// with id android:id/list.
		View mContentView = inflater.inflate(R.layout.fragment_claimdetails, null);		
		// Return the view for this fragment
    	return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // Saved state takes precedence over the arguments, so a recreated fragment keeps the data
        // it last saved.
        View v = this.getView();
        
        // If there is a saved instance, use the claims data from that
        if (savedInstanceState != null){
        	// Get claim data
        	mClaimDetails = savedInstanceState.getParcelable(IntentConstants.CLAIM_DETAIL_ITEMS);
        } else{        
        	// Get the arguments from the activity
        	mClaimDetails = getArguments().getParcelable(IntentConstants.CLAIM_DETAIL_ITEMS);
        }
        
        // In case there are no claims, we need the no claims layout
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.claimsummary_noclaims);
        
        // Do we have claim details with data
        if (mClaimDetails != null && mClaimDetails.getDetails().size() > 0){
        	// Create the adapter
        	mAdapter = new ClaimDetailListAdapter(this.getActivity());
        	// Set the claim data
        	mAdapter.setData(mClaimDetails.getDetails());
        	// Set me as Callback
        	mAdapter.setCallbacks(this);
        	// Set the adapter on the list
        	getListView().setFastScrollEnabled(true);
        	// No adapter is set when there are no details, so the list stays empty.
        	setListAdapter(mAdapter);
        }
        
        // This must mirror the condition above. A position is restored only when the list actually
        // has an adapter and data.
        if (savedInstanceState != null && mClaimDetails != null && mClaimDetails.getDetails().size() > 0){
			// Restore previous list position
			int index = savedInstanceState.getInt(IntentConstants.LIST_INDEX);
			int top = savedInstanceState.getInt(IntentConstants.LIST_TOP);
			getListView().setSelectionFromTop(index, top);
		}
        
    }
	
	/**
	 * The position indexes getDetails() directly, so the adapter must keep that list's order.
	 */
	@Override
	public void onClaimDetailSelected(int position){
		// Create an intent to start the Claim Details activity
		Intent i = new Intent(getActivity(), ClaimDetailsActivity.class);
		// Add the selected claim item id		
		i.putExtra(IntentConstants.CLAIM_ID, mClaimDetails.getDetails().get(position).getId());
		// Start the claim details screen
		startActivity(i);
	}
	
	// Filtering is not supported on the claim details list
	public void filterResults(CharSequence providerName) {
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		// Call parent		
		super.onSaveInstanceState(state);		
		// Save claim data
		state.putParcelable(IntentConstants.CLAIM_DETAIL_ITEMS, mClaimDetails);
				
		// Save list view position
		ListView lv = getListView();
		
		// Get currently displayed item
		int index = lv.getFirstVisiblePosition();
		// Figure out where its top edge is		
		View v = lv.getChildAt(0);
		// The top of the first visible child is its offset within the list, negative when it is
		// partly scrolled off. For example, being 40px into item 5 saves 5 and -40. With no child,
		// 0 is saved.
		int i = (v == null) ? 0 : v.getTop();
		state.putInt(IntentConstants.LIST_INDEX, index);
		state.putInt(IntentConstants.LIST_TOP, i);
	}

}
