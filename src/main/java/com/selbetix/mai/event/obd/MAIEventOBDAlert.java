/*
 * OBD alert event with eventCode 10001, carrying an error code and message.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventOBDAlert extends MAIEventBase {
	public int errCode;
	public String errMsg;

	public MAIEventOBDAlert(int bodyType) {
		super(bodyType);
		eventCode = 10001;
	}
}
