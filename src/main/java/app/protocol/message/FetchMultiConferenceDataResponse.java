package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.RoomConnectionInfo;
import app.event.ChannelEvent;

/**
 * Fetch multi conference data response
 * 
 */
public class FetchMultiConferenceDataResponse extends ChannelEvent {
	
	
	private RoomConnectionInfo data;

	/**
	 * Create an untyped instance of FetchMultiConferenceDataResponse for decoding
	 */
	public FetchMultiConferenceDataResponse() {
		// Both constructors use the same type code and flag.
		super(536871169, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// A failure while building the connection info is caught and leaves data null, so getData
		// must be checked before use.
		try { this.data = new RoomConnectionInfo(buffer, "data", false);} catch (Exception e) {}
	}

	/**
	 * Retrieve the informations to connect to the conference
	 * 
	 * @return connection infos
	 */
	public RoomConnectionInfo getData() {
		return data;
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return FetchMultiConferenceData request
	 */
	@Override
	public FetchMultiConferenceData getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is not a FetchMultiConferenceData.
		return (request != null && request instanceof FetchMultiConferenceData) ? (FetchMultiConferenceData)request : null;
	}

	/**
	 * Set the informations to connect to the conference
	 * 
	 * @param data connection infos
	 */
	public void setData(RoomConnectionInfo data) {
		this.data = data;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		// The common fields are always written. data is added only when present, under the same
		// key decodeFields reads.
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public FetchMultiConferenceDataResponse(MessageBuffer buffer) throws Exception {
		super(536871169, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "FETCH_MULTI_CONFERENCE_DATA_OK_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "FETCH_MULTI_CONFERENCE_DATA_OK_DEFAULT_R";
	}

}
