/*
 * Binds ClaimDetail items into rows showing the claim id, the service, and the billed, plan-paid,
 * coinsurance, copay, deductible and member-owed amounts. setData loads the items. getView creates
 * or reuses a row, looks up its text views once per new row through a tagged ViewHolder, and
 * refills all of them from the item at the requested position.
 */
package com.dalredor.mobilehealthcard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.ClaimDetail;

import java.util.List;

public class ClaimDetailListAdapter extends BaseArrayAdapter<ClaimDetail> {

	private final LayoutInflater mInflater;
	private Callbacks mCallbacks;
	
	public static interface Callbacks {
		void onClaimDetailSelected(int position);
	}
	
	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}
	
	public ClaimDetailListAdapter(Context context) {
		super(context, R.layout.list_claimdetails_item);
		
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clears the current items, then appends the given ones; a null list leaves the adapter empty.
	 */
	public void setData(List<ClaimDetail> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
        if (v == null) {
        	// A new row is inflated without attaching to the parent and given a holder of its
        	// views. Rows the list passes back reuse that holder from their tag.
        	v = mInflater.inflate(R.layout.list_claimdetails_item, parent, false);
        	viewHolder = new ViewHolder();
        	viewHolder.service = (TextView) v.findViewById(R.id.claimdetail_service);
        	viewHolder.amountBilled = (TextView) v.findViewById(R.id.claimdetail_amountbilled);
        	viewHolder.amountPaidByHealthPlan = (TextView) v.findViewById(R.id.claimdetail_amountpaid);
        	viewHolder.claimId = (TextView) v.findViewById(R.id.claimdetail_claimid);
        	viewHolder.coinsurance = (TextView) v.findViewById(R.id.claimdetail_coinsurance);
        	viewHolder.copay = (TextView) v.findViewById(R.id.claimdetail_copay);
        	viewHolder.deductible = (TextView) v.findViewById(R.id.claimdetail_deductible);        	
        	viewHolder.memberResponsibility = (TextView) v.findViewById(R.id.claimdetail_youpay);
        	v.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) v.getTag();
        }
        
        final ClaimDetail claim = getItem(position);
        
        // Every displayed field is rewritten on each bind because a reused row still carries the
        // texts of the claim it last showed.
        viewHolder.claimId.setText(claim.getClaimId());        
        viewHolder.service.setText(claim.getService());
        viewHolder.amountBilled.setText(claim.getAmountBilled());
        viewHolder.amountPaidByHealthPlan.setText(claim.getAmountPaidByHealthPlan());        
        viewHolder.coinsurance.setText(claim.getCoinsurance());
        viewHolder.copay.setText(claim.getCopay());
        viewHolder.deductible.setText(claim.getDeductible());        
        viewHolder.memberResponsibility.setText(claim.getMemberResponsibility());
                
        return v;
	}
	
    /**
     * Caches the row's child views so getView can skip findViewById on reused rows.
     */
    private final class ViewHolder {
    	public TextView amountBilled;
    	public TextView amountPaidByHealthPlan;
    	public TextView claimId;
    	public TextView coinsurance;
    	public TextView copay;
    	public TextView datesOfService;
    	public TextView deductible;
    	public LinearLayout footer;
    	public RelativeLayout header;
    	public TextView memberResponsibility;
    	public TextView service;
    }
}
