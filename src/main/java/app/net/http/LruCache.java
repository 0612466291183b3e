/*
 * Map that drops its least recently accessed entry once size exceeds maxEntries, because the true
 * third constructor argument makes LinkedHashMap order entries by access.
 */
package app.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<A, B> extends LinkedHashMap<A, B> {

	private static final long serialVersionUID = 1L;
	private final int maxEntries;

	public LruCache(final int maxEntries) {
		super(maxEntries + 1, 1.0f, true);
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(final Map.Entry<A, B> eldest) {
		return super.size() > maxEntries;
	}

}
