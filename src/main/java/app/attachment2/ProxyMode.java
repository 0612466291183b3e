/*
 * Maps the proxy-mode text stored in a Proxy2 setting to an enum value and back. Matching is exact
 * and case-sensitive, and null or unknown text gives UNDEFINED. toValue turns UNDEFINED into "",
 * which fromString maps back to UNDEFINED, so every value survives a round trip.
 */
package app.attachment2;

import app.model.Proxy2;

public enum ProxyMode {

	UNDEFINED, NO_PROXY, SYSTEM, MANUAL;

	private static final String NO_PROXY_VALUE = "no_proxy";
	private static final String SYSTEM_VALUE = "system";
	private static final String MANUAL_VALUE = "manual";

	public static ProxyMode fromConfig(Proxy2 proxy) {
		if (proxy == null) {
			return UNDEFINED;
		}
		return fromString(proxy.getProxyMode());
	}

	public static ProxyMode fromString(String value) {
		if (NO_PROXY_VALUE.equals(value)) {
			return NO_PROXY;
		} else if (SYSTEM_VALUE.equals(value)) {
			return SYSTEM;
		} else if (MANUAL_VALUE.equals(value)) {
			return MANUAL;
		}
		return UNDEFINED;
	}

	public static String toValue(ProxyMode mode) {
		switch (mode) {
			case NO_PROXY:
				return NO_PROXY_VALUE;
			case SYSTEM:
				return SYSTEM_VALUE;
			case MANUAL:
				return MANUAL_VALUE;
			case UNDEFINED:
			default:
				return "";
		}
	}
}
