/*
 * App status event with eventCode 9001, carrying a single integer status.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventAppStatus extends MAIEventBase {
	public int status;

	public MAIEventAppStatus(int bodyType) {
		super(bodyType);
		eventCode = 9001;
	}
}
