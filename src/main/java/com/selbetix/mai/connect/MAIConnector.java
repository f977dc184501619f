/*
 * Contract of one transport to the navigation app; MAIConnectManager picks the Bluetooth or
 * app-to-app implementation, and results come back through the callback given to setCallback.
 */
package com.selbetix.mai.connect;

/**
 * One transport to the navigation app. Connect state 3 means connected.
 */
public interface MAIConnector {
	boolean connect(String addr);

	boolean disconnect();

	boolean request(byte[] data);

	boolean send(byte[] data);

	void setCallback(MAIConnectorCallback callback);

	boolean ready();

	int getConnectState();

	String getPackageName();

	void setPackageName(String packageName);

	int getPermission();

	void setPermission(int permission);

	boolean getIsRGBroadcast();

	void setIsRGBroadcast(boolean isRGBroadcast);

	int getConnectorType();
}
