/*
 * A LinearLayout that shows one deductible accumulator, or two side by side, as text plus an
 * animated progress bar. The constructor inflates one of two layouts and caches its child views,
 * so setDeductibleData can later choose between the one-column and two-column containers and fill
 * whichever is shown. Both layout variants need every view ID looked up here.
 */
package com.dalredor.mobilehealthcard.views;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.mobilehealthcard.ProgressBarAnimation;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDeductible;

import java.text.NumberFormat;

public class BenefitDeductibleSection extends LinearLayout {

	/**
	 * Fields with suffix 1 and 2 belong to the two-column layout and the unsuffixed ones to the
	 * one-column layout, with name shared by both.
	 */
	private TextView name, // The type of deductible
			amount,
			amount1,
			amount2,
			amountUsed,
			amountUsed1,
			amountUsed2, description,
			description1, description2;

	private NumberFormat numberFormatter;

	private LinearLayout twoColumnLayout, oneColumnLayout, leftColumn,
			rightColumn;

	public BenefitDeductibleSection(Context context) {
		super(context);

		// The build flag picks the layout variant; inflating with attachToRoot true makes the
		// views children of this section, which the findViewById calls below rely on.
		if (Configuration.getBuildIsDalredor()) {
			LayoutInflater.from(context).inflate(
					R.layout.section_benefitdeductible, this, true);
		} else {
			LayoutInflater.from(context).inflate(
					R.layout.section_benefitdeductible_lw, this, true);
		}

		// Currency format for the default locale with no fraction digits.
		numberFormatter = NumberFormat.getCurrencyInstance();
		numberFormatter.setMaximumFractionDigits(0);

		oneColumnLayout = (LinearLayout) findViewById(R.id.onecolumn);
		twoColumnLayout = (LinearLayout) findViewById(R.id.twocolumns);

		name = (TextView) findViewById(R.id.section_benefitdeductible_name);
		amount1 = (TextView) findViewById(R.id.section_amount1);
		amountUsed1 = (TextView) findViewById(R.id.section_amount_used1);
		description1 = (TextView) findViewById(R.id.section_benefitdeductible_typedescription1);

		amount2 = (TextView) findViewById(R.id.section_amount2);
		amountUsed2 = (TextView) findViewById(R.id.section_amount_used2);
		description2 = (TextView) findViewById(R.id.section_benefitdeductible_typedescription2);

		amount = (TextView) findViewById(R.id.section_amount);
		amountUsed = (TextView) findViewById(R.id.section_amount_used);
		description = (TextView) findViewById(R.id.section_benefitdeductible_typedescription);

		leftColumn = (LinearLayout) findViewById(R.id.left_column);
		rightColumn = (LinearLayout) findViewById(R.id.right_column);
	}

	/**
	 * deductible1 drives the title and first column; passing only deductible1 gives the one-column
	 * form, and a null deductible1 hides the whole section regardless of deductible2.
	 */
	public void setDeductibleData(BenefitPlanDeductible deductible1,
			BenefitPlanDeductible deductible2) {

		if (deductible1 == null) {
			// Hide the view
			setVisibility(View.GONE);
		} else {
			if (deductible2 != null) {
				oneColumnLayout.setVisibility(View.GONE);
				twoColumnLayout.setVisibility(View.VISIBLE);

				// The title comes from deductible1 only, so deductible2's contract type and
				// description are never shown.
				name.setText(deductible1.getContractTypeDescription() + " "
						+ deductible1.getDescription());
				amount1.setText("Paid out of " + deductible1.getAmount());
				amountUsed1.setText(deductible1.getAmountUsed());
				description1.setText(deductible1.getNetworkTypeDescription());

				ProgressBar progress = (ProgressBar) findViewById(R.id.accumulator_bar1);

				// Bars animate only on API 13 (Honeycomb MR2) and above; on older versions they
				// are hidden and only the text remains.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					// percentageUsed is the used-to-total ratio, not a percent: 250 used of 1000
					// gives 0.25, and it stays 0 when the total is 0 or the division throws. The
					// bar then animates from 0 to this value over 3000 ms.
					float percentageUsed = 0;
					if (deductible1.getAmountFloat() != 0) {
						try {
							percentageUsed = deductible1.getAmountUsedFloat()
									/ deductible1.getAmountFloat();
						} catch (Exception e) {

						}
					}

					ProgressBarAnimation anim = new ProgressBarAnimation(
							progress, 0, percentageUsed);
					anim.setDuration(3000);
					progress.startAnimation(anim);
				} else {
					progress.setVisibility(View.GONE);
				}

				// Set the second column
				amount2.setText("Paid out of " + deductible2.getAmount());
				amountUsed2.setText(deductible2.getAmountUsed());
				description2.setText(deductible2.getNetworkTypeDescription());

				// The progress variable is reused for the second column's own bar, computed the
				// same way from deductible2.
				progress = (ProgressBar) findViewById(R.id.accumulator_bar2);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					ViewGroup.LayoutParams barParams1 = progress.getLayoutParams();
					progress.setLayoutParams(barParams1);
					float percentageUsed = 0;
					if (deductible2.getAmountFloat() != 0) {
						try {
							percentageUsed = deductible2.getAmountUsedFloat()
									/ deductible2.getAmountFloat();
						} catch (Exception e) {

						}
					}

					ProgressBarAnimation anim = new ProgressBarAnimation(
							progress, 0, percentageUsed);
					anim.setDuration(3000);
					progress.startAnimation(anim);
				} else {
					progress.setVisibility(View.GONE);
				}
			} else {
				// Single deductible: the same text and bar logic as the first column, but written
				// into the one-column views.
				twoColumnLayout.setVisibility(View.GONE);
				oneColumnLayout.setVisibility(View.VISIBLE);

				name.setText(deductible1.getContractTypeDescription() + " "
						+ deductible1.getDescription());
				amount.setText("Paid out of " + deductible1.getAmount());
				amountUsed.setText(deductible1.getAmountUsed());
				description.setText(deductible1.getNetworkTypeDescription());

				ProgressBar progress = (ProgressBar) findViewById(R.id.accumulator_bar);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					float percentageUsed = 0;
					if (deductible1.getAmountFloat() != 0) {
						try {
							percentageUsed = deductible1.getAmountUsedFloat()
									/ deductible1.getAmountFloat();
						} catch (Exception e) {

						}
					}

					ProgressBarAnimation anim = new ProgressBarAnimation(
							progress, 0, percentageUsed);
					anim.setDuration(3000);
					progress.startAnimation(anim);
				} else {
					progress.setVisibility(View.GONE);
				}
			}
		}
	}
}
