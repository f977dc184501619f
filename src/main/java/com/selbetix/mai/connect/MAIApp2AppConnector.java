/*
 * Exchanges protocol packets with another app over broadcast intents, with no socket. connect
 * listens on one action, starts every service that answers the connector action and passes it the
 * target package, then reports onConnected after 500 ms. ready listens on the other action
 * instead. mIsMappy is shared state: it decides which action outgoing broadcasts use, and it is
 * always the action this side is not listening on. Each received "data" extra is parsed into an
 * event and handed to the callback.
 */
package com.selbetix.mai.connect;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.selbetix.mai.core.MAIPacketParser;
import com.selbetix.mai.event.MAIEventBase;

import java.io.IOException;
import java.util.List;

class MAIApp2AppConnector implements MAIConnector{
	private Context mContext;
	private Handler mHandler;
	private MAIConnectorCallback mCallback;
	/**
	 * False after connect and true after ready. getIntent sends on the third-party action when
	 * false and on the mappy action when true, so each side sends where the other listens.
	 */
	private boolean mIsMappy;
	private final String INTENT_FILETER_MAPPY_ACTION = "com.selbetix.offboardnavi.action.APP2APP_MAPPY";
	private final String INTENT_FILETER_3RD_PARTY_ACTION = "com.selbetix.offboardnavi.action.APP2APP_3RD_PARTY";

	protected int mPermission;
	private boolean mIsRGBroadcast;
	private String mPackageName;

	/**
	 * connect and ready share this one receiver; each unregisters it first, so only the latest
	 * filter is active.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			    Log.e("App2App", "onReceive 1");
			// Broadcasts that arrive before setCallback is called are dropped, not queued.
			if (mCallback == null) return;

			Log.e("App2App", "onReceive 2");
			byte[] pkt = intent.getByteArrayExtra("data");
			MAIEventBase evt = null;
			MAIPacketParser MAIPacketParser = new MAIPacketParser();
			try {
				// If parsing throws IOException, the packet is dropped with no callback and no
				// log.
				evt = MAIPacketParser.parseFromPacket(pkt);
				Log.i("[OBNExt]", "success to parse packet (code:"+evt.resultCode+")");
				mCallback.onResponse(evt);
			} catch (IOException e) {
				
			}
		}
	};

	public MAIApp2AppConnector(Context ctx) {
		mContext = null;
		mHandler = null;
		mIsRGBroadcast = false;
		mPackageName = null;

		mContext = ctx;
		// Handler() binds to the Looper of the constructing thread, so the delayed onConnected
		// later runs on that thread, and construction needs a thread that has a Looper.
		mHandler = new Handler();
	}
	
	@Override
	public boolean connect(String addr){
		try {
			// Unregistering first stops a repeated connect or ready from registering the receiver
			// twice. The exception thrown when it was not registered is ignored.
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			
		}
		
		IntentFilter theFilter = new IntentFilter(INTENT_FILETER_MAPPY_ACTION);
		// From Android 14 a receiver registered at runtime must state whether it is exported.
		// EXPORTED lets broadcasts from the other app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
			mContext.registerReceiver(mReceiver, theFilter, Context.RECEIVER_EXPORTED);
		else
			mContext.registerReceiver(mReceiver, theFilter);
		mIsMappy = false;

		Intent theIntent = new Intent();
		theIntent.setAction("com.selbetix.offboardnavi.action.APP2APP_CONNECTOR");
		// The addr argument is the target package, passed to the service and also kept in
		// mPackageName.
		theIntent.putExtra("package", addr);

		try {
			PackageManager theMgr = mContext.getPackageManager();
			List<ResolveInfo> theList = theMgr.queryIntentServices(theIntent, 0);
			// Every matching service is started, not just the first. Any failure is only printed,
			// so connect still returns true.
			if (theList.size() > 0) {
				for (ResolveInfo el : theList) {
					ComponentName theComp = new ComponentName(el.serviceInfo.applicationInfo.packageName, el.serviceInfo.name);
					theIntent.setComponent(theComp);
					mContext.startForegroundService(theIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mPackageName = addr;
		// onConnected fires after 500 ms even if no service was found. mCallback is read at that
		// moment, so a callback set within the delay still gets it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mCallback != null) mCallback.onConnected();
			}
		}, 500);
		return true;
	}
	
	@Override
	public boolean disconnect() {
		try {
			mContext.unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {

		}
		// Returns false even when the receiver was unregistered.
		return false;
	}
	
	@Override
	public boolean request(byte[] data) {
		// request and send build the same broadcast; neither checks permission or connection
		// state.
		Intent theIntent = getIntent();
		theIntent.putExtra("data", data);
		mContext.sendBroadcast(theIntent);
		return true;
	}
	
	@Override
	public boolean send(byte[] data) {
		Intent theIntent = getIntent();
		theIntent.putExtra("data", data);
		mContext.sendBroadcast(theIntent);
		return true;
	}
	
	@Override
	public void setCallback(MAIConnectorCallback callback) {
		mCallback = callback;
	}

	@Override
	public boolean ready() {
		try {
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {

		}
		IntentFilter theFilter = new IntentFilter(INTENT_FILETER_3RD_PARTY_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
			mContext.registerReceiver(mReceiver, theFilter, Context.RECEIVER_EXPORTED);
		else
			mContext.registerReceiver(mReceiver, theFilter);
		mIsMappy = true;
		return true;
	}

	@Override
	public int getConnectState() {
		// app-to-app links always report the connected state
		return 3;
	}

	private Intent getIntent() {
		Intent theIntent = null;
		if (mIsMappy) {
			theIntent = new Intent(INTENT_FILETER_MAPPY_ACTION);
		} else {
			theIntent = new Intent(INTENT_FILETER_3RD_PARTY_ACTION);
		}
		return theIntent;
	}

	@Override
	public String getPackageName() {
		return mPackageName;
	}

	@Override
	public void setPackageName(String packageName) {
		mPackageName = packageName;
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
	public int getConnectorType() {
		// Tells this broadcast transport apart from the Bluetooth connector's 1010.
		return 1013;
	}
}
