/*
 * Bridges an OBD connector and an ObdCore engine as one shared manager. The constructor
 * initializes the core with the module directory. startDeviceComm opens a connector and makes this
 * manager the core's output callback. Received bytes are reassembled into whole frames by
 * ObdPacketQueue and pushed into the core one frame at a time. The core calls back through
 * onOutputCallback either to write bytes to the connector or to pass decoded values to the
 * registered ObdManagerCallback. stopDeviceComm reverses the setup, and most other methods
 * delegate directly to the core under the manager's lock.
 */
package kr.pelreto.obd.BCM7000;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kr.pelreto.obd.ObdConnectorFactory;
import kr.pelreto.obd.ObdConstants;
import kr.pelreto.obd.ObdData;
import kr.pelreto.obd.ObdDebugListener;
import kr.pelreto.obd.connector.BaseConnector;

public class ObdManager implements BaseConnector.IObdConnectorEvent, OutputCallbackListener {

    private static final String TAG                     = "ObdManager";
    private static final boolean DBG                    = true;

    /**
     * Single shared manager; getInstance creates it on first use and destoryInstance clears it.
     */
    private static ObdManager      instance              = null;
    private BaseConnector mObdConnector = null;
    private ObdCore mCore = null;
    private ObdPreference mObdPreference;

    
    /**
     * Default module directory, used by the constructor's Initialize call before any
     * setModulePath.
     */
    private String mStrModulePath = "/sdcard/bluepoint";


    /**
     * Set by setModulePath from a string comparison of the new path; the manager never reads it,
     * so it exists for callers.
     */
    public boolean isMonitoringProgram = false;

    /**
     * Collects raw connector bytes until whole frames can be cut out; it lives for the manager's
     * lifetime and is not reset between connections.
     */
    private ObdPacketQueue mObdPacketQueue;

    private ObdManagerCallback mObdManagerCallback = null;

    public static interface ObdManagerCallback {
        void ManagerChangeDataEvent(HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> mData);
    }

    private Context mContext ;


    private ObdManager(Context context)
    {
        Log.i("OBD2LIB", "Bluepoint OBD2 Library Target Vendor ID = 0x" + Integer.toHexString(ObdLibVersion.getTargetVendorID()));
        Log.i("OBD2LIB", "Bluepoint OBD2 Library Version = "+ObdLibVersion.getVersion());
        mContext = context;
        mObdPreference = ObdPreference.getInstance(context);
        
        mCore = new ObdCore(context);
        mObdPacketQueue = new ObdPacketQueue();
        // Initialize must run after mCore is created, since it hands the current module path to
        // BPLib_Init.
        Initialize();
    }


    /**
     * Only the Context from the first call is kept; later calls return the existing manager and
     * ignore their argument.
     */
    public final static synchronized ObdManager getInstance(Context context)
    {
        if(instance == null){
            instance = new ObdManager(context);
        }
        return instance ;
    }

    /**
     * Stops communication before dropping the reference, so the next getInstance builds a fresh
     * ObdCore and runs BPLib_Init again.
     */
    public static synchronized void destoryInstance()
    {
        if(instance != null){
            instance.doDestroy();
            instance=null;
        }
    }

    private void doDestroy()
    {
        stopDeviceComm();
    }

    public void setObdDebugListener(ObdDebugListener listener) {
    	mCore.setObdDebugListener(listener);
    }
    
    public ArrayList<CtlBID.BIDINFO> getBIDINFOList()
    {
    	return mCore.getBIDINFOList();
    }
    
    public String getBIDDebugMsg()
    {
    	return mCore.getBIDDebugMsg();
    }
    
    /**
     * Set OBD module path
     * 
     * @param modulePath
     */
    public int setModulePath(String modulePath)
    {
        int checkDB;
        
        // Returns 5 without touching the current path or the core's directory.
        if (modulePath == null || modulePath.isEmpty())
            return 5;

        mStrModulePath = modulePath;
        ObdCore.setModuleDirectory(mStrModulePath);
        
        // This is a plain lexicographic comparison. "/sdcard/bluepoint" sorts before
        // "kr.pelreto.obd" because '/' (0x2F) is below 'k' (0x6B), so it sets the flag.
        // "kr.pelreto.obd.app" sorts after it and clears the flag.
        if (mStrModulePath.compareTo("kr.pelreto.obd") < 0) {
        	isMonitoringProgram = true;
        } else {
        	isMonitoringProgram = false;
        }
        
        // The result is 0, 33 or 34 from checkVehicleDatabase, so a missing database file is
        // reported before a write-permission problem.
        checkDB = checkVehicleDatabase();
        
        return checkDB;
    }

    public String getModulePath()
    {
        return mStrModulePath;
    }

    /**
     * Search DB file.
     * 
     * @return Integer
     */
    private int checkVehicleDatabase()
    {
        // The database is expected directly inside the module directory, e.g.
        // "/sdcard/bluepoint/vehicle_FBP.db3" for the default path.
        final String dbPath = mStrModulePath + File.separator + "vehicle_FBP.db3";
        final File f = new File(dbPath);

        if (f.exists() == false) {
            if (DBG) Log.e(TAG, dbPath + " is not existed !!");
            return 33;
        }

        // Write access is checked on the directory itself, not on the database file.
        if (new File(mStrModulePath).canWrite() == false) {
            if (DBG) Log.e(TAG, "Write permission error at " + mStrModulePath);
            return 34;
        }

        return 0;
    }
    
    /**
     * set change data event.
     * 
     * @param callback
     */
    public void setChangeDataEvent(ObdManagerCallback callback)
    {
        mObdManagerCallback = callback;
    }
    
    /**
     * Called by the core once this manager is registered through BPLib_SetOutCallback; the format
     * selects how data and nValue are interpreted.
     */
    @Override
    public void onOutputCallback(ObdDefines.OUTPUTCALLBACK_CASE format, Object data, int nValue) {
        if (format == ObdDefines.OUTPUTCALLBACK_CASE.OCALL_DATA_SEND) {
            // The method is not synchronized, so the field is read once and the same object is
            // both null-checked and used even if stopDeviceComm clears the field meanwhile.
            BaseConnector connector = mObdConnector;
            if (connector != null && data != null) {

                /* The sent command must go out */
                connector.sendData((byte[]) data, nValue);
            }
        } else if (format == ObdDefines.OUTPUTCALLBACK_CASE.OCALL_EVENT_IGNITON_ONOFF) {

        } else if (format == ObdDefines.OUTPUTCALLBACK_CASE.OCALL_DATA_VALUE) {
        	// The data object is cast to the item map without a type check; the ignition event
        	// branch above takes no action.
        	if(mObdManagerCallback != null)
        		mObdManagerCallback.ManagerChangeDataEvent((HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem>)data);
        }
    }

    public boolean GetOBDInitData() {
        boolean bRet = false;
        
        if (mCore != null) {
            // BPLib_GetOBDInitData reports success as 0; the method gives false when there is no
            // core.
            bRet = (mCore.BPLib_GetOBDInitData() == 0);
        }

        return bRet;
    }
    
    /**
     * Register this manager as the output callback of the core.
     *
     * @return Always true
     */
    private boolean registerDefaultListener() {
        // The core's return state is only logged, so registration never fails from the caller's
        // view.
        int nState = mCore.BPLib_SetOutCallback(this);

        Log.i(TAG, "BPLib_SetOutCallback return 0x" + Integer.toHexString(nState));
        return true;
    }
    
    /**
     * Unregister the output callback of the core.
     */
    private void unregisterDefaultListener(){
        mCore.BPLib_SetOutCallback(null);
    }

    private boolean Initialize()
    {
        mCore.BPLib_Init(mStrModulePath);
        
        return true;
    }

    /**
     * Returns OBD_ERR_ALREADY_INPROGRESS while a connector is held, so stopDeviceComm must run
     * before a second start.
     */
    public synchronized ObdConstants.ObdErrorCode startDeviceComm(ObdConnectorFactory.ConnectorType type, String strDevice,
                                                     BaseConnector.IObdConnectorEvent observer)
    {

        if(mObdConnector != null) {
            if (DBG) Log.w(TAG, String.format("Already connector started. (%s)", mObdConnector.getTag()));
            return ObdConstants.ObdErrorCode.OBD_ERR_ALREADY_INPROGRESS;
        }

        // The factory may return null for an unknown type or device, in which case no listeners
        // are added and logging is not started.
        mObdConnector = ObdConnectorFactory.getObdConnector(type, strDevice, mContext);

        if (mObdConnector == null) {
            if (DBG) Log.e(TAG, String.format("Failed to get [%s] connector.", strDevice));
            return ObdConstants.ObdErrorCode.OBD_ERR_DEVICE_CONNECT_FAIL;
        }
        
        // Both the caller's observer and this manager receive connector events; this manager's
        // onReceiveData feeds the packet queue.
        mObdConnector.addEventListener(observer);
        mObdConnector.addEventListener(this);

        BaseConnector.ConnectorError ret ;
        
        // Logging starts before connecting, so a failed connect is also logged; stopDeviceComm
        // then stops it again.
        startLogging();
        
        // The address saved by the last stopDeviceComm under "BLEmacaddr" is reused as the
        // connection target.
        ret = mObdConnector.connect(mObdPreference.getPreferenceString("BLEmacaddr"));
        
        // The core only gets this manager as its output callback after a successful connect; on
        // failure stopDeviceComm releases the connector so a later start is accepted.
        if (ret == BaseConnector.ConnectorError.CONN_ERR_NON) {
            registerDefaultListener();
        } else {
            if (DBG) Log.e(TAG, String.format("[%s] device baseConnector to failed.", strDevice));
            stopDeviceComm();
        }
        
        switch(ret)
        {
        case CONN_ERR_NON:
        	return ObdConstants.ObdErrorCode.OBD_ERR_NONE;
        case CONN_ERR_NO_DEVICE:
        	return ObdConstants.ObdErrorCode.OBD_ERR_DEVICE_NOT_FOUND;
        case CONN_ERR_BT_OFF:
        	return ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_OFF;
        case CONN_ERR_BT_ON:
        	return ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_NOT_ON;
        case CONN_ERR_BT_NOT_PAIRED:
        	return ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_NOT_PAIRED;
        case CONN_ERR_BT_CANNOT_CONNECT:
        	return ObdConstants.ObdErrorCode.OBD_CONN_ERR_BT_CANNOT_CONNECT;   
        // Any connector error not listed above is reported as OBD_ERR_DEVICE_CONNECT_FAIL.
        default:
        	return ObdConstants.ObdErrorCode.OBD_ERR_DEVICE_CONNECT_FAIL;
        }
    }

    /**
     * Also runs on destroy and after a failed connect, so each step tolerates a missing connector.
     */
    public synchronized void stopDeviceComm()
    {
        // Pending database setup and firmware update work in the core are aborted before the link
        // is closed.
        if (mCore != null) {
        	mCore.BPLib_UpdateOBDAbort();
        	mCore.BPLib_SetupFBPAbort();
            mCore.stopLogging();
        }
        
        if (mObdConnector != null) {
            mObdConnector.disconnect();
            ObdConnectorFactory.releaseObdConnector(mObdConnector);
            
    		// The device address is read after disconnect and saved only when longer than one
    		// character, so the next startDeviceComm connects to the same device.
    		String addr = mObdConnector.getAddress();
    		if (DBG) { Log.d(TAG, "addr=" + addr); }
    		if(addr.length() > 1) {
    			mObdPreference.putPreference("BLEmacaddr", addr);
    		}            
            
            mObdConnector = null;            
        }
        
        // Clears the core's output callback whether or not a connector was present.
        unregisterDefaultListener();
    }

    /**
     * Returns false when no connector is active; otherwise the connector decides whether the limit
     * is accepted.
     */
    public synchronized boolean setDeviceCommTimeoutLimit(int msTimeout)
    {
        if (mObdConnector == null)
            return false;
        else
            return mObdConnector.setTimeOutLimit(msTimeout);
    }
    
    public BaseConnector getObdConnector() {
        return mObdConnector;
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onError(BaseConnector.ConnectorError errCode) {
    }

    /**
     * Runs on the connector's data callback; one chunk may hold part of a frame, one frame, or
     * several frames.
     */
    @Override
    public void onReceiveData(byte[] buffer, int size) {
        if(mObdPacketQueue != null) {
            // If the chunk does not fit in the queue's free space, it is dropped and nothing is
            // drained in this call.
            if(mObdPacketQueue.put(buffer, size)) {
                ObdPacket iosPacket;
                // Drains every complete frame now buffered; a trailing partial frame stays queued
                // for the next chunk.
                do
                {
                    iosPacket = mObdPacketQueue.get();
                    byte[] b = null;
                    if(iosPacket != null) {
                        b = iosPacket.getPacketData();
                        mCore.PushOnePacket(b);
                    }
                } while(iosPacket != null);
            }
        }
    }

    /**
     * The keep-alive runs on a new thread so the connector's timeout callback returns without
     * waiting for the manager lock that sendKeepAliveCmd takes.
     */
    @Override
    public void onTimeout() {
        new Thread(new Runnable(){
            public void run() {
                sendKeepAliveCmd();
            }
        }).start();
    }

    
    /**
     * Returns 34 when the module directory is not writable, 35 when the "VehicleInfoSet"
     * preference is false, and 0 otherwise, checked in that order.
     */
    public synchronized int initCheckEnvironment()
    {
    	// Check Path
        final File dbPath = new File(mStrModulePath + File.separator + "vehicle_FBP.db3");

    	final File installDir = new File(mStrModulePath);

    	boolean installDirAccessible = installDir.canWrite();

    	if( !installDirAccessible ) {
     	   if (DBG) Log.e(TAG, "Write permission error at " + mStrModulePath);
     	   return 34;
    	}
    	
    	if( !mObdPreference.getPreferenceBoolean("VehicleInfoSet") ) 
    	{
    		return 35;
            
    	}
    	return 0;
    }

    public void setLoggingPath(String directoryPath) {
    	mCore.setLoggingPath(directoryPath);
	}

    public boolean startLogging() {
        return mCore.startLogging();
    }

    public void stopLogging() {
    	mCore.stopLogging();
    }

    public boolean isLogging() {
        return mCore.isLogging();
    }
    
    public void setFileLogMaxCount(int maxCount) {
    	mCore.setFileLogMaxCount(maxCount);
    }
    
    public void setMaxFile(int fileSize, boolean logTime, int timeSize)
    {
        mCore.setMaxFile(fileSize, logTime, timeSize);
    }
    
    public void removeLogFile() {
    	mCore.removeLogFile();
    }
    
    public synchronized byte getOBDStateH()
    {
        byte state;

        state = (byte) mCore.getObdCurrentStateH();

        return state;
    }
    
    /**
     * Both state bytes are read under one lock so they come from the same moment; index 0 is the
     * high byte.
     */
    public synchronized byte[] getOBDStateLH()
    {
        byte[] state = { 0x6f, 0x6f }; 
        
        state[0] = (byte) mCore.getObdCurrentStateH();
        state[1] = (byte) mCore.getObdCurrentStateL();
            
        return state;
    }
    
    public synchronized int getOBDFirmwareVersion(boolean fromOBD)
    {
        int nVer = 0;

        // While the high state byte reads 16, the core is not queried and 0 is returned; the
        // following getters use the same guard with their own defaults.
        if (getOBDStateH() == 16)
            return nVer;

        nVer = mCore.getOBDFirmwareVersion(fromOBD);

        return nVer;
    }
    
    /**
     * Always returns a string: "0" when the state guard trips or the core gives null.
     */
    public synchronized String getCarcode()
    {
        String nCode = "0";

        if (getOBDStateH() == 16)
            return nCode;

        nCode = mCore.getOBDCarcodename(false);

        if(nCode == null)
        {
            nCode = "0";
        }
        
        return nCode;
    }
    
    /**
     * Unlike getCarcode, null is returned both when the state guard trips and when the core gives
     * null.
     */
    public synchronized String getOBDCarcodename(boolean fromOBD)
    {
        String szCodename = null;

        if (getOBDStateH() == 16)
            return szCodename;

        szCodename = mCore.getOBDCarcodename(fromOBD);

        return szCodename;
    }

    /**
     * -1 marks a count that was not read because of the state guard.
     */
    public synchronized int getOBDWriteCnt(boolean fromOBD)
    {
      int nCnt = -1;

      if (getOBDStateH() == 16)
         return nCnt;

      nCnt = mCore.getOBDWriteCnt(fromOBD);

      return nCnt;
    }

    
    public synchronized int getOBDCarCodeVersion(boolean fromOBD)
    {
        int nVer = 0;

        if (getOBDStateH() == 16)
            return nVer;

        nVer = mCore.getOBD_CarcodeVer(fromOBD);

        return nVer;
    }    


    public synchronized void sendKeepAliveCmd()
    {
        // A keep-alive is sent only while BPLig_OBDRunning reports false.
        if (mCore.BPLig_OBDRunning() == false) {
        	mCore.sendKeepAliveCmd();
        }
    }
    
    public synchronized int sendBID(short nBid)
    {    	
        return mCore.sendBID(nBid);
    }
    
    public synchronized void sendGetBIDList()
    {    	
    	mCore.sendGetBIDList();
    }
    
    public synchronized byte getOBDIgnitionState()
    {
    	return mCore.getOBDIgnitionState();
    }
    
    
    public synchronized int getIgnitionCount()
    {
    	return mCore.getIgnitionCount();
    }
    
    public synchronized int getPureTimeRUNStart()
    {
    	return mCore.getPureTimeRUNStart();
    }
    
    public synchronized float getDistanceRUNStart()
    {
    	return mCore.getDistanceRUNStart();
    }
    
    public synchronized float getQRUNNormalStart()
    {
    	return mCore.getQRUNNormalStart();
    }
    
    public synchronized short getRPM()
    {
    	return mCore.getRPM();
    }
    
    public synchronized float getBatteryVoltage()
    {
    	return mCore.getBatteryVoltage();
    }
    
    public synchronized float getCWTTemperature()
    {
    	return mCore.getCWTemperature();
    }
    
    public synchronized float getFuelResidue()
    {
    	return mCore.getFuelResidue();
    }
    
    public synchronized float getCurrentVelocity()
    {
    	return mCore.getCurrentVelocity();
    }
    
    public synchronized String getDebug100()
    {
    	return mCore.getDebug100();
    }

    public synchronized String getDebug500()
    {
    	return mCore.getDebug500();
    }
    
    /**
     * FBP Update Section.
     *
     * @param path FBP path
     * @param mListener Progress listener
     */
    public int setupFBP(String path, DownloadFBPProgressChangedListener mListener)
    {
        int nRet = 0;
        
        nRet = mCore.BPLib_SetupFBP(path, mListener);
        
        return nRet;
    }
    
    
    public int doFwUpdate(String path, UpdateOBDProgressChangedListener mListener)
    {
    	int nRet = 0;
    	
    	nRet = mCore.BPLib_UpdateOBD(path, mListener);
    	
    	return nRet;
    }
    
    
    public int setPowerOffMode()
    {
        int nRet = 0;
        
        nRet = mCore.setPowerOffMode();
        
        return nRet;
    }
    
    
    public int SendtoOBD_IGNOFF()
    {
        int nRet = 0;
        
        nRet = mCore.SendtoOBD_IGNOFF();
        
        return nRet;
    }
    
    
    public int SendtoOBD_SetDFU()
    {
        int nRet = 0;
        
        nRet = mCore.SendtoOBD_SetDFU();
        
        return nRet;
    }
    

	public void resetObdDevice() {
		if(mCore != null) {
			mCore.resetObdDevice();
		}
	}

    /**
     * Sets the file the log is stored in.
     * @param filePath The File path
     **/
	public void setFileLogPath(String filePath) {
		if(mCore != null) {
			mCore.setFileLogPath(filePath);
		}
	}

	public void setDebugLogging(boolean isEnable) {
    	if(mCore != null) {
    		mCore.setDebugLogging(isEnable);
    	}
	}
    
	public void setDebugLogging(Integer setting) {
    	if(mCore != null) {
    		mCore.setDebugLogging(setting);
    	}
	}

    public boolean isDebugLogging() {
    	if(mCore != null) {
    		return mCore.isDebugLogging();
    	}
    	
    	return false;
    }    
    
    /**
     * Reads the stored "ObdSetDbVer" preference rather than asking the core.
     */
    public synchronized String getOBDSetDbVersionString() {
    	String strVer = mObdPreference.getPreferenceString("ObdSetDbVer");
    	
    	return strVer;
    }
    
    
	public boolean saveLogcatToFile(String devPath) {
		if(mCore != null) {
			return mCore.saveLogcatToFile(devPath);
		} 
		
		return false;
	}

	private class STATE {
		public byte mode;
		public boolean bInitQr;
	}
}
