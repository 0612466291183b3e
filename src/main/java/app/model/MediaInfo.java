/*
 * Holds one media item's metadata: int size and bitrate, string tags such as artist, album, title,
 * year and playtime, a format, mime type, md5, art URL, an sbCode string and a free userInfo map.
 * It converts the item to and from a MessageBuffer. The buffer constructors read fixed keys, some
 * spelled differently from the fields (mime_type, album_art_url, userSBCode), and parseList builds
 * one object per list element. encode writes those keys back, toMap gives a map without null
 * strings, and equals and hashCode use all fourteen fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaInfo {
	
	// ------ private data ------
	private int size;
	private String format;
	/**
	 * Like size, a plain int read with readIntOr and 0 as its second argument; toMap and encode
	 * always emit both, even when unset.
	 */
	private int bitrate;
	private String artist;
	private String album;
	/**
	 * Kept as a string, so comparisons are textual: "1999" and " 1999" make two records unequal.
	 */
	private String year;
	private String genre;
	private String title;
	private String playtime;
	private String mimeType;
	private String md5;
	private String albumArtUrl;
	/**
	 * Carried under the key userSBCode, and the constructor and setSbCode take it through a
	 * parameter of that name.
	 */
	private String sbCode;
	/**
	 * Starts empty; the field constructor does not touch it, so only the buffer constructors and
	 * the live map from getUserInfo change it.
	 */
	private HashMap<String,Object> userInfo = new HashMap<String,Object>();
	
	// ------ construction ------
	
	public MediaInfo(int size, String format, int bitrate, String artist, String album, String year, String genre, String title, String playtime, String mime_type, String md5, String albumArtUrl, String userSBCode) {
		this.size = size;
		this.format = format;
		this.bitrate = bitrate;
		this.artist = artist;
		this.album = album;
		this.year = year;
		this.genre = genre;
		this.title = title;
		this.playtime = playtime;
		this.mimeType = mime_type;
		this.md5 = md5;
		this.albumArtUrl = albumArtUrl;
		this.sbCode = userSBCode;
		
	}
	
	
	/**
	 * Reads every field by key directly from buffer. String and int read failures propagate out of
	 * the constructor; only the userInfo read is guarded.
	 */
	public MediaInfo(MessageBuffer buffer) throws Exception {
		size = buffer.readIntOr("size",0);
		format = buffer.readString("format",null);
		bitrate = buffer.readIntOr("bitrate",0);
		artist = buffer.readString("artist",null);
		album = buffer.readString("album",null);
		year = buffer.readString("year",null);
		genre = buffer.readString("genre",null);
		title = buffer.readString("title",null);
		playtime = buffer.readString("playtime",null);
		// The key is mime_type while the field is mimeType; toMap and encode use the same key, so
		// renaming it on one side alone stops values from reading back.
		mimeType = buffer.readString("mime_type",null);
		md5 = buffer.readString("md5",null);
		albumArtUrl = buffer.readString("album_art_url",null);
		sbCode = buffer.readString("userSBCode",null);
		try {
			// The cast checks only the raw HashMap type; a different Map implementation throws
			// ClassCastException, which is swallowed, leaving the empty initial map.
			userInfo = (HashMap<String,Object>)buffer.readMap("userInfo");
		}catch (Exception ignored) {}
	}
	
	/**
	 * Reads an item nested under key. With isJSON, that entry's text is loaded into a copy;
	 * otherwise, the entry object becomes the copy's current object. Field reads then match the
	 * one-argument constructor.
	 */
	public MediaInfo(MessageBuffer buffer, String key, boolean isJSON) throws Exception {
		MessageBuffer buff = buffer.copy(); 
		if(isJSON) {
			buff.setContent(buffer.readText(key));
		}else {
			buff.setCurrent(buffer.readObject(key));
		}
		
		size = buff.readIntOr("size",0);
		format = buff.readString("format",null);
		bitrate = buff.readIntOr("bitrate",0);
		artist = buff.readString("artist",null);
		album = buff.readString("album",null);
		year = buff.readString("year",null);
		genre = buff.readString("genre",null);
		title = buff.readString("title",null);
		playtime = buff.readString("playtime",null);
		mimeType = buff.readString("mime_type",null);
		md5 = buff.readString("md5",null);
		albumArtUrl = buff.readString("album_art_url",null);
		sbCode = buff.readString("userSBCode",null);
		try {
			userInfo = (HashMap<String,Object>)buff.readMap("userInfo");
		}catch (Exception ignored) {}
		
	}
	
	/**
	 * Convert a JSON record set into a list
	 * of MediaInfo objects
	 * 
	 * @param buff : <code>MessageBuffer</code>
	 * @param container : <code>String</code>
	 * @param isJSON : <code>boolean</code>
	 * @return the parsed records, or null if the set could not be read
	 */
	@SuppressWarnings({"unchecked"})
	public static ArrayList<MediaInfo> parseList(MessageBuffer buff, String container, boolean isJSON) {
		// A failure outside the per-record try, such as a null list at size(), makes the method
		// return null instead of an empty list.
		try {
			ArrayList<Object> records = null;
			if(isJSON) {
				MessageBuffer b = buff.copy();
				b.setContent(buff.readText(container));
				// JSON mode expects the parsed text to keep its list under the fixed key array.
				records = b.readList("array");
			}else {
				records = buff.readList(container);
			}
			final int recordsLen = records.size();
			final ArrayList<MediaInfo> ary = new ArrayList<MediaInfo>(recordsLen);
			@SuppressWarnings("unused")
			MediaInfo record;
			MessageBuffer b;
			for(int i=0; i < recordsLen; i++) {
				// Cleared on each pass so a failing constructor leaves null; without this the
				// previous item would be appended again.
				record = null;
				// A fresh copy per element, read with the one-argument constructor regardless of
				// isJSON; for 4 elements where one throws, 3 items come back in their original
				// order.
				b = buff.copy();
				b.setCurrent(records.get(i));
				try {
					record = new MediaInfo(b);
				}catch (Exception ignored) {}
				if(record != null) {
					ary.add(record);
				}
			}
			return ary;
		}catch (Exception ignored) {}
		return null;
	}
	
	/**
	 * Leaves the strings null, size and bitrate 0 and userInfo an empty map.
	 */
	public MediaInfo() {}
	
	// ------ public methods ------
	
	public String getAlbum() {
		return this.album;
	}
	
	public String getAlbumArtUrl() {
		return this.albumArtUrl;
	}
	
	public String getArtist() {
		return this.artist;
	}
	
	public int getBitrate() {
		return this.bitrate;
	}
	
	public String getFormat() {
		return this.format;
	}
	
	public String getGenre() {
		return this.genre;
	}
	
	public String getMd5() {
		return this.md5;
	}
	
	public String getMimeType() {
		return this.mimeType;
	}
	
	public String getPlaytime() {
		return this.playtime;
	}
	
	public int getSize() {
		return this.size;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public HashMap<String,Object> getUserInfo() {
		// Returns the item's own map, so edits through it change equality, hashing and both output
		// forms.
		return this.userInfo;
	}
	
	public String getSbCode() {
		return this.sbCode;
	}
	
	public String getYear() {
		return this.year;
	}
	
	/**
	 * This method returns a HashMap of the MediaInfo
	 * object
	 * 
	 * @return <code>Map</code>
	 * @throws Exception
	 */
	public HashMap<String,Object> toMap() throws Exception {
		// Builds a new map on each call. size and bitrate always appear as boxed Integers, and
		// null strings are left out. userInfo is put by reference, so the map shares it with this
		// item.
		final HashMap<String,Object>map = new HashMap<String,Object>();
		map.put("size",size);
		if(format != null) {
			map.put("format",format);
		}
		map.put("bitrate",bitrate);
		if(artist != null) {
			map.put("artist",artist);
		}
		if(album != null) {
			map.put("album",album);
		}
		if(year != null) {
			map.put("year",year);
		}
		if(genre != null) {
			map.put("genre",genre);
		}
		if(title != null) {
			map.put("title",title);
		}
		if(playtime != null) {
			map.put("playtime",playtime);
		}
		if(mimeType != null) {
			map.put("mime_type",mimeType);
		}
		if(md5 != null) {
			map.put("md5",md5);
		}
		if(albumArtUrl != null) {
			map.put("album_art_url",albumArtUrl);
		}
		if(sbCode != null) {
			map.put("userSBCode",sbCode);
		}
		if(userInfo != null) {
			map.put("userInfo",userInfo);
			
		}
		return map;
	}
	
	/**
	 * Writes every field, nulls included, under the keys the buffer constructors read, then
	 * returns the buffer's text.
	 */
	public String encode(MessageBuffer buffer) throws Exception {
		buffer.writeInt("size",size);
		buffer.writeString("format",format);
		buffer.writeInt("bitrate",bitrate);
		buffer.writeString("artist",artist);
		buffer.writeString("album",album);
		buffer.writeString("year",year);
		buffer.writeString("genre",genre);
		buffer.writeString("title",title);
		buffer.writeString("playtime",playtime);
		buffer.writeString("mime_type",mimeType);
		buffer.writeString("md5",md5);
		buffer.writeString("album_art_url",albumArtUrl);
		buffer.writeString("userSBCode",sbCode);
		buffer.writeMap("userInfo",userInfo);
		return buffer.toString();
	}
	
	public void setAlbum(String album) {
		this.album = album;
	}
	
	public void setAlbumArtUrl(String albumArtUrl) {
		this.albumArtUrl = albumArtUrl;
	}
	
	public void setArtist(String artist) {
		this.artist = artist;
	}
	
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	
	public void setFormat(String format) {
		this.format = format;
	}
	
	public void setGenre(String genre) {
		this.genre = genre;
	}
	
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public void setMimeType(String mime_type) {
		this.mimeType = mime_type;
	}
	
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSbCode(String userSBCode) {
		this.sbCode = userSBCode;
	}
	
	public void setYear(String year) {
		this.year = year;
	}
	
	@Override
	public String toString() {
		// One comma-separated line ending in a newline, with null fields shown as null.
		String str = "";
		str += "Size : " + size;
		str += ", Format : " + format;
		str += ", Bitrate : " + bitrate;
		str += ", Artist : " + artist;
		str += ", Album : " + album;
		str += ", Year : " + year;
		str += ", Genre : " + genre;
		str += ", Title : " + title;
		str += ", Playtime : " + playtime;
		str += ", Mime_type : " + mimeType;
		str += ", Md5 : " + md5;
		str += ", AlbumArtUrl : " + albumArtUrl;
		str += ", UserSBCode : " + sbCode;
		str += ", userInfo : " + userInfo;
		str += "\n";
		return str;
		
	}
	
	@Override
	public boolean equals(Object obj) {
		// The ints compare by value and every other field null-safely, so an item equals another
		// only when all fourteen match.
		if(this == obj) {
			return true;
			
		}
		if(obj instanceof MediaInfo) {
			MediaInfo other = (MediaInfo) obj;
			return (
				(this.size == other.size) &&
				(this.format == null ? (other.format == null) : this.format.equals(other.format)) &&
				(this.bitrate == other.bitrate) &&
				(this.artist == null ? (other.artist == null) : this.artist.equals(other.artist)) &&
				(this.album == null ? (other.album == null) : this.album.equals(other.album)) &&
				(this.year == null ? (other.year == null) : this.year.equals(other.year)) &&
				(this.genre == null ? (other.genre == null) : this.genre.equals(other.genre)) &&
				(this.title == null ? (other.title == null) : this.title.equals(other.title)) &&
				(this.playtime == null ? (other.playtime == null) : this.playtime.equals(other.playtime)) &&
				(this.mimeType == null ? (other.mimeType == null) : this.mimeType.equals(other.mimeType)) &&
				(this.md5 == null ? (other.md5 == null) : this.md5.equals(other.md5)) &&
				(this.albumArtUrl == null ? (other.albumArtUrl == null) : this.albumArtUrl.equals(other.albumArtUrl)) &&
				(this.sbCode == null ? (other.sbCode == null) : this.sbCode.equals(other.sbCode)) &&
				(this.userInfo == null ? (other.userInfo == null) : this.userInfo.equals(other.userInfo))
			);
			
		}else {
			return false;
			
		}
		
	}
	
	@Override
	public int hashCode() {
		// Hashes the same fourteen fields equals compares; editing any of them, or a userInfo
		// entry, while the item is in a hash-based collection changes this value.
		return Objects.hash(
			this.size,
			this.format,
			this.bitrate,
			this.artist,
			this.album,
			this.year,
			this.genre,
			this.title,
			this.playtime,
			this.mimeType,
			this.md5,
			this.albumArtUrl,
			this.sbCode,
			this.userInfo
		);
		
	}
}
