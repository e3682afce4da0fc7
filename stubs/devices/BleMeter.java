/*
 * Stand-in for the BLE USB meter that OperationActivity and OperationActivityBt24 read: plain Java,
 * the device side of its GATT link (the tests wire it behind Robolectric's Bluetooth shadows). It
 * answers the poll command with a 192-byte frame, sent through its link in 20-byte pieces, and
 * turns its pages or its screen on the other commands. A frame is AES-encrypted (ECB) under the
 * key string the screens read from frame bytes 48 to 63 (each byte in hex, without zero padding):
 * the meter draws random blocks for those bytes until the key string has a valid length and the
 * block decrypts to voltage and current values that pass the screens' checks; those decrypted
 * bytes are the frame's voltage, current and power, and it encrypts the other fields it chooses
 * under that key.
 */
package devices;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleMeter {
    public static final String SERVICE_FFE0 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String SERVICE_FFE5 = "0000ffe5-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    /** The two GATT layouts: where commands are written and where frames come back. */
    public enum Layout {
        /** Written on ffe5/ffe9, answers by indication on ffe0/ffe4 (OperationActivity). */
        INDICATE(SERVICE_FFE5, "0000ffe9-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb", true),
        /** Written on ffe0/ffe2, answers by notification on ffe0/ffe1 (OperationActivityBt24). */
        NOTIFY(SERVICE_FFE0, "0000ffe2-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb", false);

        public final String writeService;
        public final String writeCharacteristic;
        public final String replyService = SERVICE_FFE0;
        public final String replyCharacteristic;
        public final boolean indicate;

        Layout(String writeService, String writeCharacteristic, String replyCharacteristic, boolean indicate) {
            this.writeService = writeService;
            this.writeCharacteristic = writeCharacteristic;
            this.replyCharacteristic = replyCharacteristic;
            this.indicate = indicate;
        }
    }

    /** Carries the meter's notifications or indications to the phone. */
    public interface Link {
        void send(byte[] piece);
    }

    public static final byte[] POLL = "bgetva\r\n".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] NEXT = "bnextp\r\n".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] PREVIOUS = "blastp\r\n".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] ROTATE = "brotat\r\n".getBytes(StandardCharsets.US_ASCII);

    private static final int FRAME = 192;
    private static final int PIECE = 20;
    private static final int PAGES = 4;
    /** The screens drop frames whose voltage or current (signed) reaches this. */
    private static final int LIMIT = 3100000;

    private final Layout layout;
    private final Link link;
    private final SecureRandom random = new SecureRandom();
    private final int serial = random.nextInt(100000000);
    private boolean subscribed;
    private int page;
    private boolean rotated;
    private int runSeconds;
    private int mAh0;
    private int mWh0;
    private byte[] lastFrame;

    public BleMeter(Layout layout, Link link) {
        this.layout = layout;
        this.link = link;
    }

    public Layout getLayout() {
        return layout;
    }

    /** The phone wrote the reply characteristic's client configuration. */
    public synchronized void onConfigWrite(byte[] value) {
        subscribed = value.length > 0 && value[0] != 0;
    }

    /** The phone wrote a characteristic. */
    public synchronized void onWrite(String characteristic, byte[] value) throws GeneralSecurityException {
        if (!layout.writeCharacteristic.equals(characteristic)) {
            return;
        }
        if (Arrays.equals(value, POLL) && subscribed) {
            byte[] frame = frame();
            for (int i = 0; i < frame.length; i += PIECE) {
                link.send(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PIECE)));
            }
        } else if (Arrays.equals(value, NEXT)) {
            page = (page + 1) % PAGES;
        } else if (Arrays.equals(value, PREVIOUS)) {
            page = (page + PAGES - 1) % PAGES;
        } else if (Arrays.equals(value, ROTATE)) {
            rotated = !rotated;
        }
    }

    public synchronized int getPage() {
        return page;
    }

    public synchronized boolean isRotated() {
        return rotated;
    }

    /** The plain text of the last frame sent, or null. */
    public synchronized byte[] getLastFrame() {
        return lastFrame;
    }

    /** Little-endian 32-bit field at offset. */
    public static int field(byte[] frame, int offset) {
        return (frame[offset] & 0xFF) | (frame[offset + 1] & 0xFF) << 8 | (frame[offset + 2] & 0xFF) << 16 | (frame[offset + 3] & 0xFF) << 24;
    }

    private static void put(byte[] frame, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            frame[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private byte[] frame() throws GeneralSecurityException {
        byte[] block = new byte[16];
        String key;
        byte[] readings;
        do {
            random.nextBytes(block);
            StringBuilder hex = new StringBuilder();
            for (byte b : block) {
                hex.append(Integer.toHexString(b & 0xFF));
            }
            key = hex.toString();
            readings = key.length() % 8 == 0 ? aes(Cipher.DECRYPT_MODE, key, block) : null;
        } while (readings == null || field(readings, 0) >= LIMIT || field(readings, 4) >= LIMIT);

        runSeconds++;
        mAh0 += 2;
        mWh0 += 10;
        int volts = field(readings, 0);
        int amps = field(readings, 4);
        byte[] plain = new byte[FRAME];
        System.arraycopy("pac1".getBytes(StandardCharsets.US_ASCII), 0, plain, 0, 4);
        System.arraycopy("1.14".getBytes(StandardCharsets.US_ASCII), 0, plain, 8, 4);
        put(plain, 12, serial);
        put(plain, 44, runSeconds);
        System.arraycopy(readings, 0, plain, 48, 16);
        // resistance in 0.1 ohm: U / I, or the 9999.9 ohm of an open output
        put(plain, 68, volts > 0 && amps > 0 ? (int) Math.min(99999, 100L * volts / amps) : 99999);
        put(plain, 72, mAh0);
        put(plain, 76, mWh0);
        put(plain, 80, 0);
        put(plain, 84, 0);
        put(plain, 88, 0);
        put(plain, 92, 24 + random.nextInt(3));
        put(plain, 96, 60 + random.nextInt(3));
        put(plain, 100, 59 + random.nextInt(3));
        lastFrame = plain;
        return aes(Cipher.ENCRYPT_MODE, key, plain);
    }

    private static byte[] aes(int mode, String key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
        return cipher.doFinal(data);
    }
}
