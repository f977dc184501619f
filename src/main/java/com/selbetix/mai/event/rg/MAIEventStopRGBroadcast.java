/*
 * Event with eventCode 2002 and no fields beyond the base event.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStopRGBroadcast extends MAIEventBase {
	public MAIEventStopRGBroadcast(int bodyType) {
		super(bodyType);
		eventCode = 2002;
	}
}
