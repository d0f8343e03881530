/*
 * Turns claims JSON into entity objects along two independent paths: parseClaimsString reads the
 * "summaries" array into ClaimSummary objects, and parseClaimDetailsString reads "ServiceDetails"
 * into ClaimDetail objects. Each public method wraps its list in a container and returns null on
 * any exception, after printing the stack trace; every field is read as a string with no
 * conversion.
 */
package com.dalredor.mobilehealthcard.parsers;

import com.dalredor.mobilehealthcard.entities.ClaimDetail;
import com.dalredor.mobilehealthcard.entities.ClaimDetails;
import com.dalredor.mobilehealthcard.entities.ClaimSummary;
import com.dalredor.mobilehealthcard.entities.Claims;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimsJSONParser {

	/**
	 * Needs a top-level "ServiceDetails" array; if it or any entry's field is missing, the result
	 * is null rather than a partial list.
	 */
	public static ClaimDetails parseClaimDetailsString(String claimDetailsJson) {
		try {
			JSONObject jObject = new JSONObject(claimDetailsJson);
			JSONArray jArray = jObject.getJSONArray("ServiceDetails");
			List<ClaimDetail> list = getClaimDetails(jArray);
			ClaimDetails details = new ClaimDetails();
			details.setDetails(list);
			return details;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Claims parseClaimsString(String claimsJson) {
		try {
			JSONObject jObject = new JSONObject(claimsJson);
			// The key is lowercase "summaries", unlike the capitalised keys used everywhere else
			// in these parsers.
			JSONArray jArray = jObject.getJSONArray("summaries");
			List<ClaimSummary> summaries = getClaimSummaries(jArray);
			Claims claims = new Claims();
			claims.setSummaries(summaries);
			return claims;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<ClaimSummary> getClaimSummaries(JSONArray claimSummaries)
			throws JSONException {
		List<ClaimSummary> summaries = new ArrayList<ClaimSummary>();
		// There is no per-entry try here: one summary missing any of its nine keys throws out and
		// makes parseClaimsString return null for all claims.
		for (int i = 0; i < claimSummaries.length(); i++) {
			ClaimSummary summary = new ClaimSummary();
			JSONObject claim = claimSummaries.getJSONObject(i);
			summary.setId(claim.getString("Id"));
			summary.setMemberName(claim.getString("MemberName"));
			summary.setPatientLiability(claim.getString("PatientLiability"));
			summary.setProviderName(claim.getString("ProviderName"));
			summary.setServiceDateFrom(claim.getString("ServiceDateFrom"));
			summary.setServiceDateTo(claim.getString("ServiceDateTo"));
			summary.setStatus(claim.getString("Status"));
			summary.setTotalCharges(claim.getString("TotalCharges"));
			summary.setTypeDescription(claim.getString("TypeDescription"));
			summaries.add(summary);
		}
		return summaries;
	}

	private static List<ClaimDetail> getClaimDetails(JSONArray claimDetails)
			throws JSONException {
		List<ClaimDetail> details = new ArrayList<ClaimDetail>();
		// All nine keys are required per entry, with the same all-or-nothing result as
		// getClaimSummaries.
		for (int i = 0; i < claimDetails.length(); i++) {
			ClaimDetail d = new ClaimDetail();
			JSONObject c = claimDetails.getJSONObject(i);
			d.setClaimId(c.getString("ClaimId"));
			d.setAmountPaidByHealthPlan(c
					.getString("AmountPaidByHealthPlan"));
			d.setAmountBilled(c.getString("AmountBilled"));
			d.setCoinsurance(c.getString("Coinsurance"));
			d.setCopay(c.getString("Copay"));
			d.setDatesOfService(c.getString("DatesOfService"));
			d.setDeductible(c.getString("Deductible"));
			d.setMemberResponsibility(c
					.getString("MemberResponsibility"));
			d.setService(c.getString("Service"));
			details.add(d);
		}
		return details;
	}
}
