/*
 * Adapts a list of BenefitPlanDetail into an expandable list where each benefit is a group headed
 * by its description. Each group holds exactly one child row showing the benefit's copay,
 * coinsurance and coverage limit. The group and its child read the same list element. A brand
 * color is chosen once in the constructor from Configuration.getBuildIsDalredor and painted behind
 * the three child values on every bind. Group rows reuse a tagged holder and are indented by 30
 * dp.
 */
package com.dalredor.mobilehealthcard.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDetail;

import java.util.List;

public class ExpandableBenefitsAdapter extends BaseExpandableListAdapter {	
	
	/**
	 * The caller's list, held by reference; the group count and items are read from it on every
	 * call.
	 */
	private final List<BenefitPlanDetail> mBenefits;
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * A resolved color int rather than a resource id, so it can go straight to setBackgroundColor.
	 */
	private final int mColor;
	
	public ExpandableBenefitsAdapter(Context context, List<BenefitPlanDetail> benefits) {
		mBenefits = benefits;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if (Configuration.getBuildIsDalredor()) {
			mColor = mContext.getResources().getColor(R.color.DalredorOrange);
		} else {
			mColor = mContext.getResources().getColor(R.color.LifeWiseOrange);
		}
	}

	@Override
	public BenefitPlanDetail getChild(int groupPosition, int childPosition) {
		// Each group's only child is the group's own benefit, so childPosition is not used.
		return mBenefits.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// Child
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		ChildHolder childHolder;
        if (v == null) {
        	// New child rows get a holder of their three value views, which reused rows read back
        	// from the tag.
        	v = mInflater.inflate(R.layout.list_benefit_item, parent, false);
        	childHolder = new ChildHolder();
        	childHolder.copay = (TextView) v.findViewById(R.id.benefitdetail_copay);
        	childHolder.coinsurance = (TextView) v.findViewById(R.id.benefitdetail_coinsurancepercent);
        	childHolder.limit = (TextView) v.findViewById(R.id.benefitdetail_limit);
        	v.setTag(childHolder);
        } else {
        	childHolder = (ChildHolder) v.getTag();
        }
        
        BenefitPlanDetail detail = getChild(groupPosition, childPosition);
        
        childHolder.copay.setText(detail.getAmountYouPay());	
        childHolder.copay.setBackgroundColor(mColor);
        childHolder.coinsurance.setText(detail.getPercentage());
        childHolder.coinsurance.setBackgroundColor(mColor);
        childHolder.limit.setText(detail.getCoverageLimit());
        childHolder.limit.setBackgroundColor(mColor);
        
        // A non-clickable row does not consume taps itself, which leaves tap handling to the list.
        v.setClickable(false);
                        
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, matching getChild.
		return 1;
	}

	@Override
	public BenefitPlanDetail getGroup(int groupPosition) {
		return mBenefits.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mBenefits.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// Parent
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
		GroupHolder groupHolder;
        if (v == null) {
        	v = mInflater.inflate(R.layout.list_benefitdetail_item, parent, false);
        	groupHolder = new GroupHolder();
        	groupHolder.benefitName = (TextView) v.findViewById(R.id.benefitdetail_list_name);
        	v.setTag(groupHolder);
        } else {
        	groupHolder = (GroupHolder) v.getTag();
        }
                
        // The group row shows only the benefit's description; the amounts appear in its single
        // child.
        groupHolder.benefitName.setText(getGroup(groupPosition).getDescription());
        // Convert 30dp to pixels for the left padding
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 30 * 1.5 +
        // 0.5 = 45.5, which becomes 45.
        int padding_30dp = (int) (30 * scale + 0.5f);
        // Replaces all four paddings on every bind, so the layout's own top, right and bottom
        // padding becomes 0.
        v.setPadding(padding_30dp, 0, 0, 0);

		return v;
	}

    /**
     * Builds a bare TextView row 64 px high, with its text centered vertically and a 36 px left
     * inset. Both values are raw pixels, not scaled by density.
     */
    public TextView getGenericView() {
        // Layout parameters for the ExpandableListView
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 64);

        TextView tv = new TextView(mContext);
        tv.setLayoutParams(lp);
        // Center the text vertically
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Set the text starting position
        tv.setPadding(36, 0, 0, 0);
        return tv;
    }

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the group row's name view so reused group rows skip the findViewById lookup.
	 */
	private final class GroupHolder {
		public TextView benefitName;
	}
	
	private final class ChildHolder {
		public TextView copay;
		public TextView coinsurance;
		public TextView limit;
	}
}
