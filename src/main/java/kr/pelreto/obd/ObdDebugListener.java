package kr.pelreto.obd;

/**
 * Obd 라이브러리 디버그 연동 리스너
 */

public interface ObdDebugListener {
	/**
	 * 라이브러리로부터 오는 디버그 메시지 수신
	 * @param logLevel Log 구분( 0:Error, 1:Warning, 2:Information, 3: Debug)
	 * @param from 로그 분류
	 * @param udpMessage Udp 받은 OBD 정보
	 */
	void receiveMsg(int logLevel, String from, String udpMessage);
}
