/*
 * Loads one claim's details for the claim id passed in the intent and shows them in a
 * ClaimDetailsFragment. ClaimDetailsTask fetches the JSON in the background while rotation is
 * locked and a loading animation shows. On completion the JSON is parsed and the fragment is
 * added. Cancelling the loading animation cancels the task and closes the screen. The claim id
 * survives recreation through the saved state.
 */
package com.dalredor.mobilehealthcard;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.dalredor.Library.DataManager;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.ClaimDetails;
import com.dalredor.mobilehealthcard.entities.ClaimDetailsTaskResult;
import com.dalredor.mobilehealthcard.fragments.ClaimDetailsFragment;
import com.dalredor.mobilehealthcard.parsers.ClaimsJSONParser;

public class ClaimDetailsActivity extends HealthCardActivity {
    private String mClaimId;
    private ClaimDetails mClaimDetails;
    private ClaimDetailsTask mClaimsTask;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claimdetails);
        setActionBarTitle(getString(R.string.title_claimdetails));

        // Data is fetched only on a fresh start. After recreation, onRestoreInstanceState restores
        // the fields and no task starts.
        if (savedInstanceState == null) {
            mClaimId = this.getIntent().getStringExtra(IntentConstants.CLAIM_ID);
            loadClaimDetails();
        }
        FlurryAgent.logEvent("Claim Details");
    }

    @Override public void cancelLoadingAnimation() {
        mClaimsTask.cancel(true);
        finish();
    }
    
    private void loadClaimDetails() { 
        mClaimsTask = new ClaimDetailsTask();
        // The two nulls become params, so params[0] is null. onPostExecute builds its own
        // transaction rather than using the one stored in the result.
        mClaimsTask.execute(null, null);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IntentConstants.CLAIM_ID, mClaimId);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mClaimId = savedInstanceState.getString(IntentConstants.CLAIM_ID);
        mClaimDetails = savedInstanceState.getParcelable(IntentConstants.CLAIM_DETAIL);
    }

    class ClaimDetailsTask extends AsyncTask<Object, Void, ClaimDetailsTaskResult> {
        @Override protected void onPreExecute() {
            // Rotation stays locked while loading. Both onPostExecute and onCancelled unlock it
            // and hide the animation.
            lockScreenRotation();
            showLoadingAnimation();
        }

        @Override protected ClaimDetailsTaskResult doInBackground(Object... params) {
            ClaimDetailsTaskResult result = null;
            try {
                // A task cancelled before it runs skips the network call and returns null.
                if ( ! isCancelled()) {
                    FragmentTransaction ft = (FragmentTransaction) params[0];
                    String jsonString = DataManager.getClaimDetailData(mClaimId);
                    result = new ClaimDetailsTaskResult(ft, jsonString);
                }
            }
            catch (Exception ex) { ex.printStackTrace(); }

            return result;
        }

        @Override protected void onPostExecute(ClaimDetailsTaskResult result) {
            hideLoadingAnimation();
            unlockScreenRotation();

            try {
                // A null result makes result.getData() throw. The catch below turns that, and any
                // parse error, into a toast.
                if ( ! isCancelled()) {
                    mClaimDetails = ClaimsJSONParser.parseClaimDetailsString(result.getData());
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment mFragment = new ClaimDetailsFragment();
                    Bundle args = new Bundle();
                    args.putParcelable(IntentConstants.CLAIM_DETAIL_ITEMS, mClaimDetails);
                    mFragment.setArguments(args);
                    
                    // The fragment is added, not replaced, under the CLAIM_DETAIL_ITEMS tag in the
                    // content container.
                    ft                
                        .add(getContentViewCompat(), mFragment, IntentConstants.CLAIM_DETAIL_ITEMS)
                        .commit();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                sendShortToast("Unknown Benefits Error, please try again");
            }
        }
        
        private int getContentViewCompat() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.id.content : R.id.action_bar_activity_content;
        }

        /**
         * After cancel, this runs instead of onPostExecute, so the screen is restored without
         * parsing anything.
         */
        @Override protected void onCancelled(ClaimDetailsTaskResult result) {
            hideLoadingAnimation();
            unlockScreenRotation();
        }
    }
}
