/*
 * Plain event that pairs a code string under key V1 with a User profile stored as a map under key
 * V2. Writing converts the profile with toMap, and reading rebuilds it through the User buffer
 * constructor. Its superclass constructors take no flag, unlike the PhpEvent and ScriptEvent
 * types.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;
import app.model.User;

public class NewContactRequest extends PlainEvent {
	private String userSbCode;
	private User userProfile;
	
	public NewContactRequest() {
		super(0x1700000f);
	}

  private void readFields(final MessageBuffer b) throws Exception {
    this.userSbCode = b.readString("V1", null);
    // A new User is always constructed here from key V2, whether or not writeTo emitted that key.
    this.userProfile = new User(b, "V2", true);
  }

  public User getUserProfile() {
    return this.userProfile;
  }

  public String getUserSbCode() {
    return this.userSbCode;
  }

  public void setUserProfile(final User userProfile) {
    this.userProfile = userProfile;
  }

  public void setUserSbCode(final String userSBCode) {
    this.userSbCode = userSBCode;
  }

  @Override
  public String getTypeName() {
    return "NEW_CONTACT";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("V1", this.userSbCode);
    // V2 is skipped when the profile is null, so toMap is called only on a real object.
    if (userProfile != null) {
      b.writeMap("V2", userProfile.toMap());
    }
    return b.flush();
  }

  public NewContactRequest(final MessageBuffer b) throws Exception {
    super(0x1700000f, b);
    this.readFields(b);
  }
	
	/**
	 * The profile is stored as given and may be null; writeTo then omits V2.
	 */
	public NewContactRequest(final String sBCode, final User profile) {
		super(0x1700000f);
		this.userSbCode = sBCode;
		this.userProfile = profile;
	}
}
