package com.selbetix.mai;

/**
 * App-to-app authentication values given to MappyAppInterface.init. They are copied into the
 * MAIEventAuth request as they are.
 */
public class AuthInfo {
	public String AuthKey;
	public String ServiceLaunchAction;
	public String DeviceModelName;
	public String DeviceSerial;
	public String DeviceUserKey;
}
