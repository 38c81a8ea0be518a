package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the URL fields that the config server sends encrypted (thumbnail, YT thumb and zip
 * URLs). The scheme, for a server that produces them:
 * <ul>
 * <li>algorithm AES-256, mode CBC, padding PKCS5 (PKCS7), "AES/CBC/PKCS5Padding";</li>
 * <li>key: the SHA-256 digest of the UTF-8 bytes of the secret given to SetSecretKey (32 bytes);</li>
 * <li>IV: 16 random bytes, put before the ciphertext;</li>
 * <li>text form: hex of IV followed by ciphertext (upper or lower case), so at least 64 hex digits.</li>
 * </ul>
 * For example: {@code openssl enc -aes-256-cbc -K <sha256(secret) hex> -iv <iv hex>} and the hex
 * of the IV before the hex of its output.
 */
public class EncryptDecrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private SecretKeySpec mKey;

    public void SetSecretKey(String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            mKey = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the plain bytes. Malformed hex, a missing key or a wrong key gives an
     * IllegalArgumentException.
     */
    public byte[] decrypt(String hexCipher) {
        if (mKey == null) {
            throw new IllegalArgumentException("decrypt: no secret key set");
        }
        byte[] data = hexToBytes(hexCipher);
        if (data.length < IV_LENGTH * 2 || data.length % IV_LENGTH != 0) {
            throw new IllegalArgumentException("decrypt: not an encrypted value");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("decrypt: not a hex string");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("decrypt: not a hex string");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
