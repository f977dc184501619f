package com.ma.pontus.adapter;

import com.ma.pontus.ble.BluetoothLEDevice;

/**
 * Receives the device of the BleListAdapter row the user tapped.
 */
public interface OnBLEListItemClick {
    void OnBLEListItemClick(BluetoothLEDevice device);
}
