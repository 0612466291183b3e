/*
 * Converts between attachment lists and an 11-character base-36 string in which each position
 * holds a count, and parses such strings into flags, a total and per-type counts.
 * encodeAttachments counts list entries by type code and writes each count into its position
 * through countDigit and replaceChar on a copy of zeroMetadata. fromMetadata walks the string and,
 * for every non-zero character, sets the flag of its position, adds the digit to attachmentCount
 * and stores it in metadataValues under a type code. getFlags reads the flags, and
 * sumMetadataValues reads the map, which only fromMetadata fills.
 */
package app.attachment2;

import app.chat.model.FileAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attachment metadata, encoded as an 11-digit base-36 string with one
 * attachment count per position.
 */
public class AttachmentMetadata {
	/**
	 * The encoders always produce exactly this many characters; fromMetadata accepts any length.
	 */
	private static final int METADATA_LENGTH = 11; // Metadata length should have only 11 digits
														
	/**
	 * Set through fromMetadata or the setters; each is true when its position held a non-zero
	 * digit.
	 */
	private boolean hasAvoidShare;
	private boolean hasExtText;
	private boolean hasImage;
	private boolean hasAudio;
	private boolean hasLink;
	private boolean hasText;
	private boolean hasVideo;
	private boolean hasMap;
	private boolean hasFile;
	/**
	 * Sum of every non-zero digit in the parsed string, not a count of set flags.
	 */
	private int attachmentCount;
	private boolean hasWeb;
	private boolean hasMediaLink;
	
	/**
	 * Character positions within the metadata string, also used as case labels in fromMetadata.
	 */
	private static final int SLOT_0 = 0;
	private static final int SLOT_1 = 1;
	private static final int SLOT_2 = 2;
	private static final int SLOT_3 = 3;
	private static final int SLOT_4 = 4;
	private static final int SLOT_5 = 5;
	private static final int SLOT_6 = 6;
	private static final int SLOT_7 = 7;
	private static final int SLOT_8 = 8;
	private static final int SLOT_9 = 9;
	private static final int SLOT_10 = 10;

	/**
	 * Bits combined by getFlags; each is a distinct power of two, so results can be tested with
	 * AND.
	 */
	public static final int FLAG_NONE = 0;
	public static final int FLAG_BASE = 1;
	public static final int FLAG_MAP = 2;
	public static final int FLAG_IMAGE = 4;
	public static final int FLAG_LINK = 8;
	public static final int FLAG_TEXT = 16;
	public static final int FLAG_WEB = 32;
	/**
	 * Type code to count, filled by fromMetadata; only positions with a non-zero digit get an
	 * entry.
	 */
	private Map<Integer, Integer> metadataValues;
	
	/**
	 * Keys summed by sumMetadataValues; the SLOT names serve here only for their numbers as map
	 * keys, and keys 0, 5, 7 and 206 are not included.
	 */
	private static final int[] MAP_KEYS = {SLOT_2, SLOT_10, SLOT_1, SLOT_8, SLOT_4, SLOT_3, 100};	
	/**
	 * Constructor
	 */
	public AttachmentMetadata() {
		metadataValues = new HashMap<Integer, Integer>();
	}
	
	private void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
	}
	
	/**
	 * Create a new 11 digits empty metadata string
	 * 
	 * @return empty metadata
	 */
	public static String zeroMetadata() {
		// Produces "00000000000", the all-zero base for both encoders.
		String metadata = "";
		for (int i = 0; i < METADATA_LENGTH; i++) {
			metadata = metadata.concat("0");
		}
		return metadata;
	}

	/**
	 * Create a new metadata string holding only the attachments count
	 * 
	 * @param attachmentsCount attachments count
	 * @return new 11-digits string with count at the 10th place
	 */
	public static String encodeAttachmentCount(int attachmentsCount) {
		// Example: a count of 12 becomes 'c' at index 9, giving "000000000c0".
		String metadata = zeroMetadata();
		return replaceChar(SLOT_9, countDigit(attachmentsCount), metadata);
	}

	// one base-36 digit per slot; counts above the largest digit are held at 'z'
	private static char countDigit(int count) {
		if (count >= 36) {
			return 'z';
		}
		// Example: 10 gives 'a' and 35 gives 'z'; a negative count gives '-', since toString adds
		// the sign.
		return Integer.toString(count, 36).charAt(0);
	}
	
	/**
	 * Encode list of attachments into metadata
	 * 
	 * @param attachments attachments to count (may be null)
	 * @return 11-digits metadata string
	 */
	public static String encodeAttachments(List<FileAttachment> attachments) {
		String metadata = zeroMetadata();
		try {
			// Each call targets a different position, so their order does not matter; an exception
			// part way keeps positions already written and leaves the rest '0'.
			metadata = replaceChar(SLOT_9, countDigit(countOfType(10, attachments)), metadata);
			metadata = replaceChar(SLOT_3, countDigit(countOfType(1, attachments)), metadata);
			metadata = replaceChar(SLOT_4, countDigit(countOfType(2, attachments)), metadata);
			metadata = replaceChar(SLOT_5, countDigit(countOfType(3, attachments)), metadata);
			metadata = replaceChar(SLOT_8, countDigit(countOfType(4, attachments)), metadata);
			metadata = replaceChar(SLOT_2, countDigit(countMediaAttachments(attachments)), metadata);
			metadata = replaceChar(SLOT_1, countDigit(countTypeNine(attachments)), metadata);
			metadata = replaceChar(SLOT_10, countDigit(countOfType(206, attachments)), metadata);
		} catch (Exception e) {	
			e.printStackTrace();
		}
		return metadata;
	}
	/**
	 * Integer.valueOf turns the type into an Integer and == against the int unboxes it, so the
	 * comparison is numeric; a null list counts as zero.
	 */
	private static int countOfType(int type, List<FileAttachment> attachments) {
		int count = 0;
		if (attachments != null) {
			for (FileAttachment a: attachments) {
				if (Integer.valueOf(a.getType()) == type) {
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Gives the same result as countOfType(9, attachments).
	 */
	private static int countTypeNine(List<FileAttachment> attachments) {
		int count = 0;
		if (attachments != null) {
			for (FileAttachment a: attachments) {
				if (Integer.valueOf(a.getType()) == 9) {
					count++;
				}
			}
		}
		return count;
	}
	// counts attachments of types 5 to 9
	private static int countMediaAttachments(List<FileAttachment> attachments) {
		int count = 0;
		if (attachments != null) {
			for (FileAttachment a: attachments) {
				int t = Integer.valueOf(a.getType());
				// A type 9 attachment is counted here and in countTypeNine, so it raises both
				// position 2 and position 1.
				if ((t == 9) || (t == 8) || (t == 5)
						|| (t == 6) || (t == 7)) {
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Create metadata out of it's string representation
	 * 
	 * @param metadataStr string value of metadata (may be null)
	 * @return parsed metadata
	 */
	public static AttachmentMetadata fromMetadata(String metadataStr) {		
		// Starts from all flags false and a zero count so a null input still returns a usable
		// instance.
		AttachmentMetadata metadata = new AttachmentMetadata();
		metadata.setHasAvoidShare(false);
		metadata.setHasExtText(false);
		metadata.setHasText(false);
		metadata.setHasImage(false);
		metadata.setHasLink(false);
		metadata.setHasMap(false);
		metadata.setHasMediaLink(false);
		metadata.setHasWeb(false);
		metadata.setHasVideo(false);
		metadata.setHasFile(false);
		metadata.setHasAudio(false);
		metadata.setAttachmentCount(0);
		
		if (metadataStr == null) {
			return metadata;
		}
	
		// Lower-casing lets "A" and "a" both read as 10; a character outside 0-9 and a-z throws
		// NumberFormatException, which is not caught here.
		metadataStr = metadataStr.toLowerCase();
		for (int i = 0; i < metadataStr.length(); i++) {
			char c_char = metadataStr.charAt(i);
			String cstr = String.valueOf(c_char);
			if (c_char != '0') {
				int attachmentCNT = Integer.parseInt(cstr, 36);
				// Example: "10000000020" gives attachmentCount 1 + 2 = 3, sets hasAvoidShare and
				// hasFile, and stores 0 to 1 and 10 to 2.
				metadata.attachmentCount += attachmentCNT;
				// Positions 11 and beyond match no case, so they only add to attachmentCount.
				switch (i) {
					case SLOT_0:
						metadata.setHasAvoidShare(true);
						metadata.metadataValues.put(0, attachmentCNT);
						break;
					case SLOT_1:
						metadata.setHasExtText(true);
						metadata.metadataValues.put(7, attachmentCNT);
						break;
					case SLOT_2:
						metadata.setHasText(true);
						metadata.metadataValues.put(5, attachmentCNT);
						break;
					case SLOT_3:
						metadata.setHasImage(true);
						metadata.metadataValues.put(1, attachmentCNT);
						break;
					case SLOT_4:
						metadata.setHasAudio(true);
						metadata.metadataValues.put(2, attachmentCNT);
						break;
					case SLOT_5:
						metadata.setHasVideo(true);
						metadata.metadataValues.put(3, attachmentCNT);
						break;
					case SLOT_6:
						metadata.setHasLink(true);
						metadata.metadataValues.put(8, attachmentCNT);
						break;
					case SLOT_7:
						metadata.setHasMediaLink(true);
						metadata.metadataValues.put(100, attachmentCNT);
						break;
					case SLOT_8:
						metadata.setHasMap(true);
						metadata.metadataValues.put(4, attachmentCNT);
						break;
					case SLOT_9:
						metadata.setHasFile(true);
						metadata.metadataValues.put(10, attachmentCNT);
						break;
					case SLOT_10:
						metadata.setHasWeb(true);
						metadata.metadataValues.put(206, attachmentCNT);
						break;
				}
			}
		}
		return metadata;
	}
	
	/**
	 * charPosition must be below the string length, else ArrayIndexOutOfBoundsException; a new
	 * string is returned and the input is left as it was.
	 */
	private static String replaceChar(int charPosition, char character, String metadata) {
		char[] charArray = metadata.toCharArray();
		charArray[charPosition] = character;
		
		return new String(charArray);
	}
	
	public void setHasImage(boolean hasImage){
		this.hasImage = hasImage;
	}
	
	public void setHasLink(boolean hasLink){
		this.hasLink = hasLink;
	}
	public void setHasMediaLink(boolean hasMediaLink){
		this.hasMediaLink = hasMediaLink;
	}
	
	public void setHasMap(boolean hasMap){
		this.hasMap = hasMap;
	}
	public void setHasText(boolean hasText){
		this.hasText = hasText;
	}
	public void setHasVideo(boolean hasVideo){
		this.hasVideo = hasVideo;
	}
	public void setHasWeb(boolean hasWeb) {
		this.hasWeb = hasWeb;
	}

	public int getAttachmentCount(){
		return attachmentCount;
	}

	public boolean getHasAudio() {
		return hasAudio;
	}

	public boolean getHasAvoidShare() {
		return hasAvoidShare;
	}

	public boolean getHasExtText() {
		return hasExtText;
	}

	public boolean getHasFile() {
		return hasFile;
	}

	public boolean getHasImage() {
		return hasImage;
	}

	public boolean getHasLink() {
		return hasLink;
	}

	public boolean getHasMediaLink() {
		return hasMediaLink;
	}
	
	public boolean getHasMap() {
		return hasMap;
	}

	public boolean getHasText() {
		return hasText;
	}

	public boolean getHasVideo() {
		return hasVideo;
	}

	public boolean getHasWeb() {
		return hasWeb;
	}
	
	/**
	 * Example: hasImage and hasFile set gives FLAG_IMAGE | FLAG_TEXT = 4 | 16 = 20; several flags
	 * fold into one bit, such as audio, video and media link into FLAG_BASE.
	 */
	public int getFlags() {
		int result = FLAG_NONE;
		if (getHasAudio() || getHasVideo() || getHasMediaLink()) {
			result |= FLAG_BASE;
		}
		if (getHasMap()) {
			result |= FLAG_MAP;
		}
		if (getHasImage()) {
			result |= FLAG_IMAGE;
		}
		if (getHasText() || getHasExtText() || getHasLink()) {
			result |= FLAG_LINK;
		}
		if (getHasFile()) {
			result |= FLAG_TEXT;
		}
		if (getHasWeb()) {
			result |= FLAG_WEB;
		}
		return result;
		
	}
	/**
	 * Example: after fromMetadata("00010000010") the map holds 1 to 1 and 10 to 1, both in
	 * MAP_KEYS, so the sum is 2; absent keys are skipped, so an empty map gives 0.
	 */
	public int sumMetadataValues() {
		int sum = 0;
		for (int i: MAP_KEYS) {
			if (metadataValues.get(i) != null) {
				sum += metadataValues.get(i);
			}
		}
		return sum;
		
	}

	
	public void setAttachmentCount(int attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public void setHasAvoidShare(boolean hasAvoidShare) {
		this.hasAvoidShare = hasAvoidShare;
	}


	public void setHasExtText(boolean hasExtText) {
		this.hasExtText = hasExtText;
	}

}
