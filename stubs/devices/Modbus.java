/*
 * The Modbus-RTU checksum that the supply stand-ins (RD, DPS, RK) check on requests and append to
 * their replies; written apart from the app's common.CRC16 so that the stand-ins check it.
 */
package devices;

public class Modbus {

    /** CRC-16 (polynomial 0xA001, start 0xFFFF) of the first length bytes. */
    public static int crc(byte[] b, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= b[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** Writes the CRC of the rest of the frame into its last two bytes, low byte first. */
    public static byte[] seal(byte[] frame) {
        int crc = crc(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        return frame;
    }
}
