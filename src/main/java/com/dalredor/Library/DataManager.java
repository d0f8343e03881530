package com.dalredor.Library;

import android.util.Base64;
import android.util.Log;

import com.dalredor.mobilehealthcard.entities.ClaimType;
import com.dalredor.mobilehealthcard.entities.DiscountItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Blocking calls to the health plan's web services, at the addresses in Configuration. Each call
 * waits for the network, so run it off the UI thread. A successful attemptLogin keeps the
 * member's sign-in, which every later call sends.
 */
public class DataManager {

	private static String signedInUserName = null;
	private static String signedInPassword = null;

	/**
	 * Returns the member records the service holds for these credentials, or null when it refuses
	 * them.
	 */
	public static List<Map<String, String>> attemptLogin(String username, String password) throws Exception {

		String json = send(new HttpGet(Configuration.CURRENT_SERVICE_ADDRESS + "/Login"), username, password);

		if (json == null) {

			return null;
		}

		JSONArray records = new JSONArray(json);
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();

		for (int i = 0; i < records.length(); i++) {

			JSONObject record = records.getJSONObject(i);
			Map<String, String> fields = new HashMap<String, String>();

			for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {

				String key = keys.next();
				fields.put(key, record.isNull(key) ? null : record.getString(key));
			}
			results.add(fields);
		}

		signedInUserName = username;
		signedInPassword = password;

		return results;
	}

	// The member's plans as {"Plans":[…]}, or null when the service refuses.
	public static String getBenefitData() throws Exception {

		return send(new HttpGet(Configuration.CURRENT_SERVICE_ADDRESS + "/Benefits"));
	}

	// At most count of the member's claims of this type, as {"summaries":[…]}.
	public static String getClaimsData(int count, ClaimType type) throws Exception {

		return send(new HttpGet(Configuration.CURRENT_CLAIMS_SERVICE_ADDRESS + "/Claims?count=" + count
				+ "&type=" + URLEncoder.encode(type.getText(), "UTF-8")));
	}

	// The service lines of one of the member's claims, as {"ServiceDetails":[…]}.
	public static String getClaimDetailData(String claimId) throws Exception {

		return send(new HttpGet(Configuration.CURRENT_CLAIMS_SERVICE_ADDRESS + "/ClaimDetail?claimId="
				+ URLEncoder.encode(claimId, "UTF-8")));
	}

	/**
	 * The discounts for the member's line of business and sales region. Any failure is logged and
	 * gives an empty list, never null.
	 */
	public static ArrayList<DiscountItem> getDiscountDataDalredor(LoginData loginData) {

		ArrayList<DiscountItem> items = new ArrayList<DiscountItem>();

		try {

			String filter = loginData.getLOB() + "/" + loginData.getSalesRegion();
			JSONArray discounts = new JSONArray(send(new HttpGet(
					Configuration.DALREDOR_DISCOUNTS_FILTER_URL + URLEncoder.encode(filter, "UTF-8"))));

			for (int i = 0; i < discounts.length(); i++) {

				JSONObject discount = discounts.getJSONObject(i);
				DiscountItem item = new DiscountItem();

				item.title = text(discount, "Title");
				item.about = text(discount, "About");
				item.featuredOffer = text(discount, "FeaturedOffer");
				item.howToParticipate = text(discount, "HowToParticipate");
				item.haveQuestions = text(discount, "HaveQuestions");
				item.phoneNumber = text(discount, "PhoneNumber");
				item.streetAddress = text(discount, "StreetAddress");
				item.city = text(discount, "City");
				item.state = text(discount, "State");
				item.zip = text(discount, "Zip");
				item.vendorsUrl = text(discount, "VendorsUrl");
				item.imagePath = text(discount, "ImagePath");
				items.add(item);
			}
		} catch (Exception e) {

			Log.d("DataManager", e.toString());
		}

		return items;
	}

	// Asks the service to email the member's proof of coverage; true when it was sent.
	static boolean emailProofOfCoverage(String emailAddress) throws Exception {

		HttpPost post = new HttpPost(Configuration.CURRENT_SERVICE_ADDRESS + "/ProofOfCoverage/Email");
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("EmailAddress", emailAddress));
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));

		return send(post) != null;
	}

	private static String text(JSONObject object, String key) {

		return object.isNull(key) ? "" : object.optString(key);
	}

	private static String send(HttpRequestBase request) throws IOException {

		return send(request, signedInUserName, signedInPassword);
	}

	// The response's body when the service answers OK, else null.
	private static String send(HttpRequestBase request, String username, String password) throws IOException {

		if (username != null) {

			String credentials = Base64.encodeToString((username + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			request.setHeader("Authorization", "Basic " + credentials);
		}

		DefaultHttpClient client = new DefaultHttpClient();
		try {

			HttpResponse response = client.execute(request);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");

			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
		} finally {

			client.getConnectionManager().shutdown();
		}
	}
}
