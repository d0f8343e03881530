/*
 * Shows DiscountItem rows with a title, a featured offer and an icon. ImageThreadLoader fetches
 * the icon from a URL built from Configuration's discount image base path and the item's
 * imagePath. Rows are inflated from the layout resource given to the constructor, and items are
 * read directly from the list passed in.
 */
package com.dalredor.mobilehealthcard.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.ImageThreadLoader;
import com.dalredor.mobilehealthcard.R;
import com.dalredor.mobilehealthcard.entities.DiscountItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscountAdapter extends ArrayAdapter<DiscountItem> {
	
    Context context; 
    int layoutResourceId;    
    ArrayList<DiscountItem> data = null;
	
	private ImageThreadLoader imageLoader;
	
	HashMap<String,Drawable> images = new HashMap<String,Drawable>();

    
    public DiscountAdapter(Context context, int layoutResourceId, ArrayList<DiscountItem> data) {
        super(context, layoutResourceId, data);
        
        this.layoutResourceId = layoutResourceId;
		this.context = context;
        this.data = data;
		
		imageLoader=new ImageThreadLoader(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
    	View row = convertView;
        DiscountRowContainer holder = new DiscountRowContainer();
        
        if(row == null)
        {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder.imgIcon = (ImageView)row.findViewById(R.id.discount_imageView);
            holder.txtTitle = (TextView)row.findViewById(R.id.discount_title);
            holder.txtFeaturedDiscount = (TextView)row.findViewById(R.id.discount_featured_offer);
            
            row.setTag(holder);
        }
        else
        {
        	holder = (DiscountRowContainer)row.getTag();
        }
        
        // Reads the constructor's list directly, so position must be within that list's current
        // size.
        DiscountItem item = data.get(position);
        
        holder.txtTitle.setText(item.title);

        // The URL is the configured base followed directly by imagePath with nothing between them,
        // so imagePath must carry any separator it needs.
        String url = Configuration.DALREDOR_DISCOUNTS_IMAGE_PATH_SERVER_URL + item.imagePath;
        
		// The tag records which URL this ImageView was last asked to show, and it is set before
		// the loader starts.
		holder.imgIcon.setTag(url);
		imageLoader.displayImage(url, holder.imgIcon);

        holder.txtFeaturedDiscount.setText(item.featuredOffer);
        
        return row;
    }
    
    public static class DiscountRowContainer
    {
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtFeaturedDiscount;
    }
    
}
