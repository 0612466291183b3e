/*
 * Reads whole streams into bytes or text, and closes streams while ignoring null and errors.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

@SuppressWarnings("resource")
public class StreamUtil {

	public static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads chunks of up to 65535 bytes until read returns -1; the stream is left open.
	 */
	public static byte[] readAllBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[65535];
		while (true) {
			int count = inputStream.read(buffer);
			if (count == -1) {
				break;
			}
			byteArrayOutputStream.write(buffer, 0, count);
		}
		return byteArrayOutputStream.toByteArray();
	}

	public static String readString(InputStream inputStream, String charsetName) throws IOException {
		Scanner scanner = null;
		try {
			// The \A delimiter matches only at input start, so next returns all remaining text as
			// one token, or "" on empty input; closing the Scanner closes the stream too.
			scanner = new Scanner(inputStream, charsetName).useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
	}
}
