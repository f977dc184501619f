/*
 * Validates framed byte messages and routes each one to a BlackboxSettingSupporter handler. A
 * frame is header, ID, command, payload length, payload and checksum. isCheckCommand confirms that
 * the array is long enough for its declared payload, carries the expected header, ID and command,
 * and passes the checksum. isProcessCommand then picks the handler for that command and hands the
 * ProcessCallback to the handlers that take it.
 */
package com.ma.pontusblackbox.dataprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;

import java.util.ArrayList;

public class DataProcessSupporter {

    private static String TAG = "DataProcessSupporter";

    /**
     * The frame's first two bytes must equal these characters; both are below 128, so they compare
     * equal to the signed bytes read.
     */
    public static final int HEADER = '!';
    public static final int ID = '~';

    public static final int CHECKSUM_LEN = 1;
    public static final int OFFSET_LEN = 1;
    public static final int INDEX_HEADER = 0;
    /**
     * Derived positions: ID at 1, command at 2, payload length at 3, each one byte after the last.
     */
    public static final int INDEX_ID = INDEX_HEADER + OFFSET_LEN;
    public static final int INDEX_COMMAND = INDEX_ID + OFFSET_LEN;
    public static final int INDEX_PAYLOAD_LEN = INDEX_COMMAND + OFFSET_LEN;
    public static final int INDEX_PAYLOAD_BEGIN = 7;

    public static final byte[] REQUEST_SETTING =
            {DataProcessSupporter.HEADER, DataProcessSupporter.ID, (byte) 0x01, 0x00, (byte) 0xa0, 0x2f};

    /**
     * Contains the same seven command constants that isProcessCommand has branches for.
     */
    public static ArrayList<Byte> commandList =
            new ArrayList<Byte>(){{
                add(BlackboxSettingSupporter.BLE_COMMAND_BLACKBOX_INFO);
                add(BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST);
                add(BlackboxSettingSupporter.BLE_COMMAND_GSENSOR_RECEIVE);
                add(BlackboxSettingSupporter.BLE_COMMAND_ECALL_RESPONSE);
                add(BlackboxSettingSupporter.BLE_COMMAND_RESPONSE);
                add(BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST_RESPONSE);
                add(BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST_RECEIVE_DONE);
            }};

    public static byte[] getRequestBytes() {
        return REQUEST_SETTING;
    }

    /**
     * Returns false when the frame fails validation for this command or the command has no branch.
     * Only the play-list-clicked, setting-response and play-list-receive-done handlers receive
     * processCallback.
     */
    public static boolean isProcessCommand(byte[] bytes, byte command, ProcessCallback processCallback){
        if(!isCheckCommand(bytes, command))
            return false;

        if(command == BlackboxSettingSupporter.BLE_COMMAND_BLACKBOX_INFO){
            BlackboxSettingSupporter.procBlackBoxInfo(bytes);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST) {
            BlackboxSettingSupporter.procPlayListClicked(bytes, processCallback);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_GSENSOR_RECEIVE){
            BlackboxSettingSupporter.procGSensorReceive(bytes);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_ECALL_RESPONSE) {
            BlackboxSettingSupporter.procEcallResponse(bytes);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_RESPONSE) {
            BlackboxSettingSupporter.procBlackboxSettingResponse(bytes, processCallback);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST_RESPONSE) {
            BlackboxSettingSupporter.procPlayListResponse(bytes);
        } else if (command == BlackboxSettingSupporter.BLE_COMMAND_SELECT_PLAY_LIST_RECEIVE_DONE) {
            BlackboxSettingSupporter.procPlayListReceiveDone(bytes, processCallback);
        } else {
            return false;
        }
        return true;
    }



    private static boolean isCheckCommand(byte[] bytes, byte command){
        if(bytes == null) {
            Log.d(TAG, "isCheckCommand(): bytes == null command[" + command + "]");
            return false;
        }

        // frame: header, id, command, payload length, payload, checksum
        if(bytes.length <= INDEX_PAYLOAD_LEN){
            return false;
        }
        // Masking reads the length byte as unsigned, 0 to 255.
        int payloadLen = bytes[INDEX_PAYLOAD_LEN] & 0xff;
        // Total frame size is payload plus 5. For example, a length byte of 2 gives 2+1+3+1 = 7
        // bytes: header, ID, command, length, two payload bytes, and the checksum at index 6.
        int allDataLen = payloadLen + CHECKSUM_LEN + INDEX_PAYLOAD_LEN + OFFSET_LEN;
        // A shorter array is rejected before the checksum is read. A longer one passes this test.
        if(bytes.length < allDataLen){
            return false;
        }

        if(bytes[INDEX_HEADER] != HEADER || bytes[INDEX_ID] != ID || bytes[INDEX_COMMAND] != command){
            return false;
        }

        // Given the index of the last frame byte, where the checksum sits.
        if(!BytesDataProcessor.isChecksumCorrect(bytes, allDataLen-1)){
            return false;
        }

        return true;
    }

}
