/*
 * Health info event; it adds no fields and only fixes eventCode to 8001.
 */
package com.selbetix.mai.event;

public class MAIEventHealthInfo extends MAIEventBase {
	public MAIEventHealthInfo(int bodyType) {
		super(bodyType);
		eventCode = 8001;
	}
}
