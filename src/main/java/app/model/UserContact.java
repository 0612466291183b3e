/*
 * Holds three int fields and a userInfo map and converts them to and from a MessageBuffer under
 * keys equal to the field names. The buffer constructors and parseList read the values, toMap and
 * serialize write them, and equals and hashCode cover all four fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserContact {
	
	//Attributes
	private int userEmail;
	private int userLocation;
	private int userPhoneKey;
	/**
	 * Empty map until a buffer read replaces it. getUserInfo exposes this map itself, so edits
	 * through it change equals and hashCode.
	 */
	private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	//Getters and Setters
	public int getUserEmail(){
		return userEmail;
	}
	
	public void setUserEmail(int value){
		userEmail = value;
	}
	
	public int getUserLocation(){
		return userLocation;
	}
	
	public void setUserLocation(int value){
		userLocation = value;
	}
	
	public int getUserPhoneKey(){
		return userPhoneKey;
	}
	
	public void setUserPhoneKey(int value){
		userPhoneKey = value;
	}
	
	public HashMap<String, Object> getUserInfo(){
		return userInfo;
	}
	
	//Constructors
	public UserContact(){
		
	}
	
	/**
	 * userInfo keeps the empty initial map.
	 */
	public UserContact(int userEmail, int userLocation, int userPhoneKey){
		this.userEmail = userEmail;
		this.userLocation = userLocation;
		this.userPhoneKey = userPhoneKey;
	}
	
	public UserContact(MessageBuffer buffer) throws Exception {
		// Each int is read with 0 as the second argument, matching an unset int field.
		userEmail = buffer.readIntOr("userEmail", 0);
		userLocation = buffer.readIntOr("userLocation", 0);
		userPhoneKey = buffer.readIntOr("userPhoneKey", 0);
		// If readMap throws, including a failed cast to HashMap, the error is swallowed and
		// userInfo stays empty. A null result is stored as null.
		try {
			userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	public UserContact(MessageBuffer buffer, String name, boolean textOnly) throws Exception {
		// Only the copy is repointed at the nested value, so the caller's buffer stays as given.
		MessageBuffer buffer2 = buffer.copy();
		// The nested value is either parsed from its text form or taken as an object
		if (textOnly) buffer2.setContent(buffer.readText(name));
		else buffer2.setCurrent(buffer.readObject(name));
		userEmail = buffer2.readIntOr("userEmail", 0);
		userLocation = buffer2.readIntOr("userLocation", 0);
		userPhoneKey = buffer2.readIntOr("userPhoneKey", 0);
		try {
			userInfo = (HashMap<String, Object>)buffer2.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	//Methods
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The ints are always added, 0 included; userInfo is added only when non-null.
		params.put("userEmail", userEmail);
		params.put("userLocation", userLocation);
		params.put("userPhoneKey", userPhoneKey);
		if (userInfo != null) params.put("userInfo", userInfo);
		return params;
	}
	
	public String serialize(MessageBuffer buffer) throws Exception {
		// Writes into the caller's buffer and returns its whole text, so anything written earlier
		// is included.
		buffer.writeInt("userEmail", userEmail);
		buffer.writeInt("userLocation", userLocation);
		buffer.writeInt("userPhoneKey", userPhoneKey);
		buffer.writeMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof UserContact) {
			UserContact temp = (UserContact)obj;
			if (userEmail != temp.userEmail) return false;
			if (userLocation != temp.userLocation) return false;
			if (userPhoneKey != temp.userPhoneKey) return false;
			if (userInfo == null ? temp.userInfo != null : !userInfo.equals(temp.userInfo)) return false;
			return true;
		} 
		else return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal contacts share a hash code.
		return Objects.hash(userEmail, userLocation, userPhoneKey, userInfo);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserEmail : " + userEmail);
		sb.append(", UserLocation : " + userLocation);
		sb.append(", UserPhoneKey : " + userPhoneKey);
		sb.append(", userInfo : " + userInfo);
		sb.append("\n");
		return sb.toString();
	}
	
	public static ArrayList<UserContact> parseList(MessageBuffer buffer, String name, boolean textOnly) {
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
			ArrayList<UserContact> list = new ArrayList<UserContact>(k);
			MessageBuffer buffer2;
			// A bad element is dropped instead of failing the list. Null is returned only when the
			// list itself cannot be read, for instance when readList yields null and holder.size()
			// throws.
			while (i < k) {
				buffer2 = buffer.copy();
				buffer2.setCurrent(holder.get(i++));
				UserContact object = null;
				try { object = new UserContact(buffer2); } catch (Exception ex) { }
				if (object != null) list.add(object);
			}
			return list;
		} catch (Exception ex) { return null; }
	}
	
}//End of UserContact
