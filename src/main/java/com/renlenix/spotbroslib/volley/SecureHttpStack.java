/*
 * Runs Volley requests over HttpURLConnection with an extra certificate pinning check. The default
 * constructor wraps each HTTPS connection's hostname verifier so that CertificatePinner is
 * consulted after the standard check passes. The SSLSocketFactory constructor passes the factory
 * to HurlStack and adds no wrapping. performRequest answers requests that already carry a cache
 * entry from that entry.
 */
package com.renlenix.spotbroslib.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SecureHttpStack extends com.android.volley.toolbox.BasicNetwork
{

	public SecureHttpStack()
	{
		super(new HurlStack() {

			@Override
			protected HttpURLConnection createConnection(URL url) throws IOException
			{
				HttpURLConnection connection = super.createConnection(url);
				if (connection instanceof HttpsURLConnection)
				{
					HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
					HostnameVerifier verifier = secureConnection.getHostnameVerifier();
					secureConnection.setHostnameVerifier(new DelegatingHostnameVerifier(verifier));
				}
				return connection;
			}
		});
	}

	public static SecureHttpStack createDefault()
	{
		return new SecureHttpStack();
	}

	@Override
	public com.android.volley.NetworkResponse performRequest(Request<?> request) throws VolleyError
	{
		com.android.volley.Cache.Entry cacheHeader = request.getCacheEntry();
		if (cacheHeader != null)
		{
			// No network call is made: the cached body and headers come back as a 304 response
			// flagged as not modified.
			return new com.android.volley.NetworkResponse(HttpURLConnection.HTTP_NOT_MODIFIED, cacheHeader.data,
					cacheHeader.responseHeaders, true);
		}

		try
		{
			return super.performRequest(request);
		}
		catch (OutOfMemoryError e)
		{
			// Rethrown as a VolleyError so the failure reaches the request's error handling like
			// other network errors.
			throw new VolleyError(e);
		}
	}

	public SecureHttpStack(SSLSocketFactory sslSocketFactory)
	{
		super(new HurlStack(null, sslSocketFactory));
	}

	public static class DelegatingHostnameVerifier implements HostnameVerifier
	{

		private final HostnameVerifier delegate;

		public DelegatingHostnameVerifier(HostnameVerifier delegate)
		{
			this.delegate = delegate;
		}

		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			// A hostname rejected here returns false without a pinning check; an accepted one
			// passes only if the pinner accepts, and any pinner exception is rethrown unchecked.
			boolean verified = delegate.verify(hostname, session);

			if (verified)
			{
				try
				{
					return CertificatePinner.validatePinningForSession(session, hostname);
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}

			return verified;
		}

	}

}
