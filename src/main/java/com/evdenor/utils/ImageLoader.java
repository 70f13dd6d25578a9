package com.evdenor.utils;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.evdenor.main.R;

/**
 * Shows network pictures in ImageViews: default_download first, then the picture, fetched on
 * Tool.pool and cached in memory (shared by all loaders) and in the app's cache folder.
 */
public class ImageLoader {
	/**
	 * The limit is an eighth of the heap in bytes, to match sizeOf: a 256 MB heap allows 32 MB of
	 * bitmaps. Math.min keeps the limit within int for heaps over 16 GB.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	// The url each view was last bound to; a result for another url is stale.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The url is recorded first, so a later call on the same view makes earlier pending
		// results stale.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.default_download);
		Tool.pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed load leaves the placeholder in place.
				if (loaded == null) {
					return;
				}
				// The bitmap is cached even when the view has moved on to another url, so a later
				// request still finds it.
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The check runs on the main thread just before setting, since a view can
						// be bound to another url by then.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * From the cache folder, else downloaded into it; null when the picture cannot be had.
	 */
	private Bitmap getBitmap(String url) {
		// The file is named by the url's hash in decimal, which can be negative, e.g. "-123456".
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		try {
			// The folder is created again in case it was removed after construction.
			cacheDir.mkdirs();
			DownloadNetImgUtil.downloadToFile(url, file);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			// A download that cannot be decoded is deleted, so the next call fetches it again
			// instead of reading it back from the folder.
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			Tool.Log_i("ImageLoader ... failed " + url + " : " + e);
			return null;
		}
	}
}
