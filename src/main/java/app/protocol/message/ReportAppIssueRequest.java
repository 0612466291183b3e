package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Report an app issue
 * 
 */
public class ReportAppIssueRequest extends PhpEvent {
	
	private String type;
	private String descr;
	
	/**
	 * Create an untyped instance of ReportAppIssueRequest for decoding
	 */
	public ReportAppIssueRequest() {
		// All three constructors pass the same type code and false. Keep them in step.
		super(536871231, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// Both strings fall back to null, so either may be null after decoding.
		this.type = buffer.readString("type", null);
		this.descr = buffer.readString("descr", null);
	}

	/**
	 * Retrieve the issue description
	 * 
	 * @return issue description
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * Retrieve the type of the report
	 * 
	 * @return report type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set the issue description
	 * 
	 * @param descr issue description
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Set the type of the report
	 * 
	 * @param type report type
	 */
	public void setType(String type) {
		this.type = type;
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
		// These keys must stay identical to the ones read in decodeFields, or type and descr will
		// not round-trip.
		buffer.writeString("type", type);
		buffer.writeString("descr", descr);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public ReportAppIssueRequest(MessageBuffer buffer) throws Exception {
		super(536871231, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param type  report type
	 * @param descr issue description
	 */
	public ReportAppIssueRequest(String type, String descr) {
		// Only type and descr are set here. The common superclass state is left as the no-arg
		// constructor leaves it.
		super(536871231, false);
		this.type = type;
		this.descr = descr;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "REPORT_APP_ISSUE"
	 */
	@Override
	public String getTypeName() {
		return "REPORT_APP_ISSUE";
	}
}
