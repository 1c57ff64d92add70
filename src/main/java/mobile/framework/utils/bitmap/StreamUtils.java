/*
 * Converts between input streams, byte arrays and strings. Every reader drains the stream to its
 * end in 4096-byte chunks and leaves closing it to the caller. The overloads without an encoding
 * use ISO-8859-1, which maps each byte to one char, so toStream(String) undoes readString for text
 * whose chars are all below 256.
 */
package mobile.framework.utils.bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	static final int BUFFER_SIZE = 4096;

	public static String readString(InputStream is) throws Exception {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int k = 0;
		while ((k = is.read(buffer, 0, buffer.length)) != -1) {
			bytestream.write(buffer, 0, k);
		}
		// ISO-8859-1 decoding cannot fail, so arbitrary bytes survive a round trip through
		// readString and toStream(String).
		return new String(bytestream.toByteArray(), "ISO-8859-1");
	}

	public static String readString(InputStream is, String encoding)
			throws Exception {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int k = -1;
		while ((k = is.read(buffer, 0, buffer.length)) != -1) {
			bytestream.write(buffer, 0, k);
		}
		return new String(bytestream.toByteArray(), encoding);
	}

	public static InputStream toStream(String text) throws Exception {
		return new java.io.ByteArrayInputStream(text.getBytes("ISO-8859-1"));
	}

	public static byte[] readBytes(InputStream stream) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int k = -1;
		while ((k = stream.read(buffer, 0, buffer.length)) != -1) {
			bytestream.write(buffer, 0, k);
		}
		return bytestream.toByteArray();
	}

	public static InputStream toStream(byte[] bytes) throws Exception {
		return new ByteArrayInputStream(bytes);
	}

	public static String bytesToString(byte[] bytes) throws Exception {
		// Decodes the bytes as ISO-8859-1 by wrapping them in a stream and reading it back.
		return readString(toStream(bytes));
	}

}
