package com.renlenix.spotbroslib.volley;

import c.b.b.n_2;
import c.b.b.u;
import c.b.b.w.j_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SecureHttpStack extends c.b.b.w.c_2
{

	public SecureHttpStack()
	{
		// Wraps each HTTPS connection's hostname verifier so pinning is checked after the normal
		// host check; plain HTTP connections are left as they are.
		super(new j_2() {

			@Override
			protected HttpURLConnection c(URL url) throws IOException
			{
				HttpURLConnection connection = super.c(url);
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
		SecureHttpStack secureHttpStack = new SecureHttpStack();
		return secureHttpStack;
	}

	@Override
	public c.b.b.j_2 a(n_2<?> request) throws u
	{
		c.b.b.b_2.a_2 cacheHeader = request.r();
		// A request carrying a cache entry gets a 304 response built from it, and super.a is never
		// called.
		if (cacheHeader != null)
		{
			return new c.b.b.j_2(HttpURLConnection.HTTP_NOT_MODIFIED, cacheHeader.a,
					request.u(), true);
		}

		try
		{
			return super.a(request);
		}
		catch (OutOfMemoryError e)
		{
			return null;
		}
	}

	/**
	 * This constructor does not install DelegatingHostnameVerifier.
	 */
	public SecureHttpStack(SSLSocketFactory sslSocketFactory)
	{
		super(new j_2(null, sslSocketFactory));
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
			boolean verified = delegate.verify(hostname, session);

			// Pinning is checked only after the delegate accepts; a pinning exception is thrown
			// unchecked rather than returning false.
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
