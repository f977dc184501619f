/*
 * Runs one GATT link at a time to a device with the Nordic UART service and turns its events into
 * UARTManagerCallbacks calls. connect opens the link, onConnectionStateChange starts service
 * discovery, onServicesDiscovered finds the RX and TX characteristics and turns on TX
 * notifications, and onDescriptorWrite reports the device ready. send splits outgoing bytes into a
 * queue, and writeNext drains it one piece per onCharacteristicWrite, so only one write is in
 * flight. The caller's thread and the Bluetooth callback thread share mConnectionState,
 * mBluetoothGatt and mRXCharacteristic. setGattCallbacks must come before connect, since every
 * event goes to mCallbacks without a null check.
 */
package kr.pelreto.obd.connector.BLEuartNordic;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

/**
 * A link to the Nordic UART service (NUS) over GATT: received bytes are notifications of the TX
 * characteristic, bytes to send are written to the RX characteristic in pieces of at most 20
 * bytes (the default ATT payload), one write at a time.
 */
@SuppressLint("MissingPermission")
public class UARTManager {
    private static final String TAG = "UARTManager";

    private final static UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /** Written by the phone */
    private final static UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    /** Notified by the device */
    private final static UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * send cuts data into pieces of this size. With len 45 the pieces are 20, 20 and 5 bytes.
     */
    private final static int MAX_PACKET_SIZE = 20;

    private final Context mContext;
    private UARTManagerCallbacks mCallbacks;
    /**
     * connect sets it and the callback thread clears it on disconnect, so it is volatile.
     */
    private volatile BluetoothGatt mBluetoothGatt;
    /**
     * Non-null only after a discovery that started enabling notifications, and until the link
     * drops. send checks it to tell whether the service is ready.
     */
    private volatile BluetoothGattCharacteristic mRXCharacteristic;
    private volatile int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    /** Pieces waiting to be written; guarded by itself */
    private final LinkedList<byte[]> mOutQueue = new LinkedList<>();
    /**
     * True from the moment a piece goes to writeCharacteristic until its onCharacteristicWrite
     * arrives. It is read and written only with mOutQueue held.
     */
    private boolean mWriting = false;

    public UARTManager(Context context) {
        mContext = context;
    }

    public void setGattCallbacks(UARTManagerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Starts connecting and returns at once; getConnectionState tells how far it got.
     */
    public void connect(BluetoothDevice device) {
        // Any earlier link is released before a new BluetoothGatt replaces it.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        mCallbacks.onDeviceConnecting(device);
        // With autoConnect false this is a direct connection attempt. The result arrives later in
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        // With no BluetoothGatt there is nothing to deliver state changes, so the state is reset
        // and the error reported here.
        if (mBluetoothGatt == null) {
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            mCallbacks.onError(device, "connectGatt failed", BluetoothGatt.GATT_FAILURE);
        }
    }

    public void disconnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) return;
        // Setting DISCONNECTING before asking lets onConnectionStateChange tell a requested
        // disconnect from a link loss.
        mConnectionState = BluetoothProfile.STATE_DISCONNECTING;
        mCallbacks.onDeviceDisconnecting(gatt.getDevice());
        // This only asks. Closing and clearing the fields happen in onConnectionStateChange once
        // the DISCONNECTED state arrives.
        gatt.disconnect();
    }

    public boolean isConnected() {
        return mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * True while written pieces are still going out.
     */
    public boolean isBusy() {
        synchronized (mOutQueue) {
            return mWriting;
        }
    }

    /**
     * Queues len bytes of data; false when the UART service is not ready.
     */
    public boolean send(byte[] data, int len) {
        // Nothing is queued before discovery has finished or after a disconnect.
        if (mRXCharacteristic == null || data == null) return false;
        synchronized (mOutQueue) {
            // Example: len 45 queues [0,20), [20,40) and [40,45). With len 0 nothing is queued and
            // true is still returned.
            for (int i = 0; i < len; i += MAX_PACKET_SIZE) {
                mOutQueue.add(Arrays.copyOfRange(data, i, Math.min(len, i + MAX_PACKET_SIZE)));
            }
            // The chain starts only when idle. Otherwise the onCharacteristicWrite of the piece in
            // flight picks up the new ones.
            if (!mWriting) writeNext();
        }
        return true;
    }

    /** Called with mOutQueue held. */
    private void writeNext() {
        byte[] piece = mOutQueue.poll();
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic rx = mRXCharacteristic;
        // An empty queue, or a link torn down in the meantime, leaves mWriting false, so the next
        // send restarts the chain.
        mWriting = piece != null && gatt != null && rx != null;
        if (!mWriting) return;
        rx.setValue(piece);
        rx.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // If the write is refused, the rest of the queue is dropped and the chain stops, since a
        // refused write gets no completion callback to continue from.
        if (!gatt.writeCharacteristic(rx)) {
            Log.e(TAG, "writeCharacteristic failed, " + mOutQueue.size() + " pieces dropped");
            mOutQueue.clear();
            mWriting = false;
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // Discovery starts only after a successful connect, and until it ends send keeps
            // refusing.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                mCallbacks.onDeviceConnected(device);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // asked is true only when disconnect() ran first.
                boolean asked = mConnectionState == BluetoothProfile.STATE_DISCONNECTING;
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                mRXCharacteristic = null;
                synchronized (mOutQueue) {
                    mOutQueue.clear();
                    mWriting = false;
                }
                gatt.close();
                // The closed gatt is forgotten only if connect has not already replaced it with a
                // newer one.
                if (mBluetoothGatt == gatt) mBluetoothGatt = null;
                // A drop with an error status and no disconnect() raises onLinklossOccur and then
                // onDeviceDisconnected. A drop after disconnect(), or with GATT_SUCCESS, raises
                // only onDeviceDisconnected.
                if (!asked && status != BluetoothGatt.GATT_SUCCESS) {
                    mCallbacks.onLinklossOccur(device);
                }
                mCallbacks.onDeviceDisconnected(device);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothDevice device = gatt.getDevice();
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mCallbacks.onError(device, "Error on discovering services", status);
                return;
            }
            // Each lookup yields null when the step before it did, so a missing service, RX
            // characteristic or TX descriptor all count as not supported.
            BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
            BluetoothGattCharacteristic tx = service == null ? null : service.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
            BluetoothGattCharacteristic rx = service == null ? null : service.getCharacteristic(UART_RX_CHARACTERISTIC_UUID);
            BluetoothGattDescriptor cccd = tx == null ? null : tx.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (rx == null || cccd == null) {
                mCallbacks.onDeviceNotSupported(device);
                disconnect();
                return;
            }
            mCallbacks.onServicesDiscovered(device, false);
            // Both steps are needed. The local call routes notifications to this callback, and the
            // descriptor write asks the device to send them.
            gatt.setCharacteristicNotification(tx, true);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(cccd)) {
                mCallbacks.onError(device, "Enabling notifications failed", BluetoothGatt.GATT_FAILURE);
                return;
            }
            // This is set only after the descriptor write is accepted, so send stays refused if
            // notifications could not be started.
            mRXCharacteristic = rx;
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The TX descriptor is the only descriptor this class writes, so success here means
            // data can now arrive.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mCallbacks.onDeviceReady(gatt.getDevice());
            } else {
                mCallbacks.onError(gatt.getDevice(), "Enabling notifications failed", status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // Only TX notifications are treated as data, and the whole array is passed with its
            // own length.
            if (data != null && UART_TX_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                mCallbacks.onDataReceived(gatt.getDevice(), data, data.length);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The written piece is reported as text decoded from its bytes with the platform
                // charset.
                mCallbacks.onDataSent(gatt.getDevice(), new String(characteristic.getValue()));
            } else {
                mCallbacks.onError(gatt.getDevice(), "Error on writing characteristic", status);
            }
            // The next piece goes out whether or not this one succeeded.
            synchronized (mOutQueue) {
                writeNext();
            }
        }
    };
}
