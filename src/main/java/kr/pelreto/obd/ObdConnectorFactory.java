/*
 * Keeps at most one live connector per kind (UART, Bluetooth, BLE, FTDI) in static slots and
 * remembers the most recently requested type. getObdConnector creates an instance only when that
 * kind's slot is empty, getCurConnector returns the slot matching the remembered type, and
 * releaseObdConnector disconnects and empties a slot. Because the slots are static and
 * unsynchronized, every caller shares them, and a kind must be released before a second request
 * for it can yield a new instance.
 */
package kr.pelreto.obd;

import android.content.Context;
import android.util.Log;

import kr.pelreto.obd.connector.BLEConnector;
import kr.pelreto.obd.connector.BaseConnector;
import kr.pelreto.obd.connector.BluetoothConnector;
import kr.pelreto.obd.connector.FTDIConnector;
import kr.pelreto.obd.connector.UartConnector;

public class ObdConnectorFactory {
    public enum ConnectorType {
        CONN_NONE,
        CONN_UART,
        CONN_BT,
        CONN_BLE,
        CONN_FTDI,
        CONN_WIFID,
    }

    private static final String     TAG = "ObdConnectorFactory";
    /**
     * Set by every getObdConnector call, including failed ones, and read by getCurConnector; it
     * starts as CONN_NONE.
     */
    private static ConnectorType    mConnectionType = ConnectorType.CONN_NONE;

    /**
     * A non-null slot means an instance was created and has not yet been released.
     */
    private static UartConnector    mUartConnector = null;
    private static BluetoothConnector mBtConnector = null;
    private static BLEConnector     mBleConnector = null;
    private static FTDIConnector    mFTDIConnector = null;

    public static ConnectorType getCurConnectorType() {
        return mConnectionType;
    }

    /**
     * For example, a first CONN_BT call with an empty slot builds and returns a
     * BluetoothConnector; a second CONN_BT call returns null with a warning, yet getCurConnector
     * still yields the first instance.
     */
    public static BaseConnector getObdConnector(ConnectorType type, String dirPath, Context ctx) {
        BaseConnector newConn = null;

        switch (type) {
            case CONN_UART:
                if(mUartConnector == null) {
                    mUartConnector = new UartConnector(dirPath);
                    newConn = mUartConnector;
                } else {
                    Log.w(TAG, "Multiple instance are not allowed.");
                }
                // The type is recorded even when no instance was created, so getCurConnector
                // switches to whatever this slot already holds.
                mConnectionType = type;
                break;

            case CONN_BT:
                if(mBtConnector == null) {
                    Log.i(TAG, "new BluetoothConnector");
                    mBtConnector = new BluetoothConnector(ctx, dirPath);
                    newConn = mBtConnector;
                } else {
                    Log.w(TAG, "Multiple instance are not allowed.");
                }
                mConnectionType = type;
                break;

            case CONN_BLE:
                if(mBleConnector == null) {
                    Log.i(TAG, "new BLEConnector");
                    mBleConnector = new BLEConnector(ctx, dirPath);
                    newConn = mBleConnector;
                } else {
                    Log.w(TAG, "Multiple instance are not allowed.");
                }
                mConnectionType = type;
                break;

            case CONN_FTDI:
                if(mFTDIConnector == null) {
                    Log.i(TAG, "new FTDIConnector");
                    mFTDIConnector = new FTDIConnector(ctx, dirPath);
                    newConn = mFTDIConnector;
                } else {
                    Log.w(TAG, "Multiple instance are not allowed");
                }
                mConnectionType = type;
                break;

            // This type is recorded as current but has no slot, so getCurConnector returns null
            // while it is selected.
            case CONN_WIFID:
                mConnectionType = type;
                Log.e(TAG, "Not support connector type..");
                return null;

            // Any other value, including CONN_NONE, clears the current type.
            default:
                mConnectionType = ConnectorType.CONN_NONE;
                Log.e(TAG, "Unknown connector type..");
                return null;
        }

        // Only reached with null when the requested kind's slot was already occupied.
        if (newConn == null)
            Log.e(TAG, "Create fail connector instance..");

        return newConn;
    }

    /**
     * Returns null for CONN_NONE, for CONN_WIFID, and for a kind whose slot has been released.
     */
    public static BaseConnector getCurConnector() {
        switch (mConnectionType) {
            case CONN_UART:
                return mUartConnector;
            case CONN_BT:
                return mBtConnector;
            case CONN_BLE:
                return mBleConnector;
            case CONN_FTDI:
                return mFTDIConnector;
            default:
                break;
        }

        return null;
    }

    public static void releaseObdConnector(BaseConnector connector) {
        // nothing to release; also avoids matching an unset (null) connector slot
        if (connector == null) {
            return;
        }
        // Slots are matched by reference. The connector is disconnected only if it reports a
        // connection, and then its slot is cleared so the next request for that kind creates a
        // fresh one. mConnectionType is left as it was, and a connector held by no slot is
        // ignored.
        if(mUartConnector == connector) {
            if (mUartConnector.isConnected()) {
                mUartConnector.disconnect();
            }
            mUartConnector = null;
        } else if(mBtConnector == connector) {
            if (mBtConnector.isConnected()) {
                mBtConnector.disconnect();
            }
            mBtConnector = null;
        } else if(mBleConnector == connector) {
            if (mBleConnector.isConnected()) {
                mBleConnector.disconnect();
            }
            mBleConnector = null;
        } else if(mFTDIConnector == connector) {
            if (mFTDIConnector.isConnected()) {
                mFTDIConnector.disconnect();
            }
            mFTDIConnector = null;
        }
    }
}
