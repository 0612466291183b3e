package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Get a list of users, administrators of a specific group
 * 
 */
public class ListGroupAdminsRequest extends PhpEvent {

	private String group;
	
	/**
	 * Create an untyped instance of ListGroupAdminsRequest for decoding
	 */
	public ListGroupAdminsRequest() {
		// enabled is set to true after super in every constructor, so each instance starts enabled
		// whatever the superclass set.
		super(536871213, false);
		this.enabled = true;
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// The api key is read from api_key, which is the same key writeTo uses.
		this.setApiKey(buffer.readString("api_key", null));
		this.group = buffer.readString("group", null);
	}

	/**
	 * Retrieve the name of the group
	 * 
	 * @return the name of the group
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * Set the name of the group
	 * 
	 * @param group the name of the group
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Build the api URL of the target request
	 * 
	 * @param baseUrl parent API URL
	 * @return API specific URL
	 */
	@Override
	public String buildUrl(String baseUrl) {
		// Targets the REST endpoint rather than the command endpoint. baseUrl is joined with a
		// single slash.
		return baseUrl+ "/"+ "public-api/restful/rest-api.php";
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// The fixed RESTListGroupAdmins command is written first and is never decoded back. Only
		// api_key and group round-trip.
		buffer.writeString("command", "RESTListGroupAdmins");
		buffer.writeString("api_key", this.getApiKey());
		buffer.writeString("group", group);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public ListGroupAdminsRequest(MessageBuffer buffer) throws Exception {
		super(536871213, buffer, false);
		this.enabled = true;
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param group the name of the group
	 */
	public ListGroupAdminsRequest(String group) {
		super(536871213, false);
		this.enabled = true;
		// The api key is not set by this constructor. It stays whatever the superclass holds until
		// setApiKey is called.
		this.group = group;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "REST_LIST_GROUP_ADMINS"
	 */
	@Override
	public String getTypeName() {
		return "REST_LIST_GROUP_ADMINS";
	}

}
