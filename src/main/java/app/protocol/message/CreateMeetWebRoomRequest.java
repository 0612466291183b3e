/*
 * Request to create a web meeting room, carrying four free-form strings: name, description, ttl
 * and locator. Values arrive through the four-argument constructor, the setters, or the buffer
 * constructor, which reads each under a key equal to its field name; writeTo writes the common
 * fields and then the same four keys in the same order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CreateMeetWebRoomRequest extends PhpEvent {
	private String name;
	private String description;
	private String ttl;
	private String locator;
	
	public CreateMeetWebRoomRequest() {
		super(536871249, false);
	}
	
	private void readFields(MessageBuffer buffer) throws Exception {
		name = buffer.readString("name", null);
		description = buffer.readString("description", null);
		ttl = buffer.readString("ttl", null);
		locator = buffer.readString("locator", null);
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getLocator() {
		return locator;
	}
	
	public String getName() {
		return name;
	}
	
	public String getTtl() {
		return ttl;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setLocator(String locator) {
		this.locator = locator;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTtl(String ttl) {
		this.ttl = ttl;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		// Null fields are passed to writeString as they are; no field is skipped, unlike the
		// payload-bearing responses.
		buffer.writeString("name", name);
		buffer.writeString("description", description);
		buffer.writeString("ttl", ttl);
		buffer.writeString("locator", locator);
		return buffer.flush();
	}
	
	public CreateMeetWebRoomRequest(MessageBuffer buffer) throws Exception {
		super(536871249, buffer, false);
		readFields(buffer);
	}
	
	/**
	 * Sets all four fields directly without checks; ttl stays a string, so no numeric range is
	 * enforced here.
	 */
	public CreateMeetWebRoomRequest(String name, String description, String ttl, String locator) {
		super(536871249, false);
		this.name = name;
		this.description = description;
		this.ttl = ttl;
		this.locator = locator;
	}

	@Override
	public String getTypeName() {
		return "CREATE_MEET_WEB_ROOM";
	}
}
