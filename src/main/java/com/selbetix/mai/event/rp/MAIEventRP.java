/*
 * Event with eventCode 1002, carrying a longitude, a latitude and a service id.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRP extends MAIEventBase {
	public double longitude;
	public double latitude;
	public int serviceId;

	public MAIEventRP(int bodyType) {
		super(bodyType);
		eventCode = 1002;
	}
}
