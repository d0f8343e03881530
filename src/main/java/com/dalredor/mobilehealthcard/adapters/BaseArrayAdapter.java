package com.dalredor.mobilehealthcard.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Base of the app's list adapters. Its filter is ArrayAdapter's, which matches the start of each
 * item's toString (or of a word in it), ignoring case.
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> {

	public BaseArrayAdapter(Context context, int resource) {
		super(context, resource);
	}
}
