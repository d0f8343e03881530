/*
 * Base activity that gives screens shared analytics setup, a branded options menu and action bar,
 * a cached view lookup, loading and alert dialogs, toasts, an embedded browser launcher,
 * connectivity checks, rotation locking and a plan picker. onCreate reports a screen view to
 * Webtrends and starts Flurry, and it creates the subviews list that getViewById fills. The plan
 * picker stores a completion block in a field, and the dialog's item handlers pass the choice
 * through userChoseLineOfBusiness to that block. Login state comes from the LoginData singleton,
 * which also decides whether the log-off menu item shows.
 */
package com.dalredor.Library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.dalredor.mobilehealthcard.ContactUsActivity;
import com.dalredor.mobilehealthcard.ContactUsActivityLifewise;
import com.dalredor.mobilehealthcard.LoginActivity;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.WebActivity;
import com.dalredor.mobilehealthcard.entities.LoadingFact;
import com.dalredor.mobilehealthcard.fragments.GlossaryDialogFragment;
import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthCardActivity extends AppCompatActivity {    
 
    /**
     * Cache of views already found by getViewById, searched by id before findViewById. It is
     * created in onCreate and set to null in onDestroy, so getViewById must only run between those
     * two calls.
     */
    List<View> subviews = null;
    private Dialog mLoadingDialog;
    /**
     * Completion block for the current plan picker. Each chooseLineOfBusiness call replaces it,
     * and userChoseLineOfBusiness skips the call when it is null.
     */
    Block<LineOfBusiness> chooseLineOfBusinessBlock = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	try {
    		
    		// Reports this screen under its simple class name. An invalid parameter is only
    		// logged, so the activity still starts.
    		WebtrendsDataCollector.getInstance().onScreenView(getClass().getSimpleName(), getClass().getSimpleName(), "View", new HashMap<String,String>(), "");
    	} catch ( IllegalWebtrendsParameterValueException invalidValue ) {
    		
				WebtrendsDataCollector.getLog().d( invalidValue.getMessage() );
    	}
    	
        super.onCreate(savedInstanceState);
        
        // Must exist before any getViewById call, because that method iterates it without a null
        // check.
        subviews = new ArrayList<View>();
        
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.INFO);
        FlurryAgent.setVersionName("2.96");
        
        // init Flurry
        FlurryAgent.init(this, Configuration.getFlurryKey());
    }
    
    /**
     * Returns the text after the last dot, or the whole name when there is no dot: lastIndexOf
     * gives -1 and the increment makes it 0. For example "a.b.Main" gives "Main", and null gives
     * the empty string.
     */
    private String justClassName(String fullClassName) {
    	if (fullClassName == null)
    		fullClassName = "";
    	else {
    		int pos = fullClassName.lastIndexOf('.');
    		pos++;
    		if (pos >= 0)
    			fullClassName = fullClassName.substring(pos);
    	}
    	return fullClassName;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
        MenuInflater inflater = getMenuInflater();
        
        // Starts from the alternate menu resource and uses menu_main only when Configuration's
        // build flag is set.
        int menuId = R.menu.menu_main_lw;
        
        if( Configuration.getBuildIsDalredor() )
        	
        	menuId = R.menu.menu_main;
        
        inflater.inflate(menuId, menu);
        
        MenuItem logoffItem = menu.findItem(R.id.menuitem_logoff);
        
        // The log-off item shows only while a non-blank member name is stored; getLoginData loads
        // the saved data on first use.
        if (getLoginData().isLoggedIn()) { logoffItem.setVisible(true); }
        else { logoffItem.setVisible(false); }
        
        return super.onCreateOptionsMenu(menu);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
        // Stays true for the three handled items; any other item returns the superclass result.
        boolean success = true;
        
        switch (item.getItemId()) {
             
                case R.id.menuitem_phone:
                	
                	Intent intent = null;
                	
                	// Picks the contact screen that matches Configuration's build flag, the same
                	// flag that chooses the menu.
                	if( Configuration.getBuildIsDalredor() )	intent = new Intent(this, ContactUsActivity.class);
                	
                	else										intent = new Intent(this, ContactUsActivityLifewise.class);
                	
                	startActivity(intent);
                	
        			FlurryAgent.logEvent("ContactUs");

                break;
                
                case R.id.menuitem_glossary:
					
					DialogFragment newFragment = new GlossaryDialogFragment();
					
					newFragment.show(getSupportFragmentManager(), "glossarydialog");
                
                break;
                
                case R.id.menuitem_logoff:
                	
        			// Logging off only clears the member name, which is the one field isLoggedIn
        			// checks. The other fields stay, and nothing is saved here.
        			getLoginData().setMemberName("");
                	
        			// LoginActivity is started on top of this one; this activity is not finished.
        			Intent i = new Intent(this, LoginActivity.class);
        			
        			startActivity(i);
        			
        			FlurryAgent.logEvent("LogOff");
                
                break;
                
                default:
                	
                    success = super.onOptionsItemSelected(item);           
        }
       
        return success;
    }
	
	protected void setActionBarTitle(int intResource){
		
		getSupportActionBar().setTitle(intResource);
	}
	
    protected void setActionBarTitle(String title){	getSupportActionBar().setTitle(title); }
	
    /**
     * The logo follows the same build flag as the menu and the contact screen.
     */
    protected void setActionBarLogo() { 
    	
    	if( Configuration.getBuildIsDalredor()){
    	
    		getSupportActionBar().setLogo(R.drawable.logo);
    	}else {
    		
    		getSupportActionBar().setLogo(R.drawable.logo_lw);
    	}
    		
    }

	@Override
    protected void onStart() {
		
		super.onStart();
    }
    
    @Override
    public void onStop()
    {
	
		super.onStop();
    }
    
    @Override
    protected void onDestroy() {

		super.onDestroy();

		// Dropping these references releases the cached views and any pending completion block
		// together with the activity.
		subviews = null;
		
		chooseLineOfBusinessBlock = null;
		
     }
    
    /**
     * Keeps the dialog in mLoadingDialog so hideLoadingAnimation can dismiss it. Only the most
     * recent dialog is tracked, because a second call replaces the field.
     */
    public void showLoadingAnimation() {

    	final Dialog loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);

    	mLoadingDialog = loadingDialog;

    	// The dialog is not cancelable, so back does not close it; it closes only through
    	// hideLoadingAnimation.
    	loadingDialog.setCancelable(false);
    	loadingDialog.show();
    }
    
    public void hideLoadingAnimation() {

    	// Any exception while checking or dismissing is swallowed, so calling this before
    	// showLoadingAnimation has no visible effect.
    	try {

    		if (mLoadingDialog != null & mLoadingDialog.isShowing()) {

    			mLoadingDialog.dismiss();
    		}
    	} catch (Exception e) {  }
    }

    /**
     * Only shows a toast; the loading dialog is left as it is.
     */
    public void cancelLoadingAnimation() {

    	sendShortToast("Canceled From HealthCardActivity");
    }
    
    public LoginData getLoginData() {
    	
    	// Returns the shared LoginData, which is read from storage on the first call in the
    	// process.
    	return LoginData.getInstance(this);
    }
    
    public void resetLoginData() {
    	
    	// Replaces the shared LoginData with an empty one and saves it, overwriting the stored
    	// copy.
    	LoginData.newInstance(this);
    }
    
    /**
     * Looks the id up in the subviews cache first, then falls back to findViewById and caches any
     * non-null result. A failed cast in the fallback, such as asking for an ImageView where the id
     * is a TextView, is logged and yields null. A cached view of the wrong type throws
     * ClassCastException instead, because that cast is not caught. An id missing from the layout
     * returns null and is not cached, so each later call searches again.
     */
    protected <T extends View> T getViewById(Class<T> classType, int viewId) {
    	
    	T view = null;
    	
    	// Use subviews as cache of view id to View references
    	
    	for (View v : subviews) {
    		
    		if (v.getId() == viewId) {
    			
    			view = classType.cast(v);
    			
    			break;
    			}
    	}
    	
    	if (view == null) {
    		
    		try {
    			
        		view = classType.cast(findViewById(viewId));
    			
    			} catch (Exception ex) {
    			
    				Log.d(getClass().getName(), ex.toString());
    			}
        		
    		if (view != null) {
    			
    			subviews.add(view);
    			}
    	}
    	
    	return view;
    }
    
    /**
     * Maps the name through HealthCard's asset resolution before Configuration loads the bitmap.
     */
    protected Bitmap resolveBitmapFile(String filename) {
    	
    	filename = HealthCard.getInstance().resolveAssetFile(filename);
    	
    	return Configuration.getBitmapForImageFile(this, filename);
    	}
    
    /**
     * Loads from drawable resources by name rather than from assets. A null view is ignored, and a
     * name with no matching resource passes id 0.
     */
    protected void fillImageViewBitmap(ImageView imageView, String bitmapFileName) {
    	
    	if (imageView != null) {
    		
    		imageView.setImageResource(getResourceIdForFileName(bitmapFileName));
    		}
    	}
    
    /**
     * Drops the last four characters when a dot is past index 0, so "card.png" gives "card". The
     * name then becomes "<package>:drawable/card" in the Dalredor build and "card_lw" otherwise. An
     * unknown name resolves to id 0.
     */
    private int getResourceIdForFileName(String filename) {
    	
    	if (filename.indexOf(".") > 0)
    		
    		filename = filename.substring(0, filename.length() - 4);
    	String uri = String.format("%s:drawable/%s%s", getPackageName(), filename , Configuration.getBuildIsDalredor() ? "": "_lw");
    	
		return getResources().getIdentifier(uri, null, null);
	}

    protected void displayAlertMessage(String message) {
    	
    	AlertDialog.Builder alt_bld;
    	
    	 // Uses the Material light alert theme on API 21 and above, and the default dialog theme
    	 // below that.
    	 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    	    {alt_bld = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);}
    	else alt_bld = new AlertDialog.Builder(this);
    	
    	// The title is the provider name from Configuration, and the OK button has no listener, so
    	// it just closes the dialog.
    	alt_bld.setTitle(Configuration.getProviderName());
    	alt_bld.setMessage(message);
    	alt_bld.setPositiveButton("OK", null);
    	alt_bld.show();
    }
    
    protected List<Location> getLocations() {
    	
    	// Location caches the parsed list statically, so every call after the first returns the
    	// same list.
    	return Location.getAllLocations(this);
    	}
    
    protected LoadingFact getRandomFact() {
    	
    	return LoadingFact.getRandomFact(this);
    	}
    
    protected void displayEmbededBrowser(Uri uriToDisplay) {
    	
    	// Uses "Web" as the default browser title.
    	displayEmbededBrowser(uriToDisplay, "Web");
    	}
    
    protected void displayEmbededBrowser(Uri uriToDisplay, String title) {
    	
    	// WebActivity receives the title and the URI string under the extras "title" and "uri".
    	// uriToDisplay must be non-null, because toString is called on it.
    	Intent embededBrowserIntent = new Intent(this, WebActivity.class);
    	
    	embededBrowserIntent.putExtra("title", title);
    	embededBrowserIntent.putExtra("uri", uriToDisplay.toString());
    	
    	this.startActivity(embededBrowserIntent);
    	}
    
    protected void chooseLineOfBusiness() { chooseLineOfBusiness(null); }
    
    protected void chooseLineOfBusiness(Block<LineOfBusiness> completionBlock) {
    	
    	// Stored before the dialog is built so that the item handlers, which run later, can find
    	// it. Passing null makes a choice do nothing except close the dialog.
    	chooseLineOfBusinessBlock = completionBlock;
    	
    	AlertDialog.Builder alt_bld;
    	
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { alt_bld = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert); }
    	else alt_bld = new AlertDialog.Builder(this);
    	
    	alt_bld.setTitle("Choose Your Plan");
    	// Back cannot dismiss the dialog; it closes only when an item or Cancel is picked.
    	alt_bld.setCancelable(false);
    	
    	if( Configuration.getBuildIsDalredor() ){
    	
    		final CharSequence[] items = {"Dalredor Blue Cross WA", "Dalredor Blue Cross AK"};
    	    
    		// No item starts selected (-1). A tap on index 0 gives the build's own line of
    		// business, and any other index takes the else branch.
    		alt_bld.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

  	           public void onClick(DialogInterface dialog, int item) {
  	           
  	        	   dialog.dismiss();
  	               
  	        	   if (item == 0) {
  	               
  	        		   userChoseLineOfBusiness(LineOfBusiness.DalredorBlueCross);
  	        		   
  	        	   } else {
  	               
  	        		   // The second Dalredor item maps to Unknown, not to a separate value.
  	        		   userChoseLineOfBusiness(LineOfBusiness.Unknown);
  	        		   
  	        	   }
  	           }
  	        });
    	    
    	} else {
    	
    		// In the other build, index 0 maps to LifeWiseOfOregon and any other index maps to
    		// LifeWiseOfWashington.
    		final CharSequence[] items = {"LifeWise Oregon", "LifeWise Washington"};
    		
    		alt_bld.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

  	           public void onClick(DialogInterface dialog, int item) {
  	           
  	        	   dialog.dismiss();
  	               
  	        	   if (item == 0) {
  	               
  	        		   userChoseLineOfBusiness(LineOfBusiness.LifeWiseOfOregon);
  	               
  	        	   } else {
  	               
  	        		   userChoseLineOfBusiness(LineOfBusiness.LifeWiseOfWashington);
  	        	   
  	        	   }
  	           }
  	        });
    	    
    	}
    	
    	// Cancel only closes the dialog and never calls the completion block, so a caller waiting
    	// on it gets no result.
    	alt_bld.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
	           
    		public void onClick(DialogInterface dialog, int id) {
	               
    			dialog.dismiss();
	           
    		}
		 });
    	
    	AlertDialog alert = alt_bld.create();
    	
    	alert.show();
    
    }
   
    /**
     * Subclasses may override this. The base version forwards the choice to the stored block when
     * there is one.
     */
    protected void userChoseLineOfBusiness(LineOfBusiness lob) {
    	
    	if (chooseLineOfBusinessBlock != null) {
    		
    		chooseLineOfBusinessBlock.onComplete(lob);
    	}
    	
    }
    
    /**
     * Pins the current orientation while still letting the sensor flip within it, so landscape
     * stays landscape but may turn 180 degrees. Any other orientation value leaves the setting
     * unchanged. Undo it with unlockScreenRotation.
     */
    protected void lockScreenRotation() {
    	
    	switch (getResources().getConfiguration().orientation) {
    		
    	case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
    		
    		setRequestedOrientation(
    	            
    				ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    		
    	break;
    	
    	case android.content.res.Configuration.ORIENTATION_PORTRAIT:
    		
    		setRequestedOrientation(
    	            
    				ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    		
    	break;
    	
    	default: break;
    	
    	}
    	
    }
    
    protected void unlockScreenRotation() {
    	
    	// Returns orientation control to the system default.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
    
    protected boolean hasConnection() { return hasConnection(null); }
    
    /**
     * Reports whether any active network exists, not whether it reaches the internet. With no
     * network, it shows an alert with the given message, or a default one when the message is
     * null, and returns false.
     */
    protected boolean hasConnection(String noConnectionMessage) {
    	
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        
        boolean result = false;
        
        if (activeNetwork != null) {

        	result = true;

        } else {
        
        	if (noConnectionMessage == null) {
        		noConnectionMessage = "Internet is currently unavailable";
            }
        	
        	displayAlertMessage(noConnectionMessage);
        }
        
        return result;
    }
    
    /**
     * These toast helpers take either a literal message or a string resource id, in short or long
     * duration.
     */
    protected void sendShortToast(String message) {
    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    protected void sendShortToast(int intResource) {
    	Toast.makeText(this, getString(intResource), Toast.LENGTH_SHORT).show();
    }

    public void sendLongToast(String message) {
	
    	Toast.makeText(this, message,Toast.LENGTH_LONG).show();
    }
    
    protected void sendLongToast(int intResource) {
        Toast.makeText(this, getString(intResource), Toast.LENGTH_LONG).show();
    }
}
