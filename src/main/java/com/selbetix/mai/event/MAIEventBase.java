/*
 * Holds the fields shared by every event and turns an event into the bytes of a packet body. When
 * bodyType is 1000 the whole object is serialized to JSON through MAIJsonUtils; for any other type
 * the body is empty.
 */
package com.selbetix.mai.event;

import com.selbetix.mai.core.MAIJsonUtils;

public class MAIEventBase {
	
	/**
	 * Zero means no id has been assigned yet; MAIPacket then replaces it with the id it generates.
	 */
	private int uniqId = 0;
	private int packetType = 0;
	protected int bodyType;
	
	public String resultMsg = "";
	public int bodyResultCode = 0;
	public int version = 0;
	public int resultCode = 1000;
	protected int eventCode = 1000;
	
	public MAIEventBase(int bodyType) { 
		this.bodyType = bodyType;
	}

	public int getUniqId() {
		return uniqId;
	}

	public void setUniqId(int uniqId) {
		this.uniqId = uniqId;
	}

	public int getPacketType() {
		return packetType;
	}

	public void setPacketType(int packetType) {
		this.packetType = packetType;
	}

	public int getBodyType() {
		return bodyType;
	}
	
	public int getEventCode() {
		return eventCode;
	}

	public byte[] getData() {
		String body = "";
		// 1000: JSON body
		if (bodyType == 1000) {
			body = MAIJsonUtils.getJsonStr(this);
		}
		// getBytes() uses the platform default charset, so a non-1000 body yields an empty array.
		return body.getBytes();
	}
	
	public String getString() {
		String body = "";
		if (bodyType == 1000) {
			body = MAIJsonUtils.getJsonStr(this);
		}
		return this.getClass().getSimpleName() + " -> " + body;
	}
	
}
