/*
 * What a connector reports: connection outcome, failures with a reason code, debug text and
 * incoming events.
 */
package com.selbetix.mai.connect;

import com.selbetix.mai.event.MAIEventBase;

public interface MAIConnectorCallback {
	void onConnected();

	void onConnectFailed(int failReason);

	void onSendFailed(int failReason);

	void onRequestFailed(int failReason);

	void onDebugMessage(String debugMessage);

	void onResponse(MAIEventBase event);
}
