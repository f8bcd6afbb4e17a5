/*
 * Turns a byte range into checksum strings, either a decimal CRC32 value or a lowercase hex MD5
 * digest. The public safe wrappers return an empty string instead of throwing when the buffer is
 * null or empty, or when hashing fails.
 */
package com.elnenex.sandbox.download;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public class DownloadHashUtils {
	
	/**
	 * Masks each byte with 0xFF so negative bytes print unsigned, and pads single digits; for
	 * example, bytes {10, -1} give "0aff".
	 */
	private static String toHexString(byte[] b) {
		if (b == null || b.length == 0)
			return "";
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString().toLowerCase();
	}
	
	public static String crc32Checksum(byte[] buffer, int offset, int length){
		if(buffer == null || buffer.length == 0)
			return "";
	    CRC32 crc32 = new CRC32();
	    crc32.update(buffer, offset, length);
	    // CRC32 values are unsigned 32-bit, so this decimal string ranges from 0 to 4294967295.
	    return Long.toString(crc32.getValue());
	}
	
	private static String md5Checksum(byte[] buffer, int offset, int length){
		String md5 = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(buffer, offset, length);
			byte[] md5bytes = digest.digest();
			md5 = toHexString(md5bytes);
		} catch (NoSuchAlgorithmException e) {
		}
		return md5;
	}
	
	public static String safeCrc32(byte[] buffer, int offset, int length) {
		if (buffer == null || buffer.length == 0)
			return "";
		
		try {
			// An offset or length outside the buffer makes CRC32.update throw, and the catch below
			// turns that into an empty string.
			return crc32Checksum(buffer, offset, length);
		} catch (Throwable e) {
			return "";
		}
	}
	
	public static String safeMd5(byte[] buffer, int offset, int length) {
		if (buffer == null || buffer.length == 0)
			return "";
		
		try {
			return md5Checksum(buffer, offset, length);
		} catch (Throwable e) {
			return "";
		}
	}
}
