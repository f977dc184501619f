/*
 * Event with eventCode 10003 and no fields beyond the base event.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStopOBDBroadcast extends MAIEventBase {
	public MAIEventStopOBDBroadcast(int bodyType) {
		super(bodyType);
		eventCode = 10003;
	}
}
