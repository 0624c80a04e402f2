package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the answers kept in the response cache. The AES key lives in the secure preferences
 * under "encrypted_key"; it is made on the first start (when the application has just wiped the
 * data that an older key protected).
 */
public final class StringUtils2 {

    private static final String KEY_ENCRYPTED_KEY = "encrypted_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static SecretKeySpec key;

    private StringUtils2() {
    }

    public static synchronized void init(Context context, SharedPreferences prefs) {
        String stored = prefs.getString(KEY_ENCRYPTED_KEY, "");
        byte[] raw;
        if (stored == null || stored.isEmpty()) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                raw = generator.generateKey().getEncoded();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            prefs.edit().putString(KEY_ENCRYPTED_KEY, Base64.encodeToString(raw, Base64.NO_WRAP)).commit();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        key = new SecretKeySpec(raw, "AES");
    }

    /**
     * True once the key is loaded, so that cached data can be read.
     */
    public static boolean isReady() {
        return key != null;
    }

    /**
     * The stored data can be read, so a version change can be acted on.
     */
    public static boolean shouldCheckVersion() {
        return isReady();
    }

    /**
     * The text encrypted with a fresh IV, as Base64 of IV followed by cipher text.
     */
    public static String encode(String plain) {
        if (plain == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * The plain text of what encode gave, or null when it cannot be read with the current key.
     */
    public static String decode(String encoded) {
        if (encoded == null || key == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String normalize(String encoded) {
        return decode(encoded);
    }
}
