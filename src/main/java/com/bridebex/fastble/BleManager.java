/*
 * Wraps Android's BLE API in one shared instance. scan() runs a timed LE scan and reports each
 * device key once. connect() opens a GATT link; its inner Connection is both the GATT callback and
 * the record stored in connections once service discovery succeeds. write, notify and indicate
 * look that record up by device key, find the characteristic, store the caller's callback under
 * the characteristic UUID and issue the GATT request, and the matching GATT callback later takes
 * that entry and reports the result. Each result is posted to the main-thread handler, and init
 * must run before connect because connectGatt uses the stored Application.
 */
package com.bridebex.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.bridebex.fastble.callback.BleBaseCallback;
import com.bridebex.fastble.callback.BleGattCallback;
import com.bridebex.fastble.callback.BleIndicateCallback;
import com.bridebex.fastble.callback.BleNotifyCallback;
import com.bridebex.fastble.callback.BleScanCallback;
import com.bridebex.fastble.callback.BleWriteCallback;
import com.bridebex.fastble.data.BleDevice;
import com.bridebex.fastble.data.BleScanState;
import com.bridebex.fastble.data.BleWriteState;
import com.bridebex.fastble.exception.OtherException;
import com.bridebex.fastble.exception.TimeoutException;
import com.bridebex.fastble.utils.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE on android.bluetooth: scans with the adapter's LE scanner, connects over GATT, writes
 * characteristics and subscribes to their notifications or indications. Devices are named by
 * their key. Every callback runs on the main thread.
 */
public class BleManager {

    /**
     * Descriptor that switches notifications or indications on for a characteristic; subscribe
     * writes ENABLE_NOTIFICATION_VALUE or ENABLE_INDICATION_VALUE into it.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Length of each scan; when it has passed the scan is stopped and onScanFinished receives the
     * devices found.
     */
    private static final long SCAN_MILLIS = 10000;
    /**
     * Delay before the connection's timeout runnable fires; if neither success nor failure has
     * ended the attempt by then, the GATT is closed and onConnectFail gets a TimeoutException.
     */
    private static final long CONNECT_MILLIS = 10000;

    /**
     * Created lazily in getInstance, which is synchronized so that two threads cannot create two
     * instances.
     */
    private static BleManager instance;

    /**
     * Set by init; connect passes it to connectGatt, so init has to run first.
     */
    private Application context;
    /**
     * Main-thread handler: results for callers are posted here, and the scan end and the connect
     * timeout are delayed posts on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Blocks overlapping scans; only the scan's end runnable sets it back to idle.
     */
    private BleScanState scanState = BleScanState.STATE_IDLE;
    /** Connected devices by key. */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    /**
     * Scans for SCAN_MILLIS, reporting each device once, then hands on the list found. A scan
     * asked for while one runs, or with Bluetooth off, reports onScanStarted(false).
     */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter leaves the scanner null; that, or a scan already running,
        // fails the request at once without touching scanState.
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        // Devices reported in this scan; read and changed only inside main-thread runnables, and
        // handed to onScanFinished at the end.
        final List<BleDevice> found = new ArrayList<>();
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The device is wrapped on the scan callback's thread, but deduplication happens
                // after posting, on the main thread where found is used.
                final BleDevice device = new BleDevice(result.getDevice());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onLeScan fires for every result, repeats included, while onScanning
                        // fires only for a key not yet in found. For example, results A, B, A give
                        // onLeScan three times and onScanning twice.
                        callback.onLeScan(device);
                        for (BleDevice known : found) {
                            if (known.getKey().equals(device.getKey())) {
                                return;
                            }
                        }
                        found.add(device);
                        callback.onScanning(device);
                    }
                });
            }
        };
        // Reported before startScan so the caller's UI is ready before any result is posted.
        callback.onScanStarted(true);
        scanner.startScan(scanCallback);
        // This delayed runnable is the only place the scan is stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(scanCallback);
                scanState = BleScanState.STATE_IDLE;
                callback.onScanFinished(found);
            }
        }, SCAN_MILLIS);
    }

    /**
     * Connects and discovers the services; a device already connected succeeds at once. The
     * connection fails after CONNECT_MILLIS without success.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // Called on the caller's thread before any lookup, including when the device is already
        // connected.
        callback.onStartConnect();
        Connection known = connections.get(bleDevice.getKey());
        // A device already in connections reuses its GATT: onConnectSuccess runs at once,
        // synchronously, with GATT_SUCCESS. The new callback is not stored, so the first
        // connection's callback still receives disconnect events.
        if (known != null) {
            callback.onConnectSuccess(bleDevice, known.gatt, BluetoothGatt.GATT_SUCCESS);
            return;
        }
        // The Connection serves as the GATT callback; it enters connections only after service
        // discovery succeeds, so isConnected stays false until then.
        Connection connection = new Connection(bleDevice, callback);
        // autoConnect is false and the LE transport is forced; gatt is assigned once connectGatt
        // returns.
        connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        // Cancelled by onServicesDiscovered or fail; if it runs first it wins the finish() race
        // instead.
        handler.postDelayed(connection.timeout, CONNECT_MILLIS);
    }

    public boolean isConnected(BleDevice bleDevice) {
        // True only for a device whose services were discovered and which has not yet reported a
        // disconnect.
        return bleDevice != null && connections.containsKey(bleDevice.getKey());
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getKey());
        // A null or unknown device, or a missing service or characteristic, all fail the same way
        // through find returning null.
        BluetoothGattCharacteristic characteristic = find(connection, uuidService, uuidWrite);
        if (characteristic == null) {
            failWrite(callback, "this characteristic not found");
            return;
        }
        // Registered before the request so onCharacteristicWrite can find it. It is keyed by
        // characteristic UUID, so a second write to the same characteristic before the first
        // completes replaces the first callback.
        connection.writes.put(characteristic.getUuid(), callback);
        characteristic.setValue(data);
        // A false return means no onCharacteristicWrite will follow, so the entry is removed and
        // the failure is posted here.
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writes.remove(characteristic.getUuid());
            failWrite(callback, "gatt writeCharacteristic fail");
        }
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        // Any failure to start is posted as one onNotifyFailure: no connection, characteristic or
        // descriptor, or a refused request. The result of the descriptor write arrives later
        // through onDescriptorWrite.
        if (!subscribe(bleDevice, uuidService, uuidNotify, callback, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new OtherException("this characteristic can not notify"));
                }
            });
        }
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, final BleIndicateCallback callback) {
        // Same flow as notify but with the indication value; the later outcome arrives as
        // onIndicateSuccess or onIndicateFailure.
        if (!subscribe(bleDevice, uuidService, uuidIndicate, callback, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onIndicateFailure(new OtherException("this characteristic can not indicate"));
                }
            });
        }
    }

    /** Forgets the write, notify and indicate callbacks given for this device. */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getKey());
        // Only the callback maps are cleared and the link stays open; later GATT results for those
        // characteristics find no callback and are dropped.
        if (connection != null) {
            connection.writes.clear();
            connection.subscriptions.clear();
        }
    }

    private BluetoothGattCharacteristic find(Connection connection, String uuidService, String uuidCharacteristic) {
        // Returns null for no connection, an unknown service or an unknown characteristic;
        // UUID.fromString throws on a string that is not in standard UUID form.
        if (connection == null) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    private void failWrite(final BleWriteCallback callback, final String description) {
        // Posted rather than called, so every write failure reaches the caller on the main thread
        // after write has returned, even one detected synchronously.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(new OtherException(description));
            }
        });
    }

    /** Turns on the characteristic's notification and writes its client configuration. */
    private boolean subscribe(BleDevice bleDevice, String uuidService, String uuidCharacteristic, BleBaseCallback callback, byte[] configuration) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getKey());
        BluetoothGattCharacteristic characteristic = find(connection, uuidService, uuidCharacteristic);
        // setCharacteristicNotification only enables delivery on this side; the remote side also
        // needs the configuration descriptor written below.
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        // Registered before writeDescriptor so onDescriptorWrite and onCharacteristicChanged can
        // find it; notify and indicate callbacks share this map and are told apart later with
        // instanceof.
        connection.subscriptions.put(characteristic.getUuid(), callback);
        descriptor.setValue(configuration);
        // On refusal the entry is dropped so no callback is left waiting, and the false return
        // makes notify or indicate post the failure.
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.subscriptions.remove(characteristic.getUuid());
            return false;
        }
        return true;
    }

    /** One device's GATT link and the callbacks waiting on it. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        /**
         * Assigned by connect right after connectGatt returns.
         */
        BluetoothGatt gatt;
        /**
         * Read and set only inside synchronized finish().
         */
        boolean finished;
        /**
         * Pending write callbacks by characteristic UUID; each is removed when its write
         * completes.
         */
        final Map<UUID, BleWriteCallback> writes = new ConcurrentHashMap<>();
        /**
         * Notify and indicate callbacks by characteristic UUID; they stay until
         * clearCharacterCallback because change events keep arriving.
         */
        final Map<UUID, BleBaseCallback> subscriptions = new ConcurrentHashMap<>();

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after CONNECT_MILLIS and does nothing if success or
                // failure already called finish().
                if (finish()) {
                    gatt.close();
                    callback.onConnectFail(bleDevice, new TimeoutException());
                }
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        /** True the first time the connection attempt ends (success, failure or timeout). */
        synchronized boolean finish() {
            // The read and the set happen under one lock, so a timeout racing a GATT callback
            // cannot both see first as true; exactly one of success, failure or timeout reports
            // the attempt.
            boolean first = !finished;
            finished = true;
            return first;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            BleLog.i("onConnectionStateChange status " + status + " newState " + newState);
            // A connection only starts service discovery; success is reported from
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                // A device found in connections had finished connecting, so this is a disconnect,
                // reported with isActiveDisConnected false. A device not found there dropped
                // before discovery finished, so the attempt is reported as failed.
                if (connections.remove(bleDevice.getKey()) != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDisConnected(false, bleDevice, gatt, status);
                        }
                    });
                } else {
                    fail("connection failed, status " + status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed discovery tears the link down and reports onConnectFail through fail.
                gatt.disconnect();
                gatt.close();
                fail("service discovery failed, status " + status);
            } else if (finish()) {
                handler.removeCallbacks(timeout);
                // Recorded before success is posted, so isConnected and write calls made from
                // onConnectSuccess find it.
                connections.put(bleDevice.getKey(), this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectSuccess(bleDevice, gatt, status);
                    }
                });
            }
        }

        private void fail(final String description) {
            // Cancels the timeout and posts onConnectFail, but only for the first ending of the
            // attempt; later calls do nothing.
            if (finish()) {
                handler.removeCallbacks(timeout);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectFail(bleDevice, new OtherException(description));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            // Removed rather than read, so each write reports once. A completion with no
            // registered callback, such as after clearCharacterCallback, is ignored.
            final BleWriteCallback write = writes.remove(characteristic.getUuid());
            final byte[] value = characteristic.getValue();
            if (write != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // Both state arguments are DATA_WRITE_SINGLE, and the value is the
                            // characteristic's value read on the GATT callback's thread.
                            write.onWriteSuccess(BleWriteState.DATA_WRITE_SINGLE, BleWriteState.DATA_WRITE_SINGLE, value);
                        } else {
                            write.onWriteFailure(new OtherException("write failed, status " + status));
                        }
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            // Looked up but not removed, because the same entry still has to serve
            // onCharacteristicChanged after the subscription succeeds.
            final BleBaseCallback subscription = subscriptions.get(descriptor.getCharacteristic().getUuid());
            if (subscription == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // GATT_SUCCESS chooses the success method and the callback's class chooses
                    // notify or indicate; a callback of neither class gets nothing.
                    boolean ok = status == BluetoothGatt.GATT_SUCCESS;
                    if (subscription instanceof BleNotifyCallback) {
                        if (ok) {
                            ((BleNotifyCallback) subscription).onNotifySuccess();
                        } else {
                            ((BleNotifyCallback) subscription).onNotifyFailure(new OtherException("notify failed, status " + status));
                        }
                    } else if (subscription instanceof BleIndicateCallback) {
                        if (ok) {
                            ((BleIndicateCallback) subscription).onIndicateSuccess();
                        } else {
                            ((BleIndicateCallback) subscription).onIndicateFailure(new OtherException("indicate failed, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final BleBaseCallback subscription = subscriptions.get(characteristic.getUuid());
            // Cloned before posting so the runnable keeps this event's bytes even if the
            // characteristic's value changes before the main thread runs it.
            final byte[] value = characteristic.getValue().clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no registered callback, subscription is null and fails both instanceof
                    // tests, so the value is dropped.
                    if (subscription instanceof BleNotifyCallback) {
                        ((BleNotifyCallback) subscription).onCharacteristicChanged(value);
                    } else if (subscription instanceof BleIndicateCallback) {
                        ((BleIndicateCallback) subscription).onCharacteristicChanged(value);
                    }
                }
            });
        }
    }
}
