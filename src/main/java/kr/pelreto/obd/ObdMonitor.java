/*
 * Wraps a shared ObdManager in one process-wide object through which an app connects to an OBD
 * device, polls vehicle data, uploads vehicle information and firmware files, and queries a
 * vehicle database. connect installs connector callbacks that, 2000 ms after a link comes up,
 * request initial data, fire onConnected and start file logging. startMonitoring runs a thread
 * that each tick reads every due item and hands the item map to the monitor listener, while
 * ObdManager's change events refresh a second map. Device operations check isConnected and the
 * mode derived from the state byte; version helpers return small integer codes.
 */
package kr.pelreto.obd;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import kr.pelreto.obd.BCM7000.DownloadFBPProgressChangedListener;
import kr.pelreto.obd.BCM7000.ObdCommonStructures;
import kr.pelreto.obd.BCM7000.ObdDBHelper;
import kr.pelreto.obd.BCM7000.ObdDBHelper.SQLITEMODE;
import kr.pelreto.obd.BCM7000.ObdLibVersion;
import kr.pelreto.obd.BCM7000.ObdManager;
import kr.pelreto.obd.BCM7000.ObdSelectCarInfo;
import kr.pelreto.obd.BCM7000.ObdUtils;
import kr.pelreto.obd.BCM7000.UpdateOBDProgressChangedListener;
import kr.pelreto.obd.ObdConstants.ObdDeviceMode;
import kr.pelreto.obd.ObdConstants.ObdErrorCode;
import kr.pelreto.obd.connector.BaseConnector;
import kr.pelreto.obd.model.DataModel;

/**
 * Implements ObdManager's callback so that ManagerChangeDataEvent is invoked by the manager once
 * setChangeDataEvent has registered this object.
 */
public class ObdMonitor implements ObdManager.ObdManagerCallback {

    private static final String TAG = "ObdMonitor";

    /**
     * The single instance, created lazily by getInstance; the Context passed on that first call is
     * kept, and contexts passed on later calls are ignored.
     */
    private static ObdMonitor mInstance = null;

    /**
     * Sentinel values for data the vehicle does not report; in this class getItemData substitutes
     * the float one when the remaining fuel reads negative.
     */
    private final static float 	BP_NOTSUPPORTED_CONSTANT_FLOAT 					= -100000000.f;
    private final static int 	BP_NOTSUPPORTED_CONSTANT_INT					= -99999999;
    private final static String BP_NOTSUPPORTED_CONSTANT_STRING					= "NotSupported";

    private Context mContext					= null;
    /**
     * Items polled by the monitoring thread, keyed by type, so adding a type again replaces its
     * entry and interval. Writers and the poll loop lock on this map itself; onData receives the
     * live map rather than a copy, with data set only for items read on that tick.
     */
    private HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> mMonitorItemList	= new HashMap<>();
    /**
     * Items refreshed when change-data events fire, guarded by locking on the map itself and
     * handed whole to mIObdChangeDataEvent.onChangeData.
     */
    private HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> mChangeDataEventList	= new HashMap<>();
    /**
     * Listener of the current monitoring session; set by startMonitoring and cleared by the ending
     * monitor thread after onStopped, but only when no newer thread has replaced it.
     */
    private ObdEventListener.IObdMonitorEvent mIObdMonitorEvent	= null;
    private ObdEventListener.IObdConnectEvent mIObdConnectEvent	= null;
    private ObdEventListener.IObdSetupVciEventListener mIObdSetupVciEventListener = null;
    private ObdEventListener.IObdSetupVciEventListener mIObdSetupFrmEventListener = null;
    private ObdEventListener.IObdFwUpdateEventListener mIObdFwUpdateEventListener = null;
    private ObdManager mObdManager				= null;
    private String mWorkDir						= null;
    private ObdSelectCarInfo mObdSelCarInfo		= null;
    /**
     * Receives onChangeData; public, and also set through setChangeDataEvent. When null, both
     * change-data refresh paths return without touching the item map.
     */
    public ObdEventListener.IObdChangeDataEvent mIObdChangeDataEvent	= null;

    /**
     * Milliseconds of monitoring counted in whole ticks, reset to zero each time a monitor thread
     * starts; an item is due whenever this value is a multiple of its interval.
     */
    private int mMonitoringTime 		= 0;
    /**
     * Identity of the thread allowed to keep polling. The loop runs only while this field equals
     * the running thread, so setting it to null or to a newer thread ends an old loop at its next
     * check even if the interrupt is missed.
     */
    private Thread mObdMonitorThread	= null;
    private Runnable mObdMonitorRunnable = new Runnable() {

        public void run() {

            // Capturing the listener at start lets onStopped reach the listener that began this
            // session, even after a later startMonitoring has installed another.
            final ObdEventListener.IObdMonitorEvent listener = mIObdMonitorEvent;
            if( mIObdMonitorEvent != null ) {
                mIObdMonitorEvent.onStarted();
            }

            // Negative values raise priority on Android's nice-based scale, which helps keep the
            // tick timing steady under load.
            android.os.Process.setThreadPriority(-8);

            try {
                boolean stateCheck;
                mMonitoringTime = 0;    // counter reset
                ObdConstants.ObdDataItemType key;

                while( mObdMonitorThread == Thread.currentThread() ) {

                    Thread t = mObdMonitorThread;
                    if( Thread.interrupted() ) { break; }   // check interrupted

                    long startTime = System.currentTimeMillis();

                    // With sendReal false the state check only logs the device state and its
                    // result is always true, so this loop ends through the thread field or an
                    // interrupt; no error callback or disconnect is raised from here.
                    stateCheck = notifyErrorStateCheck(false);  // check state
                    if( !stateCheck ) { break; };           // thread stop

                    // monitoring active
                    synchronized( mMonitorItemList ) {
                    for (Iterator<ObdConstants.ObdDataItemType> iterator = mMonitorItemList.keySet().iterator(); iterator.hasNext(); ) {

                        key = iterator.next();
                        ObdData.ObdDataItem item = mMonitorItemList.get(key);

                        // An item is read when the elapsed time is a multiple of its interval.
                        // With a 50 ms tick and a 200 ms interval it is read at 0, 200 and 400 ms;
                        // on the three ticks between, its data is set to null so listeners can
                        // tell fresh readings from skipped ones.
                        if ((mMonitoringTime % item.interval) == 0 || mMonitoringTime == 0) {
                            item.data = getItemData(item);
                        } else {
                            item.data = null;
                        }
                    }
                    }

                    // Nothing is delivered while no items are registered; when items exist but no
                    // listener is set, only a debug line is written.
                    if( mMonitorItemList.size() > 0 ) {
                        if( mIObdMonitorEvent != null ) {
                            mIObdMonitorEvent.onData(mMonitorItemList);
                        } else {
                            Log.d(TAG, "ObdMonitoringThread()::Monitoring item count=0");
                        }
                    }

                    // With a 50 ms tick this logs the device state byte once every 100 ticks, that
                    // is, every 5000 ms of counted time.
                    if ((mMonitoringTime % 5000) == 0) {
                        Log.d(TAG, String.format("ObdMonitoring active - OBD State:0x%02x", mObdManager.getOBDStateLH()[0]));
                    }

                    // thread pause
                    mMonitoringTime += ObdConstants.MONITORING_INTERVAL_MS;
                    // The counter has already advanced by one nominal tick, not by the real
                    // elapsed time. The sleep subtracts the time spent reading: if reads took 20
                    // ms of a 50 ms interval, the thread sleeps 30 ms. A tick that overran is
                    // followed at once by the next, with no catch-up.
                    long endTime = System.currentTimeMillis();
                    long wTime = ObdConstants.MONITORING_INTERVAL_MS - (endTime - startTime);
                    if( wTime > 0 ) {
                        Thread.sleep(wTime);
                    }
                }
            } catch( InterruptedException e ) { }

            // Clearing the field only when it still names this thread keeps a thread started by a
            // later startMonitoring from being forgotten; stopMonitoring has usually nulled it
            // already.
            synchronized( ObdMonitor.this ) {
                if( mObdMonitorThread == Thread.currentThread() ) {
                    mObdMonitorThread = null;
                }
            }

            // onStopped runs outside any lock. The listener field is then cleared only if no newer
            // monitor thread exists, so a restart that races with this shutdown keeps its own
            // listener.
            if( listener != null ) {
                listener.onStopped();
                synchronized( ObdMonitor.this ) {
                    if( mObdMonitorThread == null ) {
                        mIObdMonitorEvent = null;
                    }
                }
            }
        }
    };
    private boolean 	mLogEnabled	= true;
    private boolean		mDBTest	= false;

    /**
     * Private, so instances come only from getInstance. For the default vendor ID it overwrites
     * the shared static MONITORING_INTERVAL_MS with 50 ms. This changes the polling tick and the
     * interval rounding in addMonitoringItem for every user of ObdConstants.
     */
    private ObdMonitor(Context context) {
        mContext = context;
        mObdManager = ObdManager.getInstance(context);
        if (ObdLibVersion.getTargetVendorID() == ObdLibVersion.OBD_VENDOR_DEFAULT_I) {
             ObdConstants.MONITORING_INTERVAL_MS = 50;
        }
        mObdSelCarInfo = new ObdSelectCarInfo(mContext);
    }

    /**
     * Stores the change-data listener and registers this object with ObdManager as its callback,
     * which is how ManagerChangeDataEvent starts being called.
     */
    public void setChangeDataEvent(ObdEventListener.IObdChangeDataEvent _IObdChangeDataEvent) {
        mIObdChangeDataEvent = _IObdChangeDataEvent;
        mObdManager.setChangeDataEvent(this);
    }

    /**
     * Returns the shared instance, creating it on the first call. Every call also logs a warning
     * and prints five stack frames through ObdUtils.
     */
    public static ObdMonitor getInstance(Context context) {

        if( mInstance == null ) {
            mInstance = new ObdMonitor(context);
        }

        Log.w(TAG, "getInstance()::ObdMonitor instance returns.");
        ObdUtils.printStack(5);
        return mInstance;
    }

    /**
     * Maps the device state byte to an error code. With sendReal false it only logs and returns
     * true. With sendReal true, states 0x00 and 0x01 return true. States 0x5F and 0x6F disconnect
     * at once and return false. States 0x02, 0x10 and 0x7F return false after starting a thread
     * that reports the error to the monitor listener 200 ms later. Any other byte returns false
     * without a callback.
     */
    private boolean notifyErrorStateCheck( boolean sendReal ) {

        ObdConstants.ObdErrorCode cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NONE;
        byte obdStateH = mObdManager.getOBDStateLH()[0];

        switch (obdStateH) {

            case 0x00:
                break;

            case 0x01:
                break;

            case 0x02:
                cbErr = ObdConstants.ObdErrorCode.OBD_ERR_VCIUPLOAD_PROGRESS;
                Log.i(TAG, "OBD State - VCI upload progress");
                break;

            case 0x10:
                cbErr = ObdConstants.ObdErrorCode.OBD_ERR_FWUPDATE_PROGRESS;
                Log.i(TAG, "OBD State - UpdateOBD progress");
                break;

            case 0x5F:
            case 0x6F:
                cbErr = ObdConstants.ObdErrorCode.OBD_ERR_VEHICLE_COMM_FAIL;
                Log.i(TAG, "OBD State - Communition fail.");
                if( sendReal ) {
                    disconnect();
                    return false;
                }
                break;

            case 0x7F:
                cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NO_VEHICLE_INFO;
                Log.i(TAG, "OBD State - No vehicle info.");
                break;

            default:
                break;
        }

        if( cbErr != ObdConstants.ObdErrorCode.OBD_ERR_NONE ) {

            if( mIObdMonitorEvent != null && sendReal ) {

                // The listener and code are copied into final locals so the delayed thread reports
                // to the listener current at this moment, even if the fields change during the 200
                // ms wait.
                final ObdEventListener.IObdMonitorEvent monitorEvent = mIObdMonitorEvent;
                final ObdConstants.ObdErrorCode _cbErr = cbErr;
                new Thread(new Runnable() {

                    public void run() {
                        ObdUtils.Sleep(200);
                        monitorEvent.onError(_cbErr, 0);
                    }

                }).start();
            }
        }

        return (cbErr == ObdConstants.ObdErrorCode.OBD_ERR_NONE && (obdStateH == 0x00 || obdStateH == 0x01)) || !sendReal;
    }

    private boolean isObdStateOk() {

        ObdConstants.ObdErrorCode cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NONE;
        byte obdStateH = mObdManager.getOBDStateLH()[0];

        return true;
    }

    /**
     * Reads one live value from ObdManager according to the item type and boxes it. State,
     * ignition flag, counts, running time, distance, fuel consumption and coolant temperature
     * become Integer; RPM becomes Float; a debug item becomes a String. Battery voltage and
     * velocity are autoboxed from whatever the manager returns, and any type without a case yields
     * null.
     */
    private Object getItemData(ObdData.ObdDataItem item) {

        int i;
        Object objRet = null;

        switch( item.type ) {

            case OBD_DEBUG100:
                objRet = String.valueOf(mObdManager.getDebug100());
                break;

            case OBD_DEBUG500:
                objRet = String.valueOf(mObdManager.getDebug500());
                break;

            case OBD_STATE:
                // Masking with 0xFF turns the signed state byte into 0 to 255, so a byte above
                // 0x7F no longer reads as negative.
                i = mObdManager.getOBDStateH() & 0xFF;
                objRet = i;
                break;

            case OBD_IGNITION_STAT:
                // Reduced to a flag: an ignition state of 0x10 yields 1, and every other value
                // yields 0.
                objRet = mObdManager.getOBDIgnitionState() == 0x10 ? 1 : 0;
                break;

            case OBD_IGNITION_COUNT:
                i = mObdManager.getIgnitionCount();
                objRet = i;
                break;

            case OBD_AS_RUNNING_TIME:
                i = mObdManager.getPureTimeRUNStart();
                objRet = i;
                break;

            case OBD_AS_RUNNING_DIST:
                // The cast truncates toward zero, so a distance of 12.9 becomes 12; the fuel
                // consumption and coolant cases below truncate the same way.
                i = (int) mObdManager.getDistanceRUNStart();
                objRet = i;
                break;

            case OBD_AS_FUEL_CONSUM:
                i = (int) mObdManager.getQRUNNormalStart();
                objRet = i;
                break;

            case OBD_RPM_LEVELS:
                i = mObdManager.getRPM();
                objRet = (float)i;

                break;
            case OBD_BATTERY_VOLT:
                objRet = mObdManager.getBatteryVoltage();
                break;

            case OBD_COOLANT_TEMP:
                i = (int) mObdManager.getCWTTemperature();
                objRet = i;
                break;

            case OBD_REMAINING_FUEL:

                float f = mObdManager.getFuelResidue();
                // A negative fuel reading is reported as the float sentinel -100000000 instead, so
                // listeners can tell an unsupported value from a real one.
                if( f < 0.f ) {
                    f = BP_NOTSUPPORTED_CONSTANT_FLOAT;
                }
                objRet = f;
                break;

            case OBD_DRIVING_VELOCITY:
                objRet = mObdManager.getCurrentVelocity();
                break;

            case OBD_CHANGE_FBP_CNT:
                // This goes through getOBDWriteCnt, so the value is -1 while disconnected, and
                // every poll of this item writes an info log line.
                objRet = getOBDWriteCnt();
                break;

            default:
                break;
        }

        return objRet;
    }

    /**
     * Passes the vehicle database path to ObdSelectCarInfo, which serves the car-selection queries
     * further down.
     */
    public void setDbFileFullName(String fullName) {
        mObdSelCarInfo.setDbFileFullName(fullName);
    }

    /**
     * Strips one trailing separator so "/a/b/" and "/a/b" are stored alike, then asks ObdManager
     * to accept the path. The work directory is recorded only when the manager's result is neither
     * 5 nor 34, and connect refuses to run until it is set. A null path throws at endsWith.
     */
    public ObdConstants.ObdErrorCode setWorkDirectory( String path ) {

        if( path.endsWith(File.separator) ) {
            path = path.substring(0, path.length() - 1);
        }

        Log.i(TAG, "setWorkDirectory:" + path);

        int ret = mObdManager.setModulePath(path);
        if( ret == 5 ) {            // invalid parameter
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_ASSIGN_PARAM;

        } else if( ret == 34 ) {    // no write permission
            return ObdConstants.ObdErrorCode.OBD_INIT_CHECK_NO_WRITE_PERMISSION;

        }

        mWorkDir = path;

        return ObdConstants.ObdErrorCode.OBD_ERR_NONE;
    }

    /**
     * A null path is ignored; otherwise one trailing separator is trimmed before the path goes to
     * ObdManager.
     */
    public void setLoggingPath(String path) {

        if( path == null ) { return; }

        String _path = path;
        if( _path.endsWith(File.separator) ) {
            _path = _path.substring(0, _path.length() - 1);
        }

        mObdManager.setLoggingPath(_path);
    }

    /**
     * Returns 0xFF (255) when not connected; otherwise returns the device state byte as a value
     * from 0 to 255.
     */
    public int getObdState() {

        int _byte = 0xFF;
        if( isConnected() && mObdManager != null ) {
            _byte = mObdManager.getOBDStateH();
            _byte = _byte & 0xFF;
        }

        return _byte;
    }

    public String getWorkDirectory() {
        Log.i(TAG, "getWorkDirectory:" + mWorkDir);
        return mWorkDir;
    }

    /**
     * Synchronized with disconnect, isConnected and the monitoring start and stop. Preconditions
     * are checked in order: already connected, then work directory unset, then listener null, each
     * with its own error. startDeviceComm's result is returned unchanged, and later link events
     * arrive only through the connector listener built here.
     */
    public synchronized ObdConstants.ObdErrorCode connect(ObdConnectorFactory.ConnectorType type, String devNameOrIp, ObdEventListener.IObdConnectEvent eventListener ) {

        Log.i(TAG, "baseConnector()::called..");

        if( isConnected() ) {
            Log.i(TAG, "baseConnector()::already connected..");
            return ObdConstants.ObdErrorCode.OBD_ERR_ALREADY_CONNECTED;

        } else if( mWorkDir == null ) {
            Log.e(TAG, "baseConnector()::Not assigned work directory.");
            return ObdConstants.ObdErrorCode.OBD_ERR_WORK_DIR_NOT_ASSIGNED;

        } else if( eventListener == null ) {
            Log.w(TAG, "baseConnector()::Not assigned baseConnector event listener.");
            return ObdConstants.ObdErrorCode.OBD_ERR_EVENT_CB_NOT_ASSIGNED;
        }

        mIObdConnectEvent = eventListener;

        ObdConstants.ObdErrorCode cbErr = mObdManager.startDeviceComm(type, devNameOrIp, new BaseConnector.IObdConnectorEvent() {

            // Timeouts and raw received bytes are ignored at this level.
            @Override
            public void onTimeout() {
            }

            @Override
            public void onReceiveData(byte[] data, int size) {
            }

            // Any error other than CONN_ERR_NON stops device communication before it is reported.
            // CONN_ERR_NON is passed on as OBD_ERR_NONE, and unlisted errors as
            // OBD_ERR_DEVICE_NOT_FOUND. Nothing is reported when no connect listener is set.
            @Override
            public void onError(BaseConnector.ConnectorError err) {

                if (mIObdConnectEvent != null) {

                    if (err != BaseConnector.ConnectorError.CONN_ERR_NON) {
                        mObdManager.stopDeviceComm();
                    }

                    switch (err) {
                        case CONN_ERR_NON:
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_ERR_NONE, null);
                            break;

                        case CONN_ERR_NO_DEVICE:
                            Log.e(TAG, "baseConnector()::CONN_ERR_NO_DEVICE");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_ERR_DEVICE_NOT_FOUND, null);
                            break;

                        case CONN_ERR_BT_OFF:
                            Log.e(TAG, "baseConnector()::CONN_ERR_BT_OFF");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_OFF, null);
                            break;

                        case CONN_ERR_BT_ON:
                            Log.e(TAG, "baseConnector()::CONN_ERR_BT_NOT_ON");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_NOT_ON, null);
                            break;

                        case CONN_ERR_BT_NOT_PAIRED:
                            Log.e(TAG, "baseConnector()::CONN_ERR_BT_CANNOT_FIND_NAME");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_NOT_PAIRED, null);
                            break;

                        case CONN_ERR_BT_CANNOT_CONNECT:
                            Log.e(TAG, "baseConnector()::CONN_ERR_BT_CANNOT_CONNECT");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_CANNOT_CONNECT, null);
                            break;

                        default:
                            Log.e(TAG, "baseConnector()::CONN_ERR ?????");
                            mIObdConnectEvent.onError(ObdConstants.ObdErrorCode.OBD_ERR_DEVICE_NOT_FOUND, null);
                            break;
                    }
                }
            };

            // Stops communication and file logging at once, then fires onDisconnected from a new
            // thread after a 2000 ms pause, so this callback itself returns without waiting.
            @Override
            public void onDisconnect() {

                Log.i(TAG, "baseConnector()::OBD device disconnected.");

                mObdManager.stopDeviceComm();
                stopLogging();  // bluetooth 접속중 기기의 전원이 OFF 될 경우

                new Thread(new Runnable() {

                    public void run() {

                        ObdUtils.Sleep(2000);
                        if( mIObdConnectEvent != null ) {
                            mIObdConnectEvent.onDisconnected();
                        }
                    }
                }).start();
            }

            // On a new thread, after a 2000 ms pause and only if the link is still up, the device
            // is asked for its initial data, then onConnected fires and file logging starts.
            // Because notifyErrorStateCheck(false) returns true in every case, GetOBDInitData runs
            // whenever the link survives the pause.
            @Override
            public void onConnect() {

                new Thread(new Runnable() {

                    public void run() {

                        ObdUtils.Sleep(2000);
                        if( isConnected() ) {

                            if (!isObdStateOk()) {
                                Log.i(TAG, " onConnet()-run()isObdStateOk() = false disconnect ");
                                disconnect();
                                return;
                            }

                            if (notifyErrorStateCheck(false)) {
                                // OBD device normal mode
                                mObdManager.GetOBDInitData();
                            }
                        }

                        // Checked again because the link may have dropped during the initial data
                        // exchange; in that case onConnected is skipped.
                        if( isConnected() ) {
                            mIObdConnectEvent.onConnected();
                            // startLogging does nothing while file logging is disabled.
                            startLogging();
                        }
                    }
                }).start();
            }
        });

        if( cbErr == ObdConstants.ObdErrorCode.OBD_ERR_NONE ) {
            Log.d(TAG, String.format("baseConnector()::Attempt to baseConnector - type:%d, devName:%s", type.ordinal(), devNameOrIp));
        }

        return cbErr;
    }

    /**
     * Connected means ObdManager exists and holds a connector that reports itself connected; with
     * no connector yet it returns false. Each call writes an info log line, and many methods here
     * call it more than once per operation.
     */
    public synchronized boolean isConnected() {
        boolean isConnected = false;
        if (mObdManager != null) {
            BaseConnector connector = mObdManager.getObdConnector();
            if (connector != null) {
                isConnected = connector.isConnected();
                Log.i(TAG, "isConnected() - state:" + isConnected);
            }
        } else {
            Log.e(TAG, "isConnected()::Unknown error.  Not created ObdManager instance..");
        }

        return isConnected;
    }

    /**
     * Marks the connector for a forced stop first, then halts monitoring, then stops device
     * communication only if the link still reports connected. The monitor listener gets onStopped
     * from the ending thread, not from here.
     */
    public synchronized void disconnect() {

        Log.i(TAG, "disconnect() called.");
        if (mObdManager != null) {
            BaseConnector connector = mObdManager.getObdConnector();
            if (connector != null) {
                connector.setForceStop();
            }
        }

        stopMonitoring();
        if( isConnected() ) {

            Log.i(TAG, "Disconnect()::Trying all stop operation.");
            mObdManager.stopDeviceComm();
        }
    }

    /**
     * Checks run in order: connected, no monitor thread already, listener present, then
     * ObdManager's environment check. The thread is created only after all pass, and the listener
     * is stored before start, so the thread sees it on its first read.
     */
    public synchronized ObdConstants.ObdErrorCode startMonitoring( ObdEventListener.IObdMonitorEvent eventListener ) {

        ObdConstants.ObdErrorCode cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NONE;

        Log.i(TAG, "startMonitoring() called.");

        if( !isConnected() ) {
            Log.w(TAG, "startMonitoring()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;

        } else if( mObdMonitorThread != null ) {
            Log.w(TAG, "startMonitoring()::Already monitoring started.");
            return ObdConstants.ObdErrorCode.OBD_ERR_ALREADY_INPROGRESS;

        } else if( eventListener == null ) {
            Log.w(TAG, "startMonitoring()::Not assigned event listener.");
            return ObdConstants.ObdErrorCode.OBD_ERR_EVENT_CB_NOT_ASSIGNED;
        }

        cbErr = initCheckEnvironment();     // pre-check SD-card R/W

        if( cbErr != ObdConstants.ObdErrorCode.OBD_ERR_NONE ) {
            return cbErr;
        }

        mIObdMonitorEvent = eventListener;
        mObdMonitorThread = new Thread(mObdMonitorRunnable);
        mObdMonitorThread.start();

        return cbErr;
    }

    /**
     * Rounds the interval down to a whole number of ticks, with one tick as the minimum. With a 50
     * ms tick, 30 becomes 50, 130 becomes 100 and 200 stays 200, which lets the monitor loop's
     * modulo test reach zero. Registering a type again replaces its interval and clears its data.
     */
    public void addMonitoringItem(ObdConstants.ObdDataItemType type, int interval) {

        if( interval < ObdConstants.MONITORING_INTERVAL_MS ) {
            interval = ObdConstants.MONITORING_INTERVAL_MS;

        } else if( interval > ObdConstants.MONITORING_INTERVAL_MS ) {

            int r = interval / ObdConstants.MONITORING_INTERVAL_MS;
            interval = ObdConstants.MONITORING_INTERVAL_MS * r;
        }

        synchronized( mMonitorItemList ) {

            ObdData.ObdDataItem item = new ObdData.ObdDataItem(type, null, interval);

            mMonitorItemList.put(type, item);
        }
    }

    /**
     * Unlike monitoring items, the interval is stored as given without rounding, and neither
     * change-data refresh path reads it.
     */
    public void addChangeDataEventItem(ObdConstants.ObdDataItemType type, int interval) {

        synchronized( mChangeDataEventList ) {

            ObdData.ObdDataItem item = new ObdData.ObdDataItem(type, null, interval);
            mChangeDataEventList.put(type, item);
        }
    }

    /**
     * Takes the same lock as the poll loop, so an item is never removed while the loop is
     * iterating the map.
     */
    public void removeMonitoringItem(ObdConstants.ObdDataItemType type) {

        synchronized( mMonitorItemList ) {
            mMonitorItemList.remove(type);
        }
    }

    public void removeChangeDataEventListItem(ObdConstants.ObdDataItemType type) {

        synchronized( mChangeDataEventList ) {
            mChangeDataEventList.remove(type);
        }
    }

    public void clearMonitoringItem() {

        synchronized( mMonitorItemList ) {
            mMonitorItemList.clear();
        }
    }

    /**
     * Empties the change-data map under its lock; later change events then deliver nothing,
     * because delivery needs a non-empty map.
     */
    public void crealChangeDataEventListItem() {

        synchronized( mChangeDataEventList ) {
            mChangeDataEventList.clear();
        }
    }

    /**
     * True while the thread field is set. stopMonitoring clears the field at once, even though the
     * thread may still be finishing its tick and calling onStopped.
     */
    public boolean isMonitoring() {
        return mObdMonitorThread != null;
    }

    /**
     * Interrupts the thread to cut its sleep short and clears the field that the loop checks each
     * tick; it does not wait for the thread to end.
     */
    public synchronized void stopMonitoring ()  {

        Log.i(TAG, "stopMonitoring() called.");
        if( mObdMonitorThread != null ) {

            try {
                if( mObdMonitorThread.isAlive() ) {
                    mObdMonitorThread.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mObdMonitorThread = null;
        }
    }

    /**
     * Uploads a vehicle information file to the device. Preconditions in order: connected,
     * listener present, monitoring stopped, not in firmware update mode, and mode normal,
     * no-vehicle or VCI upload. A path naming a file is used directly. For a directory, the first
     * listed name ending in ".fbp" is joined with "/". Anything else returns OBD_ERR_INVALID_PATH,
     * and progress arrives later through the listener.
     */
    public ObdConstants.ObdErrorCode setupVehicleInfo( final String filepath_or_directory, ObdEventListener.IObdSetupVciEventListener eventListener ) {

        Log.i(TAG, "setupVehicleInfo() called.");

        if( !isConnected() ) {
            Log.w(TAG, "setupVehicleInfo()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;

        } else if( eventListener == null ) {
            Log.w(TAG, "setupVehicleInfo()::Not assigned event listener.");
            return ObdConstants.ObdErrorCode.OBD_ERR_EVENT_CB_NOT_ASSIGNED;

        } else if( mObdMonitorThread != null ) {
            Log.e(TAG, "setupVehicleInfo()::Monitoring stop and try again.");
            return ObdConstants.ObdErrorCode.OBD_ERR_MONITOR_STOP_AND_TRY;

        } else if (getObdDeviceMode() == ObdDeviceMode.OBD_DEV_FW_UPDATE_MODE){
            Log.e(TAG, "Current mode is firmware update mode !!! please retry after terminating the firmware update !!");
            return ObdConstants.ObdErrorCode.OBD_ERR_FWUPDATE_PROGRESS;

        } else if( getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NORMAL_MODE &&		// 차량 진단 상태
                getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NO_VCI_MODE &&		// 미장착 상태
                getObdDeviceMode() != ObdDeviceMode.OBD_DEV_VCI_UPLOAD_MODE ) {	// FPB 송신중 상태

            Log.e(TAG, "setupVehicleInfo()::Monitoring stop and try again.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_NORMAL_MODE;
        }

        ObdConstants.ObdErrorCode cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NONE;

        File file = new File( filepath_or_directory );
        String dir = filepath_or_directory;

        if( file.isFile() ) {
            /** direct selected FBP file. */

        } else if( file.isDirectory() ) {

            /** Use the first FBP file in the directory, if it exists.
             * If not, returns file not exist error. */

            dir = filepath_or_directory;

            String[] fl = file.list(new FilenameFilter() {

                public boolean accept(File dir, String name) {
                    return name.endsWith(".fbp");
                }
            });

            // A directory with no ".fbp" entry returns OBD_ERR_FILE_NOT_EXIST before the listener
            // is stored or the manager is called.
            if( fl.length == 0 ) {
                return ObdConstants.ObdErrorCode.OBD_ERR_FILE_NOT_EXIST;
            }

            dir = dir + "/" + fl[0];

        } else {
            return ObdConstants.ObdErrorCode.OBD_ERR_INVALID_PATH;
        }

        // Kept in a field rather than captured, so the callbacks below always report to the
        // listener of the most recent setupVehicleInfo call.
        mIObdSetupVciEventListener = eventListener;

        int ret = mObdManager.setupFBP( dir, new DownloadFBPProgressChangedListener() {

            @Override
            public void DownloadFBPProgressChanged(long callBackAndrState, String res) {

                // The packed state carries a phase, a result and a progress value, taken apart
                // with the ObdUtils word and byte helpers. Only the low progress byte reaches
                // onProgress, and phases other than started, progress and finished produce no
                // callback.
                int err = (int) callBackAndrState;
                short errH = ObdUtils.HIWORD(err);
                short errL = ObdUtils.LOWORD(err);
                byte runningProcess 	= ObdUtils.HIBYTE(errH);
                byte runningResult 		= ObdUtils.LOBYTE(errH);
                byte runningProgressH 	= ObdUtils.HIBYTE(errL);
                byte runningProgressL	= ObdUtils.LOBYTE(errL);

                switch( runningProcess ) {
                    case 2:     // progress
                        mIObdSetupVciEventListener.onProgress(runningProgressL);
                        break;

                    case 1:     // started
                        mIObdSetupVciEventListener.onStarted();
                        break;

                    case 5:     // finished

                        // Finished results other than 0, 20, 16 and 17 produce no callback. For
                        // each handled result with debug logging on, logcat is saved and the
                        // thread waits 2000 ms before the listener is told. Only the upload error
                        // passes along the manager's message string res.
                        switch( runningResult ) {
                            case 0: {       // ok
                                if( mObdManager.isDebugLogging() ) {
                                    mObdManager.saveLogcatToFile(null);
                                    ObdUtils.Sleep(2000);
                                }
                                mIObdSetupVciEventListener.onFinished();
                                break;
                            }
                            case 20: {      // mode conversion error
                                if( mObdManager.isDebugLogging() ) {
                                    mObdManager.saveLogcatToFile(null);
                                    ObdUtils.Sleep(2000);
                                }
								mIObdSetupVciEventListener.onError(ObdErrorCode.OBD_SETUPVCI_ERR_NO_SETMODE, null);
                                break;
                            }

                            case 16: {      // upload error
                                if( mObdManager.isDebugLogging() ) {
                                    mObdManager.saveLogcatToFile(null);
                                    ObdUtils.Sleep(2000);
                                }
								mIObdSetupVciEventListener.onError(ObdErrorCode.OBD_SETUPVCI_ERR_UPLOAD_FAIL, res);
                                break;
                            }

                            case 17: {      // no file
                                if( mObdManager.isDebugLogging() ) {
                                    mObdManager.saveLogcatToFile(null);
                                    ObdUtils.Sleep(2000);
                                }
								mIObdSetupVciEventListener.onError(ObdErrorCode.OBD_SETUPVCI_ERR_NO_FILE, null);
                                break;
                            }
                        }
                        break;
                }
            }
        });

        // Manager results 11 and 5 are mapped to errors; any other result is returned as
        // OBD_ERR_NONE.
        if( ret == 11 ) {           // already in progress
            cbErr = ObdConstants.ObdErrorCode.OBD_ERR_ALREADY_INPROGRESS;

        } else if( ret == 5 ) {     // invalid parameter
            cbErr = ObdConstants.ObdErrorCode.OBD_ERR_EVENT_CB_NOT_ASSIGNED;
        }

        return cbErr;
    }

    /**
     * Translates ObdManager's environment check. Results 33, 34 and 36 become errors that stop
     * startMonitoring, while 35 is only logged and treated as success, so monitoring still starts.
     */
    private ObdConstants.ObdErrorCode initCheckEnvironment() {

        ObdConstants.ObdErrorCode err = ObdConstants.ObdErrorCode.OBD_ERR_NONE;
        int ret = mObdManager.initCheckEnvironment();

        if( ret == 33 ) {
            Log.w(TAG, "initCheckEnvironment()::Vehicle DB not found.");
            return ObdConstants.ObdErrorCode.OBD_INIT_CHECK_EMPTY_VEHICLE_DB;

        } else if( ret == 34 ) {
            Log.w(TAG, "initCheckEnvironment()::write permission error at selected module directory!!!");
            return ObdConstants.ObdErrorCode.OBD_INIT_CHECK_NO_WRITE_PERMISSION;

        } else if( ret == 35 ) {
            Log.w(TAG, "initCheckEnvironment()::Selected vehicle info not found.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NONE;	// continue monitoring

        } else if( ret == 36 ) {
            Log.w(TAG, "initCheckEnvironment()::Selected vehicle info not found.");
            return ObdConstants.ObdErrorCode.OBD_INIT_CHECK_EMPTY_ENVIRONMENT_VARIABLE;
        }

        return err;
    }

    /**
     * Returns -1 when not connected. Otherwise it reads the firmware version once with false and,
     * while the result is 0, up to twice more with true, so 0 means all three reads gave nothing.
     */
    private int getOBDFwVersion() {

        int ver = 0;

        Log.i(TAG, "getOBDFwVersion() called.");

        if( !isConnected() ) {

            Log.w(TAG, "getOBDFwVersion()::Not connected ObdMonitor.");
            return -1;
        }

        ver = mObdManager.getOBDFirmwareVersion(false);
        if( ver == 0 ) {

            ver = mObdManager.getOBDFirmwareVersion(true);
            if( ver == 0 ) {
                ver = mObdManager.getOBDFirmwareVersion(true);
            }
        }

        return ver;
    }

    public String getOBDFwVersionString() {

        String strVersion = "";
        byte[] tmp = new byte[4];

        if( !isConnected() ) {

            Log.w(TAG, "getOBDFwVersionString()::Not connected ObdMonitor.");
            return strVersion;
        }

        int v = getOBDFwVersion();
        ObdUtils.IntToBytes(v, tmp, 0, ByteOrder.BIG_ENDIAN);
        strVersion = String.format("%d.%d.%d.%d", tmp[0], tmp[1], tmp[2], tmp[3]);

        return strVersion;
    }

    /**
     * Reads up to 44 bytes from the start of the file into an OBDCOMMHEADER and builds the version
     * from its four Version bytes with ObdUtils.MAKEWORD and MAKEINT. Returns 0 when the path is
     * not a regular file, cannot be opened, or gives no bytes.
     */
    private int getFWFileVersion(String path) {

        int _version = 0;

        byte[] inBuf = new byte[44];	// 44byte
        FileInputStream fis = null;
        boolean fileFound = false;

        if( new File(path).isFile() ) {

            try {

                fis = new FileInputStream(path);

                int rBytes = fis.read(inBuf, 0, inBuf.length);
                if( rBytes > 0 ) {

                    ObdCommonStructures.OBDCOMMHEADER header = new ObdCommonStructures.OBDCOMMHEADER();
                    header.setData(inBuf);
                    _version = ObdUtils.MAKEINT(ObdUtils.MAKEWORD(header.Version[3], header.Version[2]), ObdUtils.MAKEWORD(header.Version[1], header.Version[0]));
                }

            } catch (FileNotFoundException e) {

                Log.e(TAG, "getFirmwareFileVersion()::" + path + "file not found !!");
                e.printStackTrace();

            } catch (IOException e1) {
                e1.printStackTrace();

            } finally {

                if( fis != null ) {
                    try {
                        // Set whenever a stream was opened, including after a read error; if
                        // opening failed, the check below forces the result to 0.
                        fileFound = true;
                        fis.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if( !fileFound ) {
            _version = 0;
        }

        return _version;
    }

    /**
     * Formats the file's version the same way as getOBDFwVersionString, but returns null for any
     * version that is zero or negative as an int. That covers a missing file and any version whose
     * top byte is 0x80 or above.
     */
    public String getFirmwareFileVersion(String path) {

        int version = getFWFileVersion(path);
        String versionStr = null;

        if( version > 0 ) {
            byte[] tmp = new byte[4];
            ObdUtils.IntToBytes(version, tmp, 0, ByteOrder.BIG_ENDIAN);
            versionStr = String.format("%d.%d.%d.%d", tmp[0], tmp[1], tmp[2], tmp[3]);
        }

        return versionStr;
    }

    /**
     * Starts a firmware update from a path that is passed to ObdManager unexamined. Preconditions
     * in order: connected, path non-null, listener present, not monitoring, and mode normal,
     * firmware update or no-vehicle. Results arrive later through the listener held in a field, so
     * a newer call redirects them.
     */
    public ObdConstants.ObdErrorCode doFirmwareUpdate( String filepath_or_directory, ObdEventListener.IObdFwUpdateEventListener eventListener ) {

        Log.i(TAG, "doFirmwareUpdate() called. - " + filepath_or_directory);

        if( !isConnected() ) {
            Log.w(TAG, "doFirmwareUpdate()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;

        } else if( filepath_or_directory == null ) {
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_ASSIGN_PARAM;

        } else if( eventListener == null ) {
            return ObdConstants.ObdErrorCode.OBD_ERR_EVENT_CB_NOT_ASSIGNED;

        } else if( isMonitoring() ) {
            return ObdConstants.ObdErrorCode.OBD_ERR_MONITOR_STOP_AND_TRY;

        } else if( getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NORMAL_MODE &&      // 차량 진단 상태
                getObdDeviceMode() != ObdDeviceMode.OBD_DEV_FW_UPDATE_MODE &&   // 펌웨어 업데이트 상태
                getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NO_VCI_MODE ) {

            Log.w(TAG, String.format("doFirmwareUpdate()::Not available upadte mode. (mode:%s)", getObdDeviceMode()));
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_NORMAL_MODE;
        }

        mIObdFwUpdateEventListener = eventListener;
        int ret = mObdManager.doFwUpdate(filepath_or_directory, new UpdateOBDProgressChangedListener() {

            @Override
            public void UpdateOBDProgressChanged(long callBackAndrState, int percent) {

                // The high word of the packed state selects the phase, and the low word gives the
                // detail for the progress and error phases; phases other than 1, 2, 4 and 5 are
                // ignored.
                int state = (int) callBackAndrState;
                short stateH = ObdUtils.HIWORD(state);
                short stateL = ObdUtils.LOWORD(state);

                switch( stateH ) {
                    case 1:     // started
                        mIObdFwUpdateEventListener.onStarted();
                        break;

                    case 5:     // finished

                        // When the update finishes, the thread waits 2000 ms before onFinished,
                        // whether or not debug logging saved logcat.
                        if( mObdManager.isDebugLogging() ) {
                            mObdManager.saveLogcatToFile(null);
                        }
                        ObdUtils.Sleep(2000);
                        mIObdFwUpdateEventListener.onFinished();

                        break;

                    case 2:     // progress
                        // Progress details other than 0x23 and 0x33 are dropped without a
                        // callback.
                        switch( stateL ) {

                            case 0x23:
                                // For detail 0x23, percent is passed straight through as the
                                // progress value.
                                mIObdFwUpdateEventListener.onProgress(percent);
                                break;

                            case 0x33: 	// 100%
                                mIObdFwUpdateEventListener.onProgress(100);
                                break;
                        }
                        break;

                    case 4:     // error

                        // Error details other than the four listed produce no onError call, though
                        // logcat is still saved when debug logging is on.
                        if( stateL == 0x16 ) {
                            mIObdFwUpdateEventListener.onError(ObdErrorCode.OBD_FWUPDATE_ERR_NO_FILE, null);

                        } else if( stateL == 0x15 ) {
                            mIObdFwUpdateEventListener.onError(ObdErrorCode.OBD_FWUPDATE_ERR_MODE_FAIL, null);

                        } else if( stateL == 0x1C ) {
                            mIObdFwUpdateEventListener.onError(ObdErrorCode.OBD_FWUPDATE_ERR_VERIFY_FAIL, null);

                        } else if( stateL == 0x0A ) {
                            mIObdFwUpdateEventListener.onError(ObdErrorCode.OBD_ERR_DEVICE_ERROR, null);
                        }

                        if( mObdManager.isDebugLogging() ) {
                            mObdManager.saveLogcatToFile(null);
                        }
                        break;
                }
            }
        });

        // Manager results 5, 11 and 15 map to errors; any other result is returned as
        // OBD_ERR_NONE.
        ObdConstants.ObdErrorCode cbErr = ObdConstants.ObdErrorCode.OBD_ERR_NONE;
        if( ret == 5 ) {            // invalid parameter
            cbErr = ObdConstants.ObdErrorCode.OBD_ERR_INVALID_PARAM;

        } else if( ret == 11 ) {    // already in progress
            cbErr = ObdConstants.ObdErrorCode.OBD_ERR_ALREADY_INPROGRESS;

        } else if( ret == 15 ) {    // file not exist
            cbErr = ObdConstants.ObdErrorCode.OBD_ERR_FILE_NOT_EXIST;
        }

        return cbErr;
    }

    /**
     * Returns OBD_DEV_NOT_CONNECTED_MODE when not connected; otherwise maps the state byte as
     * listed, and any byte not listed, 0x00 included, counts as normal mode. Each call rechecks
     * the connection and reads the state again, so the repeated calls inside one caller condition
     * can each see a fresh state.
     */
    public ObdDeviceMode getObdDeviceMode() {

        Log.i(TAG, "getObdDeviceMode() called.");

        if( !isConnected() ) {
            Log.w(TAG, "getObdDeviceMode()::Not connected ObdMonitor.");
            return ObdDeviceMode.OBD_DEV_NOT_CONNECTED_MODE;
        }

        byte state = mObdManager.getOBDStateH();

        switch ( state ) {

            case 0x10:							// 펌웨어 업데이트 상태
                return ObdDeviceMode.OBD_DEV_FW_UPDATE_MODE;

            case 0x01:							// FBP Upload 완료 및 첫 진단 상태
                return ObdDeviceMode.OBD_DEV_NORMAL_MODE;

            case 0x02:							// FPB 업로드 중 상태
                return ObdDeviceMode.OBD_DEV_VCI_UPLOAD_MODE;

            case 0x5F:							// 차량 미장착 상태
            case 0x6F:							// 차량 미장착 상태
            case 0x7F:                          // 차량 미장착 상태
                return ObdDeviceMode.OBD_DEV_NO_VCI_MODE;
        }

        return ObdDeviceMode.OBD_DEV_NORMAL_MODE;		// 보드 정상 진단 상태
    }

    /**
     * Allowed only when connected and in normal or no-vehicle mode. Returns OBD_ERR_NONE as soon
     * as the background thread starts. That thread stops monitoring, puts the device into
     * power-off mode and disconnects, and its outcome is not reported.
     */
    public ObdConstants.ObdErrorCode setDevicePowerOff() {

        Log.i(TAG, "setDevicePowerOff() called.");

        if( !isConnected() ) {
            Log.w(TAG, "setDevicePowerOff()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;
        }

        if( getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NORMAL_MODE &&      // 차량 진단 상태
                getObdDeviceMode() != ObdDeviceMode.OBD_DEV_NO_VCI_MODE ) {        // 차량 미장착 상태

            Log.w(TAG, "setDevicePowerOff()::Not available poweroff mode.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_NORMAL_MODE;
        }

        new Thread(new Runnable() {

            public void run() {

                if( isMonitoring() ) {
                    stopMonitoring();
                }

                mObdManager.setPowerOffMode();
                disconnect();
            }
        }).start();

        return ObdConstants.ObdErrorCode.OBD_ERR_NONE;
    }

    /**
     * The car getters narrow the vehicle list step by step: each takes the choices made so far and
     * returns the values available for the next field, ending with selectCarInformation. The
     * no-argument getCarMakers uses type 0.
     */
    public ArrayList<String> getCarMakers(int type) {
        return mObdSelCarInfo.getCarMakers(type);
    }

    public ArrayList<String> getCarMakers() {
        return mObdSelCarInfo.getCarMakers(0);
    }

    public ArrayList<String> getCarModel( String carMaker ) {
        return mObdSelCarInfo.getCarModelName(carMaker);
    }

    public ArrayList<String> getCarYears(String maker, String model) {
        return mObdSelCarInfo.getCarYears(maker, model);
    }

    public ArrayList<String> getCarFuelType(String maker, String model, String year) {
        return mObdSelCarInfo.getCarFuelType(maker, model, year);
    }

    public ArrayList<String> getCarDisplacement(String maker, String model, String year, String fuelType) {
        return mObdSelCarInfo.getCarDisplacement(maker, model, year, fuelType);
    }

    public ArrayList<String> getCarFuelEconomy(String maker, String model, String year, String fuelType, String displacement) {
        return mObdSelCarInfo.getCarFuelEconomy(maker, model, year, fuelType, displacement);
    }

    public ArrayList<String> getCarCapacity(String maker, String model, String year, String fuelType, String displacement, String fuelEconomy) {
        return mObdSelCarInfo.getCarCapacity(maker, model, year, fuelType, displacement, fuelEconomy);
    }

    public ArrayList<String> getCarLength(String maker, String model, String year, String fuelType, String displacement, String fuelEconomy, String capacity) {
        return mObdSelCarInfo.getCarLength(maker, model, year, fuelType, displacement, fuelEconomy, capacity);
    }

    public ArrayList<String> getCarModelClass(String maker, String model, String year, String fuelType, String displacement, String fuelEconomy, String capacity, String length) {
        return mObdSelCarInfo.getCarModelClass(maker, model, year, fuelType, displacement, fuelEconomy, capacity, length);
    }

    /**
     * Arguments are forwarded in a different order from this method's parameters: model follows
     * displacement, and modelClass comes before fuelEconomy, capacity and length.
     */
    public boolean selectCarInformation(String maker, String model, String year, String fuelType, String displacement, String fuelEconomy, String capacity, String length, String modelClass) {
        return mObdSelCarInfo.selectCarInformation(maker, year, fuelType, displacement, model, modelClass, fuelEconomy, capacity, length);
    }

    /**
     * Enables file logging for later connections; logging itself starts in onConnect, not here.
     */
    public void enableFileLog() {
        mLogEnabled = true;
    }

    /**
     * Also sets ObdManager's log file limit to maxFileCount, with the other two arguments fixed.
     */
    public void enableFileLog(int maxFileCount) {
        mLogEnabled = true;;
        mObdManager.setMaxFile(maxFileCount, true, 1000);
    }

    public void removeLogFile( ) {
        mObdManager.removeLogFile();
    }

    /**
     * Stops any log already running, because the flag only keeps startLogging from beginning new
     * ones.
     */
    public void disableFileLog() {
        mLogEnabled = false;
        if( isLogging() ) {
            stopLogging();
        }
    }

    /**
     * Returns false without calling ObdManager while file logging is disabled.
     */
    private boolean startLogging() {

        if( !mLogEnabled ) {
            return false;
        }

        return mObdManager.startLogging();
    }

    private void stopLogging() {
        mObdManager.stopLogging();
    }

    private boolean isLogging() {
        return mObdManager.isLogging();
    }

    /*
        SqlLite - DB 조회
     */
    public String getDBVersion( ) {
        return mObdSelCarInfo.getDBVersion();
    }

    public String getVehicleDBFileVersion(String dbFullName) {

        if( dbFullName == null ) {
            return "0.0.0.0";
        }

        ObdDBHelper obdDBHelper = new ObdDBHelper( dbFullName );
        String version = "0.0.0.0";

        if( obdDBHelper.OpenEx(dbFullName, SQLITEMODE.SQLITEMODE_READ ) ) {

            version = obdDBHelper.GetText("SELECT ver FROM Info", 0, "0.0.0.0");
            obdDBHelper.CloseEx();

            if( version == null ) {
                version = "0.0.0.0";
            }
        }

        return version;
    }

    /**
     * Same as getVehicleDBFileVersion, but reads ObdDBHelper's default database.
     */
    public String getVehicleDBVersion() {

        ObdDBHelper obdDBHelper = new ObdDBHelper();
        String version = "0.0.0.0";

        if( obdDBHelper.OpenEx(SQLITEMODE.SQLITEMODE_READ ) ) {

            version = obdDBHelper.GetText("SELECT ver FROM Info", 0, "0.0.0.0");
            obdDBHelper.CloseEx();

            if( version == null ) {
                version = "0.0.0.0";
            }
        }

        return version;
    }

    /**
     * Static and locked on the class, so it can be called without a reference; it does nothing
     * before getInstance has run.
     */
    public static synchronized void saveLogcatToFile(String savePath) {

        if( mInstance != null && mInstance.mObdManager != null ) {
            mInstance.mObdManager.saveLogcatToFile(savePath);
        }
    }

    public void setDebugLogging( boolean enabled ) {

        if( mObdManager != null ) {
            mObdManager.setDebugLogging(enabled);
        }
    }

    public void setDebugLogging(Integer level) {

        if(mObdManager != null) {
            mObdManager.setDebugLogging(level);
        }
    }

    public void resetObdDevice() {

        if( mObdManager != null ) {
            mObdManager.resetObdDevice();
        }
    }

    /**
     * Both send commands return OBD_ERR_NONE whenever connected; the outcome of the manager call
     * is not checked.
     */
    public ObdConstants.ObdErrorCode SendtoOBD_IGNOFF() {

        Log.i(TAG, "SendtoOBD_IGNOFF() called.");
        if( !isConnected() ) {
            Log.w(TAG, "SendtoOBD_IGNOFF()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;
        }
        mObdManager.SendtoOBD_IGNOFF();
        return ObdConstants.ObdErrorCode.OBD_ERR_NONE;
    }

    public ObdConstants.ObdErrorCode SendtoOBD_SetDFU() {
        Log.i(TAG, "SendtoOBD_SetDFU() called.");
        if( !isConnected() ) {
            Log.w(TAG, "SendtoOBD_SetDFU()::Not connected ObdMonitor.");
            return ObdConstants.ObdErrorCode.OBD_ERR_NOT_CONNECTED;
        }
        mObdManager.SendtoOBD_SetDFU();
        return ObdConstants.ObdErrorCode.OBD_ERR_NONE;
    }


    /**
     * Returns "------" when disconnected or when the manager gives null.
     */
    public String getOBDCarcodename() {
        Log.i(TAG, "getOBDCarcodename() called.");
        if( !isConnected() ) {
            Log.w(TAG, "getOBDCarcodename()::Not connected ObdMonitor.");
            return "------";
        }

        String carDBVersion = null;
        carDBVersion = mObdManager.getOBDCarcodename(false);

        if (carDBVersion == null) {
            carDBVersion = "------";
        }

        return carDBVersion;
    }


    /**
     * Returns -1 when disconnected, otherwise the manager's count; the OBD_CHANGE_FBP_CNT
     * monitoring item reads it here.
     */
    public int getOBDWriteCnt() {
        Log.i(TAG, "getOBDWriteCnt() called.");
        if( !isConnected() ) {
            Log.w(TAG, "getOBDWriteCnt()::Not connected ObdMonitor.");
            return -1;
        }
        return mObdManager.getOBDWriteCnt(false);
    }


    // ObdManagerCallback.ManagerChangeDataEvent()
    @Override
    public void ManagerChangeDataEvent(HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> obdItemList) {

        // Called by ObdManager with its own item map. A registered change item is read again
        // through getItemData only when the manager's map holds non-null data for the same type;
        // otherwise its data is cleared. The manager's values serve only as a trigger, and the
        // whole map, nulls included, goes to onChangeData when it has entries.
        if (mIObdChangeDataEvent == null) {
            return;
        }

        ObdConstants.ObdDataItemType key = null;
        synchronized( mChangeDataEventList ) {
        for (Iterator<ObdConstants.ObdDataItemType> iterator = mChangeDataEventList.keySet().iterator(); iterator.hasNext();) {

            key = iterator.next();
            ObdData.ObdDataItem item = mChangeDataEventList.get(key);
            ObdData.ObdDataItem obdItemData = obdItemList.get(key);
            if (obdItemData != null && obdItemData.data != null) {
                item.data = getItemData(item);
            } else {
                item.data  = null;
            }
        }
        }

        if(mChangeDataEventList.size() > 0 && mIObdChangeDataEvent != null) {
            mIObdChangeDataEvent.onChangeData(mChangeDataEventList);
        }
    }

    public void upDataChangeData() {

        // Forces a refresh. Unlike ManagerChangeDataEvent, it reads every registered change item
        // again regardless of what changed, then delivers the map.
        if (mIObdChangeDataEvent == null) {
            return;
        }
        ObdConstants.ObdDataItemType key = null;
        synchronized( mChangeDataEventList ) {
        for (Iterator<ObdConstants.ObdDataItemType> iterator = mChangeDataEventList.keySet().iterator(); iterator.hasNext();) {

            key = iterator.next();
            ObdData.ObdDataItem item = mChangeDataEventList.get(key);
            item.data = getItemData(item);
        }
        }

        if(mChangeDataEventList.size() > 0 && mIObdChangeDataEvent != null) {
            mIObdChangeDataEvent.onChangeData(mChangeDataEventList);
        }
    }

    /**
     * Same retry pattern as getOBDFwVersion: one read with false, then up to two with true while
     * the result is 0; returns -1 when not connected.
     */
    private int getOBDCarCodeVersion() {

        int ver = 0;

        Log.i(TAG, "getOBDFwVersion() called.");

        if( !isConnected() ) {

            Log.w(TAG, "getOBDFwVersion()::Not connected ObdMonitor.");
            return -1;
        }

        ver = mObdManager.getOBDCarCodeVersion(false);
        if( ver == 0 ) {

            ver = mObdManager.getOBDCarCodeVersion(true);
            if( ver == 0 ) {
                ver = mObdManager.getOBDCarCodeVersion(true);
            }
        }

        return ver;
    }

    /**
     * Splits the version into two 16-bit halves, high half first, and prints each with at least
     * two digits, so 0x00030005 gives "03.05". There is no connection check here, and a -1 from
     * getOBDCarCodeVersion prints as "-1.-1".
     */
    public String getOBDCarCodeVersionString() {

        String strVersion = "";
        short[] tmp = new short[2];

        int v = getOBDCarCodeVersion();
        ObdUtils.IntToShorts(v, tmp, 0, ByteOrder.BIG_ENDIAN);
        strVersion = String.format("%02d.%02d", tmp[0], tmp[1]);

        return strVersion;
    }

    /**
     * Looks up the car code currently held by ObdManager in Vehicle_FBP and returns its etc02
     * column. Returns "0.0" when the name is null, the open fails, or the lookup gives null. A
     * null car code becomes the text null inside the quotes.
     */
    public String getVehicleDBFileCarCodeVersion(String dbFullName) {

        if( dbFullName == null ) {
            return "0.0";
        }

        String carcode = mObdManager.getCarcode();
        ObdDBHelper obdDBHelper = new ObdDBHelper( dbFullName );
        String version = "0.0";

        if( obdDBHelper.OpenEx(dbFullName, SQLITEMODE.SQLITEMODE_READ ) ) {

            String strQuery = "SELECT etc02 FROM Vehicle_FBP WHERE ( code = " + "'" + escapeSqlLiteral(carcode) + "'" + ")";
            version = obdDBHelper.GetText(strQuery, 0, "0.0");
            obdDBHelper.CloseEx();

            if( version == null ) {
                version = "0.0";
            }
        }

        return version;
    }

    /**
     * Reads one Vehicle_FBP row by car code into a DataModel. Columns 1 to 10 go to data1 through
     * data9, except that columns 3 and 4 combine into data3. Each GetText call runs the query
     * again, and every field stays "N/A" when the database cannot be opened.
     */
    public DataModel getDataFromCarcode(String dbFullname, String carcode) {

        DataModel model = new DataModel();
        ObdDBHelper obdDBHelper = new ObdDBHelper();
        String maker = "N/A";
        String maker_en = "N/A";
        String model_nt = "N/A";
        String fromYear = "";

        String engineType = "N/A";
        String displacement = "N/A";
        String fuelType = "N/A";
        String modelClass = "N/A";
        String fuelEconomy = "N/A";
        String modelCode = "N/A";

        if( obdDBHelper.OpenEx(dbFullname, SQLITEMODE.SQLITEMODE_READ) ) {

            String strQuery = "SELECT *" + " FROM Vehicle_FBP WHERE ( code = " + "'" + escapeSqlLiteral(carcode) + "'" + ")";
            maker = obdDBHelper.GetText(strQuery, 1, "N/A");
            maker_en = obdDBHelper.GetText(strQuery, 2, "N/A");
            model_nt = obdDBHelper.GetText(strQuery, 3, "N/A");
            fromYear = obdDBHelper.GetText(strQuery, 4, "N/A");
            engineType = obdDBHelper.GetText(strQuery, 5, "N/A");
            displacement = obdDBHelper.GetText(strQuery, 6, "N/A");
            fuelType = obdDBHelper.GetText(strQuery, 7, "N/A");
            modelClass = obdDBHelper.GetText(strQuery, 8, "N/A");
            fuelEconomy = obdDBHelper.GetText(strQuery, 9, "N/A");
            modelCode = obdDBHelper.GetText(strQuery, 10, "N/A");

            obdDBHelper.CloseEx();
        }
        model.setData1(maker);
        model.setData2(maker_en);

        // Column 4 is capped at next year: with current year C, any value above C+1 shows as C+1.
        // If the capped value equals column 3, only column 3 is shown; otherwise the two are
        // joined as "col3~capped". Integer.valueOf needs column 4 to be numeric whenever column 3
        // is not "N/A".
        if (model_nt.equals("N/A")) {
            model.setData3(model_nt);
        } else {

            String toYear = String.valueOf(Math.min(getCurrentYear() + 1,Integer.valueOf(fromYear)));

            if (model_nt.equals(toYear)) {
                model.setData3(model_nt);
            } else {
                String dateString = model_nt + "~" + toYear;
                model.setData3(dateString);
            }
        }
        model.setData4(engineType);
        model.setData5(displacement);
        model.setData6(fuelType);
        model.setData7(modelClass);
        model.setData8(fuelEconomy);
        model.setData9(modelCode);

        return model;
    }

    /**
     * Runs the existence query even when the open failed, closes the database only if it was
     * opened, and returns checkDataResult's answer unchanged.
     */
    public Boolean checkDataCarcodeSearchResult(String dbFullname, String carcode) {

        ObdDBHelper obdDBHelper = new ObdDBHelper();
        boolean opened = obdDBHelper.OpenEx(dbFullname, SQLITEMODE.SQLITEMODE_READ);
        String strQuery = "SELECT * FROM Vehicle_FBP WHERE ( code = " + "'" + escapeSqlLiteral(carcode) + "'" + ")";
        Boolean result = obdDBHelper.checkDataResult(strQuery);
        if( opened ) {
            obdDBHelper.CloseEx();
        }
        return result;
    }

    // doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // For example, it's becomes it''s; a null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads the year in the default time zone; only the upper bound in getDataFromCarcode uses it.
     */
    private int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        long nowDate = System.currentTimeMillis();
        cal.setTimeInMillis(nowDate);

        return cal.get(Calendar.YEAR);
    }


    /*
        useage : OBD장치의 connect 요구
        param : 체크할 FBP 파일의 위치
        return : -1 장치 미연결 또는 FBP 파일 버전 오류, -2 OBD장치의 펌웨어 버전 오류
                 -3 FBP파일의 메이저버전이 7이 아닌 경우
                 -4 OBD장치의 메이저버전이 7이 아닌 경우
                  0 FBP 파일 버전이 OBD 펌웨어 버전보다 높지 않음
                  2 OBD 펌웨어의 두번째 버전 번호가 FBP의 메이저 버전보다 낮음
                  1 그 외
     */
    public Integer getFwUpdateSpecificity( String fbpFullPath ) {

        // Compares the device firmware version with the version in a file's header, both split
        // into four bytes, most significant first. The file is checked before the device: a file
        // version of 0 or below returns -1, then a device version of 0 or below returns -2. Both
        // first bytes must be 7. Device 0x07020000 with file 0x07030000 gives 2, since 2 is below
        // 7. Device 0x07080000 with file 0x07090000 gives 1, and a file that is not newer gives 0.
        int serverFwVersion, clientFwVersion;
        Integer res = -1;

        if( !isConnected() ) {
            Log.w(TAG, "getFwUpdateSpecificity()::Not connected ObdMonitor.");
            return res;
        }

        serverFwVersion = getOBDFwVersion();
        clientFwVersion = getFWFileVersion(fbpFullPath);

        if( clientFwVersion <= 0 ) {
            return res;    // invalid client firmware version
        }
        if( serverFwVersion <= 0 ) {
            return -2;    // invalid server firmware version
        }

        byte[] serverUsbFW = new byte[4];
        byte[] clinetFWFile = new byte[4];

        ObdUtils.IntToBytes(clientFwVersion, clinetFWFile, 0, ByteOrder.BIG_ENDIAN);
        ObdUtils.IntToBytes(serverFwVersion, serverUsbFW, 0, ByteOrder.BIG_ENDIAN);

        StringBuilder versionStr = new StringBuilder();
        versionStr.append(String.format("%d.%d.%d.%d - ", serverUsbFW[0], serverUsbFW[1], serverUsbFW[2], serverUsbFW[3]));
        versionStr.append(String.format("%d.%d.%d.%d", clinetFWFile[0], clinetFWFile[1], clinetFWFile[2], clinetFWFile[3]));
        Log.d(TAG, versionStr.toString());

        if (clinetFWFile[0] != 7) {
            return -3;
        }
        if (serverUsbFW[0] != 7) {
            return -4;

        } else {
            if (clientFwVersion <= serverFwVersion) {
                return 0;

            } else if (serverUsbFW[1] < clinetFWFile[0]) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /*
        return : -1 : DB version 오류 또는 장치 미연결, -2:OBD carcode 오류
                  1 : OBD carcode 버전이 DB의 carcode 버전보다 낮음
                  0 : OBD carcode 버전이 DB의 carcode 버전보다 높거나 같음
     */
    public Integer getsetupVehicleInfoSpecificity(String dbFullPath) {

        // Compares the device car code version "MM.mm" with the one stored for the current car
        // code in the database. A database result that does not split into two parts returns -1,
        // and a device string that does not returns -2. Device 03.05 against 03.07 gives 1, while
        // 04.00 against 03.09, or an equal pair, gives 0. An unreadable database yields "0.0" and
        // usually 0, and Integer.parseInt throws on non-numeric parts.
        String serverOBDCarCodeVersion = null;
        String clientOBDCarCodeVersion = null;
        Integer res = -1;

        if (!isConnected()) {
            Log.w(TAG, "getsetupVehicleInfoSpecificity()::Not connected ObdMonitor.");
            return res;
        }

        serverOBDCarCodeVersion = getOBDCarCodeVersionString(); // array index [0] -> major version | array index [1] -> minor version
        clientOBDCarCodeVersion = getVehicleDBFileCarCodeVersion(dbFullPath);   // array index [0] -> major version | array index [1] -> minor version


        String[] serverOBDCarCodeVersionSplit = serverOBDCarCodeVersion.split("\\.");
        String[] clientOBDCarCodeVersionSplit = clientOBDCarCodeVersion.split("\\.");

        if (clientOBDCarCodeVersionSplit.length != 2) {
            return res;    // invalid client firmware version
        }

        if (serverOBDCarCodeVersionSplit.length != 2) {
            return -2;    // invalid server firmware version
        }

        int serverCodeFormatMajor;
        int clinetCodeFormatMajor;

        int serverCodeFormatMinor;
        int clinetCodeFormatMinor;

        serverCodeFormatMajor = Integer.parseInt(serverOBDCarCodeVersionSplit[0]);
        serverCodeFormatMinor = Integer.parseInt(serverOBDCarCodeVersionSplit[1]);
        clinetCodeFormatMajor = Integer.parseInt(clientOBDCarCodeVersionSplit[0]);
        clinetCodeFormatMinor = Integer.parseInt(clientOBDCarCodeVersionSplit[1]);


        Log.d(TAG, String.format("%d.%d - %d.%d ", serverCodeFormatMajor, serverCodeFormatMinor, clinetCodeFormatMajor, clinetCodeFormatMinor));

        if (serverCodeFormatMajor < clinetCodeFormatMajor) {
            return 1;           // lower major version
        } else {
            if (serverCodeFormatMinor < clinetCodeFormatMinor && serverCodeFormatMajor == clinetCodeFormatMajor) {
                return 1;       // same major version, lower minor version
            } else {
                return 0;
            }
        }
    }

    /*
        return : -1 두 버전 모두 해석 불가 (모두 0)
                  1 version1이 더 높음
                  2 version2가 더 높음
                  0 두 버전이 같음
     */
    public Integer getVehicleVerSpecificity(String version1, String version2) {

        String[] version1Split = version1.split("\\.");
        String[] version2Split = version2.split("\\.");

        int dbMajor1 = 0;
        int dbMinor1 = 0;
        int dbRevise1 = 0;
        int dbVer1 = 0;

        if (version1Split.length == 4) {
            try {
                dbMajor1 = Integer.parseInt(version1Split[0]);
                dbMinor1 = Integer.parseInt(version1Split[1]);
                dbRevise1 = Integer.parseInt(version1Split[2]);
                dbVer1 = Integer.parseInt(version1Split[3]);
            } catch (Exception e) {
                dbMajor1 = 0;
                dbMinor1 = 0;
                dbRevise1 = 0;
                dbVer1 = 0;
            }
        }

        int dbMajor2 = 0;
        int dbMinor2 = 0;
        int dbRevise2 = 0;
        int dbVer2 = 0;

        if (version2Split.length == 4) {
            try {
                dbMajor2 = Integer.parseInt(version2Split[0]);
                dbMinor2 = Integer.parseInt(version2Split[1]);
                dbRevise2 = Integer.parseInt(version2Split[2]);
                dbVer2 = Integer.parseInt(version2Split[3]);
            } catch (Exception e) {
                dbMajor2 = 0;
                dbMinor2 = 0;
                dbRevise2 = 0;
                dbVer2 = 0;
            }
        }

        Log.i(TAG, String.format("%d.%d.%d.%d - %d.%d.%d.%d ",
                dbMajor1, dbMinor1,dbRevise1,dbVer1,
                dbMajor2, dbMinor2, dbRevise2,dbVer2));

        if( dbMajor1 + dbMinor1 + dbRevise1 + dbVer1+ dbMajor2 + dbMinor2 + dbRevise2 + dbVer2 == 0 ) {
            return -1; // Calculation processing error
        }
        if( dbMajor1 > dbMajor2 ) {
            return 1;
        } else if( dbMajor1 < dbMajor2 ) {
            return 2;
        } else if(dbMinor1 > dbMinor2) {
            return 1;
        } else if(dbMinor1 < dbMinor2) {
            return 2;
        } else if(dbRevise1 > dbRevise2) {
            return 1;
        } else if( dbRevise1 < dbRevise2 ) {
            return 2;
        }  else if(dbVer1 > dbVer2) {
            return 1;
        } else if(dbVer1 < dbVer2) {
            return 2;
        } else {
            return 0;           // same version
        }
    }

    public Integer getVehicleInfoSpecificity(String NewDbFullname , String OldVersionDbFullName) {

        int res = -1;

        NewDbFullname = getVehicleDBFileVersion(NewDbFullname);
        OldVersionDbFullName = getVehicleDBFileVersion(OldVersionDbFullName);

        res = getVehicleVerSpecificity(NewDbFullname, OldVersionDbFullName);

        return res;
    }

    public String getOBDSetDbVersionString() {

        String setDbVersionStr = mObdManager.getOBDSetDbVersionString();

        if (setDbVersionStr.isEmpty()) {
            return "1.3.10.00";
        } else {
            return setDbVersionStr;
        }
    }

    /**
     * Stops monitoring if the object is ever collected; while mInstance refers to this object, it
     * is not collected.
     */
    @Override
    protected void finalize() throws Throwable {

        stopMonitoring();
        Log.d(TAG, "ObdMonitor - onFinalize");
        super.finalize();
    }
}
