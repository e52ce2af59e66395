package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server side of the log-in password: LoginActivity sends
 * AESUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER"). The stand-in stores plain passwords in its seed,
 * encrypts the stored one the same way as the app's com.pelnevo.ccfa.util.AESUtil and compares.
 */
final class PasswordCodec {

    /** The key string exactly as LoginActivity gives it. */
    static final String KEY = "AES_KEY_PLACEHOLDER";

    private PasswordCodec() {
    }

    static boolean matches(String sent, String storedPlain) {
        if (sent == null || sent.isEmpty() || storedPlain == null) {
            return false;
        }
        return sent.trim().equals(encrypt(storedPlain, KEY));
    }

    /** Same output as AESUtil.encrypt(content, key). */
    static String encrypt(String content, String key) {
        try {
            byte[] raw = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
