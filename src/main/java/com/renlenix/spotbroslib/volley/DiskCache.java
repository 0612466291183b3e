package com.renlenix.spotbroslib.volley;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley disk cache in a folder with a size limit that can be changed: setMaxSize(0) keeps
 * nothing new on disk until the limit is set again.
 */
public class DiskCache implements Cache {

	private final File rootDirectory;
	private DiskBasedCache delegate;

	public DiskCache(File rootDirectory, int maxSize) {
		this.rootDirectory = rootDirectory;
		this.delegate = new DiskBasedCache(rootDirectory, maxSize);
	}

	public synchronized void setMaxSize(int maxSize) {
		delegate = new DiskBasedCache(rootDirectory, maxSize);
		delegate.initialize();
	}

	@Override
	public synchronized Entry get(String key) {
		return delegate.get(key);
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		delegate.put(key, entry);
	}

	@Override
	public synchronized void initialize() {
		delegate.initialize();
	}

	@Override
	public synchronized void invalidate(String key, boolean fullExpire) {
		delegate.invalidate(key, fullExpire);
	}

	@Override
	public synchronized void remove(String key) {
		delegate.remove(key);
	}

	@Override
	public synchronized void clear() {
		delegate.clear();
	}
}
