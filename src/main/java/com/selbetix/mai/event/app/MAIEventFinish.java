/*
 * Finish event; it adds no fields and only fixes eventCode to 1003.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventFinish extends MAIEventBase {
	public MAIEventFinish(int bodyType) {
		super(bodyType);
		eventCode = 1003;
	}
}
