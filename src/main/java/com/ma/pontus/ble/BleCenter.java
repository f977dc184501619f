/*
 * Manages one app-wide Bluetooth LE link to the black box and also holds the current remote
 * playlist page state. init binds BluetoothLeService, prepares the scan callback and registers a
 * broadcast receiver whose GATT events come back into the on... methods here; uninit undoes that.
 * A scan runs until stopLeScan or a timeout posted on the GUI handler, and it reports each address
 * once; connectToDevice then asks the bound service to connect. The link counts as connected only
 * after service discovery caches the notify, read and write characteristics from the third GATT
 * service, and read and write depend on those cached characteristics. Scan results and the scan
 * timeout run on the GUI handler passed to init.
 */
package com.ma.pontus.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.mvp.remotePlaylistMVP.PlayData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import javax.annotation.Nullable;

public class BleCenter implements BleInterfaces.BleController,
		BleBroadcastReceiver.OnGattConnectedListener,
		BleBroadcastReceiver.OnGattDisconnectedListener,
		BleBroadcastReceiver.OnGattServiceDiscoveredListener,
		BleBroadcastReceiver.OnDataAvailableListener
{
	/**
	 * Request code passed to startActivityForResult in enableBluetooth, so the Activity can
	 * recognise the result of the enable-Bluetooth dialog.
	 */
	public static final int REQUEST_ENABLE_BT = 888;

	private static final String TAG = BleCenter.class.getSimpleName();
	private static final String LOG_PREFIX = "[GD3000] ";
	/**
	 * Scan length in milliseconds used until setScanPeriod changes it; 10000 ms stops a scan after
	 * ten seconds.
	 */
	private static final int DEFAULT_SCAN_PERIOD = 10000;

	private static final String UUID_SERVICE = "0783b03e-8535-b5a0-7140-a304d2495cb7"; // GD3000 custom service
	private static final String UUID_CHARACTERISTIC_NOTIFICATION = "0783b03e-8535-b5a0-7140-a304d2495cb8"; // BLE UUID for receiving
	private static final String UUID_CHARACTERISTIC_READ = "0783b03e-8535-b5a0-7140-a304d2495cb9"; // BLE UUID for reading
	private static final String UUID_CHARACTERISTIC_WRITE = "0783b03e-8535-b5a0-7140-a304d2495cba"; // BLE UUID for writing

	private Context mContext;
	private Handler mGuiHandler;

	private BluetoothLeService mBluetoothLeService;
	/**
	 * Set as soon as bindService is called, not when onServiceConnected arrives, so it means a
	 * binding was requested; mBluetoothLeService may still be null while it is true.
	 */
	public boolean mIsConnectedToBluetoothLeService = false;

	/**
	 * Devices found in the current scan, one per address; cleared at each startLeScan and handed
	 * out as the same live list by getScannedDeviceList.
	 */
	private List<BluetoothLEDevice> mScannedBleDevices = new ArrayList<>();

	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothAdapter.LeScanCallback mLeScanCallback;

	/**
	 * The device last chosen to connect to; kept after a link drop so connectToDevice(null) can
	 * reconnect to it, and cleared only by disconnectDevice and closeGatt.
	 */
	private BleInterfaces.BleDevice mConnectedDevice = null;
	private BleInterfaces.BleDevice mTempDevice = null;
	/**
	 * Cached from the device's service after discovery; read and write return early while these
	 * are null.
	 */
	private BluetoothGattCharacteristic mReadCharacteristic;
	private BluetoothGattCharacteristic mWriteCharacteristic;
	private BluetoothGattCharacteristic mNotifyCharacteristic;
	private BleInterfaces.OnLeScanListener mOnLeScanListener;
	private BleInterfaces.OnStopLeScanListener mOnStopLeScanListener;
	private BleInterfaces.OnBleDeviceConnectedListener mOnBleDeviceConnectedListener;
	private BleInterfaces.OnBleDeviceDisconnectedListener	mOnBleDeviceDisconnectedListener;
	private BleInterfaces.OnReceiveDataListener mOnReceiveDataListener;

	private Timer mConnectionTimeOutTimer;

	private BleBroadcastReceiver mGattUpdateReceiver = null;

	private ServiceConnection mServiceConnection;

	/**
	 * True only between a successful init and uninit; startLeScan, setOnReceiveDataListener and
	 * uninit check it.
	 */
	private boolean mIsInit = false;

	private boolean mIsScanning = false;

	/**
	 * Becomes true only at the end of onGattServiceDiscovered and false in onGattDisconnected, so
	 * a GATT link whose services are not yet discovered does not count as connected.
	 */
	private boolean mIsConnected = false;

	private int mScanPeriod = DEFAULT_SCAN_PERIOD;

	/**
	 * The pending timeout for the current scan, kept so finishLeScan can remove it from the GUI
	 * handler.
	 */
	private Runnable mScanTimeoutRunnable;

	/////////////////////////////////////////////// BLACK BOX
	// variable for playlist
	private ArrayList<PlayData> PlayList = new ArrayList<>();
	private String PlayPageInfo;
	private int PlayListType;
	private int PlayListMode;
	private int PlayListTotalPage;
	private int PlayListCurPage;
	private int PlayCurrentFile;
	///////////////////////////////////////////////


	/////////////////////////////////////////////// BLACK BOX
	// part of Playlist
	public void addPlaylist(String date, String time) {
		// Entries accumulate across calls; only clearPlaylist empties the list.
		PlayList.add(new PlayData(date, time));
	}

	public void setPlaylistPage(int mode, int list_type, int total_pg, int cur_pg, int ch1) {
		// Builds the page label as current/total, so cur_pg 2 and total_pg 5 give "2/5"; ch1 is
		// stored as PlayCurrentFile.
		PlayPageInfo					= new String(Integer.toString(cur_pg) + "/" + Integer.toString(total_pg));
		PlayListCurPage 				= cur_pg;
		PlayListTotalPage               = total_pg;
		PlayListMode                    = mode;
		PlayListType                    = list_type;
		PlayCurrentFile                 = ch1;
		Log.d(TAG, "setPlaylistPage " + PlayPageInfo +
				" PlayListMode " + PlayListMode+
				" PlayCurrentFile " + PlayCurrentFile+
				" list_type "+list_type);
	}

	public String getPlaylistPage() {
		// Rebuilds the label from the stored page numbers instead of returning the cached string,
		// giving the same current/total form as setPlaylistPage.
		PlayPageInfo	= new String(Integer.toString(PlayListCurPage) + "/" + Integer.toString(PlayListTotalPage));
		return PlayPageInfo;
	}

	public int getPlaylistMode() {
		Log.d(TAG, "getPlaylistMode " + PlayListMode);
		return PlayListMode;
	}

	public int getPlaylistType() {
		Log.d(TAG, "getPlaylistType " + PlayListType);
		return PlayListType;
	}

	public int getPlayCurFile() {
		Log.d(TAG, "getPlayCurFile " + PlayCurrentFile);
		return PlayCurrentFile;
	}

	public int getPlayCurPage() {
		Log.d(TAG, "getPlayCurPage " + PlayListCurPage);
		return PlayListCurPage;
	}

	public int getPlayTotalPage() {
		Log.d(TAG, "getPlayTotalPage " + PlayListTotalPage);
		return PlayListTotalPage;
	}

	public void clearPlaylist() {
		PlayList.clear();
	}

	/**
	 * Returns the list itself, so a caller's changes show up here and clearPlaylist empties what
	 * the caller holds.
	 */
	public ArrayList<PlayData> getPlaylist() { return PlayList; }

	////////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////// BLACK BOX
	public static BleCenter mBleCenter = new BleCenter();

	private BleCenter() {}

	public static BleCenter getInstance()
	{
		return mBleCenter;
	}

	@Override
	public boolean init(Context context, Handler guiHandler) {
		Log.d(TAG, "init()");
		// Starts true and is cleared by any failed check, so the return value tells whether the
		// setup calls in the last branch ran.
		mIsInit = true;

		if (context == null) {
			Log.d(TAG, "context == null ");
			mIsInit = false;
		} else if (guiHandler == null) {
			Log.d(TAG, "context == null ");
			mIsInit = false;
		} else if (initBluetoothAdapter(context) == false) {
			mIsInit = false;
		} else {
			// The context and handler are stored before the setup calls because
			// connectBluetoothLeService and initGattUpdateReceiver both use mContext.
			mContext = context;
			mGuiHandler = guiHandler;

			initLeScanCallback();
			connectBluetoothLeService();
			initGattUpdateReceiver();
		}

		return mIsInit;
	}

	private boolean initBluetoothAdapter(Context context) {
		Log.d(TAG, "initBluetoothAdapter()");
		BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on hardware without Bluetooth, which makes init fail.
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if (mBluetoothAdapter == null) {
			Log.d(TAG, "mBluetoothAdapter == null");
			return false;
		}

		return true;
	}

	private void initLeScanCallback() {
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				// Copied into a local so a handler nulled by uninit after this check is not used;
				// scan results arriving after uninit are dropped.
				Handler handler = mGuiHandler;
				if (handler == null) {
					return;
				}
				// The scan callback may run off the GUI thread; posting keeps every change to
				// mScannedBleDevices and every onLeScan call on the handler's thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						BluetoothLEDevice scannedDevice = new BluetoothLEDevice(device);
						// Only the first report of each address is added and announced; repeated
						// advertisements from the same device are ignored.
						if (containsScannedBleDevice(scannedDevice) == false) {
							mScannedBleDevices.add(scannedDevice);
							mOnLeScanListener.onLeScan(scannedDevice);
						}
					}
				});
			}
		};
	}

	private boolean containsScannedBleDevice(BluetoothLEDevice device) {
		for (BluetoothLEDevice dev : mScannedBleDevices) {
			// Devices are compared by address only.
			if (dev.getAddress().equals(device.getAddress())) {
				return true;
			}
		}

		return false;
	}

	public void initGattUpdateReceiver() {
		mGattUpdateReceiver = new BleBroadcastReceiver();
		mGattUpdateReceiver.setOnDataAvailableListener(this);
		mGattUpdateReceiver.setOnGattConnectedListener(this);
		mGattUpdateReceiver.setOnGattDisconnectedListener(this);
		mGattUpdateReceiver.setOnGattServiceDiscoveredListener(this);

		IntentFilter intentFilter = new IntentFilter();
		// The receiver only gets intents with one of these four actions, and all four listeners
		// set above are this object.
		intentFilter.addAction("com.ma.pontusblackbox3.ble.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.ma.pontusblackbox3.ble.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.ma.pontusblackbox3.ble.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.ma.pontusblackbox3.ble.ACTION_DATA_AVAILABLE");

		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
		ContextCompat.registerReceiver(mContext, mGattUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void connectBluetoothLeService() {
		Log.d(TAG, "connectBluetoothLeService");
		// is already connected
		if (mIsConnectedToBluetoothLeService == true) {
			Log.d(TAG, "mIsConnectedToBluetoothLeService == true");
			return;
		}

		mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.d(TAG, "onServiceConnected()");
				// The binder is cast to the service's LocalBinder, so this works only for an
				// in-process binding of BluetoothLeService.
				mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
				if (mBluetoothLeService.initialize() == false) {
					Log.e(TAG, "Unable to initialize Bluetooth");
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.d(TAG, "onServiceDisconnected()");
				// Methods below check mBluetoothLeService for null, so after the service goes away
				// they log and return instead of calling it.
				mBluetoothLeService = null;
			}
		};

		Intent intent = new Intent(mContext, BluetoothLeService.class);
		// Binding is asynchronous: mBluetoothLeService is set only when onServiceConnected runs
		// later, and BIND_AUTO_CREATE starts the service if it is not running.
		mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		mIsConnectedToBluetoothLeService = true;
	}

	@Override
	public void uninit() {
		Log.d(TAG, "uninit()");
		if (mIsInit == false) {
			Log.d(TAG, "not init yet");
			return;
		}

		// The scan is stopped first so its timeout runnable is removed while mGuiHandler still
		// exists.
		if (mIsScanning == true) {
			finishLeScan();
		}

		// Closes the GATT link while mBluetoothLeService is still bound.
		disconnectDevice();

		mContext.unregisterReceiver(mGattUpdateReceiver);
		mContext.unbindService(mServiceConnection);
		// The flag is cleared here, so the disconnectBluetoothLeService call below returns at its
		// first check.
		mIsConnectedToBluetoothLeService = false;

		mContext = null;
		mGuiHandler = null;
		mBluetoothAdapter = null;
		mLeScanCallback = null;
		disconnectBluetoothLeService();
		mOnReceiveDataListener = null;
		mWriteCharacteristic = null;
		mReadCharacteristic = null;
		mNotifyCharacteristic = null;
		mIsConnected = false;

		// Only the data listener is detached from the receiver; the other three still point at
		// this object.
		if (mGattUpdateReceiver != null) {
			mGattUpdateReceiver.setOnDataAvailableListener(null);
			mGattUpdateReceiver = null;
		}
		mIsInit = false;
	}

	@Override
	public boolean isInit() {
		return mIsInit;
	}

	private void disconnectBluetoothLeService() {
		Log.d(TAG, "disconnectBluetoothLeService");
		if (mIsConnectedToBluetoothLeService == false) {
			Log.d(TAG, "is not connected to BluetoothLeService");
			return;
		}

		if (mIsConnectedToBluetoothLeService == true) {
			mContext.unbindService(mServiceConnection);
			mBluetoothLeService = null;
			mIsConnectedToBluetoothLeService = false;
			Log.d(TAG, "disconnected BluetoothLeService");
		}
	}

	@Override
	public void enableBluetooth() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13, where BluetoothAdapter.enable is deprecated, the user is asked
			// through the system dialog; this needs BLUETOOTH_CONNECT and a context that is an
			// Activity, since it is cast to one.
			Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED){
				((Activity)mContext).startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT);
			}else {
				Log.d(TAG, "enableBluetooth(): PackageManager.PERMISSION_GRANTED not granted");
			}
		} else {
			if(mBluetoothAdapter == null) {
				Log.d(TAG, "enableBluetooth(): mBluetoothAdapter == null");
			} else {
				// Below Android 13 the adapter is switched on directly, without a dialog.
				mBluetoothAdapter.enable();
			}
		}
	}

	@Override
	public void setOnLeScanListener(BleInterfaces.OnLeScanListener listener) {
		mOnLeScanListener = listener;
	}

	@Override
	public void setOnStopLeScanListener(BleInterfaces.OnStopLeScanListener listener)
	{
		mOnStopLeScanListener = listener;
	}

	@Override
	public void setOnBleDeviceConnectedListener(BleInterfaces.OnBleDeviceConnectedListener listener) {
		mOnBleDeviceConnectedListener = listener;
	}

	@Override
	public void setOnBleDeviceDisconnectedListener(BleInterfaces.OnBleDeviceDisconnectedListener listener) {
		mOnBleDeviceDisconnectedListener = listener;
	}

	@Override
	public void setOnReceiveDataListener(BleInterfaces.OnReceiveDataListener listener) {
		Log.d(TAG, "setOnReceiveDataListener()");
		// Ignored before init; uninit clears the listener, so it has to be set again after each
		// init.
		if (mIsInit == false) {
			Log.d(TAG, "not init yet");
			return;
		}

		mOnReceiveDataListener = listener;
	}

	@Override
	public void setScanPeriod(int scanPeriod) {
		// Read when a scan starts, so a change affects the next scan, not one in progress.
		mScanPeriod = scanPeriod;
	}

	@Override
	public int getScanPeriod() {
		return mScanPeriod;
	}

	@Override
	public boolean startLeScan() {
		Log.d(TAG, "[GD3000] [BLE] startLeScan()");
		if (mIsScanning == true) {
			Log.d(TAG, "is scanning");
			return false;
		}

		if (mIsInit == false) {
			Log.d(TAG, "not init yet");
			mIsScanning = false;
			return false;
		}

		Log.d(TAG, "started scanning");

		// The timeout is posted before the scan starts and calls finishLeScan after mScanPeriod ms
		// unless removed first.
		setRunnableAfterTimeOut();

		// Clearing here lets a device seen in an earlier scan be reported again.
		mScannedBleDevices.clear();
		// Filtering by the service UUID means only devices advertising that service reach the scan
		// callback.
		UUID[] uuids = {UUID.fromString(UUID_SERVICE)};

		mBluetoothAdapter.startLeScan(uuids, mLeScanCallback);

		mIsScanning = true;

		return true;
	}

	private void setRunnableAfterTimeOut() {
		mScanTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				// A manual stopLeScan before the timeout clears mIsScanning, making this a no-op,
				// so onStopLeScan fires once per scan: true for a timeout, false for a manual
				// stop.
				if (mIsScanning == true) {
					BleCenter instance = BleCenter.getInstance();

					Log.d(TAG, "setRunnableAfterTimeOut");

					instance.finishLeScan();

					if (mOnStopLeScanListener == null) {
						Log.d(TAG, "ScanLE timeout but mOnStopLeScanListener == null");
					} else {
						mOnStopLeScanListener.onStopLeScan(true);
					}
				}
			}
		};
		// With the default period the runnable runs 10000 ms after the scan starts.
		mGuiHandler.postDelayed(mScanTimeoutRunnable, mScanPeriod);
	}

	@Override
	public void stopLeScan() {
		Log.d(TAG, "stopLeScan()");
		// A manual stop reports false to the listener; the timeout path reports true.
		if (mIsScanning == true) {
			finishLeScan();
			Log.d(TAG, "stopped scanning");
			if (mOnStopLeScanListener == null) {
				Log.d(TAG, "mOnStopLeScanListener == nul");
			} else {
				mOnStopLeScanListener.onStopLeScan(false);
			}
		} else {
			Log.d(TAG, "is not scanning");
		}
	}

	private void finishLeScan() {
		// Cleared first so the timeout runnable, if it still runs, sees no scan and does nothing.
		mIsScanning = false;
		mGuiHandler.removeCallbacks(mScanTimeoutRunnable);

		// The same callback object given to startLeScan has to be passed to stop that scan.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		Log.d(TAG, "finishLeScan()");
	}

	@Override
	public boolean isScanning() {
		return mIsScanning;
	}

	@Override
	public List<BluetoothLEDevice> getScannedDeviceList()
	{
		// Live list; the next startLeScan clears it.
		return mScannedBleDevices;
	}

	@Override
	public boolean connectToDevice(@Nullable BleInterfaces.BleDevice device) {
		// Marks the coming connection as started by this app, even when no connect call follows.
		BleListener.getInstance().mIsMyConnection = true;
		boolean result = false;
		if (device != null) {
			Log.d(TAG, "connectToDevice(): " + device.getAddress());
			// Dismisses both scan dialogs, shows a progress dialog and posts the connection
			// timeout runnable to run after 10000 ms.
			MainActivity.sScanProgressDiaglog.dismiss();
			MainActivity.sScanProgressDialogOfListView.dismiss();
			MainActivity.showConnectionProgressDialog(device.getDeviceName() + "(" + device.getAddress() + ")\n\n블랙박스와 연결 중입니다.");
			MainActivity.sHandler.postDelayed(RunnableSupporter.sConnectionTimeout, 10000);
			// Stored before connecting so isWaitingForConnection is true until service discovery
			// sets mIsConnected.
			mConnectedDevice = device;

			// mBluetoothLeService is used without a null check, so the service has to be bound
			// already.
			result = mBluetoothLeService.connect(device.getAddress());
		} else if (mConnectedDevice != null) {
			// reconnect to the previously selected device
			MainActivity.sScanProgressDiaglog.dismiss();
			MainActivity.sScanProgressDialogOfListView.dismiss();
			MainActivity.showConnectionProgressDialog(mConnectedDevice.getDeviceName() + "(" + mConnectedDevice.getAddress() + ")\n\n블랙박스와 연결 중입니다.");
			MainActivity.sHandler.postDelayed(RunnableSupporter.sConnectionTimeout, 10000);
			result = mBluetoothLeService.connect(mConnectedDevice.getAddress());
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public boolean reconnectToDevice(@Nullable BleInterfaces.BleDevice device) {
		BleListener.getInstance().mIsMyConnection = true;
		// Unlike connectToDevice this requires a device and shows a reconnect message instead of
		// the device name.
		boolean result = true;
		if (device != null) {
			Log.d(TAG, "reconnectToDevice(): " + device.getAddress());
			MainActivity.sScanProgressDiaglog.dismiss();
			MainActivity.sScanProgressDialogOfListView.dismiss();
			MainActivity.showConnectionProgressDialog("블랙박스와 연결이 끊겨 재연결 중입니다.");
			MainActivity.sHandler.postDelayed(RunnableSupporter.sConnectionTimeout, 10000);
			mConnectedDevice = device;

			result = mBluetoothLeService.connect(device.getAddress());
		} else {
			Log.d(TAG, "reconnectToDevice(): device == null");
			result = false;
		}

		return result;
	}

	@Override
	public boolean reconnectToDevice() {
		// Reuses the remembered mConnectedDevice through connectToDevice's null branch; returns
		// false when none is remembered.
		return connectToDevice(null);
	}

	@Override
	public void disconnectDevice() {
		// Disconnects and closes the GATT client, then forgets the device, so a later
		// reconnectToDevice() has nothing to reuse.
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
			mBluetoothLeService.close();
		}

		mConnectedDevice = null;
	}

	@Override
	public void disconnectDevice2() {
		// Only disconnects; the GATT client and mConnectedDevice are kept, so
		// connectToDevice(null) can reconnect to the same device.
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
	}

	@Override
	public void closeGatt() {
		// Closes without a disconnect call, then forgets the device.
		if (mBluetoothLeService != null) {
			mBluetoothLeService.close();
		}

		mConnectedDevice = null;
	}

	@Override
	public boolean isDeviceConnected() {
		return mIsConnected;
	}

	@Override
	public boolean isDeviceConnected2() {
		return mIsConnected;
	}

	@Override
	public boolean isWaitingForConnection() {
		// True after a device has been chosen and before service discovery completes, for example
		// right after connectToDevice.
		return (mConnectedDevice != null && mIsConnected == false);
	}

	@Override
	public boolean isWaitingForDisconnection() {
		// True after disconnectDevice or closeGatt cleared the device but before
		// onGattDisconnected cleared mIsConnected.
		return (mConnectedDevice == null && mIsConnected == true);
	}

	@Override
	public boolean isDeviceConnecting2() {
		// Asks the bound service instead of local flags; false when no service is bound.
		if (mBluetoothLeService == null) {
			Log.d(TAG, "isDeviceConnecting2 mBluetoothLeService == null");
			return false;
		} else {
			return mBluetoothLeService.isConnecting();
		}
	}

	@Override
	public BleInterfaces.BleDevice getConnectedDevice() {
		return mConnectedDevice;
	}

	@Override
	public List<BleInterfaces.BleDevice> getConnectedDevices2() {
		if (mBluetoothLeService == null) {
			Log.d(TAG, "getConnectedDevices2 mBluetoothLeService == null");
			// null means no service or no list, as opposed to an empty list when nothing is
			// connected.
			return null;
		}

		List<BluetoothDevice> bluetoothDevices = mBluetoothLeService.getConnectedDevices();
		if (bluetoothDevices == null) {
			Log.d(TAG, "getConnectedDevices2(): bluetoothDevices == null");
			return null;
		}


		// Each platform device is wrapped as a BluetoothLEDevice so callers get the BleDevice
		// interface.
		List<BleInterfaces.BleDevice> devices = new LinkedList<>();
		for (BluetoothDevice btDevice : bluetoothDevices) {
			devices.add(new BluetoothLEDevice(btDevice));
		}

		return devices;
	}

	@Override
	public BleInterfaces.BleDevice getConnectedDevice2() {
		List<BleInterfaces.BleDevice> devices = getConnectedDevices2();
		if (devices == null) {
			Log.d(TAG, "getConnectedDevice2(): devices == null");
			return null;
		}

		if (devices.size() == 0) {
			Log.d(TAG, "getConnectedDevice2(): devices.size() == 0");
			return null;
		}

		// Picks the connected device whose address matches mConnectedDevice; null when no device
		// is remembered or none matches.
		for (BleInterfaces.BleDevice device : devices) {
			if (mConnectedDevice != null && device.getAddress().equals(mConnectedDevice.getAddress())) {
				return device;
			}
		}

		Log.d(TAG, "getConnectedDevice2(): no device is matched");
		return null;
	}

	@Override
	public void read() {
		Log.d(TAG, "read() is not implemented");
		// Returns early while no service is bound or discovery has not cached the read
		// characteristic.
		if (mBluetoothLeService == null) {
			Log.d(TAG, "read mBluetoothLeService == null");
			return;
		}

		if (mReadCharacteristic == null) {
			Log.d(TAG, "mReadCharacteristic == null");
			return;
		}

		mBluetoothLeService.readCharacteristic(mReadCharacteristic);
	}

	@Override
	public void write(byte[] data) {
		Log.d(TAG, "write()");
		if (mBluetoothLeService == null) {
			Log.d(TAG, "write mBluetoothLeService == null");
			return;
		}

		if (mWriteCharacteristic == null) {
			Log.d(TAG, "mWriteCharacteristic == null");
			return;
		}

		if (data == null) {
			return;
		}

		try {
			// The value is set on the shared cached characteristic, so each write replaces the
			// previous value before sending.
			mWriteCharacteristic.setValue(data);
			if (!mBluetoothLeService.writeCharacteristic(mWriteCharacteristic)) {
				// A refused write disables further writing through BleWritingSupporter and drops
				// the link with disconnectDevice2, which keeps mConnectedDevice for a later
				// reconnect.
				Log.e(TAG, "[ST500D][RESEARCH] BluetoothLeService.writeCharacteristic false");
				BleWritingSupporter.getInstance().enableWriting(false);
				disconnectDevice2();
			}
		} catch(Exception e) {
			e.printStackTrace();
			// An exception also drops the link but leaves writing enabled.
			disconnectDevice2();
		}
	}

	@Override
	public void onDataAvailable(Intent intent) {
		Log.d(TAG, "onDataAvailable()");
		// Received data is dropped while no listener is set, including after init until
		// setOnReceiveDataListener is called.
		if (mOnReceiveDataListener == null) {
			Log.d(TAG, "mOnReceiveDataListener == null");
			return;
		}

		// The bytes travel in this extra of the broadcast intent.
		byte[] data = intent.getByteArrayExtra("com.ma.pontusblackbox3.ble.EXTRA_BYTE_ARRAY");

		// An empty array is logged and not passed on.
		if (data.length <= 0) {
			Log.d(TAG, "data.length <= 0");
		} else {
			// The hex form is only for the log; the listener gets the raw bytes.
			String data_str = BytesDataProcessor.toHexString(data);
			Log.d(TAG, "receiveFromBlackBox ==>"
				+ " data: " + data_str
				+ " length: " + data.length);

			mOnReceiveDataListener.onReceiveData(data);
		}
	}

	@Override
	public void onGattConnected() {
		Log.d(TAG, "onBleDeviceConnected()");
		// Only logs; the connected listener is called from onGattServiceDiscovered once the
		// characteristics are cached.
		if (mOnBleDeviceConnectedListener == null) {
			Log.d(TAG, "mOnBleDeviceConnectedListener == null");
		}
	}

	/**
	 * Repeats the characteristic lookup of onGattServiceDiscovered on the third service, requiring
	 * at least three discovered services, and neither notifies a listener nor sets mIsConnected.
	 */
	public void setCharacteristics() {
		Log.d(TAG, "setReadCharacteristic()");
		if (mBluetoothLeService == null) {
			Log.d(TAG, "setCharacteristics mBluetoothLeService == null");
			return;
		}

		BluetoothGattService gattService = mBluetoothLeService.getSupportedGattServices().get(2);
		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
		for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
			String uuid = characteristic.getUuid().toString();

			if (uuid.equals(UUID_CHARACTERISTIC_NOTIFICATION)) {
				mNotifyCharacteristic = characteristic;
				mBluetoothLeService.setCharacteristicNotification(characteristic, true);
			} else if (uuid.equals(UUID_CHARACTERISTIC_READ)) {
				mReadCharacteristic = characteristic;
			} else if (uuid.equals(UUID_CHARACTERISTIC_WRITE)) {
				mWriteCharacteristic = characteristic;
			}
		}
	}

	@Override
	public void onGattDisconnected() {
		Log.d(TAG, "onGattDisconnected()");
		if (mBluetoothLeService != null) {
			// Disconnects the GATT client on the service side; the client is not closed here.
			mBluetoothLeService.disconnect();
		}

		if (mOnBleDeviceDisconnectedListener == null) {
			Log.d(TAG, "mOnBleDeviceDisconnectedListener == null");
		} else {
			Log.d(TAG, "mOnBleDeviceDisconnectedListener != null");
			// Characteristics are cleared only in this branch, so with no disconnect listener the
			// previously cached ones remain.
			unsetCharacteristics();
			mOnBleDeviceDisconnectedListener.onBleDeviceDisconnected();
		}

		// Cleared after the listener runs, so a listener that calls isDeviceConnected still sees
		// true.
		mIsConnected = false;

		BleListener.getInstance().uninitTimer();
	}

	private void unsetCharacteristics() {
		mReadCharacteristic = null;
		mWriteCharacteristic = null;
		mNotifyCharacteristic = null;
	}

	@Override
	public void onGattServiceDiscovered() {
		if (mBluetoothLeService == null) {
			Log.d(TAG, "onGattServiceDiscovered mBluetoothLeService == null");
			return;
		}

		List<BluetoothGattService> gattServices = mBluetoothLeService.getSupportedGattServices();

		// With fewer than three services the method returns without caching characteristics or
		// marking the link connected.
		if (gattServices == null) {
			return;
		} else if (gattServices.size() < 3) {
			return;
		}

		// the device's custom service is the third one
		BluetoothGattService gattService = gattServices.get(2);
		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
		// Matches by UUID string, so the three characteristics are cached in whatever order the
		// service lists them.
		for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
			String uuid = characteristic.getUuid().toString();

			if (uuid.equals(UUID_CHARACTERISTIC_NOTIFICATION)) {
				mNotifyCharacteristic = characteristic;
				mBluetoothLeService.setCharacteristicNotification(characteristic, true);
			} else if (uuid.equals(UUID_CHARACTERISTIC_READ)) {
				mReadCharacteristic = characteristic;
			} else if (uuid.equals(UUID_CHARACTERISTIC_WRITE)) {
				mWriteCharacteristic = characteristic;
			}
		}

		// The listener is called before mIsConnected becomes true, so a listener that checks
		// isDeviceConnected still sees false.
		mOnBleDeviceConnectedListener.onBleDeviceConnected();
		mIsConnected = true;
	}
}
