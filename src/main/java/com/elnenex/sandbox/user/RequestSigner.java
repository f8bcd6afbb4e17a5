/*
 * Computes a lowercase hex MD5 signature from a request parameter map and a secret key; sign
 * builds the string and toHex formats the digest.
 */
package com.elnenex.sandbox.user;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RequestSigner {
	// MD5 over the key-sorted "key=value" pairs (without "sign"), followed by the secret key
	public static String sign(Map<String, Object> params, String skey) throws NoSuchAlgorithmException, IllegalArgumentException {
		// String.valueOf turns a missing sign_type into "null", which also fails this check.
		if (!"MD5".equals(String.valueOf(params.get("sign_type")))) {
			throw new IllegalArgumentException("request must has key value pair (sign_type=MD5)");
		}

		// Keys are sorted in natural String order: {sign_type=MD5, a=1, sign=x} with skey "k"
		// hashes "a=1&sign_type=MD5k".
		TreeMap<String, Object> tree_map = new TreeMap<>();
		tree_map.putAll(params);


		StringBuilder sb = new StringBuilder("");
		Set<String> set = tree_map.keySet();
		for (String key : set) {
			if ("sign".equals(key)) {
				continue;
			}
			sb.append(key + "=" + tree_map.get(key) + "&");
		}
		// sign_type is always present, so at least one pair was appended and the trailing "&"
		// exists to remove.
		sb.delete(sb.length() - 1, sb.length()).append(skey);

		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(sb.toString().getBytes());

		return toHex(md.digest());
	}

	private static String toHex(byte[] buffer) {
		StringBuilder str = new StringBuilder();
		for (byte b : buffer) {
			// %02x prints each byte as two digits, giving 32 characters.
			str.append(String.format("%02x", b));
		}
		return str.toString();
	}
}
