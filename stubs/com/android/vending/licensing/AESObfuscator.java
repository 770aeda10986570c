// Stand-in for the obfuscator of Google's old Android licensing library, which no registry serves.
// Written from this game's callers: values are AES-encrypted with a key made from the salt, the
// application id and the device id, so they round-trip on this device and text that this key did
// not make fails to decode.
package com.android.vending.licensing;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {
	private static final String HEADER = "com.android.vending.licensing.AESObfuscator|";
	private static final byte[] IV = { 16, 74, 71, -80, 32, 101, -47, 72, 117, -14, 0, -29, 70, 65, -12, 74 };

	private final Cipher encryptor;
	private final Cipher decryptor;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
			SecretKeySpec key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
			encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			encryptor.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
			decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			decryptor.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public synchronized String obfuscate(String original) {
		try {
			byte[] data = encryptor.doFinal((HEADER + original).getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/**
	 * Throws when the text was not made by obfuscate() with this key.
	 */
	public synchronized String unobfuscate(String obfuscated) {
		try {
			String result = new String(decryptor.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), "UTF-8");
			if (!result.startsWith(HEADER))
				throw new IllegalArgumentException("Header not found: " + obfuscated);
			return result.substring(HEADER.length());
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot decode: " + obfuscated, e);
		}
	}
}
