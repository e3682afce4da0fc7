/*
 * Stand-in for a USB meter on a Bluetooth serial link (the models ChatActivity tells apart:
 * UM24C 2403, UM25C 2505, UM34C 3404). It takes one-byte commands: 0xF0 asks for the status frame
 * (126 bytes, answered in one write); 0xF1/0xF3 turn the meter's screen to the next/previous
 * page, 0xF2 rotates it, 0xF4 clears the energy of the selected group; 0xA0+g selects group g;
 * 0xB0+n and 0xC0+n set the stop current to n and 16+n hundredths of an amp; 0xD0+n sets the
 * backlight and 0xE0+n the screen-off time. Power, resistance, degrees Fahrenheit and the
 * recording flag follow from what it measures; the fields are what a test sets and reads.
 */
package devices;

public class UsbMeter extends SerialDevice {
    public static final int UM24C = 2403;
    public static final int UM25C = 2505;
    public static final int UM34C = 3404;
    public static final int FRAME_LENGTH = 126;
    public static final int PAGES = 6;

    public final int model;
    /** What the meter measures: millivolts, tenths of a milliamp, degrees Celsius, D+ and D- in millivolts. */
    public volatile int millivolts;
    public volatile int tenthMilliamps;
    public volatile int celsius;
    public volatile int dPlusMillivolts;
    public volatile int dMinusMillivolts;
    /** The charge protocol the meter recognised (0 unknown, 1 QC2.0, 2 QC3.0, ...). */
    public volatile int chargeMode;
    /** The energy of the ten groups in mAh and mWh, and the group selected. */
    public final int[] groupMah = new int[10];
    public final int[] groupMwh = new int[10];
    public volatile int group;
    /** The recording: energy in mAh and mWh and seconds so far, and the stop current in hundredths of an amp. */
    public volatile int recordMah;
    public volatile int recordMwh;
    public volatile int recordSeconds;
    public volatile int stopCurrent;
    /** Settings and screen: backlight 0..5, screen-off time 0..9, page 0..PAGES-1, rotation 0..3. */
    public volatile int backlight;
    public volatile int screenOff;
    public volatile int page;
    public volatile int rotation;

    public UsbMeter(int model) {
        this.model = model;
    }

    @Override
    protected byte[] answer(byte[] request) {
        byte[] reply = null;
        for (byte b : request) {
            int command = b & 0xff;
            int low = command & 0x0f;
            switch (command >> 4) {
                case 0xF:
                    if (low == 0) {
                        reply = frame();
                    } else if (low == 1) {
                        page = (page + 1) % PAGES;
                    } else if (low == 3) {
                        page = (page + PAGES - 1) % PAGES;
                    } else if (low == 2) {
                        rotation = (rotation + 1) % 4;
                    } else if (low == 4) {
                        groupMah[group] = 0;
                        groupMwh[group] = 0;
                    }
                    break;
                case 0xA:
                    group = Math.min(low, 9);
                    break;
                case 0xB:
                    stopCurrent = low;
                    break;
                case 0xC:
                    stopCurrent = 16 + low;
                    break;
                case 0xD:
                    backlight = Math.min(low, 5);
                    break;
                case 0xE:
                    screenOff = Math.min(low, 9);
                    break;
            }
        }
        return reply;
    }

    /** The status frame: big-endian fields at the offsets the meter's screen reads. */
    private byte[] frame() {
        boolean fine = model == UM25C;
        byte[] f = new byte[FRAME_LENGTH];
        put(f, 0, 2, model);
        put(f, 2, 2, fine ? millivolts : millivolts / 10);
        put(f, 4, 2, fine ? tenthMilliamps : tenthMilliamps / 10);
        put(f, 6, 4, (int) ((long) millivolts * tenthMilliamps / 10000));
        put(f, 10, 2, celsius);
        put(f, 12, 2, celsius * 9 / 5 + 32);
        put(f, 14, 2, group);
        for (int g = 0; g < 10; g++) {
            put(f, 16 + 8 * g, 4, groupMah[g]);
            put(f, 20 + 8 * g, 4, groupMwh[g]);
        }
        put(f, 96, 2, dPlusMillivolts / 10);
        put(f, 98, 2, dMinusMillivolts / 10);
        put(f, 100, 2, chargeMode);
        put(f, 102, 4, recordMah);
        put(f, 106, 4, recordMwh);
        put(f, 110, 2, stopCurrent);
        put(f, 112, 4, recordSeconds);
        put(f, 116, 2, tenthMilliamps / 100 >= stopCurrent ? 1 : 0);
        put(f, 118, 2, screenOff);
        put(f, 120, 2, backlight);
        put(f, 122, 4, tenthMilliamps == 0 ? 99999 : (int) ((long) millivolts * 100 / tenthMilliamps));
        return f;
    }

    private static void put(byte[] frame, int offset, int length, int value) {
        for (int i = length - 1; i >= 0; i--) {
            frame[offset + i] = (byte) value;
            value >>= 8;
        }
    }
}
