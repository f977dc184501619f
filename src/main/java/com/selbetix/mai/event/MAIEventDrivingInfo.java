/*
 * Driving info event; it adds no fields and only fixes eventCode to 4001.
 */
package com.selbetix.mai.event;

public class MAIEventDrivingInfo extends MAIEventBase {
	public MAIEventDrivingInfo(int bodyType) {
		super(bodyType);
		eventCode = 4001;
	}
}
