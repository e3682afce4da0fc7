/*
 * Base of the device stand-ins on the far end of a Bluetooth serial link (the USB meters, the DPS
 * and RK supplies): plain Java on two streams. serve() reads the request bytes that arrive, hands
 * each read to answer() and writes what it returns as one write. A device that is switched off
 * (setPowered(false)) reads and drops what arrives, as a link whose far end went silent.
 */
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public abstract class SerialDevice {
    private volatile boolean powered = true;

    /**
     * The reply to the bytes of one read (one or more requests as they arrived), or null for
     * none. Runs on the serving thread, holding this device's lock.
     */
    protected abstract byte[] answer(byte[] request);

    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    /** Serves one link on a thread of its own until either stream ends or the thread is interrupted. */
    public Thread serve(final InputStream requests, final OutputStream replies) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    int length;
                    while ((length = requests.read(buffer)) > 0) {
                        if (!powered) {
                            continue;
                        }
                        byte[] reply;
                        synchronized (SerialDevice.this) {
                            reply = answer(Arrays.copyOf(buffer, length));
                        }
                        if (reply != null) {
                            replies.write(reply);
                            replies.flush();
                        }
                    }
                } catch (IOException e) {
                    // the link is closed
                }
            }
        }, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
