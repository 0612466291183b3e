/*
 * Describes a video item with seven string fields and converts it to and from MessageBuffer
 * entries and a map. It follows the same readFields and writeFields pattern as the other models
 * here, but has no nested objects. Several read-only accessors return the same fields under other
 * names: two return name, two return duration, and others return the two thumbnail ids and text.
 * The thumbnail keys are mixed case, "thumbnailId1By1AR" and "thumbnailId2By1AR", and must be
 * written exactly so for values to round-trip.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class VideoInfo extends DataModel {
	
	private String name;	
	/**
	 * The two thumbnail fields differ only in their keys. Exchanging the keys in readFields or
	 * writeFields would raise no error but would swap the values.
	 */
	private String thumbnailId1By1Ar;	
	private String thumbnailId2By1Ar;	
	private String text;	
	private String resolution;	
	private String duration;	
	private String bitrate;
	
	/** The file's original name, its "name". */
	public String getOrigName() {
		return name;
	}

	/** The play time, its "duration". */
	public String getPlaytime() {
		return duration;
	}

	/** The id of the 1:1 thumbnail the cloud drive shows. */
	public String getCloudThumbnailMd5() {
		return thumbnailId1By1Ar;
	}

	/** The id of the 2:1 thumbnail the chat shows. */
	public String getChatThumbnailMd5() {
		return thumbnailId2By1Ar;
	}

	/** A link's address, kept in "text". */
	public String getUrl() {
		return text;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * getPlaytime returns this same field, so setDuration changes both results.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Name : ").append(this.name);
		sb.append(", ThumbnailId1By1AR : ").append(this.thumbnailId1By1Ar);
		sb.append(", ThumbnailId2By1AR : ").append(this.thumbnailId2By1Ar);
		sb.append(", Text : ").append(this.text);
		sb.append(", Resolution : ").append(this.resolution);
		sb.append(", Duration : ").append(this.duration);
		sb.append(", Bitrate : ").append(this.bitrate);
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * getOrigName returns this same field, so setName changes both results.
	 */
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getThumbnailId1By1Ar() {
		return thumbnailId1By1Ar;
	}
	
	public void setThumbnailId1By1Ar(String thumbnailId1By1AR) {
		this.thumbnailId1By1Ar = thumbnailId1By1AR;
	}
	
	public String getThumbnailId2By1Ar() {
		return thumbnailId2By1Ar;
	}
	
	public void setThumbnailId2By1Ar(String thumbnailId2By1AR) {
		this.thumbnailId2By1Ar = thumbnailId2By1AR;
	}
	
	/**
	 * getUrl returns this field too, so whatever text holds, link or not, comes back from getUrl.
	 */
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getResolution() {
		return resolution;
	}
	
	public void setResolution(String resolution) {
		this.resolution = resolution;
    }

	public VideoInfo(){
		
	}
	
	/**
	 * Every argument is a String, in the order name, square thumbnail, wide thumbnail, text,
	 * resolution, duration, bitrate. Two arguments passed in the wrong order still compile and are
	 * stored in the wrong fields.
	 */
	public VideoInfo(String name, String thumbnailId1By1AR, String thumbnailId2By1AR, String text, String resolution, String duration, String bitrate){
		this.name = name;
		this.thumbnailId1By1Ar = thumbnailId1By1AR;
		this.thumbnailId2By1Ar = thumbnailId2By1AR;
		this.text = text;
		this.resolution = resolution;
		this.duration = duration;
		this.bitrate = bitrate;
	}
	
	public VideoInfo(MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * The entry under key is read as text content when encoded is true, and as an object set as
	 * the copy's current node otherwise. readFields then runs on the copy, and errors propagate.
	 */
	public VideoInfo(MessageBuffer buffer, String key, boolean encoded) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (encoded) {
			copy.setContent(buffer.readText(key));
		}
		else {
			copy.setCurrent(buffer.readObject(key));
		}
		readFields(copy);
	} 
	
	/**
	 * Each of the seven keys falls back to null. With no nested object to build, there is no catch
	 * block here.
	 */
	private void readFields(MessageBuffer buffer){
		this.name = buffer.readString("name", null);
		this.thumbnailId1By1Ar = buffer.readString("thumbnailId1By1AR", null);
		this.thumbnailId2By1Ar = buffer.readString("thumbnailId2By1AR", null);
		this.text = buffer.readString("text", null);
		this.resolution = buffer.readString("resolution", null);
		this.duration = buffer.readString("duration", null);
		this.bitrate = buffer.readString("bitrate", null);
	}

	/**
	 * All seven fields are written under the same keys readFields uses, null or not.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("name", this.name);
		buffer.writeString("thumbnailId1By1AR", this.thumbnailId1By1Ar);
		buffer.writeString("thumbnailId2By1AR", this.thumbnailId2By1Ar);
		buffer.writeString("text", this.text);
		buffer.writeString("resolution", this.resolution);
		buffer.writeString("duration", this.duration);
		buffer.writeString("bitrate", this.bitrate);
	}

	/**
	 * Null fields are left out, so an instance with only name and duration set gives a two-entry
	 * map with keys "name" and "duration".
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> instance = new HashMap<String, Object>();
		if (this.name != null)
			instance.put("name", this.name);
		if (this.thumbnailId1By1Ar != null)
			instance.put("thumbnailId1By1AR", this.thumbnailId1By1Ar);
		if (this.thumbnailId2By1Ar != null)
			instance.put("thumbnailId2By1AR", this.thumbnailId2By1Ar);
		if (this.text != null)
			instance.put("text", this.text);
		if (this.resolution != null)
			instance.put("resolution", this.resolution);
		if (this.duration != null)
			instance.put("duration", this.duration);
		if (this.bitrate != null)
			instance.put("bitrate", this.bitrate);
		return instance;
	}

	/**
	 * Returns the text of the whole buffer after writeFields, not of these fields alone.
	 */
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public VideoInfo parse(MessageBuffer buffer) throws Exception {
		return new VideoInfo(buffer);
	}
	
	/**
	 * All seven strings compare by equals, with null matching only null. hashCode uses the same
	 * seven, so adding a field means changing both.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof VideoInfo)) {
			return false;
		}
		VideoInfo that = (VideoInfo) object;
		return (this.name == null ? that.name == null : this.name.equals(that.name)) &&
				(this.thumbnailId1By1Ar == null ? that.thumbnailId1By1Ar == null : this.thumbnailId1By1Ar.equals(that.thumbnailId1By1Ar)) &&
				(this.thumbnailId2By1Ar == null ? that.thumbnailId2By1Ar == null : this.thumbnailId2By1Ar.equals(that.thumbnailId2By1Ar)) &&
				(this.text == null ? that.text == null : this.text.equals(that.text)) &&
				(this.resolution == null ? that.resolution == null : this.resolution.equals(that.resolution)) &&
				(this.duration == null ? that.duration == null : this.duration.equals(that.duration)) &&
				(this.bitrate == null ? that.bitrate == null : this.bitrate.equals(that.bitrate)) ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.name, this.thumbnailId1By1Ar, this.thumbnailId2By1Ar, this.text, this.resolution, this.duration, this.bitrate);
	}
}
