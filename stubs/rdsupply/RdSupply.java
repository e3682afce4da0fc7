/*
 * Stand-in for an RD-series power supply with its Wi-Fi module (a device, not rebuilt as such): a
 * Modbus-RTU slave (address 1) that connects as a TCP client to the phone's port 8080 and keeps a
 * register map. It answers reads (03) and applies single (06) and multiple (10) writes, each reply
 * in one write, and lets the output follow the set values into a resistive load.
 * Registers: 0 model, 1-2 serial, 3 firmware (x100), 4-7 system temperature (sign, C, sign, F),
 * 8/9 set voltage/current, 10/11 output voltage/current, 14 input voltage (x100), 15 lock,
 * 16 protection, 17 CV(0)/CC(1), 18 output, 19 recall group, 20 current range, 32/33 battery
 * flag/voltage, 34-37 battery temperature, 38-39 mAh, 40-41 mWh, 0x30-0x35 clock, 0x48 backlight,
 * 0x50+4n memory group n (set V, set I, OVP, OCP).
 * The module first waits for its network name and password (esptouch.EspTouch) unless told to join.
 * Run: java -cp target/classes rdsupply.RdSupply [MODEL]   (MODEL as register 0, e.g. 60062)
 */
package rdsupply;

import devices.Modbus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import esptouch.EspTouch;

public class RdSupply {
    public static final int PHONE_PORT = 8080;
    private final int[] registers = new int[0x80];
    private volatile boolean open = true, silent;
    private volatile Socket socket;
    private DatagramSocket provisioning;
    private String ssid, password;
    private double loadOhms = 10;

    public RdSupply(int model) {
        registers[0] = model;
        registers[1] = 0;
        registers[2] = 12345;
        registers[3] = 110;
        registers[5] = 25;
        registers[7] = 77;
        registers[8] = scaleV() * 5;
        registers[9] = scaleI() * 1;
        registers[14] = 2400;
        registers[20] = 1;
        registers[0x48] = 3;
        update();
    }

    /** Units per volt of the voltage registers, as the app shows them for this model. */
    private int scaleV() {
        int model = registers[0];
        return model == 60065 || model == 60067 || model == 60125 ? 1000 : 100;
    }

    /** Units per ampere of the current registers, as the app shows them for this model. */
    private int scaleI() {
        switch (registers[0]) {
            case 60061: case 60062: return 1000;
            case 60065: case 60067: return 10000;
            case 60125: return registers[20] == 0 ? 10000 : 1000;
            default: return 100;
        }
    }

    public synchronized int get(int register) {
        return registers[register];
    }

    public synchronized void set(int register, int value) {
        registers[register] = value;
        update();
    }

    public synchronized void setLoad(double ohms) {
        loadOhms = ohms;
        update();
    }

    /** A silent supply reads the phone's frames but answers none. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Whether the module holds a link to the phone. */
    public boolean connected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String password() {
        return password;
    }

    /** Output into the load: constant voltage up to the set current, then constant current. */
    private void update() {
        double volts = registers[8] / (double) scaleV(), amps = registers[9] / (double) scaleI();
        boolean on = registers[18] != 0, cc = on && volts / loadOhms > amps;
        double outV = !on ? 0 : cc ? amps * loadOhms : volts;
        registers[10] = (int) Math.round(outV * scaleV());
        registers[11] = (int) Math.round(outV / loadOhms * scaleI());
        registers[17] = cc ? 1 : 0;
    }

    /** Waits on the ESP-Touch port for a network name and password, then joins the sender. */
    public void listenForProvisioning() throws IOException {
        provisioning = new DatagramSocket(EspTouch.PORT, InetAddress.getLoopbackAddress());
        thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[256];
                try {
                    while (open) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        provisioning.receive(packet);
                        String[] credentials = EspTouch.decode(buffer, packet.getLength());
                        byte[] ok = "OK".getBytes(StandardCharsets.UTF_8);
                        provisioning.send(new DatagramPacket(ok, ok.length, packet.getSocketAddress()));
                        boolean first;
                        synchronized (RdSupply.this) {
                            first = ssid == null;
                            ssid = credentials[0];
                            password = credentials[1];
                        }
                        if (first) {
                            join(packet.getAddress());
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    /** Connects to the phone's port 8080, again whenever the link drops, until closed. */
    public void join(final InetAddress phone) {
        thread(new Runnable() {
            @Override
            public void run() {
                while (open) {
                    try {
                        Socket s = new Socket();
                        socket = s;
                        s.connect(new InetSocketAddress(phone, PHONE_PORT), 1000);
                        serve(s);
                    } catch (IOException e) {
                        // not listening yet, or gone
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    private void serve(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        try {
            while (open) {
                byte[] head = new byte[7];
                in.readFully(head, 0, 2);
                int function = head[1] & 0xFF;
                int length = function == 0x10 ? 7 : 6;
                in.readFully(head, 2, length - 2);
                byte[] frame = new byte[length + (function == 0x10 ? (head[6] & 0xFF) : 0) + 2];
                System.arraycopy(head, 0, frame, 0, length);
                in.readFully(frame, length, frame.length - length);
                byte[] reply = answer(frame);
                if (reply != null && !silent) {
                    out.write(reply);
                    out.flush();
                }
            }
        } finally {
            s.close();
        }
    }

    /** The reply to one request frame, or null for a frame a slave ignores. */
    synchronized byte[] answer(byte[] frame) {
        int n = frame.length - 2;
        if ((frame[0] & 0xFF) != 1 || Modbus.crc(frame, n) != ((frame[n] & 0xFF) | (frame[n + 1] & 0xFF) << 8)) {
            return null;
        }
        int function = frame[1] & 0xFF, start = word(frame, 2), count = word(frame, 4);
        if (function == 0x03 && start + count <= registers.length) {
            byte[] reply = new byte[5 + 2 * count];
            reply[1] = 0x03;
            reply[2] = (byte) (2 * count);
            for (int i = 0; i < count; i++) {
                reply[3 + 2 * i] = (byte) (registers[start + i] >> 8);
                reply[4 + 2 * i] = (byte) registers[start + i];
            }
            return withCrc(reply);
        }
        if (function == 0x06 && start < registers.length) {
            write(start, count);
            return withCrc(java.util.Arrays.copyOf(frame, 8));
        }
        if (function == 0x10 && start + count <= registers.length) {
            for (int i = 0; i < count; i++) {
                write(start + i, word(frame, 7 + 2 * i));
            }
            return withCrc(java.util.Arrays.copyOf(frame, 8));
        }
        return null;
    }

    private void write(int register, int value) {
        registers[register] = value;
        if (register == 0x13 && value >= 0 && value <= 9) {
            registers[8] = registers[0x50 + 4 * value];
            registers[9] = registers[0x51 + 4 * value];
        }
        update();
        System.out.println("RD supply: register 0x" + Integer.toHexString(register) + " = " + value);
    }

    private static int word(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
    }

    private static byte[] withCrc(byte[] b) {
        b[0] = 1;
        return Modbus.seal(b);
    }


    private static void thread(Runnable r) {
        Thread t = new Thread(r, "RdSupply");
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        open = false;
        try {
            if (provisioning != null) {
                provisioning.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        RdSupply supply = new RdSupply(args.length > 0 ? Integer.parseInt(args[0]) : 60062);
        supply.listenForProvisioning();
        System.out.println("RD supply: waiting for a network name and password (ESP-Touch) on UDP port " + EspTouch.PORT);
        Thread.currentThread().join();
    }
}
