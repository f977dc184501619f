package com.ma.pontus.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * A scanned or remembered BLE device: its name and address. It is built from a scan
 * result or from the saved name and address of the last device.
 */
public class BluetoothLEDevice implements BleInterfaces.BleDevice {
	private final String mDeviceName;
	private final String mAddress;

	@SuppressLint("MissingPermission")
	public BluetoothLEDevice(BluetoothDevice device) {
		mAddress = device.getAddress();
		String name = null;
		try {
			name = device.getName();
		} catch (SecurityException e) {
			// BLUETOOTH_CONNECT not granted: the device is listed without a name.
		}
		mDeviceName = (name == null) ? "" : name;
	}

	public BluetoothLEDevice(String deviceName, String address) {
		mDeviceName = deviceName;
		mAddress = address;
	}

	@Override
	public String getAddress() {
		return mAddress;
	}

	@Override
	public String getDeviceName() {
		return mDeviceName;
	}
}
