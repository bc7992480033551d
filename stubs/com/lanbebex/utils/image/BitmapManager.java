// Replaces the maker's utility library class: loads image files into views off the main thread.
package com.lanbebex.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BitmapManager {
	INSTANCE;

	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(40);
	// The last key asked for each view (main thread only), so a late result of an older request is dropped.
	private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private Bitmap mPlaceholder;

	public void setPlaceholder(Bitmap placeholder) {
		mPlaceholder = placeholder;
	}

	/** Shows the file decoded to about width x height in the view; the placeholder meanwhile. Main thread. */
	public void loadBitmap(final String path, final ImageView view, final int width, final int height) {
		final String key = path + "@" + width + "x" + height;
		Bitmap cached = path == null ? null : mCache.get(key);
		mRequests.put(view, key);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageBitmap(mPlaceholder);
		if (path == null) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(path, width, height, false);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bmp != null) {
							mCache.put(key, bmp);
							if (key.equals(mRequests.get(view))) {
								view.setImageBitmap(bmp);
							}
						}
					}
				});
			}
		});
	}
}
