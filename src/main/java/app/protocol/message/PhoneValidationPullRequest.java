/*
 * Command request for a phone validation pull, addressed to a fixed path under a caller-supplied
 * base. Unlike the other PhpEvent requests here, writeTo skips the common fields and writes the
 * API key as "channel", a fixed command name, then phone_key and channel_type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class PhoneValidationPullRequest extends PhpEvent {
	private String channelType;
	private String phoneKey;
	
	public PhoneValidationPullRequest() {
		super(536871138, true);
	}
	
	private void readFields(MessageBuffer buffer) throws Exception {
		// The "channel" value becomes the API key through the inherited setter, the counterpart of
		// the getApiKey call in writeTo.
		setApiKey(buffer.readString("channel", null));
		phoneKey = buffer.readString("phone_key", null);
		channelType = buffer.readString("channel_type", null);
	}
	
	public String getChannelType() {
		return channelType;
	}
	
	public String getPhoneKey() {
		return phoneKey;
	}
	
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	
	public void setPhoneKey(String phoneKey) {
		this.phoneKey = phoneKey;
	}
	
	@Override
	public String buildUrl(String base) {
		// Joined as given, e.g. base "B" gives "B/public-api/commands/command-api.php".
		return base + "/public-api/commands/command-api.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		buffer.writeString("channel", getApiKey());
		buffer.writeString("command", "phoneValidationPull");
		buffer.writeString("phone_key", phoneKey);
		buffer.writeString("channel_type", channelType);
		return buffer.flush();
	}
	
	public PhoneValidationPullRequest(MessageBuffer buffer) throws Exception {
		super(536871138, buffer, true);
		readFields(buffer);
	}
	
	public PhoneValidationPullRequest(String phoneKey, String channelType) {
		super(536871138, true);
		this.phoneKey = phoneKey;
		this.channelType = channelType;
	}

	@Override
	public String getTypeName() {
		return "PHONE_VALIDATION_PULL";
	}
}
