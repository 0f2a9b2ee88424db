/*
 * Turns strings into Base64 AES ciphertext and back, using CBC mode with PKCS7 padding and one
 * fixed IV for both directions. The key comes from PrefsStore when one is saved. Otherwise loadKey
 * hashes the app id read through AppConfig with SHA-256 and saves the digest, so later calls reuse
 * that stored key even if the app id changes. encrypt and decrypt catch any Throwable and return
 * null, so callers must treat null as failure.
 */
package com.obvato.analytics;

import android.util.Base64;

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

@SuppressWarnings({"JavaDoc", "SameParameterValue", "TryFinallyCanBeTryWithResources"})
final class AesCipher {
    // encryptAes and decryptAes share this transformation; ciphertext only round-trips when both
    // directions use the same one.
    private static final String CIPHER_TRANSFORM = "AES/CBC/PKCS7Padding";
    private static final String CHARSET = "UTF-8";
    private static final String DIGEST_ALGORITHM = "SHA-256";

    // A fixed 16-byte IV, one AES block, passed to both directions; decrypt can only recover data
    // that was encrypted with this same IV.
    private static final byte[] IV_BYTES = new byte[]{
            (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
            (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
            (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
            (byte) 0x0
    };

    private AesCipher() {}

    // Returns NO_WRAP Base64 (no line breaks) of the UTF-8 bytes encrypted under loadKey's key. A
    // null content or any thrown error yields null.
    static String encrypt(String content) {
        try {
            String appId = AppConfig.getAppIdFromPrefs(AppConfig.appContext);
            SecretKeySpec secretKey = loadKey(appId);
            byte[] cipherBytes = encryptAes(secretKey, IV_BYTES, content.getBytes(CHARSET));
            return Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
        } catch (Throwable e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static void noOpPair(String name, String value) {
    }

    private static void noOpBytes(String name, byte[] bytes) {
    }

    private static byte[] encryptAes(SecretKeySpec sk, byte[] iv, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
        cipher.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    static String decrypt(String content) {
        try {
            // A saved key wins over the app id. This repeats loadKey's own check, so both branches
            // end with the same key.
            SecretKeySpec secretKey = null;
            // try aes key from shared preferences
            String saved = PrefsStore.getAesKey();
            if (saved != null) {
                secretKey = new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
            } else {
                String appId = AppConfig.getAppIdFromPrefs(AppConfig.appContext);
                secretKey = loadKey(appId);
            }

            // The input must be NO_WRAP Base64 of ciphertext made by encrypt. A wrong key or
            // corrupted data shows up as BadPaddingException and ends as null.
            byte[] cipherBytes = Base64.decode(content, Base64.NO_WRAP);
            byte[] plainBytes = decryptAes(secretKey, IV_BYTES, cipherBytes);
            return new String(plainBytes, CHARSET);
        } catch (Throwable e) {
            return null;
        }
    }

    private static byte[] decryptAes(SecretKeySpec sk, byte[] iv, byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
        cipher.init(Cipher.DECRYPT_MODE, sk, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    // SHA-256 gives 32 bytes, so the key is AES-256. The digest is saved before it is returned,
    // which makes the first derived key permanent for later loadKey and decrypt calls.
    private static SecretKeySpec deriveKey(String id) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        byte[] params = id.getBytes(CHARSET);
        digest.update(params, 0, params.length);
        byte[] digestBytes = digest.digest();
        PrefsStore.saveAesKey(Base64.encodeToString(digestBytes, Base64.NO_WRAP));
        return new SecretKeySpec(digestBytes, "AES");
    }

    // Prefers the saved Base64 key, and derives and persists one from id only when none is stored.
    private static SecretKeySpec loadKey(String id) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String saved = PrefsStore.getAesKey();
        if (saved != null) {
            return new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
        } else {
            return deriveKey(id);
        }
    }

}
