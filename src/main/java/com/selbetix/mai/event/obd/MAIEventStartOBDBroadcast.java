/*
 * Event with eventCode 10002 and no fields beyond the base event.
 */
package com.selbetix.mai.event.obd;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStartOBDBroadcast extends MAIEventBase {
	public MAIEventStartOBDBroadcast(int bodyType) {
		super(bodyType);
		eventCode = 10002;
	}
}
