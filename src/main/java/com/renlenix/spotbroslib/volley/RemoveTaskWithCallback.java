/*
 * Runs BitmapCache's background removal of keys ending with the given text, then runs an optional
 * callback when it finishes.
 */
package com.renlenix.spotbroslib.volley;

class RemoveTaskWithCallback extends BitmapCache.RemoveMatchingTask
{

	final BitmapCache cache;
	final Runnable callback;

	RemoveTaskWithCallback(final BitmapCache cache, final Runnable callback)
	{
		cache.super();
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		if (callback != null)
			callback.run();
	}
}
