/*
 * Holds a settings reply as a ScriptEvent: two strings, a list of GeneralSetting, an int and a
 * string map, stored under keys V1 to V5. The buffer constructor calls readFields after the base
 * constructor, and writeTo writes the base part first, then the five fields in key order,
 * returning what flush gives. The GeneralSetting list travels as a collection of maps built with
 * toMap and is rebuilt with GeneralSetting.parseList.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.GeneralSetting;

import java.util.ArrayList;
import java.util.Map;

public class GetUserSettingsResponse extends ScriptEvent {
	private String miscSettings;
	private String userListContactsSetting;
	private ArrayList<GeneralSetting> generalSettings;
	private int minimumRating;
	private Map<String, String> sbCodeSettings;
	
	/**
	 * Each key matches the one used in writeTo; V3 is decoded by GeneralSetting.parseList from the
	 * collection of maps written there.
	 */
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.miscSettings = buffer.readString("V1", null);
		this.userListContactsSetting = buffer.readString("V2", null);
		this.generalSettings = GeneralSetting.parseList(buffer, "V3", false);
		this.minimumRating = buffer.readIntOr("V4", 0);
		this.sbCodeSettings = buffer.readStringMap("V5");
	}
	
	public int getMinimumRating() {
		return this.minimumRating;
	}
	
	public ArrayList<GeneralSetting> getGeneralSettings() {
		return this.generalSettings;
	}
	
	public String getUserListContactsSetting() {
		return this.userListContactsSetting;
	}
	
	public String getMiscSettings() {
		return this.miscSettings;
	}
	
	public Map<String, String> getSbCodeSettings() {
		return this.sbCodeSettings;
	}
	
	public void setMinimumRating(final int minimumRating) {
		this.minimumRating = minimumRating;
	}
	
	public void setGeneralSettings(final ArrayList<GeneralSetting> userGeneralSettings) {
		this.generalSettings = userGeneralSettings;
	}
	
	public void setUserListContactsSetting(final String userListContactsSetting) {
		this.userListContactsSetting = userListContactsSetting;
	}
	
	public void setMiscSettings(final String userMiscSettings) {
		this.miscSettings = userMiscSettings;
	}
	
	public void setSbCodeSettings(final Map<String, String> userSBCodeSettings) {
		this.sbCodeSettings = userSBCodeSettings;
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		buffer.writeString("V1", this.miscSettings);
		buffer.writeString("V2", this.userListContactsSetting);
		// Local list that turns each GeneralSetting into its toMap form; a null generalSettings is
		// treated as empty, so V3 is written as an empty collection, while two settings give a
		// list of two maps in the same order.
		class GeneralSettingMapList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			GeneralSettingMapList() throws java.lang.Exception {
				final ArrayList<GeneralSetting> list = GetUserSettingsResponse.this.generalSettings != null ? GetUserSettingsResponse.this.generalSettings : new ArrayList<GeneralSetting>();
				for (final GeneralSetting item : list) {
					this.add(item.toMap());
				}
			}
		}
		buffer.writeCollection("V3", new GeneralSettingMapList());
		buffer.writeInt("V4", this.minimumRating);
		// The map goes out as stored, with no null-to-empty substitution, unlike V3.
		buffer.writeMap("V5", this.sbCodeSettings);
		return buffer.flush();
	}
	
	public GetUserSettingsResponse() {
		super(GetUserSettingsResponse.GET_USER_SETTINGS_R, false);
	}
	
	public GetUserSettingsResponse(final MessageBuffer buffer) throws java.lang.Exception {
		super(GetUserSettingsResponse.GET_USER_SETTINGS_R, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "GET_USER_SETTINGS_R";
	}
	
	public static final int GET_USER_SETTINGS_R = 285212766;
}
