/*
 * Integer attachment-type codes and checks on them: classifyMediaType maps a file's extension and
 * MIME string to an image, audio, video or other code, while isKnownType and isDocumentType test
 * codes held elsewhere, such as on an Attachment.
 */
package app.net.http;

import java.io.IOException;

import app.model.Attachment;

public class MediaTypes {
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_UNSUPPORTED = 204;
	public static final int TYPE_EXTRA_205 = 205;
	public static final int TYPE_PROXY = 206;
	public static final int TYPE_DOCUMENT_4 = 4;
	public static final int TYPE_DOCUMENT_5 = 5;
	public static final int TYPE_DOCUMENT_6 = 6;
	public static final int TYPE_DOCUMENT_7 = 7;
	public static final int TYPE_DOCUMENT_8 = 8;
	public static final int TYPE_DOCUMENT_9 = 9;
	public static final int TYPE_OTHER = 10;
	public static final int TYPE_LEGACY = 100;

	public static int classifyMediaType(String filePath, String fileMime)
			throws IOException {
		// getFileExtension returns null for a null path, so filePath must be non-null here;
		// "photo.PSD" with MIME "image/x" still yields TYPE_OTHER.
		String fileExt = FileUtils.getFileExtension(filePath);
		// these formats are always treated as generic files, whatever the MIME type says
		if (fileExt.equalsIgnoreCase("psd") || fileExt.equalsIgnoreCase("dng") || fileExt.equalsIgnoreCase("cr2") || fileExt.equalsIgnoreCase("raw") || fileExt.equalsIgnoreCase("tiff")) {
			return TYPE_OTHER;
		}
		if (fileMime == null) {
			return TYPE_OTHER;
		}
		// The tests run in the order image, video, audio and are case-sensitive, so "image/video"
		// counts as image and "IMAGE/PNG" falls through to TYPE_OTHER.
		if (fileMime.contains("image")) {
			return TYPE_IMAGE;
		} 
		if (fileMime.contains("video")) {
			return TYPE_VIDEO;
		}
		if (fileMime.contains("audio")) {
			return TYPE_AUDIO;
		}
		return TYPE_OTHER;
	}

	public static boolean isDocumentAttachment(Attachment att) {
		return isDocumentType(att.getAttachmentType());
	}

	public static boolean isKnownType(int type) {
		switch (type) {
		case TYPE_IMAGE:
		case TYPE_AUDIO:
		case TYPE_VIDEO:
		case TYPE_UNSUPPORTED:
		case TYPE_EXTRA_205:
		case TYPE_OTHER:
			return true;
		default:
			return false;
		}
	}


	public static boolean isDocumentType(int type) {
		switch (type) {
		case TYPE_LEGACY:
		case TYPE_DOCUMENT_4:
		case TYPE_DOCUMENT_5:
		case TYPE_DOCUMENT_6:
		case TYPE_DOCUMENT_7:
		case TYPE_DOCUMENT_8:
		case TYPE_DOCUMENT_9:
			return true;
		default:
			return false;
		}
	}

}
