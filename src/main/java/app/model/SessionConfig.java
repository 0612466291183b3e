/*
 * Holds session settings (two ints, four strings, two string lists and a userInfo map) and
 * converts them to and from a MessageBuffer. The buffer constructors and parseList read the fields
 * by key, while toMap and serialize write them under the same keys. Several keys differ from the
 * field names, such as "userActivationCode" for activationCode and "sBCodesToFilter" for
 * sbCodesToFilter. A renamed key must change in all of these methods together, or a round trip
 * loses the value.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SessionConfig {
	
	//Attributes
	private int sbVersion;
	private String activationCode;
	/**
	 * Null in a new instance until set. Neither the constructor nor the setter copies the list, so
	 * the object shares whatever list it was given.
	 */
	private ArrayList<String> requiredSessionStartNotifications;
	private ArrayList<String> sbCodesToFilter;
	private String sessionToken;
	private int sessionDevice;
	private String sinceDate;
	private String nfTimestamp;
	/**
	 * Empty until a buffer read replaces it. The getter returns this same map, so edits through it
	 * change equals and hashCode.
	 */
	private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	//Getters and Setters
	public int getSbVersion(){
		return sbVersion;
	}
	
	public void setSbVersion(int value){
		sbVersion = value;
	}
	
	public String getActivationCode(){
		return activationCode;
	}
	
	public void setActivationCode(String value){
		activationCode = value;
	}
	
	public ArrayList<String> getRequiredSessionStartNotifications(){
		return requiredSessionStartNotifications;
	}
	
	public void setRequiredSessionStartNotifications(ArrayList<String> value){
		requiredSessionStartNotifications = value;
	}
	
	public ArrayList<String> getSbCodesToFilter(){
		return sbCodesToFilter;
	}
	
	public void setSbCodesToFilter(ArrayList<String> value){
		sbCodesToFilter = value;
	}
	
	public String getSessionToken(){
		return sessionToken;
	}
	
	public void setSessionToken(String value){
		sessionToken = value;
	}
	
	public int getSessionDevice(){
		return sessionDevice;
	}
	
	public void setSessionDevice(int value){
		sessionDevice = value;
	}
	
	public String getSinceDate(){
		return sinceDate;
	}
	
	public void setSinceDate(String value){
		sinceDate = value;
	}
	
	public String getNfTimestamp(){
		return nfTimestamp;
	}
	
	public void setNfTimestamp(String value){
		nfTimestamp = value;
	}
	
	public HashMap<String, Object> getUserInfo(){
		return userInfo;
	}
	
	//Constructors
	public SessionConfig(){
		
	}
	
	/**
	 * Stores the given list references as they are, so later changes to those lists show in this
	 * object. userInfo keeps its empty initial map.
	 */
	public SessionConfig(int sbVersion, String activationCode, ArrayList<String> requiredSessionStartNotifications, ArrayList<String> sbCodesToFilter, String sessionToken, int sessionDevice, String sinceDate, String nfTimestamp){
		this.sbVersion = sbVersion;
		this.activationCode = activationCode;
		this.requiredSessionStartNotifications = requiredSessionStartNotifications;
		this.sbCodesToFilter = sbCodesToFilter;
		this.sessionToken = sessionToken;
		this.sessionDevice = sessionDevice;
		this.sinceDate = sinceDate;
		this.nfTimestamp = nfTimestamp;
	}
	
	public SessionConfig(MessageBuffer buffer) throws Exception {
		// Ints are read through readIntOr with 0, the value an unset int field already holds;
		// strings are read with null.
		sbVersion = buffer.readIntOr("SBVersion", 0);
		activationCode = buffer.readString("userActivationCode", null);
		// Both lists are read with the same second argument, false. Their keys differ from the
		// field names: "sBCodesToFilter" has a capital B.
		requiredSessionStartNotifications = buffer.readStringList("requiredSessionStartNotifications", false);
		sbCodesToFilter = buffer.readStringList("sBCodesToFilter", false);
		sessionToken = buffer.readString("sessionToken", null);
		sessionDevice = buffer.readIntOr("sessionDevice", 0);
		sinceDate = buffer.readString("sinceDate", null);
		nfTimestamp = buffer.readString("nfTimestamp", null);
		// If readMap throws, including a failed cast to HashMap, the error is swallowed and
		// userInfo stays the empty initial map.
		try {
			userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	public SessionConfig(MessageBuffer buffer, String name, boolean textOnly) throws Exception {
		// Only the copy is repointed, so the caller's buffer is left as given.
		MessageBuffer buffer2 = buffer.copy();
		// The nested value is either parsed from its text form or taken as an object
		if (textOnly) buffer2.setContent(buffer.readText(name));
		else buffer2.setCurrent(buffer.readObject(name));
		sbVersion = buffer2.readIntOr("SBVersion", 0);
		activationCode = buffer2.readString("userActivationCode", null);
		requiredSessionStartNotifications = buffer2.readStringList("requiredSessionStartNotifications", false);
		sbCodesToFilter = buffer2.readStringList("sBCodesToFilter", false);
		sessionToken = buffer2.readString("sessionToken", null);
		sessionDevice = buffer2.readIntOr("sessionDevice", 0);
		sinceDate = buffer2.readString("sinceDate", null);
		nfTimestamp = buffer2.readString("nfTimestamp", null);
		try {
			userInfo = (HashMap<String, Object>)buffer2.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	//Methods
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The two ints are always added, and so are both lists, even when null, while each string
		// is added only when non-null. A fresh object therefore maps
		// "requiredSessionStartNotifications" to null but has no "sessionToken" key.
		params.put("SBVersion", sbVersion);
		if (activationCode != null) params.put("userActivationCode", activationCode);
		params.put("requiredSessionStartNotifications", requiredSessionStartNotifications);
		params.put("sBCodesToFilter", sbCodesToFilter);
		if (sessionToken != null) params.put("sessionToken", sessionToken);
		params.put("sessionDevice", sessionDevice);
		if (sinceDate != null) params.put("sinceDate", sinceDate);
		if (nfTimestamp != null) params.put("nfTimestamp", nfTimestamp);
		if (userInfo != null) params.put("userInfo", userInfo);
		return params;
	}
	
	public String serialize(MessageBuffer buffer) throws Exception {
		// Every field is written regardless of null. The returned text is the whole caller's
		// buffer, including anything already in it.
		buffer.writeInt("SBVersion", sbVersion);
		buffer.writeString("userActivationCode", activationCode);
		buffer.writeCollection("requiredSessionStartNotifications", requiredSessionStartNotifications);
		buffer.writeCollection("sBCodesToFilter", sbCodesToFilter);
		buffer.writeString("sessionToken", sessionToken);
		buffer.writeInt("sessionDevice", sessionDevice);
		buffer.writeString("sinceDate", sinceDate);
		buffer.writeString("nfTimestamp", nfTimestamp);
		buffer.writeMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof SessionConfig) {
			SessionConfig temp = (SessionConfig)obj;
			if (sbVersion != temp.sbVersion) return false;
			if (activationCode == null ? temp.activationCode != null : !activationCode.equals(temp.activationCode)) return false;
			// Lists compare with ArrayList.equals, element by element in order, so the same codes
			// in a different order make two configs unequal.
			if (requiredSessionStartNotifications == null ? temp.requiredSessionStartNotifications != null : !requiredSessionStartNotifications.equals(temp.requiredSessionStartNotifications)) return false;
			if (sbCodesToFilter == null ? temp.sbCodesToFilter != null : !sbCodesToFilter.equals(temp.sbCodesToFilter)) return false;
			if (sessionToken == null ? temp.sessionToken != null : !sessionToken.equals(temp.sessionToken)) return false;
			if (sessionDevice != temp.sessionDevice) return false;
			if (sinceDate == null ? temp.sinceDate != null : !sinceDate.equals(temp.sinceDate)) return false;
			if (nfTimestamp == null ? temp.nfTimestamp != null : !nfTimestamp.equals(temp.nfTimestamp)) return false;
			if (userInfo == null ? temp.userInfo != null : !userInfo.equals(temp.userInfo)) return false;
			return true;
		} 
		else return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, keeping equal configs at equal hash
		// codes.
		return Objects.hash(sbVersion, activationCode, requiredSessionStartNotifications, sbCodesToFilter, sessionToken, sessionDevice, sinceDate, nfTimestamp, userInfo);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SBVersion : " + sbVersion);
		sb.append(", ActivationCode : " + activationCode);
		sb.append(", RequiredSessionStartNotifications : " + requiredSessionStartNotifications);
		sb.append(", SBCodesToFilter : " + sbCodesToFilter);
		sb.append(", SessionToken : " + sessionToken);
		sb.append(", SessionDevice : " + sessionDevice);
		sb.append(", SinceDate : " + sinceDate);
		sb.append(", NfTimestamp : " + nfTimestamp);
		sb.append(", userInfo : " + userInfo);
		// Ends with a newline, so configs printed in sequence appear one per line.
		sb.append("\n");
		return sb.toString();
	}
	
	public static ArrayList<SessionConfig> parseList(MessageBuffer buffer, String name, boolean textOnly) {
		try {
			ArrayList<Object> holder;
			if (textOnly) {
				// Parsed text keeps the list under the "array" key
				MessageBuffer tmp = buffer.copy();
				tmp.setContent(buffer.readText(name));
				holder = tmp.readList("array");
			}
			else holder = buffer.readList(name);
			int i = 0;
			int k = holder.size();
			ArrayList<SessionConfig> list = new ArrayList<SessionConfig>(k);
			MessageBuffer buffer2;
			// Each element gets a new copy of the original buffer, pointed at that element.
			// Elements that throw are dropped, so the result can be shorter than the source, and
			// null comes back only when the list itself cannot be read.
			while (i < k) {
				buffer2 = buffer.copy();
				buffer2.setCurrent(holder.get(i++));
				SessionConfig object = null;
				try { object = new SessionConfig(buffer2); } catch (Exception ex) { }
				if (object != null) list.add(object);
			}
			return list;
		} catch (Exception ex) { return null; }
	}
	
}//End of SessionConfig
