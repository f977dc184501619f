package com.ma.pontus.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.ma.pontus.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that owns the one BluetoothGatt of the app. It connects, negotiates the MTU,
 * discovers the services, and reports every GATT event as a broadcast to BleBroadcastReceiver.
 * The broadcasts carry this app's package, because the receiver is registered not exported.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
	private static final String TAG = BluetoothLeService.class.getSimpleName();

	/**
	 * The longest frame is a 126-byte firmware chunk (120 payload + 6), and ATT takes 3 bytes of
	 * each packet, so the MTU must be at least 129.
	 */
	private static final int MTU_SIZE = 126 + 3;

	private static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;

	private final IBinder mBinder = new LocalBinder();

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private String mBluetoothDeviceAddress;
	private int mConnectionState = STATE_DISCONNECTED;

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		close();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Log.d(TAG, "onConnectionStateChange(): status " + status + ", newState " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mConnectionState = STATE_CONNECTED;
				broadcastUpdate(BleBroadcastReceiver.ACTION_GATT_CONNECTED);
				// Services are discovered once the MTU is settled; without an MTU request they
				// are discovered at once.
				if (!gatt.requestMtu(MTU_SIZE)) {
					gatt.discoverServices();
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED && mConnectionState != STATE_DISCONNECTED) {
				// A link already reported down is not reported twice.
				mConnectionState = STATE_DISCONNECTED;
				broadcastUpdate(BleBroadcastReceiver.ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			Log.d(TAG, "onMtuChanged(): mtu " + mtu + ", status " + status);
			gatt.discoverServices();
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(BleBroadcastReceiver.ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered(): status " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastData(value);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastData(characteristic.getValue());
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
			broadcastData(value);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastData(characteristic.getValue());
		}
	};

	private void broadcastUpdate(String action) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	private void broadcastData(byte[] value) {
		if (value == null) {
			return;
		}
		Intent intent = new Intent(BleBroadcastReceiver.ACTION_DATA_AVAILABLE);
		intent.setPackage(getPackageName());
		intent.putExtra(BleBroadcastReceiver.EXTRA_BYTE_ARRAY, value);
		sendBroadcast(intent);
	}

	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * The result is reported asynchronously through the GATT broadcasts. The last device is
	 * reconnected through its existing BluetoothGatt; any other address gets a new one.
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG, "connect(): BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			Log.d(TAG, "connect(): using the existing mBluetoothGatt");
			if (mBluetoothGatt.connect()) {
				mConnectionState = STATE_CONNECTING;
				return true;
			}
			return false;
		}

		BluetoothDevice device;
		try {
			device = mBluetoothAdapter.getRemoteDevice(address);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "connect(): invalid address " + address);
			return false;
		}

		close();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mBluetoothGatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
		} else {
			mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		}
		if (mBluetoothGatt == null) {
			return false;
		}
		mBluetoothDeviceAddress = address;
		mConnectionState = STATE_CONNECTING;
		return true;
	}

	public void disconnect() {
		if (mBluetoothGatt == null) {
			Log.w(TAG, "disconnect(): mBluetoothGatt == null");
			return;
		}
		mBluetoothGatt.disconnect();
	}

	/**
	 * Releases the BluetoothGatt; the next connect builds a new one. A closed GATT reports no more
	 * events, so a link still up is reported as disconnected here.
	 */
	public void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		boolean wasConnected = (mConnectionState == STATE_CONNECTED);
		mBluetoothGatt.close();
		mBluetoothGatt = null;
		mBluetoothDeviceAddress = null;
		mConnectionState = STATE_DISCONNECTED;
		if (wasConnected) {
			broadcastUpdate(BleBroadcastReceiver.ACTION_GATT_DISCONNECTED);
		}
	}

	public boolean isConnecting() {
		return mConnectionState == STATE_CONNECTING;
	}

	public List<BluetoothDevice> getConnectedDevices() {
		if (mBluetoothManager == null) {
			return null;
		}
		return mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothGatt == null) {
			Log.w(TAG, "readCharacteristic(): mBluetoothGatt == null");
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * Writes the value staged on the characteristic. False when the write could not be started.
	 */
	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothGatt == null) {
			Log.w(TAG, "writeCharacteristic(): mBluetoothGatt == null");
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return mBluetoothGatt.writeCharacteristic(characteristic, characteristic.getValue(),
					characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
		}
		return mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * Turns notifications on or off locally and writes the client configuration descriptor, so
	 * the device starts or stops sending them.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt == null) {
			Log.w(TAG, "setCharacteristicNotification(): mBluetoothGatt == null");
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor == null) {
			Log.w(TAG, "setCharacteristicNotification(): no client configuration descriptor");
			return;
		}
		byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mBluetoothGatt.writeDescriptor(descriptor, value);
		} else {
			descriptor.setValue(value);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}
}
