/*
 * Produces numeric one-time codes from a hex secret and a moving counter using HMAC-SHA1.
 * initialize must supply the secret and the starting counter first. nextCode then uses the current
 * counter, advances it and saves it to shared preferences, and rollbackCounter moves it back by a
 * given amount and saves it again.
 */
package app.signing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpGenerator
{

    private String secret;
    private long counter;

    private static OtpGenerator instance;

    private static String generateCode(String joinCode, long movingFactor, int codeDigits) {
        // Writes the counter big-endian into eight bytes; a counter of 1 becomes seven zero bytes
        // followed by 0x01.
        byte[] counter = new byte[8];
        long value = movingFactor;
        for (int i = 7; i >= 0; i--) {
            counter[i] = (byte) (value & 0xFF);
            value >>= 8;
        }

        // Get the HEX in a Byte[]
        byte[] hash = null;
        try {
            byte[] secret    = CryptoUtils.hexToBytes(joinCode);
            byte[] keyDigits = counter;
            hash = hmacSha1(secret, keyDigits);
        } catch (Exception ex) {
            Log.e("identitylib", "exception", ex);
            // Any failure while decoding the secret or computing the MAC yields an empty string
            // instead of a code.
            return "";
        }
        // put selected bytes into result int
        int offset = hash[hash.length - 1] & 0xf;

        int binary = ((hash[offset] & 0x7f) << 24) |
                ((hash[offset + 1] & 0xff) << 16) |
                ((hash[offset + 2] & 0xff) << 8) |
                (hash[offset + 3] & 0xff);

        int generatedCode = (int) (binary % Math.pow(10, codeDigits));
        String tmp = Integer.toString(generatedCode);

        // Left-pads with zeros to the requested length; for example, 4521 with 8 digits becomes
        // 00004521.
        while (tmp.length() < codeDigits) {
            tmp = "0" + tmp;
        }

        return tmp;
    }

    public static OtpGenerator getInstance()
    {
        if (instance == null) {
            instance = new OtpGenerator();
        }

        return instance;
    }

    private static byte[] hmacSha1(final byte[] keyBytes, final byte[] text)
            throws InvalidKeyException, NoSuchAlgorithmException
    {
        Mac hmac;
        try {
            // Falls back to a second algorithm name if the provider does not know HmacSHA1.
            hmac = Mac.getInstance("HmacSHA1");
        } catch (final NoSuchAlgorithmException nsae) {
            hmac = Mac.getInstance("HMAC-SHA-1");
        }
        final SecretKeySpec macKey =
                new SecretKeySpec(keyBytes, "RAW");
        hmac.init(macKey);

        return hmac.doFinal(text);
    }

    public String nextCode(Context context)
    {
        String code = generateCode(this.secret, this.counter, 8);

        this.counter++;

        SharedPreferences preferences = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        preferences.edit().putLong("counterOTP", this.counter).commit();

        return code;
    }

    public void rollbackCounter(Context context, int rollback) {
        // Negative amounts are ignored; zero leaves the counter unchanged but still rewrites the
        // stored value.
        if (rollback < 0) {
            return;
        }

        this.counter -= rollback;

        SharedPreferences preferences = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        preferences.edit().putLong("counterOTP", this.counter).commit();
    }

    public void initialize(String secret, long counter)
    {
        this.secret = secret;
        this.counter = counter;
    }
}
