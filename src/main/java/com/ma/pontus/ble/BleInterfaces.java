/*
 * Groups the BLE contracts in one namespace: the controller, the device it works with, and one
 * single-method listener per event. Interfaces nested in an interface are implicitly public and
 * static, so they can be used as BleInterfaces.BleController and so on.
 */
package com.ma.pontus.ble;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * The BLE abstraction: the controller BleCenter implements, the device it connects to, and the
 * listeners BleListener registers with it.
 */
public interface BleInterfaces {

	/**
	 * Only the signatures are fixed here. What each method does, including how the variants ending
	 * in 2 differ, is defined by the implementing class.
	 */
	interface BleController {
		boolean init(Context context, Handler guiHandler);

		void uninit();

		boolean isInit();

		void enableBluetooth();

		void setOnLeScanListener(OnLeScanListener listener);

		void setOnStopLeScanListener(OnStopLeScanListener listener);

		void setOnBleDeviceConnectedListener(OnBleDeviceConnectedListener listener);

		void setOnBleDeviceDisconnectedListener(OnBleDeviceDisconnectedListener listener);

		void setOnReceiveDataListener(OnReceiveDataListener listener);

		void setScanPeriod(int scanPeriod);

		int getScanPeriod();

		boolean startLeScan();

		void stopLeScan();

		boolean isScanning();

		List<BluetoothLEDevice> getScannedDeviceList();

		boolean connectToDevice(BleDevice device);

		boolean reconnectToDevice(BleDevice device);

		boolean reconnectToDevice();

		void disconnectDevice();

		void disconnectDevice2();

		void closeGatt();

		boolean isDeviceConnected();

		boolean isDeviceConnected2();

		boolean isWaitingForConnection();

		boolean isWaitingForDisconnection();

		boolean isDeviceConnecting2();

		BleDevice getConnectedDevice();

		List<BleDevice> getConnectedDevices2();

		BleDevice getConnectedDevice2();

		void read();

		void write(byte[] data);
	}

	/**
	 * Needs only a name and an address, so a device built from a scan or from saved values can be
	 * passed to the controller's connect and reconnect methods.
	 */
	interface BleDevice {
		String getAddress();

		String getDeviceName();
	}

	/**
	 * Each listener has a single method, so a lambda can implement it; the controller holds one of
	 * each through its setters.
	 */
	interface OnLeScanListener {
		void onLeScan(BluetoothLEDevice device);
	}

	interface OnStopLeScanListener {
		/**
		 * isTimeout is true when the scan period ran out, false when the scan was stopped.
		 */
		void onStopLeScan(boolean isTimeout);
	}

	interface OnBleDeviceConnectedListener {
		void onBleDeviceConnected();
	}

	interface OnBleDeviceDisconnectedListener {
		void onBleDeviceDisconnected();
	}

	interface OnReceiveDataListener {
		void onReceiveData(byte[] receivedBytes);
	}
}
