/*
 * Answers the JVM Authenticator callback with credentials fetched once through a
 * CredentialsLookup. They stay cached in user and password until clearCredentials empties them,
 * which lets the next callback look them up again. getCredentials and clearCredentials match
 * HttpFetcher's ProxyCredentialsProvider methods; those two and the callback all synchronize on
 * the instance.
 */
package app.net.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Arrays;

public class ProxyAuthenticator extends Authenticator {

	public static interface CredentialsLookup {
		ProxyCredentials lookupCredentials(String protocol, String host, int port);
	}
	
	public static class ProxyCredentials {
		public String user;
		public String password;
		public ProxyCredentials(String user, String password) {
			this.user = user;
			this.password = password;
		}
	}
	
	private static Logger2 LOG = Logger2.getLogger(ProxyAuthenticator.class);
	private CredentialsLookup lookup;
	protected String user = null;
	protected String password = null;

	public ProxyAuthenticator(CredentialsLookup lookup) {
		this.lookup = lookup;
	}

	/**
	 * Two nulls match and one null does not; otherwise user names and password characters must
	 * both be equal.
	 */
	public static boolean sameCredentials(PasswordAuthentication auth1, PasswordAuthentication auth2) {
		if (auth1 == null && auth2 == null) {
			return true;
		} else if (auth1 == null || auth2 == null) {
			return false;
		} else if (!auth1.getUserName().equals(auth2.getUserName())
				|| !Arrays.equals(auth1.getPassword(), auth2.getPassword())) {
			return false;
		} else {
			return true;
		}
	}
	
	public synchronized PasswordAuthentication getCredentials() {
		if (user != null && password != null) {
			return new PasswordAuthentication(user, password.toCharArray());
		} else {
			return null;
		}
	}
	
	public synchronized void clearCredentials() {
		user = null;
		password = null;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProxyAuthenticator)) {
			return false;
		}
		ProxyAuthenticator other = (ProxyAuthenticator) o;
		// Equality follows the credentials held at call time, so it changes as they are looked up
		// or cleared.
		return sameCredentials(this.getCredentials(), other.getCredentials());
	}

	@Override
	public synchronized PasswordAuthentication getPasswordAuthentication() {
		LOG.debug("Could not authenticate (" + this.getRequestingScheme() + ") for "
				+ getRequestingProtocol().toUpperCase() + " proxy server " + this.getRequestingHost()
				+ ":" + this.getRequestingPort());
		// Only protocols whose upper-cased name contains HTTP, such as http and https, get
		// credentials.
		if (!getRequestingProtocol().toUpperCase().contains("HTTP")) {
			LOG.debug("Requested protocol not supported");
			return null;
		}
		// The lookup runs only while nothing is cached; a null result leaves the fields unset and
		// null is returned.
		if (user == null || password == null) {
			if (lookup != null) {
				ProxyCredentials credentials = lookup.lookupCredentials(getRequestingProtocol(), this.getRequestingHost(), this.getRequestingPort());
				if (credentials != null) {
					this.user = credentials.user;
					this.password = credentials.password;
				}
			}
		}
		if (user != null && password != null) {
			LOG.debug("Using proxy credentials: " + user + "/*****");
			return new PasswordAuthentication(user, password.toCharArray());
		}
		return null;
	}
	
}
