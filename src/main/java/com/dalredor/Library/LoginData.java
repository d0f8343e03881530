/*
 * Holds the signed-in member's card, plan and contact details as a Serializable process-wide
 * singleton that is persisted to a file in the app's storage. getInstance reads the saved object
 * on first use and clears its member name, so each load starts logged out. It falls back to an
 * empty object when reading fails. Callers change fields through setters and persist them with
 * save, while newInstance replaces the singleton with an empty object and writes it. The
 * line-of-business string is mapped to the enum by comparing its upper-case form with
 * Configuration constants.
 */
package com.dalredor.Library;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginData implements Serializable {

	/**
	 * Fixed serialization version id. Changing it makes previously saved files fail to read, and
	 * getInstance then returns an empty object.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * save and getInstance both build the path by appending this name directly to the files
	 * directory path, so they must stay in step.
	 */
	private static final String serializedFileName = "LoginData";
	
	/**
	 * Process-wide singleton, set by getInstance, setInstance and newInstance.
	 */
	private static LoginData _instance = null;

	private String memberName;
	private String customerServiceHours;
	private String phoneNumberCustomerService;
	private String phoneNumberTDDCustomerService;
	private String phoneNumberNurseLine;
	private String providerDirectoryUriString;
	private String medicalNetwork;
	private String alphaPlanPrefix;
	private String subscriberId;
	private String memberSuffix;
	private String GroupId;
	private String RxGroupId;
	private String RxGroupBin;
	private String DentalPlan;
	private String RxPlanDescription;
	private String coPayOfficeVisit;
	private String coPayEmergencyRoom;
	private String coPayRetailDisplay;
	private String coPayMailOrderDisplay;
	private String lineOfBusiness;
	private String userName;
	private String salesRegion;
	private boolean rememberMe = false;
	private boolean hideDentalInformation = false;

	/**
	 * Every string starts empty rather than null, so getLineOfBusiness and isLoggedIn can call
	 * methods on them. Values passed to the setters are stored exactly as given.
	 */
	public LoginData() {

		memberName = "";
		customerServiceHours = "";
		phoneNumberCustomerService = "";
		phoneNumberTDDCustomerService = "";
		phoneNumberNurseLine = "";
		providerDirectoryUriString = "";
		medicalNetwork = "";
		alphaPlanPrefix = "";
		subscriberId = "";
		memberSuffix = "";
		GroupId = "";
		RxGroupId = "";
		RxGroupBin = "";
		DentalPlan = "";
		RxPlanDescription = "";
		coPayOfficeVisit = "";
		coPayEmergencyRoom = "";
		coPayRetailDisplay = "";
		coPayMailOrderDisplay = "";
		lineOfBusiness = "";
		userName = "";
		salesRegion = "";
	}

	public String getMemberName() {

		return memberName;
	}
	public void setMemberName(String newValue) {

		memberName = newValue;
	}
	public String getCustomerServiceHours() {

		return customerServiceHours;
	}
	public void setCustomerServiceHours(String newValue) {

		customerServiceHours = newValue;
	}
	public String getPhoneNumberCustomerService() {

		return phoneNumberCustomerService;
	}
	public void setPhoneNumberCustomerService(String newValue) {

		phoneNumberCustomerService = newValue;
	}
	public String getPhoneNumberTDDCustomerService() {

		return phoneNumberTDDCustomerService;
	}
	public void setPhoneNumberTDDCustomerService(String newValue) {

		phoneNumberTDDCustomerService = newValue;
	}
	public String getPhoneNumberNurseLine() {

		return phoneNumberNurseLine;
	}
	public void setPhoneNumberNurseLine(String newValue) {

		phoneNumberNurseLine = newValue;
	}
	public String getProviderDirectoryUriString() {

		return providerDirectoryUriString;
	}
	public void setProviderDirectoryUriString(String newValue) {

		providerDirectoryUriString = newValue;
	}
	public String getMedicalNetwork() {

		return medicalNetwork;
	}
	public void setMedicalNetwork(String newValue) {

		medicalNetwork = newValue;
	}
	public String getAlphaPlanPrefix() {

		return alphaPlanPrefix;
	}
	public void setAlphaPlanPrefix(String newValue) {

		alphaPlanPrefix = newValue;
	}
	public String getSubscriberId() {

		return subscriberId;
	}
	public void setSubscriberId(String newValue) {

		subscriberId = newValue;
	}
	public String getMemberSuffix() {

		return memberSuffix;
	}
	public void setMemberSuffix(String newValue) {

		memberSuffix = newValue;
	}
	public String getGroupId() {

		return GroupId;
	}
	public void setGroupId(String newValue) {

		GroupId = newValue;
	}
	public String getRxGroupId() {

		return RxGroupId;
	}
	public void setRxGroupId(String newValue) {

		RxGroupId = newValue;
	}
	public String getRxGroupBin() {

		return RxGroupBin;
	}
	public void setRxGroupBin(String newValue) {

		RxGroupBin = newValue;
	}
	public String getDentalPlan() {

		// A null or empty value maps to the display text "No Dental".
		if (DentalPlan == null || DentalPlan.length() == 0) {

			return "No Dental";
		}

		return DentalPlan;
	}
	public void setDentalPlan(String newValue) {

		DentalPlan = newValue;
	}
	public String getRxPlanDescription() {

		return RxPlanDescription;
	}
	public void setRxPlanDescription(String newValue) {

		RxPlanDescription = newValue;
	}
	public String getCoPayOfficeVisit() {

		return coPayOfficeVisit;
	}
	public void setCoPayOfficeVisit(String newValue) {

		coPayOfficeVisit = newValue;
	}
	public String getCoPayEmergencyRoom() {

		return coPayEmergencyRoom;
	}
	public void setCoPayEmergencyRoom(String newValue) {

		coPayEmergencyRoom = newValue;
	}
	public String getCoPayRetailDisplay() {

		return coPayRetailDisplay;
	}
	public void setCoPayRetailDisplay(String newValue) {

		coPayRetailDisplay = newValue;
	}
	public String getCoPayMailOrderDisplay() {

		return coPayMailOrderDisplay;
	}
	public void setCoPayMailOrderDisplay(String newValue) {

		coPayMailOrderDisplay = newValue;
	}
	public String getUserName() {

		return userName;
	}
	public void setUserName(String newValue) {

		userName = newValue;
	}
	public boolean getRememberMe() {

		return rememberMe;
	}
	public void setRememberMe(boolean newValue) {

		rememberMe = newValue;
	}
	public String getLOB() {

		return lineOfBusiness;
	}
	public void setLOB(String newValue) {

		lineOfBusiness = newValue;
	}
	public boolean getHideDentalInformation() {

		// derived from the group id rather than the stored flag
		return Configuration.GROUPID.equals(GroupId);
	}
	
	public void setHideDentalInformation(boolean newValue) {

		hideDentalInformation = newValue;
	}
	
	public String getSalesRegion() {

		return salesRegion;
	}
	public void setSalesRegion(String newValue) {

		salesRegion = newValue;
	}
	
	/**
	 * Upper-cases the stored string and compares it with the Configuration constants in order. Any
	 * other value, including the empty default, gives Unknown. A null stored through setLOB would
	 * throw here.
	 */
	public LineOfBusiness getLineOfBusiness() {  return

		lineOfBusiness.toUpperCase().equals(Configuration.LINEOFBUSINESS_DALREDOR)                ? LineOfBusiness.DalredorBlueCross :
       
		lineOfBusiness.toUpperCase().equals(Configuration.LINEOFBUSINESS_LIFEWISEOFWASHINGTON)    ? LineOfBusiness.LifeWiseOfWashington :
   
		lineOfBusiness.toUpperCase().equals(Configuration.LINEOFBUSINESS_LIFEWISEOFOREGON)        ? LineOfBusiness.LifeWiseOfOregon :

                      		                                 									 LineOfBusiness.Unknown;
	}

	/**
	 * Logged in means the member name has at least one non-space character. getInstance and the
	 * log-off menu both clear it to the empty string.
	 */
	public boolean isLoggedIn() {return getMemberName().trim().length() > 0; }

	/**
	 * Writes the whole object with Java serialization, replacing the previous file contents. Any
	 * failure is only logged, so callers get no signal that the save did not happen.
	 */
	public void save(Context context) {

		try {

			File f = new File(context.getFilesDir() + serializedFileName);

			if (!f.exists()) {

				f.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(f);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(this);
			os.flush();
			os.close();

		} catch (Exception e) {

			Log.d("LoginData", e.toString());
		}
	}

	// cache the login data object and read on-disk data only the first time. 
	public static LoginData getInstance(Context context) {

		// Only the first call reads the file; later calls return the cached object even when given
		// a different context.
		if (_instance == null)
			
			try (FileInputStream fis = new FileInputStream(new File(context.getFilesDir() + serializedFileName))) {

				ObjectInputStream is = new ObjectInputStream(fis);
				_instance = (LoginData) is.readObject();
				
				// clear the member name
				_instance.setMemberName("");
				
				is.close();

			} catch (Exception e) {

				Log.d("LoginData", e.toString());
				// A missing file, such as on first launch, or unreadable data ends up here and
				// yields a fresh empty object that is not saved.
				_instance = new LoginData();
			}

		return _instance;
	}

	/**
	 * Replaces the cached singleton without saving it; call save to persist the change.
	 */
	public static void setInstance(LoginData newInstance) {

		_instance = newInstance;
	}

	/**
	 * Resets to an empty object and saves it at once, so the next process start also reads the
	 * empty data.
	 */
	public static LoginData newInstance(Context context) {

		_instance = new LoginData();
		_instance.save(context);

		return _instance;
	}
}
