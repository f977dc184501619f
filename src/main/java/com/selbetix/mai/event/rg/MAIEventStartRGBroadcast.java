/*
 * Event with eventCode 2001 and no fields beyond the base event.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStartRGBroadcast extends MAIEventBase {
	public MAIEventStartRGBroadcast(int bodyType) {
		super(bodyType);
		eventCode = 2001;
	}
}
