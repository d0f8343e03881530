/*
 * Turns a benefits JSON document into a Benefits object: parseBenefitsString reads the "Plans"
 * array and getBenefitPlans builds one BenefitPlan per entry, calling two static helpers for each
 * plan's deductible and benefit-detail lists. Failures are handled at three levels: a bad
 * deductible or benefit entry is dropped, a plan without a usable "Accumulators" array gets null
 * deductibles, and any other missing plan field makes the whole parse return null.
 */
package com.dalredor.mobilehealthcard.parsers;

import com.dalredor.mobilehealthcard.entities.BenefitPlan;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDeductible;
import com.dalredor.mobilehealthcard.entities.BenefitPlanDetail;
import com.dalredor.mobilehealthcard.entities.Benefits;
import com.dalredor.mobilehealthcard.entities.PlanType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BenefitsJSONParser {

	/**
	 * Prints the stack trace and returns null when the text isn't valid JSON, lacks "Plans", or
	 * plan parsing throws, so callers must check for null.
	 */
	public static Benefits parseBenefitsString(String benefitsJson) {
		try {
			JSONObject jObject = new JSONObject(benefitsJson);
			JSONArray jArray = jObject.getJSONArray("Plans");
			List<BenefitPlan> benefitPlans = getBenefitPlans(jArray);
			Benefits benefits = new Benefits();
			benefits.setPlans(benefitPlans);

			// Set the plan names
			CharSequence[] planNames = new CharSequence[benefitPlans.size()];
			// planNames is index-aligned with the plans list, so position i in a name picker maps
			// straight back to benefitPlans.get(i).
			for (int i = 0; i < benefitPlans.size(); i++) {
				planNames[i] = benefitPlans.get(i).getType().getText();
			}
			benefits.setPlanNames(planNames);

			return benefits;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<BenefitPlan> getBenefitPlans(JSONArray benefitPlans)
			throws JSONException {
		List<BenefitPlan> plans = new ArrayList<BenefitPlan>();
		for (int i = 0; i < benefitPlans.length(); i++) {
			BenefitPlan plan = new BenefitPlan();

			JSONObject benefitPlan = benefitPlans.getJSONObject(i);

			// Get the deductible data, if any is available, from the JSON
			try {
				// Caught broadly so a plan without Accumulators still parses; its deductibles
				// become null, not an empty list.
				JSONArray benefitPlanDeductibles = benefitPlan
						.getJSONArray("Accumulators");
				plan.setDeductibles(getBenefitPlanDeductibles(benefitPlanDeductibles));
			} catch (Exception e) {
				// No deductibles available
				plan.setDeductibles(null);
			}

			// These reads are unguarded: a missing BenefitDetails, PlanName, ProductCategory or
			// DaysRemaining throws out of the loop and loses every plan.
			JSONArray benefitPlanBenefits = benefitPlan
					.getJSONArray("BenefitDetails");

			plan.setName(benefitPlan.getString("PlanName"));
			plan.setType(PlanType.fromString(benefitPlan
					.getString("ProductCategory")));
			plan.setDaysRemaining(benefitPlan.getInt("DaysRemaining"));
			plan.setBenefits(getBenefitPlanDetails(benefitPlanBenefits));

			plans.add(plan);
		}
		return plans;
	}

	private static List<BenefitPlanDeductible> getBenefitPlanDeductibles(
			JSONArray benefitDeductibles) {

		List<BenefitPlanDeductible> deductibles;

		if (benefitDeductibles == null) {
			deductibles = null;
		} else {

			deductibles = new ArrayList<BenefitPlanDeductible>();

			for (int i = 0; i < benefitDeductibles.length(); i++) {
				// The try is per entry: an entry missing any of the six fields is skipped and the
				// rest are kept, so three entries with one bad one give a list of two.
				try {
					JSONObject deductible = benefitDeductibles.getJSONObject(i);

					BenefitPlanDeductible detail = new BenefitPlanDeductible();

					detail.setAmount(deductible.getString("Amount"));
					detail.setDescription(deductible.getString("Description"));
					detail.setNetworkTypeDescription(deductible.getString("NetworkTypeDescription"));
					detail.setAmountRemaining(deductible.getString("AmountRemaining"));
					detail.setContractTypeDescription(deductible.getString("ContractTypeDescription"));
					detail.setAmountUsed(deductible.getString("AmountUsed"));
	
					deductibles.add(detail);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return deductibles;
	}

	private static List<BenefitPlanDetail> getBenefitPlanDetails(
			JSONArray benefitDetails) {
		List<BenefitPlanDetail> planDetails = new ArrayList<BenefitPlanDetail>();
		for (int i = 0; i < benefitDetails.length(); i++) {
			// Same per-entry skipping as the deductibles: an entry lacking any of the four keys is
			// left out.
			try {
				JSONObject benefit = benefitDetails.getJSONObject(i);

				BenefitPlanDetail detail = new BenefitPlanDetail();

				detail.setDescription(benefit.getString("Description"));
				detail.setAmountYouPay(benefit.getString("AmountYouPay"));
				detail.setCoverageLimit(benefit
						.getString("BenefitCoverageLimit"));
				detail.setPercentage(benefit.getString("CoinsurancePercentage"));

				planDetails.add(detail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return planDetails;
	}
}
