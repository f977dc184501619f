/*
 * Event with no payload of its own, tagged with event code 7000.
 */
package com.selbetix.mai.event.simul;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventSimulationControl extends MAIEventBase {
	public MAIEventSimulationControl(int bodyType) {
		super(bodyType);
		eventCode = 7000;
	}
}
