package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class ResolveNotificationFailure extends BasicEvent {
	@Override
	public ResolveNotificationResult getRequest () {
		final PhpEvent ev = event;
		return (ev != null && ev instanceof ResolveNotificationResult) ?(ResolveNotificationResult)ev:null;
	}

	@Override
	public String getTypeName () {	return "RESOLVE_NOTIFICATION_F";	}
}
