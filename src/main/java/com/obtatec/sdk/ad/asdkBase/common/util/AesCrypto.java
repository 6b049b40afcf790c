package com.obtatec.sdk.ad.asdkBase.common.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

	private AesCrypto() {
	}

	/**
	 * 密钥和向量
	 */
	private static final String SALT_PREFIX = "SALT_PLACEHOLDER";
	private static final String IV_STRING = "2011121211143000";

	/**
	 * 算法
	 */
	private static final String ALGORITHM_PKCS5 = "AES/CBC/PKCS5Padding";
	private static final String ALGORITHM_PKCS7 = "AES/CBC/PKCS7Padding";

	private static final String AES_ALGORITHM = "AES";

	/**
	 * 进行AES加密
	 * 
	 * @param key
	 * @param text
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws UnsupportedEncodingException
	 */
	public static String encrypt(String key, String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,IllegalBlockSizeException, NoSuchPaddingException {

		/* 加盐 */
		key = getMD5(SALT_PREFIX + key);

		String base64Str = Base64Codec.encode(aesEncryptBytes(IV_STRING, key.substring(key.length() / 2), text.getBytes()));

		return base64Str;
	}

	/**
	 * 进行AES解密
	 * 
	 * @param key
	 * @param text
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static String decrypt(String key, String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		byte[] bytes = Base64Codec.decode(text.getBytes());

		/* 加盐 */
		key = getMD5(SALT_PREFIX + key);
		byte[] cleanBytes = aesDecryptBytes(IV_STRING, key.substring(key.length() / 2), bytes);
		return new String(cleanBytes);
	}

	/**
	 * AES加密字节数组
	 * 
	 * @param content
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static byte[] aesEncryptBytes(String ivString, String keyString, byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		byte[] cleartext = null;

		SecretKeySpec skeySpec = new SecretKeySpec(keyString.getBytes(), AES_ALGORITHM);

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance(ALGORITHM_PKCS5);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivString.getBytes()));

		cleartext = cipher.doFinal(content);
		return cleartext;
	}

	/**
	 * AES解密字节数组
	 * 
	 * @param ivString
	 * @param keyString
	 * @param content
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 */
	public static byte[] aesDecryptBytes(String ivString, String keyString, byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		byte[] cleartext = null;
		SecretKeySpec skeySpec = new SecretKeySpec(keyString.getBytes(), AES_ALGORITHM);

		// Instantiate the cipher
		Cipher cipher = Cipher.getInstance(ALGORITHM_PKCS7);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivString.getBytes()));

		cleartext = cipher.doFinal(content);
		return cleartext;
	}

	/**
	 * MD5
	 * 
	 * @param content
	 * @return
	 */
	public static String getMD5(String content) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(content.getBytes());
			return bytesToHexString(md.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将二进制转换成16进制
	 * 
	 * @param bInput
	 * @return
	 */
	public static String bytesToHexString(byte[] bInput) {
		StringBuilder tmp = new StringBuilder(bInput.length * 2);

		for (int i = 0; i < bInput.length; i++) {
			tmp.append(HEX_DIGITS[(bInput[i] & 0xf0) >>> 4]);
			tmp.append(HEX_DIGITS[bInput[i] & 0x0f]);
		}

		return tmp.toString();
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
