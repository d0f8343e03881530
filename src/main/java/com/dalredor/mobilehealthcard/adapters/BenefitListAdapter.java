/*
 * Binds BenefitPlanDetail items into list rows that show a benefit's description, copay,
 * coinsurance and coverage limit, each above a details table that starts hidden. Callers load
 * items with setData, and getView then creates a row or reuses one the list passes back, along
 * with the ViewHolder tagged on it. Each bind installs a click listener that measures the details
 * table and animates its height open or shut. The animation runs for about one millisecond per
 * density-independent pixel of height. Every bind also resets the table to collapsed.
 */
package com.dalredor.mobilehealthcard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDetail;

import java.util.List;

public class BenefitListAdapter extends BaseArrayAdapter<BenefitPlanDetail> {

	private final LayoutInflater mInflater;
	private Callbacks mCallbacks;
	
	public static interface Callbacks {
		void onBenefitSelected(int position);
	}
	
	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}
	
	public BenefitListAdapter(Context context) {
		super(context, R.layout.list_benefitdetail_item);
		
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clears the current items, then adds the new ones in order; a null list leaves the adapter
	 * empty.
	 */
	public void setData(List<BenefitPlanDetail> data) {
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
        // Ids are list positions, so an item's id changes when items are added or removed ahead of
        // it.
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
        if (v == null) {
        	// Inflated with attach set to false so that the list, not this call, adds the row to
        	// the parent. The holder tagged on the row saves the findViewById lookups when the row
        	// is reused.
        	v = mInflater.inflate(R.layout.list_benefitdetail_item, parent, false);
        	viewHolder = new ViewHolder();
        	viewHolder.name = (TextView) v.findViewById(R.id.benefitdetail_list_name);
        	viewHolder.copay = (TextView) v.findViewById(R.id.benefitdetail_list_copay);
        	viewHolder.coinsurance = (TextView) v.findViewById(R.id.benefitdetail_list_coinsurance);
        	viewHolder.limit = (TextView) v.findViewById(R.id.benefitdetail_list_limit);
        	viewHolder.details = (TableLayout) v.findViewById(R.id.benefitdetail_list_details);
        	v.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) v.getTag();
        }

        final ViewHolder holder = viewHolder;
        final BenefitPlanDetail detail = getItem(position);
        
        // Tapping a row expands or collapses its details table with a height animation
        v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				// A GONE table has no laid-out height, so expanding first measures it at the row's
				// exact width with an unbounded height to get its natural height.
				if (holder.details.getVisibility() == View.GONE) {
					///////// Expand /////////
					
					// Get height when visibility is GONE
					holder.details.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					final int targetedHeight = holder.details.getMeasuredHeight();		
					// The duration is the height in dp, used as milliseconds: a 300 px table at
					// density 2.0 animates for 150 ms.
					int duration = (int) (targetedHeight / holder.details.getContext().getResources().getDisplayMetrics().density);
					
			    	// Height is forced to 0 before the table is made visible, so the first frame
			    	// starts closed rather than flashing at full size.
			    	holder.details.getLayoutParams().height = 0;
					holder.details.setVisibility(View.VISIBLE);
					
					Animation a = new Animation()
					{
					    @Override
					    protected void applyTransformation(float interpolatedTime, Transformation t) {
					        // Height grows linearly with interpolatedTime. On the last frame it
					        // switches to WRAP_CONTENT, so the table can later resize to its
					        // content instead of staying fixed at the measured pixel value.
					        holder.details.getLayoutParams().height = interpolatedTime == 1
					                ? LayoutParams.WRAP_CONTENT
					                : (int)(targetedHeight * interpolatedTime);
					        holder.details.requestLayout();
					    }

					    @Override
					    public boolean willChangeBounds() {
					        // Reports that this animation changes the view's size from frame to
					        // frame.
					        return true;
					    }   
					};
					a.setDuration(duration);
					holder.details.startAnimation(a);
				} else {
					///////// Collapse /////////
					
					// Get height when visibility is VISIBLE
					final int initialHeight = holder.details.getMeasuredHeight();
					// Collapse starts from the height of the last measure pass and uses the same
					// px-to-dp duration rule as expand.
					int duration = (int) (initialHeight / holder.details.getContext().getResources().getDisplayMetrics().density);
					
					Animation a = new Animation()
					{
					    @Override
					    protected void applyTransformation(float interpolatedTime, Transformation t) {
					        // The final frame hides the table instead of leaving it at height 0.
					        // It then takes no space, and the next tap goes through the expand
					        // branch.
					        if(interpolatedTime == 1){
					        	holder.details.setVisibility(View.GONE);
					        }else{
					        	// Height shrinks from initialHeight toward 0: with 200 px at time
					        	// 0.25, the height becomes 200 - 50 = 150.
					        	holder.details.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
					        	holder.details.requestLayout();
					        }
					    }

					    @Override
					    public boolean willChangeBounds() {
					        return true;
					    }
					};
					a.setDuration(duration);
					holder.details.startAnimation(a);
	        	}
			}
		});

        // A recycled row starts collapsed, whatever the benefit it showed before.
        viewHolder.details.clearAnimation();
        viewHolder.details.setVisibility(View.GONE);
        // Every text is set on each bind because a recycled row still shows the previous item's
        // values.
        viewHolder.name.setText(detail.getDescription());
        viewHolder.copay.setText(detail.getAmountYouPay());
        viewHolder.coinsurance.setText(detail.getPercentage());
        viewHolder.limit.setText(detail.getCoverageLimit());
        
        return v;
	}
	
    private final class ViewHolder {
    	public TextView name;
    	public TextView copay;
    	public TextView coinsurance;
    	public TextView limit;
    	public TableLayout details;
    }
}
