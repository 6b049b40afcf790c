package com.obtatec.framework.operation.image;

import android.annotation.SuppressLint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common codecs such as digests, serialization/deserialization, etc.
 */
public final class CodecUtils {

	private CodecUtils() {
	}

	/**
	 * Converts a string of hex data into a byte array.
	 * 
	 * @param hex
	 *            the hex encoding string, only 0-9, A-F predefined
	 * @return a decoded byte array
	 */
	public static byte[] hexToBytes(final String hex) {
		// Expects uppercase digits only. An odd trailing character is ignored, e.g. "1F7" decodes
		// to {0x1F}.
		final int l = hex.length() / 2;
		final byte[] data = new byte[l];
		final char[] chars = hex.toCharArray();

		for (int i = 0; i < l; i++) {
			final int pos = i * 2;
			data[i] = (byte) (hexCharToNibble(chars[pos]) << 4 | hexCharToNibble(chars[pos + 1]));
		}

		return data;
	}

	private static byte hexCharToNibble(final char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Converts a byte array into a hex string.
	 * 
	 * @param b
	 *            the byte array
	 * 
	 * @return The hex string
	 */
	public static final String bytesToHexString(final byte b[]) {

		final StringBuffer sb = new StringBuffer(b.length);
		String hex;

		for (int i = 0; i < b.length; i++) {
			hex = Integer.toHexString(0xFF & b[i]);
			// Pads single-digit bytes, so 0x0A gives "0A" and output is always two uppercase
			// characters per byte.
			if (hex.length() < 2)
				sb.append(0);
			sb.append(hex.toUpperCase());
		}

		return sb.toString();
	}

	/**
	 * Deserializes an object from a byte array.
	 * 
	 * @param b
	 *            the byte array
	 * 
	 * @return The deserialized object
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static final Object deserialize(final byte[] b) throws IOException,
			ClassNotFoundException {
		final ByteArrayInputStream bais = new ByteArrayInputStream(b);

		final ObjectInputStream ois = new ObjectInputStream(bais);
		final Object obj = ois.readObject();
		ois.close();
		return obj;
	}

	/**
	 * Serializes an object into a byte array
	 * 
	 * @param obj
	 *            The object
	 * @return the byte array
	 * @throws IOException
	 */
	public static final byte[] serialize(Serializable obj) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		final ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(obj);
		oos.flush();
		oos.close();

		return baos.toByteArray();
	}

	/**
	 * Serializes an object into a hex string
	 * 
	 * @param obj
	 *            The object
	 * @return the hex string
	 * @throws IOException
	 */
	public static final String serializeToHex(Serializable obj)
			throws IOException {
		return bytesToHexString(serialize(obj));
	}

	/**
	 * Deserializes an object from a hex string
	 * 
	 * @param str
	 *            The hex string
	 * @return the object
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static final Object deserializeFromHex(String str)
			throws IOException, ClassNotFoundException {
		return deserialize(hexToBytes(str));
	}

	/**
	 * Writes each nibble of the binary as a decimal number and strips a
	 * single leading zero.
	 * 
	 * @param bytes
	 *            the binary
	 * @return the nibble string with one leading zero stripped
	 */
	public static String bytesToCompactHex(byte[] bytes) {
		StringBuffer temp = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Each nibble is written as a decimal number 0–15, so 0xAB gives "1011". The result
			// has variable width and cannot be decoded back.
			temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
			temp.append((byte) (bytes[i] & 0x0f));
		}
		// An empty array makes substring throw here. Only one leading zero is stripped, e.g.
		// {0x00} gives "0".
		if (temp.toString().substring(0, 1).equalsIgnoreCase("0"))
			return temp.toString().substring(1);
		else
			return temp.toString();
	}

	/**
	 * Converts a utf8 hex string into a byte array.
	 * 
	 * @param hex1
	 *            the hex encoding string, only 0-9, A-F, a-f predefined
	 * @return a decoded byte array
	 */
	@SuppressLint("NewApi")
	public static byte[] hexToBytesUtf8(final String hex1) {
		String hex = hex1;
		int length = hex.length();
		// Odd-length input is left-padded, e.g. "ABC" becomes "0ABC" and decodes to {0x0A, 0xBC}.
		// Empty input yields an empty array.
		if (length % 2 != 0) {
			hex = "0" + hex;
			length = hex.length();
		}
		byte[] data = new byte[length >= 2 ? length / 2 : length];
		byte[] bytes = hex.getBytes(Charset.forName("UTF-8"));
		for (int i = 0; i < hex.length() / 2; i++) {
			int temp = 0;
			// Unlike hexToBytes, accepts lowercase as well as uppercase digits.
			if ((bytes[i * 2] >= '0') && (bytes[i * 2] <= '9'))
				temp = bytes[i * 2] - '0';
			else if ((bytes[i * 2] >= 'a') && (bytes[i * 2] <= 'z'))
				temp = bytes[i * 2] - 'a' + 10;
			else
				temp = bytes[i * 2] - 'A' + 10;
			temp <<= 4;
			if ((bytes[i * 2 + 1] >= '0') && (bytes[i * 2 + 1] <= '9'))
				temp = temp + (bytes[i * 2 + 1] - '0');
			else if ((bytes[i * 2 + 1] >= 'a') && (bytes[i * 2 + 1] <= 'z'))
				temp = temp + (bytes[i * 2 + 1] - 'a' + 10);
			else
				temp = temp + (bytes[i * 2 + 1] - 'A' + 10);
			data[i] = (byte) temp;
		}

		return data;
	}

	private static final char[] hexDigits = "0123456789abcdef".toCharArray();

	public static String bytesToHex(byte[] offset) {
		int l = offset.length;
		StringBuffer temp = new StringBuffer(l * 2);
		for (int i = 0; i < l; i++) {
			// Masking before the shift drops the sign bits that come from promoting the byte to
			// int; 0xF0 as a byte is -16.
			int high = (offset[i] & 0xf0) >>> 4;
			int low = offset[i] & 0x0f;
			temp.append(hexDigits[high]).append(hexDigits[low]);
		}
		return temp.toString();
	}

	public static String md5Hex(final String s) {

		// Yields 32 uppercase characters, or an empty string if MD5 is unavailable.
		return bytesToHexString(md5BytesOfString(s));
	}

	@SuppressLint("NewApi")
	public static byte[] md5BytesOfString(final String in) {
		return md5(in.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * A missing algorithm gives an empty array instead of an exception, so callers must not assume
	 * 16 bytes.
	 */
	public static byte[] md5(byte[] in) {
		byte[] digest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(in);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			digest = new byte[0];
		}

		return digest;
	}
}
