package com.selbetix.mai.packet;

import com.selbetix.mai.core.MAIConst;

/**
 * The header is a formatted text string, not fixed binary fields. Every setter rebuilds it, so the
 * text always matches the current fields.
 */
class MAIPacketHeader {

	private String mHeaderStr = "";// 패킷 헤더 문자열 정보
	private byte[] mBinary = null;// 패킷 헤더 binary 정보
	
	private int mUniqId = 0;
	private int mVersion = 1;
	private int mPacketType = 0;
	private int mEventCode = 0;
	private int mBodyType = 0;
	private int mBodyLength = 0;
	
	/**
	 * 패킷 생성자
	 */
	public MAIPacketHeader () {
		// Built with the default values so that toString() works before any setter is called.
		makeHeaderStr();
	}
	
	/**
	 * 패킷 헤더 문자열을 만들어 주는 함수
	 */
	private void makeHeaderStr () {
		mHeaderStr = String.format (MAIConst.HEADER_STR
				,"uniq_id", mUniqId
				,"version", mVersion
				,"packet_type", mPacketType
				,"event_code", mEventCode
				,"body_type", mBodyType
				,"body_length", mBodyLength);
	}
	
	/**
	 * 고유한 패킷 ID를 설정해 주는 함수
	 */
	public void setUniqId (int uniqId) { mUniqId = uniqId; makeHeaderStr(); }
	
	/**
	 * 패킷의 Version을 설정해 주는 함수
	 */
	public void setVersion (int version) { mVersion = version; makeHeaderStr(); }
	
	/**
	 * 패킷의 Type을 설정해 주는 함수
	 */
	public void setPacketType (int packetType) { mPacketType = packetType; makeHeaderStr(); }
	
	/**
	 * 패킷의 EventCode를 설정해 주는 함수
	 */
	public void setEventCode (int eventCode) { mEventCode = eventCode; makeHeaderStr(); }
	
	/**
	 * 패킷의 BodyType을 설정해 주는 함수
	 */
	public void setBodyType (int bodyType) { mBodyType = bodyType; makeHeaderStr(); }
	
	/**
	 * 패킷 Body의 길이를 설정해 주는 함수
	 */
	public void setBodyLength (int bodyLength) { mBodyLength = bodyLength; makeHeaderStr(); }
	
	/**
	 * 패킷의 정보를 Log용으로 문자열 형태로 보여준다.
	 */
	@Override
	public String toString () {
		return mHeaderStr;
	}
	
	/**
	 * 패킷을 바이너리로 변환해 주는 함수
	 */
	public void convertToBinary () {
		// Takes a snapshot of the current text. Setters called after this do not change mBinary
		// until it is converted again.
		mBinary = mHeaderStr.getBytes();
	}
	
	/**
	 * 패킷 헤더를 바이너리로 반환해 주는 함수
	 */
	public byte[] getData () {
		return mBinary;
	}
	
	/**
	 * 패킷 헤더 바이너리의 길이를 반환해 주는 함수
	 */
	public int getDataLength () {
		if (mBinary == null) return 0; 
		else return mBinary.length;
	}
	
}
