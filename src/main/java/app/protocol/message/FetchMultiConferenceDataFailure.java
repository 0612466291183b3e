/*
 * Failure event tied to a FetchMultiConferenceData call: getRequest hands back the held event only
 * when it is that request type, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class FetchMultiConferenceDataFailure extends BasicEvent {
	@Override
	public FetchMultiConferenceData getRequest () {
		final PhpEvent ev = event;
		return (ev != null && ev instanceof FetchMultiConferenceData) ?(FetchMultiConferenceData)ev:null;
	}

	@Override
	public String getTypeName () {	return "FETCH_MULTI_CONFERENCE_DATA_F";	}
}
