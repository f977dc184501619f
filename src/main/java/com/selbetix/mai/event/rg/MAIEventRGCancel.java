/*
 * Route guidance cancel event; it adds no fields and only fixes eventCode to 1010.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventRGCancel extends MAIEventBase {
	public MAIEventRGCancel(int bodyType) {
		super(bodyType);
		eventCode = 1010;
	}
}
