package com.garvatec.bluetooth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import devices.SerialDevice;

/**
 * Classic Bluetooth in tests: pair() pairs a device whose every RFCOMM socket leads to a device
 * stand-in (stubs/devices), through the socket shadow's streams; a device paired with no stand-in
 * is out of range (opening a socket to it fails). A test class that uses it runs with
 * @Config(shadows = BluetoothLink.LinkedDevice.class).
 */
public final class BluetoothLink {
    private static final Map<String, SerialDevice> standIns = new HashMap<>();
    private static final Map<String, OutputStream> farEnds = new HashMap<>();

    /** Gives each socket the app opens to a paired device a fresh link to its stand-in. */
    @Implements(BluetoothDevice.class)
    public static class LinkedDevice extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return open();
        }

        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return open();
        }

        private BluetoothSocket open() throws IOException {
            if (standIns.get(device.getAddress()) == null) {
                throw new IOException("out of range");
            }
            BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                    ClassParameter.from(BluetoothDevice.class, device));
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            standIns.get(device.getAddress()).serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
            farEnds.put(device.getAddress(), shadow.getInputStreamFeeder());
            return socket;
        }
    }

    /** Turns Bluetooth on and pairs a device named name at address, with standIn (or none) at its far end. */
    public static BluetoothDevice pair(String name, String address, SerialDevice standIn) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        shadowAdapter.setAddress("00:11:22:33:44:55");
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowAdapter.setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        standIns.put(address, standIn);
        return device;
    }

    /** The device at address closes its end of the link it holds. */
    public static void hangUp(String address) throws IOException {
        farEnds.get(address).close();
    }

    /** Runs the main looper, where the link's threads post, until the condition holds (5 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 5 s", condition.call());
    }
}
