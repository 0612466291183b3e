/*
 * Fetches URLs through HttpURLConnection with the proxy chosen from ServerConfig, then either
 * saves the response to a file or reads it as text. fetch opens the connection via openConnection
 * and follows a single 301, 302 or 303 redirect itself, after moving the target's host and port
 * toward the configured server. It then wraps the stream in a Response2. On a failure mentioning
 * 407, fetch and retryWithAuth call each other for as long as such failures continue and the
 * provider still has credentials.
 */
package app.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.util.EntityUtils;

import app.attachment2.ProxyMode;
import app.attachment2.ServerConfig;

public class HttpFetcher {
	private static Logger2 log = Logger2.getLogger(HttpFetcher.class);
	private static final int CONNECT_TIMEOUT = 12000;
	private static final int READ_TIMEOUT = 60 * 1000 * 60; // 60 minutes

	public interface ProxyCredentialsProvider {
		PasswordAuthentication getCredentials();
		void clearCredentials();
	}
	
	/**
	 * fetch fills only the stream and leaves entity and status line null; after a failure all
	 * three are null.
	 */
	public static class Response2 {
		private HttpEntity entity;
		private StatusLine statusLine;
		private InputStream inputStream;

		public Response2(HttpEntity entity, StatusLine statusLine, InputStream inputStream) {
			this.entity = entity;
			this.statusLine = statusLine;
			this.inputStream = inputStream;
		}

		public HttpEntity getEntity() {
			return entity;
		}

		public InputStream getInputStream() {
			return inputStream;
		}

		public StatusLine getStatusLine() {
			return statusLine;
		}

		/**
		 * Prefers the entity, else reads the stream to its end without closing it; null when both
		 * are absent or reading fails.
		 */
		public byte[] readBytes() {
			if (entity != null) {
				try {
					return EntityUtils.toByteArray(entity);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (inputStream != null) {
				try {
					return StreamUtil.readAllBytes(inputStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	/**
	 * Never returns null; callers test getInputStream for null. prevAuth is read before the
	 * request so retryWithAuth can see whether the credentials changed meanwhile.
	 */
	public static Response2 fetch(String urlString, final ProxyCredentialsProvider credentialsProvider) {
		Response2 response = null;
		PasswordAuthentication prevAuth = null;
		if (credentialsProvider != null) {
			prevAuth = credentialsProvider.getCredentials();
		}
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = openConnection(url);
			conn.setInstanceFollowRedirects(false);
			int statusCode = conn.getResponseCode();
			boolean isRedirect = statusCode != HttpURLConnection.HTTP_OK &&
					(statusCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| statusCode == HttpURLConnection.HTTP_MOVED_PERM
					|| statusCode == HttpURLConnection.HTTP_SEE_OTHER);
			if (isRedirect) {
				boolean isUrlPrivate = DownloadUrls.isPrivateHost(url.getHost());
				String redirUrl = conn.getHeaderField("Location");
				String wsHost = new URL(ServerConfig.buildServerUrl()).getHost();
				boolean serverHostIsPrivate = DownloadUrls.isPrivateHost(wsHost);
				// When the server host is private, the Location host is replaced by the server's
				// host.
				if (serverHostIsPrivate) {
					redirUrl = DownloadUrls.withHost(new URL(redirUrl), wsHost).toString();
				}
				try {
					// A failure here is only printed, and the redirect proceeds with the URL as it
					// was.
					redirUrl = fixRedirectUrl(redirUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				log.debug("Redirect to URL: " + redirUrl + ", local: " + serverHostIsPrivate);
				// The second connection is not told to stop following redirects, so it keeps
				// HttpURLConnection's default behaviour.
				conn = openConnection(new URL(redirUrl));
			}
			// For a final status of 400 or more getInputStream throws, e.g. 404 as
			// FileNotFoundException, so the catches below run.
			response = new Response2(null, null, conn.getInputStream());
		} catch (MalformedURLException e) {
			log.debug("Exception: " + e.getMessage() + ", url: " + urlString);
			e.printStackTrace();
		} catch (IOException e) {
			String msg = e.getMessage();
			// A proxy auth failure is recognised only by the text 407 in the message.
			if (msg != null && msg.contains("407")) {
				log.debug("Proxy auth exception (" + msg + ")");
				response = retryWithAuth(urlString, credentialsProvider, prevAuth);
			} else {
				log.debug(e.toString());
			}
		}
		if (response == null) {
			response = new Response2(null, null, null);
		}
		return response;
	}

	public static interface ProgressListener {
		void onProgress(int bytesRead, int previousBytesRead, int fileSize, int id);
	}

	public static interface CancelListener {
		boolean isCancelled();
	}

	/**
	 * Copies the response into filename in 1 KB chunks and returns true when the stream ends,
	 * false on cancel. fileSize and id are only passed to the listener. With no response stream it
	 * throws before the file is created.
	 */
	public static boolean downloadFile(String filename, String urlString, int fileSize, int id,
			ProxyCredentialsProvider proxyCredentialsListener,
			CancelListener cancelListener, ProgressListener progressListener) throws MalformedURLException, IOException {
		InputStream in = null;
		FileOutputStream out = null;

		try {
			in = fetch(urlString, proxyCredentialsListener).getInputStream();
			if (in == null) {
				throw new IOException("No response stream for " + urlString);
			}
			out = new FileOutputStream(filename);
			byte[] byteArray = new byte[1024];
			int sum = 0;
			while (true) {
				int readCount = in.read(byteArray, 0, 1024);
				if (readCount == -1) {
					break;
				}
				// The check runs after a read, so the chunk just read is not written. out is closed
				// before the file is deleted, in is closed in finally, and false is returned.
				if (cancelListener != null && cancelListener.isCancelled()) {
					out.close();
					File f = new File(filename);
					if (f.exists()) {
						f.delete();
					}
					return false;
				}
				out.write(byteArray, 0, readCount);
				int newSum = readCount + sum;
				if (progressListener != null) {
					// Totals are cumulative, e.g. chunks of 1024 then 500 bytes give (1024, 0)
					// then (1524, 1024).
					progressListener.onProgress(newSum, sum, fileSize, id);
				}
				sum = newSum;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		return true;
	}

	/**
	 * Reads the whole body as UTF-8; null when there is no stream or reading fails.
	 */
	public static String fetchText(String urlString, ProxyCredentialsProvider proxyCredentialsListener) {
		InputStream is = fetch(urlString, proxyCredentialsListener).getInputStream();
		try {
			if (is != null) {
				return StreamUtil.readString(is, "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeQuietly(is);
		}
		return null;
	}

	/**
	 * Connects directly for a private host when non-proxy hosts are enabled, and in NO_PROXY mode.
	 * SYSTEM mode uses the JVM default. MANUAL mode uses an HTTP proxy at the SSL proxy entry's
	 * address and port, whatever the URL's scheme, when the entry, address and port are all set.
	 * Any other case falls back to the JVM default.
	 */
	public static HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection conn;
		boolean isPrivateUrl = DownloadUrls.isPrivateHost(url.getHost());
		log.debug("URL: " + url.toString() + ", local: " + isPrivateUrl);
		if ((isPrivateUrl && ServerConfig.isNonProxyHostsEnabled()) || ServerConfig.getProxyType() == ProxyMode.NO_PROXY) {
			conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		} else if (ServerConfig.getProxyType() == ProxyMode.SYSTEM) {
			conn = (HttpURLConnection) url.openConnection();
		} else if (ServerConfig.getProxyType() == ProxyMode.MANUAL
				&& ServerConfig.getProxyConfiguration().getProxySSL() != null
				&& ServerConfig.getProxyConfiguration().getProxySSL().getAddress() != null
				&& ServerConfig.getProxyConfiguration().getProxySSL().getPort() != null) {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ServerConfig.getProxyConfiguration().getProxySSL()
					.getAddress(), Integer.valueOf(ServerConfig.getProxyConfiguration().getProxySSL().getPort())));
			conn = (HttpURLConnection) url.openConnection(proxy);
			log.debug("Manual proxy: " + proxy.toString());
		} else {
			log.debug("Unexpected proxy configuration. Default to system mode. " + ServerConfig.getProxyConfiguration());
			conn = (HttpURLConnection) url.openConnection();
		}
		// Timeouts must be set before the connection is used; here they apply after every branch
		// above.
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	/**
	 * Builds an Apache HttpClient with openConnection's proxy rules, but judges privacy with
	 * isPrivateUrl on the whole URL. LaxRedirectStrategy also follows redirects for POST and
	 * DELETE, not only GET and HEAD.
	 */
	static private HttpClient createHttpClient(URL url) {
		boolean isPrivateUrl = DownloadUrls.isPrivateUrl(url);
		log.debug("URL: " + url.toString() + ", local: " + isPrivateUrl);
		HttpClientBuilder builder = HttpClientBuilder.create()
				.setRedirectStrategy(new LaxRedirectStrategy());
		// The empty branch sets no proxy and does not read system properties, so the client
		// connects directly.
		if ((isPrivateUrl && ServerConfig.isNonProxyHostsEnabled())
				|| ServerConfig.getProxyType() == ProxyMode.NO_PROXY) {
		} else if (ServerConfig.getProxyType() == ProxyMode.SYSTEM) {
			builder.useSystemProperties();
		} else if (ServerConfig.getProxyType() == ProxyMode.MANUAL
				&& ServerConfig.getProxyConfiguration().getProxySSL() != null
				&& ServerConfig.getProxyConfiguration().getProxySSL().getAddress() != null
				&& ServerConfig.getProxyConfiguration().getProxySSL().getPort() != null) {
			HttpHost proxy = new HttpHost(ServerConfig.getProxyConfiguration().getProxySSL().getAddress(),
					Integer.valueOf(ServerConfig.getProxyConfiguration().getProxySSL().getPort()));
			builder.setProxy(proxy);
			log.debug("Manual proxy: " + proxy.toString());
		} else {
			log.debug("Unexpected proxy configuration. Default to system mode. "
					+ ServerConfig.getProxyConfiguration());
			builder.useSystemProperties();
		}
		return builder.build();
	}

	/**
	 * If the credentials are unchanged since the request began, they count as rejected and are
	 * cleared so the next attempt can obtain new ones. The request is retried only when credentials
	 * are available; otherwise null is returned.
	 */
	private static Response2 retryWithAuth(String urlString, final ProxyCredentialsProvider credentialsProvider,
			PasswordAuthentication prevAuth) {
		// With no provider, or no credentials now, this returns null, which ends the mutual
		// recursion with fetch.
		PasswordAuthentication currentAuth = null;
		if (credentialsProvider != null) {
			currentAuth = credentialsProvider.getCredentials();
		}
		if (currentAuth == null) {
			return null;
		}
		// When prevAuth is null nothing is cleared; the request is simply retried.
		if (currentAuth != null && prevAuth != null) {
			if (ProxyAuthenticator.sameCredentials(prevAuth, currentAuth)) {
				log
						.debug("Auth data " + prevAuth.getUserName()
								+ "/***** failed for requesting so reset auth data "
								+ urlString);
				if (credentialsProvider != null) {
					credentialsProvider.clearCredentials();
				}
			} else {
				log.debug("Auth data changed during request: " + prevAuth.getUserName()
						+ "/***** VS " + currentAuth.getUserName() + "/*****");
			}
		}
		// The new fetch reads its own prevAuth, so a repeated 407 is judged against the
		// credentials it just used.
		return fetch(urlString, credentialsProvider);
	}

	public static String fixRedirectUrl(String url) throws Exception {
		log.debug("input url: " + url);
		URI redirUri = new URI(url);
		String wsFullUrl = ServerConfig.buildServerUrl();
		URI wsUri = new URI(wsFullUrl);
		String wsHost = wsUri.getHost();
		String redirUriHost = redirUri.getHost();
		int wsPort = wsUri.getPort();
		int redirUriPort = redirUri.getPort();
		log.debug("wsHost: " + wsHost);
		log.debug("wsPort: " + wsPort);
		log.debug("redirUriHost: " + redirUriHost);
		log.debug("redirUriPort: " + redirUriPort);
		// redirect to the server host without an explicit port: put the server's port back into the uri
		if (wsHost.equalsIgnoreCase(redirUriHost) && wsPort != -1 && redirUriPort == -1) {
			url = DownloadUrls.withUriPort(redirUri, wsPort).toString().replace("+", "%2B");
		}
		return url;
	}
}
