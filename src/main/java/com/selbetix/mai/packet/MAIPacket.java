/*
 * Wraps one event into a framed binary packet and tracks its reply. The constructor builds the
 * body and header, picks the packet id and copies the event's fields into the header. setCallback
 * registers a listener under that id and schedules a timeout error. getData() then serializes the
 * body before the header, because the header text embeds the body length.
 */
package com.selbetix.mai.packet;

import com.selbetix.mai.core.MAICallbackMgr;
import com.selbetix.mai.core.MAIConst;
import com.selbetix.mai.core.MAIOnResultListener;
import com.selbetix.mai.core.MAIXor;
import com.selbetix.mai.event.MAIEventBase;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class MAIPacket {
	
	public MAIPacketHeader mHeader = null;
	public MAIPacketBody mBody = null;
	
	private String mHashCode = "";

	public MAIPacket(MAIEventBase eventBase, int packetType) {
		mBody = new MAIPacketBody();
		eventBase.setPacketType(packetType);
		mBody.setEvent(eventBase);
		
		mHeader = new MAIPacketHeader();

		// The id is the event's own nonzero id, otherwise the header object's hashCode; a negative
		// hash such as -52 gives "-52", which parseInt still accepts.
		if(eventBase.getUniqId() == 0)
			mHashCode = String.valueOf(mHeader.hashCode());
		else
			mHashCode = String.valueOf(eventBase.getUniqId());
			
		eventBase.setUniqId(Integer.parseInt(mHashCode));
		mHeader.setUniqId(Integer.parseInt(mHashCode));
		mHeader.setPacketType(packetType);
		mHeader.setEventCode(eventBase.getEventCode());
		mHeader.setBodyType(eventBase.getBodyType());
		// The body has not been converted yet, so this stores 0; getData() sets the real length.
		mHeader.setBodyLength(mBody.getDataLength());
	}
	
	/**
	 * 콜백을 추가한다.
	 */
	public void setCallback(MAIOnResultListener onResultListener) {
		MAICallbackMgr.getInstance().add(mHashCode, onResultListener);
		
		// send 가 된 후, 일정시간 내에 응답이 없을시에 시간만료 시킨다.
		Timer timer = new Timer();
		// The timer starts when the callback is registered. After 10000 ms it reports "time out!!"
		// under the same id through throwErrorMsg.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				MAIEventBase event = new MAIEventBase(1000);
				event.setPacketType(1001);
				MAICallbackMgr.getInstance().throwErrorMsg(mHashCode, event, 1001, "time out!!");
			}
		}, 10000L);
	}
	
	/**
	 * delay is in milliseconds, as Timer.schedule expects.
	 */
	public void setCallbackWithTime(MAIOnResultListener onResultListener, int delay) {
		MAICallbackMgr.getInstance().add(mHashCode, onResultListener);
		
		// send 가 된 후, 일정시간 내에 응답이 없을시에 시간만료 시킨다.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				MAIEventBase event = new MAIEventBase(1000);
				event.setPacketType(1001);
				MAICallbackMgr.getInstance().throwErrorMsg(mHashCode, event, 1001, "time out!!");
			}
		}, delay);
	}

	/**
	 * 요청 패킷의 정보를 바이너리로 변환해 준다.
	 */
	public byte[] getData() {
		mBody.convertToBinary();
		mHeader.setBodyLength(mBody.getDataLength());
		mHeader.convertToBinary();
				
		// prefix + 두 개의 int 길이 필드(8) + 헤더 + 바디 + CRC(8)
		int packet_size = MAIConst.PACKET_PREFIX.getBytes().length + 8 + mHeader.getDataLength() + mBody.getDataLength() + 8;
		
		ByteBuffer buff = ByteBuffer.allocate(packet_size);		
		buff.put(MAIConst.PACKET_PREFIX.getBytes());
		// The size field counts the whole packet, including the prefix, itself and the CRC.
		buff.putInt(packet_size);
		buff.putInt(mHeader.getDataLength());
		buff.put(mHeader.getData());
		
		byte pac_body[] = mBody.getData();
		// The body passes through MAIXor keyed by the id string; the buffer was sized from the
		// body length before this step.
		pac_body = MAIXor.xor(pac_body, pac_body.length, mHashCode);
		buff.put(pac_body);
		
		Checksum checksum = new CRC32();
		// The CRC covers every byte except the last 8, which putLong fills with the checksum in
		// ByteBuffer's default big-endian order.
		checksum.update(buff.array(), 0, buff.array().length-8);
		buff.putLong(checksum.getValue());
		return buff.array();
	}
	
	/**
	 * 패킷의 정보를 Log용으로 문자열 형태로 보여준다.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(mHeader).append(mBody);
		return buffer.toString();
	}

}
