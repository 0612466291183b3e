/*
 * Session start request that holds a user email, a version number, an activation code, two string
 * lists, a session token and a device number. It can be built empty, from all seven values, or
 * from a buffer. It uses descriptive keys rather than V-numbers, and writeTo emits them in the
 * same order that readFromBuffer reads them.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class StartSessionRequest extends PhpEvent {
   private String userEmail;
   private int sbVersion;
   private String activationCode;
   private ArrayList<String> requiredSessionStartNotifications;
   private ArrayList<String> sbCodesToFilter;
   private String sessionToken;
   private int sessionDevice;

   public StartSessionRequest() {
      super(318767106, false);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.userEmail = payload.readString("userEmail", null);
      // Ints are read with readIntOr and 0 as the second argument; the key is spelled SBVersion
      // rather than the field name and must match writeTo.
      this.sbVersion = payload.readIntOr("SBVersion", 0);
      this.activationCode = payload.readString("userActivationCode", null);
      // Both lists are read with readStringList and false; the key sBCodesToFilter starts with a
      // lowercase s, and writeTo repeats it exactly.
      this.requiredSessionStartNotifications = payload.readStringList("requiredSessionStartNotifications", false);
      this.sbCodesToFilter = payload.readStringList("sBCodesToFilter", false);
      this.sessionToken = payload.readString("sessionToken", null);
      this.sessionDevice = payload.readIntOr("sessionDevice", 0);
   }

   @Override
   public String getTypeName() {
      return "START_SESSION";
   }

   public String getActivationCode() {
      return this.activationCode;
   }

   public ArrayList<String> getRequiredSessionStartNotifications() {
      return this.requiredSessionStartNotifications;
   }

   public ArrayList<String> getSBCodesToFilter() {
      return this.sbCodesToFilter;
   }

   public int getSBVersion() {
      return this.sbVersion;
   }

   public int getSessionDevice() {
      return this.sessionDevice;
   }

   public String getSessionToken() {
      return this.sessionToken;
   }

   public String getUserEmail() {
      return this.userEmail;
   }

   public void setActivationCode(String activationCode) {
      this.activationCode = activationCode;
   }

   public void setRequiredSessionStartNotifications(ArrayList<String> requiredSessionStartNotifications) {
      this.requiredSessionStartNotifications = requiredSessionStartNotifications;
   }

   public void setSBCodesToFilter(ArrayList<String> sBCodesToFilter) {
      this.sbCodesToFilter = sBCodesToFilter;
   }

   public void setSBVersion(int sBVersion) {
      this.sbVersion = sBVersion;
   }

   public void setSessionDevice(int sessionDevice) {
      this.sessionDevice = sessionDevice;
   }

   public void setSessionToken(String sessionToken) {
      this.sessionToken = sessionToken;
   }

   public void setUserEmail(String userEmail) {
      this.userEmail = userEmail;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      payload.writeString("userEmail", this.userEmail);
      payload.writeInt("SBVersion", this.sbVersion);
      // The activation code is written under userActivationCode, a key that differs from the field
      // name, and readFromBuffer uses the same key.
      payload.writeString("userActivationCode", this.activationCode);
      // Each element is already a string, so the lists are written directly as collections with no
      // map conversion; a null list is passed to writeCollection unchanged.
      payload.writeCollection("requiredSessionStartNotifications", this.requiredSessionStartNotifications);
      payload.writeCollection("sBCodesToFilter", this.sbCodesToFilter);
      payload.writeString("sessionToken", this.sessionToken);
      payload.writeInt("sessionDevice", this.sessionDevice);
      return payload.flush();
   }

   /**
    * Stores every argument as given and does not copy the lists, so later changes to a list passed
    * in show up in this request.
    */
   public StartSessionRequest(String userEmail, int sBVersion, String activationCode, ArrayList<String> requiredSessionStartNotifications, ArrayList<String> sBCodesToFilter, String sessionToken, int sessionDevice) {
      super(318767106, false);
      this.userEmail = userEmail;
      this.sbVersion = sBVersion;
      this.activationCode = activationCode;
      this.requiredSessionStartNotifications = requiredSessionStartNotifications;
      this.sbCodesToFilter = sBCodesToFilter;
      this.sessionToken = sessionToken;
      this.sessionDevice = sessionDevice;
   }

   public StartSessionRequest(MessageBuffer payload) throws Exception {
      // Uses the same code 318767106 and false flag as the other constructors, then fills all
      // seven fields from the buffer.
      super(318767106, payload, false);
      readFromBuffer(payload);
   }
}
