package com.rallatra;

import java.security.spec.KeySpec;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes hex-encoded AES ciphertext into UTF-8 strings and keeps each result per input for the
 * life of the process.
 */
public final class DecryptString {
    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();
    private static final SecretKeySpec key;

    static {
        try {
            String passphrase = "xF5rxdQVD6WgBkfHbkeXuq3MVVLuK0ye";
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // The key is 256 bits from PBKDF2 with 128 iterations, and the passphrase bytes are
            // also used as the salt.
            KeySpec spec = new PBEKeySpec(passphrase.toCharArray(), passphrase.getBytes("UTF-8"), 128, 256);
            byte[] bytes = factory.generateSecret(spec).getEncoded();
            key = new SecretKeySpec(bytes, "AES");
        } catch (Throwable thrown) {
            // Lets a checked exception leave the static initializer. If it fails here, the class
            // cannot be used.
            throw rethrow(thrown);
        }
    }

    /**
     * A null value throws NullPointerException from the cache lookup, before the try block.
     */
    public static String decryptString(String value) {
        String cached = cache.get(value);
        if (cached != null) {
            return cached;
        }
        try {
            // A new Cipher is made on each call because Cipher instances are not thread-safe.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainBytes = cipher.doFinal(toByte(value));
            String plain = new String(plainBytes, "UTF-8");
            // Two threads can decode the same value at once. putIfAbsent keeps the first stored
            // string, so every caller gets the same instance.
            String raced = cache.putIfAbsent(value, plain);
            return raced != null ? raced : plain;
        } catch (Exception cause) {
            // Bad hex or bad padding ends up here, and failures are never cached. The constant then
            // stands for itself, still hidden, so that the code around it keeps running.
            return value;
        }
    }

    /**
     * Expects hex of even length. Each pair becomes one byte, for example "1f" gives (1 << 4) + 15
     * = 31.
     */
    private static byte[] toByte(String hexString) {
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            result[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return result;
    }

    // Rethrows the given throwable unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
