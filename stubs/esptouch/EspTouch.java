/*
 * Stand-in for ESP-Touch (Espressif's Wi-Fi provisioning, which hands a network name and password
 * to an ESP Wi-Fi module; not served). Here the phone sends them in one UDP datagram to the
 * module's port on this machine and waits for the module's "OK"; the module side is
 * rdsupply.RdSupply, which then connects to the phone.
 */
package esptouch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class EspTouch {
    /** The UDP port the module listens on for its network name and password. */
    public static final int PORT = 47100;

    /**
     * Sends the network name and password to the module, a few times if need be; true once the
     * module answers "OK", false if it never does.
     */
    public static boolean provision(String ssid, String password) throws IOException {
        byte[] data = encode(ssid, password);
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(500);
            for (int attempt = 0; attempt < 6; attempt++) {
                socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), PORT));
                byte[] answer = new byte[16];
                DatagramPacket packet = new DatagramPacket(answer, answer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if ("OK".equals(new String(answer, 0, packet.getLength(), StandardCharsets.UTF_8))) {
                    return true;
                }
            }
            return false;
        } finally {
            socket.close();
        }
    }

    /** The datagram: name and password, each as a length byte and its UTF-8 bytes. */
    public static byte[] encode(String ssid, String password) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8), pass = password.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[2 + name.length + pass.length];
        data[0] = (byte) name.length;
        System.arraycopy(name, 0, data, 1, name.length);
        data[1 + name.length] = (byte) pass.length;
        System.arraycopy(pass, 0, data, 2 + name.length, pass.length);
        return data;
    }

    /** Network name and password back from a datagram made by encode. */
    public static String[] decode(byte[] data, int length) {
        int nameLength = data[0] & 0xFF;
        return new String[]{new String(data, 1, nameLength, StandardCharsets.UTF_8),
                new String(data, 2 + nameLength, Math.min(data[1 + nameLength] & 0xFF, length - 2 - nameLength), StandardCharsets.UTF_8)};
    }
}
