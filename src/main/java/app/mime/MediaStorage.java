/*
 * Builds paths for the app's images, audio, video, files and temporary data, creating their
 * folders mostly under a flavor-named folder in the public Documents directory, and registers
 * media files with the platform media store. Most folder getters go through getOrCreateDir and
 * return null when that root is unavailable or the folder cannot be made, so the path builders
 * test for null before joining a name. The new...Path methods name files by millisecond stamp,
 * waiting under the class lock for the clock to pass the last stamp of that kind. scanMedia
 * chooses between the media scanner and a direct insert through insertMediaRecord.
 */
package app.mime;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.DebugLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.regex.Pattern;

public class MediaStorage {

	public static final String PREF_ATTACHMENTS = "AttachPreferences";
	public static final String PREF_NOTIFICATIONS = "NotificationsMetadata";
	public static final String IMAGE_MIME = "image/*";
	public static final String AUDIO_MIME = "audio/*";
	public static final String VIDEO_MIME = "video/*";
	public static final String VIDEO_FILE_NAME = "VideoFileName.mp4";

	/**
	 * Two folder families share the documents root: these fixed names back the ...StorageDir
	 * getters and the tmp folders, while the flavor-prefixed names below back getImagesFolder,
	 * getAudiosDir, getAudioCacheDir, getVideosFolder and getFilesDir.
	 */
	private static final String IMAGES_DIR_NAME = "SBImage";
	private static final String AUDIO_DIR_NAME = "SBAudio";
	private static final String VIDEO_DIR_NAME = "SBVideo";
	private static final String TMP_DIR_NAME = "Tmp";
	private static final String FILE_DIR_NAME = "SBFile";
	private static final String IMAGES_FOLDER = AppConfig.flavorCode + " images";
	private static final String AUDIOS_FOLDER = AppConfig.flavorCode + " audios";
	/**
	 * Holds a slash, so getOrCreateDir's mkdirs creates the audios folder and its cache child
	 * together.
	 */
	private static final String AUDIOS_CACHE_FOLDER = AppConfig.flavorCode + " audios/cache";
	private static final String VIDEOS_FOLDER = AppConfig.flavorCode + " videos";
	private static final String FILES_FOLDER = AppConfig.flavorCode + " files";
	private static final String DOCUMENTS_FOLDER = AppConfig.flavorLabel;

	/**
	 * Last stamp handed out per kind, starting at class-load time; newTmpPath and
	 * newExternalTmpPath share lastTmpStamp, so a call to either waits until the clock differs
	 * from the stamp the other last used.
	 */
	private static long lastTmpStamp = System.currentTimeMillis();
	private static long lastImageStamp = System.currentTimeMillis();
	private static long lastAudioStamp = System.currentTimeMillis();
	private static long lastVideoStamp = System.currentTimeMillis();
	private static long lastFileStamp = System.currentTimeMillis();

	// do not instance this class
	private MediaStorage() {
	}

	/**
	 * Prepares a path to store a file in tmp folder.
	 *
	 * @param inPath
	 * @return
	 */
	public static String getTmpFilePath(String inPath) {
		String tmpDir = getTmpDir();

		if (tmpDir == null) {
			return null;
		}

		// buildTmpPath adds "_tmp" before the extension; only the file-name part of that result is
		// kept and placed directly in the tmp folder.
		inPath = buildTmpPath(inPath);
		return tmpDir + File.separator + FileUtils.getFileName(inPath);
	}

	public static String getHashedName(String path) {
		// Hashes the whole path in one piece, unlike getHashedPath, which hashes its two halves
		// separately.
		return HashUtils.md5Hex(path);
	}

	public static File[] findDuplicateFiles(final String fileName, String fileDirPath) {

		final String extension = FileUtils.getFileExtension(fileName);
		final String fileNameWithOutExtension = FileUtils.removeExtension(fileName);
		// The pattern is the quoted base name, an optional "_(digits)" suffix, a dot and the
		// extension, and matches() must cover the whole name: for "report.pdf", both "report.pdf"
		// and "report_(3).pdf" match, while "report_old.pdf" does not.
		final String namePattern = Pattern.quote(fileNameWithOutExtension) + "(_\\([0-9]*\\))?" + '.' + extension;

		File fileDir = new File(fileDirPath);
		if (fileDir.exists() && fileDir.isDirectory()) {
			return fileDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return filename.matches(namePattern);
				}
			});
		}
		DebugLogger.log(MessageFormat.format("Desired folder {0} doesn't exists. Returning not ocurrences found", fileDirPath));
		// A missing or non-directory path yields an empty array instead of a listing.
		return new File[] {};
	}

	public static String getImagesFolder() {
		return getOrCreateDir(IMAGES_FOLDER);
	}

	public static String getImageStorageDir() {
		return getOrCreateDir(IMAGES_DIR_NAME);
	}

	public static String getLogDir() {
		String filesDir = getFilesDir();
		if (filesDir == null) {
			return null;
		}
		// Only the files folder is created here; the Log subfolder path is returned without being
		// made.
		return filesDir + File.separator + "Log";
	}

	public synchronized static String newAudioFilePath() {

		String audiosDir = getAudiosDir();

		if (audiosDir == null) {
			return null;
		}

		// Spins until the millisecond clock differs from the last audio stamp, so two calls in the
		// same millisecond get different names; with a last stamp of 5000 and the clock at 5000,
		// the loop waits for 5001. synchronized keeps the compare and update of lastAudioStamp
		// atomic across threads, and the name carries no extension.
		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastAudioStamp);

		lastAudioStamp = stamp;
		return audiosDir + File.separator + String.valueOf(lastAudioStamp);
		
	}

	public static String getNonDuplicateFilePath(String fileName, String fileDirPath) {

		final File[] duplicates = findDuplicateFiles(fileName, fileDirPath);
		String filePath = fileDirPath + File.separator;
		if (duplicates.length == 0) {
			filePath = filePath + fileName;
		} else {
			// The suffix starts at the number of matches and grows until the name is free. With
			// "a.txt" and "a_(1).txt" present, "a.txt" becomes "a_(2).txt".
			int n = duplicates.length;
			while (new File(filePath + FileUtils.removeExtension(fileName) + "_(" + n + ")" + '.' + FileUtils.getFileExtension(fileName)).exists()) {
				n++;
			}
			fileName = FileUtils.removeExtension(fileName) + "_(" + n + ")" + '.' + FileUtils.getFileExtension(fileName);
			filePath = filePath + fileName;
		}
		return filePath;
	}

	public synchronized static String newFilePath() {
		String filesDir = getFilesDir();
		if (filesDir == null) {
			return null;
		}

		// Same stamp scheme as newAudioFilePath, kept apart by its own lastFileStamp.
		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastFileStamp);

		lastFileStamp = stamp;
		return filesDir + File.separator + String.valueOf(lastFileStamp);
	}

	public synchronized static String newImagePath() {
		// Images go to the flavor folder from getImagesFolder, not to getImageStorageDir; the
		// stamp scheme matches newAudioFilePath.
		String imagesDir = getImagesFolder();
		if (imagesDir == null) {
			return null;
		}

		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastImageStamp);

		lastImageStamp = stamp;
		return imagesDir + File.separator + String.valueOf(lastImageStamp);
	}

	public synchronized static String newTmpPath() {
		// Uses the app cache folder, not the documents one, yet shares lastTmpStamp with
		// newExternalTmpPath.
		String tmpDir = getCacheTmpDir();
		if (tmpDir == null) {
			return null;
		}

		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastTmpStamp);

		lastTmpStamp = stamp;
		return tmpDir + File.separator + String.valueOf(lastTmpStamp);
	}

	public synchronized static String getTmpPathNamed(String name) {
		String tmpDir = getCacheTmpDir();
		if (tmpDir == null) {
			return null;
		}

		// The name is appended as given; nothing checks whether a file by that name already
		// exists.
		return tmpDir + File.separator + name;
	}

	/**
	 * Prepares a file path whithin the tmpdir to store a new Tmp file.
	 * 
	 * @return
	 */
	
	public synchronized static String newExternalTmpPath() {
		// Same stamp loop as newTmpPath, but in the tmp folder under the documents root.
		String tmpDir = getTmpDir();
		if (tmpDir == null) {
			return null;
		}

		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastTmpStamp);

		lastTmpStamp = stamp;
		return tmpDir + File.separator + String.valueOf(lastTmpStamp);
	}

	public synchronized static String getExternalTmpPathNamed(String name) {
		String tmpDir = getTmpDir();
		if (tmpDir == null) {
			return null;
		}
		return tmpDir + File.separator + name;
	}

	public synchronized static String newVideoPath() {
		// Videos go to the flavor videos folder, not to getVideoStorageDir.
		String videosDir = getVideosFolder();
		if (videosDir == null) {
			return null;
		}

		long stamp;
		do {
			stamp = System.currentTimeMillis();
		} while (stamp == lastVideoStamp);

		lastVideoStamp = stamp;
		return videosDir + File.separator + String.valueOf(lastVideoStamp);
	}

	/**
	 * Hashes each half of the given string and joins both hashes.
	 * 
	 * @param rpath
	 * @return the joined hashes, or null on failure
	 */
	public static String getHashedPath(String rpath) {
		try {
			// Splits at length / 2, so "abcde" hashes "ab" and "cde" and joins both hex strings; a
			// null rpath throws inside the try and ends as null.
			return HashUtils.md5Hex(rpath.substring(0, rpath.length() / 2)) +
					HashUtils.md5Hex(rpath.substring(rpath.length() / 2, rpath.length()));
		} catch (Exception e) {

		}
		return null;
	}

	public static String getUrlHash(String url) {
		return UrlHelper.getFileMd5FromUrl(url);
	}

	public static String getTmpDir() {
		// Same folder as getTmpRootDir, so creating it also creates its .nomedia file.
		return getTmpRootDir();
	}

	public static String getTmpRootDir() {
		return getOrCreateDir(TMP_DIR_NAME);
	}

	public static String getCacheTmpDir() {
		Context ac = RenlenixApplication.getAppContext();
		// Lives in the app's private cache rather than the documents root; the mkdirs result is
		// not checked, so the path is returned even if creating the folder failed.
		File ret = new File(ac.getCacheDir().getPath(), TMP_DIR_NAME);
		if (!ret.exists()) {
			ret.mkdirs();
		}
		return ret.getAbsolutePath();
	}

	public static String getVideosFolder() {
		return getOrCreateDir(VIDEOS_FOLDER);
	}

	public static String getVideoStorageDir() {
		return getOrCreateDir(VIDEO_DIR_NAME);
	}

	/**
	 * Check to see are storage available.
	 * 
	 * @return true if the external storage is available. false otherwise.
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		// Counts a read-only mount as available; isExternalStorageWritable accepts only a
		// read-write mount.
		if (android.os.Environment.MEDIA_MOUNTED.equals(state) || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Check to see are the external storage writable.
	 *
	 * @return true if the external storage is mounted. False otherwise.
	 */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		return android.os.Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Registers a media file with the media store, trying the path's extension first.
	 *
	 * @param path
	 * @param mimeType
	 */
	public static void scanMediaFile(String path, String mimeType) {
		scanMedia(path, mimeType, true);
	}
	
	public static void scanMedia(String path, String mimeType, boolean usePathFirst) {
		String ext;
		// With usePathFirst, a known extension wins and the scanner is used; otherwise an explicit
		// mimeType wins and goes to insertMediaRecord, falling back to the extension. A file with
		// neither a known extension nor a mimeType is not registered.
		if(usePathFirst) {
			ext = FileUtils.getFileExtension(path);
			if (ext != null) {
				if(FileUtils.getMimeTypeFromExtension(ext) != null) {
					// The null MIME entry lets the scanner infer the type itself, and the null
					// callback means no completion notice is received.
					MediaScannerConnection.scanFile(RenlenixApplication.getAppContext(), new String[] {path}, new String[] {null}, null);
					return;
				}
			}
			if (mimeType != null) {
				insertMediaRecord(path, mimeType);
			}
		} else {
			if (mimeType != null) {
				insertMediaRecord(path, mimeType);
			} else {
				ext = FileUtils.getFileExtension(path);
				if (ext != null) {
					if(FileUtils.getMimeTypeFromExtension(ext) != null) {
						MediaScannerConnection.scanFile(RenlenixApplication.getAppContext(), new String[] {path}, new String[] {null}, null);
					}
				}
			}
		}
	}

	/**
	 * Insert record in media storage for this file if it is not there yet.
	 *
	 * @param path The path of the file.
	 * @param mimeType The mime type of the file, in the format image/*,video/*, or audio/*.
	 */
	private static void insertMediaRecord(String path, String mimeType) {
		Cursor c = null;
		ContentResolver cr;
		ContentValues  values;
		try {
			cr = RenlenixApplication.getAppContext().getContentResolver();
			// Only the image, video and audio prefixes pick a table; any other mimeType does
			// nothing. Each branch first queries by the DATA column and inserts only when no row
			// has this path, so repeated calls add no duplicate.
			if(mimeType.startsWith("image")) {
				c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);
				if(c.getCount() == 0) {
					values = new ContentValues ();
					// DATE_ADDED is stored in seconds: 12345678 ms becomes 12345.
					values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Images.Media.DATA, path);
					values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			} else if(mimeType.startsWith("video")) {
				c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{path}, null);
				if(c.getCount() == 0) {
					values = new ContentValues ();
					values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Video.Media.DATA, path);
					values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				}
			} else if(mimeType.startsWith("audio")) {
				c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, MediaStore.Audio.AudioColumns.DATA + "=?", new String[] { path }, null);
				if(c.getCount() == 0) {
					values = new ContentValues ();
					values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Audio.Media.DATA, path);
					values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
					cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		} catch (Exception e) {
			// Query or insert failures, including a null cursor, are dropped silently; the finally
			// block still closes any cursor that was opened.
			return;
		} finally {
			if(c!=null) c.close();
		}
	}

	/**
	 * clean old tmp files.
	 */
	public static void cleanOldTmpFiles() {
		if(getTmpDir() == null) {
			return;
		}
		File f = new File(getTmpDir());
		if(f.exists()) {
			File[] files = f.listFiles();
			if(files == null) return;
			// 604800000 ms is 7 × 86,400,000 ms. Folders and the .nomedia marker, in any letter
			// case, are kept, so the folder stays hidden from media scans; only the documents tmp
			// folder is cleaned, not the cache one.
			for(int i=0; i<files.length; i++) {
				// files older than seven days
				if(!files[i].isDirectory() && files[i].lastModified() < (System.currentTimeMillis() - 604800000L) && !files[i].getName().equalsIgnoreCase(".nomedia")) {
					files[i].delete();
				}
			}
		}
	}

	public static boolean isInTmpDir(String filePath) {
		if(FileUtils.fileExists(filePath)) {
			String pathName = FileUtils.getParentPath(filePath);
			// The parent path must equal the getTmpDir string exactly, so files in its subfolders
			// or in the cache tmp folder return false, as does a missing file.
			if(pathName != null && pathName.equals(getTmpDir())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isExternalStorageMounted() {
		// The literal is the value of Environment.MEDIA_MOUNTED, so this gives the same answer as
		// isExternalStorageWritable.
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static String resolveFileInDirectories(String fileNameWithOutPath, String... folders) {
		String[] namesWithPaths = new String[folders.length];
		// Candidates keep the folders' order, which sets their priority; with no folders the array
		// is empty and the result is null.
		for (int i = 0; i < folders.length; i++) {
			String folder = folders[i];
			namesWithPaths[i] = new File(folder, fileNameWithOutPath).getAbsolutePath();
		}
		return findFirstExistingPath(namesWithPaths);
	}
	
	public static String getAudioCacheDir() {
		return getOrCreateDir(AUDIOS_CACHE_FOLDER);
	}

	public static String getAudiosDir() {
		return getOrCreateDir(AUDIOS_FOLDER);
	}

	public static String getAudioStorageDir() {
		return getOrCreateDir(AUDIO_DIR_NAME);
	}

	private static String getDocumentsRoot() {
		// getOrCreateDir depends on this: a null public Documents directory makes every folder
		// getter that goes through it return null.
		File documentsRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		if(documentsRoot != null) {
			String path = documentsRoot.getAbsolutePath() + File.separator + DOCUMENTS_FOLDER;
			return path;
		}
		return null;
	}

	/**
	 * Iterates over each possible path and returns the first one that exists.
	 *
	 * @param possiblePaths
	 * @return
	 */
	public static String findFirstExistingPath(String[] possiblePaths) {
		if(possiblePaths == null) return null;
		String capturedPath = null;
		for (String path : possiblePaths) {
			File file = new File(path);
			// A bare name has no parent, so a null folder path is passed to
			// findFileIgnoringExtension.
			File folder = file.getParentFile();
			String parentPath;
			if(folder != null) {
				parentPath = folder.getAbsolutePath();
			} else {
				parentPath = null;
			}
			// The result joins the parent folder with the name returned here, not the candidate's
			// own name, and the loop stops at the first hit.
			String matchedPath = FileUtils.findFileIgnoringExtension(parentPath, file.getName());
			if(matchedPath != null) {
				File resolvedFile = new File(parentPath, matchedPath);
				capturedPath = resolvedFile.getAbsolutePath();
				break;
			}
		}
		return capturedPath;
	}

	/**
	 * Creates the given folder under the documents root.
	 * 
	 * @param relativePath
	 * @return the folder's absolute path, or null if it could not be created
	 */
	private static String getOrCreateDir(String relativePath) {
		String rootPath = getDocumentsRoot();
		if(rootPath == null) {
			return null;
		}
		File f = new File(rootPath + File.separator + relativePath);
		// The mkdirs result is ignored; isDirectory decides, so a folder that already exists
		// passes as well.
		f.mkdirs();
		if(f.isDirectory()) {
			// Only the tmp folder gets a .nomedia file; createNewFile leaves an existing one
			// untouched, and a failure to create it still returns the folder.
			if(relativePath.equals(TMP_DIR_NAME)) {
				try {
					File nomedia = new File(f.getAbsolutePath() + File.separator + ".nomedia");
					nomedia.createNewFile();
				} catch(IOException e) {
					// nothing to handle
				}
			}
			return f.getAbsolutePath();
		}
		return null;
	}

	public static String getFilesDir() {
		return getOrCreateDir(FILES_FOLDER);
	}

	public static String getFileStorageDir() {
		return getOrCreateDir(FILE_DIR_NAME);
	}

	/**
	 * Generates a path for a chat thumbnail name having the same extension than the original filename
	 *
	 * @param filePath
	 * @return
	 */
	public static String getChatThumbnailPath(String filePath) {
		String extension = FileUtils.getFileExtension(filePath);
		return buildChatThumbnailPath(filePath, extension);
	}

	/**
	 * Builds a chat thumbnail path using the desired extension
	 *
	 * @param filePath
	 * @param extension
	 * @return
	 */
	public static String buildChatThumbnailPath(String filePath, String extension) {
		String pathWithOutExtension = FileUtils.removeExtension(filePath);
		// Same scheme as buildCloudThumbnailPath, buildTmpPath and buildThumbnailPath, differing
		// only in the suffix placed before the extension.
		return FileUtils.appendExtension(pathWithOutExtension + "_chatThumbnail", extension);
	}

	/**
	 * Builds a cloud thumbnail path
	 *
	 * @param filePath
	 * @return
	 */
	public static String getCloudThumbnailPath(String filePath) {
		String extension = FileUtils.getFileExtension(filePath);
		return buildCloudThumbnailPath(filePath, extension);
	}

	/**
	 * Builds a cloud thumbnail path using the desired extension
	 *
	 * @param filePath
	 * @param extension
	 * @return
	 */
	public static String buildCloudThumbnailPath(String filePath, String extension) {
		String pathWithOutExtension = FileUtils.removeExtension(filePath);
		return FileUtils.appendExtension(pathWithOutExtension + "_cloudThumbnail", extension);
	}

	public static String buildTmpPath(String filePath) {
		String pathWithOutExtension = FileUtils.removeExtension(filePath);
		String extension = FileUtils.getFileExtension(filePath);

		return FileUtils.appendExtension(pathWithOutExtension + "_tmp", extension);
	}

	public static String buildThumbnailPath(String path) {
		String pathWithOutExtension = FileUtils.removeExtension(path);
		String extension = FileUtils.getFileExtension(path);

		return FileUtils.appendExtension(pathWithOutExtension + "_thumbnail", extension);
	}

	public static String getTmpChatThumbnailPath(String filePath) {
		String tmp = getTmpDir();
		if(tmp == null) {
			return null;
		}
		// Only the file-name part of the chat thumbnail path is kept and placed directly in the
		// tmp folder.
		return tmp + File.separator + FileUtils.getFileName(getChatThumbnailPath(filePath));
	}

	public static String getTmpChatThumbnailPathWithExt(String filePath, String extension) {
		String tmp = getTmpDir();
		if(tmp == null) {
			return null;
		}
		return tmp + File.separator + FileUtils.getFileName(buildChatThumbnailPath(filePath, extension));
	}

	public static String getTmpCloudThumbnailPath(String filePath) {
		String tmp = getTmpDir();
		if(tmp == null) {
			return null;
		}
		return tmp + File.separator + FileUtils.getFileName(getCloudThumbnailPath(filePath));
	}

	public static String getTmpCloudThumbnailPathWithExt(String filePath, String extension) {
		String tmp = getTmpDir();
		if(tmp == null) {
			return null;
		}
		return tmp + File.separator + FileUtils.getFileName(buildCloudThumbnailPath(filePath, extension));
	}


	/**
	 * Chat and cloud thumbnails are written beside their images (buildChatThumbnailPath,
	 * buildCloudThumbnailPath), so their folder is the image storage folder.
	 */
	public static String getThumbnailDir() {
		return getImageStorageDir();
	}
}
