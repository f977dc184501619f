/*
 * Route guidance event with eventCode 1001, grouping its data into nested plain holders: basic
 * progress, route, current and next turn, current highway, and safety values.
 */
package com.selbetix.mai.event.rg;

import com.selbetix.mai.event.MAIEventBase;

/**
 * Route guidance data pushed by the navigation app while guiding.
 */
public class MAIEventRG extends MAIEventBase {
	/**
	 * The constructor fills none of these six group fields, so each starts null until set.
	 */
	public BasicInfo basicInfo;
	public RouteInfo routeInfo;
	public TurnInfo curTurnInfo;
	public TurnInfo nextTurnInfo;
	public HighwayInfo curHighwayInfo;
	public SafeInfo safeInfo;

	public MAIEventRG(int bodyType) {
		super(bodyType);
		eventCode = 1001;
	}

	public static class BasicInfo {
		public boolean isSimul;
		public int rgMode;
		public int remainDist;
		public int remainTime;
		public int speed;
	}

	public static class RouteInfo {
		public boolean isRoute;
		public String goalName;
	}

	/**
	 * One holder type serves both curTurnInfo and nextTurnInfo.
	 */
	public static class TurnInfo {
		public int code;
		public int remainDist;
	}

	public static class HighwayInfo {
		public String name;
		public String nearName;
		public String ioType;
		public int serviceType;
		public int remainDist;
		public int fee;
		public int speed;
	}

	public static class SafeInfo {
		public int limitSpeed;
		public int cameraCode;
		public int remainDist;
		public int avrSpeed;
		public int remainTime;
		public int overSpeed;
		public int safeCode;
	}
}
