/*
 * Shared base for OBD connectors: keeps the listener list and fans out connect, disconnect, data,
 * timeout and error events to it, holds the read-timeout counter and limit that subclasses update,
 * and recognises OBD frames in a byte buffer. Subclasses implement the connection methods and call
 * the protected notify methods and CheckReadPacket from their read loops.
 */
package kr.pelreto.obd.connector;

import java.util.ArrayList;

public abstract class BaseConnector {

    /**
     * setTimeOutLimit rejects limits below WAIT_INCOMING_LIMIT_TIMES; WAIT_INCOMING_LIMIT_TIMES2
     * is the starting limit.
     */
    private static final int WAIT_INCOMING_LIMIT_TIMES = 3;
    private static final int WAIT_INCOMING_LIMIT_TIMES2 = 4;

    /**
     * Each notify method locks this list and calls listeners in the order added. A listener must
     * not add or remove listeners inside a callback: changing the list during the for-each loop
     * throws ConcurrentModificationException.
     */
    private final ArrayList<IObdConnectorEvent> mIConnectorEventList = new ArrayList<IObdConnectorEvent>();
    /**
     * Stays -1 until setErrorCode is called.
     */
    private int mErrorCode = -1;

    //BLE Event를 처리할 리스너
    public interface IObdConnectorEvent {
        void onError(ConnectorError Error);

        void onConnect();

        void onDisconnect();

        void onReceiveData(byte[] buf, int len);

        void onTimeout();
    }

    public enum ConnectorError {
        CONN_ERR_NON,
        CONN_ERR_NO_DEVICE,
        CONN_ERR_BT_OFF,
        CONN_ERR_BT_ON,
        CONN_ERR_BT_NOT_PAIRED,
        CONN_ERR_BT_CANNOT_CONNECT,
        CONN_ERR_BT_OTHER_DEVICE,
        CONN_ERR_BT_NODEFINE,
        CONN_ERR_BLE_NOTSUPPORT
    }

    /**
     * mTimeoutCount is counted up and reset by the subclass read loop; reaching mTimeoutLimit ends
     * that loop.
     */
    int mTimeoutLimit = WAIT_INCOMING_LIMIT_TIMES2;
    int mTimeoutCount = 0;

    public boolean mUserDisconnected = false;

    /**
     * Returns false and keeps the old limit for values below 3; an accepted limit also restarts
     * the count.
     */
    public boolean setTimeOutLimit(int value) {
        if (value < WAIT_INCOMING_LIMIT_TIMES) return false;
        mTimeoutCount = 0;
        mTimeoutLimit = value;
        return true;
    }

    public void addEventListener(IObdConnectorEvent listener) {
        if (listener == null) return;
        synchronized (mIConnectorEventList) {
            if (!mIConnectorEventList.contains(listener)) {
                mIConnectorEventList.add(listener);
            }
        }
    }

    public void removeEventListener(IObdConnectorEvent listener) {
        if (listener == null) return;
        synchronized (mIConnectorEventList) {
            mIConnectorEventList.remove(listener);
        }
    }

    public void clearEventListener() {
        synchronized (mIConnectorEventList) {
            mIConnectorEventList.clear();
        }
    }

    public abstract ConnectorError connect(String mac);

    public abstract void disconnect();

    public abstract ConnectorError connect();

    public abstract boolean isConnected();

    public abstract boolean sendData(byte[] buf, int len);

    public abstract ConnectorError onSetDeviceON();

    public abstract ConnectorError onCheckDeviceState();

    public abstract String getAddress();

    public abstract String getTag();

    public abstract void setForceStop();

    protected void notifyConnect() {
        synchronized (mIConnectorEventList) {
            for (IObdConnectorEvent listener : mIConnectorEventList) {
                listener.onConnect();
            }
        }
    }

    protected void notifyDisconnect() {
        synchronized (mIConnectorEventList) {
            for (IObdConnectorEvent listener : mIConnectorEventList) {
                listener.onDisconnect();
            }
        }
    }

    public int getLastError() {
        return mErrorCode;
    }

    protected void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    protected void notifyError(ConnectorError Error) {
        synchronized (mIConnectorEventList) {
            for (IObdConnectorEvent listener : mIConnectorEventList) {
                listener.onError(Error);
            }
        }
    }

    protected void notifyReceiveData(byte[] buf, int len) {
        synchronized (mIConnectorEventList) {
            for (IObdConnectorEvent listener : mIConnectorEventList) {
                listener.onReceiveData(buf, len);
            }
        }
    }

    protected void notifyTimeout() {
        synchronized (mIConnectorEventList) {
            for (IObdConnectorEvent listener : mIConnectorEventList) {
                listener.onTimeout();
            }
        }
    }

    /**
     * An interrupt during the wait is swallowed, so callers cannot tell it happened.
     */
    protected void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    final static byte OBD_STX0 = (byte) 0xAA;
    final static byte OBD_STX1 = (byte) 0x55;
    final static byte OBD_ETX0 = (byte) 0xAA;
    final static byte OBD_ETX1 = (byte) 0x66;

    final static int OBD_HDR_PKT_SIZE = 5;
    final static int OBD_CS_PKT_SIZE = 2;
    final static int OBD_ETX_PKT_SIZE = 2;
    final static int OBD_STX_PKT_SIZE = 2;

    final static int OBD_MAX_PKT_SIZE = 128;
    /**
     * 5 + 2 + 2 + 2 = 11 bytes: the shortest frame, and the bytes a frame has beyond its payload
     * length.
     */
    final static int OBD_MIN_PKT_SIZE = OBD_HDR_PKT_SIZE + OBD_CS_PKT_SIZE + OBD_ETX_PKT_SIZE + OBD_STX_PKT_SIZE;

    /**
     * Looks for one frame at index 0 and returns its length, -1 when the start or trailer bytes
     * are wrong, or 0 when fewer than the needed bytes are present or the length field is out of
     * range (not above 0, or a frame over 128 bytes).
     */
    int CheckReadPacket(byte[] buf, int len) {
        if (len == 0) return 0;

        if (len >= OBD_MIN_PKT_SIZE) {
            if (buf[0] == OBD_STX0 && buf[1] == OBD_STX1) {
                // Bytes 2 and 3 form the length as signed Java bytes. Example: 00 10 gives pkt_len
                // 16 and a 27-byte frame with its trailer at 25 and 26; AA 66 there returns 27,
                // while AA AA returns 26 so the second AA can start the next frame.
                int pkt_len = (buf[2] << 8 | buf[3]);
                int calc_len = pkt_len + OBD_MIN_PKT_SIZE;
                if (calc_len <= OBD_MAX_PKT_SIZE && pkt_len > 0) {
                    if (len >= calc_len) {
                        if (buf[pkt_len + 9] == OBD_ETX0) {
                            if (buf[pkt_len + 10] == OBD_ETX1)
                                return calc_len;
                            else if (buf[pkt_len + 10] == OBD_ETX0) {
                                return pkt_len + 10;
                            } else {
                                return -1;
                            }
                        } else {
                            return -1;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }
}
