// Stand-in for the obfuscator of Google's old Android licensing library, which no registry serves.
// Written from this game's callers alone: the key is a SHA-256 digest of the salt, the application
// id and the device id; each value is sealed with AES/GCM under a fresh random nonce, kept in front
// of the cipher text, all in Base64. A value round-trips on the same device, and text that this key
// did not make, or that was changed, throws.
package com.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator {
	private static final int NONCE_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt);
			digest.update(applicationId.getBytes(StandardCharsets.UTF_8));
			digest.update(deviceId.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(digest.digest(), "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String obfuscate(String original) {
		try {
			byte[] nonce = new byte[NONCE_LENGTH];
			random.nextBytes(nonce);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, nonce));
			byte[] sealed = cipher.doFinal(original.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Throws when the text was not made by obfuscate() with this key, or was changed since.
	 */
	public String unobfuscate(String obfuscated) {
		try {
			byte[] data = Base64.decode(obfuscated, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, NONCE_LENGTH));
			return new String(cipher.doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
