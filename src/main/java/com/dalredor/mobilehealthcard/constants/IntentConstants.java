/*
 * Declares string constants used as keys, each with a distinct lower-case value. ClaimType reuses
 * CLAIMS_MEDICAL and CLAIMS_DENTAL as its tags, so those two values also identify claim
 * categories.
 */
package com.dalredor.mobilehealthcard.constants;

@SuppressWarnings("JavaDoc")
public final class IntentConstants
{
    // preference keys
    public final static String PREF_KEY_CURRENT_TAB = "current_tab";

    public final static String SELECTED_FILTER = "selected_filter";
    public final static String SELECTED_TAB = "selected_tab";
    public final static String SELECTED_MEMBER_INDEX = "selected_member_index";
    public final static String SELECTED_FRAGMENT_TAG = "selected_fragment_tag";

    public final static String LIST_INDEX = "list_index";
    public final static String LIST_TOP = "list_top";

    public final static String CLAIMS = "claims";
    public final static String BENEFIT_SUMMARY = "benefit_summary";

    /**
     * These two values are the tags ClaimType attaches to Medical and Dental, so editing them
     * changes those tags as well.
     */
    public final static String CLAIMS_MEDICAL = "claims_medical";
    public final static String CLAIMS_DENTAL = "claims_dental";
    public final static String CLAIMS_MEMBER_NAMES ="claims_member_names";

    public final static String CLAIM_ID = "claim_id";
    public final static String CLAIM_DETAIL = "claim_detail";
    public final static String CLAIM_DETAIL_ITEMS = "claim_detail_items";

    public final static String CLAIM_ITEMS = "claim_items";

    public final static String BENEFITS = "benefits";

    public final static String BENEFIT_PLAN = "benefit_plan";
    public final static String BENEFIT_DETAIL = "benefit_detail";
    public final static String BENEFIT_PLANNAME = "benefit_planname";
}
