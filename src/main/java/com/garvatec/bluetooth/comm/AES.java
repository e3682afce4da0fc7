package com.garvatec.bluetooth.comm;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the meter's frames.
 */
public class AES {

    /**
     * Decrypts data block by block (ECB, no padding) under the key whose bytes are the
     * characters of key, so the key string must be 16, 24 or 32 characters long and data a
     * whole number of 16-byte blocks; otherwise it throws.
     */
    public static byte[] Decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("US-ASCII"), "AES"));
        return cipher.doFinal(data);
    }
}
