/*
 * Start event; it adds no fields and only fixes eventCode to 1004.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventStart extends MAIEventBase {
	public MAIEventStart(int bodyType) {
		super(bodyType);
		eventCode = 1004;
	}
}
