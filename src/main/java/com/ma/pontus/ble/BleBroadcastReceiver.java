/*
 * Turns the four GATT broadcast actions into calls on typed listeners. Each action goes to at most
 * one listener, the one set by the matching setter. An unset listener, or an action not listed
 * here, leaves only the log line. Each setter replaces the previous listener, and passing null
 * stops that delivery. Callbacks run wherever onReceive runs, which is the main thread unless the
 * receiver was registered with a Handler.
 */
package com.ma.pontus.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ma.pontus.util.Log;

/**
 * Receives the GATT broadcasts of BluetoothLeService and hands each one to its listener. BleCenter
 * registers it, not exported, for the four actions below.
 */
public class BleBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = BleBroadcastReceiver.class.getSimpleName();

	/**
	 * The sending service uses these same constants, and the IntentFilter that registers this
	 * receiver must list all four actions.
	 */
	public static final String ACTION_GATT_CONNECTED = "com.ma.pontusblackbox3.ble.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.ma.pontusblackbox3.ble.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.ma.pontusblackbox3.ble.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.ma.pontusblackbox3.ble.ACTION_DATA_AVAILABLE";
	/**
	 * Holds the raw bytes of one characteristic read or notification.
	 */
	public static final String EXTRA_BYTE_ARRAY = "com.ma.pontusblackbox3.ble.EXTRA_BYTE_ARRAY";

	private OnDataAvailableListener mOnDataAvailableListener;
	private OnGattConnectedListener mOnGattConnectedListener;
	private OnGattDisconnectedListener mOnGattDisconnectedListener;
	private OnGattServiceDiscoveredListener mOnGattServiceDiscoveredListener;

	public void setOnDataAvailableListener(OnDataAvailableListener listener) {
		mOnDataAvailableListener = listener;
	}

	public void setOnGattConnectedListener(OnGattConnectedListener listener) {
		mOnGattConnectedListener = listener;
	}

	public void setOnGattDisconnectedListener(OnGattDisconnectedListener listener) {
		mOnGattDisconnectedListener = listener;
	}

	public void setOnGattServiceDiscoveredListener(OnGattServiceDiscoveredListener listener) {
		mOnGattServiceDiscoveredListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(TAG, "onReceive(): " + action);
		// Comparing from the constant side means a null action matches no branch instead of
		// throwing.
		if (ACTION_GATT_CONNECTED.equals(action)) {
			if (mOnGattConnectedListener != null) {
				mOnGattConnectedListener.onGattConnected();
			}
		} else if (ACTION_GATT_DISCONNECTED.equals(action)) {
			if (mOnGattDisconnectedListener != null) {
				mOnGattDisconnectedListener.onGattDisconnected();
			}
		} else if (ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
			if (mOnGattServiceDiscoveredListener != null) {
				mOnGattServiceDiscoveredListener.onGattServiceDiscovered();
			}
		} else if (ACTION_DATA_AVAILABLE.equals(action)) {
			// The intent itself is handed on; the listener reads EXTRA_BYTE_ARRAY from it.
			if (mOnDataAvailableListener != null && intent.hasExtra(EXTRA_BYTE_ARRAY)) {
				// A data broadcast without the byte extra is dropped, so the listener can rely on
				// finding it.
				mOnDataAvailableListener.onDataAvailable(intent);
			}
		}
	}

	/**
	 * Each listener has a single method, so a lambda can implement it.
	 */
	public interface OnDataAvailableListener {
		void onDataAvailable(Intent intent);
	}

	public interface OnGattConnectedListener {
		void onGattConnected();
	}

	public interface OnGattDisconnectedListener {
		void onGattDisconnected();
	}

	public interface OnGattServiceDiscoveredListener {
		void onGattServiceDiscovered();
	}
}
