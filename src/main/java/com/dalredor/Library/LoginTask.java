package com.dalredor.Library;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous task for logging into the service with credentials supplied by the user.
 *
 * @see         requires membership data file from <code>DataManager.attemptLogin()</code>
 */
 public class LoginTask extends ContentTask {

	String username = null, password = null;
	LoginData loginData = null;

	/**
	 * One-time initialization of task parameters and execution, which is required.
	 *
	 * @param    username     the string-based username the user typed in
	 * @param    password     the string-based password the user typed in
	 *
	 * @param    block        a block of code provided by the programmer to invoke at the finish of this task
	 */
	public static void execute(String username, String password, Block<ContentTask> block) {
		// Fields are set before execute() because doInBackground reads them on the background
		// thread. The block is run when the task finishes.
		LoginTask task = new LoginTask();
		task.username = username;
		task.password = password;

		task.block = block;
		task.execute();
	}

	public LoginData getLoginData() {
		return loginData;
	}

	protected Void doInBackground(Void... none) {

		try {

			// Attempt sign in with the supplied credentials
			List<Map<String,String>> results = DataManager.attemptLogin(username, password);

			// If results is not null, then login was successful
			if (results != null) {

				// create LoginData object to track login-specific data, as we may need to reference this later
				loginData = new LoginData();

				// only the first record of the results is used

				// get member's name
				loginData.setMemberName(results.get(0).get("MemberName"));

				// get customer service hours
				loginData.setCustomerServiceHours(results.get(0).get("CustomerServiceHours"));

				// get string-based customer care phone number
				loginData.setPhoneNumberCustomerService(results.get(0).get("CustomerServicePhoneNumber"));

				// get string-based tdd phone number
				loginData.setPhoneNumberTDDCustomerService(results.get(0).get("CustomerServiceTddPhoneNumber"));

				// get string-based nurse phone number
				loginData.setPhoneNumberNurseLine(results.get(0).get("NurseLinePhoneNumber"));

				// get string-based provider directory uri
				loginData.setProviderDirectoryUriString(results.get(0).get("ProviderDirectoryUri"));

				loginData.setMedicalNetwork(results.get(0).get("MedicalNetwork"));

				loginData.setAlphaPlanPrefix(results.get(0).get("AlphaPlanPrefix"));

				loginData.setSubscriberId(results.get(0).get("SubscriberId"));

				loginData.setMemberSuffix(results.get(0).get("MemberSuffix"));

				loginData.setGroupId(results.get(0).get("GroupId"));
				loginData.setRxGroupId(results.get(0).get("RxGroupId"));
				loginData.setRxGroupBin(results.get(0).get("RxGroupBin"));
				loginData.setDentalPlan(results.get(0).get("DentalPlan"));
				loginData.setRxPlanDescription(results.get(0).get("RxPlanDescription"));

				loginData.setLOB(results.get(0).get("LineOfBusiness"));

				loginData.setCoPayOfficeVisit(fixPaymentFormat( results.get(0).get("OfficeVisitCopay") ));
				loginData.setCoPayEmergencyRoom(fixPaymentFormat( results.get(0).get("EmergencyRoomCopay") ));
				loginData.setCoPayRetailDisplay(fixPaymentFormat( results.get(0).get("RetailCopayDisplay") ));
				loginData.setCoPayMailOrderDisplay(fixPaymentFormat( results.get(0).get("MailOrderCopayDisplay") ));

				loginData.setSalesRegion(results.get(0).get("SalesRegion"));

			}

		} catch (Exception e) {
			// Any failure, including an empty results list (get(0) throws) or a bad cast, lands
			// here. A partly filled LoginData is never left behind.
			Log.d(getClass().getName(), e.toString());
			loginData = null;
		}

		// The outcome is carried in loginData, not in the return value. A null from getLoginData()
		// means the login failed.
		return null;
	}
	
	/**
	 * Turns a copay string into display form, each "/"-separated part on its own. Example:
	 * "$20.00/$40.50" gives "$20/$40.50", "20.00%" gives "20%", and -5 gives "($5)". A null s
	 * throws, which inside doInBackground discards the whole login.
	 */
	String fixPaymentFormat(String s){
		String ret = null;
		
		DecimalFormat df = new DecimalFormat("$#,##0.00;($#,##0.00)");
		
		if (s.contains("/")){
			
			String[] vals = s.split("/");
			
			for (int ii = 0; ii < vals.length; ++ii){
				
				s = vals[ii];
				
				 // The "$" is stripped because Float.parseFloat rejects it. The DecimalFormat puts
				 // it back.
				 s = s.trim().replace("$", "").trim();
				
				if (s.contains("%")){
					
					if ( ret == null){
						
						ret = s.replace(".00", "");
						
					} else{
						
						ret += "/" + s.replace(".00", "");
					} 
					
				} else {
					
					try{
						// Text that doesn't parse, such as "1,000" or words, is kept as typed,
						// minus "$" and any ".00".
						float f = Float.parseFloat(s);
						
						if ( ret == null){
							
							ret = df.format(f).replace(".00", "");
							
						} else{
							
							ret += "/" + df.format(f).replace(".00", "");
						} 
					} catch ( Exception ex){
						
						if ( ret == null){
							
							ret = s.replace(".00", "");
							
						} else{
							
							ret += "/" + s.replace(".00", "");
						} 
					}
				}
			}
			
		} else {
			 s = s.trim().replace("$", "").trim();
			
			 try{
				float f = Float.parseFloat(s);
					
				ret = df.format(f).replace(".00", "");
			} catch ( Exception ex){
				
				ret = s.replace(".00", "");
			}
		}
		
		return ret;
	}
	
	

}
