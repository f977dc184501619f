/*
 * Routes the events of one BLE link to a device into app state, screens and outgoing writes,
 * through a single eagerly created instance. Incoming bytes go into BleDataResponsePreProcessor,
 * which splits them into packets. processValidPacket then hands each packet to the first handler
 * whose predicate matches. A connection resets the per-connection flags and turns off map, phone
 * and weather sending to the HUD until mNotifyReceivingEnoughParams runs, 1 s after the last
 * parameter response. Shared state sits in static fields and one-slot listener fields filled by
 * setters, and timed work is posted to MainActivity.sHandler. A disconnection cancels that pending
 * work, dismisses dialogs and tries to reconnect to the saved last device.
 */
package com.ma.pontus.eventlisteners;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BleInterfaces;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.ble.BluetoothSupporter;
import com.ma.pontus.dataprocess.BleDataResponsePreProcessor;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.dataprocess.PowerAndAccStateSupporter;
import com.ma.pontus.dataprocess.dtcprocess.DtcReadingSupporter;
import com.ma.pontus.dataprocess.dtcprocess.DtcSupporter;
import com.ma.pontus.dataprocess.fileprocess.FileUploadSupporter;
import com.ma.pontus.dataprocess.uniqueidprocess.UniqueIdData;
import com.ma.pontus.dataprocess.uniqueidprocess.UniqueIdSupporter;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanPresenter;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.DataManager;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.dataprocess.DataProcessSupporter;
import com.ma.pontusblackbox.dataprocess.ProcessCallback;
import com.ma.pontusblackbox.dataprocess.basicsetupprocess.VBasicSetupSupporter;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.dataprocess.manualrecodingprocess.ManualRecordingSupporter;
import com.ma.pontusblackbox.dataprocess.pair.ReadyToPairCompletedSupporter;
import com.ma.pontusblackbox.dataprocess.sdformatprocess.SDCardFormatSupporter;
import com.ma.pontusblackbox.dataprocess.timeinfoprocess.TimeInfoSupporter;
import com.ma.pontusblackbox.dataprocess.versionprocess.VHudVersionInfoSupporter;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.gps.GpsMonitor;
import com.ma.pontusblackbox.gps.GpsSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;
import com.ma.pontusblackbox.mvp.homeMVP.HomePresenter;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.VHudVersionInfoModel;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingPresenter;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;
import com.ma.pontusblackbox.util.Support;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

import java.util.Timer;
import java.util.TimerTask;

public class BleListener implements BleInterfaces.OnBleDeviceConnectedListener,
        BleInterfaces.OnBleDeviceDisconnectedListener, BleInterfaces.OnLeScanListener,
        BleInterfaces.OnStopLeScanListener, BleInterfaces.OnReceiveDataListener {
    /**
     * Prefix for the raw-data log line in onReceiveData.
     */
    public static final String LOG_PREFIX = "[GD3000][BLE] ";

    /**
     * Values for mnIsLockOrUnLock, which the lock and unlock status packets set; this class never
     * resets it back to STATUS_UNKNOWN, including on disconnection.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_UNLOCK = 1;
    public static final int STATUS_LOCK = 0;

    /**
     * Created when the class loads and never set to null here, so getInstance returns this one
     * object.
     */
    private static BleListener mBleListener = new BleListener();

    public final String TAG = getClass().getSimpleName();

    /**
     * Each slot holds one listener for the whole process because the fields are static, although
     * instance setters fill them; a later setter call replaces the earlier listener. Most call
     * sites check for null and only log when a slot is empty.
     */
    private static EventProcessor mEventProcessor = null;
    private static CurrentPresenterter mCurrentPresenter = null;
    private static UpdateModeProcessor mUpdateModeProcessor = null;
    private static OnFileUploadListener mOnFileUploadListener = null;
    private static OnBleDisconnected mOnBleDisconnected = null;
    private static OnDtcReadingListener mOnDtcReadingListener = null;
    private static OnObdUpdateLogListener mOnObdUpdateLogListener = null;
    private static OnSDCardFormatListener mOnSdCardFormatListener = null;
    private static OnManualRecordingListener mOnManualRecordingListener = null;
    private static OnVolumeMicListener mOnVolumeMicListener = null;
    private static OnBlackboxSettingResponseListener mOnBlackboxSettingResponseListener = null;

    /**
     * Read directly as well as through isWaitingFirstSetting.
     */
    public static boolean mNotEnoughHudParams = false;
    /**
     * Set true in initRightAfterConnecting; set false in onNormalDisconnection and
     * onDisconnectionWhileGettingParams.
     */
    private static boolean mIsBleDeviceConnected = false;
    /**
     * When true, the end of a DTC read (last packet or speed-over notice) queues
     * REQUEST_MAPPY_RUNNING_STATUS_OFF and clears the flag, so the request goes out once.
     */
    private static boolean mWaitToNotifyMappyOff = false;
    /**
     * Gates processFileUpload and sendUploadBytesOrEndBytes. Set true by the start ack; set false
     * once the end bytes are sent, on the end ack, and on each new connection.
     */
    private static boolean mIsUploadingFile = false;

    /**
     * False until the first lock or unlock status packet after a connection; that packet calls
     * setTimeNGPS once and sets this flag. onBleDeviceDisconnected sets it back to false.
     */
    public boolean mIsReadyToWork = false;
    /**
     * Within this class these two flags are only assigned in onBleDeviceDisconnected.
     */
    public boolean mIsConnected = false;
    public boolean mIsShowRetryToast = true;
    public int mnIsLockOrUnLock = STATUS_UNKNOWN;

    /**
     * Number of upload chunks written for each upload ack. With 1, every ack from the device
     * releases exactly one more chunk.
     */
    public static int PACKETS_EVERY_TIME = 1;
    /**
     * Timer thread whose ticks post mSendStatus to the main handler. initTimer cancels any earlier
     * timer, so at most one runs at a time.
     */
    private Timer mStatusTimer;

    /**
     * onBleDeviceConnected ignores connection callbacks while this is false and clears it when it
     * accepts one, so each set allows one connection to be handled.
     * connectLastDeviceAfterDisconnection sets it before reconnecting.
     */
    public boolean mIsMyConnection = false;
    public boolean mIsMyDisconnection = false;

    /**
     * Per-connection response flags, cleared in initRightAfterConnecting and by the
     * unavailable-device runnable. mBasicSetupReceived and mUniqueIdReceived limit their handlers
     * to the first response; mVersionInfoReceived is only recorded.
     */
    public boolean mVersionInfoReceived = false;
    public boolean mBasicSetupReceived = false;
    public boolean mObdSetupReceived = false;
    public boolean mObdAndMcanInfoReceived = false;
    public boolean mUniqueIdReceived = false;
    public boolean mCarcodeReceived = false;
    public boolean mBlackboxSettingReceived = false;


    /**
     * At most one disconnection alert exists: showDisconnectionAlert returns while this is
     * non-null. It is cleared by the OK button, the auto-dismiss runnable,
     * mNotifyReceivingEnoughParams and processUpdateModeNotify.
     */
    static AlertDialog mDisconnectAlert = null;
    /**
     * The pending unavailable-device runnable, kept so that cancelTimerToAlertUnvailableDevice can
     * remove it from the handler.
     */
    private static Runnable mOnConnectedToUnvailableDevice = null;

    /**
     * Posted on every status-timer tick while connected; its body only logs.
     */
    private Runnable mSendStatus = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "--------------------------- mSendStatus.");
        }
    };

    /**
     * Posted 10 s after the disconnection alert is shown. It closes the alert, detaches the event
     * processor, the presenter and the map speed listeners, and then switches to the BLE scan
     * list.
     */
    private Runnable mAutoDismissDisconnectAlert = new Runnable() {
        @Override
        public void run() {
            // Removes any other posted copy of this runnable so the teardown and screen switch do
            // not run a second time.
            if (mAutoDismissDisconnectAlert != null)
                MainActivity.sHandler.removeCallbacks(mAutoDismissDisconnectAlert);
            if (mDisconnectAlert != null && mDisconnectAlert.isShowing()) {
                mDisconnectAlert.dismiss();
                mDisconnectAlert = null;
            }

            // With these slots null, later scan and update callbacks only log until new objects
            // are registered.
            setEventProcessor(null);
            setCurrentPresenter(null);
            TMapListener.getGreenInstance().setSpeedListener(null);
            TMapListener.getRedInstance().setSpeedListener(null);
            MvpSwitcher.getInstance().goScanBleList();

        }
    };

    /**
     * Queues a HUD version-info request through the write queue. removeCallsBackWhenDisconnected
     * removes any posted copy.
     */
    private static Runnable mRequestHudVersionInfo = new Runnable() {
        @Override
        public void run() {
            BleWritingSupporter.getInstance().addByteArrayToWrite(VHudVersionInfoSupporter.getRequestBytes());
        }
    };

    /**
     * Completes connection setup. processAfterReceivingEnoughParams removes and reposts this
     * runnable each time it runs, so it fires once, 1 s after the last call. Example: connect at 0
     * ms, basic setup at 400 ms, unique id at 800 ms, so it runs at 1800 ms.
     */
    private Runnable mNotifyReceivingEnoughParams = new Runnable() {
        @Override
        public void run() {
            if (mDisconnectAlert != null && mDisconnectAlert.isShowing()) {
                mDisconnectAlert.dismiss();
                mDisconnectAlert = null;
            }
            // Stops the pending auto-dismiss so that it cannot switch a working connection to the
            // scan list. The view refresh is then posted 100 ms later.
            MainActivity.sHandler.removeCallbacks(mAutoDismissDisconnectAlert);
            MainActivity.sHandler.postDelayed(mCallUpdateViewInterface, 100);
            mNotEnoughHudParams = false;
            SettingView.sJustSelectedDevice = false;
            SettingView.sJustConnectedDevice = false;
            if (null != mEventProcessor) {
                mEventProcessor.onReceivedEnoughHudParamsAfterConnecting();
            }

            // The GPS listener starts here only below Android 14 (API 34), and only when location
            // updates are not already being requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!DataManager.getInstance(MainActivity.sContext).getRequestingLocationUpdates()) {
                    Log.w(TAG, "==Location startGpsListener");
                    MainActivity.mService.startGpsListener();
                }
            }
            // Re-enables the HUD sending that initRightAfterConnecting turned off for this
            // connection.
            TMapListener.getGreenInstance().allowSendingToHud(true);
            TMapListener.getRedInstance().allowSendingToHud(true);
            PhoneCallListener.getInstance().allowSendingToHud(true);
            WeatherListener.getInstance().allowSendingToHud(true);

            // Stores the address and name that connectLastDeviceAfterDisconnection reads later.
            saveBleDevice();

            BleWritingSupporter.getInstance().addByteArrayToWrite(VHudVersionInfoSupporter.getRequestBytes());
        }
    };

    /**
     * Posted 100 ms after setup completes; it refreshes the current presenter if one is
     * registered.
     */
    private Runnable mCallUpdateViewInterface = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPresenter == null) {
                Log.d(TAG, "mCallUpdateViewInterface: mCurrentPresenter == null");
            } else {
                mCurrentPresenter.updateView();
            }
        }
    };

    /**
     * A 10 s DTC-read watchdog. The first and general DTC packets restart it. The last packet and
     * the speed-over notice remove it. The constructor also publishes it to RunnableSupporter.
     */
    private Runnable mDtcReadingTimeout = new Runnable() {
        @Override
        public void run() {
            if (mOnDtcReadingListener == null) {
                Log.d(TAG, "mDtcReadingTimeout: mOnDtcReadingListener == null");
            } else {
                mOnDtcReadingListener.onDtcReadingTimeOut();
            }
        }
    };


    /**
     * Posted 3 s after a connection; it only logs whether a lock or unlock status has arrived yet.
     */
    private Runnable mCheckReadyToWork = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "--------------------------- mCheckReadyToWork " + mIsReadyToWork);
            if (!mIsReadyToWork) {
                Log.d(TAG, "--------------------------- request lock status.");
            }
        }
    };

    private BleListener() {
        // Publishes this instance's timeout runnable so code using RunnableSupporter posts and
        // removes the same object that this class cancels.
        RunnableSupporter.sDtcReadingTimeout = mDtcReadingTimeout;
    }

    /**
     * Returns the instance created at class load; the null branch only builds a new one if that
     * field is empty.
     */
    public static BleListener getInstance() {
        BleListener singleton = mBleListener;

        if (null == singleton) {
            singleton = new BleListener();
            mBleListener = singleton;
        }

        return singleton;
    }

    /**
     * delay and interval are in milliseconds and are passed to Timer.schedule, which runs the task
     * with a fixed delay between runs. onBleDeviceConnected calls this with (1000, 1000).
     */
    public void initTimer(long delay, long interval) {
        // Cancels the previous timer first, so two timer threads never post mSendStatus at once.
        if (mStatusTimer != null) {
            uninitTimer();
        }

        mStatusTimer = new Timer();
        mStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainActivity.sHandler.post(mSendStatus);
            }
        }, delay, interval);
    }

    /**
     * Safe to call repeatedly because the field is nulled after cancel; onBleDeviceDisconnected
     * calls it on every disconnection.
     */
    public void uninitTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
    }

    public boolean isBleDeviceConnected() {
        return mIsBleDeviceConnected;
    }

    /**
     * Set on every connection, cleared once enough parameters have arrived
     * (mNotifyReceivingEnoughParams) or by an update-mode notification.
     */
    public boolean isWaitingFirstSetting() {
        return mNotEnoughHudParams;
    }

    /**
     * Passing null unregisters the processor; scan callbacks then only log.
     */
    public void setEventProcessor(EventProcessor eventProcessor) {
        mEventProcessor = eventProcessor;
    }

    public void setCurrentPresenter(CurrentPresenterter presenterter) {
        mCurrentPresenter = presenterter;
    }

    public void setUpdateModeProcessor(UpdateModeProcessor processor) {
        mUpdateModeProcessor = processor;
    }

    public void setOnFileUploadListener(OnFileUploadListener listener) {
        mOnFileUploadListener = listener;
    }

    public void setOnBleDisconnected(OnBleDisconnected onBleDisconnected) {
        mOnBleDisconnected = onBleDisconnected;
    }

    public void setOnDtcReadingListener(OnDtcReadingListener onDtcReadingListener) {
        mOnDtcReadingListener = onDtcReadingListener;
    }

    public void setOnObdUpdateLogListener(OnObdUpdateLogListener onObdUpdateLogListener) {
        mOnObdUpdateLogListener = onObdUpdateLogListener;
    }

    public void setOnSdCardFormatListener(OnSDCardFormatListener onSdCardFormatListener) {
        mOnSdCardFormatListener = onSdCardFormatListener;
    }

    public void setOnManualRecordingListener(OnManualRecordingListener onManualRecordingListener) {
        mOnManualRecordingListener = onManualRecordingListener;
    }

    public void setOnVolumeMicListener(OnVolumeMicListener onVolumeMicListener) {
        mOnVolumeMicListener = onVolumeMicListener;
    }

    public void setOnBlackboxResponseListener(OnBlackboxSettingResponseListener onBlackboxSettingResponseListener) {
        mOnBlackboxSettingResponseListener = onBlackboxSettingResponseListener;
    }

    /**
     * Appends the chunk to the preprocessor's buffer, then takes out packets until none is
     * complete. One chunk can yield zero, one or several packets. The loop exits through the
     * return when getFirstValidPacketInBuffer gives null; the counter i is used only in log
     * output.
     */
    @Override
    public void onReceiveData(byte[] receivedBytes) {
        Log.d(TAG, LOG_PREFIX + "onReceiveData[" + BytesDataProcessor.toHexString(receivedBytes) + "]");
        BleDataResponsePreProcessor.input(receivedBytes);
        byte[] retBytes;
        int i = 0;
        do {
            Log.d(TAG, "start =======================  " + i);
            retBytes = BleDataResponsePreProcessor.getFirstValidPacketInBuffer();
            if (retBytes != null) {
                processValidPacket(retBytes);
            } else {
                Log.d(TAG, "packet null =======================  ");
                return;
            }
            i++;
        } while (retBytes != null);
    }

    /**
     * Works in two stages. First, each command in DataProcessSupporter.commandList is tried until
     * one reports that it handled the packet. Then, whatever happened there, the if/else chain
     * below runs and the first matching predicate wins. A packet can therefore be handled by both
     * stages, and the order of the chain matters wherever predicates overlap.
     */
    public void processValidPacket(byte[] bytes) {

        if (null == bytes) return;

        // Lets the blackbox command processors refresh the current presenter and cancel a pending
        // blackbox-setting request.
        ProcessCallback callback = new ProcessCallback() {
            @Override
            public void playListClicked() {
                mCurrentPresenter.updateView();
            }

            @Override
            public void blackboxSettingResponse() {
                MainActivity.sHandler.removeCallbacks(mRequestBlackboxSetting);
            }

            @Override
            public void playListReceiveDone() {
                mCurrentPresenter.updateView();
            }
        };




        //blackbox setting response
        for (byte tmpcmd : DataProcessSupporter.commandList) {
            // Stops at the first command that claims the packet.
            if (DataProcessSupporter.isProcessCommand(bytes, tmpcmd, callback))
                break;
        }

        if(VBasicSetupSupporter.isHudBasicSetupResponse(bytes)){
            Log.d(TAG, "processBasicSetupValue(): " + BytesDataProcessor.toHexString(bytes));
            processBasicSetupValue(bytes);


        }else if(VHudVersionInfoSupporter.isHudVersionInfoResponse(bytes)){
            processVersionInfoResponse(bytes);

        }else if(UniqueIdSupporter.isUqniueIdResponse(bytes)) {
            processUniqueIdResponse(bytes);

        }else if(FileUploadSupporter.isStartAckBytes(bytes)) {
            processFileUploadStart(bytes);

        }else if(FileUploadSupporter.isUpdateAckBytes(bytes)) {
            processFileUpload(bytes);

        }else if(FileUploadSupporter.isEndAckBytes(bytes)) {
            processFileUploadEnd(bytes);

        }else if(DtcReadingSupporter.isDtcInformationBytes(bytes)) {
            processDtcInformation(bytes);

        }else if(PowerAndAccStateSupporter.isAccOff(bytes)) {
            PowerAndAccStateSupporter.setPowerAndAccState(PowerAndAccStateSupporter.STATE_ACC_OFF);
            Log.d(TAG, "isAccOff <====================");
            Location gpsLocation = GpsMonitor.getInstance(MainActivity.sContext).getNetworkBasedLocation();
            if (gpsLocation == null){
                Log.e(TAG, "[GD3000][BLE] location is null");
            } else {
                GpsMonitor.getInstance(MainActivity.sContext).saveLastLocationACCOff(gpsLocation);
            }


        }else if(PowerAndAccStateSupporter.isPowerOff(bytes)) {
            PowerAndAccStateSupporter.setPowerAndAccState(PowerAndAccStateSupporter.STATE_POWER_OFF);

        }else if(FileUploadSupporter.isUpdateModeNotify(bytes)) {
            processUpdateModeNotify(bytes);

        }else if(SDCardFormatSupporter.isSDCardFormatComplete(bytes)) {
            processSDCardFormatNotify(SDCardFormatSupporter.SD_CARD_FORMAT_COMPLETE);

        }else if(SDCardFormatSupporter.isSDCardFormatFail(bytes)) {
            processSDCardFormatNotify(SDCardFormatSupporter.SD_CARD_FORMAT_FAIL);

        }else if(ManualRecordingSupporter.isManualNowRecording(bytes)) {
            processManualRecordingNotify(ManualRecordingSupporter.NOW_RECORDING);

        }else if(ManualRecordingSupporter.isManualNotRecording(bytes)) {
            processManualRecordingNotify(ManualRecordingSupporter.NOT_RECORDING);

        }else if(ManualRecordingSupporter.isManualNowSetting(bytes)) {
            processManualRecordingNotify(ManualRecordingSupporter.NOW_SETTING);

        }else if(ReadyToPairCompletedSupporter.isBlackboxStatusUnLock(bytes)) {
            mnIsLockOrUnLock = STATUS_UNLOCK;
            if (!mIsReadyToWork) {
                setTimeNGPS();
                mIsReadyToWork = true;
            }
            MainActivity.sHandler.removeCallbacks(RunnableSupporter.mRequestBlackboxInfo);
            MainActivity.sHandler.postDelayed(RunnableSupporter.mRequestBlackboxInfo, 1000);

        }else if(ReadyToPairCompletedSupporter.isBlackboxStatusLock(bytes)) {
            mnIsLockOrUnLock = STATUS_LOCK;
            if (!mIsReadyToWork) {
                setTimeNGPS();
                mIsReadyToWork = true;
            }
            processVolumeMicNotify(true);
        }
    }


    /**
     * Queues a blackbox-setting request. The basic-setup, blackbox-setting and play-list handlers
     * remove it, and so does the callback in processValidPacket.
     */
    private static Runnable mRequestBlackboxSetting = new Runnable() {
        @Override
        public void run() {
            BleWritingSupporter.getInstance().addByteArrayToWrite(BlackboxSettingSupporter.getRequestBytes());
        }
    };

    /**
     * Posts two time writes, at 0 ms and at 1000 ms. Each one builds its bytes when it runs, so
     * the second carries a time about one second later. The GPRMC listener starts at once, before
     * either write runs.
     */
    public void setTimeNGPS() {
        Log.d(TAG, "setTimeNGPS "+ mIsReadyToWork);
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] b = TimeInfoSupporter.getCurrentTimeBytes();
                BleWritingSupporter.getInstance().addByteArrayToWrite(b);

            }
        }, 0);

        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] b = TimeInfoSupporter.getCurrentTimeBytes();
                BleWritingSupporter.getInstance().addByteArrayToWrite(b);

            }
        }, 1000);

        // start GPRMC
        GprmcHelper.getInstance().startListener();
    }

    /**
     * Acts only on connections marked by mIsMyConnection. processAfterReceivingEnoughParams runs
     * before onBleDeviceConnectedForBlackbox, yet its runnable fires 1 s later. So the flags set
     * by initRightAfterConnecting (mNotEnoughHudParams true, HUD sending off) are in place before
     * that runnable clears them.
     */
    @Override
    public void onBleDeviceConnected() {
        Log.d(TAG, "onBleDeviceConnected() " + mIsMyConnection);
        if (!mIsMyConnection) {
            return;
        }
        mIsMyConnection = false;

        if (MainActivity.sScanProgressDialogOfListView != null)
            MainActivity.sScanProgressDialogOfListView.dismiss();

        // 제어가 가능하도록 설정함
        BleWritingSupporter.getInstance().enableWriting(true);
        BleCenter.getInstance().mIsConnectedToBluetoothLeService = false;
        // Cancels the fallback that would open the BLE list because the last device could not be
        // reached.
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle);

        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.connected_to_device), Toast.LENGTH_SHORT).show();

        // The weather collector gets the main handler and WeatherListener; its HUD sending stays
        // off until setup completes.
        WeatherInfoCollector.getInstance().init(MainActivity.sHandler, WeatherListener.getInstance());
        MvpSwitcher.getInstance().goHomeView();
        processAfterReceivingEnoughParams();
        onBleDeviceConnectedForBlackbox();

        // The status timer's first tick comes 1 s after this point, and each later tick 1 s after
        // the one before.
        MainActivity.sHandler.postDelayed(mCheckReadyToWork, 3000);

        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();

        initTimer(1000, 1000);
    }

    /**
     * The per-connection reset and the removal of fallback runnables happen even while the
     * Bluetooth request dialog is showing; only hiding the GPS dialogs is skipped in that case.
     */
    private void onBleDeviceConnectedForBlackbox() {
        Log.d(TAG, "onBleDeviceConnectedForBlackbox()");


        initRightAfterConnecting();

        removeCallbacksRightAfterConnecting();

        if (BluetoothSupporter.isBluetoothRequestDialogShowing()) {
            return;
        }

        hideAlertWhenConnected();
        if (null == mEventProcessor) {
            Log.d(TAG, "mEventProcessor == null");
        }
    }

    /**
     * Replaces any pending unavailable-device runnable. After delay ms it clears the
     * per-connection flags, dismisses the list progress dialog and notifies the event processor.
     * It is also published to RunnableSupporter.
     */
    private void setTimerToAlertUnvailableDevice(long delay) {
        cancelTimerToAlertUnvailableDevice();
        mOnConnectedToUnvailableDevice = new Runnable() {
            @Override
            public void run() {
                SettingView.sJustSelectedDevice = false;
                SettingView.sJustConnectedDevice = false;
                mVersionInfoReceived = false;
                mObdAndMcanInfoReceived = false;
                mBasicSetupReceived = false;
                mObdSetupReceived = false;
                mUniqueIdReceived = false;
                mCarcodeReceived = false;
                mBlackboxSettingReceived = false;
                if (null != MainActivity.sScanProgressDialogOfListView) {
                    MainActivity.sScanProgressDialogOfListView.dismiss();
                }
                if (null != mEventProcessor) {
                    mEventProcessor.onConnectedToUnvailableDevice();
                }
            }
        };

        RunnableSupporter.sBleListenerOnConnectedToUnvailableDevice = mOnConnectedToUnvailableDevice;
        MainActivity.sHandler.postDelayed(mOnConnectedToUnvailableDevice, delay);
    }

    /**
     * Does nothing when no runnable is pending; otherwise it removes that runnable and forgets it.
     */
    private void cancelTimerToAlertUnvailableDevice() {
        if (null != mOnConnectedToUnvailableDevice) {
            MainActivity.sHandler.removeCallbacks(mOnConnectedToUnvailableDevice);
            mOnConnectedToUnvailableDevice = null;
        }
    }

    /**
     * Resets all per-connection state. mNotEnoughHudParams stays true until
     * mNotifyReceivingEnoughParams or an update-mode notice clears it.
     */
    private void initRightAfterConnecting() {
        mIsBleDeviceConnected = true;
        mNotEnoughHudParams = true;
        mIsUploadingFile = false;

        mVersionInfoReceived = false;
        mBasicSetupReceived = false;
        mObdSetupReceived = false;
        mObdAndMcanInfoReceived = false;
        mUniqueIdReceived = false;
        mCarcodeReceived = false;
        mBlackboxSettingReceived = false;

        BleListScanPresenter.sAlreadyAutoScanOrConnected = true;
        SettingView.sJustSelectedDevice = false;
        SettingView.sJustConnectedDevice = true;

        VBasicSetupModel.getInstance().reset();

        // reset the acc and power state
        PowerAndAccStateSupporter.setPowerAndAccState(PowerAndAccStateSupporter.STATE_NONE);

        BleWritingSupporter.getInstance().enableWriting(true);

        // HUD sending stays off until mNotifyReceivingEnoughParams turns it back on after the
        // parameter burst.
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        // Records through SessionBLE that a connection has happened.
        SessionBLE sessionBLE = new SessionBLE(MainActivity.sContext);
        sessionBLE.set_BleConnectedOnceAfeterBooting(true);
    }

    /**
     * Removes the pending screen-switch and HUD-off toast runnables so they do not fire after a
     * successful connection.
     */
    private void removeCallbacksRightAfterConnecting() {
        //remove commands to go to Blelist view
        if (RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle != null)
            MainActivity.sHandler.removeCallbacks(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle);
        if (MainActivity.sShowToastHudIsOff != null)
            MainActivity.sHandler.removeCallbacks(MainActivity.sShowToastHudIsOff);
    }

    /**
     * Resets the ready flags and stops the status timer first. It returns early when BleCenter is
     * waiting for this disconnection or the Bluetooth request dialog is showing; otherwise it runs
     * the normal teardown.
     */
    @Override
    public void onBleDeviceDisconnected() {
        Log.d(TAG, "onBleDeviceDisconnected()");
        mIsReadyToWork = false;
        mIsConnected = false;
        mIsShowRetryToast = true;
        uninitTimer();

        if (BleCenter.getInstance().isWaitingForDisconnection()) {
            Log.d(TAG, "onBleDeviceDisconnected(): is waiting for disconnection");
            return;
        }

        if (BluetoothSupporter.isBluetoothRequestDialogShowing()) {
            return;
        }

        // 업데이트 중 단절 시
        if (!FileUploadSupporter.areBuffersEmpty()) {
            FileUploadSupporter.clearBuffers();
            removeKeepScreenOn();
            mOnFileUploadListener.onInterrupted();
        }

        onNormalDisconnection();
    }

    /**
     * When Bluetooth is on, the reconnection attempt runs before the rest of the teardown. That
     * attempt blocks the calling thread for 1 s, and the lines after it (writing off, HUD sending
     * off, dialogs, listener, callback removal) run only afterwards.
     */
    private void onNormalDisconnection() {
        Log.d(TAG, "onNormalDisconnection");

        if (DataManager.getInstance(MainActivity.sContext).getRequestingLocationUpdates()) {
            Log.w(TAG, "==Location stopGpsListener");
            MainActivity.mService.stopGpsListener();
        }

        if (BluetoothSupporter.isBluetoothEnable())
            connectLastDeviceAfterDisconnection();

        mIsBleDeviceConnected = false;

        BleWritingSupporter.getInstance().enableWriting(false);
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        if (Support.isProgressShowing())
            Support.dismissProgress();
        if (MainActivity.sScanProgressDialogOfListView != null)
            MainActivity.sScanProgressDialogOfListView.dismiss();

        Support.dismissProgressBtn();
        Support.dissmisDialog();
        Support.dismissDialogWithWarning();

        // The disconnect listener is called before pending runnables are removed and alerts are
        // hidden.
        if (null == mOnBleDisconnected) {
            Log.d(TAG, "mOnBleDisconnected == null");
        } else {
            mOnBleDisconnected.onBleDisconnected();
        }

        SettingView.sJustConnectedDevice = false;
        // Removes pending runnables so they cannot fire after the link is lost; for example,
        // mNotifyReceivingEnoughParams would otherwise turn HUD sending back on and save the
        // device.
        removeCallsBackWhenDisconnected();
        hideAlertsWhenDisconnected();

        SettingView.sJustSelectedDevice = false;
        SettingView.sJustConnectedDevice = false;
        BlackboxSettingModel.getInstance().reset();
    }

    /**
     * A shorter teardown that only turns off control and HUD sending, then reconnects without
     * checking whether Bluetooth is enabled.
     */
    private void onDisconnectionWhileGettingParams() {
        // 제어가 불가능하도록 설정함
        mIsBleDeviceConnected = false;
        BleWritingSupporter.getInstance().enableWriting(false);
        TMapListener.getGreenInstance().allowSendingToHud(false);
        TMapListener.getRedInstance().allowSendingToHud(false);
        PhoneCallListener.getInstance().allowSendingToHud(false);
        WeatherListener.getInstance().allowSendingToHud(false);

        connectLastDeviceAfterDisconnection();
    }

    /**
     * cancelTimerToAlertUnvailableDevice also clears the stored runnable reference.
     */
    private void removeCallsBackWhenDisconnected() {
        Log.d(TAG, "removeCallsBackWhenDisconnected()");

        MainActivity.sHandler.removeCallbacks(mRequestHudVersionInfo);
        MainActivity.sHandler.removeCallbacks(mNotifyReceivingEnoughParams);
        MainActivity.sHandler.removeCallbacks(mCallUpdateViewInterface);
        MainActivity.sHandler.removeCallbacks(mDtcReadingTimeout);
        cancelTimerToAlertUnvailableDevice();
    }

    /**
     * Hides the moving alerts, both GPS request dialogs and the store-installation prompt.
     */
    private void hideAlertsWhenDisconnected() {
        //moving alert
        HomePresenter.hideMovingAlert();
        SettingPresenter.hideMovingAlert();
        GpsSupporter.hideGpsRequestDialog();
        GpsSupporter.hideGoogleGpsRequestDialog();

        Support.hideRequestOneStoreInstallation();
    }

    /**
     * Only the GPS request dialogs are hidden on connection.
     */
    private void hideAlertWhenConnected() {
        GpsSupporter.hideGpsRequestDialog();
        GpsSupporter.hideGoogleGpsRequestDialog();
    }

    /**
     * Does nothing when there is no adapter, the adapter is off, or an alert already exists.
     * Otherwise it shows a non-cancelable alert. The message gets " (P)" after a power-off notice,
     * " (A)" after an ACC-off notice, and no suffix otherwise. The alert closes itself after 10 s.
     */
    private void showDisconnectionAlert() {
        Log.d(TAG, "showDisconnectionAlert()");

        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba == null) {
            return;
        }

        if (!ba.isEnabled()) {
            return;
        }

        if (mDisconnectAlert != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext, R.style.AlertDialogTheme);
        String message = MainActivity.sContext.getString(R.string.device_disconnected);

        if (PowerAndAccStateSupporter.getPowerAndAccState() == PowerAndAccStateSupporter.STATE_POWER_OFF) {
            message += " (P)";
        } else if (PowerAndAccStateSupporter.getPowerAndAccState() == PowerAndAccStateSupporter.STATE_ACC_OFF) {
            message += " (A)";
        }

        builder.setMessage(message).setCancelable(false).setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.sHandler.removeCallbacks(mAutoDismissDisconnectAlert);
                mDisconnectAlert = null;
            }
        });
        mDisconnectAlert = builder.create();
        mDisconnectAlert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
            }
        });
        Support.showDialogwAndFixGui(mDisconnectAlert);

        // The remove before posting keeps a single auto-dismiss scheduled, due 10 s after the
        // latest display.
        MainActivity.sHandler.removeCallbacks(mAutoDismissDisconnectAlert);
        MainActivity.sHandler.postDelayed(mAutoDismissDisconnectAlert, 10000);

        // auto dismiss disconnect alert
        RunnableSupporter.sAutoDismissDisconnectAlert = mAutoDismissDisconnectAlert;
    }

    /**
     * Needs both a saved name and a saved address, which saveBleDevice writes; if either is empty
     * it returns without doing anything. It sets mIsMyConnection so that onBleDeviceConnected
     * accepts the resulting callback, drops the current link, then sleeps 1000 ms on the calling
     * thread.
     */
    private void connectLastDeviceAfterDisconnection() {
        SessionBLE sessionBLE = new SessionBLE(MainActivity.sContext);
        if (TextUtils.isEmpty(sessionBLE.get_BLE_last_Name()))
            return;
        if (TextUtils.isEmpty(sessionBLE.get_BLE_last()))
            return;
        BluetoothLEDevice lastDevice = new BluetoothLEDevice(sessionBLE.get_BLE_last_Name(), sessionBLE.get_BLE_last());

        BleListener.getInstance().mIsMyConnection = true;
        BleCenter.getInstance().disconnectDevice();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "connectLastDeviceAfterDisconnection ==================== ");

        MvpSwitcher.getInstance().goScanBleList();

        // If the reconnect fails to start, the progress dialogs are dismissed here, because no
        // connection callback will dismiss them.
        boolean reconnectStarted = BleCenter.getInstance().reconnectToDevice(lastDevice);
        if (!reconnectStarted) {
            MainActivity.sScanProgressDiaglog.dismiss();
            MainActivity.sConnectionProgressDiaglog.dismiss();
            Log.d(TAG, "[ST500D][RESEARCH] connectToDevice false()");
        }
    }

    /**
     * Forwards each scan result to the event processor unless the Bluetooth request dialog is
     * showing.
     */
    @Override
    public void onLeScan(BluetoothLEDevice device) {
        Log.d(TAG, "onLeScan(): " + device.getDeviceName() + " " + device.getAddress());
        if (BluetoothSupporter.isBluetoothRequestDialogShowing()) {
            return;
        }

        if (null == mEventProcessor) {
            Log.d(TAG, "mEventProcessor == null");
        } else {
            mEventProcessor.onScanBLeResult(device);
        }
    }

    /**
     * isTimeout is passed to the processor unchanged.
     */
    @Override
    public void onStopLeScan(boolean isTimeout) {
        Log.d(TAG, "onStopLeScan()");
        if (BluetoothSupporter.isBluetoothRequestDialogShowing()) {
            return;
        }

        if (null == mEventProcessor) {
            Log.d(TAG, "mEventProcessor == null");
        } else {
            mEventProcessor.onStopScanBLeResult(isTimeout);
        }
    }

    /**
     * Handles only the first basic-setup response on each connection. It fills and saves the
     * model, then processAfterReceivingEnoughParams queues apply bytes built from the freshly
     * parsed model and restarts the 1 s completion timer.
     */
    private void processBasicSetupValue(byte[] bytes) {
        if (mBasicSetupReceived)
            return;
        mBasicSetupReceived = true;
        MainActivity.sHandler.removeCallbacks(mRequestBlackboxSetting);
        VBasicSetupModel basicSetupModel = VBasicSetupModel.getInstance();
        VBasicSetupSupporter.toHudBasicSetupModel(basicSetupModel, bytes);
        basicSetupModel.save();
        processAfterReceivingEnoughParams();
    }


    /**
     * Fills and saves the blackbox-setting model, cancels the pending setting request and notifies
     * the response listener if one is registered.
     */
    private void processBlackboxBasicSetting(byte[] bytes) {
        MainActivity.sHandler.removeCallbacks(mRequestBlackboxSetting);
        BlackboxSettingModel blackboxSettingModel = BlackboxSettingModel.getInstance();
        BlackboxSettingSupporter.toBlackBoxSettingData(blackboxSettingModel, bytes);
        blackboxSettingModel.save();

        if (mOnBlackboxSettingResponseListener != null) {
            mOnBlackboxSettingResponseListener.onBlackboxSettingResponse();
        }


    }

    /**
     * Parses the packet into the blackbox-setting model, saves it and opens the remote page with
     * that model.
     */
    private void processPlayList(byte[] bytes) {
        Log.d(TAG, "processPlayList(): " + BytesDataProcessor.toHexString(bytes));
        MainActivity.sHandler.removeCallbacks(mRequestBlackboxSetting);
        BlackboxSettingModel blackboxSettingModel = BlackboxSettingModel.getInstance();
        BlackboxSettingSupporter.toBlackBoxSettingData(blackboxSettingModel, bytes);
        blackboxSettingModel.save();
        MvpSwitcher.getInstance().goRemotePage(blackboxSettingModel);
    }

    /**
     * Skipped while BleCenter waits for a disconnection, so a device that is being dropped is not
     * stored as the reconnect target.
     */
    private void saveBleDevice() {
        if (BleCenter.getInstance().isWaitingForDisconnection()) {
            return;
        }
        BluetoothLEDevice bluetoothLEDevice = (BluetoothLEDevice) (BleCenter.getInstance().getConnectedDevice());
        if (null != bluetoothLEDevice) {
            SessionBLE sessionBLE = new SessionBLE(MainActivity.sContext);
            sessionBLE.set_BLE_last(bluetoothLEDevice.getAddress());
            sessionBLE.set_BLE_last_Name(bluetoothLEDevice.getDeviceName());
        } else {
            Log.d(TAG, "save error");
        }
    }


    /**
     * Handles only the first unique-id response on each connection. After filling UniqueIdData it
     * restarts the 1 s completion timer.
     */
    private void processUniqueIdResponse(byte[] bytes) {
        Log.d(TAG, "processUniqueIdResponse()");
        if (mUniqueIdReceived) {
            return;
        }
        mUniqueIdReceived = true;

        UniqueIdData uniqueIdData = UniqueIdData.getInstance();
        UniqueIdSupporter.toUniqueIdData(uniqueIdData, bytes);

        processAfterReceivingEnoughParams();
    }


    /**
     * Queues apply bytes built from the current basic-setup model, then debounces
     * mNotifyReceivingEnoughParams. Each call pushes completion to 1 s after itself. The runnable
     * is published to RunnableSupporter so other code can reach it.
     */
    private void processAfterReceivingEnoughParams() {
        byte[] applyBytes = VBasicSetupSupporter.getApplyBytes(VBasicSetupModel.getInstance());
        BleWritingSupporter.getInstance().addByteArrayToWrite(applyBytes);

        MainActivity.sHandler.removeCallbacks(mNotifyReceivingEnoughParams);
        MainActivity.sHandler.postDelayed(mNotifyReceivingEnoughParams, 1000);

        RunnableSupporter.sBleListenerNotifyReceivingEnoughParams = mNotifyReceivingEnoughParams;

    }

    /**
     * Not limited by a flag: every version response is parsed into the model again.
     */
    private void processVersionInfoResponse(byte[] bytes) {
        Log.d(TAG, "processVersionInfoResponse()");
        mVersionInfoReceived = true;

        VHudVersionInfoModel versionInfoModel = VHudVersionInfoModel.getInstance();
        VHudVersionInfoSupporter.toHudVersionInfoData(versionInfoModel, bytes);
    }

    /**
     * mIsUploadingFile is set before sending; otherwise sendUploadBytesOrEndBytes would return
     * without writing the first chunk.
     */
    private void processFileUploadStart(byte[] bytes) {
        mIsUploadingFile = true;
        sendUploadBytesOrEndBytes();

        if (null == mOnFileUploadListener) {
            Log.d(TAG, "processFileUploadStart(): mOnFileUploadListener == null");
        } else {
            mOnFileUploadListener.onFileUploadStart();
        }

        keepScreenOn();
    }

    private void keepScreenOn() {
        MainActivity.sActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Update acks that arrive when no upload is running are ignored. Each accepted ack sends the
     * next chunks and reports FileUploadSupporter.getCount() to the listener.
     */
    private void processFileUpload(byte[] bytes) {
        if (!mIsUploadingFile) {
            return;
        }
        sendUploadBytesOrEndBytes();
        if (null == mOnFileUploadListener) {
            Log.d(TAG, "processFileUpload(): mOnFileUploadListener == null");
        } else {
            mOnFileUploadListener.onFileUpload(FileUploadSupporter.getCount());
        }

    }

    /**
     * Clears the buffers and enables writing through BleWritingSupporter again before the listener
     * is told the upload ended.
     */
    private void processFileUploadEnd(byte[] bytes) {
        FileUploadSupporter.clearBuffers();
        BleWritingSupporter.getInstance().enableWriting(true);
        if (null == mOnFileUploadListener) {
            Log.d(TAG, "processFileUploadEnd(): mOnFileUploadListener == null");
        } else {
            mOnFileUploadListener.onFileUploadEnd();
        }
        mIsUploadingFile = false;

        removeKeepScreenOn();
    }

    private void removeKeepScreenOn() {
        MainActivity.sActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Upload chunks and end bytes are written straight to BleCenter, not through the
     * BleWritingSupporter queue. Example with PACKETS_EVERY_TIME 1 and three chunks: start ack
     * sends chunk 1, the next acks send chunks 2 and 3, and the ack after that sends the end bytes
     * and clears mIsUploadingFile. A null chunk is logged and still counts toward the loop limit.
     */
    private void sendUploadBytesOrEndBytes() {
        if (!mIsUploadingFile) {
            return;
        }
        if (FileUploadSupporter.haveNextUploadBytes()) {
            for (int i = 0; (i < PACKETS_EVERY_TIME && FileUploadSupporter.haveNextUploadBytes()); i++) {
                byte[] data = FileUploadSupporter.getUploadBytes();
                BleInterfaces.BleController ble = BleCenter.getInstance();
                if (data == null) {
                    Log.d(TAG, "sendUploadBytesOrEndBytes(): bytes == null");
                } else {
                    ble.write(data);
                }
            }
        } else {
            byte[] data = FileUploadSupporter.getEndBytes();
            BleCenter.getInstance().write(data);
            setUploadingFile(false);
        }
    }

    /**
     * The speed-over check comes first, then first and last; any other DTC packet is handled as a
     * middle packet.
     */
    private void processDtcInformation(byte[] bytes) {
        Log.d(TAG, "processDtcInformation()");
        if (DtcReadingSupporter.dtcNotifiesSpeedIsOver5(bytes)) {
            processDtcNotifiesSpeedIsOver(bytes);
            extraProcessDtcNotifiesSpeedIsOver();

        } else if (DtcReadingSupporter.isFirstDtcInformation(bytes)) {
            processFirstDtcInformation(bytes);
            extraProcessFirstDtcInformation();

        } else if (DtcReadingSupporter.isLastDtcInformation(bytes)) {
            processLastDtcinformation(bytes);
            extraProcessLastDtcInformation();
        } else {
            processGeneralDtcInformation(bytes);
        }
    }

    /**
     * Starts the 10 s watchdog, adds this packet's codes and acks the packet's index so the device
     * sends the next one.
     */
    private void processFirstDtcInformation(byte[] bytes) {
        Log.d(TAG, "processFirstDtcInformation()");
        MainActivity.sHandler.removeCallbacks(mDtcReadingTimeout);
        MainActivity.sHandler.postDelayed(mDtcReadingTimeout, 10000);

        DtcReadingSupporter.readCodesFromResponse(bytes);
        byte[] nextTotalData = DtcReadingSupporter.getDtcAckBytes(DtcReadingSupporter
                .getIndexFromDtcResponse(bytes));
        BleCenter.getInstance().write(nextTotalData);
    }

    /**
     * Cancels the watchdog, adds the final codes and acks the last index;
     * extraProcessLastDtcInformation then delivers the result.
     */
    private void processLastDtcinformation(byte[] bytes) {
        Log.d(TAG, "processLastDtcinformation()");
        MainActivity.sHandler.removeCallbacks(mDtcReadingTimeout);
        DtcReadingSupporter.readCodesFromResponse(bytes);
        byte[] nextTotalData = DtcReadingSupporter.getDtcAckBytes(DtcReadingSupporter
                .getIndexFromDtcResponse(bytes));
        BleCenter.getInstance().write(nextTotalData);
    }

    /**
     * Restarts the 10 s watchdog, so a read only times out after 10 s with no packet arriving.
     */
    private void processGeneralDtcInformation(byte[] bytes) {
        Log.d(TAG, "processGeneralDtcInformation()");
        MainActivity.sHandler.removeCallbacks(mDtcReadingTimeout);
        MainActivity.sHandler.postDelayed(mDtcReadingTimeout, 10000);

        DtcReadingSupporter.readCodesFromResponse(bytes);
        byte[] nextTotalData = DtcReadingSupporter.getDtcAckBytes(DtcReadingSupporter.
                getIndexFromDtcResponse(bytes));
        BleCenter.getInstance().write(nextTotalData);
    }

    /**
     * Only logs.
     */
    private void extraProcessFirstDtcInformation() {
        Log.d(TAG, "extraProcessFirstDtcInformation()");
    }

    /**
     * Converts the collected codes into DtcObjects for the listener, enables writing again and
     * clears the codes so the next read starts empty. A pending mappy-off request is sent only
     * after that.
     */
    private void extraProcessLastDtcInformation() {
        Log.d(TAG, "extraProcessLastDtcInformation()");
        byte[] codes = DtcReadingSupporter.getCodes();
        DtcSupporter.DtcObject[] dtcObjects = DtcSupporter.findDtc(codes);

        if (null == mOnDtcReadingListener) {
            Log.d(TAG, "extraProcessLastDtcInformation(): mOnDtcReadingListener == null");
        } else {
            mOnDtcReadingListener.onFinishReadingDtc(dtcObjects);
        }
        BleWritingSupporter.getInstance().enableWriting(true);
        DtcReadingSupporter.reinitCodes();

        if (mWaitToNotifyMappyOff) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_MAPPY_RUNNING_STATUS_OFF);
            mWaitToNotifyMappyOff = false;
        }

    }

    /**
     * Notifies the listener, cancels the watchdog and acks the index; no codes are read from this
     * packet.
     */
    private void processDtcNotifiesSpeedIsOver(byte[] bytes) {
        Log.d(TAG, "extraProcessDtcNotifiesSpeedIsOver");
        if (null == mOnDtcReadingListener) {
            Log.d(TAG, "processDtcNotifiesSpeedIsOver(): mOnDtcReadingListener == null");
        } else {
            mOnDtcReadingListener.onDtcNotifiesSpeedOver();
        }
        MainActivity.sHandler.removeCallbacks(mDtcReadingTimeout);
        byte[] nextTotalData = DtcReadingSupporter.getDtcAckBytes(DtcReadingSupporter.
                getIndexFromDtcResponse(bytes));
        BleCenter.getInstance().write(nextTotalData);
    }

    /**
     * Finishes a read stopped by the speed-over notice in the same way as the last packet, except
     * that no codes are delivered.
     */
    private void extraProcessDtcNotifiesSpeedIsOver() {
        BleWritingSupporter.getInstance().enableWriting(true);
        DtcReadingSupporter.reinitCodes();

        // DTC reading 후에 Mappy 러닝모드 꺼졌다는 신호를 보내주어야 함
        if (mWaitToNotifyMappyOff) {
            BleWritingSupporter.getInstance().
                    addByteArrayToWrite(HudConstants.REQUEST_MAPPY_RUNNING_STATUS_OFF);
            mWaitToNotifyMappyOff = false;
        }
    }

    /**
     * Outside the two waiting states, this still dismisses the progress dialogs below.
     */
    private void processUpdateModeNotify(byte[] bytes) {
        // isWaitingUpdate is evaluated twice. In either waiting state, setup is treated as
        // finished: the device is saved, the unavailable-device timer is cancelled, home sub-view
        // 3 opens and the disconnect alert is removed before the update processor gets the bytes.
        if ((FileUploadSupporter.isWaitingUpdate(bytes) == FileUploadSupporter.WAITING_FOR_MICOM) || (FileUploadSupporter.isWaitingUpdate(bytes) == FileUploadSupporter.WAITING_FOR_BOOT_LOADER)) {
            mNotEnoughHudParams = false;

            saveBleDevice();

            cancelTimerToAlertUnvailableDevice();
            MvpSwitcher.getInstance().goHomeSubView(3);

            // hudUpdate가 수행되기 전에 alertView가 위에 있으면 안되므로 상태체크 후 삭제
            if (mDisconnectAlert != null && mDisconnectAlert.isShowing()) {
                mDisconnectAlert.dismiss();
                mDisconnectAlert = null;
            }
            MainActivity.sHandler.removeCallbacks(mAutoDismissDisconnectAlert);

            if (null != mUpdateModeProcessor) {
                mUpdateModeProcessor.processUpdateMode(bytes);
            }
        }
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
    }

    /**
     * type is SD_CARD_FORMAT_COMPLETE or SD_CARD_FORMAT_FAIL, chosen in processValidPacket.
     */
    private void processSDCardFormatNotify(int type) {
        if (null != mOnSdCardFormatListener) {
            mOnSdCardFormatListener.onFinishSDCardFormat(type);
        }
    }

    /**
     * type is NOW_RECORDING, NOT_RECORDING or NOW_SETTING, chosen in processValidPacket.
     */
    private void processManualRecordingNotify(int type) {
        if (null != mOnManualRecordingListener) {
            mOnManualRecordingListener.onManualRecordingResponse(type);
        }
    }

    /**
     * Called only from the lock-status branch, with true.
     */
    private void processVolumeMicNotify(boolean isVolumeMic) {
        if (null != mOnVolumeMicListener) {
            mOnVolumeMicListener.onVolumeMicResponse(isVolumeMic);
        }
    }

    /**
     * Read when a DTC read ends, by extraProcessLastDtcInformation and
     * extraProcessDtcNotifiesSpeedIsOver.
     */
    public void setWaitToNotifyMappyOff(boolean wait) {
        mWaitToNotifyMappyOff = wait;
    }

    /**
     * sendUploadBytesOrEndBytes calls this with false after writing the end bytes, so later update
     * acks are ignored.
     */
    public static void setUploadingFile(boolean isUploadingFile) {
        mIsUploadingFile = isUploadingFile;
    }

    public static boolean isFileUploadingMode() {
        return mIsUploadingFile;
    }

    /**
     * This class calls scan results, scan stop, the unavailable-device notice and the
     * setup-complete notice; it calls onConnectBleSuccess nowhere.
     */
    public interface EventProcessor {
        void onConnectBleSuccess();

        void onScanBLeResult(BluetoothLEDevice result);

        void onStopScanBLeResult(Boolean isTimeout);
        void    onConnectedToUnvailableDevice();
        void    onReceivedEnoughHudParamsAfterConnecting();
    }

    /**
     * updateView runs from mCallUpdateViewInterface and from the playlist callbacks in
     * processValidPacket.
     */
    public interface CurrentPresenterter {
        void updateView();
    }

    /**
     * Receives the raw update-mode notification bytes, only in the micom or boot-loader waiting
     * states.
     */
    public interface UpdateModeProcessor {
        void processUpdateMode(byte[] bytes);
    }

    /**
     * The order is start, one onFileUpload per accepted update ack, then end; onInterrupted
     * replaces end when the link drops while buffers still hold data.
     */
    public interface OnFileUploadListener {
        void onFileUploadStart();

        void onFileUpload(int count);

        void onFileUploadEnd();

        void onInterrupted();
    }

    /**
     * Called from onNormalDisconnection before pending runnables are removed and alerts are
     * hidden.
     */
    public interface OnBleDisconnected {
        void onBleDisconnected();
    }

    /**
     * onFinishReadingDtc gets the decoded codes after the last packet; onDtcReadingTimeOut comes
     * from the 10 s watchdog.
     */
    public interface OnDtcReadingListener {
        void onFinishReadingDtc(DtcSupporter.DtcObject[] codes);

        void onDtcNotifiesSpeedOver();

        void onDtcReadingTimeOut();
    }

    /**
     * Registered through setOnObdUpdateLogListener; none of its callbacks are invoked in this
     * class.
     */
    public interface OnObdUpdateLogListener {
        void onFinishReadingUpdateLog();

        void onObdUpdateLogTimeOut();

        void onNoUpdateLogContent();
    }

    /**
     * result is SDCardFormatSupporter.SD_CARD_FORMAT_COMPLETE or SD_CARD_FORMAT_FAIL.
     */
    public interface OnSDCardFormatListener {
        void onFinishSDCardFormat(int result);
    }

    /**
     * result is one of ManualRecordingSupporter's NOW_RECORDING, NOT_RECORDING or NOW_SETTING.
     */
    public interface OnManualRecordingListener {
        void onManualRecordingResponse(int result);
    }

    /**
     * Called with true when a lock status packet arrives.
     */
    public interface OnVolumeMicListener {
        void onVolumeMicResponse(boolean result);
    }

    /**
     * Called after the blackbox-setting model has been filled and saved.
     */
    public interface OnBlackboxSettingResponseListener {
        void onBlackboxSettingResponse();
    }


}
