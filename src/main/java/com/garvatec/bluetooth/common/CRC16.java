package com.garvatec.bluetooth.common;

/**
 * Modbus RTU checksum: CRC-16 with the reflected polynomial 0xA001, starting from 0xFFFF.
 */
public class CRC16 {

    /**
     * The bytes of an even-length hex string (either case, no spaces), e.g. "010300000030", with
     * the CRC appended low byte first: 01 03 00 00 00 30 45 DE.
     */
    public static byte[] getSendBuf(String hex) {
        byte[] buf = new byte[hex.length() / 2 + 2];
        int crc = 0xFFFF;
        for (int i = 0; i < buf.length - 2; i++) {
            buf[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            crc ^= buf[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        buf[buf.length - 2] = (byte) crc;
        buf[buf.length - 1] = (byte) (crc >>> 8);
        return buf;
    }
}
