package app.net.http;

/**
 * Path helpers for request signing (DownloadUrls): the signed endpoint is the script name of the
 * URL path, e.g. "/commands//sendUnicastMsg.php/" gives "sendUnicastMsg.php".
 */
public class PathUtils {

	/**
	 * Collapses repeated slashes and drops a trailing one; null reads as "".
	 */
	public static String normalizePath(String path) {
		if (path == null) {
			return "";
		}
		String normalized = path.replaceAll("/{2,}", "/");
		if (normalized.length() > 1 && normalized.endsWith("/")) {
			normalized = normalized.substring(0, normalized.length() - 1);
		}
		return normalized;
	}

	/**
	 * The last segment of the path, without any query.
	 */
	public static String toEndpointName(String path) {
		String name = path;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
