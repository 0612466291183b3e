package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Password reset request sent to the command API
 * 
 */
public class PasswordResetRequest extends PhpEvent {
	
	private String emailHash;
	
	/**
	 * Create an untyped instance of PasswordResetRequest for decoding
	 */
	public PasswordResetRequest() {
		// This class passes true where most requests here pass false. All three constructors use
		// the same type code and true.
		super(536871064, true);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// The api key travels under the channel key, which matches what writeTo emits for it.
		this.setApiKey(buffer.readString("channel", null));
		this.emailHash = buffer.readString("email_hash", null);
	}

	/**
	 * Retrieve the hash of the email
	 * 
	 * @return email hash
	 */
	public String getEmailHash() {
		return emailHash;
	}

	/**
	 * Set the hash of the email
	 * 
	 * @param emailHash email hash
	 */
	public void setEmailHash(String emailHash) {
		this.emailHash = emailHash;
	}

	/**
	 * Build the api URL of the target request
	 * 
	 * @param baseUrl parent API URL
	 * @return API specific URL
	 */
	@Override
	public String buildUrl(String baseUrl) {
		// Always targets the command endpoint, joined to baseUrl with one slash. For example, base
		// "x" gives "x/public-api/commands/command-api.php".
		return baseUrl+ "/"+ "public-api/commands/command-api.php";
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// No common fields are written here. The output is channel, a fixed passwordReset command
		// and email_hash. The command value is never decoded back.
		buffer.writeString("channel", this.getApiKey());
		buffer.writeString("command", "passwordReset");
		buffer.writeString("email_hash", emailHash);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public PasswordResetRequest(MessageBuffer buffer) throws Exception {
		super(536871064, buffer, true);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param emailHash hash of the email
	 */
	public PasswordResetRequest(String emailHash) {
		super(536871064, true);
		this.emailHash = emailHash;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "PASSWORD_RESET_2"
	 */
	@Override
	public String getTypeName() {
		return "PASSWORD_RESET_2";
	}
}
