package com.selbetix.mai.connect;

import android.content.Context;

public class MAIConnectManager {

	/**
	 * 1013 is the app-to-app link on the same phone. 1010 is Bluetooth, which a wearable (1014) also
	 * uses, since the navigation app runs on the paired phone.
	 */
	public static MAIConnector getConnector(Context context, int connectorType) {
		if (connectorType == 1013)
			return new MAIApp2AppConnector(context);
		return new MAIBluetoothConnector(context);
	}
}
