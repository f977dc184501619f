/*
 * Opens an FTDI converter through UsbManager, sets up its serial line and wraps its bulk endpoints
 * as the mIn and mOut streams that UartConnector's reader thread and sendData use. open finds the
 * device, asks for permission when it is missing, claims interface 0 and then sends reset, baud,
 * data-format and flow-control requests before the streams are created. UsbInput strips the status
 * bytes the chip puts at the start of each USB packet. UsbOutput sends each write as one bulk
 * transfer and releases the converter on close.
 */
package kr.pelreto.obd.connector;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Talks to the adapter through an FTDI USB serial converter with Android's USB host API, at
 * 115200 baud, 8N1, no flow control. The device name given to the constructor (as
 * UsbDevice.getDeviceName reports it) picks one converter; null or empty takes the first one.
 * Reading and framing are UartConnector's.
 */
public class FTDIConnector extends UartConnector {

    private static final String TAG = "FTDIConnector";
    private static final String ACTION_USB_PERMISSION = "kr.pelreto.obd.USB_PERMISSION";
    private static final int FTDI_VENDOR_ID = 0x0403;

    // FTDI vendor requests (host to device)
    private static final int FTDI_REQTYPE_OUT = 0x40;
    private static final int FTDI_SIO_RESET = 0;
    private static final int FTDI_SIO_SET_FLOW_CTRL = 2;
    private static final int FTDI_SIO_SET_BAUD_RATE = 3;
    private static final int FTDI_SIO_SET_DATA = 4;
    /** 3 MHz / 115200 = 26 */
    private static final int FTDI_BAUD_115200 = 26;
    /** 8 data bits, no parity, 1 stop bit */
    private static final int FTDI_DATA_8N1 = 8;
    /**
     * Milliseconds allowed for each control transfer and for each output bulk transfer.
     */
    private static final int USB_TIMEOUT = 1000;

    private final Context mContext;
    private final UsbManager mUsbManager;

    public FTDIConnector(Context context, String deviceName) {
        super(deviceName);
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * When several converters match and no name is given, the iteration order of getDeviceList
     * decides which one is taken. Without a USB service this returns null.
     */
    private UsbDevice findDevice() {
        if (mUsbManager == null) return null;
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == FTDI_VENDOR_ID
                    && (mDevicePath == null || mDevicePath.isEmpty() || mDevicePath.equals(device.getDeviceName()))) {
                return device;
            }
        }
        return null;
    }

    @Override
    protected ConnectorError open() {
        UsbDevice device = findDevice();
        if (device == null) {
            Log.e(TAG, "No FTDI device attached");
            return ConnectorError.CONN_ERR_NO_DEVICE;
        }
        if (!mUsbManager.hasPermission(device)) {
            // asks the user; the next connect can then open it
            Log.e(TAG, "No permission for " + device.getDeviceName());
            // The user's answer is not awaited, so this connect fails and a later one succeeds
            // once permission has been granted.
            mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0,
                    new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE));
            // This is reported as cannot connect rather than no device, because the converter is
            // present.
            return ConnectorError.CONN_ERR_BT_CANNOT_CONNECT;
        }

        // Only interface 0 is used. Among its bulk endpoints, the last IN and the last OUT found
        // are kept.
        UsbInterface intf = device.getInterface(0);
        UsbEndpoint epIn = null, epOut = null;
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) epIn = ep;
            else epOut = ep;
        }
        UsbDeviceConnection conn = mUsbManager.openDevice(device);
        // Each failure path closes what it opened, so a failed open does not keep the connection.
        if (conn == null || epIn == null || epOut == null || !conn.claimInterface(intf, true)) {
            Log.e(TAG, "Can not open " + device.getDeviceName());
            if (conn != null) conn.close();
            return ConnectorError.CONN_ERR_BT_CANNOT_CONNECT;
        }
        // The short-circuit || sends the requests in this order and stops at the first one that
        // returns a negative count.
        if (conn.controlTransfer(FTDI_REQTYPE_OUT, FTDI_SIO_RESET, 0, 0, null, 0, USB_TIMEOUT) < 0
                || conn.controlTransfer(FTDI_REQTYPE_OUT, FTDI_SIO_SET_BAUD_RATE, FTDI_BAUD_115200, 0, null, 0, USB_TIMEOUT) < 0
                || conn.controlTransfer(FTDI_REQTYPE_OUT, FTDI_SIO_SET_DATA, FTDI_DATA_8N1, 0, null, 0, USB_TIMEOUT) < 0
                || conn.controlTransfer(FTDI_REQTYPE_OUT, FTDI_SIO_SET_FLOW_CTRL, 0, 0, null, 0, USB_TIMEOUT) < 0) {
            Log.e(TAG, "Can not set up the line of " + device.getDeviceName());
            conn.releaseInterface(intf);
            conn.close();
            return ConnectorError.CONN_ERR_BT_CANNOT_CONNECT;
        }
        // Both streams share conn, so closing mOut also ends the connection that mIn reads from.
        mIn = new UsbInput(conn, epIn);
        mOut = new UsbOutput(conn, intf, epOut);
        return ConnectorError.CONN_ERR_NON;
    }

    @Override
    public ConnectorError onCheckDeviceState() {
        // This checks only that a converter is attached. It does not check permission or whether
        // the converter is open.
        return findDevice() != null ? ConnectorError.CONN_ERR_NON : ConnectorError.CONN_ERR_NO_DEVICE;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * available() reads what the converter holds, waiting up to 50 ms. The FTDI chip starts every
     * USB packet with two modem status bytes, which are dropped.
     */
    private static class UsbInput extends InputStream {
        private final UsbDeviceConnection mConn;
        private final UsbEndpoint mEp;
        private final byte[] mRaw;
        private final byte[] mBuf;
        private int mPos = 0, mCount = 0;

        UsbInput(UsbDeviceConnection conn, UsbEndpoint ep) {
            mConn = conn;
            mEp = ep;
            // There is room for 16 USB packets per bulk read. mBuf needs no more, since stripping
            // only shrinks the data.
            mRaw = new byte[ep.getMaxPacketSize() * 16];
            mBuf = new byte[mRaw.length];
        }

        @Override
        public int available() {
            // New data is fetched only after everything buffered has been read, so unread bytes
            // are not overwritten.
            if (mPos == mCount) {
                mPos = mCount = 0;
                // The 50 ms timeout keeps the reader loop from blocking. A negative n on timeout
                // or error skips the loop and leaves 0 available.
                int n = mConn.bulkTransfer(mEp, mRaw, mRaw.length, 50);
                int mps = mEp.getMaxPacketSize();
                for (int i = 0; i < n; i += mps) {
                    // Each max-packet-size chunk of the raw data was one USB packet. Example with
                    // 64-byte packets and n = 70: 62 bytes come from the first chunk and 4 from
                    // the second, 66 in all. A chunk holding only the two status bytes adds
                    // nothing.
                    int part = Math.min(mps, n - i) - 2;
                    if (part > 0) {
                        System.arraycopy(mRaw, i + 2, mBuf, mCount, part);
                        mCount += part;
                    }
                }
            }
            return mCount - mPos;
        }

        @Override
        public int read() {
            // Masking makes a data byte 0xFF read as 255 rather than -1, which would mean end of
            // stream.
            return available() > 0 ? mBuf[mPos++] & 0xFF : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            // When nothing arrives within the wait this returns 0, not -1.
            int n = Math.min(len, available());
            System.arraycopy(mBuf, mPos, b, off, n);
            mPos += n;
            return n;
        }
    }

    /**
     * Closing it gives the converter back.
     */
    private static class UsbOutput extends OutputStream {
        private final UsbDeviceConnection mConn;
        private final UsbInterface mIntf;
        private final UsbEndpoint mEp;

        UsbOutput(UsbDeviceConnection conn, UsbInterface intf, UsbEndpoint ep) {
            mConn = conn;
            mIntf = intf;
            mEp = ep;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] { (byte) b }, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The slice is copied because this form of bulkTransfer starts at index 0. A negative
            // result means the transfer failed or timed out.
            if (mConn.bulkTransfer(mEp, Arrays.copyOfRange(b, off, off + len), len, USB_TIMEOUT) < 0) {
                throw new IOException("bulkTransfer failed");
            }
        }

        @Override
        public void close() {
            // Releasing here also ends the connection that UsbInput reads from.
            mConn.releaseInterface(mIntf);
            mConn.close();
        }
    }
}
