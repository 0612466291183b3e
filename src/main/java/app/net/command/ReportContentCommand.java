/*
 * Defines a command, type code 285212823, that carries six strings describing a content report and
 * targets "/commands/reportContent.php" under a given base URL. Each string is stored under a key
 * equal to its field name. writeTo and readFields both handle the fields in the same order:
 * reportId, messageId, incidenceDesc, incidenceType, contextSBCode, suedSBCode. A command rebuilt
 * from a buffer therefore returns the values that were written, and any key renamed on one side
 * must be renamed on the other.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ReportContentCommand extends PhpEvent {
	public static final int MSG_T = 285212823;
	
	// variables
	private String contextSBCode;
	private String incidenceDesc;
	private String incidenceType;
	private String messageId;
	private String reportId;
	private String suedSBCode;
	
	// constructors
	public ReportContentCommand() {
		super(MSG_T, false);
	}
	
	/**
	 * Arguments are assigned by position. All six are plain strings, so swapping, for example,
	 * contextSBCode and suedSBCode at a call site still compiles but sends each code under the
	 * other's key.
	 */
	public ReportContentCommand(String reportId, String messageId,
			String incidenceDesc, String incidenceType, String contextSBCode,
			String suedSBCode) {
		super(MSG_T, false);
		this.reportId = reportId;
		this.messageId = messageId;
		this.incidenceDesc = incidenceDesc;
		this.incidenceType = incidenceType;
		this.contextSBCode = contextSBCode;
		this.suedSBCode = suedSBCode;
	}
	
	public ReportContentCommand(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		// Every key missing from the buffer leaves its matching field null, because each read
		// defaults to null.
		reportId = buffer.readString("reportId", null);
		messageId = buffer.readString("messageId", null);
		incidenceDesc = buffer.readString("incidenceDesc", null);
		incidenceType = buffer.readString("incidenceType", null);
		contextSBCode = buffer.readString("contextSBCode", null);
		suedSBCode = buffer.readString("suedSBCode", null);
	}
	
	/**
	 * @return String 
	 */
	public String getContextSBCode() {
		return contextSBCode;
	}
	
	/**
	 * @return String 
	 */
	public String getIncidenceDesc() {
		return incidenceDesc;
	}
	
	/**
	 * @return String 
	 */
	public String getIncidenceType() {
		return incidenceType;
	}
	
	/**
	 * @return String 
	 */
	public String getMessageId() {
		return messageId;
	}
	
	/**
	 * @return String 
	 */
	public String getReportId() {
		return reportId;
	}
	
	/**
	 * @return String 
	 */
	public String getSuedSBCode() {
		return suedSBCode;
	}
	
	/**
	 * @param contextSBCode
	 */
	public void setContextSBCode(String contextSBCode) {
		this.contextSBCode = contextSBCode;
	}
	
	/**
	 * @param incidenceDesc
	 */
	public void setIncidenceDesc(String incidenceDesc) {
		this.incidenceDesc = incidenceDesc;
	}
	
	/**
	 * @param incidenceType
	 */
	public void setIncidenceType(String incidenceType) {
		this.incidenceType = incidenceType;
	}
	
	/**
	 * @param messageId
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	/**
	 * @param reportId
	 */
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	
	/**
	 * @param suedSBCode
	 */
	public void setSuedSBCode(String suedSBCode) {
		this.suedSBCode = suedSBCode;
	}
	
	@Override
	public String getTypeName() {
		return "REPORT_CONTENT";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/reportContent.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// The base class writes its content first, so these six entries follow it in the buffer.
		super.writeTo(buffer);
		buffer.writeString("reportId", reportId);
		buffer.writeString("messageId", messageId);
		buffer.writeString("incidenceDesc", incidenceDesc);
		buffer.writeString("incidenceType", incidenceType);
		buffer.writeString("contextSBCode", contextSBCode);
		buffer.writeString("suedSBCode", suedSBCode);
		// Null fields are still handed to writeString, and whatever flush reports is returned to
		// the caller.
		return buffer.flush();
	}
}
