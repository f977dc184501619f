/*
 * Opens the device node as a pair of file streams and, on each connect, starts a reader thread
 * that assembles incoming bytes into frames. Receive, connect, timeout, error and disconnect
 * events go out through the notify methods it inherits. connect, disconnect, sendData, isConnected
 * and cleanUp all synchronize on the connector, so a write does not overlap with the streams being
 * closed. Subclasses override open and onCheckDeviceState to supply other streams; the reader
 * needs only available() and read() from mIn. A reader whose thread is no longer mReaderThread
 * stops and leaves the streams to the newer connect.
 */
package kr.pelreto.obd.connector;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Talks to the adapter through a serial device node (for example /dev/ttyS1) that is already set
 * to the adapter's line speed. A worker thread polls every 50 ms, cuts the input into frames with
 * CheckReadPacket and raises the listener events from that thread.
 */
public class UartConnector extends BaseConnector {

    private static final String TAG = "UartConnector";
    /**
     * Size of the reader's frame buffer. When input would overflow it, everything gathered so far
     * is discarded.
     */
    private static final int FIFO_MAX_SIZE = 4096;

    protected final String mDevicePath;
    protected InputStream mIn = null;
    protected OutputStream mOut = null;
    /**
     * Marks the current reader. It is volatile so an older reader sees that it has been replaced
     * and stops.
     */
    private volatile Thread mReaderThread = null;

    public UartConnector(String devicePath) {
        mDevicePath = devicePath;
    }

    /**
     * Opens mIn and mOut.
     */
    protected ConnectorError open() {
        // Checking first lets a missing node be reported as no device instead of as an open error.
        if (onCheckDeviceState() != ConnectorError.CONN_ERR_NON) {
            Log.e(TAG, mDevicePath + " does not exist");
            return ConnectorError.CONN_ERR_NO_DEVICE;
        }
        try {
            mIn = new FileInputStream(mDevicePath);
            mOut = new FileOutputStream(mDevicePath);
        } catch (IOException e) {
            Log.e(TAG, "Can not open " + mDevicePath + ": " + e.getMessage());
            // This closes mIn when it opened but mOut then failed.
            cleanUp();
            return ConnectorError.CONN_ERR_BT_CANNOT_CONNECT;
        }
        return ConnectorError.CONN_ERR_NON;
    }

    /**
     * The address is not used; the device is the one given to the constructor.
     */
    @Override
    public ConnectorError connect(String mac) {
        return connect();
    }

    @Override
    public synchronized ConnectorError connect() {
        Log.i(TAG, getTag() + " connect(): " + mDevicePath);
        // Cleared before opening so the new reader does not stop at once because of an earlier
        // disconnect.
        mUserDisconnected = false;
        ConnectorError ret = open();
        if (ret != ConnectorError.CONN_ERR_NON) {
            return ret;
        }
        // Replacing mReaderThread makes a reader from an earlier connect leave its loop without
        // cleaning up the streams.
        mReaderThread = new Thread(mReader);
        mReaderThread.start();
        return ConnectorError.CONN_ERR_NON;
    }

    @Override
    public synchronized void disconnect() {
        Log.i(TAG, "disconnect");
        mUserDisconnected = true;
        if (mReaderThread != null) {
            // The interrupt and mUserDisconnected both end the reader's loop, so it raises no
            // error. It still reports a disconnect if it had reported a connect.
            mReaderThread.interrupt();
        }
        cleanUp();
    }

    @Override
    public synchronized boolean isConnected() {
        // Connected means only that the output stream is open, whether or not any frame has been
        // received.
        return mOut != null;
    }

    @Override
    public synchronized boolean sendData(byte[] buf, int len) {
        if (mOut == null) return false;
        try {
            // Writes len bytes from the start of buf. An IOException is logged and returns false.
            mOut.write(buf, 0, len);
            mOut.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write() error: " + e.getMessage());
            return false;
        }
    }

    /**
     * A serial line has nothing to switch on; this only checks for the device.
     */
    @Override
    public ConnectorError onSetDeviceON() {
        return onCheckDeviceState();
    }

    @Override
    public ConnectorError onCheckDeviceState() {
        return mDevicePath != null && new File(mDevicePath).exists()
                ? ConnectorError.CONN_ERR_NON : ConnectorError.CONN_ERR_NO_DEVICE;
    }

    @Override
    public String getAddress() {
        return mDevicePath == null ? "" : mDevicePath;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void setForceStop() {
        // The streams stay open here. The reader ends its loop on its next pass and closes them
        // itself, without an error event.
        mUserDisconnected = true;
    }

    /**
     * Both fields are nulled even if a close throws, so isConnected turns false.
     */
    private synchronized void cleanUp() {
        try {
            if (mIn != null) mIn.close();
            if (mOut != null) mOut.close();
        } catch (IOException e) {
            Log.e(TAG, "close() error: " + e.getMessage());
        }
        mIn = null;
        mOut = null;
    }

    /**
     * Like the Bluetooth connectors: connect is reported on the first whole frame, each 2 s with
     * none counts one timeout, and mTimeoutLimit of them in a row end the link.
     */
    private final Runnable mReader = new Runnable() {
        @Override
        public void run() {
            byte[] buf = new byte[FIFO_MAX_SIZE];
            int filled = 0;
            boolean connected = false;
            long lastFrameTime = System.currentTimeMillis();
            // Holds the stream this reader was started with, even after cleanUp nulls the field.
            // Once that stream is closed, its calls throw and end the loop.
            InputStream in = mIn;

            while (!mUserDisconnected && !Thread.currentThread().isInterrupted()
                    && mReaderThread == Thread.currentThread()) {
                try {
                    int avail = in.available();
                    if (avail > 0) {
                        // Example: with 4000 bytes held and 200 available, the 4000 are dropped
                        // and reading starts again at 0.
                        if (filled + avail > FIFO_MAX_SIZE) {
                            Log.d(TAG, "input overflow, " + filled + " bytes dropped");
                            filled = 0;
                        }
                        int n = in.read(buf, filled, Math.min(avail, FIFO_MAX_SIZE - filled));
                        if (n > 0) filled += n;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "read() error: " + e.getMessage());
                    break;
                }

                int index = 0;
                while (index < filled) {
                    // one spare byte for the 0x66 put back below
                    byte[] rest = Arrays.copyOfRange(buf, index, filled + 1);
                    // A positive result is a frame length from the start of rest. -1 skips one
                    // byte that cannot start a frame. Any other value means the frame is
                    // incomplete and waits for more input.
                    int len = CheckReadPacket(rest, filled - index);
                    if (len > 0) {
                        index += len;
                        // CheckReadPacket returns one byte short when a frame ends AA AA
                        if (rest[len - 1] == OBD_ETX0) {
                            rest[len++] = 0x66;
                        }
                        notifyReceiveData(rest, len);
                        // Each frame resets the timeout count and the 2 s timer, and the first
                        // frame also reports the connect.
                        mTimeoutCount = 0;
                        lastFrameTime = System.currentTimeMillis();
                        if (!connected) {
                            connected = true;
                            notifyConnect();
                        }
                    } else if (len == -1) {
                        index++;
                    } else {
                        break;
                    }
                }
                // Unconsumed bytes, such as an incomplete frame, move to the front of the buffer
                // for the next pass.
                System.arraycopy(buf, index, buf, 0, filled - index);
                filled -= index;

                long now = System.currentTimeMillis();
                // The check now < lastFrameTime catches the clock being set back, which would
                // otherwise hold off timeouts. Because lastFrameTime is reset on each timeout,
                // with mTimeoutLimit 3 the link ends after about 6 s without a frame.
                if (now - lastFrameTime > 2000 || now < lastFrameTime) {
                    mTimeoutCount++;
                    lastFrameTime = now;
                    notifyTimeout();
                    Log.e(TAG, "read timeout(" + mTimeoutCount + "/" + mTimeoutLimit + ")");
                    if (mTimeoutCount >= mTimeoutLimit) break;
                }
                sleep(50);
            }

            // The error is raised only when the loop ended on its own, by a read error or by
            // timeouts. It is not raised after disconnect, setForceStop or a newer connect.
            if (mReaderThread == Thread.currentThread() && !mUserDisconnected) {
                notifyError(ConnectorError.CONN_ERR_NO_DEVICE);
            }
            synchronized (UartConnector.this) {
                // A replaced reader leaves the streams alone, since they now belong to the newer
                // connect.
                if (mReaderThread == Thread.currentThread()) cleanUp();
            }
            // A disconnect is reported only if a connect was, so each notifyConnect is paired with
            // one notifyDisconnect.
            if (connected) {
                notifyDisconnect();
            }
        }
    };
}
