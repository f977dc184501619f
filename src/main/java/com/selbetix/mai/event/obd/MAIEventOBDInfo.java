/*
 * OBD data event with eventCode 10000, wrapping one OBDInfo object.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventOBDInfo extends MAIEventBase {
	public OBDInfo obdInfo;

	public MAIEventOBDInfo(int bodyType) {
		super(bodyType);
		eventCode = 10000;
	}
}
