/*
 * Sends and receives protocol packets over Bluetooth through BTConnectManager. An inner handler
 * turns manager events into MAIConnectorCallback calls and parses incoming bytes into events.
 * mAuthState gates send: it becomes true when the app's package is one of two listed names,
 * checked at construction and on each device connect, and false on disconnect. request skips that
 * gate. Failures are reported as codes: 10000 for a missing or disabled adapter, 10001 for a null
 * id, 10003 for an unauthorised send.
 */
package com.selbetix.mai.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.selbetix.mai.core.MAIPacketParser;
import com.selbetix.mai.event.MAIEventBase;

import java.io.IOException;

class MAIBluetoothConnector implements MAIConnector {
	private MAIConnectorCallback mHandler;
	/**
	 * Holds only 0, 2 or 3, copied from the manager's state; getConnectState returns it.
	 */
	private int mConnectState = 0;
	private boolean mAuthState = false;

	private BluetoothAdapter mBTAdpater;
	private BTConnectManager mBTConnectManager;
	private String mCurrentAppPackageName;

	protected int mPermission;
	private boolean mIsRGBroadcast;

	private BTConnectManager.BTConnectHander mBTConnectHander = new BTConnectManager.BTConnectHander() {
		@Override
		public void onDebugMessage(String message) {
			if(mHandler != null) mHandler.onDebugMessage(message);
		}

		@Override
		public void onReceivedMessage(byte[] data, int size) {
			// The outer catch also covers exceptions thrown by the callback's onResponse; they are
			// printed and not passed back to the manager.
			try {
				if (mHandler != null) {
					MAIPacketParser eventParser = new MAIPacketParser();
					MAIEventBase evt = null;
					try {
						evt = eventParser.parseFromPacket(data);
					} catch (IOException e) {
						// A packet that cannot be parsed is reported as a debug message and
						// dropped.
						e.printStackTrace();
						mHandler.onDebugMessage("Packet parse failed: " + e.getMessage());
						return;
					}
					mHandler.onResponse(evt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onSendedMessage(String message) {
		}

		@Override
		public void onConnectedDeviceName(String deviceName) {
			if(mHandler != null) {
				mHandler.onDebugMessage( String.format("%s Device Connected", deviceName) );
				mHandler.onConnected();
				// This only grants auth, never revokes it. Because it sits inside the mHandler
				// null check, a connect before setCallback leaves mAuthState unchanged.
				if (mCurrentAppPackageName != null) {
					if (mCurrentAppPackageName.equals("com.selbetix.mappyobn") ||
							mCurrentAppPackageName.equals("com.selbetix.offboardnavi")){
						mAuthState = true;
					}

				}
			}
		}

		@Override
		public void onBluetoothStateChanged(int btstate) {
			// Any state other than 2 or 3 is stored as 0; for example 1 becomes 0.
			switch (btstate) {
				case 0:
					mConnectState = 0;
					break;
				case 2:
					mConnectState = 2;
					break;
				case 3:
					mConnectState = 3;
					break;
				default:
					mConnectState = 0;
					break;
			}
		}

		@Override
		public void onDisconnected() {
			mAuthState = false;
		}
	};
	
	public MAIBluetoothConnector(Context context) {
		mBTAdpater = BluetoothAdapter.getDefaultAdapter();
		mBTConnectManager = new BTConnectManager(mBTConnectHander);
		mIsRGBroadcast = false;
		if (mBTAdpater != null) {
			// If the adapter is disabled, the constructor returns before reading the package name.
			// mAuthState stays false and the package stays null until setPackageName is called.
			if (!mBTAdpater.isEnabled()) return;
			if (context != null) {
				mCurrentAppPackageName = context.getApplicationContext().getPackageName();
				if (mCurrentAppPackageName != null) {
					if (mCurrentAppPackageName.equals("com.selbetix.mappyobn") ||
							mCurrentAppPackageName.equals("com.selbetix.offboardnavi")){
						mAuthState = true;
					}
				}
			}
		}
	}

	@Override
	public boolean connect(String id) {
		if (mBTAdpater != null) {
			if (!mBTAdpater.isEnabled()) {
				if (mHandler != null) mHandler.onConnectFailed(10000);
				return false;
			}

			if (id == null) {
				if (mHandler != null) mHandler.onConnectFailed(10001);
				return false;
			}
			// getRemoteDevice throws IllegalArgumentException for a malformed hardware address; it
			// is not caught here. Success comes later through onConnectedDeviceName, not through
			// this return value.
			BluetoothDevice theDevice = mBTAdpater.getRemoteDevice(id);
			mBTConnectManager.connect(theDevice, false);
			return true;
		}

		if (mHandler != null) mHandler.onConnectFailed(10000);
		return false;
	}
	
	@Override
	public boolean disconnect() {
		if (mBTConnectManager != null) mBTConnectManager.stop();
		return true;
	}
	
	@Override
	public boolean request(byte[] data) {
		// Unlike send, this writes whether or not mAuthState is set.
		mBTConnectManager.write(data);
		return true;
	}
	
	@Override
	public boolean send(byte[] data) {
		if (mAuthState) {
			mBTConnectManager.write(data);
		} else {
			if(mHandler != null) mHandler.onSendFailed(10003);
			return false;
		}
		return true;
	}
	
	@Override
	public void setCallback(MAIConnectorCallback callback) {
		mHandler = callback;
	}
	
	@Override
	public boolean ready() {
		if (mBTAdpater == null || !mBTAdpater.isEnabled()) return false;
		if (mBTConnectManager == null) return false;
		// Starts the manager only when its state is 0, so calling ready again does not restart it.
		if (mBTConnectManager.getState() == 0) mBTConnectManager.start();
		return true;
	}

	@Override
	public int getConnectState() {
		return mConnectState;
	}

	@Override
	public int getPermission() {
		return mPermission;
	}

	@Override
	public void setPermission(int permission) {
		mPermission = permission;
	}

	@Override
	public boolean getIsRGBroadcast() {
		return mIsRGBroadcast;
	}

	@Override
	public void setIsRGBroadcast(boolean isRGBroadcast) {
		mIsRGBroadcast = isRGBroadcast;
	}

	@Override
	public String getPackageName() {
		return mCurrentAppPackageName;
	}

	@Override
	public void setPackageName(String packageName) {
		mCurrentAppPackageName = packageName;
	}

	@Override
	public int getConnectorType() {
		return 1010;
	}
}
