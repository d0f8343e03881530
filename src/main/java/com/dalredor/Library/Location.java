/*
 * Holds one office location and parses the full list from an XML asset on first use.
 * getAllLocations reads the asset named by HealthCard's resolver once. It creates a Location at
 * each location start tag and fills it from the text of the child tags, then keeps the list in a
 * static field for later calls.
 */
package com.dalredor.Library;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Location {
	
	private String _title;
	private String _name;
	private String _address;
	private String _city;
	private String _state;
	private String _zip;
	private String _hours;
	private Uri _mapUri;
	
	/**
	 * Every field starts empty except the map URI, which stays null when the XML has no mapuri
	 * tag.
	 */
	public Location() {
		
		_title = "";
		_name = "";
		_address = "";
		_city = "";
		_state = "";
		_zip = "";
		_hours  = "";
		_mapUri = null;
		}
	
	public String getTitle() { return _title; }
	
	public void setTitle(String title) { _title = title; }
	
	public String getName() { return _name; }
	
	public void setName(String name) { _name = name; }	
	
	public String getAddress() { return _address; }
	
	public void setAddress(String address) { _address = address; }
	
	public String getCity() { return _city; }
	
	public void setCity(String city) { _city = city; } 
	
	public String getState() { return _state; }
	
	public void setState(String state) { _state = state; } 
	
	public String getZip() { return _zip; }
	
	public void setZip(String zip) { _zip = zip; }
	
	public String getHours() { return _hours; }
	
	public void setHours(String hours) { _hours = hours; }
	
	public Uri getMapUri() { return _mapUri; }
	
	public void setMapUri(Uri mapUri) { _mapUri = mapUri; }
	
	/**
	 * Static cache shared by every caller and context. Once it is set, even an empty or partial
	 * list from a failed parse is returned without another attempt.
	 */
	private static List<Location> locations = null;
	
	static public List<Location> getAllLocations(Context context) {
		
		if (locations == null) {
			
			locations = new ArrayList<Location>();
			
			InputStream is = null;
			try {
				
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xpp = factory.newPullParser();
				
				String filename = HealthCard.getInstance().resolveAssetFile("locations.xml");
				
				Location location = null;
				
				is = context.getAssets().open(filename);
				
				xpp.setInput(is, "UTF-8");
				
				// Holds the most recent start tag in lowercase so that text events know which
				// field they belong to; tag matching is therefore case-insensitive.
				String tag = "";
				
				int eventType = xpp.getEventType();
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					
					if (eventType == XmlPullParser.START_TAG) {
						
						tag = xpp.getName().toLowerCase();
						
						if (tag.equals("location")) {
							
							location = new Location();
							
							// The entry is added before its fields are filled, so an error partway
							// through an element leaves a partly filled entry in the list.
							locations.add(location);
							}
					} else if (eventType == XmlPullParser.TEXT) {    
						
						String s = xpp.getText().trim();
						
						// Whitespace-only text, such as indentation between tags, is skipped, and
						// text under an unknown tag is ignored. Field tags must appear inside a
						// location element, because location is null elsewhere.
						if (s.length() > 0) {
							
							if (tag.equals("name")) {
								
								location.setName(s);
							    } else if (tag.equals("address")) { 
								
							    	location.setAddress(s);
							    } else if (tag.equals("city")) {  
							    	
							    		location.setCity(s);
							    	} else if (tag.equals("state")) {
								   
							    			location.setState(s);
							    		} else  if (tag.equals("zip")) {
								    	
							    			location.setZip(s);
							    		} else if (tag.equals("title")) {   
							    			
							    				location.setTitle(s);
							    			} else if (tag.equals("hours")) {    
							    				
							    					location.setHours(s);
							    				} else if (tag.equals("mapuri")) {
						    				
							    					Uri mapUri = Uri.parse(s);
							    					
							    					location.setMapUri(mapUri);
							    				}
							}
					} else if (eventType == XmlPullParser.END_TAG) {
						
						if (tag.equals("location")) {
							
							location = null;
							}
				    }
					
					eventType = xpp.next();
			    }
				
			} catch (Exception ex) {
				
				// Any parse or I/O error is only logged; the entries read so far stay in the
				// cached list.
				Log.d(Location.class.getClass().toString(), ex.toString());
			} finally {
				
				// The asset is closed whether parsing finished or stopped on an error.
				try { if (is != null) is.close(); } catch (Exception ex) { }
			}
		}
		
		return locations;
		}
}
