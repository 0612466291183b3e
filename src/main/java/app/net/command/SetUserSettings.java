package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * Sends five user settings to a script path built from the host, each under a key equal to its
 * field name. Every value, including minimumRating, is kept as a string that nothing here parses
 * or validates. The buffer constructor reads the base fields and then the five keys; writeTo
 * writes them in the same order and returns what flush returns.
 */
public class SetUserSettings extends PhpEvent {

	private String userMiscSettings;
	private String userSBCodeSettings;
	private String userGeneralSetting;
	/**
	 * The minimum rating is kept as a string with no numeric check.
	 */
	private String minimumRating;
	private String userListContactsSetting;

	public SetUserSettings() {
		super(0x1100005F, false);
	}

	/**
	 * Keys follow the declaration order misc, SBCode, general, minimumRating, list-contacts, which
	 * is the same order writeTo uses. Each call passes null as its second argument.
	 */
	private void readFields(final MessageBuffer input) throws Exception {
		this.userMiscSettings = input.readString("userMiscSettings", null);
		this.userSBCodeSettings = input.readString("userSBCodeSettings", null);
		this.userGeneralSetting = input.readString("userGeneralSetting", null);
		this.minimumRating = input.readString("minimumRating", null);
		this.userListContactsSetting = input.readString("userListContactsSetting", null);
	}

	public String getMinimumRating() {
		return this.minimumRating;
	}

	public String getUserGeneralSetting() {
		return this.userGeneralSetting;
	}

	public String getUserListContactsSetting() {
		return this.userListContactsSetting;
	}

	public String getUserMiscSettings() {
		return this.userMiscSettings;
	}

	public String getUserSBCodeSettings() {
		return this.userSBCodeSettings;
	}

	public void setMinimumRating(final String minimumRating) {
		this.minimumRating = minimumRating;
	}

	public void setUserGeneralSetting(final String userGeneralSetting) {
		this.userGeneralSetting = userGeneralSetting;
	}

	public void setUserListContactsSetting(final String userListContactsSetting) {
		this.userListContactsSetting = userListContactsSetting;
	}

	public void setUserMiscSettings(final String userMiscSettings) {
		this.userMiscSettings = userMiscSettings;
	}

	public void setUserSBCodeSettings(final String userSBCodeSettings) {
		this.userSBCodeSettings = userSBCodeSettings;
	}

	@Override
	public String buildUrl(String host) {
		// A host "srv" gives "srv/commands/setUserSettings.php".
		return host + "/commands/setUserSettings.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		// Base fields go first so the layout matches the buffer constructor, which calls super
		// before readFields.
		super.writeTo(output);
		output.writeString("userMiscSettings", this.userMiscSettings);
		output.writeString("userSBCodeSettings", this.userSBCodeSettings);
		output.writeString("userGeneralSetting", this.userGeneralSetting);
		output.writeString("minimumRating", this.minimumRating);
		output.writeString("userListContactsSetting", this.userListContactsSetting);
		return output.flush();
	}

	/**
	 * The five positional Strings follow the wire order, not the alphabetical order of the
	 * getters, so callers must pass misc, SBCode, general, minimumRating and then list-contacts.
	 */
	public SetUserSettings(final String userMiscSettings, final String userSBCodeSettings, final String userGeneralSetting, final String minimumRating, final String userListContactsSetting) {
		super(0x1100005F, false);
		this.userMiscSettings = userMiscSettings;
		this.userSBCodeSettings = userSBCodeSettings;
		this.userGeneralSetting = userGeneralSetting;
		this.minimumRating = minimumRating;
		this.userListContactsSetting = userListContactsSetting;
	}

	public SetUserSettings(final MessageBuffer input) throws Exception {
		super(0x1100005F, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "SET_USER_SETTINGS";
	}
}
