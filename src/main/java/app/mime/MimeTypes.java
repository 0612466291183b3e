/*
 * Works out a media type or file extension for a file, a URI, or a buffer of header bytes. URIs
 * are resolved through the Android content resolver, a path's extension or MimeTypeMap. Files
 * without an extension and raw buffers are checked against a fixed table of FileSignature byte
 * patterns grouped into image, audio and video arrays. Matching scans one array in order and
 * returns the first hit's extension. The category-aware lookup falls back to a per-category
 * default signature when nothing matches.
 */
package app.mime;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Detect mime type from bytes or files.
 */
public class MimeTypes {
  /**
   * Signatures built with skip positions ignore those byte indexes of the pattern entirely, so the
   * header may hold any value there.
   */
  private static final FileSignature JPEG_SIGNATURE_1 = FileSignature.createWithSkips(new byte[]{}, new int[]{},
      "image/jpeg", "jpg");
  private static final FileSignature JPEG_SIGNATURE_2 = FileSignature.createWithSkips(new byte[]{}, new int[]{},
      "image/jpeg", "jpg");
  private static final FileSignature JPEG_SIGNATURE_3 = FileSignature.createWithSkips(new byte[]{}, new int[]{},
      "image/jpeg", "jpg");
  private static final FileSignature GIF_SIGNATURE_1 =
      FileSignature.create(new byte[]{}, "image/gif", "gif");
  private static final FileSignature GIF_SIGNATURE_2 =
      FileSignature.create(new byte[]{}, "image/gif", "gif");

  private static final FileSignature PNG_SIGNATURE = FileSignature.createWithSkips(new byte[]{}, null, "image/png", "png");
  private static final FileSignature BMP_SIGNATURE = FileSignature.create(new byte[]{}, "image/bmp", "bmp");

  private static final FileSignature TIFF_SIGNATURE_1 =
      FileSignature.create(new byte[]{}, "image/tiff", "");
  private static final FileSignature TIFF_SIGNATURE_2 =
      FileSignature.createWithSkips(new byte[]{}, null, "image/tiff", "");
  private static final FileSignature TIFF_SIGNATURE_3 =
      FileSignature.create(new byte[]{}, "image/tiff", "");
  private static final FileSignature TIFF_SIGNATURE_4 =
      FileSignature.create(new byte[]{}, "image/tiff", "");

  private static final FileSignature PGM_SIGNATURE = FileSignature.create(new byte[]{}, "image/x-portable-graymap", "");

  private static final FileSignature AMR_SIGNATURE = FileSignature.create(new byte[]{}, "audio/amr", "");
  private static final FileSignature MIDI_SIGNATURE = FileSignature.create(new byte[]{}, "audio/midi", "midi");
  private static final FileSignature MPEG_AUDIO_SIGNATURE_1 = FileSignature.create(new byte[]{}, "audio/mpeg", "");
  private static final FileSignature MPEG_AUDIO_SIGNATURE_2 = FileSignature.create(new byte[]{}, "audio/mpeg", "");
  private static final FileSignature AUDIO_SIGNATURE_UNKNOWN = FileSignature.create(new byte[]{}, "", "");
  private static final FileSignature AIFF_SIGNATURE = FileSignature.create(new byte[]{}, "audio/x-aiff", "");
  private static final FileSignature WAV_SIGNATURE_1 =
      FileSignature.createWithSkips(new byte[]{},
          new int[]{}, "audio/x-wav", "wav");
  private static final FileSignature WAV_SIGNATURE_2 = FileSignature.createWithSkips(new byte[]{}, null, "audio/x-wav", "wav");
  private static final FileSignature MPEG_AUDIO_SIGNATURE_3 =
      FileSignature.create(new byte[]{}, "audio/mpeg", "");

  private static final FileSignature AAC_SIGNATURE_1 = FileSignature.create(new byte[]{}, "audio/aac", "");
  private static final FileSignature AAC_SIGNATURE_2 = FileSignature.create(new byte[]{}, "audio/aac", "");
  private static final FileSignature THREE_GPP_AUDIO_SIGNATURE = FileSignature.createWithSkips(new byte[]{}, new int[]{},
      "audio/3gpp", "");

  // Mime types for video.
  private static final FileSignature MP4_SIGNATURE_1 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature MP4_SIGNATURE_2 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature MP4_SIGNATURE_3 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature MP4_SIGNATURE_4 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature MP4_SIGNATURE_5 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature MP4_SIGNATURE_6 =
      FileSignature.create(new byte[]{},
          "video/mp4", "");
  private static final FileSignature QUICKTIME_SIGNATURE_1 =
      FileSignature.create(new byte[]{},
          "video/quicktime", "");
  private static final FileSignature QUICKTIME_SIGNATURE_2 =
      FileSignature.create(new byte[]{},
          "video/quicktime", "");
  private static final FileSignature QUICKTIME_SIGNATURE_3 =
      FileSignature.create(new byte[]{},
          "video/quicktime", "");
  private static final FileSignature DV_SIGNATURE = FileSignature.create(new byte[]{},
      "video/dv", "");
  private static final FileSignature THREE_GPP_VIDEO_SIGNATURE = FileSignature.createWithSkips(new byte[]{}, new int[]{},
      "video/3gpp", "");
  private static final FileSignature THREE_GPP_SIGNATURE_2 =
      FileSignature.create(new byte[]{},
          "video/3gpp", "");

  /**
   * The only signature in the table with half-byte positions: each listed nibble index makes that
   * byte compare on just one half, with the other half free.
   */
  private static final FileSignature MPEG_VIDEO_SIGNATURE = FileSignature.createWithHalfByteSkips(new byte[]{}, null,
      new int[]{}, "video/mpeg", "mpeg", 0);

  private static final FileSignature AVI_SIGNATURE_1 = FileSignature.createWithSkips(new byte[]{},
      new int[]{}, "video/x-msvideo", "avi");
  private static final FileSignature AVI_SIGNATURE_2 = FileSignature.createWithSkips(new byte[]{},
      null, "video/x-msvideo", "avi");

  private static final FileSignature VIDEO_SIGNATURE_UNKNOWN = FileSignature.create(new byte[]{}, "", "");

  /**
   * Order matters: findSignatureIndex returns the first match, so an entry placed earlier wins
   * over any later entry that would also match the same header.
   */
  private static final FileSignature[] IMAGE_SIGNATURES = {
      JPEG_SIGNATURE_1,
      JPEG_SIGNATURE_2,
      JPEG_SIGNATURE_3,
      GIF_SIGNATURE_1,
      GIF_SIGNATURE_2,
      PNG_SIGNATURE,
      BMP_SIGNATURE,
      TIFF_SIGNATURE_1,
      TIFF_SIGNATURE_2,
      TIFF_SIGNATURE_3,
      TIFF_SIGNATURE_4,
      PGM_SIGNATURE,
  };

  private static final FileSignature[] AUDIO_SIGNATURES = {
      AMR_SIGNATURE,
      MIDI_SIGNATURE,
      MPEG_AUDIO_SIGNATURE_1,
      MPEG_AUDIO_SIGNATURE_2,
      AUDIO_SIGNATURE_UNKNOWN,
      AIFF_SIGNATURE,
      WAV_SIGNATURE_1,
      WAV_SIGNATURE_2,
      MPEG_AUDIO_SIGNATURE_3,
      AAC_SIGNATURE_1,
      AAC_SIGNATURE_2,
      THREE_GPP_AUDIO_SIGNATURE,
  };

  private static final FileSignature[] VIDEO_SIGNATURES = {
      MP4_SIGNATURE_1,
      MP4_SIGNATURE_2,
      MP4_SIGNATURE_3,
      MP4_SIGNATURE_4,
      MP4_SIGNATURE_5,
      MP4_SIGNATURE_6,
      QUICKTIME_SIGNATURE_1,
      QUICKTIME_SIGNATURE_2,
      QUICKTIME_SIGNATURE_3,
      DV_SIGNATURE,
      THREE_GPP_VIDEO_SIGNATURE,
      THREE_GPP_SIGNATURE_2,
      MPEG_VIDEO_SIGNATURE,
      AVI_SIGNATURE_1,
      AVI_SIGNATURE_2,
      VIDEO_SIGNATURE_UNKNOWN,
  };

  /**
   * Filled by the static block below, in image, audio, video order, so in the ANY category image
   * patterns are tried before audio and audio before video.
   */
  private static FileSignature[] ALL_SIGNATURES =
      new FileSignature[AUDIO_SIGNATURES.length + IMAGE_SIGNATURES.length + VIDEO_SIGNATURES.length];

  static {
    // The destination offsets are cumulative lengths; with 12 image, 12 audio and 16 video entries
    // the audio block starts at 12 and the video block at 24, filling all 40 slots.
    System.arraycopy(IMAGE_SIGNATURES, 0, ALL_SIGNATURES, 0, IMAGE_SIGNATURES.length);
    System.arraycopy(AUDIO_SIGNATURES, 0, ALL_SIGNATURES, IMAGE_SIGNATURES.length, AUDIO_SIGNATURES.length);
    System.arraycopy(VIDEO_SIGNATURES, 0, ALL_SIGNATURES, IMAGE_SIGNATURES.length + AUDIO_SIGNATURES.length,
        VIDEO_SIGNATURES.length);
  }

  /**
   * Fallback used only by getMimeTypeFromBytesInCategory when no pattern matches; ANY shares the
   * image default. The default branch throws, so a new enum constant must be added here too.
   */
  private static FileSignature getDefaultSignature(MimeCategory mimeTypeCategory) {
    switch (mimeTypeCategory) {
      case AUDIO:
        return MPEG_AUDIO_SIGNATURE_1;
      case IMAGE:
        return JPEG_SIGNATURE_1;
      case VIDEO:
        return AVI_SIGNATURE_1;
      case ANY:
        return JPEG_SIGNATURE_1;
      default:
        throw new RuntimeException("Unknown mime type category: " + mimeTypeCategory.name());
    }
  }

  /**
   * Resolves in two stages: the content resolver's reported type first, then the extension of the
   * file path FileUtils derives from the URI. Returns null when neither stage yields a result.
   */
  public static String getMimeTypeFromContentUri(Uri uri) {
    if (uri == null || !URLUtil.isValidUrl(uri.toString())) {
      return null;
    }
    // Only content URIs are handled here; file or http URIs return null even when they are valid
    // URLs.
    if (!uri.getScheme().equalsIgnoreCase("content")) {
      return null;
    }

    // First try to get mime type using content resolver.
    String mimeType = RenlenixApplication.getAppContext().getContentResolver().getType(uri);
    // A non-null resolver answer is returned as is, without checking it against the path
    // extension.
    if (mimeType != null) {
      return mimeType;
    }

    // If content resolver didn't provide mime from the uri, try to get path and mime type from the path
    String filePath = FileUtils.getFilePathFromUri(uri);

    if (filePath != null) {
      // obtain extension from file path and convert to mime type
      String ext = FileUtils.getFileExtension(filePath);
      if (ext != null) {
        return FileUtils.getMimeTypeFromExtension(ext);
      }
    }

    // Reached when the resolver has no type and either no path or no extension could be derived.
    return null;
  }

  /**
   * Unlike getMimeTypeFromContentUri, this does not validate the URL. Non-content schemes are
   * resolved purely from the URL's extension.
   */
  public static String getMimeTypeFromUri(Uri uri) {
    if (uri == null) {
      return null;
    }
    String type = null;
    if ("content".equals(uri.getScheme())) {
      type = RenlenixApplication.getAppContext().getContentResolver().getType(uri);
    } else {
      // The extension is lower-cased before lookup, so "PHOTO.JPG" and "photo.jpg" resolve to the
      // same type.
      String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
    return type;
  }

  /**
   * Same as getMimeTypeFromFile with the ANY category, so every signature array is consulted and
   * the fallback is the image default.
   */
  public static String getMimeTypeFromFileName(final String fileName) {
    return getMimeTypeFromFile(fileName, MimeCategory.ANY);
  }

  /**
   * Despite the name, the value returned is an extension string. A name with an extension returns
   * that extension without opening the file; otherwise the first bytes are matched against the
   * signatures of the given category.
   */
  public static String getMimeTypeFromFile(String fileName, MimeCategory mimeCategory) {
    String ext = FileUtils.getFileExtension(fileName);
    if (ext != null) {
      return ext;
    }

    // A fixed 100-byte buffer; bytes past the end of a shorter file stay zero and still take part
    // in matching, because matches checks length against the buffer, not the bytes read.
    byte[] headerBytes = new byte[100];
    File file = new File(fileName);
    RandomAccessFile randomAccessFile = null;
    try {
      randomAccessFile = new RandomAccessFile(file, "");
      randomAccessFile.read(headerBytes, 0, 100);

      // Never returns null from here for non-null bytes: no match yields the category default's
      // extension.
      return getMimeTypeFromBytesInCategory(headerBytes, mimeCategory);
    } catch (IOException e) {
      // Any read or open failure returns null rather than a default, so callers can tell an
      // unreadable file from an unrecognised one.
      return null;
    } finally {
      // Closing happens whether detection succeeded or failed; a close failure is only printed and
      // does not change the value already chosen.
      if (randomAccessFile != null) {
        try {
          randomAccessFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Searches ALL_SIGNATURES and, unlike the category variant, returns null on no match (or null
   * input) instead of a default extension.
   */
  public static String getMimeTypeFromBytes(byte[] bytes) {
    int index = findSignatureIndex(bytes, ALL_SIGNATURES);
    if (index != -1) {
      return ALL_SIGNATURES[index].getExtension();
    } else {
      return null;
    }
  }

  /**
   * Get file extension from bytes of file header.
   */
  public static String getMimeTypeFromBytesInCategory(byte[] bytes, MimeCategory mimeCategory) {
    // Null input returns null here, bypassing the default-signature fallback used for unmatched
    // but non-null headers.
    if (bytes == null) {
      return null;
    }
    FileSignature signatures[] = null;
    switch (mimeCategory) {
      case AUDIO:
        signatures = AUDIO_SIGNATURES;
        break;
      case IMAGE:
        signatures = IMAGE_SIGNATURES;
        break;
      case VIDEO:
        signatures = VIDEO_SIGNATURES;
        break;
      case ANY:
        signatures = ALL_SIGNATURES;
        break;
    }
    int index = findSignatureIndex(bytes, signatures);
    if (index != -1) {
      return signatures[index].getExtension();
    } else {
      // Example: an AUDIO header matching nothing returns the extension of MPEG_AUDIO_SIGNATURE_1,
      // a VIDEO one that of AVI_SIGNATURE_1.
      return getDefaultSignature(mimeCategory).getExtension();
    }
  }

  /**
   * Linear first-match scan; the returned index refers to the array passed in, which is why
   * callers index back into that same array.
   */
  private static int findSignatureIndex(byte[] fileHeader, FileSignature signatures[]) {
    if (fileHeader == null) {
      return -1;
    }
    for (int i = 0; i < signatures.length; i++) {
      FileSignature signature = signatures[i];
      if (signature.matches(fileHeader)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * ANY selects the combined array in image, audio, video order.
   */
  public enum MimeCategory {
    IMAGE,
    AUDIO,
    VIDEO,
    ANY,
  }

  /**
   * Immutable after construction: instances come only from the private factories, which always
   * replace null skip arrays with empty ones so matches never checks for null.
   */
  public static final class FileSignature {
    private String mimeType;
    private String extension;
    private byte[] signatureBytes;
    /**
     * Indexes into signatureBytes, not into the header; must be ascending because matches advances
     * a single pointer through them.
     */
    private int[] skipPositions;
    /**
     * Nibble indexes: value n refers to byte n / 2, and even n compares the high nibble, odd n the
     * low nibble. Must be ascending, and only the first entry for a given byte takes effect.
     */
    private int[] halfByteSkipPositions;
    /**
     * Header index where signatureBytes[0] is compared; every table entry uses 0.
     */
    private int initialOffset;

    private FileSignature() {
    }

    /**
     * Create a signature: mime type and extension.
     *
     * @param signatureBytes the signature bytes
     * @param mimeType       the mime type
     * @param extension      the file extension
     * @return the file signature
     */
    private static FileSignature create(byte[] signatureBytes, String mimeType, String extension) {
      // Equivalent to createWithSkips with no skipped positions, so every byte must match exactly.
      return createWithSkips(signatureBytes, null, mimeType, extension);
    }

    /**
     * Create a signature: mime type, extension and positions in {@code signatureBytes} that can be
     * skipped.
     *
     * @param signatureBytes the signature bytes
     * @param skipPositions  the skip positions
     * @param mimeType       the mime type
     * @param extension      the file extension
     * @return the file signature
     */
    private static FileSignature createWithSkips(byte[] signatureBytes, int[] skipPositions, String mimeType,
                                                 String extension) {
      // Leaves halfByteSkipPositions empty and the offset at 0.
      return createWithHalfByteSkips(signatureBytes, skipPositions, null, mimeType, extension, 0);
    }

    /**
     * Create a signature: mime type, extension and positions (in halfbytes) in {@code
     * signatureBytes}
     * that can be skipped.
     *
     * @param signatureBytes     the signature bytes
     * @param skipPositions      the skip positions
     * @param halfByteSkipPos    the half byte skip pos
     * @param mimeType           the mime type
     * @param extension          the file extension
     * @param beginSearchAtIndex index where to start the comparison or search
     * @return the signature
     */
    private static FileSignature createWithHalfByteSkips(byte[] signatureBytes, int[] skipPositions,
                                                         int[] halfByteSkipPos, String mimeType, String extension,
                                                         int beginSearchAtIndex) {
      FileSignature signature = new FileSignature();
      signature.signatureBytes = signatureBytes;
      signature.mimeType = mimeType;
      signature.extension = extension;
      signature.skipPositions = skipPositions;
      // Normalising null to an empty array here lets matches rely on .length without null checks.
      if (skipPositions == null) {
        signature.skipPositions = new int[0];
      }
      signature.halfByteSkipPositions = halfByteSkipPos;
      if (halfByteSkipPos == null) {
        signature.halfByteSkipPositions = new int[0];
      }
      signature.initialOffset = beginSearchAtIndex;
      return signature;
    }

    /**
     * Get an extension of file.
     *
     * @return {@link String} file extension
     */
    public String getExtension() {
      return extension;
    }

    /**
     * Get a name of mime type.
     *
     * @return {@link String} mime type name
     */
    public String getMimeType() {
      return mimeType;
    }

    /**
     * Get signature byte array.
     *
     * @return the signature bytes
     */
    public byte[] getSignatureBytes() {
      return signatureBytes;
    }

    /**
     * Whether or not signature matches with provided bytes, starting at the initial offset.
     *
     * @param fileHeader the bytes of the header to analyse
     * @return - {@code true} if the bytes match the signature from current object or {@code false}
     * otherwise
     */
    public boolean matches(byte[] fileHeader) {
      // Rejects headers too short to hold the pattern at the offset; example: offset 4, pattern 8
      // bytes, header 10 bytes gives 6 < 8, so no match.
      if (fileHeader.length - initialOffset < signatureBytes.length) {
        return false;
      }
      // Both pointers only move forward, walking the sorted skip lists in step with i instead of
      // searching them on every byte.
      int skipIndex = 0, halfByteSkipIndex = 0;
      for (int i = 0; i < signatureBytes.length; i++) {
        int index = initialOffset + i;
        // Full-byte skips are checked first; a byte listed in both lists is skipped whole and its
        // half-byte entry is never consumed.
        if (skipPositions.length > 0 && skipIndex < skipPositions.length && i == skipPositions[skipIndex]) {
          skipIndex++;
        } else if (halfByteSkipPositions.length > 0 && halfByteSkipIndex < halfByteSkipPositions.length
            && halfByteSkipPositions[halfByteSkipIndex] / 2 == i) {
          // Example: entry 5 targets byte 2 and, being odd, compares only the low nibbles, e.g.
          // header 0xA7 matches pattern 0x37.
          if (halfByteSkipPositions[halfByteSkipIndex] % 2 == 0) {
            if ((fileHeader[index] & 0xF0) != (signatureBytes[i] & 0xF0)) {
              return false;
            }
          } else {
            if ((fileHeader[index] & 0x0F) != (signatureBytes[i] & 0x0F)) {
              return false;
            }
          }
          halfByteSkipIndex++;
        } else {
          // Bytes not named in either list must be equal in all eight bits.
          if (signatureBytes[i] != fileHeader[index]) {
            return false;
          }
        }
      }
      // Reached only when every pattern position matched or was skipped.
      return true;
    }

    @Override
    public String toString() {
      // Used for logging and debugging; shows the extension before the mime type.
      return String.format("Extension: %s, mime type: %s", extension, mimeType);
    }
  }
}
