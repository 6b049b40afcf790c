/*
 * Converts between bytes and Base64 text without any platform codec. decode() strips trailing
 * whitespace and '=' padding, then packs each 6-bit symbol into an int and emits three bytes per
 * four symbols. encodeToString() does the reverse and inserts a newline after every 76 data
 * characters. Both methods fill an oversized buffer and copy out only the bytes actually written.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import java.io.UnsupportedEncodingException;

/**
 * 类说明：Base64编解码的封装实现类
 */
public final class Base64Codec {
	/**
	 * An array mapping a 6-bit index (0-63) to the corresponding base 64
	 * encoding character.
	 */
	private static final byte[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', '+', '/' };

	private Base64Codec() {
		super();
	}

	/**
	 * 解码整个输入数组
	 */
	public static byte[] decode(final byte[] in) {
		return decode(in, in.length);
	}

	/**
	 * 实际解码工作由本方法完成，遇到非法字符时返回null
	 */
	public static byte[] decode(final byte[] in, int iLen) {
		// Example: 8 input chars give 6, then the trailing pad bytes shrink the final count.
		final int oDataLen = (iLen / 4) * 3; // this is just an upper bound
		if (oDataLen == 0) {
			return new byte[0];
		}
		final byte[] out = new byte[oDataLen];
		int padCount = 0;
		// 去掉末尾的空白字符和'='填充，同时统计填充数
		while (true) {
			// Scans backwards so both whitespace and '=' after the data are dropped; padCount
			// records how many bytes the last group lacks.
			final byte b = in[iLen - 1];
			if (b == '\n' || b == '\r' || b == ' ' || b == '\t') {
				iLen--;
			} else if (b == '=') {
				padCount++;
				iLen--;
			} else {
				break;
			}
		}
		int bits = 0;
		int charCount = 0;
		int op = 0;
		for (int ip = 0; ip < iLen; ip++) {
			int c = in[ip];
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				continue;
			}
			if (c >= 'A' && c <= 'Z') {
				c -= 'A';
			} else if (c >= 'a' && c <= 'z') {
				// Maps 'a'..'z' to 26..51: 'a' is 97, and 97 minus 71 is 26.
				c -= 71;
			} else if (c >= '0' && c <= '9') {
				// Maps '0'..'9' to 52..61: '0' is 48, and 48 plus 4 is 52.
				c += 4;
			} else if (c == '+') {
				c = 62;
			} else if (c == '/') {
				c = 63;
			} else {
				// Any byte outside the alphabet and whitespace makes the whole decode return null
				// rather than a partial result.
				return null;
			}
			// Only the low 24 bits matter; each fourth symbol completes them and they are written
			// out as three bytes below.
			bits = (bits << 6) | (byte) c;
			// 每凑满4个字符输出3个字节
			if (charCount % 4 == 3) {
				out[op++] = (byte) ((bits & 0xff0000) >> 16);
				out[op++] = (byte) ((bits & 0xff00) >> 8);
				out[op++] = (byte) (bits & 0xff);
			}
			charCount++;
		}
		// 按填充数输出剩余的字节
		if (padCount > 0) {
			// One '=' leaves 3 symbols (18 bits), shifted 6 to fill 24 bits and yielding 2 bytes.
			// Two '=' leave 2 symbols, shifted 12, yielding 1 byte.
			final int shifted = bits << (padCount * 6);
			out[op++] = (byte) ((shifted & 0xff0000) >> 16);
			if (padCount == 1) {
				out[op++] = (byte) ((shifted & 0xff00) >> 8);
			}
		}
		// Strip off any surplus bytes
		final byte[] ret = new byte[op];
		System.arraycopy(out, 0, ret, 0, op);
		return ret;
	}

	/**
	 * 编码核心实现方法，指定字符集编码
	 */
	public static String encodeToString(final byte[] in, final String charset)
			throws UnsupportedEncodingException {
		// make an array large enough for everything (we'll chop off any extra
		// bytes at the end)
		final int oDataLen = ((in.length * 4) / 3);
		// Room for one newline per 76 chars plus 3 spare bytes for the padded tail group.
		final int oLen = oDataLen + ((oDataLen / 76) + 3);
		final byte[] out = new byte[oLen];
		int ip = 0;
		int op = 0;
		final int iLimit = in.length - 3;
		int lineCount = 0;
		// Encodes whole 3-byte groups, e.g. "Man" (77, 97, 110) gives indices 19, 22, 5, 46, which
		// is "TWFu".
		while (ip <= iLimit) {
			final int i0 = in[ip++] & 0xff;
			final int i1 = in[ip++] & 0xff;
			final int i2 = in[ip++] & 0xff;
			final int i3 = i0 >> 2;
			final int i4 = ((i0 & 3) << 4) | (i1 >> 4);
			final int i5 = ((i1 & 0x0f) << 2) | (i2 >> 6);
			final int i6 = i2 & 0x3f;
			out[op++] = ALPHABET[i3];
			out[op++] = ALPHABET[i4];
			out[op++] = ALPHABET[i5];
			out[op++] = ALPHABET[i6];
			// Wrap if needed
			if ((op - lineCount) % 76 == 0 && op != 0) {
				out[op++] = '\n';
				lineCount++;
			}
		}
		switch (in.length % 3) {
		case 0: { // nothing left to do
			break;
		}
		case 1: {
			// One leftover byte yields two symbols plus "==".
			final int i0 = in[ip++] & 0xff;
			final int i3 = i0 >> 2;
			final int i4 = ((i0 & 3) << 4);
			out[op++] = ALPHABET[i3];
			out[op++] = ALPHABET[i4];
			out[op++] = '=';
			out[op++] = '=';
			break;
		}
		case 2: {
			// Two leftover bytes yield three symbols plus a single '='.
			final int i0 = (in[ip++] & 0xff);
			final int i1 = (in[ip++] & 0xff);
			final int i3 = i0 >> 2;
			final int i4 = ((i0 & 3) << 4) | (i1 >> 4);
			final int i5 = ((i1 & 0x0f) << 2);
			out[op++] = ALPHABET[i3];
			out[op++] = ALPHABET[i4];
			out[op++] = ALPHABET[i5];
			out[op++] = '=';
			break;
		}
		default:
			break;
		}
		// Strip off the extra bytes
		byte[] result = new byte[op];
		System.arraycopy(out, 0, result, 0, op);
		// A null charset falls back to the platform default, which is what encode() relies on.
		return charset != null ? new String(result, 0, result.length, charset) : new String(result, 0, result.length);
	}

	/**
	 * 重载模式基本编码实现方法，使用默认字符集编码(默认字符集编码实现)
	 */
	public static String encode(final byte[] in)
			throws UnsupportedEncodingException {
		return encodeToString(in, null);
	}
}
