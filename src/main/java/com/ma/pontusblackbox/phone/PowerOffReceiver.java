/*
 * Whenever this receiver fires, it clears the SessionBLE flag recording a BLE connection since
 * boot, then logs the power-off.
 */
package com.ma.pontusblackbox.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;

public class PowerOffReceiver extends BroadcastReceiver {
	private String TAG = getClass().getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
        SessionBLE ssnBLE = new SessionBLE(context);
        ssnBLE.set_BleConnectedOnceAfeterBooting(false);
		
		Log.d(TAG, "Power Off");
	}
}
