package com.garvatec.bluetooth.connection;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * TCP server for the supply's Wi-Fi module: listens on a port, takes one module at a time, hands
 * each received frame (whatever one read returns) to the listener as a String of one char per
 * byte (ISO-8859-1), and writes frames given as spaced hex text.
 */
public class TcpServerConnection {
    private final int port;
    private volatile ConnectionReceivedListener listener;
    private volatile ServerSocket serverSocket;
    private volatile Socket client;
    private volatile boolean running;

    public TcpServerConnection(Context context, int port) {
        this.port = port;
    }

    public void setConnectionReceivedListener(ConnectionReceivedListener listener) {
        this.listener = listener;
    }

    /** Starts listening; a module that drops is replaced by the next one that connects. */
    public void start() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ServerSocket server = new ServerSocket();
                    server.setReuseAddress(true);
                    server.bind(new InetSocketAddress(port));
                    serverSocket = server;
                    if (!running) {
                        server.close();
                    }
                    while (running) {
                        serve(server.accept());
                    }
                } catch (IOException e) {
                    // closed by disconnect(), or the port could not be had
                }
            }
        }, "TcpServerConnection:" + port).start();
    }

    private void serve(Socket socket) {
        client = socket;
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                ConnectionReceivedListener l = listener;
                if (l != null) {
                    l.onReceivedListener(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                }
            }
        } catch (IOException e) {
            // the module went away
        } finally {
            close(socket);
        }
    }

    /**
     * Sends the bytes of hex text such as "01 03 00 00 00 30 45 DE " to the module; the first
     * argument is not used (there is one module). Nothing is sent while no module is connected.
     */
    public void write(int index, String hex) {
        String digits = hex.replace(" ", "");
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        Socket socket = client;
        if (socket == null) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (this) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            close(socket);
        }
    }

    /** Stops listening and drops the module. */
    public void disconnect() {
        running = false;
        close(serverSocket);
        close(client);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
