/*
 * Encodes and decodes the byte frames exchanged with a dashcam over BLE. Every frame built here
 * starts with 0x21 0x7E, has a command byte at index 2 and a payload length at index 3, and ends
 * with a one-byte additive checksum and the tail 0x2F. getApplyBytes turns a BlackboxSettingData
 * into a 17-byte apply frame by packing all settings into one 64-bit word, and
 * toBlackBoxSettingDataFromBegin reverses that packing for a settings response. The proc* methods
 * each handle one incoming frame kind, writing into shared singletons (BlackboxSettingModel,
 * BleCenter, GprmcHelper, PhoneSMSManager) and notifying a ProcessCallback. The bit offsets used
 * when decoding must match the shift order used when encoding, so change both together.
 */
package com.ma.pontusblackbox.dataprocess.blackboxsettingprocess;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.DataProcessSupporter;
import com.ma.pontusblackbox.dataprocess.ProcessCallback;
import com.ma.pontusblackbox.gps.GprmcHelper;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;
import com.ma.pontusblackbox.phone.PhoneSMSManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class BlackboxSettingSupporter extends DataProcessSupporter {
	private static String TAG = "BlackboxSettingSupporter";

	public static final int PARAM_BIT_COUNT = 3; // 파라미터 하나에 할당되는 비트 수

	// 멀티 프로토콜 패킷에서 각 설정값에 할당되는 비트 수
	public static final int BIT_COUNT_SHOCK_SENTIVITY = 3;
	/**
	 * Declaration order here is not the packing order. setPayloadBytesFromBegin fixes the layout,
	 * which runs from shock sensitivity in bits 57..59 down to LCD brightness in bits 3..5.
	 */
	public static final int BIT_COUNT_MICROPHONE_SETTINGS = 3;
	public static final int BIT_COUNT_VOLUME = 3;
	public static final int BIT_COUNT_VIDEO_CHANNEL = 3;
	public static final int BIT_COUNT_VOLTAGE_MODE = 3;
	public static final int BIT_COUNT_PARKING_MODE_BLOCK_VOLTAGE = 3;
	public static final int BIT_COUNT_POWER_OFF_TIMER = 3;
	public static final int BIT_COUNT_SDCARD_ALLOCATION = 3;
	public static final int BIT_COUNT_LCD_OPERATION = 3;
	/**
	 * One-bit widths hold on/off flags, and three-bit widths hold values 0..7. getMask only
	 * supports widths 1 to 3.
	 */
	public static final int BIT_COUNT_ADAS_ALL_ENABLE = 1;
	public static final int BIT_COUNT_ADAS_OPERATION_SPEED = 3;
	public static final int BIT_COUNT_LDWS = 3;
	public static final int BIT_COUNT_FCWS = 1;
	public static final int BIT_COUNT_FVSA = 1;
	public static final int BIT_COUNT_SECRET_MODE_SETTINGS = 1;
	public static final int BIT_COUNT_PARKING_RECORDING_SETTINGS = 1;
	public static final int BIT_COUNT_NIGHT_VISION_SETTING = 1;
	public static final int BIT_COUNT_PARKING_TIME_LAPSE_SETTINGS = 3;
	public static final int BIT_COUNT_DRIVING_TIME_LAPSE_SETTINGS = 3;
	public static final int BIT_COUNT_SAFETY_DRIVING_ASSISTANT_SET = 3;
	public static final int BIT_COUNT_LCD_BRIGHTNESS = 3;
	public static final int BIT_COUNT_WINTER_MODE = 3;
	public static final int BIT_COUNT_REAR_CAMERA_BRIGHTNESS = 3;
	public static final int BIT_COUNT_REVERSED_FIRST = 3;	// 본 값은 사용되지 않음. 자리를 메꾸기 위해 사용하는 값
	/**
	 * The 24 setting fields take 60 bits. Together with the 3 zero bits at the bottom, the word
	 * leaves bits 60..63 (these 4) unset.
	 */
	public static final int BIT_COUNT_REVERSED_LAST = 4;		// 본 값은 사용되지 않음. 자리를 메꾸기 위해 사용하는 값

	// 블랙박스 설정화면 요청에 쓰이는 값들
	public static final int INDEX_PAYLOAD_PAGE = 4;
	/**
	 * On receive the button field is 16 bits: this index holds the low byte and
	 * INDEX_PAYLOAD_BUTTON_2 the high byte. Apply frames always send 0 in the high byte.
	 */
	public static final int INDEX_PAYLOAD_BUTTON = 5;
	public static final int INDEX_PAYLOAD_BUTTON_2 = 6;

	/**
	 * The checksum sits just before the tail, so these equal LEN_APPLY_PACKET - 1 and - 2, which
	 * setChecksumAndTailForApplyBytes computes itself.
	 */
	public static final int INDEX_TAIL_APPLY = 16;
	public static final int INDEX_CHECKSUM_APPLY = 15;
	public static final int LEN_PAYLOAD_REQUEST = 0;
	/**
	 * The 11 payload bytes are page, button low, button high and 8 setting bytes. Adding 4 header
	 * bytes, the checksum and the tail gives LEN_APPLY_PACKET = 17.
	 */
	public static final int LEN_APPLY_PAYLOAD = 11;
	public static final int LEN_APPLY_PACKET = 17;

	public static final int COMMAND_APPLY = 84;	// 적용하기 눌렀을 때

	/**
	 * 47 is 0x2F, the last byte of each frame built in this class, including the fixed request
	 * arrays below.
	 */
	public static final int TAIL = 47;

	/**
	 * Command codes occupy index 2 of a frame, the same slot where setApplyBytesFromBegin writes
	 * 0x53 for apply frames.
	 */
	public static byte BLE_COMMAND_RESPONSE = (byte)0x53; // 블랙박스 설정값 응답
	public static byte BLE_COMMAND_SELECT_PLAY_LIST = (byte)0x66; // 앱이 보냄 리스트의 재생버튼을 눌렀을 경우 보냄. 카메라가 앱으로 보낼경우도 있음.
	public static byte BLE_COMMAND_SELECT_PLAY_LIST_RESPONSE = (byte)0x65; // 앱이 블박에 실제 재생요청을 보낸 후 블박이 응답 // 블박이 재생 요청을 요청받고 앱으로 응답이 날라옴. 카메라에서 응답이날라온것과 동일하게 처리하면 앱도 대응이 됨.
	public static byte BLE_COMMAND_SELECT_PLAY_LIST_RECEIVE_DONE = (byte)0x68; // 응답을 수신한 것에 대한 응답을 보냄. 카메라에 보낼 경우에도 사용

	public static byte BLE_COMMAND_GSENSOR_RECEIVE = (byte)0x72; // 블박이 보냄 // G-sensor 감지 알릴 때 전송됨.
	public static byte BLE_COMMAND_ECALL_RESPONSE = (byte)0x73; // 블박이 보냄 // 앱 ecall 호출 응답

	public static byte BLE_COMMAND_BLACKBOX_INFO = (byte)0x04; // 블박이 보냄 // 블박의 정보(모델명, 버전)

	/**
	 * Fixed frames in the same layout: header, command, length, payload, checksum, tail.
	 */
	public static final byte[] REQUEST_PLAY_LIST =
			{0x21, 0x7E, 0x65, 0x02, (byte)0xFF, 0x05, 0x0A, 0x2F };	// 21 7E 65 02 FF 05 0A 2F

	// 재생 요청.
	public static final byte[] REQUEST_PLAY =
			{0x21, 0x7E, 0x66, 0x03, 0x00, 0x00, 0x00, 0x05, 0x2F }; // request_play

	public static final byte[] REQUEST_BLACKBOX_INFO =
			{0x21, 0x7E, 0x04, 0x00, (byte)0xA3, 0x2F };
	
	/**
	 * Returns the shared static array itself, not a copy, so a caller writing into it changes what
	 * every later call returns.
	 */
	public static byte[] getPlayListRequestBytes(){
		return REQUEST_PLAY_LIST;
	}
	public static byte[] getBlackBoxInfoRequestBytes(){
		return REQUEST_BLACKBOX_INFO;
	}

	/**
	 * 현재 보이는 페이지의 세팅정보를 가져옴. 페이지 번호는 데이터의 현재 페이지 번호를 사용함.
	 */
	public static byte[] getApplyBytes(BlackboxSettingData data, int buttonIdx) {
		// A null data yields null instead of a frame, so callers must check before sending.
		if(data == null){
			Log.d(TAG, "getApplyBytes(): data == null");
			return null;
		}
		// Order matters here: the checksum covers bytes 0..14, so it must be computed after the
		// header, page, button and setting bytes are all written.
		byte[] bytes = allocateApplyBytes();
		setApplyBytes(bytes, data, buttonIdx);
		setChecksumAndTailForApplyBytes(bytes);
		Log.d(TAG, "getApplyBytes(): " +  "\n" + BytesDataProcessor.getBytesStringInBinary(bytes));
		return bytes;
	}
	/**
	 * 현재 보이는 페이지의 세팅정보를 가져옴. 페이지 넘버를 지정해서 가져옴.
	 */
	public static byte[] getApplyBytes(BlackboxSettingData data, int currentPage, int buttonIdx) {
		// Same as the other overload, but the page byte comes from currentPage instead of the
		// data. A 0 page still goes out as 21.
		if(data == null){
			Log.d(TAG, "getApplyBytes(): data == null");
			return null;
		}
		byte[] bytes = allocateApplyBytes();
		setApplyBytes(bytes, data, currentPage, buttonIdx);
		setChecksumAndTailForApplyBytes(bytes);
		Log.d(TAG, "getApplyBytes(): " +  "\n" + BytesDataProcessor.getBytesStringInBinary(bytes));
		return bytes;
	}
	private static byte[] allocateApplyBytes() {
		return new byte[LEN_APPLY_PACKET];
	}
	private static void setApplyBytes(byte[] bytes, BlackboxSettingData data, int buttonIdx) {
		setApplyBytesFromBegin(bytes, data, buttonIdx);
	}
	private static void setApplyBytes(byte[] bytes, BlackboxSettingData data, int currentPage, int buttonIdx) {
		setApplyBytesFromBegin(bytes, data, currentPage, buttonIdx);
	}
	/**
	 * 인덱스 0부터 시작해서 적용하기에 필요한 바이트 값을 셋팅함.
	 */
	private static void setApplyBytesFromBegin(byte[] bytes, BlackboxSettingData data, int buttonIdx) {
		// A page of 0 in the data falls back to 21. The four-argument overload repeats the check,
		// so 0 becomes 21 on either path.
		int currentPage = data.getCurrentPageNumber() == 0 ? 21 : data.getCurrentPageNumber();
		setApplyBytesFromBegin(bytes, data, currentPage, buttonIdx);
	}
	private static void setApplyBytesFromBegin(byte[] bytes, BlackboxSettingData data, int currentPage, int buttonIdx) {
		bytes[0] = 0x21;
    	bytes[1] = 0x7E;
    	bytes[2] = 0x53;
    	bytes[3] = LEN_APPLY_PAYLOAD;
		// The preview volume and preview mic buttons override the page just written with 0, so
		// this check must stay after the page assignment.
		bytes[INDEX_PAYLOAD_PAGE] = (byte) (currentPage == 0 ? 21 : currentPage);
		if(buttonIdx == Constants_Setting.RemoteBtn.SetPreviewVolume.ordinal()
			|| buttonIdx == Constants_Setting.RemoteBtn.SetPreviewMic.ordinal()){
			bytes[INDEX_PAYLOAD_PAGE] = 0;
		}
		// Only the low 8 bits of buttonIdx are sent, and the high button byte is always 0. For
		// example, 300 would go out as 44.
		bytes[INDEX_PAYLOAD_BUTTON] = (byte) buttonIdx;
		bytes[INDEX_PAYLOAD_BUTTON_2] = 0;
		Log.d(TAG, "current page =====================> " +  data.getCurrentPageNumber() + " buttonIdx =====================> " + buttonIdx);
		setPayloadBytesFromBegin(bytes, data);
	}
	// 설정값들을 비트 단위로 묶어 인덱스 7부터 리틀엔디안으로 셋팅
	private static void setPayloadBytesFromBegin(byte[] bytes, BlackboxSettingData data) {
		// The word is built by shifting left by the width of the field about to be appended and
		// OR-ing that field in, so the first field ends up highest. Each getter value must fit its
		// width, because nothing is masked here: a 3-bit field holding 9 would set a bit belonging
		// to the field before it.
		long settingValues = 0x00;
		//	 --- 세팅값
		settingValues = data.getShockSensitivity();	// 충격감도
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_MICROPHONE_SETTINGS | data.getMicrophoneSetting(); // 마이크 세팅
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_VOLUME | data.getVolume(); // 볼륨
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_VIDEO_CHANNEL| data.getChannel(); // 비디오채널, 정면, 후면 양면
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_VOLTAGE_MODE | data.getVoltageMode(); // 전압모드
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_PARKING_MODE_BLOCK_VOLTAGE | data.getParkingModeBlock(); // 주차모드전압값
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_POWER_OFF_TIMER | data.getPowerOffTimer(); // 파워오프타이머
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_SDCARD_ALLOCATION | data.getSdCardAllocation();	// sd카드 할당
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_LCD_OPERATION | data.getLcdOperation(); // lcd on/off
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_ADAS_ALL_ENABLE | data.getAdasAllEnable(); // adas all enable
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_FCWS | data.getFcws(); // 전방추돌경보
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_FVSA | data.getFvsa(); // 앞차출발알림
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_ADAS_OPERATION_SPEED | data.getAdasOperationSpeed();	// adas 동작속도
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_LDWS | data.getLdws(); // 차선이탈알림감도
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_NIGHT_VISION_SETTING | data.getNightVision(); // 야간촬영섦정
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_PARKING_RECORDING_SETTINGS | data.getParkingRecording(); // 주차녹화설정
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_SECRET_MODE_SETTINGS | data.getSecretMode(); // 시크릿모드
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_DRIVING_TIME_LAPSE_SETTINGS | data.getTimeLapse();	// 타임랩스
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_PARKING_TIME_LAPSE_SETTINGS | data.getParkingTimeLapse();
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_SAFETY_DRIVING_ASSISTANT_SET | data.getSafetyDrivingAssistantSet();	// 안전운전보조 설정값
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_REAR_CAMERA_BRIGHTNESS | data.getRearBrightness();
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_WINTER_MODE | data.getWinterMode();
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_LCD_BRIGHTNESS | data.getLCDBrightness();
		// Example: with only LCD brightness 5 set, the word is 5 << 3 = 40. That makes bytes[7] =
		// 0x28 and bytes[8..14] all 0. Decoding shifts right by 3 and masks with 7 to recover 5.
		settingValues = settingValues << BlackboxSettingSupporter.BIT_COUNT_REVERSED_FIRST;	// 하위 비트는 비워 둠

		// Bytes are written least significant first, the LITTLE_ENDIAN order that
		// toBlackBoxSettingDataFromBegin reads back from the same indexes 7..14.
		bytes[7] = (byte) (settingValues & 0xFF);
		bytes[8] = (byte) ((settingValues >> 8) & 0xFF);
		bytes[9] = (byte) ((settingValues >> 16) & 0xFF);
		bytes[10] = (byte) ((settingValues >> 24) & 0xFF);
		bytes[11] = (byte) ((settingValues >> 32) & 0xFF);
		bytes[12] = (byte) ((settingValues >> 40) & 0xFF);
		bytes[13] = (byte) ((settingValues >> 48) & 0xFF);
		bytes[14] = (byte) ((settingValues >> 56) & 0xFF);
	}
	/**
	 * 체크섬과 tail 세팅
	 */
	private static void setChecksumAndTailForApplyBytes(byte[] bytes) {
		// The sum is held in a byte, so it wraps modulo 256 while adding signed bytes. The header
		// alone gives 0x21 + 0x7E + 0x53 + 0x0B = 253, stored as 0xFD. REQUEST_BLACKBOX_INFO obeys
		// the same rule: 0x21 + 0x7E + 0x04 + 0x00 = 0xA3, its fifth byte.
		byte checkSum = 0;
		int checksumIndex = LEN_APPLY_PACKET - 2;
		// Sums indexes 0..14, everything before the checksum slot.
		for(int i = 0; i < checksumIndex; i++){
			checkSum += bytes[i];
		}
		Log.d(TAG, "checkSum" + checkSum);
		Log.d(TAG, "checksumIndex" + checksumIndex);
    	bytes[checksumIndex] = checkSum;
		bytes[checksumIndex + 1] = TAIL;
	}
	
	public static void procBlackboxSettingResponse(byte[] bytes, ProcessCallback callback) {
		/**
		 * 1. 블랙박스 설정값 있는 페이지로 이동시키기
		 * 2. 데이터 저장
		 * 3. 응답받은 정보로 현재의 상태를 표시
		 */
		callback.blackboxSettingResponse();
		// The model is a process-wide singleton, so decoding overwrites the settings seen by every
		// other getInstance() caller before save() and the page switch run.
		BlackboxSettingModel data = BlackboxSettingModel.getInstance();
		toBlackBoxSettingData(data, bytes);
		data.save();
		MvpSwitcher.getInstance().goRemotePage(data);
	}
	public static void procPlayListResponse(byte[] bytes) {
		// 재생 리스트 응답
		Log.d(TAG, "isPlayListResponse <====================");
		// The playlist is emptied first, so afterwards it holds only the entries from this
		// response.
		BleCenter.getInstance().clearPlaylist();

		// Byte 3 is the payload length, and the first 7 payload bytes (indexes 4..10) are paging
		// fields, leaving the rest as entry data. For example, a length byte of 67 leaves 60
		// bytes, which the loop reads as 2 entries of 30.
		int dataLen = ((int)bytes[3] & 0xff) - 4 - 3;
		int playListDataLen = 30;

		int totalIndex = 0;
		int currentIndex = 0;
		int total_page = 0;
		int current_page = 0;
		int current_idx = 0;
		// Byte 4 packs two 4-bit values: the high nibble is totalIndex and the low nibble is
		// currentIndex, so 0x35 gives 3 and 5.
		totalIndex = ((int)bytes[4] & 0xff) >> 4;
		currentIndex = (int)bytes[4] & 0x0f;

		// Page numbers are 16-bit little endian, with the low byte at 5 (or 7) and the high byte
		// at 6 (or 8).
		total_page = (int)bytes[5] & 0xff;
		total_page = bytes[6] << 8 | total_page;

		current_page = (int)bytes[7] & 0xff;
		current_page = bytes[8] << 8 | current_page;

		current_idx = (int)bytes[9] & 0xff;
		// Addition binds tighter than |, so this computes high << 8 | (low + 1) and the index
		// becomes 1-based. For example, bytes 9 and 10 of 0x04 and 0x00 give 5.
		current_idx = bytes[10] << 8 | current_idx + 1;
		for(int i = 0; i < dataLen / playListDataLen; i++) {
			// Entry i occupies 30 bytes starting at 11 + 30*i. The range end is exclusive, so only
			// the first 29 are copied; for i = 1 that is indexes 41..69.
			byte[] data = Arrays.copyOfRange(bytes, 11 + (i * playListDataLen), 11 + ((i * playListDataLen) + playListDataLen - 1));

			String convert = new String(data);
			// The split is on a literal dot. Each entry must contain a dot, since convert2[1] is
			// read, and only the first two pieces are stored. new String decodes with the platform
			// default charset.
			String[] convert2 = convert.split("\\.");
			Log.d(TAG, "=> " +  convert2[0] + convert2[1]);
			Log.d(TAG, "total_page " +  total_page + " current_page " +  current_page + " current_idx " +  current_idx);
			BleCenter.getInstance().addPlaylist(convert2[0], convert2[1]);
		}

		// Paging state is stored once, after all entries have been added.
		BleCenter.getInstance().setPlaylistPage(totalIndex, currentIndex,total_page, current_page, current_idx);
	}

	/**
	 * response[0] == 0x21, response[1] == 0x7E, response[2] == 0x34 이고 체크섬이 맞을 때 true
	 */
	public static boolean isACCOnOff(byte[] response) {
		if(response == null){
			Log.d(TAG, "isACCOnOff(): bytes == null");
			return false;
		}
		// Byte 3 must exist before the payload length can be read.
		if(response.length < 4){
			return false;
		}
		int len = ((int)response[3] & 0xff);
		// 헤더 + 명령어 + 페이로드 길이 + 체크섬 + 테일
		if(response.length < len + 6){
			return false;
		}
		if(response[0] != 0x21 || response[1] != 0x7E ||
				response[2] != 0x34) {
			return false;
		}
		// len + 4 is the number of bytes before the checksum (header, command, length byte,
		// payload), which is also the checksum's index.
		if(!BytesDataProcessor.isChecksumCorrect(response, len + 4)){
			return false;
		}
		return true;
	}

	/**
	 * Only forwards to the callback; the frame bytes are not read.
	 */
	public static void procPlayListReceiveDone(byte[] bytes, ProcessCallback callback) {
		callback.playListReceiveDone();
	}
	public static void procBlackBoxInfo(byte[] bytes) {
		Log.d(TAG, "isBlackBoxInfo <====================");
		int len = ((int)bytes[3]);
		int index = 4;
		// The payload is two length-prefixed strings: the model length at 4 with model bytes from
		// 5, then the version length right after the model, then the version bytes. For example, a
		// model length of 3 puts the model at 5..7, the version length at 8 and the version from
		// 9.
		int lenModel = bytes[index] & 0xff;
		index++;
		int lenVersion = bytes[index + lenModel] & 0xff;
		byte[] modelBytes = new byte[lenModel];
		modelBytes = Arrays.copyOfRange(bytes, index, index + lenModel);
		// Decoded with the platform default charset. The model name is stored on the singleton
		// before the version is parsed.
		String modelName = new String(modelBytes);

		BlackboxSettingModel.getInstance().setModelName(modelName);

		// 버전 문자열은 버전 길이 바이트 다음부터 시작
		int versionIndex = index + lenModel + 1;
		Log.d(TAG, "isBlackBoxInfo <====================" + modelName
				+ " versionLength " + lenVersion
				+ lenModel + bytes[versionIndex] + bytes[versionIndex + lenVersion]);
		byte[] versionBytes = Arrays.copyOfRange(bytes, versionIndex, versionIndex + lenVersion);
		String versionName = new String(versionBytes);
		BlackboxSettingModel.getInstance().setModelVersion(versionName);


		Log.d(TAG, "isBlackBoxInfo <====================" + versionName);
	}

	public static void procPlayListClicked(byte[] bytes, ProcessCallback callback) {
		Log.d(TAG, "isPlayListClicked <====================");

		int index = 4;
		// Byte 4 is the selected entry and byte 5 a page value. Bytes 6..7 form a 16-bit
		// little-endian index made 1-based, so 0x02 and 0x00 give 3.
		int selectedIdx = (int)bytes[index] & 0xff;

		int start = 5;
		int longPage = (int)bytes[start] & 0xff;
		int longIndex = bytes[start + 2] << 8 | ((bytes[start + 1] & 0xff) + 1);
		// Only the first, second and fifth paging values change. Total and current page are read
		// back from BleCenter, so they keep whatever the last playlist response stored. longPage
		// fills the slot that procPlayListResponse fills with totalIndex.
		BleCenter.getInstance().setPlaylistPage(longPage, selectedIdx
				, BleCenter.getInstance().getPlayTotalPage()
				, BleCenter.getInstance().getPlayCurPage()
				,longIndex);

		// The callback runs after BleCenter is updated, so a listener sees the new selection.
		callback.playListClicked();
	}

	public static void procGSensorReceive(byte[] bytes) {
		// The frame contents are not read; only the arrival of this command matters.
		Log.d(TAG, "isGcensorReceive <====================");
		// an impact: the e-call countdown starts (the device's e-call response cancels it)
		GprmcHelper.getInstance().initTimer(0, 1000);
	}

	public static void procEcallResponse(byte[] bytes) {
		Log.d(TAG, "isEcallRespose <====================");
		// Stops the timer on both the GPS helper and the SMS manager, reaching the latter through
		// the activity's static context. The frame contents are not read.
		GprmcHelper.getInstance().uninitTimer();
		PhoneSMSManager.getInstance(MainActivity.sContext).uninitTimer();
	}

	
	//============================ DATA VALUE SETTING ============================//
	/**
	 * 블루투스 프로토콜 tail 이전까지의 바이트 데이터를 설정값 클래스에 담음
	 */
	public static boolean toBlackBoxSettingData(BlackboxSettingData data, byte[] bleResponseBytes){
		// Thin wrapper: it returns true only when the checks in toBlackBoxSettingDataFromBegin
		// pass.
		return toBlackBoxSettingDataFromBegin(data, bleResponseBytes);
	}	
	/**
	 * 인덱스 4부터 응답 정보를 받음. (페이지, 버튼, 인덱스 7부터 설정값 8바이트)
	 */
	public static boolean toBlackBoxSettingDataFromBegin(BlackboxSettingData data, byte[] bleResponseBytes){
		if(data == null){
			Log.d(TAG, "toBlackBoxSettingDataFromBegin(): data == null");
			return false;
		}
		if(bleResponseBytes == null){
			Log.d(TAG, "toBlackBoxSettingDataFromBegin(): bytes == null");
			return false;
		}
		// These checks ensure byte 3 exists and that the array is at least as long as its signed
		// length value. Decoding still reads up to index 14, so the frame must hold at least 15
		// bytes.
		if(bleResponseBytes.length < 4){
			Log.d(TAG, "toBlackBoxSettingDataFromBegin(): response.length < INDEX_PAYLOAD_LEN + 1");
			return false;
		}
		if(bleResponseBytes.length < bleResponseBytes[3]){
			Log.d(TAG, "toBlackBoxSettingDataFromBegin(): response.length < response[INDEX_PAYLOAD_LEN]");
			return false;
		}
		//******************************************************************************************************
		// 프로토콜 값 가져오기
		ByteBuffer byteBuffer = ByteBuffer.allocate(8);
		// Little endian makes bytes[7] the least significant byte, mirroring the encoder. flip()
		// resets the position to 0 so getLong reads back the 8 bytes just written.
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		for (int i = 0; i < 8; i++) {
			byteBuffer.put(bleResponseBytes[7 + i]);

		}
		((Buffer) byteBuffer).flip();
		long settingValues = byteBuffer.getLong();

		// 프로토콜 값 분리해서 세팅
		data.setCurrentPageNum(bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_PAGE]);
		data.setButtonInfo((bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_BUTTON_2] & 0xff) << 8 | (bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_BUTTON] & 0xff));
		// Page 1 carries the secret password in the button field. 10000 resets the zero counter, 0
		// increments it, and any other value leaves it alone; the value is always stored as the
		// password.
		if(bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_PAGE] == 0x01){
			int buttonInfo = 0;
			buttonInfo = (bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_BUTTON_2] & 0xff) << 8 | (bleResponseBytes[BlackboxSettingSupporter.INDEX_PAYLOAD_BUTTON]& 0xff);
			Log.d(TAG, "button =============================== " +  buttonInfo + "zerocount[" + data.getSecretPasswordZeroCount() + "]");

			if(buttonInfo == 10000){	// 완벽한 비밀번호
				data.setSecretPasswordZeroCount(0);
			} else if(buttonInfo == 0){	// 공백으로 변했을 때
				data.setSecretPasswordZeroCount(data.getSecretPasswordZeroCount() + 1);
			}
			data.setSecretPassword(buttonInfo);
		}


		Log.d(TAG, "toBlackBoxSettingDataFromBegin(): " + (int)bleResponseBytes[7] + (int)bleResponseBytes[8]);
		// LSB 부터 추출함. 하위 3비트는 사용하지 않으며, 그 다음 비트부터 첫번째 인자, 두번째 인자...
		long parameter = 0x00;
		// Each field is read by shifting its lowest bit to position 0 and masking with its width.
		// Offsets are the running sum of widths from the bottom, starting after the 3 unused bits;
		// for example, winter mode sits at 3 + 3 = 6.
		parameter = settingValues >> 3;
		data.setLCDBrightness((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LCD_BRIGHTNESS)));
		Log.d(TAG, "BIT_COUNT_LCD_BRIGHTNESS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LCD_BRIGHTNESS)));

		parameter = settingValues >> 6;
		data.setWinterMode((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_WINTER_MODE)));
		Log.d(TAG, "BIT_COUNT_WINTER_MODE = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_WINTER_MODE)));

		parameter = settingValues >> 9;
		data.setRearBrightness((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_REAR_CAMERA_BRIGHTNESS)));
		Log.d(TAG, "BIT_COUNT_REAR_CAMERA_BRIGHTNESS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_REAR_CAMERA_BRIGHTNESS)));

		parameter = settingValues >> 12;
		data.setSafetyDrivingAssistantSet((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SAFETY_DRIVING_ASSISTANT_SET)));
		Log.d(TAG, "BIT_COUNT_SAFETY_DRIVING_ASSISTANT_SET = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SAFETY_DRIVING_ASSISTANT_SET)));

		parameter = settingValues >> 15;
		data.setParkingTimeLapse((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_TIME_LAPSE_SETTINGS)));
		Log.d(TAG, "BIT_COUNT_PARKING_TIME_LAPSE_SETTINGS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_TIME_LAPSE_SETTINGS)));

		parameter = settingValues >> 18;
		// Bits 18..20, the slot the encoder fills from getTimeLapse().
		data.setDrivingTimeLapse((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_DRIVING_TIME_LAPSE_SETTINGS)));
		Log.d(TAG, "BIT_COUNT_DRIVING_TIME_LAPSE_SETTINGS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_DRIVING_TIME_LAPSE_SETTINGS)));

		parameter = settingValues >> 21;
		// The one-bit flags at bits 21, 22 and 23 are masked with 1.
		data.setSecretMode((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SECRET_MODE_SETTINGS)));
		Log.d(TAG, "BIT_COUNT_SECRET_MODE_SETTINGS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SECRET_MODE_SETTINGS)));

		parameter = settingValues >> 22;
		data.setParkingRecording((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_RECORDING_SETTINGS)));
		Log.d(TAG, "BIT_COUNT_PARKING_RECORDING_SETTINGS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_RECORDING_SETTINGS)));

		parameter = settingValues >> 23;
		data.setNightVision((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_NIGHT_VISION_SETTING)));
		Log.d(TAG, "BIT_COUNT_NIGHT_VISION_SETTING = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_NIGHT_VISION_SETTING)));

		parameter = settingValues >> 24;
		data.setLdws((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LDWS)));
		Log.d(TAG, "BIT_COUNT_LDWS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LDWS)));

		parameter = settingValues >> 27;
		data.setAdasOperationSpeed((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_ADAS_OPERATION_SPEED)));
		Log.d(TAG, "BIT_COUNT_ADAS_OPERATION_SPEED = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_ADAS_OPERATION_SPEED)));

		parameter = settingValues >> 30;
		data.setFvsa((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_FVSA)));
		Log.d(TAG, "BIT_COUNT_FVSA = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_FVSA)));

		parameter = settingValues >> 31;
		data.setFcws((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_FCWS)));
		Log.d(TAG, "BIT_COUNT_FCWS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_FCWS)));

		// Bit 32 is the lowest bit of bytes[11], so this and every field above it come from the
		// upper four setting bytes.
		parameter = settingValues >> 32;
		data.setAdasAllEnable((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_ADAS_ALL_ENABLE)));
		Log.d(TAG, "BIT_COUNT_ADAS_ALL_ENABLE = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_ADAS_ALL_ENABLE)));

		parameter = settingValues >> 33;
		data.setLcdOperation((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LCD_OPERATION)));
		Log.d(TAG, "BIT_COUNT_LCD_OPERATION = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_LCD_OPERATION)));

		parameter = settingValues >> 36;
		data.setSdCardAllocation((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SDCARD_ALLOCATION)));
		Log.d(TAG, "BIT_COUNT_SDCARD_ALLOCATION = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SDCARD_ALLOCATION)));

		parameter = settingValues >> 39;
		data.setPowerOffTimer((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_POWER_OFF_TIMER)));
		Log.d(TAG, "BIT_COUNT_POWER_OFF_TIMER = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_POWER_OFF_TIMER)));

		parameter = settingValues >> 42;
		data.setParkingModeBlock((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_MODE_BLOCK_VOLTAGE)));
		Log.d(TAG, "BIT_COUNT_PARKING_MODE_BLOCK_VOLTAGE = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_PARKING_MODE_BLOCK_VOLTAGE)));

		parameter = settingValues >> 45;
		data.setVoltageMode((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VOLTAGE_MODE)));
		Log.d(TAG, "BIT_COUNT_VOLTAGE_MODE = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VOLTAGE_MODE)));

		parameter = settingValues >> 48;
		data.setChannel((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VIDEO_CHANNEL)));
		Log.d(TAG, "BIT_COUNT_VIDEO_CHANNEL = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VIDEO_CHANNEL)));

		parameter = settingValues >> 51;
		data.setVolume((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VOLUME)));
		Log.d(TAG, "BIT_COUNT_VOLUME = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_VOLUME)));

		parameter = settingValues >> 54;
		data.setMicrophoneSetting((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_MICROPHONE_SETTINGS)));
		Log.d(TAG, "BIT_COUNT_MICROPHONE_SETTINGS = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_MICROPHONE_SETTINGS)));

		// Shock sensitivity is the highest field, bits 57..59. Bits 60..63 are never read.
		parameter = settingValues >> 57;
		data.setShockSensitivity((int) (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SHOCK_SENTIVITY)));
		Log.d(TAG, "BIT_COUNT_SHOCK_SENTIVITY = " +  (parameter & getMask(BlackboxSettingSupporter.BIT_COUNT_SHOCK_SENTIVITY)));

		return true;
	}

	/**
	 * Logs the decoded settings for debugging and changes no state.
	 */
	private static void printBlackboxSetting(BlackboxSettingData data){
		String print;
		print = "\n";
		print += "data.getShockSensitivity(): " +  data.getShockSensitivity() + "\n";
		print += "data.getMicrophoneSetting(): " +  data.getMicrophoneSetting() + "\n";
		print += "data.getVolume(): " +  data.getVolume() + "\n";
		print += "data.getChannel(): " +  data.getChannel() + "\n";
		print += "data.getVoltageMode(): " +  data.getVoltageMode() + "\n";
		print += "data.getParkingModeBlock(): " +  data.getParkingModeBlock() + "\n";
		print += "data.getPowerOffTimer(): " +  data.getPowerOffTimer() + "\n";
		print += "data.getSdCardAllocation(): " +  data.getSdCardAllocation() + "\n";
		print += "data.getLcdOperation(): " +  data.getLcdOperation() + "\n";
		print += "data.getAdasAllEnable(): " +  data.getAdasAllEnable() + "\n";
		print += "data.getAdasOperationSpeed(): " +  data.getAdasOperationSpeed() + "\n";
		print += "data.getLdws(): " +  data.getLdws() + "\n";
		print += "data.getFcws(): " +  data.getFcws() + "\n";
		print += "data.getFvsa(): " +  data.getFvsa() + "\n";
		print += "data.getNightVision(): " +  data.getNightVision() + "\n";
		print += "data.getParkingRecording(): " +  data.getParkingRecording() + "\n";
		print += "data.getSecretMode(): " +  data.getSecretMode() + "\n";
		print += "data.getTimeLapse(): " +  data.getTimeLapse() + "\n";
		print += "data.getSafetyDrivingAssistantSet(): " +  data.getSafetyDrivingAssistantSet() + "\n";
		Log.d(TAG, print);
	}

	/**
	 * Another log dump that shows time lapse as two flags: 0 means both off, 1 only the always-on
	 * one, 2 only the parking one, and any other value both on.
	 */
	private static void printBlackBoxSettings(BlackboxSettingData blackBox){
		String strInfo;
		strInfo = "get data from bb \n";
		strInfo += "녹음(마이크) data.getMicrophoneSetting(): " +  blackBox.getMicrophoneSetting() + "\n";
		strInfo += "주차녹화 data.getParkingRecording(): " +  blackBox.getParkingRecording() + "\n";
		strInfo += "나이트비젼 data.getNightVision(): " +  blackBox.getNightVision() + "\n";
		strInfo += "타임랩스 data.getTimeLapse(): " +  blackBox.getTimeLapse() + "\n";
		if(blackBox.getTimeLapse() == 0){
			strInfo += "상시타임랩스 data.getTimeLapse(): 0 \n";
			strInfo += "주차타임랩스 data.getTimeLapse(): 0 \n";
		}else if(blackBox.getTimeLapse() == 1){
			strInfo += "상시타임랩스 data.getTimeLapse(): 1 \n";
			strInfo += "주차타임랩스 data.getTimeLapse(): 0 \n";
		}else if(blackBox.getTimeLapse() == 2){
			strInfo += "상시타임랩스 data.getTimeLapse(): 0 \n";
			strInfo += "주차타임랩스 data.getTimeLapse(): 1 \n";
		}else{
			strInfo += "상시타임랩스 data.getTimeLapse(): 1 \n";
			strInfo += "주차타임랩스 data.getTimeLapse(): 1 \n";
		}
		strInfo += "ADAS전체설정 data.getAdasAllEnable(): " +  blackBox.getAdasAllEnable() + "\n";
		strInfo += "전방추돌경보 data.getFcws(): " +  blackBox.getFcws() + "\n";
		strInfo += "앞차출발알림 data.getFvsa(): " +  blackBox.getFvsa() + "\n";
		strInfo += "시크릿모드 data.getSecretMode(): " +  blackBox.getSecretMode() + "\n";
		strInfo += "채널설정 data.getChannel(): " +  blackBox.getChannel() + "\n";
		strInfo += "sd카드관리 data.getSdCardAllocation(): " +  blackBox.getSdCardAllocation() + "\n";
		strInfo += "lcdoff data.getLcdOperation(): " +  blackBox.getLcdOperation() + "\n";
		strInfo += "차단시간설정 data.getPowerOffTimer(): " +  blackBox.getPowerOffTimer() + "\n";
		strInfo += "볼륨 data.getVolume(): " +  blackBox.getVolume() + "\n";
		strInfo += "충격감도 data.getShockSensitivity(): " +  blackBox.getShockSensitivity() + "\n";
		strInfo += "차선이탈알림민감도 data.getLdws(): " +  blackBox.getLdws() + "\n";
		strInfo += "저전압설정 data.getParkingModeBlock(): " +  blackBox.getParkingModeBlock() + "\n";
		strInfo += "ADAS동작속도 data.getAdasOperationSpeed(): " +  blackBox.getAdasOperationSpeed() + "\n";
		strInfo += "바이패스 data.getVoltageMode(): " +  blackBox.getVoltageMode() + "\n";
		strInfo += "바이패스 data.getSafetyDrivingAssistantSet(): " +  blackBox.getSafetyDrivingAssistantSet() + "\n";
		Log.d(TAG, strInfo);
	}
	
	/**
	 * Returns a mask of the low n bits, (1 << n) - 1, for n from 1 to 3. Any other width yields 0,
	 * which would decode that field as 0, so a field of 4 or more bits needs a new case here.
	 */
	private static long getMask(int bitCountShift){
		if(bitCountShift == 1){
			return 0x01;
		}else if(bitCountShift == 2){
			return 0x03;
		}else if(bitCountShift == 3){
			return 0x07;
		}else{
			return 0x00;
		}
	}

}
