/*
 * Weather event; it adds no fields and only fixes eventCode to 5001.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventWeatherInfo extends MAIEventBase {
	public MAIEventWeatherInfo(int bodyType) {
		super(bodyType);
		eventCode = 5001;
	}
}
