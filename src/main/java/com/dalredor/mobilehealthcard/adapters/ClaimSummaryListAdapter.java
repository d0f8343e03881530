/*
 * Binds ClaimSummary items into claim cards showing the member, service date, provider, amount
 * owed and status, branded by Configuration.getBuildIsDalredor. That flag picks the row layout
 * when a row is first inflated. It also picks the header and footer backgrounds and the status
 * icons on every bind. Tapping a row forwards its position to the Callbacks set through
 * setCallbacks, when one is set.
 */
package com.dalredor.mobilehealthcard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.ClaimSummary;

import java.util.List;

public class ClaimSummaryListAdapter extends BaseArrayAdapter<ClaimSummary> {

	private final LayoutInflater mInflater;
	private Callbacks mCallbacks;
	
	public static interface Callbacks {
		void onClaimSelected(int position);
	}
	
	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}
	
	public ClaimSummaryListAdapter(Context context) {
		super(context, R.layout.list_claimsummary_item);
		
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<ClaimSummary> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
        // Ids equal positions, so they follow an item's place in the list rather than the claim
        // itself.
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
        if (v == null) {
        	// Both layouts must define every id looked up below, because the holder reads them the
        	// same way for either brand.
        	if (Configuration.getBuildIsDalredor()) {
        		v = mInflater.inflate(R.layout.list_claimsummary_item, parent, false);
        	} else {
        		v = mInflater.inflate(R.layout.list_claimsummary_item_lw, parent, false);
        	}
        	viewHolder = new ViewHolder();
        	viewHolder.memberName = (TextView) v.findViewById(R.id.claimsummary_header_name);
        	viewHolder.claimDate = (TextView) v.findViewById(R.id.claimsummary_header_date);
        	viewHolder.providerName = (TextView) v.findViewById(R.id.claimsummary_providertext);
        	viewHolder.youPayAmount = (TextView) v.findViewById(R.id.claimsummary_youpaytext);
        	viewHolder.status = (TextView) v.findViewById(R.id.claimsummary_statustext);
        	viewHolder.header = (RelativeLayout) v.findViewById(R.id.claimsummary_header);
        	viewHolder.footer = (LinearLayout) v.findViewById(R.id.claimsummary_footer);
        	viewHolder.statusIcon = (ImageView) v.findViewById(R.id.claimsummary_statusicon);
        	v.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) v.getTag();
        }
        
        final ClaimSummary claim = getItem(position);
        
        // The listener is replaced on each bind, so a reused row reports the position it shows now
        // rather than the one it was created for.
        v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no callbacks set, taps are ignored.
				if (mCallbacks != null) {
					mCallbacks.onClaimSelected(position);
				}				
			}
		});
                
        viewHolder.memberName.setText(claim.getMemberName());
        viewHolder.claimDate.setText(claim.getServiceDateFrom());
        viewHolder.providerName.setText(claim.getProviderName());
        viewHolder.youPayAmount.setText(claim.getPatientLiability());
        viewHolder.status.setText(claim.getStatus());
        
        // Only New and InProgress get their own icons; every other status type falls to default
        // and shows the completed icon. InProgress and completed each have a separate drawable for
        // non-Dalredor builds.
        int resId = 0;
        switch (claim.getStatusType()) {
		case New:    		
			resId = R.drawable.claim_status_new;
    		break;
     	case InProgress:
			if (Configuration.getBuildIsDalredor()) {
				resId = R.drawable.claim_status_inprogress;
			} else {
				resId = R.drawable.claim_status_inprogress_lw_xxhdpi;
			}
     		break;
     	default:
			if (Configuration.getBuildIsDalredor()) {
				resId = R.drawable.claim_status_completed;
			} else {
				resId = R.drawable.claim_status_completed_lw_xxhdpi;
			}
     		break;
		}        
        viewHolder.statusIcon.setImageResource(resId);
        
        // Header and footer backgrounds are reapplied on every bind, so a reused card always
        // matches the brand flag.
        if (Configuration.getBuildIsDalredor()) {
        	viewHolder.header.setBackgroundResource(R.drawable.claim_header_dalredor);
        	viewHolder.footer.setBackgroundResource(R.drawable.claim_footer_dalredor);
        } else {
        	viewHolder.header.setBackgroundResource(R.drawable.claim_header_lifewise);
        	viewHolder.footer.setBackgroundResource(R.drawable.claim_footer_lifewise);
        }
                
        return v;
	}
	
    private final class ViewHolder {
    	public TextView claimDate;
    	public LinearLayout footer;
    	public RelativeLayout header;
    	public TextView memberName;
    	public TextView providerName;
    	public TextView status;
    	public ImageView statusIcon;
    	public TextView youPayAmount;
    }
}
