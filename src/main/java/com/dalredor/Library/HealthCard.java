package com.dalredor.Library;

/**
 * App-wide helpers that depend on the brand the app is built for.
 */
public class HealthCard {

	private static HealthCard _instance = null;

	public static HealthCard getInstance() {

		if (_instance == null) {

			_instance = new HealthCard();
		}

		return _instance;
	}

	/**
	 * Returns the asset's name for the brand, by the rule HealthCardActivity uses for drawables:
	 * the Dalredor build keeps the name, the other build puts "_lw" before a four-character
	 * extension, so "locations.xml" becomes "locations_lw.xml".
	 */
	public String resolveAssetFile(String filename) {

		if (Configuration.getBuildIsDalredor()) {

			return filename;
		}

		if (filename.indexOf(".") > 0) {

			int extension = filename.length() - 4;

			return filename.substring(0, extension) + "_lw" + filename.substring(extension);
		}

		return filename + "_lw";
	}
}
