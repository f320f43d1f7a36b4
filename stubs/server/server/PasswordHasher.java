// Stand-in for the app's backend server (the real one can't be had), used by tests and by the
// README's start command. Helper: salted password hashing for StubServer's in-memory accounts.
package server;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HexFormat;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** PBKDF2WithHmacSHA256 with a random per-account salt. The app already sends an MD5 hex digest. */
final class PasswordHasher {
    private static final int ITERATIONS = 10_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A stored password: salt plus derived key, never the value the client sent. */
    record Hashed(byte[] salt, byte[] hash) {}

    private PasswordHasher() {}

    static Hashed hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return new Hashed(salt, derive(password, salt));
    }

    static boolean matches(String password, Hashed stored) {
        return MessageDigest.isEqual(derive(password, stored.salt()), stored.hash());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static byte[] derive(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PBKDF2WithHmacSHA256 unavailable", e);
        }
    }
}
