/*
 * Encodes bytes as standard Base64 text with '=' padding and no line breaks. A static block fills
 * the 64-entry alphabet table once, when the class loads. Both encode and encodeString reach
 * encodeBase64, which packs each 3 input bytes into 4 table characters.
 */
package dalsanex.tingshu.utils;

/**
 * BASE64编码工具类.
 */
public final class Base64Codec {

	static final byte[] LINE_SEPARATOR = "\r\n".getBytes();
	
	private static byte[] DECODE_TABLE = new byte[255];
	private static byte[] ENCODE_TABLE = new byte[64];
	static {
		for (int i = 0; i < 255; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = (int) 'Z'; i >= (int) 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'A');
		}
		for (int i = (int) 'z'; i >= (int) 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
		}
		for (int i = (int) '9'; i >= (int) '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
		}
		DECODE_TABLE[(int) '+'] = 62;
		DECODE_TABLE[(int) '/'] = 63;

		// Indexes 0-25 map to A-Z, 26-51 to a-z, 52-61 to 0-9, then 62 is '+' and 63 is '/'.
		for (byte i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) ('A' + i);
		}
		int i = 0;
		for (byte j = 26; j <= 51; j++, i++) {
			ENCODE_TABLE[j] = (byte) ('a' + i);
		}
		for (byte j = 52, k = 0; j <= 61; j++, k++) {
			ENCODE_TABLE[j] = (byte) ('0' + k);
		}
		ENCODE_TABLE[62] = (byte) '+';
		ENCODE_TABLE[63] = (byte) '/';
	}

	/**
	 * Null or empty input returns null rather than an empty string; the bytes come from the
	 * platform default charset.
	 */
	public static String encodeString(String s) {
		return (s != null && s.length() > 0) ? new String(encodeInternal(s
				.getBytes())) : null;
	}

	public static byte[] encode(byte[] bin) {
		return encodeBase64(bin);
	}

	private static byte[] encodeInternal(byte[] bin) {
		return encodeBase64(bin);
	}

	private static byte[] encodeBase64(byte[] bin) {
		int byteLength = bin.length;
		// There are four output characters per started group of three bytes: 5 bytes give 4 + 4 =
		// 8 characters.
		int charLength = (byteLength / 3) * 4;

		int leftover = byteLength % 3;
		if (leftover != 0) {
			charLength += 4;
		}

		byte[] out = new byte[charLength];
		int outIndex = 0;

		for (int i = 0, j = 0; i < byteLength / 3; i++, j += 3) {

			byte i0 = bin[j + 0];
			byte i1 = bin[j + 1];
			byte i2 = bin[j + 2];
			byte b0 = (byte) ((i0 & 3) << 4);
			byte b1 = (byte) (((i1 & 0xf) << 2));
			byte b2 = (byte) (i2 & 0x3f);
			// Java bytes are signed, so >> copies the sign bit into the high bits, and the XOR
			// clears those copies. For i0 = 0xFF (-1), -1 >> 2 is still -1; XOR 0xc0 and the byte
			// cast give 63, the top six bits.
			byte c0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2)
					: (byte) ((i0 >> 2) ^ 0xc0);
			byte c1 = ((i1 & 0x80) == 0) ? (byte) (i1 >> 4) : (byte) ((i1 >> 4) ^ 0xf0);
			byte c2 = ((i2 & 0x80) == 0) ? (byte) (i2 >> 6) : (byte) ((i2 >> 6) ^ 0xfc);
			out[outIndex++] = ENCODE_TABLE[c0];
			out[outIndex++] = ENCODE_TABLE[b0 | c1];
			out[outIndex++] = ENCODE_TABLE[b1 | c2];
			out[outIndex++] = ENCODE_TABLE[b2];
		}

		int i = (byteLength / 3) * 3;
		// One trailing byte yields two characters and two '=' pads; two trailing bytes yield three
		// characters and one pad.
		if (leftover == 1) {
			byte i0 = bin[i + 0];
			byte b0 = (byte) ((i0 & 3) << 4);
			byte c0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2)
					: (byte) ((i0 >> 2) ^ 0xc0);
			out[outIndex++] = ENCODE_TABLE[c0];
			out[outIndex++] = ENCODE_TABLE[b0];
			out[outIndex++] = (byte) '=';
			out[outIndex++] = (byte) '=';
		} else if (leftover == 2) {
			byte i0 = bin[i + 0];
			byte i1 = bin[i + 1];
			byte b0 = (byte) ((i0 & 3) << 4);
			byte b1 = (byte) ((i1 & 0xf) << 2);
			byte c0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2)
					: (byte) ((i0 >> 2) ^ 0xc0);
			byte c1 = ((i1 & 0x80) == 0) ? (byte) (i1 >> 4)
					: (byte) ((i1 >> 4) ^ 0xf0);
			out[outIndex++] = ENCODE_TABLE[c0];
			out[outIndex++] = ENCODE_TABLE[b0 | c1];
			out[outIndex++] = ENCODE_TABLE[b1];
			out[outIndex++] = (byte) '=';
		}
		return out;
	}

}
