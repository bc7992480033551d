// Replaces the maker's utility library class: loads an image file into a view, decoded at the set size.
package com.lanbebex.utils.image;

import android.widget.ImageView;

public class ImageResizer {

	private int mWidth = 400;
	private int mHeight = 400;

	public void setImageSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/** data is the image file's path; it is decoded off the main thread. */
	public void loadImage(Object data, ImageView imageView) {
		BitmapManager.INSTANCE.loadBitmap(String.valueOf(data), imageView, mWidth, mHeight);
	}
}
