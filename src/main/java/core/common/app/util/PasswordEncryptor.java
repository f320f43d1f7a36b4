/*
 * Hashes the UTF-8 bytes of a password with MD5 and prints the 16-byte digest as hex.
 */
package core.common.app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which a password leaves the app: its MD5, as 32 lower-case hex digits.
 */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads it to 32 digits. A digest whose
            // first byte is 0x0a would otherwise print as only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
