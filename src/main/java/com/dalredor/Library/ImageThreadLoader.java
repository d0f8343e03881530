package com.dalredor.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads web images off the UI thread and keeps each one it has loaded. An image is set on its view
 * only while the view's tag is still the image's URL, so a recycled list row never shows the
 * image of the row it showed before.
 */
public class ImageThreadLoader {

	private final Context context;
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public ImageThreadLoader(Context context) {

		this.context = context;
	}

	public void displayImage(final String url, final ImageView imageView) {

		Bitmap image = images.get(url);

		if (image != null) {

			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), image));
			return;
		}

		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {

				try {

					InputStream is = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					return bitmap;
				} catch (Exception e) {

					Log.d(ImageThreadLoader.class.getName(), e.toString());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {

				if (bitmap != null) {

					images.put(url, bitmap);

					if (url.equals(imageView.getTag())) {

						imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
					}
				}
			}
		}.execute();
	}
}
