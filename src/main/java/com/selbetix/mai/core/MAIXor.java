package com.selbetix.mai.core;

/**
 * The packet body encoding: each byte XORed with the key's bytes in turn. Applying it twice with
 * the same key gives the data back.
 */
public class MAIXor {

	public static byte[] xor(byte[] data, int len, String key) {
		byte[] out = new byte[len];
		byte[] keyBytes = key.getBytes();
		for (int i = 0; i < len; i++) {
			out[i] = keyBytes.length == 0 ? data[i] : (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return out;
	}
}
