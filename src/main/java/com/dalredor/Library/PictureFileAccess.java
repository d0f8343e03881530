package com.dalredor.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * Class for managing I/O to device related to saving and retrieving the member's picture,
 * specifically if the image was captured (using the built-in camera in the device)
 *
 */
public class PictureFileAccess {
	///////////////////////////////////////
	// Local variables
	///////////////////////////////////////

	private LoginData loginData = null;

	///////////////////////////////////////
	// Constructors
	///////////////////////////////////////

	/**
	 * Constructor that gets a reference to the shared application data which allows references to data
	 * relating to the member
	 *
	 * @param    data      the shared login data object that has subscriber and member suffix information
	 *                     needed to manage interaction with the file system (used to generate the file name)
	 */
	public PictureFileAccess(LoginData data) {
		loginData = data;
	}

	///////////////////////////////////////
	// Methods that do the work
	///////////////////////////////////////

	/**
	 * Encapsulated method used to provide a singular source of the file name used to reference
	 * the picture, made up of the subscriber id and member suffix values from the shared login data
	 *
	 * @return   String
	 */
	public String getFileName() {

		// Both ids form the key, so changing either one points at a different file. A null id
		// becomes the text "null" in the name.
		return loginData.getSubscriberId() + "_" + loginData.getMemberSuffix();

	}

	/**
	 * Method that writes the <code>Bitmap</code> representation of the image passed to the file system
	 * using the key as defined by the method of the same name
	 *
	 * Note: the image is always stored in PNG format
	 *
	 * @param    image        bitmap representation of image
	 *
	 * @param    ctx          context of the requesting application
	 */
	public void savePicture(Bitmap image, Context ctx) {

		// The PNG bytes are written inside an ObjectOutputStream, so the file starts with a stream
		// header. loadPicture must read it back through ObjectInputStream, not decode the file
		// directly.
		try (
			// open a private stream
			FileOutputStream fos = ctx.openFileOutput(getFileName(), Context.MODE_PRIVATE);

			// write object to stream
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {

			// save off bitmap as png, highest quality possible
			image.compress(Bitmap.CompressFormat.PNG, 100, oos);

			// close object and stream upon return from call
			oos.close();
			fos.close();

		} catch (Exception e) {

			// Failures are printed and the partial file removed, so pictureExists reports no picture.
			e.printStackTrace();
			ctx.deleteFile(getFileName());

		}

	}

	/**
	 * Method that retrieves from the file system a <code>Bitmap</code> representation of the image
	 * saved using the key as defined by the method of the same name
	 *
	 * @param    image      bitmap representation of image
	 *
	 * @param    ctx        context of the requesting application
	 *
	 * @return   Bitmap     the decoded image, or null if it could not be read
	 */
	public Bitmap loadPicture(Bitmap image, Context ctx) {

		Bitmap decodedImage = null;

		try {

			// open a private stream
			FileInputStream fis = ctx.openFileInput(getFileName());

			// This matches the header written by savePicture, so the stream is positioned at the
			// PNG data.
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(fis);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// decode stream into bitmap object; a file whose header could not be read gives none
			Bitmap readImage = (ois != null) ? BitmapFactory.decodeStream(ois) : null;

			// close object and stream; the image is only returned if closing succeeds
			try {
				if (ois != null) ois.close();
				fis.close();
				// The image is only kept once both streams have closed without error.
				decodedImage = readImage;
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e1) {
			// A missing file is reported here and null is returned.
			e1.printStackTrace();
		}

		return decodedImage;

	}

	/**
	 * Method that queries the file system to see whether or not a <code>Bitmap</code> representation of the image
	 * is saved using the key as defined by the method of the same name
	 *
	 * @param    ctx        context of the requesting application
	 *
	 * @return   Boolean    true if a picture is present, false if not
	 */
	public Boolean pictureExists(Context ctx) {

		// This resolves to the same private directory that openFileOutput writes to.
		File file = ctx.getFileStreamPath(getFileName());
		return file.exists();

	}

	/**
	 * Method that removes a <code>Bitmap</code> representation of the image saved using the key as
	 * defined by the method of the same name
	 *
	 * @param    ctx        context of the requesting application
	 */
	public void deletePicture(Context ctx) {

		// Nothing happens if no picture was saved.
		ctx.deleteFile(getFileName());

	}

}
