package com.renlenix.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.react.bridge.UiThreadUtil;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.ToastHelper;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.repositories.DriveRepository;
import com.renlenix.service.ServiceStateMachine;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.volley.CertificatePinner;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.spotbroslib.volley.ThumbnailCache;
import com.renlenix.utils.cache.GlideCacheManager;
import app.mime.MediaStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Scanner;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Utils to manage files
 */
public class FileUtils {
    /**
     * Each unit step divides by 1024, and GB has no upper cap, so 1572864 bytes gives "1.5 MB"
     * with 2 decimals. Zero returns result_when0 unchanged. Any value below 1024, including a
     * negative one, is shown in "bytes".
     */
    public static String formatBytes(double bytes, int decimalpart, String result_when0) {
        if (bytes == 0) return result_when0;
        if (bytes < 1024) return formatWithUnit(bytes, decimalpart, "bytes");
        double kb = bytes / 1024;
        if (kb < 1024) {
            return formatWithUnit(kb, decimalpart, "KB");
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return formatWithUnit(mb, decimalpart, "MB");
        }
        double gb = mb / 1024;
        return formatWithUnit(gb, decimalpart, "GB");
    }

    public static String formatBytesFromString(String bytes) {
        // A null or non-numeric string throws.
        return formatBytes(Double.valueOf(bytes), 2, "0");
    }

    public static String formatKilobytes(double kilobytes, int decimalPart, String result_when0) {
        // Multiplying by 1024 means the units start at KB for any input of 1 or more.
        return formatBytes(kilobytes * 1024, decimalPart, result_when0);
    }

    private static String formatWithUnit(double data, int decimalpart, String unit) {
        // The two regexes trim the fraction for display: with 2 decimals, 1536 bytes gives "1.50
        // KB", then "1.5 KB", and 2048 gives "2.00 KB", then "2. KB", then "2 KB". String.format
        // uses the default locale, so the separator may be a comma, which is why both "." and ","
        // are stripped.
        return String.format("%." + decimalpart + "f %s", data, unit)
                .replaceAll("((\\.|,)\\d*?)0* ", "$1 ").replaceAll("(\\.|,) ", " ");
    }

    public static String getDisplayName(Uri uri) {
        // For a content URI without a _data column, this call already copies the content into the
        // files folder, so the name returned is that of the copy.
        String path = getFilePathFromUri(uri); // First try to get the path of a content uri to be read
        if (!TextUtils.isEmpty(path)) {
            return new File(path).getName();
        } else {
            Context appContext = RenlenixApplication.getAppContext();
            // Try to get the display name of a content uri from cursors metadata
            final Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            try {
                // moveToFirst() returns false if the cursor has 0 rows. Very handy for
                // "if there's anything to look at, look at it" conditionals.
                if (cursor != null && cursor.moveToFirst()) {
                    // Note it's called "Display Name".  This is
                    // provider-specific, and might not necessarily be the file name.
                    int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // getColumnIndex returns -1 when the provider has no display-name column. In
                    // that case the result is null rather than an exception.
                    return displayNameIndex == -1 ? null : cursor.getString(displayNameIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Returns the file name of a URL
     *
     * @param url The URL to get file name from
     * @return The file name or null if the URL is incorrect
     */
    public static String getFileNameFromUrl(URL url) {
        // URL.getFile() includes the query, so "/a/b.png?x=1" gives "b.png?x=1". An empty or root
        // path returns null.
        String name = new File(url.getFile()).getName();
        return TextUtils.isEmpty(name) ? null : name;
    }

    public static String findFileIgnoringExtension(String dir_path, String file_name) {
        @NonNull File dir = new File(Objects.requireNonNull(dir_path, "null directory"));
        Objects.requireNonNull(file_name, "null file name");
        final String[] list = dir.list();
        final String expectedName = removeExtension(file_name);
        if (list != null) {
            for (final String sub : list) {
                // The first match in dir.list() order is returned, and that order is unspecified.
                // A missing directory gives null.
                if (removeExtension(sub).equals(expectedName)) return sub;
            }
        }
        return null;
    }

    static class FileInfo {
        public String displayName;
        public String mimeType;
        public String extension;
    }

    private static FileInfo queryFileInfo(Uri fileUri) {
        Context context = RenlenixApplication.getAppContext();
            ContentResolver contentResolver = context.getContentResolver();
            Cursor returnCursor = contentResolver.query(fileUri, null, null,
                    null, null);
            try {
            if (returnCursor != null && returnCursor.moveToFirst()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.displayName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                // If the mime_type column is missing or unreadable, the extension falls back to
                // the last dot segment of the display name: "report.final.pdf" gives "pdf".
                // Without any dot the method returns null.
                try {
                    fileInfo.mimeType = returnCursor.getString(returnCursor.getColumnIndex("mime_type"));
                    fileInfo.extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileInfo.mimeType);
                } catch (Exception e) {
                    if (fileInfo.displayName.contains(".")) {
                        String[] split = fileInfo.displayName.split("\\.");
                        fileInfo.extension = split[split.length - 1];
                        fileInfo.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileInfo.extension);
                        return fileInfo;
                    }
                    return null;
                } finally {
                    // This runs on every return path inside the try, including the early returns
                    // from the catch.
                    returnCursor.close();
                }
                return fileInfo;
            }
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }
        return null;
    }

    private static String readLastLine(File testFile){
        FileReader freader = null;
        String line = "";
        try {
            freader = new FileReader(testFile);
            BufferedReader reader = new BufferedReader(freader);
            String lastLine="";
            // Returns "" for an empty or unreadable file.
            while ((lastLine = reader.readLine()) != null) {
                line = lastLine;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (freader != null) {
                try {
                    freader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return line;
    }

    @Nullable
    public static String getMimeTypeFromExtension(String extension) {
        if (extension == null)
            return null;
        // "opus" is matched in any case and answered before the platform map is consulted.
        if(extension.equalsIgnoreCase("opus")) {
            return "audio/ogg";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    private FileUtils() {}

    /**
     * Returns the file path of a file URI.
     *
     * @param file_uri The file URI to get path from
     * @return The file path
     */
    @Nullable
    public static String getFilePathFromUri(final Uri file_uri) {
        if (file_uri == null) return null;
        final String scheme = file_uri.getScheme();
        if (scheme == null) return null;
        if (scheme.equals("content")) {
            // Android resources does not have the _data, we need to copy them
            try (final Cursor cursor = RenlenixApplication.getAppContext()
                    .getContentResolver()
                    .query(file_uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The _data column holds a real filesystem path when the provider exposes one.
                    // Otherwise the content is copied into the files folder and the path of that
                    // copy is returned.
                    final int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index != -1) {
                        return cursor.getString(index);
                    }
                }
                return copyUriToCache(RenlenixApplication.getAppContext(), file_uri);
            } catch (IllegalArgumentException | IOException ignore) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else if (scheme.equals("file")) {
            // For file URIs, the decoded path is returned. Other schemes, such as http, give null.
            return file_uri.getPath();
        }
        return null;
    }


    /**
     * Same as getFilePathFromUri, but accepts also a URI in a string format
     *
     * @param uri_string The file URI to get path from
     * @return The file path
     */
    @Nullable
    public static String getFilePathFromUriString(final String uri_string) {
        if (uri_string == null) return null;
        return getFilePathFromUri(Uri.parse(uri_string));
    }

    /**
     * Returns whether the given Uri is an HTTP Uri or not.
     * Uri are considered to be HTTP Uri if they start either with
     * http:// or https://
     *
     * @param uri The Uri to check
     * @return `true` if the given Uri is an HTTP Uri, `false` otherwise.
     */
    public static boolean isHttpUri(final Uri uri) {
        return isHttpUrl(uri.toString());
    }

    /**
     * Returns whether the given URL is an HTTP URL or not.
     * URLs are considered to be HTTP if they start either with
     * http:// or https://
     *
     * @param url The URL to check
     * @return `true` if the given URL is an HTTP URL, `false` otherwise.
     */
    public static boolean isHttpUrl(final String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Checks if a path is valid by making a try catch to Paths class.
     *
     * @param path The path to check
     * @return `true` if the path is valid, `false` otherwise.
     */
    public static boolean isValidPath(String path) {
        try  {
            // java.nio.file.Paths exists on Android only from API 26. On older devices
            // NoClassDefFoundError is thrown and every path is reported invalid. A null path also
            // returns false.
            Paths.get(path);
        } catch (InvalidPathException | NoClassDefFoundError | NullPointerException ex) {
            return false;
        }
        return true;
    }

    /**
     * Reads the content of a raw resource
     *
     * @param resId ID of the resource to be readed
     * @return The content of the resource
     * @throws IOException If the resource can't be read
     */
    public static String readRawResource(final int resId) throws IOException {
        final StringBuilder resource = new StringBuilder();
        final Resources r = RenlenixApplication.getAppContext().getResources();
        final InputStream input_stream = r.openRawResource(resId);
        final BufferedReader buff_reader = new BufferedReader(new InputStreamReader(input_stream));
        try {
            String line;
            while ((line = buff_reader.readLine()) != null) {
                // Every line, including the last, gets '\n', so CRLF input comes out as LF.
                // Decoding uses the platform default charset.
                resource.append(line).append('\n');
            }
        } finally {
            try {
                buff_reader.close();
            } catch (IOException ignore) {}
        }
        return resource.toString();
    }

    /**
     * Reads the content of an input stream converting it into a String.
     *
     * @param stream The stream to read the content
     * @return A string with the content of the InputStream
     */
    public static String readStream(final InputStream stream) {
        final StringBuilder content = new StringBuilder();
        final Scanner scan = new Scanner(stream);
        while (scan.hasNextLine()) {
            content.append((scan.nextLine() + "\n"));
        }
        // Closing the Scanner also closes the caller's stream.
        scan.close();
        return content.toString();
    }

    /**
     * Reads the contents of a file and returns it as a string
     *
     * @param filePath File location
     * @return The content of the resource
     * @throws IOException If the resource can't be read
     */
    public static String readFileText(String filePath) throws IOException {
        final StringBuilder resource = new StringBuilder();
        final BufferedReader buff_reader = new BufferedReader(new FileReader(filePath));
        try {
            String line;
            while ((line = buff_reader.readLine()) != null) {
                resource.append(line).append('\n');
            }
        } finally {
            try {
                buff_reader.close();
            } catch (IOException ignore) { }
        }
        return resource.toString();
    }

    public static void openFile(String filePath, Context context) {
        File file = new File(filePath).getAbsoluteFile();
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // These flags let the receiving app open the provider URI, which it could not otherwise
        // access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String mimeType = getMimeTypeFromExtension(getFileExtension(filePath));
        if (mimeType != null)
            intent.setDataAndType(uri,mimeType);
        else
            intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is posted to the UI thread, so this method may be called from a background
            // thread.
            UiThreadUtil.runOnUiThread(() -> ToastHelper.showResultById(context, R.string.could_not_find_application, false));
        }
    }

    public static boolean isImageMimeType(String mimeType){
        // This is a substring match, not a prefix match, and a null mimeType throws. Photoshop
        // files are excluded even though their type is "image/".
        if (mimeType.contains("image/")) {
            if ("image/x-photoshop".equals(mimeType)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static String readFileAsString(String path) {
        StringBuilder content = new StringBuilder();

        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
            String line;

            // Read file
            while ((line = bufferedReader.readLine()) != null) {
                // Read errors are only printed, and whatever was read so far is returned. A
                // missing file gives "".
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    private static String readFileBytesAsString(File testFile) {
        // The buffer size comes from the current file length cast to int. A single read() call
        // fills it, and the bytes are decoded with the platform default charset.
        byte[] b = new byte[(int) testFile.length()];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(testFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        try {
            //noinspection ResultOfMethodCallIgnored
            fileInputStream.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new String(b);
    }

    /**
     * Remove the extension from a file name.
     *
     * @param filename - File name
     * @return name without extension
     */
    @NonNull
    public static String removeExtension(String filename) {
        if (filename == null)
            throw new IllegalArgumentException("null file name");
        final int dot = filename.lastIndexOf(".");
        if (dot == -1) return filename;
        // The dot belongs to a directory, not to the file name
        if (filename.lastIndexOf(File.separator) > dot) {
            return filename;
        }
        return filename.substring(0, dot);
    }

    /**
     * Rename a file
     * The full path must be provided.
     *
     * @param path     - Full path of the original file
     * @param new_name - New file name
     * @return The full path of the new file
     */
    @Nullable
    public static String renameFile(final String path, final String new_name) {
        if (path == null || new_name == null) throw new NullPointerException("null path or name");
        final File file = new File(path);
        // Generate the new file path
        final File new_file = new File(file.getParent() + File.separator
                + new_name);
        String new_path = null;
        // If the target name already exists, its path is returned and the original file is left
        // untouched. Null means the source is missing or renameTo failed.
        if (file.exists() && (new_file.exists() || file.renameTo(new_file))) {
            new_path = new_file.getAbsolutePath();
        }
        return new_path;
    }

    public static ByteArrayInputStream readFileToStream(String filePath) {
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            //noinspection ResultOfMethodCallIgnored
            in.read(bytes);
            return new ByteArrayInputStream(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves a file to another path.
     *
     * @param in_path  - The path of the file to move
     * @param out_path - The destination of the file
     * @return `true` if success, `false` otherwise
     */
    public static boolean moveFile(String in_path, String out_path) {
        if (in_path == null || out_path == null) {
            throw new NullPointerException("null input or output path");
        }
        if (in_path.equals(out_path)) return true;
        File input_file = new File(in_path);
        // This relies on renameTo alone, with no copy fallback, so a move that renameTo cannot
        // perform returns false. Equal paths return true without touching the disk.
        if (input_file.renameTo(new File(out_path))) {
            return true;
        }
        return false;
    }

    /**
     * Adds a file extension to a file path
     *
     * @param path The path to add the extension
     * @param ext  The extension to append
     * @return The input path with the extension appended to it
     */
    public static String appendExtension(String path, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return path;
        }
        // The check is case-sensitive: "a.JPG" with "jpg" gives "a.JPG.jpg". A null or empty ext
        // returns path unchanged.
        if (path.endsWith("." + ext)) {
            return path;
        }
        return path + "." + ext;
    }

    /**
     * Asks the media scanner to scan a file.
     *
     * @param filename Full path of a file to scan
     * @param mime     MIME type of the file
     */
    public static void scanMediaFile(String filename, String mime) {
        new MediaScanHelper(RenlenixApplication.getAppContext()).startScan(filename, mime);
    }

    /**
     * Connects to the media scanner, scans one file and disconnects when done
     */
    public static class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
        private String scan_path;
        private String scan_mime_type;
        private MediaScannerConnection scanner;

        public MediaScanHelper(Context context) {
            this.scanner = new MediaScannerConnection(context, this);
        }

        /**
         * The scan is issued only after the connection is established, in onMediaScannerConnected.
         * Because one path is stored per instance, each scan needs its own helper.
         */
        public void startScan(String path, String mime_type) {
            this.scan_path = path;
            this.scan_mime_type = mime_type;
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.scan_path, this.scan_mime_type);
        }

        @Override
        public void onScanCompleted(String s, Uri uri) {
            // Scan completed, disconnect
            this.scanner.disconnect();
        }
    }

    /**
     * Deletes the numerically named files in the images folder
     * and the thumbnail files
     */
    public static synchronized void deleteCacheFiles() {
        String imagesDir = MediaStorage.getImagesFolder();
        if (imagesDir != null) {
            FileUtils.forEachFile(new File(imagesDir), new FileCallback() {

                @Override
                public void accept(File file) {
                    if (file == null) {
                        return;
                    }
                    // Within the images folder and its subfolders, only purely numeric names are
                    // deleted.
                    if (TextUtils2.isNumeric(file.getName())) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            });
        }
        String thumbnailDir = MediaStorage.getThumbnailDir();
        if (thumbnailDir != null) {
            FileUtils.forEachFile(new File(thumbnailDir), new FileCallback() {

                @Override
                public void accept(File file) {
                    if (file == null) {
                        return;
                    }
                    // In the thumbnail folder, any file whose name contains "thumbnail" is
                    // deleted.
                    if (file.getName().contains("thumbnail")) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            });
        }
    }

    public static void forEachFile(File file, FileCallback delegate) {
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File loopFile : files) {
            // Directories are walked depth-first and are never passed to the delegate themselves.
            // A missing or non-directory root does nothing.
            if (loopFile.isDirectory()) {
                forEachFile(loopFile, delegate);
            } else if (delegate != null) {
                delegate.accept(loopFile);
            }
        }
    }

    /**
     * Interface to implement callbacks for forEachFile
     */
    public interface FileCallback {
        void accept(@Nullable File file);
    }

    /**
     * Clears the caches and temporary files.
     * User downloads are deleted depending on the app configuration.
     */
    public static synchronized void clearAppData(Context context, ChatDatabase chatDatabase) {
        clearAppData(context, chatDatabase, AppConfig.shouldDeleteUserDownloads());
    }

    public static void logState(final ServiceStateMachine.ConnectionState state) {
        writeTestLog(" State: " + state);
    }

    public static synchronized void clearAppData(Context context, ChatDatabase chatDatabase, boolean deleteAllFiles) {

        // All steps share one try block, so an exception in any step skips every step after it.
        try {
            ProfilePictureCache.getInstance(context).clearAll();
            ThumbnailCache.getInstance(context).clearAll();
            // Remove tmp files
            deleteIfExists(MediaStorage.getTmpDir());

            // Clear all media
            if (deleteAllFiles) {
                deleteUserDownloads();
            }

            DriveRepository.Companion.deleteDriveDataFile();

            GlideCacheManager.clearGlideCache(context);
            // A null database skips this step only.
            if (chatDatabase != null) {
                chatDatabase.countItemsOlderThan(0.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeTestLog(String s) {
        // The log goes to testService.txt in the public Downloads folder. The whole file is read
        // back and rewritten on every call.
        String testPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath())+File.separator+"testService.txt";
        File testFile = new File(testPath);
        String fileInputAsString=null;
        if (!FileUtils.fileExists(testPath)) {
            try {
                //noinspection ResultOfMethodCallIgnored
                testFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileInputAsString = FileUtils.readFileBytesAsString(testFile);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Calendar date = Calendar.getInstance(timeZone);
        // The format uses a 12-hour "hh" with an AM/PM marker, and the time is in UTC.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        dateFormat.setTimeZone(timeZone);
        String timeText = dateFormat.format(date.getTime());
        String pid = " ProcessID: "+android.os.Process.myPid();
        String line = timeText + " " + s + pid;
        // A line is dropped only if it equals the last one exactly, timestamp and process ID
        // included, so repeats are collapsed only within the same second.
        if(FileUtils.readLastLine(testFile).equals(line)){
            // do not log because the last line already has the same string
        } else {
            FileUtils.writeLogFile(testFile, fileInputAsString, line);
        }

    }

    /**
     * Both sets of media folders are removed, and each is deleted only if it exists.
     */
    public static synchronized void deleteUserDownloads() {
        FileUtils.deleteIfExists(MediaStorage.getAudiosDir());
        FileUtils.deleteIfExists(MediaStorage.getVideosFolder());
        FileUtils.deleteIfExists(MediaStorage.getImagesFolder());
        FileUtils.deleteIfExists(MediaStorage.getFilesDir());


        FileUtils.deleteIfExists(MediaStorage.getAudioStorageDir());
        FileUtils.deleteIfExists(MediaStorage.getVideoStorageDir());
        FileUtils.deleteIfExists(MediaStorage.getImageStorageDir());
        FileUtils.deleteIfExists(MediaStorage.getFileStorageDir());
    }

    public static void logLifecycle(final boolean isOnCreate) {
        writeTestLog(isOnCreate ? " Oncreate executing" : " OnDestroy executing");
    }

    /**
     * Copies an input stream to a file
     *
     * @param in       Input stream to read
     * @param out_path Destination path of the file
     * @throws IOException If cannot access to the file
     */
    public static void copyStream(final InputStream in, String out_path) throws IOException {
        FileUtils.copyStreamWithProgress(in, out_path, 0, null);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    private static void writeLogFile(File testFile, String temp, String line){
        String lineSeparator = "\n";
        String data = temp + line + lineSeparator;
        FileOutputStream fileOut = null;
        try {
            // The file is opened without append, so the previous content passed in temp must be
            // prepended, or it is lost.
            fileOut = new FileOutputStream(testFile);
            fileOut.write(data.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOut != null) fileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies an input stream to a file
     *
     * @param in       Input stream to read
     * @param out_path Destination path of the file
     * @param total    The Input stream total size
     * @throws IOException If cannot access to the file
     */
    public static void copyStreamWithProgress(final InputStream in,
                                              String out_path,
                                              long total,
                                              ProgressListener listener)
            throws IOException {
        Objects.requireNonNull(in, "null input stream");
        Objects.requireNonNull(out_path, "null destination file");
        // This compares the stream with the path string.
        if (in.equals(out_path)) return;
        final FileOutputStream out = new FileOutputStream(out_path);
        try {
            final byte[] buffer = new byte[10 * 1024];
            int count;
            long current = 0;
            int last_percent = 0;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                if (listener != null) {
                    // The percentage is computed against the caller's total, so 5120 bytes read of
                    // 20480 reports 25. A value is sent only when it differs from the last one
                    // sent.
                    int percent =(int) (((double) current * 100.0d) / (double) total);
                    if (percent != last_percent) {
                        last_percent = percent;
                        listener.onProgress(last_percent);
                    }
                }
            }
            // When the bytes read equal total, the loop has already reported 100, so the final 100
            // is sent only when the count and the declared total disagree.
            if (listener != null && current != total) {
                listener.onProgress(100);
            }
        } finally {
            out.flush();
            out.close();
        }
    }

    /**
     * Converts a String into a file
     *
     * @param filename Path to the file to create
     * @param data     String data to save into the file
     * @throws IOException If cannot wite the file
     */
    public static void writeStringToFile(String filename, String data) throws IOException {
        BufferedWriter out = new BufferedWriter(new FileWriter(filename));
        out.write(data);
        out.close();
    }

    /**
     * Copies a file src to a destination
     *
     * @param file_src  Source file path
     * @param file_dest Destination file path
     * @throws IOException If cannot write the file
     * @throws NullPointerException If the source file is null
     */
    public static void copyFile(String file_src, String file_dest) throws IOException, NullPointerException {
        FileUtils.copyFileWithProgress(file_src, file_dest, null);
    }

    public static void appendToFile(File file, String data) throws IOException {
        FileWriter fw = new FileWriter(file, true);
        fw.write(data);
        fw.close();
    }

    /**
     * Copies a file src to a destination
     *
     * @param file_src  Source file path
     * @param file_dest Destination file path
     * @throws IOException If cannot write the file
     * @throws NullPointerException If the source file is null
     */
    public static void copyFileWithProgress(String file_src, String file_dest, ProgressListener listener)
            throws IOException, NullPointerException {
        Objects.requireNonNull(file_src, "null source file");
        Objects.requireNonNull(file_dest, "null destination file");
        // Only identical path strings are treated as the same file.
        if (file_src.equals(file_dest)) return;
        final FileInputStream src = new FileInputStream(file_src);
        final FileOutputStream dest;
        try {
            dest = new FileOutputStream(file_dest);
        } catch (IOException e) {
            src.close();
            throw e;
        }
        final FileChannel src_channel = src.getChannel();
        final long src_size = src_channel.size();
        try {
            final byte[] buffer = new byte[10 * 1024];
            int count;
            long current = 0;
            while ((count = src.read(buffer)) != -1) {
                dest.write(buffer, 0, count);
                current += count;
                if (listener != null) {
                    // Unlike copyStreamWithProgress, this reports on every 10 KB chunk, even when
                    // the integer percentage has not changed.
                    double percentage = (double) current * 100.0d / (double) src_size;
                    listener.onProgress((int) percentage);
                }
            }
            if (listener != null && current != src_size) {
                listener.onProgress(100);
            }
        } finally {
            src.close();
            dest.close();
        }
    }

    /**
     * Copies the content of an URI into the files folder
     * unless a file with the same name is already there
     *
     * @param ctx     Used to get the content resolver
     * @param fileUri The Uri file to copy
     * @return The full path to the copied file
     */
    private static String copyUriToCache(Context ctx, Uri fileUri) throws IllegalArgumentException, IOException {
        String newFileName;
        // Try to fetch the file name and extension from the Uri
        FileInfo fileInfo = FileUtils.queryFileInfo(fileUri);
        if (fileInfo == null) {
            // With no provider metadata, the last URI path segment is used as the file name.
            newFileName = fileUri.getLastPathSegment();
        } else {
            newFileName = fileInfo.displayName;

            // Append the extension of the MIME type if the name lacks it
            if (fileInfo.extension != null &&
                    !newFileName.toLowerCase().endsWith("." + fileInfo.extension.toLowerCase())) {
                newFileName += "." + fileInfo.extension;
            }
        }
        // Keep only the last name component so the file stays in the files folder
        newFileName = new File(newFileName).getName();
        if (newFileName.isEmpty() || newFileName.equals(".") || newFileName.equals("..")) {
            throw new IOException("Invalid file name");
        }
        // Destination file in the files folder
        File tmpFile = new File(MediaStorage.getFilesDir(), newFileName);

        String outPath = tmpFile.getAbsolutePath();
        // A file that already exists with the same name is reused without copying, so two
        // different URIs with the same display name resolve to the same path.
        if (!fileExists(outPath)) {
            InputStream fileUriStream = ctx.getContentResolver().openInputStream(fileUri);
            try {
                copyStream(fileUriStream, outPath);
            } catch (Exception e) {
                e.printStackTrace();
                //noinspection ResultOfMethodCallIgnored
                tmpFile.delete();
                throw new IOException(e);
            } finally {
                if (fileUriStream != null) {
                    try {
                        fileUriStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return outPath;
    }

    /**
     * Deletes the file
     *
     * @param path Path of the file to delete
     * @return `true` if the file was deleted, `false` otherwise
     */
    public static boolean deleteFile(String path) {
        if (path != null) {
            // A directory is deleted only when it is empty.
            return new File(path).delete();
        }
        return false;
    }

    public static boolean deleteFileSafely(String path) {

        if (path == null) {
            return false;
        }

        try {
            return new File(path).delete();
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        try {
            // Children are deleted first, because File.delete() fails on a non-empty directory.
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursively(child);

            //noinspection ResultOfMethodCallIgnored
            fileOrDirectory.delete();
            // The media scanner is notified for every deleted entry so that the media store can
            // drop it.
            scanMediaFile(fileOrDirectory.getAbsolutePath(), "*/*");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void deleteIfExists(String path) {
        if (fileExists(path)) {
            deleteRecursively(new File(path));
        }
    }

    /**
     * Download a file from a URL
     *
     * @param src_url   URL of the file
     * @param dest_path Destination path of the file
     * @return `true` if the file was downloaded, `false` otherwise
     */
    public static boolean downloadFile(String src_url, String dest_path) {
        return downloadFileWithProgress(src_url, dest_path, 0, null);
    }

    /**
     * Download a file from a URL
     *
     * @param src_url   URL of the file
     * @param dest_path Destination path of the file
     * @param size      Expected size of the file, used for the progress
     * @param listener  Progress listener, may be null
     * @return `true` if the file was downloaded, `false` otherwise
     */
    public static boolean downloadFileWithProgress(String src_url, String dest_path, long size, ProgressListener listener) {
        final DefaultHttpClient client = new CertificatePinner();
        boolean res = true;
        try {
            final HttpResponse response = client.execute(new HttpGet(src_url));
            int status_code = response.getStatusLine().getStatusCode();
            // Only 2xx responses are written to disk.
            if (status_code >= 200 && status_code < 300) {
                InputStream net_in = null;
                try {
                    net_in = response.getEntity().getContent();
                    FileUtils.copyStreamWithProgress(net_in, dest_path, size, listener);
                } catch (IOException e) {
                    res = false;
                } finally {
                    if (net_in != null) {
                        try {
                            net_in.close();
                        } catch (IOException ignore) {}
                    }
                }
            } else {
                res = false;
            }
        } catch (Exception e) {
            res = false;
        }
        // Any failure deletes dest_path, whether the failure is a non-2xx status, a network error
        // or a partial copy. A file that already existed at that path is removed as well.
        if (!res) {
            // Delete the file if an error occurred
            new File(dest_path).delete();
        }
        return res;
    }

    /**
     * Checks if the Uri or the local path from the FileUriPair refers to an existing file.
     * FileUriPair#getPath() is checked first
     * @param file_uri The pair to check
     * @return true if it refers to an existing file.
     */
    public static boolean uriFileExists(FileUriPair file_uri) {
        if (file_uri == null) {
            return false;
        }
        try {
            String path = file_uri.getFile();
            ParcelableUri uri = file_uri.getUri();
            // The local path wins. The URI is consulted only when path is null or missing on disk.
            if (path == null || !new File(file_uri.getFile()).exists()) {
                if (uri == null) {
                    return false;
                }
                // File(URI) accepts only absolute file: URIs. A content or http URI throws, and
                // the catch turns that into false.
                if (!new File(URI.create(file_uri.getUri().getUri().toString())).exists()) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Checks if a file exists
     *
     * @param path The path to check
     * @return `true` if the file exists, `false` otherwise.
     */
    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }
        try {
            return new File(path).exists() || new File(URI.create(path)).exists();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Checks if a file exists on a directory
     *
     * @param dir_path    The parent directory
     * @param file_name   The file name to check
     * @param ignore_ext If `true`, then the extension is ignored on comparisons
     * @return `true` if the directory contains the file, `false` otherwise
     */
    public static boolean containsFile(String dir_path, String file_name, boolean ignore_ext) {
        final @NonNull File dir = new File(Objects.requireNonNull(dir_path, "null directory"));
        Objects.requireNonNull(file_name, "null file name");
        final String[] list = dir.list();
        if (ignore_ext) file_name = removeExtension(file_name);
        if (list != null) {
            for (String sub : list) {
                if (ignore_ext) {
                    // Comparisons are case-sensitive, with or without extensions.
                    if (removeExtension(sub).equals(file_name)) return true;
                } else {
                    if (sub.equals(file_name)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the size of a file in bytes
     * @param path Full path of the file
     * @return The size of the file
     */
    public static long getFileSize(final String path) {
        if (path == null) throw new IllegalArgumentException("null file name");
        final File file = new File(path);
        // A missing file reports 0.
        return file.length();
    }

    /**
     * Returns the extension from a path
     *
     * @param path The path to get the extension
     * @return The file extension without the dot, or null if there is none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            throw new IllegalArgumentException("null file name");
        }
        // Only the last path component is examined. "/a.b/c" gives null, "archive.tar.gz" gives
        // "gz", and "name." gives an empty string, not null.
        int index = path.lastIndexOf(File.separator);
        if (index >= 0) {
            path = path.substring(index + 1);
        }
        if (path.length() > 0) {
            index = path.lastIndexOf('.');
            if (index >= 0) {
                return path.substring(index + 1);
            }
        }
        return null;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.getName();
    }

    public static String getParentPath(String path) {
        // Returns null for a bare name with no parent.
        return new File(path).getParent();
    }

    /***
     * Formats a size in a human readable format 0.00 KB, 1.00 MB, etc...
     * @param size Size in bytes
     * @return The formatted size
     */
    public static String formatSizeBytes(double size) {
        // With 2 decimals, 1536 gives "1.5 KB" and 0 gives "0".
        return formatBytes(size, 2, "0");
    }

    /**
     * Called once at application start: creates the app's media folders (the MediaStorage
     * getters create a missing folder).
     */
    public static void init() {
        MediaStorage.getTmpDir();
        MediaStorage.getImageStorageDir();
        MediaStorage.getAudioStorageDir();
        MediaStorage.getVideoStorageDir();
        MediaStorage.getFileStorageDir();
    }
}
