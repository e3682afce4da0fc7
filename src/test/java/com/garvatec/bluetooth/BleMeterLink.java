/*
 * Each test calls reset() first, then inRange() to list a meter in the next scan and install this
 * link as that device's GATT connection interceptor. When the app connects, onNewGattConnection
 * builds the meter's services from its layout and wraps the app's callback so writes also reach
 * the meter. For an answering meter it then reports the connection. The meter answers through
 * send(), and drop() reports a disconnect to the app.
 */
package com.garvatec.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.bridebex.fastble.BleManager;
import com.garvatec.bluetooth.comm.ObserverManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

import devices.BleMeter;

/**
 * BLE in tests: inRange() puts a meter stand-in (stubs/devices/BleMeter) where the next LE scan
 * finds it; a GATT connection to it gets the meter's services, carries the app's writes to the
 * meter and the meter's pieces back as notifications or indications, all through Robolectric's
 * Bluetooth shadows and on the main looper as the platform's callbacks would arrive.
 */
final class BleMeterLink implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor, BleMeter.Link {
    final BleMeter meter;
    private final String address;
    private final boolean answers;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic reply;
    /**
     * The callback the app registered; each wrapped event is forwarded to it first, so the app
     * handles an event before the meter reacts to it.
     */
    private BluetoothGattCallback app;

    private BleMeterLink(String address, BleMeter.Layout layout, boolean answers) {
        this.address = address;
        this.answers = answers;
        meter = new BleMeter(layout, this);
    }

    /** Forgets the app's BLE singletons of an earlier test; lets the app scan. */
    static void reset() {
        // Cleared by reflection so the next getInstance builds fresh managers and no device,
        // observer or callback from an earlier test carries over.
        ReflectionHelpers.setStaticField(BleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ObserverManager.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A meter the next scan finds; one that does not answer never completes a connection. */
    static BleMeterLink inRange(String name, String address, BleMeter.Layout layout, boolean answers) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, null, -60, 0));
        BleMeterLink link = new BleMeterLink(address, layout, answers);
        // From here on, each GATT connection the app opens to this device goes through
        // onNewGattConnection.
        shadowOf(device).setGattConnectionInterceptor(link);
        return link;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BleMeter.Layout layout = meter.getLayout();
        BluetoothGattService write = new BluetoothGattService(UUID.fromString(layout.writeService), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // When the layout names one service for both directions, the reply characteristic joins
        // the same service object, so that service is registered only once.
        BluetoothGattService replies = layout.replyService.equals(layout.writeService) ? write
                : new BluetoothGattService(UUID.fromString(layout.replyService), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(layout.writeCharacteristic),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Uses INDICATE or NOTIFY as the layout says, so the app has to write the matching value
        // to the client configuration descriptor, which the meter then sees.
        reply = new BluetoothGattCharacteristic(UUID.fromString(layout.replyCharacteristic),
                layout.indicate ? BluetoothGattCharacteristic.PROPERTY_INDICATE : BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        reply.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleMeter.CLIENT_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
        replies.addCharacteristic(reply);
        shadow.addDiscoverableService(write);
        if (replies != write) {
            shadow.addDiscoverableService(replies);
        }
        // Lets the app's request to enable notifications on the reply characteristic succeed on
        // the shadow.
        shadow.allowCharacteristicNotification(reply);
        // Captured before setGattCallback below replaces the shadow's callback with the wrapper
        // that forwards to it.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
                // Runs after the app's own handler, giving the meter the descriptor value the app
                // wrote, such as whether notifications or indications were enabled.
                meter.onConfigWrite(descriptor.getValue());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                try {
                    meter.onWrite(characteristic.getUuid().toString(), characteristic.getValue());
                } catch (Exception e) {
                    // A GATT callback cannot throw checked exceptions, so a meter failure is
                    // rethrown unchecked and fails the test.
                    throw new AssertionError(e);
                }
            }
        });
        if (answers) {
            // Posted rather than called directly, so the app's connect call returns before the
            // connection callback arrives, as it would on a device.
            main.post(new Runnable() {
                @Override
                public void run() {
                    shadow.notifyConnection(address);
                }
            });
        }
    }

    @Override
    public void send(final byte[] piece) {
        // Each piece goes to the main looper as its own task, so pieces reach the app in the order
        // they were sent.
        main.post(new Runnable() {
            @Override
            public void run() {
                // The value is set on the characteristic too, so an app that calls getValue()
                // inside the callback sees the same piece as the argument.
                reply.setValue(piece);
                app.onCharacteristicChanged(gatt, reply, piece);
            }
        });
    }

    /** The meter goes out of range. */
    void drop() {
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(address);
    }
}
