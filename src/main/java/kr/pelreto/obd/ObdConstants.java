package kr.pelreto.obd;

public class ObdConstants {

    /**
     * Each comment gives the runtime type of ObdDataItem.data for that key. Readers must cast to
     * that type.
     */
    public enum ObdDataItemType {
        OBD_STATE,              // ObdState(Long)
        OBD_IGNITION_STAT,      // Boolean
        OBD_AS_RUNNING_TIME,    // As running 시간(Seconds, Long)
        /**
         * Units are 0.01 km, so a value of 1234 means 12.34 km.
         */
        OBD_AS_RUNNING_DIST,    // As running 주행거리(0.01km, Long)
        /**
         * Units are 0.1 km/L, so a value of 125 means 12.5 km/L.
         */
        OBD_AS_FUEL_CONSUM,     // As running 연비(0.1km/L, Long)
        /**
         * The payload is an array of 15 Long counts, one per RPM band.
         */
        OBD_RPM_LEVELS,         // RPM 구간(Long[15])
        /**
         * Units are 0.1 V, so a value of 124 means 12.4 V.
         */
        OBD_BATTERY_VOLT,       // 배터리전압(0.1V, Long)
        OBD_COOLANT_TEMP,       // 냉각수온(C, Integer)
        OBD_DRIVING_VELOCITY,   // 주행속도(Km/h, Integer)
        /**
         * Float percentage with 0.1 resolution.
         */
        OBD_REMAINING_FUEL,     // 잔여연료(%,0.1, Float)
        OBD_IGNITION_COUNT,     // 시동회수(Long)
        OBD_CHANGE_FBP_CNT,     // 가변연료펌프 동작 횟수(Long)
        OBD_ISAFE,              // 아이세이프 장착 여부(Boolean)
        OBD_IACC,               // 에코 ACC (Boolean)
        OBD_IDEC,               // 에코 DEC (Boolean)
        OBD_IOVS,               // 에코 과속 주행 (Boolean)
        OBD_DEBUG500,           // Real-time Event 500ms(ObdDataDebug)
        OBD_DEBUG100,           // Real-time 주행 데이터 (ObdDataDebug)
    };

    // OBD 타사 Device 모드 상태값
    public enum ObdDeviceMode {
        OBD_DEV_NOT_CONNECTED_MODE,     // OBD 단말 연결 안됨
        OBD_DEV_NO_VCI_MODE,            // VCI 데이터 없음 (차량통신 노말모드)
        /**
         * Per its comment, the last received state is kept while in this mode.
         */
        OBD_DEV_NORMAL_MODE,            // 일반모드, OBD 데이터 수신 또는 수신가능한 상태 (마지막 상태값 유지)
        OBD_DEV_CALIBRATION_MODE,       // 학습모드, 학습기능 수행 또는 통신모드 상태값
        OBD_DEV_VCI_UPLOAD_MODE,        // VCI 파일 업로드 모드, 해당 상태에서는 ACC/시동 중 진행
        OBD_DEV_FW_UPDATE_MODE,         // Firmware 업데이트 모드, ACC ON 상태에서 진행
    };

    // OBD 수신 오류율 상태값 (Obd gateway)
    public enum ObdErrorCode {
        OBD_ERR_NONE,                       // 오류 없음
        // Obd Initialize Result //
        OBD_INIT_CHECK_EMPTY_VEHICLE_DB,					//Vehicle DB empty check
		OBD_INIT_CHECK_NO_WRITE_PERMISSION,				//Write exception error
		OBD_INIT_CHECK_EMPTY_VEHICLE_INFO,				//Vehicle info. empty check
		OBD_INIT_CHECK_EMPTY_ENVIRONMENT_VARIABLE,		//Environmental variable not found
        // Obd Connection Error Code //
        OBD_CONN_ERR_DEVICE_NOT_FOUND,      // 접속할 수 있는 장치를 찾지 못함
        OBD_CONN_ERR_DEVICE_OPEN_FAIL,      // 찾은 장치 접속 실패
        OBD_CONN_ERR_MISMATCH_PINCODE,      // 블루투스 브이프로 OBD 단말 PIN CODE 불일치
        OBD_CONN_ERR_BT_OFF,                // 블루투스 OFF 상태
        OBD_CONN_ERR_BT_NOT_ON,             // 핸드폰 ACC NOT ON 상태 (VCC OFF)
        OBD_CONN_ERR_BT_NOT_PAIRED,         // 블루투스 페어링 되지 않음
        OBD_CONN_ERR_BT_CANNOT_CONNECT,     // 블루투스 접속 불가(OBD 불량 또는 소켓에러)
        OBD_CONN_ERR_BT_OTHER_DEVICE,       // 다른(?) 블루투스 장치임(로지텍, 팬텍 등 OBD가 아닌 경우)
        // OBD Monitoring Start/Inquiry Result //
        OBD_ERR_NOT_CONNECTED,      // Obd 장치 연결 되지 않음
        OBD_ERR_ALREADY_CONNECTED,  // Obd 장치 이미 연결됨
        OBD_ERR_ALREADY_INPROGRESS, // 이미 요청을 수행중임.
        OBD_ERR_WORK_DIR_NOT_ASSIGNED,  // 주행기록/OBD 로그 폴더 미설정
        OBD_ERR_EVENT_CB_NOT_ASSIGNED,  // Callback 미설정됨
        OBD_ERR_DEVICE_CONNECT_FAIL,    // Obd 단말기와 접속되지 않음 (차량 OBD Connector 접속 확인)
        OBD_ERR_NOT_ASSIGN_PARAM,       // 파라미터 값 미설정
        OBD_ERR_INVALID_PARAM,          // 서울 모델 코드 오류 등
        OBD_ERR_MONITOR_START_AND_TRY,  // 모니터링 이미 시작한 상태에서 다시 시작 시도
        OBD_ERR_MONITOR_STOP_AND_TRY,   // 모니터링이 시작되지 않은 상태에서 종료 시도
        OBD_ERR_ONLY_FW_UPDATE_MODE,    // Firmware update 모드에서만 실행 가능
        OBD_ERR_ONLY_VCI_UPDATE_MODE,   // VCI update 모드에서만 실행 가능
        // Obd File Set Result //
        OBD_ERR_FILE_NOT_EXIST,         // 설치 파일이 없음
        OBD_ERR_COMM_FAIL,              // Obd 장치 통신 실패
        OBD_ERR_NOT_NORMAL_MODE,        // 모니터링 중이거나 다른 모드에서는 동작 불가
        OBD_ERR_INVALID_PATH,           // 설정된 경로 오류 (Top 설정 또는 한글 또는 BP_OBD 폴더가 아님 )
        OBD_ERR_DEVICE_ERROR,           // 장치 고장
        /**
         * A separate constant from OBD_CONN_ERR_DEVICE_NOT_FOUND in the connection group. Check
         * which of the two a caller reports.
         */
        OBD_ERR_DEVICE_NOT_FOUND,       // 장치 못 찾음
        OBD_ERR_INITIALIZE_FAIL,        // 초기화 실패
        // Obd Vehicle Control Unit (VCU) Result //
        OBD_ERR_NO_VEHICLE_INFO,        // 차량 정보 없음 (DB 초기화 필요)
        OBD_ERR_VEHICLE_COMM_FAIL,      // VCU 통신 실패
        // Obd Firmware Update Result //
        OBD_ERR_FWUPDATE_PROGRESS,      // 업데이트 진행 중
        OBD_ERR_VCIUPLOAD_PROGRESS,     // VCI 파일 업로드 중
        OBD_ERR_CABLE_FAULT,            // 업데이트 시작 시 케이블 접속 확인 필요
        // Obd Setup VCI Result //
        OBD_SETUPVCI_ERR_UPLOAD_FAIL,   // VCI 파일 업로드 TCP/서버 접속 실패
        OBD_SETUPVCI_ERR_NO_FILE,       // VCI 파일이 없음
        OBD_SETUPVCI_ERR_ENCODE_FAIL,   // VCI 파일 인코딩 중 오류(서버 또는 구글에서 보내온 파일 오류?)
        OBD_SETUPVCI_ERR_NO_SETMODE,    // VCI update 모드에서만 업로드 가능함
        // Obd Fuel Calibration Result //
        OBD_FRCAL_ERR_COMM_START_FAIL,  // 보정 시작 요청 실패
        OBD_FRCAL_ERR_COMM_STOP_FAIL,  // 보정 종료 요청 실패
        // Obd Fuel In Result //
        OBD_FUELIN_ERR_NOT_IGNITION,    // 시동 작동 아님
        OBD_FUELIN_ERR_CAL_INPROGRESS,  // 검교정 중 주유 불가
        /**
         * The code is from the fuel-in group, although its comment repeats the calibration-stop
         * text.
         */
        OBD_FUELIN_ERR_COMM_FAIL,       // 보정 종료 요청 실패
        // Obd Firmware Update Result //
        OBD_FWUPDATE_ERR_NO_FILE,       // 업데이트 할 파일이 없음 (업로드 필요)
        OBD_FWUPDATE_ERR_MODE_FAIL,     // FW update가 가능한 모드로 변화 실패
        OBD_FWUPDATE_ERR_VERIFY_FAIL,   // 업데이트 검증 실패
        // Diagnostic //
        OBD_DIAGNOSTIC_ERR_FAIL,
    };

    /** Monitoring progress (0~100%) completed */
    public static final int MONITORING_PROGRESS_COMPLETE = 100;

    /**
     * Number of milliseconds in one second, used together with MONITORING_INTERVAL_MS.
     */
    public static final int MONITORING_SECOND_MS = 1000;
    /**
     * Not final, so any code can change it at runtime. At 100 ms there are 1000 / 100 = 10 ticks
     * per second.
     */
    public static int MONITORING_INTERVAL_MS = 100;
}
