package com.draritra.commons;

import com.glide.util.GlideProperty;
import com.glide.util.StringUtil;
import com.draritra.automation_common.integration.exceptions.EncryptionException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String parameters of a component, with typed reads and encrypted writes.
 */
public class ConfigParameters extends HashMap<String, String> {

    /**
     * Base64 AES key (16, 24 or 32 bytes) used by encryptAndPut.
     */
    public static final String ENCRYPTION_KEY = "com.draritra.commons.encryption.key";
    /**
     * 12 bytes is the IV size GCM uses directly, with no extra derivation.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Full 128-bit tag; doFinal appends it to the cipher text.
     */
    private static final int TAG_BITS = 128;
    private static final SecureRandom fRandom = new SecureRandom();

    public String getParameter(String key) {
        return get(key);
    }

    /**
     * The default is returned when the key is absent or holds null.
     */
    public String getParameter(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 0 when the key is absent or its value is not a number.
     */
    public int getIntParameter(String key) {
        return getIntParameter(key, 0);
    }

    public int getIntParameter(String key, int defaultValue) {
        return StringUtil.parseInt(get(key), defaultValue);
    }

    /**
     * True only for "true", in any case.
     */
    public boolean getBooleanParameter(String key) {
        return Boolean.parseBoolean(get(key));
    }

    /**
     * Stores the value encrypted with AES-GCM under the key set in {@link #ENCRYPTION_KEY}, as
     * Base64 of the 12-byte IV followed by the cipher text.
     */
    public void encryptAndPut(String key, String value) throws EncryptionException {
        String encodedKey = new GlideProperty(ENCRYPTION_KEY, null).getValue();
        if (encodedKey == null || encodedKey.isEmpty()) {
            throw new EncryptionException("No encryption key configured in " + ENCRYPTION_KEY);
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV for each call: reusing an IV under the same key breaks GCM.
            fRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Malformed Base64 throws IllegalArgumentException, and a key that is not 16, 24 or 32
            // bytes throws InvalidKeyException; both become EncryptionException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(encodedKey), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            // value must not be null. The output is the plaintext length plus 16 tag bytes.
            byte[] cipherText = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte value gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            // A reader splits off the first 12 bytes as the IV.
            put(key, Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new EncryptionException("Cannot encrypt parameter " + key, e);
        }
    }
}
