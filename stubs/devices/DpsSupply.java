/*
 * Stand-in for a DPS-series power module (models 3005, 5005, 5205, 5015, 5020, 8005) on its
 * Bluetooth serial link: a Modbus-RTU slave on java.io streams (SerialDevice). It keeps the
 * fourteen status registers the app reads (0 set U, 1 set I, 2 output U, 3 output I, 4 power,
 * 5 input U, 6 lock, 7 protection, 8 CV/CC, 9 output, 10 backlight, 11 model, 12 delay, 13 group),
 * answers function 03 reads and applies function 06 writes (0x0000 set U, 0x0001 set I, 0x0006
 * lock, 0x0009 output, 0x000A backlight, 0x0023 recall a memory group). A fixed resistive load
 * lets the output follow the set values. Voltages count hundredths of a volt, currents
 * thousandths of an amp (hundredths on 5015 and 5020), power hundredths of a watt. Bytes that
 * start no frame for its address are kept in noise() and otherwise ignored.
 */
package devices;

import java.io.ByteArrayOutputStream;

public class DpsSupply extends SerialDevice {
    public static final int LOAD_OHMS = 10;

    private final int address;
    private final int perAmp;
    private final int[] reg = new int[14];
    private final int[][] groups = new int[10][2];
    private final ByteArrayOutputStream noise = new ByteArrayOutputStream();
    private final byte[] frame = new byte[8];
    private int length;

    public DpsSupply(int model, int address) {
        this.address = address;
        perAmp = model == 5015 || model == 5020 ? 100 : 1000;
        for (int n = 0; n < groups.length; n++) {
            groups[n][0] = (n + 1) * 100;
            groups[n][1] = (n + 1) * perAmp / 10;
        }
        reg[0] = 500;
        reg[1] = perAmp;
        reg[5] = 2400;
        reg[10] = 4;
        reg[11] = model;
        reg[12] = 25;
        update();
    }

    public synchronized int get(int register) {
        return reg[register];
    }

    /** Sets a register as the module itself would (input voltage, protection...). */
    public synchronized void set(int register, int value) {
        reg[register] = value;
        update();
    }

    /** The bytes received outside any frame, in order. */
    public synchronized byte[] noise() {
        return noise.toByteArray();
    }

    /** Answers each whole frame for this address among the bytes of one read; keeps the rest as noise. */
    @Override
    protected byte[] answer(byte[] request) {
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        for (byte b : request) {
            frame[length++] = b;
            if (length == 1 && (b & 0xff) != address || length == 2 && b != 0x03 && b != 0x06) {
                noise.write(frame, 0, length);
                length = 0;
            } else if (length == 8) {
                length = 0;
                if (Modbus.crc(frame, 6) == ((frame[6] & 0xff) | (frame[7] & 0xff) << 8)) {
                    byte[] reply = reply(frame);
                    replies.write(reply, 0, reply.length);
                }
            }
        }
        return replies.size() > 0 ? replies.toByteArray() : null;
    }

    private byte[] reply(byte[] f) {
        int function = f[1] & 0xff;
        int start = (f[2] & 0xff) << 8 | (f[3] & 0xff);
        int value = (f[4] & 0xff) << 8 | (f[5] & 0xff);
        byte[] reply;
        if (function == 0x03 && start + value <= reg.length) {
            reply = new byte[5 + 2 * value];
            reply[1] = 0x03;
            reply[2] = (byte) (2 * value);
            for (int r = 0; r < value; r++) {
                reply[3 + 2 * r] = (byte) (reg[start + r] >> 8);
                reply[4 + 2 * r] = (byte) reg[start + r];
            }
        } else if (function == 0x06 && write(start, value)) {
            reply = f.clone();
        } else {
            reply = new byte[]{0, (byte) (function | 0x80), 0x02, 0, 0};
        }
        reply[0] = (byte) address;
        return Modbus.seal(reply);
    }

    private boolean write(int register, int value) {
        switch (register) {
            case 0x00:
            case 0x01:
            case 0x06:
            case 0x09:
            case 0x0A:
                reg[register] = value;
                break;
            case 0x23:
                if (value >= groups.length) {
                    return false;
                }
                reg[13] = value;
                reg[0] = groups[value][0];
                reg[1] = groups[value][1];
                break;
            default:
                return false;
        }
        update();
        return true;
    }

    /** The output into the load: constant voltage until the set current is reached. */
    private void update() {
        if (reg[9] == 0) {
            reg[2] = reg[3] = reg[4] = reg[8] = 0;
            return;
        }
        long cvCurrent = (long) reg[0] * perAmp / (100L * LOAD_OHMS);
        reg[8] = cvCurrent > reg[1] ? 1 : 0;
        reg[3] = (int) Math.min(cvCurrent, reg[1]);
        reg[2] = reg[8] == 1 ? reg[3] * 100 * LOAD_OHMS / perAmp : reg[0];
        reg[4] = (int) ((long) reg[2] * reg[3] / perAmp);
    }

}
