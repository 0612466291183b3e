/*
 * Adds public-key pinning to an Apache HttpClient and offers static checks that other connection
 * code can call with an SSLSession. A host is subject to pinning when it ends with a key of the
 * pin map, pinning is enabled in shared preferences, and a probe of the app domain has confirmed
 * that suffix in pinnedHosts; the probe runs on the first validation and its state is guarded by
 * synchronizing on that set. Validation runs the server chain through the platform trust manager,
 * hashes each trusted certificate's public key with SHA-256, and passes if any Base64 hash is in
 * the pin set. The client installs these checks by wrapping the https scheme's hostname verifier.
 */
package com.renlenix.spotbroslib.volley;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.SharedPrefsProvider.PrefsEditor;
import com.renlenix.database.SharedPrefsProvider.PrefsReader;
import com.renlenix.utils.DebugLogger;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Certificate pinning on Android when using Apache HTTP.
 */
public class CertificatePinner extends org.apache.http.impl.client.DefaultHttpClient {
	/**
	 * Preference key read by isPinningEnabled and written by setPinningEnabled; pinning counts as
	 * enabled while the key is unset.
	 */
	private static final String PINNING_ENABLED_KEY = "pinning_enabled";
	private static final boolean PINNING_ENABLED_DEFAULT = true;

	private static X509TrustManagerExtensions trustManagerExtensions;

	/**
	 * Set once refreshPinnedHosts has run; read under the pinnedHosts lock so that the probe
	 * finishes before the first validation uses its result.
	 */
	private static boolean pinningTested = false;
	/**
	 * Domain suffixes whose probe passed pin validation; the set is also the lock for the probe
	 * state, so it must not be reassigned.
	 */
	private static Set<String> pinnedHosts = new HashSet<>();

	private static Map<String, Set<String>> pinsByHost;

	/**
	 * Initialised at class load, so the application context must already exist when this class is
	 * first touched.
	 */
	private static PrefsReader settings = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());

	public static Set<String> getPinnedHosts() {
		return pinnedHosts;
	}

	public static boolean isPinningEnabled() {
		return settings.getBoolean2(PINNING_ENABLED_KEY, PINNING_ENABLED_DEFAULT);
	}

	// Base64 SHA-256 hashes of the accepted public keys, keyed by domain suffix
	private static synchronized Map<String, Set<String>> getPinsByHost() {
		// Lazy initialisation under the class lock; the double-brace HashMap and HashSet are
		// anonymous subclasses holding one suffix with one pin.
		if (pinsByHost == null) {
			pinsByHost = new HashMap<String, Set<String>>() {
				{
					Set<String> appDomainHashes = new HashSet<String>() {
						{
							add("2DlZJkn4VX2m494xNNks2q2yLK5iKADgoYEKyzxdWoY=");
						}
					};
					put("messenger.example", appDomainHashes);
				}
			};
		}
		return pinsByHost;
	}

	/**
	 * Flattens every domain's pins into one set, so a chain passes if it matches the pin of any
	 * listed domain, not only the one being connected to.
	 */
	private static Collection<String> getAllPins() {
		Set<String> result = new HashSet<>();

		for (Set<String> pins : getPinsByHost().values()) {
			for(String pin : pins) {
				result.add(pin);
			}
		}
		return result;
	}

	/**
	 * X509TrustManagerExtensions exists from API 17; below that, validatePinningForSession skips
	 * pinning and returns true.
	 */
	public static boolean supportsPinning() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * Returns the first X509TrustManager the platform's default factory offers, or null when there
	 * is none.
	 */
	@Nullable
	public static X509TrustManager getDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(
								TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trusted CA store.
		tmf.init((KeyStore) null);

		X509TrustManager x509tm = null;
		TrustManager[] tms = tmf.getTrustManagers();
		for (TrustManager tm : tms) {
			if (tm instanceof X509TrustManager) {
				x509tm = (X509TrustManager) tm;
				break;
			}
		}
		return x509tm;
	}

	/**
	 * Caches the extensions wrapper so the default trust manager is looked up once per process.
	 */
	public static synchronized X509TrustManagerExtensions getTrustManagerExtensions() throws NoSuchAlgorithmException, KeyStoreException {
		if (trustManagerExtensions == null) {
			X509TrustManager trustManager = getDefaultTrustManager();
			trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
		}
		return trustManagerExtensions;
	}

	private static boolean matchesPinnedHost(String host) {
		if (host == null)
			return false;

		for (String pinnedDomain : getPinsByHost().keySet())
		{
			if (host.endsWith(pinnedDomain))
				return true;
		}

		return false;
	}

	public static boolean canPinS3() {
		return canPinDomain("s3.amazonaws.com");
	}

	/**
	 * Returns true only when the domain ends with a suffix the probe confirmed; a null domain or
	 * an unconfirmed suffix gives false.
	 */
	public static boolean canPinDomain(String domain) {
		boolean canPinAnything;
		synchronized (pinnedHosts) {
			if (domain == null) {
				return false;
			}

			canPinAnything = false;
			for (String host : pinnedHosts) {
				if (domain.endsWith(host)) {
					DebugLogger.d("Ok to pin "+ domain);
					return true;
				}
			}

			DebugLogger.d("NOT OK to pin "+ domain);
		}
		return canPinAnything;
	}

	public static boolean canPinAppDomain() {
		return canPinDomain("messenger.example");
	}

	public static void setPinningEnabled(boolean enabled)
	{
		PrefsEditor eb = settings.edit2();
		eb.putBoolean(PINNING_ENABLED_KEY, enabled);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
			eb.commit2();
		else
			eb.save();
	}

	/**
	 * Connects with a 5-second connect timeout and checks the served chain against all pins; any
	 * failure, including a pin mismatch thrown by validatePins, is logged and becomes false.
	 */
	private static boolean fetchAndCheckPin(String website) {
		HttpsURLConnection urlConnection = null;
		try {
			urlConnection = (HttpsURLConnection) (new URL(website)).openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.connect();
			return validatePins(getTrustManagerExtensions(), urlConnection.getServerCertificates(), urlConnection.getURL().getHost(), getAllPins());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (urlConnection != null) {
				try {
					urlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds or removes the app suffix according to the probe; holding the set's lock keeps
	 * canPinDomain from reading it mid-update.
	 */
	public static void refreshPinnedHosts() {
		synchronized (pinnedHosts) {
			if (fetchAndCheckPin("https://www.messenger.example/index")) {
				pinnedHosts.add("messenger.example");
			} else {
				pinnedHosts.remove("messenger.example");
			}
			DebugLogger.d("Pinning test: " + pinnedHosts);
			pinningTested = true;

		}
	}

	private static List<X509Certificate> getTrustedChain(
		X509TrustManagerExtensions trustManagerExt,
		Certificate[] serverCerts,
		String host) throws SSLException {
		// Copies the generic array into an X509Certificate[], which throws ArrayStoreException if
		// any entry is not an X.509 certificate.
		X509Certificate[] untrustedCerts =
			Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);
		try {
			// Returns the chain the platform built and verified up to a trusted root, so a pin may
			// match an intermediate or root key as well as the leaf.
			return trustManagerExt.checkServerTrusted(untrustedCerts, "RSA", host);
		} catch (CertificateException e) {
			throw new SSLException(e);
		}
	}

	private static boolean validatePins(
		X509TrustManagerExtensions trustManagerExt,
		Certificate[] chain,
		String host,
		Collection<String> pins) throws SSLException {
		DebugLogger.d("Final pinning validation for " + host);
		String details = "";
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");

			for (X509Certificate cert : getTrustedChain(trustManagerExt, chain, host)) {
				byte[] rawCertPublicKey = cert.getPublicKey().getEncoded();
				// digest() resets the MessageDigest after each call, which lets one instance hash
				// every certificate in turn.
				md.update(rawCertPublicKey, 0, rawCertPublicKey.length);
				String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

				// Collects each hash with its subject so a failure message lists the whole chain.
				details += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";

				if (pins.contains(pin)) {
					return true;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			throw new SSLException(e);
		}
		// Reached only when no certificate matched; throwing instead of returning false carries
		// the collected hashes to the caller.
		throw new SSLPeerUnverifiedException("Certificate pinning failure\n  Peer certificate chain:\n" + details);
	}

	/**
	 * Returns true whenever pinning does not apply (old API, pinning disabled, domain outside the
	 * pin map, or suffix not confirmed by the probe); only otherwise is the session's chain
	 * checked.
	 */
	public static boolean validatePinningForSession(SSLSession sslSession, String domain) {
		DebugLogger.d("Validate pinning for host: " + domain);
		if (!supportsPinning())
			return true;

		synchronized (pinnedHosts) {
			if (!pinningTested)
				refreshPinnedHosts();
		}
		boolean result = true;
		if (isPinningEnabled() && matchesPinnedHost(domain)) {
			if (canPinDomain(domain)) {
				return validateSessionCertificates(sslSession, domain, getAllPins());
			}
		}
		return result;
	}


	/**
	 * Any failure from the chain check, including a pin mismatch or a missing platform class, is
	 * logged and reported as false.
	 */
	private static boolean validateSessionCertificates(SSLSession sslSession, String domain, Collection<String> pins) {
		try {
			Certificate[] certs = sslSession.getPeerCertificates();
			return validatePins(getTrustManagerExtensions(), certs, domain, pins);
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
		} catch (SSLException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * With pinning enabled, a domain outside the pin map or not confirmed by the probe gives
	 * false, unlike validatePinningForSession; with pinning disabled every domain passes, and no
	 * API level is checked.
	 */
	public static boolean verifyPinning(SSLSession sslSession, String domain) {
		boolean result;
		DebugLogger.d("Validate pinning for host: " + domain);
		synchronized (pinnedHosts) {
			if (!pinningTested)
				refreshPinnedHosts();
		}
		if (isPinningEnabled()) {
			if (matchesPinnedHost(domain) && canPinDomain(domain)) {
				return validateSessionCertificates(sslSession, domain, getAllPins());
			} else {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Wraps the https socket factory's hostname verifier so every HTTPS connection from this
	 * client runs the pin check after the usual hostname check.
	 */
	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		ClientConnectionManager ccm = super.createClientConnectionManager();
		// the served httpclient 4.5 hands the scheme's own factory out as getSchemeSocketFactory
		// (getSocketFactory wraps it in an adaptor)
		SSLSocketFactory sf = (SSLSocketFactory) ccm.getSchemeRegistry().getScheme("https").getSchemeSocketFactory();

		X509HostnameVerifier hv = sf.getHostnameVerifier();
		sf.setHostnameVerifier(new PinningHostnameVerifier(hv));
		return ccm;
	}

	/**
	 * Decorates an existing verifier; the session-based check runs the delegate first and pinning
	 * second.
	 */
	public static class PinningHostnameVerifier implements X509HostnameVerifier {
		private final HostnameVerifier delegate;

		private PinningHostnameVerifier(HostnameVerifier delegate) {
			this.delegate = delegate;
		}

		@Override
		public void verify(String host, SSLSocket ssl) throws IOException {
			// A failed session check is reported as an IOException with no message.
			if (!verify(host, ssl.getSession())) {
				throw new IOException();
			}
		}

		/**
		 * The certificate- and name-based checks need an X509HostnameVerifier; any other delegate
		 * type falls back to the browser-compatible verifier.
		 */
		private X509HostnameVerifier x509Delegate() {
			if (delegate instanceof X509HostnameVerifier) {
				return (X509HostnameVerifier) delegate;
			}
			return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		}

		@Override
		public void verify(String host, X509Certificate cert) throws SSLException {
			x509Delegate().verify(host, cert);
		}

		@Override
		public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
			x509Delegate().verify(host, cns, subjectAlts);
		}

		@Override
		public boolean verify(String host, SSLSession session) {
			// A failed hostname check returns false without pin validation; an exception from
			// pinning is rethrown unchecked rather than treated as a failure.
			if (delegate.verify(host, session)) {
				try {
					if (CertificatePinner.validatePinningForSession(session, host)) {
						return true;
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			return false;
		}
	}
}
