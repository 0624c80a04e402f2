/*
 * Gathers static helpers for random identifiers, hex encoding, SHA digests, HMAC-SHA1, AES-CTR and
 * RSA encryption. Data moves between them as lowercase hex strings: hexToBytes decodes inputs and
 * toHex encodes every digest and ciphertext. The AES helpers read their IV from the AppPreferences
 * identity value, and the RSA helper picks its certificate from the AppPreferences status code, so
 * that shared state must be set first. Most failures are logged under TAG and come back as an
 * empty string or empty array instead of an exception.
 */
package app.signing;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Formatter;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils implements Serializable {
	/**
	 * Log tag that SignerInfo and SigningSession also use when clone fails.
	 */
	final static String TAG = "signkit";

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Returns the SHA-256 of a fresh random UUID's text as 64 hex characters, or an empty string
	 * if hashing fails.
	 */
	public static String generateHashedUuid() {
		String uuid = generateUuid();
		return sha256Hex(uuid);
	}

	/**
	 * Each call returns a new random UUID, so the id only stays stable if the caller stores it.
	 */
	public static String generateDeviceId() {
		return generateUuid();
	}

	/**
	 * A new random secret, as hex.
	 */
	public static String generateSecret() {
		return generateRandomHex();
	}

	/**
	 * Draws 16 random bytes and hex-encodes them into 32 characters, then keeps the first 16. The
	 * result is therefore always 16 hex characters, made from the first 8 bytes.
	 */
	public static String generateRandomHex() {
		SecureRandom random = new SecureRandom();
		byte bytes[] = new byte[16];
		random.nextBytes(bytes);

		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			hexString.append(String.format("%02x", bytes[i]));
		}
		return hexString.length() < 16 ? hexString.toString() : hexString.toString().substring(0, 16);
	}

	/**
	 * Derives the HMAC key as the SHA-1 of hexToBytes(msgHex + keyHex) and returns the HMAC-SHA1
	 * of sbenTargetBytes as 40 hex characters. The strings are joined before decoding, so odd
	 * lengths pair across the boundary: "abc" and "d" give "abcd", which decodes to the bytes 0xab
	 * 0xcd. A non-hex character throws an uncaught NumberFormatException, while algorithm or key
	 * errors return an empty string.
	 */
	public static String hmacSha1(String msgHex, String keyHex, byte[] sbenTargetBytes) {
		try {
			// The HMAC key is the SHA-1 digest of the concatenated hex inputs
			String k = String.format("%s%s", msgHex, keyHex);
			byte[] kArr = hexToBytes(k);
			MessageDigest kHash = MessageDigest.getInstance("SHA-1");
			kHash.reset();
			kHash.update(kArr);
			byte[] kArr2 = kHash.digest();

			SecretKeySpec mac = new SecretKeySpec(kArr2, "HmacSHA1");
			Mac hmacSha1 = Mac.getInstance("HmacSHA1");
			hmacSha1.init(mac);
			byte[] result = hmacSha1.doFinal(sbenTargetBytes);
			return toHex(result);
		} catch (InvalidKeyException e) {
			Log.e(TAG, "exception", e);
			return "";
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "exception", e);
			return "";
		}
	}

	/**
	 * With an empty second part, the key is the SHA-1 of the bytes decoded from msgHex alone.
	 */
	public static String hmacSha1Single(String msgHex, byte[] sbenTargetBytes) {
		return hmacSha1(msgHex, "", sbenTargetBytes);
	}

	/**
	 * Writes two lowercase hex digits per byte; Formatter prints a negative byte as its unsigned
	 * value, so -1 becomes "ff".
	 */
	private static String toHex(byte[] bytes) {
		Formatter formatter = new Formatter();
		for (byte b : bytes) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	// A trailing odd character is ignored
	public static byte[] hexToBytes(String s) {
		// Example: "0aff1" gives len 2 and the bytes 0x0a and 0xff, the second stored as -1 after
		// the cast. An empty string gives an empty array.
		int len = s.length() / 2;
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {
			int offset = i * 2;
			data[i] = (byte) Integer.parseInt(s.substring(offset, offset + 2), 16);
		}
		return data;
	}

	/**
	 * Fits the key to AES-128 by copying at most its first 16 bytes and zero-filling the rest, so
	 * "abc" becomes 61 62 63 followed by 13 zero bytes. The IV is the identity value's bytes and
	 * must be 16 bytes long for init to succeed. CTR uses no padding, so the output has the
	 * input's length, and any exception gives an empty array.
	 */
	private static byte[] aesCtrEncrypt(byte[] data, byte[] key) {
		try {
			byte key16[] = new byte[16];
			if (key.length > 16) {
				System.arraycopy(key, 0, key16, 0, 16);
			} else {
				System.arraycopy(key, 0, key16, 0, key.length);
			}
			Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16, "AES"), new IvParameterSpec(AppPreferences.getInstance().getIdentityValue().getBytes()));
			byte[] ciphertext = c.doFinal(data);
			return ciphertext;
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return new byte[] {};
		}
	}

	/**
	 * Mirrors aesCtrEncrypt: CTR applies the same keystream in both directions, so the same key
	 * and identity value undo it. A changed identity value yields different bytes rather than an
	 * error.
	 */
	private static byte[] aesCtrDecrypt(byte[] ciphertext, byte[] key) {
		try {
			byte key16[] = new byte[16];
			if (key.length > 16) {
				System.arraycopy(key, 0, key16, 0, 16);
			} else {
				System.arraycopy(key, 0, key16, 0, key.length);
			}
			Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16, "AES"), new IvParameterSpec(AppPreferences.getInstance().getIdentityValue().getBytes()));
			byte[] plain = c.doFinal(ciphertext);
			return plain;
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return new byte[] {};
		}
	}

	/**
	 * Takes hex ciphertext and a text key converted with the platform default charset, and returns
	 * hex plaintext. A failure shows up as an empty string, because toHex of an empty array is
	 * empty.
	 */
	public static String aesCtrDecryptHex(String ciphertextHex, String key) {
		byte[] encodedBytes = hexToBytes(ciphertextHex);
		return toHex(aesCtrDecrypt(encodedBytes, key.getBytes()));
	}

	public static String aesCtrEncryptHex(String plainTextHex, String key) {
		byte[] bytes = hexToBytes(plainTextHex);
		return toHex(aesCtrEncrypt(bytes, key.getBytes()));
	}

	/**
	 * Hashes the UTF-8 bytes of the text and returns 64 hex characters, or an empty string on
	 * failure.
	 */
	private static String sha256Hex(String plainTextUtf8) {
		try {
			MessageDigest d = MessageDigest.getInstance("SHA-256");
			d.reset();
			d.update(plainTextUtf8.getBytes("UTF-8"));
			return toHex(d.digest());
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return "";
		}
	}

	/**
	 * Returns 128 hex characters, or an empty string on failure.
	 */
	private static String sha512Hex(byte[] plainBytes) {
		try {
			MessageDigest d = MessageDigest.getInstance("SHA-512");
			d.reset();
			d.update(plainBytes);
			return toHex(d.digest());
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return "";
		}
	}

	public static String sha512Utf8(String utf8) {
		try {
			return sha512Hex(utf8.getBytes("UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return "";
		}
	}

	public static String sha512Of(byte[] bytes) {
		return sha512Hex(bytes);
	}

	/**
	 * This method and the ones below join their arguments in a fixed order with no separator, then
	 * hash the UTF-8 text; a null argument is formatted as "null". With a = "x" and b = "y", the
	 * input here is "xyxx".
	 */
	public static String sha256Sandwich(String a, String b) {
		String input = String.format("%s%s%s%s", a, b, a, a);
		return sha256Hex(input);
	}

	/**
	 * With a = "x" and b = "y", the input is "xyxxy".
	 */
	public static String sha256Alternating(String a, String b) {
		String input = String.format("%s%s%s%s%s", a, b, a, a, b);
		return sha256Hex(input);
	}

	/**
	 * d appears twice, after a and at the end: a "1", b "2", c "3", d "4" gives "14234".
	 */
	public static String sha256Segments(String a, String b, String c, String d) {
		String input = String.format("%s%s%s%s%s", a, d, b, c, d);
		return sha256Hex(input);
	}

	public static String sha256Doubled(String a, String b) {
		// "x" and "y" give "xxyx".
		String input = String.format("%s%s%s%s", a, a, b, a);
		return sha256Hex(input);
	}

	public static String sha256Reversed(String a, String b) {
		// "x" and "y" give "xyyxx".
		String input = String.format("%s%s%s%s%s", a, b, b, a, a);
		return sha256Hex(input);
	}

	public static String sha256Mixed(String a, String b, String c, String d) {
		// a "1", b "2", c "3", d "4" gives "14423".
		String input = String.format("%s%s%s%s%s", a, d, d, b, c);
		return sha256Hex(input);
	}

	public static String encrypt(String plaintext) {
		return encryptWithCertificate(plaintext);
	}

	/**
	 * The data encrypted with the key; see aesCtrEncryptHex.
	 */
	public static String encrypt(String key, String data) {
		// The arguments are passed in swapped order; data must be hex, while key is plain text.
		return aesCtrEncryptHex(data, key);
	}

	public static String encryptWithPrefix(String keyName, String data) {
		// keyName is appended after data, so data "abc" with keyName "k" encrypts "abck".
		String plaintext = String.format("%s%s", data, keyName);
		return encryptWithCertificate(plaintext);
	}

	// RSA-encrypts with the public key of a built-in certificate chosen by the status code
	private static String encryptWithCertificate(String plaintext) {
		String cert;

		// Status code 2 selects the first embedded certificate; every other value, including 0,
		// selects the second.
		if (AppPreferences.getInstance().getStatusCode() == 2) {
			cert = "MIIFWjCCBEKgAwIBAgIQF+a0GW+aPVzn7fWuk0zULjANBgkqhkiG9w0BAQsFADCBkDELMAkGA1UEBhMCR0IxGzAZBgNVBAgTEkdyZWF0ZXIgTWFuY2hlc3RlcjEQMA4GA1UEBxMHU2FsZm9yZDEaMBgGA1UEChMRQ09NT0RPIENBIExpbWl0ZWQxNjA0BgNVBAMTLUNPTU9ETyBSU0EgRG9tYWluIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBDQTAeFw0xNzA0MjYwMDAwMDBaFw0xODA0MjYyMzU5NTlaMFYxITAfBgNVBAsTGERvbWFpbiBDb250cm9sIFZhbGlkYXRlZDEUMBIGA1UECxMLUG9zaXRpdmVTU0wxGzAZBgNVBAMTEm1vYmkuZXZyb3RydXN0LmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKt9sH3mduJZlDwQhzhWZ1WFATwJc4SYsh5iqZ98w97PA4Rc7hPhn/KEoUvINNn+hqcCHQw6OL8F4jPwIAV+IM/+UGWiT1nc0XfTVHD/g7rMoQ/GdwDK69G5ackhYKjdk4ejEOnq85WhhLwxR6LZe/ilMjOVCt4e0rtjd+C3GMjTfpBq8W2mQoQlGZJ8ZcpcSnv1jMkllkZqEGrULwRNQy6vOnWGYMzJVz7wxUOyIU2CT9tJmgzZXXvQqc/lJF81WytQwrP9bk5XK8yj4sBaDwOABc9Wn4Tcjj85AUZ3mu7mIBWsCl7JULsZOHq+Vt9keYP0MHC1Ww1GF19E0NenokcCAwEAAaOCAecwggHjMB8GA1UdIwQYMBaAFJCvajqUWgvYkOoSVnPfQ7Q6KNrnMB0GA1UdDgQWBBSZilW1T07pLXWlJ9w5YsU6peKygTAOBgNVHQ8BAf8EBAMCBaAwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwTwYDVR0gBEgwRjA6BgsrBgEEAbIxAQICBzArMCkGCCsGAQUFBwIBFh1odHRwczovL3NlY3VyZS5jb21vZG8uY29tL0NQUzAIBgZngQwBAgEwVAYDVR0fBE0wSzBJoEegRYZDaHR0cDovL2NybC5jb21vZG9jYS5jb20vQ09NT0RPUlNBRG9tYWluVmFsaWRhdGlvblNlY3VyZVNlcnZlckNBLmNybDCBhQYIKwYBBQUHAQEEeTB3ME8GCCsGAQUFBzAChkNodHRwOi8vY3J0LmNvbW9kb2NhLmNvbS9DT01PRE9SU0FEb21haW5WYWxpZGF0aW9uU2VjdXJlU2VydmVyQ0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wNQYDVR0RBC4wLIISbW9iaS5ldnJvdHJ1c3QuY29tghZ3d3cubW9iaS5ldnJvdHJ1c3QuY29tMA0GCSqGSIb3DQEBCwUAA4IBAQA+21Yj80ad81N3RrxtaSG4B6MvCRagYvdgVMpbs/r+bSL7e29AOlJXs9T+dOIgJeXlKCags3ienB7L6uqiSsSnDDBCyYH6qS/b1UceOf3QUuqVP03JMTnDaHFpOJVRMozOwt+zQlsaDIu6PDmhRbo3S/GkSiQjtBM0Z1YbzFsIRWob5SPAaCThdfZJDeGZTgL8jImudrlD2l4sSDnAqofsIkUlkAnkbv+kEPRisJM3mynTF6HVd824znj2mSK/mXrlC8VUyXrLR9OhereLJHW5RI6mWWymxhXVTOaRs3GcmWLIr53eR/1BAQKklWvP5Ly1ulPE7OC79G2alAuZ75Gf";
		} else {
			cert = "MIIFWDCCBECgAwIBAgIRALTHhpcxCrfTEyz/FUhlPfEwDQYJKoZIhvcNAQELBQAwgZAxCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAOBgNVBAcTB1NhbGZvcmQxGjAYBgNVBAoTEUNPTU9ETyBDQSBMaW1pdGVkMTYwNAYDVQQDEy1DT01PRE8gUlNBIERvbWFpbiBWYWxpZGF0aW9uIFNlY3VyZSBTZXJ2ZXIgQ0EwHhcNMTYxMTEwMDAwMDAwWhcNMTcxMTEwMjM1OTU5WjBVMSEwHwYDVQQLExhEb21haW4gQ29udHJvbCBWYWxpZGF0ZWQxFDASBgNVBAsTC1Bvc2l0aXZlU1NMMRowGAYDVQQDExFtYWlsLmV2cm90cnVzdC5iZzCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOTHzoK6wOD2tnGblO6VcE9+MiAdWOK77iA80mN5UHULw2zy1S7bwTtl67ujEYGF62EnIGB9BNKXn955AaNaCHRYUO93wBF6u3jm0OH16znozwmnw0CC2sdjmQtKjavQ+jHLIh0So1SN3tSQNZTduF4uFN1RCnAUb13Q+IiURPg/nQtwWB2v3kVd+8lamB8h+JPic1OFZeP5u7uzQ7LmnuxLHn6iQucEJIrchagq1LNOgjYcU1nAlriM4Tx/Eks/HTrn9bJpOOdcvsoqy99Ajfh1s31iK0C3yCEzjIVUhbG7GY9fgq6/6Xuf8WX5QJD3i8gswlS5+E7O3ePja282TS8CAwEAAaOCAeUwggHhMB8GA1UdIwQYMBaAFJCvajqUWgvYkOoSVnPfQ7Q6KNrnMB0GA1UdDgQWBBThzv0rakmJvZyzP8nMcWwTnxu1vTAOBgNVHQ8BAf8EBAMCBaAwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwTwYDVR0gBEgwRjA6BgsrBgEEAbIxAQICBzArMCkGCCsGAQUFBwIBFh1odHRwczovL3NlY3VyZS5jb21vZG8uY29tL0NQUzAIBgZngQwBAgEwVAYDVR0fBE0wSzBJoEegRYZDaHR0cDovL2NybC5jb21vZG9jYS5jb20vQ09NT0RPUlNBRG9tYWluVmFsaWRhdGlvblNlY3VyZVNlcnZlckNBLmNybDCBhQYIKwYBBQUHAQEEeTB3ME8GCCsGAQUFBzAChkNodHRwOi8vY3J0LmNvbW9kb2NhLmNvbS9DT01PRE9SU0FEb21haW5WYWxpZGF0aW9uU2VjdXJlU2VydmVyQ0EuY3J0MCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5jb21vZG9jYS5jb20wMwYDVR0RBCwwKoIRbWFpbC5ldnJvdHJ1c3QuYmeCFXd3dy5tYWlsLmV2cm90cnVzdC5iZzANBgkqhkiG9w0BAQsFAAOCAQEAZqilHzBs3Oa/cjX1JOmdb5eOk7A/A49mQ9Y+YzPrF2UJWe32mdnlIgmGlcJkgUoA7iLm4rRRXwFmOG7H3ytqxUYOvK7XSuqo7wCh+G7XBuOPOEDt2lTxgf+4YPAQYWZ750v/oag/Z2oDb/aQAQU/KfwATmu73f1qb4dAVz2xeU0MdPQYiUApPn8yQyCXmkXguk/aJeTCXGzeSKljXvqayEE6uY2UxHxUAxq1jTUvDBaIgwQLSFfqYCqPCKM/m5Vd9/tmZAG8+nSbRi6GrWTbNNVXuhP7kRZdyz19euae9HF/iaqGGG6mBGnG2ySFKCihZh2lDdRAFzM3WSsGs5otbw==";
		}

		// Decodes the Base64 certificate, takes its public key and encrypts the UTF-8 plaintext
		// with PKCS#1 v1.5 padding. That padding limits the input to the key's modulus length in
		// bytes minus 11; longer text or any parsing error is logged and returns an empty string.
		// The hex result is twice the modulus length in bytes.
		try {
			byte[] keyBytes = Base64.decode(cert, Base64.DEFAULT);
			InputStream in = new ByteArrayInputStream(keyBytes);
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate certificate = (X509Certificate)certFactory.generateCertificate(in);
			PublicKey publicKey = certificate.getPublicKey();

			Cipher encryptCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] b = plaintext.getBytes("UTF-8");
			byte[] cipherText = encryptCipher.doFinal(b);
			String encodedBytes = toHex(cipherText);

			return encodedBytes;
		} catch (Exception e) {
			Log.e(TAG, "exception", e);
			return "";
		}
	}
}
