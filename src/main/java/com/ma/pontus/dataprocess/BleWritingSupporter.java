/*
 * Sends outgoing BLE writes one at a time from a single background thread, so that requests are
 * spaced apart. Callers queue byte arrays through addByteArrayToWrite or requestGps. The run loop
 * sends the oldest array through the BleCenter controller, removes it, and then sleeps 150 ms, so
 * writes leave in queue order at most once per interval. The queue is guarded by the instance
 * lock, which run, enableWriting and addByteArrayToWrite share. init must run before anything is
 * queued, because additions are dropped until the thread has started.
 */
package com.ma.pontus.dataprocess;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.util.Log;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class BleWritingSupporter extends Thread {
    private static final String LOG_PREFIX = "[GD3000][BLE] ";
    private static final String TAG = "BleWritingSupporter";

    // interval of 2 writing requests
    private static final int INTERVAL_OF_WRITING = 150;

    // internal instance
    private static BleWritingSupporter mBleWritingSupporter = new BleWritingSupporter();

    /**
     * Fetched once when the class loads, so every write goes to the same controller object.
     */
    static final BleInterfaces.BleController mController;
    static {
        mController = BleCenter.getInstance();
    }

    // init
    private boolean mIsInit = false;

    // writing enabled or disabled
    private boolean mEnable = true;

    // internal links
    LinkedList<byte[]> mWritingByteList = new LinkedList<>();

    private BleWritingSupporter() {
        super("BleWritingSupporter");
    }

    public static BleWritingSupporter getInstance() {
        return mBleWritingSupporter;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (this) {
                if (!mWritingByteList.isEmpty()) {
                    try {
                        byte[] bytes = mWritingByteList.getFirst();
                        // The write runs while the lock is held, so a caller adding to the queue
                        // waits until the write returns. The entry is removed only after the write
                        // returns normally.
                        mController.write(bytes);
                        mWritingByteList.removeFirst();
                    } catch (NoSuchElementException e) {
                        Log.e(TAG, "==location NoSuchElementException");
                        // Replaces the queue and loops again at once, skipping the sleep.
                        mWritingByteList = new LinkedList<>();
                        continue;
                    }
                }
            }
            // Sleeps outside the lock so that callers can queue data during the pause.
            try {
                sleep(INTERVAL_OF_WRITING);
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException");
                // An interrupt ends the loop and the thread for good; init will not restart it,
                // because mIsInit stays true.
                break;
            }
        }
    }

    // public APIs
    public void init() {
        if (mIsInit) {
            Log.d(TAG, "init(): init already.");
        } else {
            // A Thread can be started only once, and the flag keeps a second init from calling
            // start again.
            this.start();
            mIsInit = true;
        }
    }

    public boolean isInit() {
        return mIsInit;
    }

    public synchronized void enableWriting(boolean enabled) {
        mEnable = enabled;
        // The queue is emptied on both enabling and disabling, so pending writes never outlast a
        // toggle.
        mWritingByteList.clear();
    }

    public boolean isWritingEnable() {
        return mEnable;
    }

    public synchronized void addByteArrayToWrite(byte[] bytes) {
        // Rejected arrays are not kept, so anything added before init or while writing is disabled
        // is lost.
        if (!mIsInit || !mEnable) {
            Log.d(TAG, LOG_PREFIX + "addByteArrayToWrite(): not init yet");
            return;
        }
        if (mWritingByteList == null) {
            Log.d(TAG, LOG_PREFIX + "addByteArrayToWrite(): mWritingByteList == null");
            return;
        }
        if (bytes == null) {
            Log.d(TAG, LOG_PREFIX + "addByteArrayToWrite(): bytes == null");
            return;
        }
        if (bytes.length == 0) {
            Log.d(TAG, LOG_PREFIX + "addByteArrayToWrite(): length == null");
            return;
        }
        // The array reference is queued as it is, so the caller must not change it before it is
        // sent.
        mWritingByteList.add(bytes);
    }

    public void requestGps(boolean isGpsFixed) { 
        if (isGpsFixed) {
            addByteArrayToWrite(HudConstants.REQUEST_GPS_FIXED);
        } else {
            addByteArrayToWrite(HudConstants.REQUEST_GPS_NONFIXED);
        }
    }
}
