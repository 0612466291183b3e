/*
 * Holds four on/off media flags plus a userInfo map and converts them to and from a MessageBuffer
 * using the numeric keys "1" to "4". The buffer constructors read the flags, parseList builds one
 * instance per list element, and toMap and serialize write them back under the same keys. The key
 * for each flag must therefore stay aligned across all these methods.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaFlags {
	
	//Attributes
	private boolean imageFlag;
	private boolean audioFlag;
	private boolean videoFlag;
	private boolean fileFlag;
	/**
	 * Empty unless a buffer read replaces it. getUserInfo returns this map itself, so edits
	 * through it alter equals and hashCode.
	 */
	private HashMap<String, Object> userInfo = new HashMap<String, Object>();
	
	//Getters and Setters
	public boolean getImageFlag(){
		return imageFlag;
	}
	
	public void setImageFlag(boolean value){
		imageFlag = value;
	}
	
	public boolean getAudioFlag(){
		return audioFlag;
	}
	
	public void setAudioFlag(boolean value){
		audioFlag = value;
	}
	
	public boolean getVideoFlag(){
		return videoFlag;
	}
	
	public void setVideoFlag(boolean value){
		videoFlag = value;
	}
	
	public boolean getFileFlag(){
		return fileFlag;
	}
	
	public void setFileFlag(boolean value){
		fileFlag = value;
	}
	
	public HashMap<String, Object> getUserInfo(){
		return userInfo;
	}
	
	//Constructors
	public MediaFlags(){
		
	}
	
	/**
	 * userInfo stays the empty initial map.
	 */
	public MediaFlags(boolean imageFlag, boolean audioFlag, boolean videoFlag, boolean fileFlag){
		this.imageFlag = imageFlag;
		this.audioFlag = audioFlag;
		this.videoFlag = videoFlag;
		this.fileFlag = fileFlag;
	}
	
	public MediaFlags(MessageBuffer buffer) throws Exception {
		// Flags map to keys in this order: image to "1", audio to "2", video to "3", file to "4".
		// Each read passes false, the value an unset boolean field already holds.
		imageFlag = buffer.readBoolean("1", false);
		audioFlag = buffer.readBoolean("2", false);
		videoFlag = buffer.readBoolean("3", false);
		fileFlag = buffer.readBoolean("4", false);
		// If readMap throws, including a failed cast to HashMap, the error is swallowed and
		// userInfo keeps its empty initial map. A null result is stored as null.
		try {
			userInfo = (HashMap<String, Object>)buffer.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	public MediaFlags(MessageBuffer buffer, String name, boolean textOnly) throws Exception {
		// Only the copy is repointed, so the caller's buffer is left as given.
		MessageBuffer buffer2 = buffer.copy();
		// The nested value is either parsed from its text form or taken as an object
		if (textOnly) buffer2.setContent(buffer.readText(name));
		else buffer2.setCurrent(buffer.readObject(name));
		imageFlag = buffer2.readBoolean("1", false);
		audioFlag = buffer2.readBoolean("2", false);
		videoFlag = buffer2.readBoolean("3", false);
		fileFlag = buffer2.readBoolean("4", false);
		try {
			userInfo = (HashMap<String, Object>)buffer2.readMap("userInfo");
		} catch (Exception ex) { }
	}
	
	//Methods
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// All four flags are always present in the map, even when false. userInfo, by contrast, is
		// left out when it is null.
		params.put("1", imageFlag);
		params.put("2", audioFlag);
		params.put("3", videoFlag);
		params.put("4", fileFlag);
		if (userInfo != null) params.put("userInfo", userInfo);
		return params;
	}
	
	public String serialize(MessageBuffer buffer) throws Exception {
		// Writes into the caller's buffer and returns its whole text, so anything written to it
		// earlier is included.
		buffer.writeBoolean("1", imageFlag);
		buffer.writeBoolean("2", audioFlag);
		buffer.writeBoolean("3", videoFlag);
		buffer.writeBoolean("4", fileFlag);
		buffer.writeMap("userInfo", userInfo);
		return buffer.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof MediaFlags) {
			MediaFlags temp = (MediaFlags)obj;
			// Flags compare by value; only userInfo needs the null-safe check.
			if (imageFlag != temp.imageFlag) return false;
			if (audioFlag != temp.audioFlag) return false;
			if (videoFlag != temp.videoFlag) return false;
			if (fileFlag != temp.fileFlag) return false;
			if (userInfo == null ? temp.userInfo != null : !userInfo.equals(temp.userInfo)) return false;
			return true;
		} 
		else return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares.
		return Objects.hash(imageFlag, audioFlag, videoFlag, fileFlag, userInfo);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ImageFlag : " + imageFlag);
		sb.append(", AudioFlag : " + audioFlag);
		sb.append(", VideoFlag : " + videoFlag);
		sb.append(", FileFlag : " + fileFlag);
		sb.append(", userInfo : " + userInfo);
		sb.append("\n");
		return sb.toString();
	}
	
	public static ArrayList<MediaFlags> parseList(MessageBuffer buffer, String name, boolean textOnly) {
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
			ArrayList<MediaFlags> list = new ArrayList<MediaFlags>(k);
			MessageBuffer buffer2;
			// A bad element is skipped rather than failing the whole list. Only a failure to read
			// the list itself returns null.
			while (i < k) {
				buffer2 = buffer.copy();
				buffer2.setCurrent(holder.get(i++));
				MediaFlags object = null;
				try { object = new MediaFlags(buffer2); } catch (Exception ex) { }
				if (object != null) list.add(object);
			}
			return list;
		} catch (Exception ex) { return null; }
	}
	
}//End of MediaFlags
