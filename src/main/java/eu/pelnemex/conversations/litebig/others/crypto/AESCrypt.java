package eu.pelnemex.conversations.litebig.others.crypto;

import android.util.Base64;

import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of a value put in a shared link. The key is the SHA-256 of the app's encryption
 * setting (IPAddress.getChatEncrypt); the result is the random IV followed by the AES/CBC
 * ciphertext, in URL-safe Base64 without padding.
 */
public class AESCrypt {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    public String encrypt(String value) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(IPAddress.getChatEncrypt().getBytes("UTF-8"));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
