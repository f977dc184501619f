package kr.pelreto.obd;

import java.util.HashMap;

/**
 * Obd 데이터 및 처리 요청 이벤트 리스너
 */
public interface ObdEventListener {

	/**
	 * Monitoring 이벤트 상태 리스너
	 */
	interface IObdMonitorEvent {
		/**
		 * Start 이벤트 수신
		 * 모든 초기화 완료 후 모니터링 구동 성공
		 */
		void onStarted();

		/**
		 * Data 이벤트 수신
		 * 모니터링 구동 성공 후 데이터 정상 수신
		 * @param dataItems 데이터 항목 목록
		 */
		void onData(HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> dataItems);

		/**
		 * Stop 이벤트 수신
		 * 모니터링 중지(Stop) 성공
		 */
		void onStopped();

		/**
		 * Vehicle Calibration completed Event
		 * @param progress progress (0 ~ 100%)
		 */
		void onVehicleCalibration(int progress);

		/**
		 * Error 이벤트 수신
		 * @param errorCode 오류 코드 수신
		 * @param errorData 오류의 추가적인 정보 (오류마다 정의되어 있음)
		 */
		void onError(ObdConstants.ObdErrorCode errorCode, Object errorData);
    }

	/**
	 * Simple Function 이벤트 수신
	 */
	interface IObdSimpleEventListener {
		/**
		 * Data 이벤트 수신
		 * 함수 결과 정상 수신
		 * @param data 데이터 항목 목록
		 */
		void onResult(Object data);

		/**
		 * Error 이벤트 수신
		 * @param errorCode 오류 코드 수신
		 * @param errorData 오류의 추가적인 정보 (오류마다 정의되어 있음)
		 */
		void onError(ObdConstants.ObdErrorCode errorCode, Object errorData);
	}

	/**
	 * Setup Vci 이벤트 수신
	 */
	interface IObdSetupVciEventListener {
		/**
		 * Vci 업로드 시작 이벤트 수신
		 */
		void onStarted();

		/**
		 * Vci 진행 상태 수신
		 * @param progress 0 ~ 100%
		 */
		void onProgress(int progress);

		/**
		 * Vci 업로드 진행 상태 수신
		 * 	0: File check / 1: File upload / 2: Setting VCI / 3: Setting Complete
		 * @param status 진행 상태 값
		 */
		void onStatus(String status);

		/**
		 * Vci 업로드 종료 이벤트 수신
		 */
		void onFinished();

		/**
		 * Error 이벤트 수신
		 * @param errorCode 오류 코드 수신
		 * @param errorData 오류의 추가적인 정보 (오류마다 정의되어 있음)
		 */
		void onError(ObdConstants.ObdErrorCode errorCode, Object errorData);
	}

	/**
	 * Firmware Update 이벤트 수신
	 */
	interface IObdFwUpdateEventListener {
		/**
		 * Firmware 업데이트 시작 이벤트 수신
		 */
		void onStarted();

		/**
		 * Firmware 업데이트 진행 상태 수신
		 * @param progress 0 ~ 100%
		 */
		void onProgress(int progress);

		/**
		 * Firmware 업데이트 종료 이벤트 수신
		 */
		void onFinished();

		/**
		 * Error 이벤트 수신
		 * @param errorCode 오류 코드 수신
		 * @param errorData 오류의 추가적인 정보 (오류마다 정의되어 있음)
		 */
		void onError(ObdConstants.ObdErrorCode errorCode, Object errorData);
	}

	/**
	 * 실시간 데이터 변화 성공
	 */
	interface IObdChangeDataEvent {
		/**
		 * 실시간 챙겨야 할 데이터 수신 이벤트 발생
		 * @param data 현재 데이터 항목 목록
		 */
		void onChangeData(HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> data);
	}

	/**
	 * Obd Device 이벤트 리스너
	 */
	interface IObdConnectEvent {
        /**
         * OBD Connected Event
         */
		void onConnected();

        /**
         * OBD disconnected Event
         */
        void onDisconnected();

		/**
		 * Error 이벤트 수신
		 * @param errorCode 오류 코드 수신
		 * @param errorData 오류의 추가적인 정보 (오류마다 정의되어 있음)
		 */
		void onError(ObdConstants.ObdErrorCode errorCode, Object errorData);
	}
}
