/*
 * Stand-in for com.vise.basebluetooth (not served): one serial-port link (RFCOMM with the serial
 * port profile's UUID) over android.bluetooth. connect() opens a socket to a device and start()
 * listens for a device to connect in; the link's state, each read and each write are reported
 * through the IChatCallback on the main thread. One link at a time: connect, start and stop end
 * the link there was.
 */
package com.vise.basebluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.vise.basebluetooth.callback.IChatCallback;
import com.vise.basebluetooth.common.State;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothChatHelper {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String NAME = "BluetoothChat";

    private final IChatCallback<byte[]> callback;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.STATE_NONE;
    private Thread worker;
    private Closeable endpoint;
    private OutputStream out;

    /** How a link's socket is had: by accepting one or by connecting one. */
    private interface Opener {
        BluetoothSocket open() throws IOException;
    }

    public BluetoothChatHelper(IChatCallback<byte[]> callback) {
        this.callback = callback;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public State getState() {
        return state;
    }

    /** Listens for a device to connect to this one. */
    public synchronized void start(boolean secure) {
        end();
        final BluetoothServerSocket server;
        try {
            server = secure ? adapter.listenUsingRfcommWithServiceRecord(NAME, SERIAL_PORT)
                    : adapter.listenUsingInsecureRfcommWithServiceRecord(NAME, SERIAL_PORT);
        } catch (IOException e) {
            setState(State.STATE_NONE, "Unable to listen: " + e.getMessage());
            return;
        }
        endpoint = server;
        setState(State.STATE_LISTEN, null);
        run(new Opener() {
            @Override
            public BluetoothSocket open() throws IOException {
                return server.accept();
            }
        });
    }

    public synchronized void connect(final BluetoothDevice device, final boolean secure) {
        end();
        setState(State.STATE_CONNECTING, null);
        run(new Opener() {
            @Override
            public BluetoothSocket open() throws IOException {
                adapter.cancelDiscovery();
                BluetoothSocket socket = secure ? device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                        : device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT);
                synchronized (BluetoothChatHelper.this) {
                    if (worker != Thread.currentThread()) {
                        throw new IOException("ended");
                    }
                    endpoint = socket;
                }
                socket.connect();
                return socket;
            }
        });
    }

    public void write(byte[] data) {
        OutputStream target;
        synchronized (this) {
            if (state != State.STATE_CONNECTED) {
                return;
            }
            target = out;
        }
        try {
            target.write(data);
            target.flush();
        } catch (IOException e) {
            post(null, null, "Unable to write: " + e.getMessage());
            return;
        }
        post(null, data, null);
    }

    public synchronized void stop() {
        end();
        setState(State.STATE_NONE, null);
    }

    /** Opens the link on a thread of its own, then reads from it until it ends. */
    private void run(final Opener opener) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread self = Thread.currentThread();
                BluetoothSocket socket;
                InputStream in;
                try {
                    socket = opener.open();
                    in = socket.getInputStream();
                    synchronized (BluetoothChatHelper.this) {
                        if (worker != self) {
                            socket.close();
                            return;
                        }
                        if (endpoint != socket) {
                            endpoint.close();
                            endpoint = socket;
                        }
                        out = socket.getOutputStream();
                        mainHandler.post(named(socket.getRemoteDevice().getName()));
                        setState(State.STATE_CONNECTED, null);
                    }
                } catch (IOException e) {
                    ended(self, "Unable to connect device");
                    return;
                }
                byte[] buffer = new byte[1024];
                try {
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        post(Arrays.copyOf(buffer, length), null, null);
                    }
                } catch (IOException e) {
                    // the link is gone; told below unless it was ended on purpose
                }
                ended(self, "Device connection was lost");
            }
        }, "BluetoothChatHelper");
        worker.setDaemon(true);
        worker.start();
    }

    /** A link's thread has ended on its own: reports it, unless the link was ended on purpose. */
    private synchronized void ended(Thread thread, String message) {
        if (worker == thread) {
            end();
            setState(State.STATE_NONE, message);
        }
    }

    private void end() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        if (endpoint != null) {
            try {
                endpoint.close();
            } catch (IOException e) {
                // closed already
            }
            endpoint = null;
        }
        out = null;
    }

    private void setState(final State newState, String message) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.connectStateChange(newState);
            }
        });
        if (message != null) {
            post(null, null, message);
        }
    }

    private Runnable named(final String name) {
        return new Runnable() {
            @Override
            public void run() {
                callback.setDeviceName(name);
            }
        };
    }

    /** Reports one read, one write or one message on the main thread. */
    private void post(final byte[] read, final byte[] written, final String message) {
        final int code = state.getCode();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (read != null) {
                    callback.readData(read, read.length);
                } else if (written != null) {
                    callback.writeData(written, written.length);
                } else {
                    callback.showMessage(message, code);
                }
            }
        });
    }
}
