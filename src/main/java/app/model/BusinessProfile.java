/*
 * Holds a business profile as eight string fields plus a free-form userInfo map, and moves it to
 * and from a MessageBuffer. Values come in through the buffer constructors or through parseList,
 * which reads a list and builds one profile per element with the single-buffer constructor. They
 * go out through toMap, which skips null strings, or serialize, which writes every field into the
 * caller's buffer. Wire keys are fixed literals, so reading and writing must use the same
 * spelling, such as "SBCode" for sbCode.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BusinessProfile {
	
	//Attributes
	private String sbCode;
	private String name;
	private String description;
	private String url;
	private String port;
	private String profilePicMD5;
	private String companyName;
	private String companyId;
	/**
	 * Starts as an empty map, so it stays non-null unless a buffer read stores a returned null.
	 * There is no setter, and getUserInfo hands out this same map, so callers change it in place,
	 * which also changes equals and hashCode.
	 */
	private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	//Getters and Setters
	public String getSbCode(){
		return sbCode;
	}
	
	public void setSbCode(String value){
		sbCode = value;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String value){
		name = value;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String value){
		description = value;
	}
	
	public String getUrl(){
		return url;
	}
	
	public void setUrl(String value){
		url = value;
	}
	
	public String getPort(){
		return port;
	}
	
	public void setPort(String value){
		port = value;
	}
	
	public String getProfilePicMD5(){
		return profilePicMD5;
	}
	
	public void setProfilePicMD5(String value){
		profilePicMD5 = value;
	}
	
	public String getCompanyName(){
		return companyName;
	}
	
	public void setCompanyName(String value){
		companyName = value;
	}
	
	public String getCompanyId(){
		return companyId;
	}
	
	public void setCompanyId(String value){
		companyId = value;
	}
	
	public HashMap<String, Object> getUserInfo(){
		return userInfo;
	}
	
	//Constructors
	public BusinessProfile(){
		
	}
	
	/**
	 * Leaves userInfo as the empty map from its initializer.
	 */
	public BusinessProfile(String sbCode, String name, String description, String url, String port, String profilePicMD5, String companyName, String companyId){
		this.sbCode = sbCode;
		this.name = name;
		this.description = description;
		this.url = url;
		this.port = port;
		this.profilePicMD5 = profilePicMD5;
		this.companyName = companyName;
		this.companyId = companyId;
	}
	
	public BusinessProfile(MessageBuffer buffer) throws Exception {
		// The field sbCode is read from key "SBCode". The remaining keys match their field names,
		// and toMap and serialize write the same keys.
		sbCode = buffer.readString("SBCode", null);
		name = buffer.readString("name", null);
		description = buffer.readString("description", null);
		url = buffer.readString("url", null);
		port = buffer.readString("port", null);
		profilePicMD5 = buffer.readString("profilePicMD5", null);
		companyName = buffer.readString("companyName", null);
		companyId = buffer.readString("companyId", null);
		// If readMap throws, or its result is not a HashMap and the cast fails, the error is
		// swallowed and userInfo keeps the empty initial map. A null result is stored as null.
		try {
			userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	public BusinessProfile(MessageBuffer buffer, String name, boolean textOnly) throws Exception {
		// Only the copy is repointed at the nested value, so the caller's buffer is left as given.
		MessageBuffer buffer2 = buffer.copy();
		// The nested value is either parsed from its text form or taken as an object
		if (textOnly) buffer2.setContent(buffer.readText(name));
		else buffer2.setCurrent(buffer.readObject(name));
		sbCode = buffer2.readString("SBCode", null);
		// this.name is needed here because the parameter name, the key of the nested value,
		// shadows the field.
		this.name = buffer2.readString("name", null);
		description = buffer2.readString("description", null);
		url = buffer2.readString("url", null);
		port = buffer2.readString("port", null);
		profilePicMD5 = buffer2.readString("profilePicMD5", null);
		companyName = buffer2.readString("companyName", null);
		companyId = buffer2.readString("companyId", null);
		try {
			userInfo = (HashMap<String, Object>)buffer2.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	//Methods
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Each string is added only when non-null, so a profile with no description yields a map
		// without a "description" key rather than one holding null.
		if (sbCode != null) params.put("SBCode", sbCode);
		if (name != null) params.put("name", name);
		if (description != null) params.put("description", description);
		if (url != null) params.put("url", url);
		if (port != null) params.put("port", port);
		if (profilePicMD5 != null) params.put("profilePicMD5", profilePicMD5);
		if (companyName != null) params.put("companyName", companyName);
		if (companyId != null) params.put("companyId", companyId);
		if (userInfo != null) params.put("userInfo", userInfo);
		return params;
	}
	
	public String serialize(MessageBuffer buffer) throws Exception {
		// Unlike toMap, every field is written whatever its value. The text returned is the whole
		// of the caller's buffer, including anything written to it before.
		buffer.writeString("SBCode", sbCode);
		buffer.writeString("name", name);
		buffer.writeString("description", description);
		buffer.writeString("url", url);
		buffer.writeString("port", port);
		buffer.writeString("profilePicMD5", profilePicMD5);
		buffer.writeString("companyName", companyName);
		buffer.writeString("companyId", companyId);
		buffer.writeMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof BusinessProfile) {
			BusinessProfile temp = (BusinessProfile)obj;
			// Each field is compared null-safely: two nulls match, a null against a value does
			// not, and otherwise String.equals or HashMap.equals decides.
			if (sbCode == null ? temp.sbCode != null : !sbCode.equals(temp.sbCode)) return false;
			if (name == null ? temp.name != null : !name.equals(temp.name)) return false;
			if (description == null ? temp.description != null : !description.equals(temp.description)) return false;
			if (url == null ? temp.url != null : !url.equals(temp.url)) return false;
			if (port == null ? temp.port != null : !port.equals(temp.port)) return false;
			if (profilePicMD5 == null ? temp.profilePicMD5 != null : !profilePicMD5.equals(temp.profilePicMD5)) return false;
			if (companyName == null ? temp.companyName != null : !companyName.equals(temp.companyName)) return false;
			if (companyId == null ? temp.companyId != null : !companyId.equals(temp.companyId)) return false;
			if (userInfo == null ? temp.userInfo != null : !userInfo.equals(temp.userInfo)) return false;
			return true;
		} 
		else return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same nine fields that equals compares, so equal profiles get equal hash
		// codes.
		return Objects.hash(sbCode, name, description, url, port,profilePicMD5, companyName, companyId, userInfo);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("SBCode : " + sbCode);
		sb.append(", Name : " + name);
		sb.append(", Description : " + description);
		sb.append(", Url : " + url);
		sb.append(", Port : " + port);
		sb.append(", ProfilePicMD5 : " + profilePicMD5);
		sb.append(", CompanyName : " + companyName);
		sb.append(", CompanyId : " + companyId);
		sb.append(", userInfo : " + userInfo);
		// Ends with a newline, so several profiles printed in sequence appear one per line.
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Returns null if the list itself cannot be read; for instance, a null from readList makes
	 * holder.size() throw into the outer catch. An empty source list gives an empty result, not
	 * null.
	 */
	public static ArrayList<BusinessProfile> parseList(MessageBuffer buffer, String name, boolean textOnly) {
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
			ArrayList<BusinessProfile> list = new ArrayList<BusinessProfile>(k);
			MessageBuffer buffer2;
			while (i < k) {
				// Each element gets its own copy of the original buffer, pointed at that element.
				// Elements that fail to parse are dropped, so three source elements with one bad
				// one give a list of two.
				buffer2 = buffer.copy();
				buffer2.setCurrent(holder.get(i++));
				BusinessProfile object = null;
				try { object = new BusinessProfile(buffer2); } catch (Exception ex) { }
				if (object != null) list.add(object);
			}
			return list;
		} catch (Exception ex) { return null; }
	}
	
}//End of BusinessProfile
