package com.bridebex.fastble.utils;

/**
 * Hex text to bytes.
 */
public class HexUtil {

    /**
     * Two hex digits per byte, upper or lower case: "0d0A" gives {0x0d, 0x0a}.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
