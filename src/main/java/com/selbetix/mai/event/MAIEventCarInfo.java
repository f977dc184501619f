/*
 * Car info event; it adds no fields and only fixes eventCode to 3001.
 */
package com.selbetix.mai.event;

public class MAIEventCarInfo extends MAIEventBase {
	public MAIEventCarInfo(int bodyType) {
		super(bodyType);
		eventCode = 3001;
	}
}
