/*
 * Authentication event with eventCode 9000: the package name and AuthInfo values, plus permission
 * and service id.
 */
package com.selbetix.mai.event.app;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventAuth extends MAIEventBase {
	public String packageName;
	public String authKey;
	public String serviceLaunchAction;
	public String deviceModelName;
	public String deviceSerial;
	public String deviceUserKey;
	public int permission;
	public int serviceId;

	public MAIEventAuth(int bodyType) {
		super(bodyType);
		eventCode = 9000;
	}
}
