package com.selbetix.mai.packet;

import com.selbetix.mai.event.MAIEventBase;

class MAIPacketBody {
	
	private MAIEventBase mEvent = null;
	private byte[] mBinary = null;
	
	public MAIPacketBody(){
	}
	
	public void setEvent (MAIEventBase event){
		mEvent = event;
	}
	
	/**
	 * 패킷의 정보를 Log용으로 문자열 형태로 보여준다.
	 */
	@Override
	public String toString () {
		return mEvent.getString();
	}
	
	/**
	 * Takes a snapshot of the event bytes. Later changes to the event need another call.
	 */
	public void convertToBinary() {
		mBinary = mEvent.getData();
	}
	
	/**
	 * 패킷 Body를 바이너리로 반환해 주는 함수
	 */
	public byte[] getData () {
		return mBinary;
	}
	
	/**
	 * 패킷 Body 바이너리의 길이를 반환해 주는 함수
	 */
	public int getDataLength () {
		if (mBinary == null) return 0; 
		else return mBinary.length;
	}
	
}
