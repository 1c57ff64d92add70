/*
 * Computes a SHA-1 hash in plain Java. digest pads the input and feeds each 64-byte block through
 * transform, which folds it into the five-word state; it then writes that state out big-endian as
 * 20 bytes, and the String overload hex-encodes the result. The state and words arrays are
 * instance fields reused by every call, so calls on one instance must not overlap.
 */
package mobile.framework.utils.bitmap;

public class Sha1Digest {

	private final int[] initialState = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };

	private int update(byte[] data) {
		// Resetting the state from the initial values first makes each digest call independent of
		// earlier ones on the same instance.
		System.arraycopy(initialState, 0, state, 0, initialState.length);

		byte[] dat = pad(data);
		int limit = dat.length / 64;

		for (int i = 0; i < limit; i++) {
			for (int j = 0; j < 16; j++) {
				words[j] = readWord(dat, i * 64 + j * 4);
			}
			transform();
		}
		return 20;
	}

	// Appends 0x80, zero bytes and the 64-bit big-endian bit length so the size is a multiple of 64
	private byte[] pad(byte[] data) {
		int messageLen = data.length;
		int padDataLen;
		int blocks = messageLen / 64;

		// Padding needs at least 9 bytes: the 0x80 marker plus 8 length bytes. With 3 input bytes
		// the remainder 3 is under 56, giving 61 padding bytes, 52 of them zeros, and a 64-byte
		// buffer. With 56 input bytes the remainder is too large, giving 72 padding bytes and a
		// 128-byte buffer. With 64 input bytes the remainder is 0, which adds one more full block.
		if (messageLen - (blocks * 64) < 56) {
			padDataLen = 64 - (messageLen - (blocks * 64));
		} else {
			padDataLen = 64 + 64 - (messageLen - (blocks * 64));
		}

		byte[] buffer = new byte[messageLen + padDataLen];
		System.arraycopy(data, 0, buffer, 0, messageLen);

		int idx = messageLen;

		buffer[idx++] = (byte) 0x80;
		for (int k = 0; k < padDataLen - 9; k++) {
			buffer[idx++] = 0;
		}

		long bits = (long) 8 * messageLen;
		byte byte7 = (byte) (bits & 0xff);
		byte byte6 = (byte) ((bits >> 8) & 0xff);
		buffer[idx++] = (byte) (bits >> 56);
		buffer[idx++] = (byte) ((bits >> 48) & 0xff);
		buffer[idx++] = (byte) ((bits >> 40) & 0xff);
		buffer[idx++] = (byte) ((bits >> 32) & 0xff);
		buffer[idx++] = (byte) ((bits >> 24) & 0xff);
		buffer[idx++] = (byte) ((bits >> 16) & 0xff);
		buffer[idx++] = byte6;
		buffer[idx++] = byte7;

		return buffer;
	}

	private int state[] = new int[5];
	private int words[] = new int[80];

	private int ch(int b, int c, int d) {
		return (b & c) | ((~b) & d);
	}

	private int parity(int b, int c, int d) {
		return b ^ c ^ d;
	}

	private int majority(int b, int c, int d) {
		return (b & c) | (b & d) | (c & d);
	}

	private int rotateLeft(int n, int s) {
		return (n << s) | (n >>> (32 - s));
	}

	private void transform() {
		// Expands the 16 loaded words to 80, each new word being the one-bit left rotation of the
		// XOR of four earlier words.
		for (int j = 16; j <= 79; j++) {
			words[j] = rotateLeft(words[j - 3] ^ words[j - 8] ^ words[j - 14]
					^ words[j - 16], 1);
		}

		// The rounds work on a copy, so the state changes only once, by addition, after all 80
		// rounds; the four 20-round stages differ only in the mixing function and the added
		// constant.
		int[] t = new int[5];
		for (int i = 0; i < t.length; i++) {
			t[i] = state[i];
		}

		for (int j = 0; j <= 19; j++) {
			int tt = rotateLeft(t[0], 5) + ch(t[1], t[2], t[3]) + t[4]
					+ words[j] + 0x5a827999;
			t[4] = t[3];
			t[3] = t[2];
			t[2] = rotateLeft(t[1], 30);
			t[1] = t[0];
			t[0] = tt;
		}

		for (int j = 20; j <= 39; j++) {
			int tt = rotateLeft(t[0], 5) + parity(t[1], t[2], t[3]) + t[4]
					+ words[j] + 0x6ed9eba1;
			t[4] = t[3];
			t[3] = t[2];
			t[2] = rotateLeft(t[1], 30);
			t[1] = t[0];
			t[0] = tt;
		}

		for (int j = 40; j <= 59; j++) {
			int tt = rotateLeft(t[0], 5) + majority(t[1], t[2], t[3]) + t[4]
					+ words[j] + 0x8f1bbcdc;
			t[4] = t[3];
			t[3] = t[2];
			t[2] = rotateLeft(t[1], 30);
			t[1] = t[0];
			t[0] = tt;
		}

		for (int j = 60; j <= 79; j++) {
			int tt = rotateLeft(t[0], 5) + parity(t[1], t[2], t[3]) + t[4]
					+ words[j] + 0xca62c1d6;
			t[4] = t[3];
			t[3] = t[2];
			t[2] = rotateLeft(t[1], 30);
			t[1] = t[0];
			t[0] = tt;
		}

		for (int i = 0; i < t.length; i++) {
			state[i] += t[i];
		}

		for (int j = 0; j < words.length; j++) {
			words[j] = 0;
		}
	}

	private int readWord(byte[] buffer, int offset) {
		// Masking with 0xff stops sign extension, so each byte fills exactly its own 8 bits of the
		// big-endian word.
		int b0 = buffer[offset + 0] & 0xff;
		int b1 = buffer[offset + 1] & 0xff;
		int b2 = buffer[offset + 2] & 0xff;
		int b3 = buffer[offset + 3] & 0xff;
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	private void writeWord(int w, byte[] buffer, int offset) {
		buffer[offset] = (byte) (w >>> 24);
		buffer[offset + 1] = (byte) (w >>> 16);
		buffer[offset + 2] = (byte) (w >>> 8);
		buffer[offset + 3] = (byte) w;
	}

	private static String byteToHex(byte b) {
		char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		char[] array = { hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f] };
		return new String(array);
	}

	private static String toHex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			result = result + byteToHex(bytes[i]);
		}
		return result;
	}

	public byte[] digest(byte[] data) {
		update(data);
		byte[] hash = new byte[20];
		for (int i = 0; i < state.length; i++) {
			writeWord(state[i], hash, 4 * i);
		}
		return hash;
	}

	public String digest(String text) {
		return toHex(digest(text.getBytes()));
	}
}
