/*
 * Holds descriptive metadata for one media item (size, format, dimensions, tags, MIME type,
 * original name and the like) and moves it between a MessageBuffer and plain Java objects. The two
 * MessageBuffer constructors and parseList read the wire keys, while encode writes them and toMap
 * produces a map under the same snake_case keys. parseList builds a list by pointing a copy of the
 * buffer at each array element and calling the single-argument constructor on it. equals and
 * hashCode cover the same sixteen fields, userInfo included, so instances can serve as map keys or
 * set members.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaInfo2 {

	/**
	 * All fifteen descriptive fields are stored as strings exactly as read, so numeric-looking
	 * values such as size, bitrate or image dimensions are never parsed or range-checked here.
	 */
	private String size;
	private String format;
	private String imageWidth;
	private String imageHeight;
	private String title;
	private String album;
	private String bitrate;
	private String artist;
	private String albumArtUrl;
	private String year;
	private String genre;
	private String playtime;
	private String mimeType;
	private String origName;
	private String description;
	/**
	 * Starts as an empty map, so the field-by-field constructor and any MessageBuffer constructor
	 * whose userInfo read throws leave it empty rather than null.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();

	public MediaInfo2() {}

	/**
	 * Returns the parsed items, an empty list for an empty array, or null when reading the list
	 * itself fails; callers must handle all three outcomes.
	 */
	public static ArrayList<MediaInfo2> parseList(MessageBuffer mb, String key, boolean duplicate) {
		try {
			ArrayList<Object> list;
			if (duplicate) {
				// With duplicate set, the value under key is read as text, loaded as the content
				// of a buffer copy, and the list is then taken from that copy's "array" entry.
				MessageBuffer mb1 = mb.copy();
				mb1.setContent(mb.readText(key));
				list = mb1.readList("array");
			} else {
				list = mb.readList(key);
			}
			// If readList yields null, size() throws here, the outer catch swallows it and the
			// method returns null.
			int count = list.size();
			ArrayList<MediaInfo2> result = new ArrayList<>(count);
			for (int i = 0 ; i < count ; i++) {
				// Each element gets its own buffer copy whose current object is that element, so
				// the single-argument constructor reads the element's keys.
				MessageBuffer mb1 = mb.copy();
				mb1.setCurrent(list.get(i));
				MediaInfo2 item = null;
				try {
					item = new MediaInfo2(mb1);
				} catch (Exception ex) {}
				if (item != null) {
					result.add(item);
				}
			}
			return result;
		} catch (Exception ex) {}
		return null;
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

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setOrigName(String origName) {
		this.origName = origName;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Fields that are null are left out of the map, so the result holds only the keys that have
	 * values; keys match those used by encode and the constructors.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		if (size != null) {
			map.put("size", size);
		}
		if (format != null) {
			map.put("format", format);
		}
		if (imageWidth != null) {
			map.put("image_width", imageWidth);
		}
		if (imageHeight != null) {
			map.put("image_height", imageHeight);
		}
		if (title != null) {
			map.put("title", title);
		}
		if (album != null) {
			map.put("album", album);
		}
		if (bitrate != null) {
			map.put("bitrate", bitrate);
		}
		if (artist != null) {
			map.put("artist", artist);
		}
		if (albumArtUrl != null) {
			map.put("album_art_url", albumArtUrl);
		}
		if (year != null) {
			map.put("year", year);
		}
		if (genre != null) {
			map.put("genre", genre);
		}
		if (playtime != null) {
			map.put("playtime", playtime);
		}
		if (mimeType != null) {
			map.put("mime_type", mimeType);
		}
		if (origName != null) {
			map.put("orig_name", origName);
		}
		if (description != null) {
			map.put("description", description);
		}
		// The userInfo map itself is placed in the result, so changes made through the returned
		// map reach this object's userInfo.
		if (userInfo != null) {
			map.put("userInfo", userInfo);
		}
		return map;
	}

	public String getAlbum() {
		return album;
	}

	public String getAlbumArtUrl() {
		return albumArtUrl;
	}

	public String getArtist() {
		return artist;
	}

	public String getBitrate() {
		return bitrate;
	}

	public String getDescription() {
		return description;
	}

	public String getFormat() {
		return format;
	}

	public String getGenre() {
		return genre;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getOrigName() {
		return origName;
	}

	public String getPlaytime() {
		return playtime;
	}

	public String getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	public String getYear() {
		return year;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MediaInfo2)) {
			return false;
		}
		MediaInfo2 other = (MediaInfo2)obj;
		// Compares all sixteen fields null-safely: two nulls match, and a null never matches a
		// non-null value.
		return ((((((((((((((((((size == null) ? (other.size == null) : size.equals(other.size)) && ((format == null) ? (other.format == null) : format.equals(other.format))) && ((imageWidth == null) ? (other.imageWidth == null) : imageWidth.equals(other.imageWidth))) && ((imageHeight == null) ? (other.imageHeight == null) : imageHeight.equals(other.imageHeight))) && ((title == null) ? (other.title == null) : title.equals(other.title))) && ((album == null) ? (other.album == null) : album.equals(other.album))) && ((bitrate == null) ? (other.bitrate == null) : bitrate.equals(other.bitrate))) && ((artist == null) ? (other.artist == null) : artist.equals(other.artist))) && ((albumArtUrl == null) ? (other.albumArtUrl == null) : albumArtUrl.equals(other.albumArtUrl))) && ((year == null) ? (other.year == null) : year.equals(other.year))) && ((genre == null) ? (other.genre == null) : genre.equals(other.genre))) && ((playtime == null) ? (other.playtime == null) : playtime.equals(other.playtime))) && ((mimeType == null) ? (other.mimeType == null) : mimeType.equals(other.mimeType))) && ((origName == null) ? (other.origName == null) : origName.equals(other.origName))) && ((description == null) ? (other.description == null) : description.equals(other.description))) && ((userInfo == null) ? (other.userInfo == null) : userInfo.equals(other.userInfo))));
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, keeping equal objects' hash codes equal.
		return Objects.hash(new Object[] { size, format, imageWidth, imageHeight, title, album, bitrate, artist, albumArtUrl, year, genre, playtime, mimeType, origName, description, userInfo });
	}

	/**
	 * Unlike toMap, writes every key, null fields included, and then returns the buffer's text
	 * after all writes.
	 */
	public String encode(final MessageBuffer mb) throws Exception {
		mb.writeString("size", size);
		mb.writeString("format", format);
		mb.writeString("image_width", imageWidth);
		mb.writeString("image_height", imageHeight);
		mb.writeString("title", title);
		mb.writeString("album", album);
		mb.writeString("bitrate", bitrate);
		mb.writeString("artist", artist);
		mb.writeString("album_art_url", albumArtUrl);
		mb.writeString("year", year);
		mb.writeString("genre", genre);
		mb.writeString("playtime", playtime);
		mb.writeString("mime_type", mimeType);
		mb.writeString("orig_name", origName);
		mb.writeString("description", description);
		mb.writeMap("userInfo", userInfo);
		return mb.toString();
	}

	@Override
	public String toString() {
		String result = "Size : " + size;
		result += ", Format : " + format;
		result += ", ImageWidth : " + imageWidth;
		result += ", ImageHeight : " + imageHeight;
		result += ", Title : " + title;
		result += ", Album : " + album;
		result += ", Bitrate : " + bitrate;
		result += ", Artist : " + artist;
		result += ", AlbumArtUrl : " + albumArtUrl;
		result += ", Year : " + year;
		result += ", Genre : " + genre;
		result += ", Playtime : " + playtime;
		result += ", MimeType : " + mimeType;
		result += ", OrigName : " + origName;
		result += ", Description : " + description;
		result += ", userInfo : " + userInfo;
		// The trailing newline lets several items be concatenated one per line.
		return (result + "\n");
	}

	/**
	 * Reads from the buffer's current object; a failing string read propagates to the caller,
	 * while a failing userInfo read keeps the empty default map.
	 */
	public MediaInfo2(MessageBuffer mb) throws Exception {
		size = mb.readString("size", null);
		format = mb.readString("format", null);
		imageWidth = mb.readString("image_width", null);
		imageHeight = mb.readString("image_height", null);
		title = mb.readString("title", null);
		album = mb.readString("album", null);
		bitrate = mb.readString("bitrate", null);
		artist = mb.readString("artist", null);
		albumArtUrl = mb.readString("album_art_url", null);
		year = mb.readString("year", null);
		genre = mb.readString("genre", null);
		playtime = mb.readString("playtime", null);
		mimeType = mb.readString("mime_type", null);
		origName = mb.readString("orig_name", null);
		description = mb.readString("description", null);
		try {
			userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
		} catch (Exception ex) {}
	}

	/**
	 * Finds the item under key first, either by parsing the text stored there (duplicate) or by
	 * taking the nested object, then reads the same keys as the single-argument constructor.
	 */
	public MediaInfo2(MessageBuffer mb, String key, boolean duplicate) throws Exception {
		MessageBuffer mb1 = mb.copy();
		if (duplicate) {
			mb1.setContent(mb.readText(key));
		} else {
			mb1.setCurrent(mb.readObject(key));
		}
		size = mb1.readString("size", null);
		format = mb1.readString("format", null);
		imageWidth = mb1.readString("image_width", null);
		imageHeight = mb1.readString("image_height", null);
		title = mb1.readString("title", null);
		album = mb1.readString("album", null);
		bitrate = mb1.readString("bitrate", null);
		artist = mb1.readString("artist", null);
		albumArtUrl = mb1.readString("album_art_url", null);
		year = mb1.readString("year", null);
		genre = mb1.readString("genre", null);
		playtime = mb1.readString("playtime", null);
		mimeType = mb1.readString("mime_type", null);
		origName = mb1.readString("orig_name", null);
		description = mb1.readString("description", null);
		try {
			userInfo = (HashMap<String, Object>) mb1.readMap("userInfo");
		} catch (Exception ex) {}
	}

	/**
	 * userInfo is not a parameter, so it stays the empty map from the field initializer.
	 */
	public MediaInfo2(String size, String format, String imageWidth, String imageHeight, String title, String album, String bitrate, String artist, String albumArtUrl, String year, String genre, String playtime, String mimeType, String origName, String description) {
		this.size = size;
		this.format = format;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.title = title;
		this.album = album;
		this.bitrate = bitrate;
		this.artist = artist;
		this.albumArtUrl = albumArtUrl;
		this.year = year;
		this.genre = genre;
		this.playtime = playtime;
		this.mimeType = mimeType;
		this.origName = origName;
		this.description = description;
	}
}
