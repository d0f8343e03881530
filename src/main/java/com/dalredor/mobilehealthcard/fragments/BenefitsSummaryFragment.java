package com.dalredor.mobilehealthcard.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.AnimatedCircle;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.constants.IntentConstants;
import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDeductible;
import com.dalredor.mobilehealthcard.entities.PlanType;
import com.dalredor.mobilehealthcard.views.BenefitDeductibleSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one plan's deductibles as rows, plus its days remaining, either as an animated circle or
 * as plain text. If a non-Prescription, non-Vision plan has no deductibles, an alert is shown
 * instead.
 */
public class BenefitsSummaryFragment extends Fragment {
	public BenefitsSummaryFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mContentView;
		if (Configuration.getBuildIsDalredor()) {
			mContentView = inflater.inflate(R.layout.fragment_benefits_summary,	null);
		} else {
			mContentView = inflater.inflate(R.layout.fragment_benefits_summary_lw, null);
		}
		// Return the view for this fragment
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {	
		super.onViewCreated(view, savedInstanceState);
		View v = this.getView();
		TextView planName = (TextView) v.findViewById(R.id.benefitsummary_planname);
		RelativeLayout benefitSummaryMain = (RelativeLayout) v.findViewById(R.id.benefitsummary_main);
		LinearLayout deductiblesWrapper = (LinearLayout) v.findViewById(R.id.benefitsummary_deductibles);
		ImageView image = (ImageView) v.findViewById(R.id.benefitsummary_planimage);
		
		// Get the benefit plan
		BenefitPlan plan = getArguments().getParcelable(IntentConstants.BENEFIT_PLAN);
		// Set the image
		if (Configuration.getBuildIsDalredor()) {
			image.setImageResource(R.drawable.medicalsolid);
		} else {
			image.setImageResource(R.drawable.medicalsolid_lw_xxhdpi);
		}
		// Set its name
		planName.setText(plan.getName());
		LinearLayout daysLeftTextArea = (LinearLayout) v.findViewById(R.id.benefitsummary_nr_days_text);
		// Get the benefit plan deductibles
		List<BenefitPlanDeductible> deductibles = plan.getDeductibles();

		// Prescription and Vision plans are shown even without deductibles
		if ((deductibles != null && deductibles.size() > 0) 
				|| (plan.getType() == PlanType.Prescription) 
				|| (plan.getType() == PlanType.Vision)){

		
			// Get the deductible description for every deductible involved
			List<String> distinctDescriptions = getDistinctDescriptions(deductibles);
	
			// For every deductible row
			for (int i=0; i < distinctDescriptions.size(); i++){
				// Get the deductibles that belong on this row (it will return 1 or two)
				List<BenefitPlanDeductible> deductiblesOnRow = getDeductiblesWithDescription(deductibles, distinctDescriptions.get(i));
	
				// Create a BenefitSection view for these deductibles
				BenefitDeductibleSection section = new BenefitDeductibleSection(this.getActivity());
				// Each description comes from this same list, so the row always holds at least one
				// deductible. The second is null when the row has only one. A Prescription or
				// Vision plan with null deductibles gets no rows, because getDistinctDescriptions
				// returns an empty list.
				section.setDeductibleData(deductiblesOnRow.get(0), (deductiblesOnRow.size() > 1) ? deductiblesOnRow.get(1) : null);
	
				// And add this row to the layout
				deductiblesWrapper.addView(section);
			}
	
			// Check the SDK version and if possible (API level 13) animate the days of benefit circle
			if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ) {
	
				// Hide the default days left text since the animated circle replaces it
				if (daysLeftTextArea != null){
					// The text area is checked for null and left alone when the layout lacks it.
					// The circle drawn as the background replaces it.
					daysLeftTextArea.setVisibility(View.GONE);
				}
	
				// For the height & width of the device screen						
				Display disp = this.getActivity().getWindowManager().getDefaultDisplay();
				// The circle's values scale with the display. On 1080x1920 they are 540, 518.4,
				// 216 and 54.
				// Get width and height of the display
				Point size = this.getSize(disp);				
	
				// Create an AnimatedCircle
				AnimatedCircle d = new AnimatedCircle(size.x / 2.0f, .27 * size.y, .2 * size.x, .05 * size.x, Integer.toString(plan.getDaysRemaining()));
	
				// Check the SDK since jellybeans
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
					benefitSummaryMain.setBackground(d);
				else
					benefitSummaryMain.setBackgroundDrawable(d);
	
				// The animation starts from 365 minus the days remaining. For example, 300 days
				// remaining gives 65. A value above 365 makes the argument negative.
				d.startAnimating(365 - plan.getDaysRemaining());
	
			} 
			else {
	
				// Animation is not possible so show the text instead
				if (daysLeftTextArea != null){
					daysLeftTextArea.setVisibility(View.VISIBLE);
				}										
	
				TextView daysLeftText = (TextView) v.findViewById(R.id.days_left_text);
				daysLeftText.setText(Integer.toString(plan.getDaysRemaining()));
			}

		}else{
			// no deductibles were found
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// From Lollipop on, the first builder is replaced by one with the Material light alert
			// theme.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
			}
			builder.setTitle("No Deductibles found");
			builder.setMessage("Sorry, no deductibles found.");			
			builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
		           dialog.dismiss();		
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();			
		}
	}

	// Get the description for this deductible
	// and combines the ContractTypeDescription
	// with the description from that same row
	private String getDescription(BenefitPlanDeductible deductible){										
		// This combined string is the row key. Two deductibles share a row only when both parts
		// match. A null part appears as "null" in the key.
		return deductible.getContractTypeDescription() + " " + deductible.getDescription();								
	}
	
	
	// Get the description for every deductible row involved 
	// and make sure there isn't any duplication 
	private List<String> getDistinctDescriptions(List<BenefitPlanDeductible> deductibles){
		// Keeps first-appearance order, so rows follow the order in which each description first
		// occurs. A null list yields no rows.
		List<String> distinctValues = new ArrayList<String>();
		if (deductibles == null){
			return distinctValues;
		}
		for (int i=0; i < deductibles.size(); i++){
		    // Check to see if we've already accounted for this deductible row
		    if (!distinctValues.contains(getDescription(deductibles.get(i)))){
		        distinctValues.add(getDescription(deductibles.get(i)));
		    }		    		    
		}	
		return distinctValues;		
	}
	
	// Get a list of deductibles (one or two) with a certain description	
	private List<BenefitPlanDeductible> getDeductiblesWithDescription(List<BenefitPlanDeductible> deductibles, String description){		
	    
		// A list with one or two elements is returned
	    // because most deductibles are either stand alone or
	    // paired through the ContractTypeDescription with another
	    // deductible that's shown next to it on the same row
		List<BenefitPlanDeductible> oneOrPair = new ArrayList<BenefitPlanDeductible>();											
		
		// The list must not be null. Matches are taken in list order.
		for (int i=0; i < deductibles.size(); i++){	              
	        
	        if (getDescription(deductibles.get(i)).equals(description)){
	            
	        	// Looks like we found a new deductible in this result set with the same description. 
	            // Let's see if we've already added a deductible with this description to the list
	            if (oneOrPair.size() > 1){
	            	// More than two deductibles on one row; the extra ones are skipped
	            	
	            	Log.d("BenefitsSummaryFragment", "Came across mroe than two deductibles per row");	            	
	            	// At most two deductibles fill a row. A third or later match with the same
	            	// description is dropped.
	            	return oneOrPair;	            		            	
	            }
	          
	            // Add this deductible to the list
	            oneOrPair.add(deductibles.get(i));	            
	        }
		}	
			
		return oneOrPair;
		
	}
	
	// Get the width and height of the display
	@SuppressLint("NewApi")
    public Point getSize(Display display)
    {
    	Point p = new Point();
		if (sdkInt() >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Display.getSize exists only from API 13, which is why NewApi is suppressed here.
			// Older levels fall back to the deprecated width and height getters.
			display.getSize(p);
		} else {
			p.set(display.getWidth(), display.getHeight());
		}      	        			
        return p;
    }

	@SuppressWarnings("deprecation")
	public static int sdkInt() {
		// SDK_INT exists only from API 4, so the deprecated string field is parsed instead.
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}
	
}
