/*
 * Connects over a Bluetooth RFCOMM socket to a device found by name, then runs a worker thread
 * that reads its bytes and reports events through the base class. connect() makes sure the adapter
 * is on and starts the worker. The worker finds the address among bonded devices or with a timed
 * discovery scan, opens the socket, then polls the input stream, splits the bytes into packets and
 * reports data, connect, timeout, error and disconnect events. The worker and caller threads share
 * the socket, its streams, the address and the user-stop flag; disconnect() and setForceStop() end
 * the worker.
 */
package kr.pelreto.obd.connector;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

import kr.pelreto.obd.BCM7000.ObdUtils;

/**
 * The lint suppression covers every Bluetooth call in the class, and none of them checks a runtime
 * permission itself.
 */
@SuppressLint("MissingPermission")
public class BluetoothConnector extends BaseConnector {

    private static final String TAG = "BluetoothConnector";

    /**
     * Used only to register and unregister the discovery broadcast receiver.
     */
    private Context mContext = null;

    // Well known SPP UUID
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final String DEVICE_DEFAULT_NAME = "BLUEPOINT";
    private static final String DEVICE_DEFAULT_PINCODE = "0000";

    /**
     * Matched case-insensitively against the names of bonded and discovered devices; the first
     * match supplies the address.
     */
    private String mTargetDeviceName = null;
    private String mTargetDevicePincode = null;
    private String mConnectedDeviceName = null;

    private ArrayAdapter<String> mConversationArrayAdapter;
    private StringBuffer mOutStringBuffer;
    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;
    // Address of the target device
    private String mDeviceAddress = "";

    /**
     * Volatile because the worker loop and disconnect() read it without the lock; each takes a
     * local copy so a concurrent null cannot land between its check and its use.
     */
    volatile BluetoothSocket mSocket = null;
    /**
     * Set only after the socket connects in ConnectBT; sendData writes to the output stream and
     * the worker reads from the input stream.
     */
    InputStream mmInStream = null;
    OutputStream mmOutStream = null;
    BluetoothDevice mdevice = null;

    // Message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;


    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    /**
     * Size of the single-read buffer and of the buffer that holds unparsed bytes; the error log
     * buffer is one byte larger.
     */
    private static final int FIFO_MAX_SIZE = 4096;

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Constructor. Prepares a new BluetoothConnector session.
     */
    public BluetoothConnector(Context context, String targetName) {
        // A null name falls back to the default name. A null adapter is kept as is, and connect()
        // then returns CONN_ERR_BT_NODEFINE.
        mContext = context;
        if (targetName == null)
            mTargetDeviceName = DEVICE_DEFAULT_NAME;
        else
            mTargetDeviceName = targetName;

        mTargetDevicePincode = DEVICE_DEFAULT_PINCODE;

        // Get the local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Log.i(TAG, "mBluetoothAdapter = " + mBluetoothAdapter);

        if (mBluetoothAdapter == null) {
            Log.e(TAG, "mBluetoothAdapter is NULL");
        }
    }

    /**
     * Returns the address of the first bonded device whose name matches, or "" when none does.
     * Callers test for length below 1, not null. Set iteration order decides which of several
     * same-named devices wins.
     */
    synchronized String getFairedDeviceAddress() {
        String addr = "";

        Set<BluetoothDevice> pairedDevices;
        pairedDevices = mBluetoothAdapter.getBondedDevices();

        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                Log.i(TAG, "device name = " + device.getName());
                Log.i(TAG, "device address = " + device.getAddress());

                // With the target name on the left, a bonded device that has no name simply fails
                // the match.
                if (mTargetDeviceName.equalsIgnoreCase(device.getName())) {
                    // Target device found
                    Log.i(TAG, "found bluepoint device_FairedDevice");
                    addr = device.getAddress();
                    break;
                }
            }
        }

        return addr;
    }

    /**
     * Blocks its caller, the worker via ConnectBT, while discovery runs. Because it holds the
     * object lock, other synchronized methods such as isConnected and sendData wait until it
     * returns. The result is mDeviceAddress, which the receiver fills in when a matching device is
     * found.
     */
    synchronized String getDiscoverableList() {
        int loop = 0;

        mBluetoothAdapter.startDiscovery();

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

        final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // When discovery finds a device
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice device = intent.getParcelableExtra(
                            BluetoothDevice.EXTRA_DEVICE);
                    String d_name = device.getName();
                    String d_addr = device.getAddress();
                    Log.d(TAG, d_name + " - " + d_addr + " - " + mTargetDeviceName);

                    try {
                        // A discovered device without a name throws here; the exception is logged
                        // and that device is skipped.
                        if (d_name.equalsIgnoreCase(mTargetDeviceName)) {
                            Log.i(TAG, "found bluepoint device_discovery");
                            mDeviceAddress = d_addr;
                            // Cancelling makes isDiscovering() false, so the polling loop below
                            // exits on its next one-second tick.
                            mBluetoothAdapter.cancelDiscovery();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Exception - " + e.getMessage());
                    }
                }
            }
        };

        // On API 34 and later the export flag is passed explicitly; older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        else
            mContext.registerReceiver(mReceiver, filter);

        // Each pass sleeps first and then counts. If discovery never finishes, loop reaches 21
        // after about 21 seconds and discovery is cancelled. A user stop ends the wait within
        // about a second.
        while (true) {
            try {
                // An interrupt only cuts one sleep short and is logged; the user-stop flag, not
                // the interrupt, ends the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            loop++;
            Log.d(TAG, "Waite" + loop + " " + mUserDisconnected);

            if (loop > 20 || mUserDisconnected) {
                mBluetoothAdapter.cancelDiscovery();
                break;
            }

            if (!mBluetoothAdapter.isDiscovering()) {
                break;
            }
        }

        // Reached on every exit from the loop, so no receiver outlives the call.
        mContext.unregisterReceiver(mReceiver);

        return mDeviceAddress;
    }

    /**
     * Calls the hidden setPin(byte[]) method through reflection, passing the PIN in the platform
     * default charset. Every exception is caught and logged, leaving the result false.
     */
    public static boolean _setPin(BluetoothDevice device, String pin) throws Exception {
        Boolean returnValue = false;

        try {
            Method setPinMethod = device.getClass().getDeclaredMethod("setPin", byte[].class);
            returnValue = (Boolean) setPinMethod.invoke(device, pin.getBytes());

            Log.d("returnValue", ">>setPin:" + returnValue.toString());
        } catch (SecurityException e) {
            Log.e("returnValue", ">>setPin:" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e("returnValue", ">>setPin:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("returnValue", ">>setPin:" + e.getMessage());
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * The address argument is ignored; the device is always located by name.
     */
    @Override
    public ConnectorError connect(String d_addr) {

        return connect();
    }

    /**
     * Clears the user-stop flag and the cached address so each call searches afresh. Returns
     * CONN_ERR_NON once the worker starts, before any socket exists. The real outcome arrives
     * later through the notify callbacks from the worker.
     */
    @Override
    public ConnectorError connect() {
        Log.i(TAG, "BT baseConnector():");
        mUserDisconnected = false;

        mDeviceAddress = "";

        if (mBluetoothAdapter == null) { // No Bluetooth adapter
            Log.i(TAG, "BT baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        ConnectorError ret = doBlueToothON();

        if (ret != ConnectorError.CONN_ERR_NON) {
            return ret;
        }

        Log.i(TAG, "mBTConnectorThread.start()");
        // A finished worker Thread cannot be started again, so a new one is created for a later
        // connect.
        if (mBTConnectorThread.getState() == Thread.State.TERMINATED) {
            mBTConnectorThread = new Thread(mBTConnectorRunnable);
        }
        // A thread still in the NEW state, such as the one made at field initialization, is
        // started as is.
        mBTConnectorThread.start();

        return ConnectorError.CONN_ERR_NON;
    }

    @Override
    public void disconnect() {

        Log.i(TAG, "disconnect");
        if (mBTConnectorThread != null)
            mBTConnectorThread.interrupt();
        mUserDisconnected = true;

        BluetoothSocket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mSocket = null;
    }

    /**
     * Tests only that a socket object exists, not that the link is up. Being synchronized, it
     * waits while ConnectBT runs.
     */
    @Override
    public synchronized boolean isConnected() {
        boolean ret = false;

        if (mSocket != null)
            ret = true;

        return ret;
    }

    @Override
    public synchronized boolean sendData(byte[] data, int iSize) {

        try {
            mmOutStream.write(data, 0, iSize);
        } catch (IOException e) {
            Log.e(TAG, "write() error");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void setErrorCode(int nErrorCode) {
        Log.e(TAG, "setErrorCode = " + nErrorCode);
        super.setErrorCode(nErrorCode);
    }

    /**
     * Only sets the stop flag; unlike disconnect() it neither interrupts the worker nor closes the
     * socket, so the worker stops at its next check.
     */
    @Override
    public void setForceStop() {
        mUserDisconnected = true;
    }

    /**
     * Runs on the worker thread. It finds the address from the cache, then bonded devices, then
     * discovery, and opens the RFCOMM socket with the serial UUID. When the user stopped, it
     * returns CONN_ERR_BT_NODEFINE in place of a pairing or success result.
     */
    private synchronized ConnectorError ConnectBT() {
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        BluetoothSocket tmpSocket = null;
        // Device ID Searching...
        if (mDeviceAddress.length() < 1) {
            // Bonded devices are tried first, so the slow discovery scan runs only when no bonded
            // name matches.
            mDeviceAddress = getFairedDeviceAddress();
        }

        if (mDeviceAddress.length() < 1) {
            Log.i(TAG, "BT: startDiscovery");
            mDeviceAddress = getDiscoverableList();
        }

        if (mDeviceAddress.length() < 1) {
            Log.e(TAG, "BT is not paired");
            if (mUserDisconnected) {
                return ConnectorError.CONN_ERR_BT_NODEFINE;
            } else {
                return ConnectorError.CONN_ERR_BT_NOT_PAIRED;
            }
        }

        Log.i(TAG, "mDeviceAddress = " + mDeviceAddress);

        mdevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);

        // Get a BluetoothSocket to connect with the given BluetoothDevice
        try {
            tmpSocket = mdevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);

            Log.i(TAG, " tmp of createRfcommSocket = " + tmpSocket);
        } catch (IOException e) {
            Log.e(TAG, "Socket Type: create() failed", e);
        }

        // Published before the blocking connect so disconnect() can close it and abort the
        // attempt.
        mSocket = tmpSocket;

        // Always cancel discovery because it will slow down a connection

        mBluetoothAdapter.cancelDiscovery();


        // Make a connection to the BluetoothSocket
        try {
            // This is a blocking call and will only return on a
            // successful connection or an exception
            mSocket.connect();
        } catch (IOException e) {
            Log.e(TAG, "Exception in baseConnector()");
            try {
                mSocket.close();
            } catch (IOException e2) {
                // Unable to close socket
            }
            // The address is cleared after a failed connect, so the next attempt searches again.
            mDeviceAddress = "";
            e.printStackTrace();
            return ConnectorError.CONN_ERR_BT_CANNOT_CONNECT;
        }

        // Get the BluetoothSocket input and output streams
        try {
            tmpIn = tmpSocket.getInputStream();
            tmpOut = tmpSocket.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "temp sockets not created", e);
        }

        // If the streams could not be obtained they stay null, and the worker reports a disconnect
        // rather than an error.
        mmInStream = tmpIn;
        mmOutStream = tmpOut;

        Log.i(TAG, "connected mmOutStream = " + mmOutStream);

        if (mUserDisconnected) {
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        } else {
            return ConnectorError.CONN_ERR_NON;
        }
    }

    /**
     * The read loop treats a positive result as the length of a complete packet at the buffer
     * start. It treats -1 as one byte to skip, and any other value as a sign to wait for more
     * bytes.
     */
    private int BTCheckReadPacket(byte[] arrByte, int iSize) {
        return CheckReadPacket(arrByte, iSize);
    }

    /**
     * Connect phase, then the polling read loop, then a final state check. On the normal exit path
     * the worker always sends an error notification and then a disconnect notification.
     */
    private final Runnable mBTConnectorRunnable = new Runnable() {
        @Override
        public void run() {
            // buff receives one read, tmp_buff holds bytes not yet parsed, packet holds the slice
            // given to the checker, and err_msg collects skipped bytes for logging.
            byte[] packet = new byte[FIFO_MAX_SIZE];
            byte[] buff = new byte[FIFO_MAX_SIZE];
            byte[] tmp_buff = new byte[FIFO_MAX_SIZE];
            byte[] err_msg = new byte[FIFO_MAX_SIZE + 1];
            int index = 0, nRead = 0, nTotal = 0;
            int nPacketError = 0, err_cnt = 0;
            // -1 means no idle period is being timed.
            long nReadTime = -1;
            ConnectorError error;
            // Connect is reported on the first valid packet, not on socket connect. This flag also
            // decides how a timeout limit ends the worker.
            boolean bConnectNotify = false;

            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                ConnectorError ret = ConnectBT();
                // Failures here are reported only through notifyError; no disconnect notification
                // follows.
                if (ret != ConnectorError.CONN_ERR_NON) {
                    cleanUp();
                    Log.i(TAG, "Monitoring err[IN] = " + ret);
                    notifyError(ret);
                    return;
                }

                if (mmInStream == null) {
                    notifyDisconnect();
                    return;
                }

                if (!mSocket.isConnected()) {
                    notifyDisconnect();
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "BT baseConnector err:" + e.getMessage());
                cleanUp();
                notifyError(ConnectorError.CONN_ERR_BT_NODEFINE);
                return;
            }

            Log.d(TAG, "BTCheckReadPacket start");
            while (!mBTConnectorThread.isInterrupted() && !mUserDisconnected) {
                BluetoothSocket socket = mSocket;
                if (socket != null && socket.isConnected()) {
                    try {
                        nRead = 0;
                        // Checking available() first keeps read() from blocking, so the timeout
                        // logic still runs every 50 ms when no data arrives.
                        if (mmInStream.available() > 0)
                            nRead = mmInStream.read(buff);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error ends the loop only if the adapter state check reports a
                        // problem.
                        error = onCheckDeviceState();
                        if (error != ConnectorError.CONN_ERR_NON)
                            break;
                    }


                    if (nRead > 0) {
                        // Overflow drops the held bytes. For example, 4000 held plus 200 read
                        // gives 4200, which is over 4096, so the 200 new bytes are stored from
                        // offset 0.
                        if (nTotal + nRead > FIFO_MAX_SIZE) {
                            Log.d(TAG, "tmp data 1[" + nTotal + "+" + nRead + ">" + FIFO_MAX_SIZE);
                            nTotal = 0;
                        }
                        System.arraycopy(buff, 0, tmp_buff, nTotal, nRead);
                        nTotal += nRead;
                    }
                }

                index = 0;
                while (nTotal > index) {
                    // Every pass copies the still-unparsed tail to the start of packet, so the
                    // checker always sees data from offset 0.
                    System.arraycopy(tmp_buff, index, packet, 0, nTotal - index);

                    int len = BTCheckReadPacket(packet, nTotal - index);
                    if (len > 0) {
                        index += len;

                        // A packet whose last byte is 0xAA gets a 0x66 byte appended, and the
                        // length passed on grows by one.
                        if ((packet[len - 1] & 0xFF) == 0xAA) {
                            packet[len] = 0x66;
                            len++;
                        }
                        notifyReceiveData(packet, len);
                        mTimeoutCount = 0;

                        if (!bConnectNotify) {
                            bConnectNotify = true;
                            notifyConnect();
                        }

                        nReadTime = -1;
                    } else if (len == -1) {
                        // Stores the skipped byte and, provisionally, the byte after it; the next
                        // skip overwrites that second slot. After skipping 01 and 02 before a
                        // packet starting 7E, err_msg holds 01 02 7E with err_cnt at 2.
                        err_msg[err_cnt] = packet[0];
                        err_cnt++;
                        err_msg[err_cnt] = packet[1];
                        index++;
                    } else {
                        break;
                    }
                }

                if (err_cnt > 0) {
                    // The post-increment in the message makes the logged length include that
                    // trailing byte. Both counters then restart.
                    Log.i(TAG, "err[" + err_cnt++ + "/" + nPacketError + "]=" + ObdUtils.byteArrayToHexString(err_msg, err_cnt));
                    nPacketError = err_cnt = 0;
                } else {
                    // Here index counts only bytes of valid packets, so nPacketError tracks good
                    // bytes since the last skip.
                    nPacketError += index;
                }

                // Nothing was consumed on this pass, so idle time is measured. Each gap over 2000
                // ms, or a clock that moved backwards, adds one timeout and restarts the window. A
                // limit of 3 therefore needs more than about 6 seconds without a packet.
                if (index == 0) {
                    long currentTime = System.currentTimeMillis();
                    if (nReadTime < 0)
                        nReadTime = currentTime;
                    else {
                        long timeDifference = currentTime - nReadTime;
                        if ((timeDifference > 2000) || (timeDifference < 0)) {
                            mTimeoutCount++;
                            nReadTime = System.currentTimeMillis();
                            notifyTimeout();
                            Log.e(TAG, "read timeout(" + mTimeoutCount + "/" + mTimeoutLimit + ")");
                        }
                    }

                    if (mTimeoutCount >= mTimeoutLimit) {
                        // If no packet ever arrived, the worker cleans up, reports the classified
                        // error and returns without a disconnect notification. Otherwise it breaks
                        // to the shared exit below.
                        if (!bConnectNotify) {
                            cleanUp();

                            error = onCheckDeviceState();
                            Log.i(TAG, "Monitoring err = " + error);

                            switch (error) {
                                case CONN_ERR_BT_OFF:
                                case CONN_ERR_BT_NOT_PAIRED:
                                    notifyError(error);
                                    break;
                                default:
                                    notifyError(ConnectorError.CONN_ERR_NO_DEVICE);
                                    break;
                            }

                            return;
                        } else {
                            Log.e(TAG, "read timeout(" + mTimeoutCount + "/" + mTimeoutLimit + " times)");
                            break;
                        }
                    }
                } else {
                    // After the parse loop, packet starts with the unconsumed tail, so copying the
                    // remaining count back keeps partial packets for the next read.
                    nTotal -= index;
                    System.arraycopy(packet, 0, tmp_buff, 0, nTotal);
                }

                try {
                    // The 50 ms pause sets the poll rate; an interrupt from disconnect() during
                    // the sleep ends the loop.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            // Only adapter-off and not-paired states pass through; every other case, a user
            // disconnect included, is reported as CONN_ERR_NO_DEVICE before the disconnect
            // notification.
            error = onCheckDeviceState();
            Log.i(TAG, "Monitoring err = " + error);

            switch (error) {
                case CONN_ERR_BT_OFF:
                case CONN_ERR_BT_NOT_PAIRED:
                    notifyError(error);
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
     * Declared after the runnable because field initializers run in text order; placed earlier,
     * the thread would get a null runnable.
     */
    private Thread mBTConnectorThread = new Thread(mBTConnectorRunnable);

    /**
     * Each close is tried on its own, so a failing stream close does not stop the socket close.
     * Setting mSocket to null makes isConnected() false.
     */
    private synchronized void cleanUp() {
        Log.i(TAG, "Bluetooth connection cleanup.");

        try {
            if (mmInStream != null) {
                mmInStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //close outstream
        try {
            if (mmOutStream != null) {
                mmOutStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
    }

    /**
     * enable() only starts turning the adapter on, so the method waits a fixed second and checks
     * again. An adapter still off after that yields CONN_ERR_BT_ON. The lock is held during the
     * wait.
     */
    public synchronized ConnectorError doBlueToothON() {

        if (mBluetoothAdapter == null) { // No Bluetooth adapter
            Log.i(TAG, "BT baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        if (!mBluetoothAdapter.isEnabled()) { // Bluetooth Device is not enabled, So, Try to enable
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

    @Override
    public ConnectorError onSetDeviceON() {

        return doBlueToothON();
    }

    /**
     * Checks the adapter, then whether it is enabled, then whether a bonded device carries the
     * target name. An empty target name skips the pairing check. The worker uses this to decide
     * which error to report.
     */
    public synchronized ConnectorError doCheckBlueToothState() {

        if (mBluetoothAdapter == null) { // No Bluetooth adapter
            Log.i(TAG, "BT baseConnector() return false");
            return ConnectorError.CONN_ERR_BT_NODEFINE;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            return ConnectorError.CONN_ERR_BT_OFF;
        }

        if (mTargetDeviceName.length() > 0) {
            // Get a set of currently paired devices
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            String newAddress = "";

            // If there are paired devices
            if (pairedDevices.size() > 0) {
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    Log.i(TAG, "device name = " + device.getName());
                    Log.i(TAG, "device address = " + device.getAddress());

                    if (mTargetDeviceName.equalsIgnoreCase(device.getName())) {
                        // Target device found
                        Log.i(TAG, "found bluepoint device_check");
                        newAddress = device.getAddress();
                        break;
                    }
                }
            }

            if (newAddress.length() < 1) {
                Log.e(TAG, "BT is not paired");
                return ConnectorError.CONN_ERR_BT_NOT_PAIRED;
            }
        }

        return ConnectorError.CONN_ERR_NON;
    }

    @Override
    public ConnectorError onCheckDeviceState() {
        return doCheckBlueToothState();
    }

    /**
     * Holds "" from the start of connect() until a device is found, and again after a failed
     * connect.
     */
    @Override
    public String getAddress() {
        return mDeviceAddress;
    }
}
