/*
 * Connects to an OBD adapter over Bluetooth LE and turns its byte stream into framed packets for
 * listeners. connect enables Bluetooth, then starts a worker thread that scans for the device by
 * address or by name, opens the UART link through UARTManager and polls for data every 50 ms.
 * Incoming bytes reach onDataReceived and are stored in mInbuf under the inObject lock; the worker
 * moves them into its own buffer, splits them with CheckReadPacket and reports packets, timeouts,
 * errors and disconnects through the BaseConnector notify methods. The scan callback and the
 * worker share mDeviceAddress and mIsScanning, and disconnect or setForceStop end both the scan
 * wait and the poll loop through mUserDisconnected.
 */
package kr.pelreto.obd.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.pelreto.obd.connector.BLEuartNordic.UARTManager;
import kr.pelreto.obd.connector.BLEuartNordic.UARTManagerCallbacks;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class BLEConnector extends BaseConnector implements UARTManagerCallbacks {

    private final static String DEVICE_DEFAULT_NAME = "BCM3031A";
    /**
     * Capacity of mInbuf and of each worker buffer; bytes that would overflow them are discarded.
     */
    private static final int FIFO_MAX_SIZE = 4096;
    private static final String TAG = "BLEConnector";
    private Context mContext = null;

    private String mTargetDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Written by the scan callback and read by the worker thread; empty means no device found yet.
     */
    private volatile String mDeviceAddress = "";
    /**
     * Address passed to connect; more than one character means scan by address instead of by name.
     */
    private String mDeviceAddress_opt = "";
    private volatile boolean mIsScanning = false;

    BluetoothDevice mBluetoothDevice = null;

    /**
     * startScan sets a report delay, so results arrive in batches and only onBatchScanResults does
     * any work.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {

            for (ScanResult sr : results) {
                String device_name = sr.getScanRecord().getDeviceName();
                String device_id = sr.getDevice().getAddress();
                int device_type = sr.getScanRecord().getAdvertiseFlags();

                Log.d(TAG, device_name + " - " + device_id + " - " + mTargetDeviceName);
                try {
                    // With a requested address, only the address is compared. Otherwise a result
                    // needs the target name, case ignored, and advertise flags equal to 5; a null
                    // name throws in equalsIgnoreCase and the catch skips that result.
                    if (mDeviceAddress_opt.length() > 1) {
                        if (device_id.equalsIgnoreCase(mDeviceAddress_opt)) {
                            Log.i(TAG, String.format("found bluepoint device_discovery"));


                            mDeviceAddress = device_id;
                            // Stopping clears mIsScanning, which lets startScan return with this
                            // address.
                            stopScan();
                        }
                    } else if (device_name.equalsIgnoreCase(mTargetDeviceName) && device_type == 5) {
                        Log.i(TAG, String.format("found bluepoint new device_discovery"));
                        mDeviceAddress = device_id;
                        stopScan();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception - " + e.getMessage());
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };
    private UARTManager mUARTManager;

    /**
     * A null deviceName selects DEVICE_DEFAULT_NAME. A missing adapter is only logged here;
     * connect then returns CONN_ERR_BT_NODEFINE.
     */
    public BLEConnector(Context context, String deviceName) {
        mContext = context;
        if (deviceName == null) {
            mTargetDeviceName = DEVICE_DEFAULT_NAME;
        } else {
            mTargetDeviceName = deviceName;
        }

        BluetoothManager mgr = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mgr.getAdapter();
        Log.i(TAG, "mBluetoothAdapter = " + mBluetoothAdapter);
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "mBluetoothAdapter is NULL");
        }
        if (mUARTManager == null) {
            mUARTManager = new UARTManager(context);
            mUARTManager.setGattCallbacks(this);
        }
    }


    private void stopScan() {
        if (mIsScanning) {

            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    /**
     * Blocks the calling thread, checking once per second, until the callback finds a device, a
     * stop is requested, or 21 waits pass, then returns mDeviceAddress, which stays empty if
     * nothing matched. If starting the scan throws, mIsScanning stays false and the wait ends
     * after one second.
     */
    private String startScan() {
        int waitSecond = 0;
        try {
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false).build();
            List<ScanFilter> filters = new ArrayList<>();
            // The filter sets no service UUID, so the callback does the matching.
            filters.add(new ScanFilter.Builder().setServiceUuid(null).build());
            scanner.startScan(filters, settings, scanCallback);
            mIsScanning = true;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitSecond += 1;
            Log.d(TAG, "Waite" + waitSecond + " " + mUserDisconnected);
            if (waitSecond > 20 || mUserDisconnected) {
                break;
            }
            if (!mIsScanning) {
                break;
            }
        }
        stopScan();
        return mDeviceAddress;
    }

    @Override
    public ConnectorError connect() {
        return connect("");
    }

    @Override
    public ConnectorError connect(String mac) {
        Log.i(TAG, "BLE baseConnector():" + mac);
        mDeviceAddress_opt = mac;
        /* Check if Bluetooth LE feature is available */
        if (!this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e(TAG, "ble_not_supported");
            return ConnectorError.CONN_ERR_BLE_NOTSUPPORT;
        }
        // Cleared so a stop from an earlier session does not end this one at once.
        mUserDisconnected = false;
        mDeviceAddress = "";

        if (mBluetoothAdapter == null) {
            Log.i(TAG, "BLE baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        ConnectorError ret = doBlueToothON();
        if (ret != ConnectorError.CONN_ERR_NON) {
            return ret;
        }
        Log.i(TAG, "mBLEConnectorThread.start()");
        // A finished worker Thread cannot be started again, so a new one is created for a later
        // connect.
        if (mBLEConnectorThread.getState() == Thread.State.TERMINATED) {
            mBLEConnectorThread = new Thread(mBLEConnectorRunnable);
        }
        mBLEConnectorThread.start();

        return ConnectorError.CONN_ERR_NON;
    }

    /**
     * The interrupt ends the worker's poll loop; the flag also ends a scan wait within a second.
     */
    public synchronized void disconnect() {
        Log.i(TAG, "disconnect");
        if (mBLEConnectorThread != null) {
            mBLEConnectorThread.interrupt();
        }
        this.mUserDisconnected = true;
        if (mUARTManager.isConnected()) {
            mUARTManager.disconnect();
        }
    }

    public synchronized boolean isConnected() {
        return mUARTManager.isConnected();
    }

    public boolean isBusy() {
        return mUARTManager.isBusy();
    }

    @Override
    public synchronized boolean sendData(byte[] inbuf, int len) {
        return mUARTManager.send(inbuf, len);
    }

    @Override
    protected void setErrorCode(int errorCode) {
        Log.e(TAG, "setErrorCode = " + errorCode);
        super.setErrorCode(errorCode);
    }

    /**
     * Does not interrupt the worker or close the link; the worker sees the flag on its next pass.
     */
    public void setForceStop() {
        stopScan();
        this.mUserDisconnected = true;
    }


    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Runs on the worker thread. With a requested address, scans for it first; if nothing is
     * found, clears the request and scans by name, so one call can block for two scan waits. A
     * cancelled search returns CONN_ERR_BT_NODEFINE, a failed one CONN_ERR_BT_NOT_PAIRED.
     */
    private ConnectorError ConnectBLE() {
        if (mDeviceAddress_opt.length() > 1) {
            Log.i(TAG, "BLE: startSan MacAddr");
            mDeviceAddress = startScan();
        }

        if (mDeviceAddress.length() < 1) {
            mDeviceAddress_opt = "";
            Log.i(TAG, "BLE: startSan new");
            mDeviceAddress = startScan();
        }

        if (mDeviceAddress.length() < 1) {
            Log.e(TAG, "BLE is not paired");
            if (mUserDisconnected) {
                return ConnectorError.CONN_ERR_BT_NODEFINE;
            }
            return ConnectorError.CONN_ERR_BT_NOT_PAIRED;
        }

        Log.i(TAG, "mDeviceAddress = " + mDeviceAddress);

        stopScan();

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);

        Log.v(TAG, "Connecting...");

        mBluetoothDevice = device;
        Log.d(TAG, "gatt = device.connectGatt(autoConnect = false)");

        mUARTManager.connect(device);

        if (mUserDisconnected) {
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        return ConnectorError.CONN_ERR_NON;
    }

    /**
     * Guards mInbuf and mInlen, which onDataReceived fills and the worker loop drains.
     */
    final Object inObject = new Object();

    byte[] mInbuf = new byte[FIFO_MAX_SIZE];
    int mInlen = 0;

    private int BTCheckReadPacket(byte[] inbuf, int len) {
        return CheckReadPacket(inbuf, len);
    }

    /**
     * Connects, then polls every 50 ms: moves bytes out of mInbuf, splits them into packets and
     * counts read timeouts until interrupted, stopped or timed out, then reports an error and a
     * disconnect.
     */
    private final Runnable mBLEConnectorRunnable = new Runnable() {

        @Override
        public void run() {
            // tmpbuf keeps unparsed bytes between passes; rcvbuf holds the slice being checked.
            byte[] tmpbuf = new byte[FIFO_MAX_SIZE];
            byte[] rcvbuf = new byte[FIFO_MAX_SIZE];
            byte[] tmp_rcvbuf = new byte[FIFO_MAX_SIZE];
            int tmplen = 0;
            int rcvlen = 0;
            int temp_rcvlen = 0;
            int blockRcvlen;
            int lastrcvlen;
            // Set by the first complete packet; notifyConnect fires then, not when the link opens.
            int bIsConnect = 0;
            long oldReadTime = -1;
            long lt;

            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                ConnectorError err = ConnectBLE();
                if (err != ConnectorError.CONN_ERR_NON) {
                    cleanUp();
                    Log.i(TAG, "Monitoring err[IN] = " + err);
                    notifyError(err);
                    return;
                }

                final int connectionState = mUARTManager.getConnectionState();
                // A link already down right after connect ends the worker with a disconnect, not
                // an error.
                if (connectionState == BluetoothGatt.STATE_DISCONNECTED) {
                    cleanUp();
                    notifyDisconnect();
                    return;
                }
            } catch (Exception ex) {
                Log.e(TAG, "BT baseConnector err:" + ex.getMessage());
                cleanUp();
                notifyError(ConnectorError.CONN_ERR_BT_NODEFINE);
                return;
            }

            Log.d(TAG, "BTCheckReadPacket start");
            while (true) {
                if (mBLEConnectorThread.isInterrupted() || mUserDisconnected) {
                    break;
                }

                if (mUARTManager.getConnectionState() == BluetoothGatt.STATE_CONNECTED) {
                    synchronized (inObject) {
                        if (mInlen > 0) {
                            // If the new bytes would not fit after the unparsed tail, the tail is
                            // dropped: tmplen 4000 plus mInlen 200 is 4200 > 4096, so only the new
                            // 200 bytes remain.
                            if ((mInlen + tmplen) > FIFO_MAX_SIZE) {
                                Log.d(TAG, "tmp data 1[" + tmplen + "+" + mInlen + ">" + FIFO_MAX_SIZE);
                                tmplen = 0;
                            }

                            System.arraycopy(mInbuf, 0, tmpbuf, tmplen, mInlen);
                            tmplen += mInlen;

                            mInlen = 0;
                        }
                    }
                }

                lastrcvlen = 0;

                // Each pass copies the bytes from lastrcvlen to the front of rcvbuf, so
                // CheckReadPacket always checks for a frame at index 0.
                while (tmplen > lastrcvlen) {
                    blockRcvlen = tmplen - lastrcvlen;

                    System.arraycopy(tmpbuf, lastrcvlen, rcvbuf, 0, blockRcvlen);
                    rcvlen = BTCheckReadPacket(rcvbuf, blockRcvlen);

                    if (rcvlen > 0) {
                        lastrcvlen += rcvlen;
                        // A final OBD_ETX0 means CheckReadPacket returned the short length for a
                        // trailer of two 0xAA bytes; the second stays in tmpbuf to start the next
                        // frame, and 0x66 is appended so listeners see a full trailer. A frame is
                        // at most 128 bytes, so rcvbuf has room.
                        if (rcvbuf[rcvlen - 1] == OBD_ETX0) {
                            rcvbuf[rcvlen++] = 0x66;
                        }
                        notifyReceiveData(rcvbuf, rcvlen);
                        mTimeoutCount = 0;
                        if (bIsConnect == 0) {
                            notifyConnect();
                            bIsConnect = 1;
                        }
                        oldReadTime = -1;
                    } else if (rcvlen == -1) {
                        tmp_rcvbuf[temp_rcvlen++] = rcvbuf[0];
                        tmp_rcvbuf[temp_rcvlen] = rcvbuf[1];
                        lastrcvlen++;
                    } else
                        break;
                }

                if (temp_rcvlen > 0) {
                    temp_rcvlen = 0;
                }

                // Nothing was consumed. The first idle pass only records the time; after that,
                // each gap over 2000 ms, or a clock that went backwards, counts one timeout and
                // restarts the timer. With the default limit of 4, that takes a little over 8
                // seconds of silence.
                if (lastrcvlen == 0) {
                    lt = System.currentTimeMillis();
                    if (oldReadTime < 0) {
                        oldReadTime = lt;
                    } else if (((lt - oldReadTime) > 2000) || ((lt - oldReadTime) < 0)) {
                        mTimeoutCount++;
                        oldReadTime = System.currentTimeMillis();
                        notifyTimeout();
                        Log.e(TAG, "read timeout(" + mTimeoutCount + "/" + mTimeoutLimit + ")");
                    }

                    // Before any packet, reaching the limit is a failed connection: the worker
                    // reports an error and returns without notifyDisconnect. After one, it breaks
                    // out to the shutdown path below.
                    if (mTimeoutCount >= mTimeoutLimit) {
                        if (bIsConnect == 0) {
                            cleanUp();
                            ConnectorError err = onCheckDeviceState();
                            Log.i(TAG, "Monitoring err = " + err);

                            switch (err) {
                                case CONN_ERR_BT_OFF:
                                case CONN_ERR_BT_NOT_PAIRED:
                                    notifyError(err);
                                    break;
                                default:
                                    notifyError(ConnectorError.CONN_ERR_NO_DEVICE);
                                    break;
                            }
                            return;
                        } else {
                            Log.e(TAG, "read timeout(" + mTimeoutCount + "/" + mTimeoutLimit + " times)");
                        }
                        break;
                    }
                } else {
                    // When the inner loop stopped early, rcvbuf starts with the unconsumed tail
                    // from its last copy, so that tail moves to the front of tmpbuf; otherwise
                    // tmplen becomes 0.
                    tmplen -= lastrcvlen;
                    System.arraycopy(rcvbuf, 0, tmpbuf, 0, tmplen);
                }

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Thread.sleep clears the interrupt flag when it throws, so the loop must end
                    // here; the isInterrupted check would not see it.
                    break;
                }
            } //while loop end

            // Each break from the loop, a user stop included, reports CONN_ERR_BT_OFF if the
            // adapter is off and CONN_ERR_NO_DEVICE otherwise, before the disconnect.
            ConnectorError err = onCheckDeviceState();
            Log.i(TAG, "Monitoring err = " + err);

            switch (err) {
                case CONN_ERR_BT_OFF:
                case CONN_ERR_BT_NOT_PAIRED:
                    notifyError(err);
                    break;
                default:
                    notifyError(ConnectorError.CONN_ERR_NO_DEVICE);
                    break;
            }
            cleanUp();
            notifyDisconnect();
        }
    };

    /**
     * Field initializers run in source order, so this must follow mBLEConnectorRunnable; placed
     * earlier, the Thread would get a null runnable and do nothing.
     */
    private Thread mBLEConnectorThread = new Thread(mBLEConnectorRunnable);


    /**
     * Drops bytes waiting in mInbuf and closes an open link; each way out of the worker calls it.
     */
    private synchronized void cleanUp() {
        Log.i(TAG, "BLE connection cleanup.");

        mInlen = 0;

        if (mUARTManager.isConnected()) {
            mUARTManager.disconnect();
        }
    }

    /**
     * BT ON 명령
     *
     * @return 성공시 CONN_ERR_NON
     */
    private synchronized ConnectorError doBlueToothON() {
        if (mBluetoothAdapter == null) {
            Log.i(TAG, "BT baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        if (!this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this.mContext, "Device doesn't have BLE support!", Toast.LENGTH_LONG).show();
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        // enable only requests the change, so the code waits one second and checks again; an
        // adapter still off gives CONN_ERR_BT_ON.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "doBlueToothON()");
            mBluetoothAdapter.enable();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Log.e(TAG, "BT is not enabled");
            return ConnectorError.CONN_ERR_BT_ON;
        }

        return ConnectorError.CONN_ERR_NON;
    }


    /**
     * Bluetooth On 명령
     *
     * @return 성공시 CONN_ERR_NON
     */
    @Override
    public ConnectorError onSetDeviceON() {
        return doBlueToothON();
    }

    /**
     * Bluetooth 상태체크
     *
     * @return Bluetooth On 상태:CONN_ERR_NON, Bluetooth Off 상태:CONN_ERR_BT_OFF
     */
    private synchronized ConnectorError doCheckBlueToothState() {
        if (mBluetoothAdapter == null) {
            Log.i(TAG, "BT baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }
        if (!mBluetoothAdapter.isEnabled())
            return ConnectorError.CONN_ERR_BT_OFF;

        return ConnectorError.CONN_ERR_NON;
    }

    @Override
    public ConnectorError onCheckDeviceState() {
        return doCheckBlueToothState();
    }

    @Override
    public String getAddress() {
        return mDeviceAddress;
    }

    /**
     * UARTManager delivers received bytes here; they are appended to mInbuf for the worker. If
     * they would reach capacity, waiting bytes are dropped first: mInlen 4000 plus len 100 is 4100
     * >= 4096, so the 100 bytes go to index 0.
     */
    @Override
    public void onDataReceived(BluetoothDevice device, byte[] outData, int len) {
        synchronized (inObject) {
            if (len > 0) {
                if ((mInlen + len) >= FIFO_MAX_SIZE) {
                    mInlen = 0;
                }
                System.arraycopy(outData, 0, mInbuf, mInlen, len);
                mInlen += len;
            }
        }
    }

    /**
     * Link events other than data are not handled; the worker polls UARTManager for the connection
     * state instead.
     */
    @Override
    public void onBonded(BluetoothDevice device) {
        // ignore
    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {

    }

    @Override
    public void onBatteryValueReceived(BluetoothDevice device, int value) {

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {

    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {

    }

    @Override
    public void onDataSent(BluetoothDevice device, String data) {

    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {

    }

    @Override
    public void onLinklossOccur(BluetoothDevice device) {

    }

    @Override
    public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
        return false;
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {

    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {

    }
}
