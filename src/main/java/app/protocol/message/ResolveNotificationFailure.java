/*
 * Failure event for a ResolveNotificationRequest; getRequest returns the held event only when it
 * has that type, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class ResolveNotificationFailure extends BasicEvent {
	@Override
	public ResolveNotificationRequest getRequest () {
		final PhpEvent ev = event;
		return (ev != null && ev instanceof ResolveNotificationRequest) ?(ResolveNotificationRequest)ev:null;
	}

	@Override
	public String getTypeName () {	return "RESOLVE_NOTIFICATION_F";	}
}
