/*
 * Event with eventCode 1005, carrying a favorite type, a distance and a time.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRPInfo extends MAIEventBase {
	public int favoriteType;
	public int distance;
	public int time;

	public MAIEventRPInfo(int bodyType) {
		super(bodyType);
		eventCode = 1005;
	}
}
