/*
 * Base for messages carried in a MessageBuffer, holding a type code, request id, session id, user
 * data and a generated id. The constructors chain so every event gets a salted nonce id built from
 * its type and PHP flag and a database id of -1. The buffer constructor then reads RequestId,
 * keeping -1 when the buffer supplies that default. serialize calls writeTo, which writes either
 * the session id for PHP events or the type code and request id for the rest, then returns the
 * buffer's text.
 */
package app.api.contract;

import java.util.HashMap;
import java.util.Map;

import app.net.http.Digests;

public abstract class Event {
	
	private boolean rootWebserver;
	
	private String apiKey;

	private Map<String, Object> userInfo;
	
	public void setRequest(Event request) {
		this.request = request;
	}

	public void setRequestId(int id) {
		this.requestId = id;
	}

	public void setRootWebserver(boolean b) {
		this.rootWebserver = b;
	}

	public void setSessionId(String strSessionId) {
		this.sessionId = strSessionId;
	}
	
	public void setUserInfo(Map<String, Object> userInfo) {
		this.userInfo = userInfo;
	}

	public void setSignedRequest(boolean signedRequest) {
		this.signedRequest = signedRequest;
	}

	/**
	 * The map is created on the first put, so userInfo stays null until a value is stored here or
	 * setUserInfo is called.
	 */
	public void putUserInfo(String key, Object o) {
		
		if (userInfo == null) {
			userInfo = new HashMap<String, Object>();
		}
		
		userInfo.put(key, o);
	}
	
	public String serialize(MessageBuffer buffer) throws Exception {
		
		writeTo(buffer);
		
		return buffer.toString();
	}

	private long dataBaseId;
	
	/**
	 * -1 marks an event with no request id, and it is also the fallback read from a buffer.
	 */
	private int requestId = -1;

	protected Event request;

	protected boolean enabled;
	
	/** Session identifier */
	private String sessionId;

	private boolean signedRequest = false;

	private boolean pinnedRequest = true;
	
	/** Type code */
	private int eventType;
	/** If PHP event */
	private boolean phpEvent;
	
	private String id;

	/**
	 * Event type name
	 */
	public abstract String getTypeName();

	public Event(final int eventType) {
		this(eventType, false);
	}
	
	public Event(final int eventType, final boolean phpEvent) {

		this.eventType = eventType;
		
		this.phpEvent = phpEvent;
		// The nonce input is the type and flag joined as text; type 7 with phpEvent false gives
		// "7false".
		this.id = Digests.generateSaltedNonce("" + eventType + phpEvent);
		this.dataBaseId = -1;
	}
	
	public Event(final int eventType, final MessageBuffer buffer, final boolean phpEvent) throws Exception {
		this(eventType, phpEvent);
		
		// Reads RequestId with -1 as the fallback, so an event parsed from a buffer without that
		// key keeps the unset marker.
		requestId = buffer.readIntOr("RequestId", -1);
	}

	public String getApiKey() {
		return apiKey;
	}

	public long getDataBaseId() {
		return dataBaseId;
	}

	public String getId() {
		return id;
	}

	public int getEventType() {
		return eventType;
	}

	public boolean isPinnedRequest() {
		return pinnedRequest;
	}

	public Event getRequest() {
		return request;
	}

	public int getRequestId() {
		return requestId;
	}

	public boolean isRootWebserver() {
		return rootWebserver;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isSignedRequest() {
		return signedRequest;
	}

	public Map<String, Object> getUserInfo() {
		return userInfo;
	}
	
	public Object getUserInfoValue(String key) {

		// Guards the lazily created map, so a lookup before any user info exists returns null
		// rather than failing.
		if (userInfo != null)
			return userInfo.get(key);

		return null;
	}

	public String buildUrl(String apiURL) throws Exception {
		throw new Exception("Function not implemented");
	}
	
	public boolean isPhpEvent() {
		return phpEvent;
	}
	
	public long getOffset() {
		return 0;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	
	/**
	 * Writes exactly one of the two field sets, chosen by the PHP flag, and always returns -1.
	 */
	public int writeTo(MessageBuffer buffer) throws Exception {
		
		if (isPhpEvent()) {
			writeSessionFields(buffer);
		}
		else {
			writeCommonFields(buffer);
		}
		
		return -1;
	}
	
	protected void writeCommonFields(MessageBuffer buffer) throws Exception {
		buffer.writeInt("EventType", eventType);
		buffer.writeInt("RequestId", requestId);
	}

	protected void writeSessionFields(MessageBuffer buffer) throws Exception {
		buffer.writeString("sessionId", sessionId);
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setDataBaseId(long dataBaseId) {
		this.dataBaseId = dataBaseId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setPhpEvent(boolean phpEvent) {
		this.phpEvent = phpEvent;
	}

	public void setPinnedRequest(boolean pinnedRequest) {
		this.pinnedRequest = pinnedRequest;
	}
	
	
}
