/*
 * Sends an account registration to a script path built from the host. It carries the first name,
 * last name, email, gender, numeric country code, phone, the password twice, the date of birth,
 * the about text and a registration code. The buffer constructor lets the base class read first,
 * then readFields fills the eleven named keys. writeTo writes the base fields and the same keys in
 * the same order, then returns what flush returns. Both passwords are held and written as plain
 * strings.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RegisterAccount extends PhpEvent {

  private String userName;
  private String userLastName;
  private String userEmail;
  private String userGender;
  /**
   * This is the only int field. It is read with readIntOr using a fallback of 0, so a missing key
   * reads as 0.
   */
  private int userCountryCode;
  private String userPhone;
  /**
   * Both password fields are sent unchanged; nothing in this class compares them.
   */
  private String userPassword1;
  private String userPassword2;
  /**
   * The date of birth is kept as a string with no format check.
   */
  private String userDOB;
  private String userAbout;
  /**
   * This field travels under the key "userRegCode", not under its own name. Renaming the field
   * changes nothing on the wire, but the key must match in both readFields and writeTo.
   */
  private String registrationCode;

  public RegisterAccount() {
    super(0x11000021, true);
  }

  /**
   * Reads the keys in the same order that writeTo writes them. Each string key passes null as its
   * second argument.
   */
  private void readFields(final MessageBuffer input) throws Exception {
    this.userName = input.readString("userName", null);
    this.userLastName = input.readString("userLastName", null);
    this.userEmail = input.readString("userEmail", null);
    this.userGender = input.readString("userGender", null);
    this.userCountryCode = input.readIntOr("userCountryCode", 0);
    this.userPhone = input.readString("userPhone", null);
    this.userPassword1 = input.readString("userPassword1", null);
    this.userPassword2 = input.readString("userPassword2", null);
    this.userDOB = input.readString("userDOB", null);
    this.userAbout = input.readString("userAbout", null);
    this.registrationCode = input.readString("userRegCode", null);
  }

  public String getRegistrationCode() {
    return this.registrationCode;
  }

  public String getUserAbout() {
    return this.userAbout;
  }

  public int getUserCountryCode() {
    return this.userCountryCode;
  }

  public String getUserDOB() {
    return this.userDOB;
  }

  public String getUserEmail() {
    return this.userEmail;
  }

  public String getUserGender() {
    return this.userGender;
  }

  public String getUserLastName() {
    return this.userLastName;
  }

  public String getUserName() {
    return this.userName;
  }

  public String getUserPassword1() {
    return this.userPassword1;
  }

  public String getUserPassword2() {
    return this.userPassword2;
  }

  public String getUserPhone() {
    return this.userPhone;
  }

  public void setRegistrationCode(final String registrationCode) {
    this.registrationCode = registrationCode;
  }

  public void setUserAbout(final String userAbout) {
    this.userAbout = userAbout;
  }

  public void setUserCountryCode(final int userCountryCode) {
    this.userCountryCode = userCountryCode;
  }

  public void setUserDOB(final String userDOB) {
    this.userDOB = userDOB;
  }

  public void setUserEmail(final String userEmail) {
    this.userEmail = userEmail;
  }

  public void setUserGender(final String userGender) {
    this.userGender = userGender;
  }

  public void setUserLastName(final String userLastName) {
    this.userLastName = userLastName;
  }

  public void setUserName(final String userName) {
    this.userName = userName;
  }

  public void setUserPassword1(final String userPassword1) {
    this.userPassword1 = userPassword1;
  }

  public void setUserPassword2(final String userPassword2) {
    this.userPassword2 = userPassword2;
  }

  public void setUserPhone(final String userPhone) {
    this.userPhone = userPhone;
  }

  @Override
  public String buildUrl(String host) {
    // A host "srv" gives "srv/commands/registerAccount.php".
    return host + "/commands/registerAccount.php";
  }

  @Override
  public int writeTo(final MessageBuffer output) throws Exception {
    super.writeTo(output);
    output.writeString("userName", this.userName);
    output.writeString("userLastName", this.userLastName);
    output.writeString("userEmail", this.userEmail);
    output.writeString("userGender", this.userGender);
    // Written with writeInt, which matches the readIntOr call in readFields.
    output.writeInt("userCountryCode", this.userCountryCode);
    output.writeString("userPhone", this.userPhone);
    output.writeString("userPassword1", this.userPassword1);
    output.writeString("userPassword2", this.userPassword2);
    output.writeString("userDOB", this.userDOB);
    output.writeString("userAbout", this.userAbout);
    output.writeString("userRegCode", this.registrationCode);
    return output.flush();
  }

  /**
   * The eleven parameters are positional and follow the field order. Adjacent Strings such as the
   * two passwords can be swapped without any compile error.
   */
  public RegisterAccount(final String userName, final String userLastName, final String userEmail, final String userGender, final int userCountryCode, final String userPhone, final String userPassword1, final String userPassword2, final String userDOB, final String userAbout, final String registrationCode) {
    super(0x11000021, true);
    this.userName = userName;
    this.userLastName = userLastName;
    this.userEmail = userEmail;
    this.userGender = userGender;
    this.userCountryCode = userCountryCode;
    this.userPhone = userPhone;
    this.userPassword1 = userPassword1;
    this.userPassword2 = userPassword2;
    this.userDOB = userDOB;
    this.userAbout = userAbout;
    this.registrationCode = registrationCode;
  }

  public RegisterAccount(final MessageBuffer input) throws Exception {
    super(0x11000021, input, true);
    this.readFields(input);
  }

  @Override
  public String getTypeName() {
    return "REGISTER_ACCOUNT";
  }
}
