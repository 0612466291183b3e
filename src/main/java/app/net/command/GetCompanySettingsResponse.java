/*
 * Defines a response, type code 285212896, that carries one AppSettings object under "V1". Reading
 * builds the object from the buffer, and writing stores its toMap() form under the same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppSettings;

public class GetCompanySettingsResponse extends ScriptEvent {
	public static final int MSG_T = 285212896;
	
	// variables
	private AppSettings companySettings;
	
	// constructors
	public GetCompanySettingsResponse() {
		super(MSG_T, false);
	}
	
	public GetCompanySettingsResponse(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	private void readFields(final MessageBuffer buffer) throws Exception {
		// Any exception while building AppSettings is swallowed. A malformed or absent "V1"
		// therefore yields a response with null settings instead of a constructor that throws.
		try {
			companySettings = new AppSettings(buffer, "V1", false);
		} catch (Exception e) {
			// settings stay null if they cannot be read
		}
	}
	
	/**
	 * @return AppSettings
	 */
	public AppSettings getCompanySettings() {
		return companySettings;
	}
	
	/**
	 * @param companySettings
	 */
	public void setCompanySettings(AppSettings companySettings) {
		this.companySettings = companySettings;
	}
	
	@Override
	public String getTypeName() {
		return "GET_COMPANY_SETTINGS_R";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		// Null settings write no "V1" entry at all, which matches the null the reader leaves when
		// it cannot build them.
		if (companySettings != null)
			buffer.writeMap("V1", companySettings.toMap());
		return buffer.flush();
	}
}
