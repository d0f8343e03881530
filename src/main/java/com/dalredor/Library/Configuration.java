package com.dalredor.Library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalredor.mobilehealthcard.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

// Loads and contains configuration settings.
public class Configuration {

    // Support building the app for multiple brands.
    public static int BUILD_LIFEWISE_VERSION = 1;
    public static int BUILD_DALREDOR_VERSION = 2;
    /**
     * This one constant selects the brand. If it matches neither brand value, getFlurryKey returns
     * an empty string, getProviderName returns null and getTextColor returns 0.
     */
    public static final int CURRENT_BUILD_VERSION = BUILD_DALREDOR_VERSION;

    // Support building the app for multiple app stores.
    public static int BUILD_STORE_GOOGLE = 1;
    public static int BUILD_STORE_AMAZON = 2;
    /**
     * Every value other than BUILD_STORE_AMAZON makes getAppStoreIntent build the market and
     * play.google.com forms.
     */
    public static final int CURRENT_BUILD_STORE = BUILD_STORE_GOOGLE;

    // List of supported languages for translations.
    public static String[] SUPPORTED_LANGUAGES = {"es", "tl", "vi", "zh", "fil", "phi"};
    /**
     * This list contains "en" and SUPPORTED_LANGUAGES does not, so the two lists cannot stand in
     * for each other.
     */
    public static String[] SUPPORTED_LANGUAGES_UNIQUE = {"en", "es", "zh", "vi", "tl"};

    // Service configuration for Benefits.
    public static String INTERNAL_SERVICE_ADRESS = "http://mobile.vendor.example/HealthPlanServices/Dev/Benefits.svc";
    public static String DEMO_SERVICE_ADDRESS = "https://apidemo.healthplan.example/Member/Benefits/Benefits.svc";
    public static String AIT_SERVICE_ADDRESS = "http://api-test1.healthplan.example/Member/Benefits/Benefits.svc";
    public static String ACPT_SERVICE_ADDRESS = "https://api-acpt.healthplan.example/Member/Benefits/Benefits.svc";
    public static String PRODUCTION_SERVICE_ADDRESS = "https://api.healthplan.example/Member/Benefits/Benefits.svc";    // REAL PRODUCTION ENVIRON

    public static String LOCALHOST_SERVICE_ADDRESS = "http://10.29.137.154/HealthPlanServices/Benefits.svc";
    public static String DEV_SERVICE_ADDRESS = "http://api.devhealthplan.example/Member/Benefits/Benefits.svc";
    public static String GLOSSARY_URL = "https://www.healthplan.example/content/visitor/glossary/";

    // Configure the service endpoint.
    public static String CURRENT_SERVICE_ADDRESS = PRODUCTION_SERVICE_ADDRESS;  //Modify this to be the correct one to use at build time!

    // Service configuration for Claims.
    public static String PRODUCTION_CLAIMS_SERVICE_ADDRESS = "https://api.healthplan.example/Member/Claims/ClaimsService.svc";
    public static String AIT_CLAIMS_SERVICE_ADDRESS = "http://api-test1.healthplan.example/Member/Claims/ClaimsService.svc";
    public static String ACPT_CLAIMS_SERVICE_ADDRESS = "https://api-acpt.healthplan.example/Member/Claims/ClaimsService.svc";
    public static String LOCALHOST_CLAIMS_SERVICE_ADDRESS = "http://10.29.137.154/ClaimsService/ClaimsService.svc";

    /**
     * This is chosen separately from CURRENT_SERVICE_ADDRESS, so the benefits and claims endpoints
     * can point at different environments.
     */
    public static String CURRENT_CLAIMS_SERVICE_ADDRESS = PRODUCTION_CLAIMS_SERVICE_ADDRESS; //Modify this to be the correct one to use at build time!

    // List the line of business identifiers.
    public static String LINEOFBUSINESS_DALREDOR = "PBC";
    public static String LINEOFBUSINESS_LIFEWISEOFWASHINGTON = "LWWA";
    public static String LINEOFBUSINESS_LIFEWISEOFOREGON = "LWOR";

    /**
     * getProviderDirectoryUri compares against its own local copy of this value, so changing this
     * field does not change directory lookup.
     */
    public static String GROUPID = "4000083";   // AMAZON:
// MICROSOFT=1000010,1000011,1000049,  WEYERHAUSER=1000012,1000037,1000046,  AA=7370000
    public static String[] AGGREGATE_GROUP_IDS = {"1000010", "1000016", "1000049"};
    // Configure the main brand URLs.
    public static String DALREDOR_FULL_SITE_URL = "https://www.healthplan.example";
    public static String LIFEWISE_FULL_SITE_OREGON_URL = "https://www.altplan-or.example";

    public static String LIFEWISE_FULL_SITE_WASHINGTON_URL = "https://www.altplan-wa.example";

    // Configure the terms and conditions URLs.
    public static String DALREDOR_TERMS_AND_CONDITIONS_URL = "https://www.healthplan.example/stellent/groups/public/documents/xcpproject/terms_conditions_content.asp";
    public static String LIFEWISE_TERMS_AND_CONDITIONS_OREGON_URL = "https://www.altplan-or.example/visitor/terms-and-conditions/";

    public static String LIFEWISE_TERMS_AND_CONDITIONS_WASHINGTON_URL = "https://www.altplan-wa.example/visitor/terms-and-conditions/";

    // Configure the privacy policy URLs.
    public static String LIFEWISE_PRIVACY_POLICY_OREGON_URL = "https://www.altplan-or.example/member/mobile/privacy-policy/";

    public static String LIFEWISE_PRIVACY_POLICY_WASHINGTON_URL = "https://www.altplan-wa.example/member/mobile/privacy-policy/";

    // Configure the Find a Doctor URLs.
    public static String LIFEWISE_FIND_A_DOCTOR_OREGON_URL = "https://lifewise.vitalschoice.com/?ci=lifewiseor&network_id=8";
    public static String LIFEWISE_FIND_A_DOCTOR_WASHINGTON_URL = "https://lifewise.vitalschoice.com/?ci=lifewisewa&network_id=9";

    // Configure the Funding Account URLs.
    public static String DALREDOR_FUNDING_ACCOUNT_URL = "https://secure.connectyourcare.com/portal/CC";
    public static String LIFEWISE_FUNDING_ACCOUNT_URL = "https://secure.connectyourcare.com/portal/CC";

    // Configure the careers URLs.
    public static String DALREDOR_CAREERS_URL = "http://jobs.healthplan.example/m";

    // Configure the privacy policy URLs.
    public static final String DALREDOR_PRIVACY_POLICY_URL = "https://www.healthplan.example/shared/privacypolicy/pbc/privacypolicy_pbc.htm";
    public static String LIFEWISE_PRIVACY_POLICY_URL_PHASE2_WASHINGTON = "https://www.altplan-wa.example/member/mobile/privacy-policy-wa/";
    public static String LIFEWISE_PRIVACY_POLICY_URL_PHASE2_OREGON = "https://www.altplan-or.example/member/mobile/privacy-policy-or/";
    public static final String DALREDOR_PRIVACY_POLICY_URL_PHASE2_WASHINGTON = "https://www.healthplan.example/shared/privacypolicy/pbc/privacypolicy_pbc.htm";
    public static final String DALREDOR_PRIVACY_POLICY_URL_PHASE2_ALASKA = "https://www.healthplan.example/shared/privacypolicy/pbc/privacypolicy_ak.htm";

    // Configure the nurse line URLs.
    public static String DALREDOR_NURSELINE_URL = "https://m.epd.adis-glb.com/default.aspx?PlanId=Dalredor&ProductId=DalredorWA&BrandingId=Dalredor&DirectoryType=provider";
    public static String LIFEWISE_NURSELINE_WASHINGTON_URL = "https://m.epd.adis-glb.com/default.aspx?PlanId=LifewiseWA&ProductId=LifewiseWA&BrandingId=LifewiseWA&DirectoryType=provider";
    public static String LIFEWISE_NURSELINE_OREGON_URL = "https://m.epd.adis-glb.com/default.aspx?PlanId=LifewiseOR&ProductId=LifewiseOR&BrandingId=LifewiseOR&DirectoryType=provider";

    // Configure the Forgot Password URLs.
    public static String LIFEWISE_WA_FORGOT_PASSWORD_URL = "https://account.altplan-wa.example/account/altplan/visitor/Account/Reset?Target=http%3a%2f%2fwww.altplan-wa.example%2fportals%2fMember%2fInformation%2fMyaccount%2f&_ga=1.220806168.1851714153.1471473182";
    public static String LIFEWISE_OR_FORGOT_PASSWORD_URL = "https://account.altplan-or.example/account/altplan/visitor/Account/Reset?Target=http%3a%2f%2fwww.altplan-or.example%2fportals%2fMember%2fInformation%2fMyaccount%2f&_ga=1.243737477.1644512827.1473179738";
    public static final String DALREDOR_FORGOT_PASSWORD_URL = "https://account.healthplan.example/Account/healthplan/Visitor/Account/Reset/";

    // Configure the create account URLs.
    public static final String DALREDOR_CREATE_ACCOUNT_URL = "https://account.healthplan.example/account/healthplan/visitor/Account/Create?Target=http%3a%2f%2fwww.healthplan.example%2fportals%2fmember%2finformation%2fmyaccount";
    public static String DALREDOR_CREATE_ACCOUNT_URL_AITM = "https://accountaitm.healthplan-ait.example/account/healthplan/visitor/Account/Create?Target=http%3a%2f%2fwwwm.healthplan-ait.example%2fportals%2fmember%2finformation%2fmyaccount";

    public static String LIFEWISE_WA_CREATE_ACCOUNT_URL = "https://account.altplan-wa.example/account/altplan/visitor/Account/Create?Target=https://www.altplan-wa.example/Portals/Member/Information/Myaccount/";
    public static String LIFEWISE_OR_CREATE_ACCOUNT_URL = "https://account.altplan-or.example/account/altplan/visitor/Account/Create?Target=https://www.altplan-or.example/Portals/Member/Information/Myaccount/";

    // Configure the edit account URLs.
    public static String DALREDOR_EDIT_ACCOUNT_URL = "https://account.healthplan.example/account/healthplan/user/Account/edit";

    public static String LIFEWISE_WA_EDIT_ACCOUNT_URL = "https://account.altplan-wa.example/account/altplan/user/Account/edit";
    public static String LIFEWISE_OR_EDIT_ACCOUNT_URL = "https://account.altplan-or.example/account/altplan/user/Account/edit";

    // Configure the Express Scripts publication name for the Google Play app store URL.
    public static String EXPRESS_SCRIPTS_URL = "https://www.express-scripts.com/";

    public static String EXPRESS_SCRIPTS_PUB_NAME = "com.medco.medcopharmacy";
    // Configure the Teladoc URL.
    public static String TELADOC_PUB_NAME = "market://details?id=com.teladoc.members";

    // Configure the discount URLs.
    public static String DALREDOR_DISCOUNTS_ALL_URL = "https://www.healthplan.example/data/discounts.ashx";
    public static String DALREDOR_DISCOUNTS_IMAGE_PATH_SERVER_URL = "https://www.healthplan.example";
    /**
     * The filter value is appended directly after "filter=", so callers must URL-encode it.
     */
    public static String DALREDOR_DISCOUNTS_FILTER_URL = "https://www.healthplan.example/data/discounts.ashx?filter=";
    // The LifeWise build's discounts page, which DiscountsActivity shows through DynamicContent.
    public static String LIFEWISE_DISCOUNTS_URL = "https://www.altplan-wa.example/member/mobile/discounts/";

    // Configure the number of days for discounts.
    public static int DISCOUNT_DAYS = 30;

    // Configure the Connect Your Care publication name for the Google Play app store URL.
    public static String CONNECT_YOUR_CARE_PACKAGE_NAME = "com.cyc.apps.claimapp";

    // Configure app store URLs.  (package name will be added automatically ... )
    static String APP_STORE_URL_GOOGLE = "market://details?id=";
    /**
     * A package or publisher name is appended directly to these prefixes, so each prefix must end
     * at the query value.
     */
    static String APP_STORE_URL_GOOGLE_BY_PUB = "market://search?q=pub:";
    static String APP_STORE_WEB_URL_GOOGLE_BY_PUB = "http://play.google.com/store/search?q=pub:";
    public static final String APP_STORE_WEB_URL_GOOGLE = "http://play.google.com/store/apps/details?id=";
    static String APP_STORE_URL_AMAZON = "amzn://apps/android?p=";
    static String APP_STORE_WEB_URL_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=";

    // Configure Flurry Analytics keys.
    public static String DALREDOR_FLURRY_ANALYTICS_KEY = "YOUR_PRIMARY_FLURRY_API_KEY";
    public static String LIFEWISE_FLURRY_ANALYTICS_KEY = "YOUR_SECONDARY_FLURRY_API_KEY";


    // Return the Flurry Analytics key for the brand of the app build.
    public static String getFlurryKey() {
        // Add a key for each version of the app built.
        return (CURRENT_BUILD_VERSION == BUILD_LIFEWISE_VERSION) ? Configuration.LIFEWISE_FLURRY_ANALYTICS_KEY :
                (CURRENT_BUILD_VERSION == BUILD_DALREDOR_VERSION) ? Configuration.DALREDOR_FLURRY_ANALYTICS_KEY : "";
    }

    // Check if the app is built for the primary brand.
    public static boolean getBuildIsDalredor() {
        return (CURRENT_BUILD_VERSION == BUILD_DALREDOR_VERSION);
    }

    // Check if the service build is set to ACPT service rather than Production.
    public static boolean getBuildIsACPT() {
        return ACPT_SERVICE_ADDRESS.equals(CURRENT_SERVICE_ADDRESS);
    }

    // Return the store intent for this app for the appropriate app store.
    public static Intent getAppStoreIntent(Context context) {
        // This prefers the store app's own scheme. uri2 is the web form with the same package name
        // and is used only when nothing handles the first URI.
        Uri uri = (CURRENT_BUILD_STORE == BUILD_STORE_AMAZON) ?
                Uri.parse(Configuration.APP_STORE_URL_AMAZON + context.getPackageName()) :
                Uri.parse(Configuration.APP_STORE_URL_GOOGLE + context.getPackageName());

        Uri uri2 = (CURRENT_BUILD_STORE == BUILD_STORE_AMAZON) ?
                Uri.parse(Configuration.APP_STORE_WEB_URL_AMAZON + context.getPackageName()) :
                Uri.parse(APP_STORE_WEB_URL_GOOGLE + context.getPackageName());

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can launch for this implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(storeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // With no handler for the store scheme, startActivity would throw
        // ActivityNotFoundException. The http form lets a browser open the store page instead.
        if (list.size() == 0) {
            storeIntent = new Intent(Intent.ACTION_VIEW, uri2);
        }

        return storeIntent;
    }

    // Return the store intent for a mobile app for the appropriate app store.
    public static Intent getAppStoreIntent(Context context, String packageName) {
        // This works the same way as the single-argument overload, but for any package name rather
        // than this app's own.
        Uri uri = (CURRENT_BUILD_STORE == BUILD_STORE_AMAZON) ?
                Uri.parse(Configuration.APP_STORE_URL_AMAZON + packageName) :
                Uri.parse(Configuration.APP_STORE_URL_GOOGLE + packageName);

        Uri uri2 = (CURRENT_BUILD_STORE == BUILD_STORE_AMAZON) ?
                Uri.parse(Configuration.APP_STORE_WEB_URL_AMAZON + packageName) :
                Uri.parse(APP_STORE_WEB_URL_GOOGLE + packageName);

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(storeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() == 0) {
            storeIntent = new Intent(Intent.ACTION_VIEW, uri2);
        }

        return storeIntent;
    }

    // Return the Google Play store intent for a mobile app based on the developer publication name.
    public static Intent getGoogleAppStoreIntent(Context context, String pubName) {
        // pubName goes into both URIs unencoded because Uri.parse expects an already encoded
        // string. A name containing spaces or "&" must be encoded by the caller.
        Uri uri = Uri.parse(Configuration.APP_STORE_URL_GOOGLE_BY_PUB + pubName);
        Uri uri2 = Uri.parse(APP_STORE_WEB_URL_GOOGLE_BY_PUB + pubName);
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = context.getPackageManager();
        // The fallback rule is the same as in getAppStoreIntent: use the web search only when no
        // activity resolves the market search.
        List<ResolveInfo> list = packageManager.queryIntentActivities(storeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() == 0) {
            storeIntent = new Intent(Intent.ACTION_VIEW, uri2);
        }

        return storeIntent;
    }

    // Load an image file from the asset resources.
    public static Bitmap getBitmapForImageFile(Context context, String strImage) {

        // The result stays null when the asset cannot be opened, and also when BitmapFactory
        // cannot decode the data.
        Bitmap bitmap = null;

        Resources mRes = context.getResources();
        InputStream is = null;

        try {
            is = mRes.getAssets().open(strImage);

            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            // The failure is only printed, not rethrown, so callers must check for a null bitmap.
            System.out.println(e.toString());
        }

        return bitmap;
    }

    // Return the health plan provider's brand name.
    public static String getProviderName() {
        // Any other build value returns null, so callers that concatenate or compare the name must
        // handle null.
        return (CURRENT_BUILD_VERSION == BUILD_LIFEWISE_VERSION) ? "AltPlan" :
                (CURRENT_BUILD_VERSION == BUILD_DALREDOR_VERSION) ? "HealthPlan" : null;

    }

    // Return the text color for the selected brand of the app.
    public static int getTextColor() {
        // Colors are ARGB with alpha 0xff, so they are opaque. For example, 0xff339bbd has red
        // 0x33, green 0x9b and blue 0xbd. The fallback 0 is fully transparent.
        return (CURRENT_BUILD_VERSION == BUILD_LIFEWISE_VERSION) ? 0xff008a63 :
                (CURRENT_BUILD_VERSION == BUILD_DALREDOR_VERSION) ? 0xff339bbd : 0;
    }

    // Collection of accessors for health plans and provider directories.
    // Health plan names.
    private static String[] pbcHealthPlans = null;

    // Health plan provider directory file names.
    private static String[] pbcHealthPlanUris = null;

    // Provider directory URIs for the primary brand's health plans.
    private static String[] dalredorHealthPlanUris = null;

    // Health plan provider directory URI mapping to health plan name.
    private static HashMap<String, String> uriMap = null;

    // Return the health plan names from the app resources.
    public static String[] getDalredorHealthPlans(Context context) {
        Resources res = context.getResources();

        // Every call re-reads the resource array. pbcHealthPlans is also overwritten by
        // getProviderDirectoryUris from a different array, so the field holds whichever call ran
        // last.
        pbcHealthPlans = res.getStringArray(R.array.dalredor_health_plans);

        return pbcHealthPlans;
    }

    // Return the provider directory URIs from the app resources.
    public static String[] getDalredorHealthPlanUris(Context context) {
        Resources res = context.getResources();

        dalredorHealthPlanUris = res.getStringArray(R.array.dalredor_health_plan_uris);

        return dalredorHealthPlanUris;
    }

    // Return the health plan provider directory URI mapped from the health plan name from the app resources.
    public static HashMap<String, String> getProviderDirectoryUris(Context context) {
        Resources res = context.getResources();

        // This replaces the dalredor_health_plans contents that getDalredorHealthPlans may have
        // stored in pbcHealthPlans.
        pbcHealthPlans = res.getStringArray(R.array.health_plans);
        // Names and URIs are paired by index. health_plan_uris must have at least as many entries
        // as health_plans, or the loop throws ArrayIndexOutOfBoundsException. Extra URIs are
        // ignored.
        pbcHealthPlanUris = res.getStringArray(R.array.health_plan_uris);

        // Dump the contents into the URI map so we lose the index position...
        uriMap = new HashMap<String, String>();

        // If a name appears twice, the later URI wins because put replaces. For example, names {A,
        // B} and URIs {u1, u2} give A→u1 and B→u2.
        for (int i = 0; i < pbcHealthPlans.length; i++) {
            uriMap.put(pbcHealthPlans[i], pbcHealthPlanUris[i]);
        }

        // Each call builds a fresh map from resources. getProviderDirectoryUri calls this once per
        // lookup.
        return uriMap;
    }

    // Return the provider directory URI for the user's plan.
    public static String getProviderDirectoryUri(Context context, LoginData loginData) {
        // loginData must be non-null. getGroupId and getSalesRegion are called with equals, so
        // each must be non-null whenever its check is reached.
        if (loginData.getLineOfBusiness() == LineOfBusiness.DalredorBlueCross) {

            // These local lists are used instead of GROUPID and AGGREGATE_GROUP_IDS. Editing those
            // fields does not affect this lookup.
            final String amazonGroupId = "4000083";

            final String microsoftGroupId[] = {"1000010", "1000011", "1000049"};

            final String wayerhaeuserGroupId[] = {"1000046", "1000037", "1000012"};

            String loginGroupId = loginData.getGroupId();

            // Group ids are checked before the sales region, so a matching group's directory
            // always wins over the region's. A missing map key returns null.
            if (loginGroupId.equals("7370000"))  // alaskaAirGroup
                return (getProviderDirectoryUris(context).get("Alaska Air Group"));

            else if (loginGroupId.equals(amazonGroupId))
                return (getProviderDirectoryUris(context).get("Amazon"));

            else
            {
                for (String groupId : microsoftGroupId)
                    if (groupId.equals(loginGroupId))
                        return (getProviderDirectoryUris(context).get("Microsoft"));
                if (loginGroupId.equals("1037844"))   // Starbucks
                    return (getProviderDirectoryUris(context).get("Starbucks"));

                for (String groupId : wayerhaeuserGroupId)
                    if (groupId.equals(loginGroupId))
                        return (getProviderDirectoryUris(context).get("Weyerhaeuser"));


                // This is reached only when no group id matched. "A" maps to one entry, and "W"
                // and "E" both map to another. Any other region code falls through to null.
                if (loginData.getSalesRegion().equals("A"))  // Alaska
                    return (getProviderDirectoryUris(context).get("Dalredor AK"));
                else if (loginData.getSalesRegion().equals("W") || loginData.getSalesRegion().equals("E"))  // Washington
                    return (getProviderDirectoryUris(context).get("Dalredor WA"));

            }

        } else {
            // The other line of business returns fixed URLs rather than resource entries. Region
            // codes other than "O", "W" and "E" return null.
            if (loginData.getSalesRegion().equals("O")) {  // Oregon
                return LIFEWISE_FIND_A_DOCTOR_OREGON_URL;
            } else if (loginData.getSalesRegion().equals("W") || loginData.getSalesRegion().equals("E")) {  // Washington
                return LIFEWISE_FIND_A_DOCTOR_WASHINGTON_URL;
            }
        }

        // Callers must handle null here: an unmatched region or an unmatched map key both end with
        // null.
        return null;
    }
}
