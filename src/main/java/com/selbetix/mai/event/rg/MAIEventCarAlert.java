/*
 * Car alert event; it adds no fields and only fixes eventCode to 3002.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventCarAlert extends MAIEventBase {
	public MAIEventCarAlert(int bodyType) {
		super(bodyType);
		eventCode = 3002;
	}
}
