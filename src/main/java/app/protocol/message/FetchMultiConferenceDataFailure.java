package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class FetchMultiConferenceDataFailure extends BasicEvent {
	@Override
	public MultiConferenceDataResult getRequest () {
		final PhpEvent ev = event;
		return (ev != null && ev instanceof MultiConferenceDataResult) ?(MultiConferenceDataResult)ev:null;
	}

	@Override
	public String getTypeName () {	return "FETCH_MULTI_CONFERENCE_DATA_F";	}
}
