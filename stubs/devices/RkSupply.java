/*
 * Stand-in for an RK-series bench power supply (model 60066) on the far end of a classic Bluetooth
 * serial link. Not the device itself: a plain Modbus-RTU slave that keeps the register map
 * RKSeriesActivity reads and writes, on java.io streams (a test wires them to Robolectric's
 * ShadowBluetoothSocket). Registers: 0 model, 1-2 serial, 3 firmware (x100), 4-7 temperature
 * (sign, degC, sign, degF), 8-9 set voltage (10 mV) and current (mA), 10-11 output voltage and
 * current, 14 input voltage, 15 lock, 16 protection, 17 CV/CC, 18 output, 19 recall group,
 * 0x48 backlight, 0x50+4n memory group n (V, I, OVP, OCP). Functions 03, 06 and 10; each reply
 * goes out in one write (SerialDevice). The output follows the set values into a resistive load.
 */
package devices;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class RkSupply extends SerialDevice {
    public static final int MODEL = 60066;
    public final int[] reg = new int[0x50 + 4 * 10];
    public int address = 1;
    /** Load on the output, in ohms. */
    public int loadOhms = 10;

    public RkSupply() {
        reg[0] = MODEL;
        reg[1] = 0x0001;
        reg[2] = 0xE240;
        reg[3] = 120;
        reg[5] = 25;
        reg[7] = 77;
        reg[8] = 500;
        reg[9] = 1000;
        reg[14] = 2400;
        reg[0x48] = 3;
        for (int n = 0; n < 10; n++) {
            reg[0x50 + 4 * n] = 100 * n;
            reg[0x51 + 4 * n] = 100 * n;
            reg[0x52 + 4 * n] = 6200;
            reg[0x53 + 4 * n] = 6200;
        }
    }

    /** The replies to the requests of one read, back to back. */
    @Override
    protected byte[] answer(byte[] request) {
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        for (int at = 0; at + 8 <= request.length; ) {
            int length = (request[at + 1] & 0xff) == 0x10 ? 9 + (request[at + 6] & 0xff) : 8;
            byte[] reply = reply(Arrays.copyOfRange(request, at, Math.min(at + length, request.length)));
            if (reply != null) {
                replies.write(reply, 0, reply.length);
            }
            at += length;
        }
        return replies.size() > 0 ? replies.toByteArray() : null;
    }

    /** The reply to one request frame, or null when it is not for this slave or its CRC is wrong. */
    public byte[] reply(byte[] f) {
        int n = f.length;
        if ((f[0] & 0xff) != address || Modbus.crc(f, n - 2) != ((f[n - 2] & 0xff) | (f[n - 1] & 0xff) << 8)) {
            return null;
        }
        update();
        int function = f[1] & 0xff;
        int start = word(f, 2);
        int count = function == 0x06 ? 1 : word(f, 4);
        boolean known = function == 0x03 || function == 0x06 || function == 0x10;
        if (!known || start + count > reg.length) {
            return Modbus.seal(new byte[]{f[0], (byte) (function | 0x80), (byte) (known ? 2 : 1), 0, 0});
        }
        if (function == 0x03) {
            byte[] r = new byte[5 + 2 * count];
            r[0] = f[0];
            r[1] = 0x03;
            r[2] = (byte) (2 * count);
            for (int i = 0; i < count; i++) {
                r[3 + 2 * i] = (byte) (reg[start + i] >> 8);
                r[4 + 2 * i] = (byte) reg[start + i];
            }
            return Modbus.seal(r);
        }
        for (int i = 0; i < count; i++) {
            write(start + i, function == 0x06 ? word(f, 4) : word(f, 7 + 2 * i));
        }
        byte[] r = new byte[8];
        System.arraycopy(f, 0, r, 0, 6);
        return Modbus.seal(r);
    }

    private void write(int register, int value) {
        reg[register] = value;
        if (register == 19 && value < 10) {
            reg[8] = reg[0x50 + 4 * value];
            reg[9] = reg[0x51 + 4 * value];
        }
    }

    /**
     * Output into the load, from the registers as they stand when a request arrives: CV at the
     * set voltage, or CC at the set current when that is lower.
     */
    private void update() {
        int volts = Math.min(reg[8], reg[14]);
        int amps = volts * 10 / loadOhms;
        boolean cc = amps > reg[9];
        if (cc) {
            amps = reg[9];
            volts = amps * loadOhms / 10;
        }
        boolean on = reg[18] != 0;
        reg[10] = on ? volts : 0;
        reg[11] = on ? amps : 0;
        reg[17] = on && cc ? 1 : 0;
    }

    private static int word(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }


}
