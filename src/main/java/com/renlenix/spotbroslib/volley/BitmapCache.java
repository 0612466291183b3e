package com.renlenix.spotbroslib.volley;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashSet;
import java.util.Set;

public class BitmapCache extends SizedLruCache<String, Bitmap> implements ImageLoader.ImageCache {

	private final static int maxCacheSizeKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

	public BitmapCache(float memorySizeLimit) {
		super((int) (memorySizeLimit * maxCacheSizeKb));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// The cache size will be measured in kilobytes rather than number of items.

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return value.getAllocationByteCount() / 1024;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return value.getByteCount() / 1024;
		} else {
			return value.getHeight() * value.getRowBytes() / 1024;
		}
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		super.put(KeyNormalizer.normalize(key), bitmap);
	}

	@Override
	public Bitmap getBitmap(String key) {
		return super.get(KeyNormalizer.normalize(key));
	}

	/**
	 * Removes all matching keys from cache
	 *
	 * @param key
	 *            - the part you want to match
	 * @return int - Number of images removed
	 */
	public int removeMatchingKeys(String key)
	{
		Set<String> tobeRemoved = new HashSet<String>();

		for(String currentKey : keys())
		{
			if(currentKey.endsWith(key))
			{
				tobeRemoved.add(currentKey);
			}
		}

		for(String currenturi : tobeRemoved)
		{
			remove(currenturi);
		}

		return tobeRemoved.size();

	}

	/**
	 * Removes all matching keys from the cache asynchronously
	 *
	 * @param key
	 *            - the part you want to match
	 * @param callback
	 *            - a Runnable to run when it's done
	 */
	public void removeAsync(String key, final Runnable callback)
	{
		new RemoveTaskWithCallback(this, callback).execute(key);
	}

	class RemoveMatchingTask extends AsyncTask<String, Void, Integer>
	{
		@Override
		protected Integer doInBackground(String... params)
		{

			return removeMatchingKeys(params[0]);
		}
	}
}
