/*
 * File and path helpers over java.io: reading a file's bytes or UTF-8 text, reading a classpath
 * resource, appending lines, and splitting paths into parent, name and extension. readBytes and
 * readText pass IOException to the caller, while readTextFile, readResourceText and appendToFile
 * print the stack trace and return null or nothing. Logger2 uses appendToFile for its log file.
 */
package app.net.http;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Paths;

public class FileUtils {
	public static String getWorkingDirectory() {
		String path = Paths.get("").toAbsolutePath().toString();;
		return path;
	}



	public static String getParentPath(File file) {
		try {
			// A null file or a path with no separator ends in the catch and yields null.
			String parentPath = file.getAbsolutePath().substring(0,
					file.getAbsolutePath().lastIndexOf(File.separator));
			return parentPath;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getFileExtension(String filePath) {
		if (filePath == null)
			return null;
		String ext = com.google.common.io.Files.getFileExtension(filePath);
		// Guava returns "" when there is no dot after the last separator, so "a/B.JPG" gives "jpg"
		// and "a/b" gives "".
		return ext.toLowerCase();
	}

	public static String getFileName(String filepath) {
		if (filepath == null)
			return null;
		File file = new File(filepath);
		return file.getName();
	}

	public static long getFileSize(String filePath) {
		File file = new File(filePath);
		// File.length() returns 0 for a missing file instead of throwing.
		return file.length();
	}

	public static byte[] readBytes(String filePath) throws IOException {
		File file = new File(filePath);
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		FileInputStream fis = new FileInputStream(file);
		try {
			fis.read(bytes);
		} finally {
			fis.close();
		}
		return bytes;
	}

	public static String readText(File file) throws IOException {
		return new String(readBytes(file.getPath()), "UTF-8");
	}

	public static String readTextFile(String filePath) {
		try {
			return new String(readBytes(filePath), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String readResourceText(String path) {
		URL resURL = FileUtils.class.getResource(path);
		try {
			return com.google.common.io.Resources.toString(resURL, java.nio.charset.StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void appendToFile(String filePath, String content) {
		// The newline goes before the content, so each call starts a new line and a fresh file
		// begins with an empty line.
		content = "\n" + content;
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
		}
		Writer out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					file, true), "UTF-8"));
			out.append(content);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String stripExtension(String fileName) {
		if (fileName == null)
			throw new IllegalArgumentException("null file name");
		int extPos = fileName.lastIndexOf(".");
		if (extPos == -1) {
			return fileName;
		}
		// A dot counts only if it comes after the last separator: "dir.v2/file" is returned
		// unchanged, while "dir/file.txt" gives "dir/file".
		int lastSlash = fileName.lastIndexOf(File.separator);
		if (lastSlash > extPos) {
			return fileName;
		}
		return fileName.substring(0, extPos);
	}
}
