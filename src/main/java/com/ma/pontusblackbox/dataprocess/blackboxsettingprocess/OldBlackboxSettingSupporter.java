/*
 * Encodes and decodes the fixed-layout byte packets used to read and write BlackboxSettingData. A
 * packet is header 0x21, id 0x7E, a command byte, a payload length byte, the payload, a one-byte
 * additive checksum and tail 0x2F. getApplyBytes allocates a 25-byte packet, fills header and
 * payload from the getters, then adds checksum and tail. A received packet should pass
 * isBlackboxSettingResponse before toBlackBoxSettingData copies its payload into the setters,
 * because the parser checks neither framing nor checksum. All methods are static and keep no state
 * between calls.
 */
package com.ma.pontusblackbox.dataprocess.blackboxsettingprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;

public class OldBlackboxSettingSupporter {
    private static String TAG = "VBasicSetupSupporter";

    /**
     * The request carries no payload; the 19-byte apply payload fills positions 4 to 22, so the
     * apply packet is 4 + 19 + 2 = 25 bytes.
     */
    public static final int LEN_PAYLOAD_REQUEST = 0;
    public static final int LEN_APPLY_PAYLOAD = 19;
    public static final int LEN_APPLY_PACKET = 25;

    /**
     * Command 0x01 with zero payload length. The fifth byte follows the same sum rule as apply
     * packets: 0x21 + 0x7E + 0x01 + 0x00 = 0xA0, then the tail.
     */
    public static final byte[] REQUEST_SETTING = {0x21, 0x7E, 0x01, LEN_PAYLOAD_REQUEST, (byte)0xA0, 0x2F};

    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND_RESPONSE = 0x53;
    public static final int COMMAND_APPLY = 0x54;

    public static final int TAIL = 0x2F;

    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD_LEN = 3;

    /**
     * Payload positions are the same in apply and response packets. Position 5
     * (INDEX_VIDEO_QUALITY) is neither written nor read, so in an apply packet it stays 0 from
     * allocation.
     */
    public static final int INDEX_SHOCK_SENSITIVITY = 4;
    public static final int INDEX_VIDEO_QUALITY = 5;
    public static final int INDEX_MICROPHONE_SETTINGS = 6;
    public static final int INDEX_VOLUME = 7;
    public static final int INDEX_CHANNEL = 8;
    public static final int INDEX_BASIC_SETTING_RESERVED = 9;
    public static final int INDEX_PARKING_MODE_BLOCK_VOLTAGE = 10;
    public static final int INDEX_PARKING_MODE_TIMER_SHUT_OFF = 11;
    public static final int INDEX_SDCARD_ALLOCATION = 12;
    public static final int INDEX_LCD_OPERATION = 13;
    public static final int INDEX_LDWS = 14;
    public static final int INDEX_FCWS = 15;
    public static final int INDEX_FVSA = 16;
    public static final int INDEX_ADAS_OPERATION_SPEED = 17;
    public static final int INDEX_NIGHT_VISION_SETTING = 18;
    public static final int INDEX_PARKING_RECORDING_SETTINGS = 19;
    public static final int INDEX_SECRET_MODE_SETTINGS = 20;
    public static final int INDEX_TIME_LAPSE_SETTINGS = 21;
    public static final int INDEX_SAFETY_DRIVING_ASSISTANT_SET = 22;

    /**
     * Fixed only for the 25-byte apply packet; in a response these positions depend on its length
     * byte.
     */
    public static final int INDEX_CHECKSUM_APPLY = 23;
    public static final int INDEX_TAIL_APPLY = 24;

    /**
     * Returns the shared constant array itself each time, so writing into it would change every
     * later request.
     */
    public static byte[] getRequestBytes() {
        return REQUEST_SETTING;
    }

    public static byte[] getApplyBytes(BlackboxSettingData settingData) {
        if(settingData == null) {
            Log.d(TAG, "getApplyBytes(): data == null");
            return null;
        }

        // Order matters: the checksum sums bytes already written, so the header and payload must
        // be filled before it.
        byte[] applyBytes = allocateApplyBytes();
        setApplyBytes(applyBytes, settingData);
        setChecksumAndTailForApplyBytes(applyBytes);

        return applyBytes;
    }

    private static byte[] allocateApplyBytes() {
        return new byte[OldBlackboxSettingSupporter.LEN_APPLY_PACKET];
    }

    private static void setApplyBytes(byte[] applyBytes, BlackboxSettingData settingData) {
        setApplyBytesFromBegin(applyBytes, settingData);
    }

    private static void setApplyBytesFromBegin(byte[] applyBytes, BlackboxSettingData settingData) {
        applyBytes[INDEX_HEADER] = HEADER;
        applyBytes[INDEX_ID] = ID;
        applyBytes[INDEX_COMMAND] = COMMAND_APPLY;
        applyBytes[INDEX_PAYLOAD_LEN] = LEN_APPLY_PAYLOAD;

        // The cast keeps the low 8 bits, so a flagged value 0x85 and the int -123 that a parsed
        // byte 0x85 turns into both go out as the same byte.
        applyBytes[INDEX_SHOCK_SENSITIVITY] = (byte)settingData.getShockSensitivity();
        applyBytes[INDEX_MICROPHONE_SETTINGS] = (byte)settingData.getMicrophoneSetting();
        applyBytes[INDEX_VOLUME] = (byte)settingData.getVolume();
        applyBytes[INDEX_CHANNEL] = (byte)settingData.getChannel();
        applyBytes[INDEX_BASIC_SETTING_RESERVED] = (byte)settingData.getVoltageMode();
        applyBytes[INDEX_PARKING_MODE_BLOCK_VOLTAGE] = (byte)settingData.getParkingModeBlock();
        applyBytes[INDEX_PARKING_MODE_TIMER_SHUT_OFF] = (byte)settingData.getPowerOffTimer();
        applyBytes[INDEX_SDCARD_ALLOCATION] = (byte)settingData.getSdCardAllocation();
        applyBytes[INDEX_LCD_OPERATION] = (byte)settingData.getLcdOperation();
        applyBytes[INDEX_LDWS] = (byte)settingData.getLdws();
        applyBytes[INDEX_FCWS] = (byte)settingData.getFcws();
        applyBytes[INDEX_FVSA] = (byte)settingData.getFvsa();
        applyBytes[INDEX_ADAS_OPERATION_SPEED] = (byte)settingData.getAdasOperationSpeed();
        applyBytes[INDEX_NIGHT_VISION_SETTING] = (byte)settingData.getNightVision();
        applyBytes[INDEX_PARKING_RECORDING_SETTINGS] = (byte)settingData.getParkingRecording();
        applyBytes[INDEX_SECRET_MODE_SETTINGS] = (byte)settingData.getSecretMode();
        applyBytes[INDEX_TIME_LAPSE_SETTINGS] = (byte)settingData.getTimeLapse();
        applyBytes[INDEX_SAFETY_DRIVING_ASSISTANT_SET] = (byte)settingData.getSafetyDrivingAssistantSet();
    }

    /**
     * Sums bytes 0 to 22 as signed Java bytes and keeps the low 8 bits; signed and unsigned sums
     * agree modulo 256, so the result equals the unsigned byte sum.
     */
    private static void setChecksumAndTailForApplyBytes(byte[] applyBytes) {
        int checksum = 0;

        for(int i = 0; i < INDEX_CHECKSUM_APPLY; i++)
            checksum += applyBytes[i];

        applyBytes[INDEX_CHECKSUM_APPLY] = (byte)checksum;
        applyBytes[INDEX_TAIL_APPLY] = TAIL;
    }

    /**
     * Checks framing only: enough length, header, id, response command 0x53 and the checksum.
     * Payload values are not range-checked.
     */
    public static boolean isBlackboxSettingResponse(byte[] response) {
        if(response == null) {
            Log.d(TAG, "isBlackboxSettingResponse(): bytes == null");
            return false;
        }

        // (INDEX_PAYLOAD_LEN + 1) : Do not parse if payload length is not satisfied. +1 is for (INDEX_PAYLOAD_LEN + 1) has payload length.
        if(response.length < INDEX_PAYLOAD_LEN + 1)
            return false;

        // Masked to 0..255 so a length byte 0xC8 counts as 200 rather than -56.
        int payloadLength = response[INDEX_PAYLOAD_LEN] & 0xFF;

        // Header, id, command and length bytes, the payload, then checksum and tail.
        if(response.length < payloadLength + INDEX_PAYLOAD_LEN + 3)
            return false;

        boolean result = (response[INDEX_HEADER] == HEADER && response[INDEX_ID] == ID && response[INDEX_COMMAND] == COMMAND_RESPONSE);

        if(!result)
            return false;

        // Passes payloadLength + 4, the number of bytes before the checksum and also its index; a
        // 19-byte payload gives 23, matching INDEX_CHECKSUM_APPLY.
        boolean checksumResult = BytesDataProcessor.isChecksumCorrect(response, payloadLength + INDEX_PAYLOAD_LEN + 1);

        if(!checksumResult) {
            return false;
        }

        return true;
    }

    /**
     * Delegates to the parser for a packet that starts at index 0.
     */
    public static boolean toBlackBoxSettingData(BlackboxSettingData settingData, byte[] response) {
        return toBlackBoxSettingDataFromBegin(settingData, response);
    }

    /**
     * Reads fixed positions whatever the length byte says, and checks no header, command or
     * checksum. Every check runs before the first setter, so on false settingData is left
     * unchanged.
     */
    public static boolean toBlackBoxSettingDataFromBegin(BlackboxSettingData settingData, byte[] response) {
        if(settingData == null) {
            Log.d(TAG, "toBlackBoxSettingDataFromBegin(): data == null");
            return false;
        }

        if(response == null) {
            Log.d(TAG, "toBlackBoxSettingDataFromBegin(): bytes == null");
            return false;
        }

        if(response.length < INDEX_PAYLOAD_LEN + 1) {
            Log.d(TAG, "toBlackBoxSettingDataFromBegin(): response.length < INDEX_PAYLOAD_LEN + 1");
            return false;
        }

        // This compares the array length against the raw signed payload-length byte, not against
        // the full packet length, and makes sure every payload position read below exists.
        if(response.length < response[INDEX_PAYLOAD_LEN] || response.length < INDEX_SAFETY_DRIVING_ASSISTANT_SET + 1) {
            Log.d(TAG, "toBlackBoxSettingDataFromBegin(): response.length too short for payload");
            return false;
        }

        // Each byte is passed as a sign-extended int: 0x85 arrives as -123, which getFlag and
        // getValueMasked still split into 0x80 and 5.
        settingData.setShockSensitivity(response[INDEX_SHOCK_SENSITIVITY]);
        settingData.setMicrophoneSetting(response[INDEX_MICROPHONE_SETTINGS]);
        settingData.setVolume(response[INDEX_VOLUME]);

        settingData.setChannel(response[INDEX_CHANNEL]);
        settingData.setVoltageMode(response[INDEX_BASIC_SETTING_RESERVED]);
        settingData.setParkingModeBlock(response[INDEX_PARKING_MODE_BLOCK_VOLTAGE]);
        settingData.setPowerOffTimer(response[INDEX_PARKING_MODE_TIMER_SHUT_OFF]);
        settingData.setSdCardAllocation(response[INDEX_SDCARD_ALLOCATION]);
        settingData.setLcdOperation(response[INDEX_LCD_OPERATION]);
        settingData.setLdws(response[INDEX_LDWS]);
        settingData.setFcws(response[INDEX_FCWS]);
        settingData.setFvsa(response[INDEX_FVSA]);
        settingData.setAdasOperationSpeed(response[INDEX_ADAS_OPERATION_SPEED]);
        settingData.setNightVision(response[INDEX_NIGHT_VISION_SETTING]);
        settingData.setParkingRecording(response[INDEX_PARKING_RECORDING_SETTINGS]);
        settingData.setSecretMode(response[INDEX_SECRET_MODE_SETTINGS]);
        // Goes through setDrivingTimeLapse into timeLapse, which getApplyBytes writes back to this
        // same position.
        settingData.setDrivingTimeLapse(response[INDEX_TIME_LAPSE_SETTINGS]);
        settingData.setSafetyDrivingAssistantSet(response[INDEX_SAFETY_DRIVING_ASSISTANT_SET]);

        return true;
    }
}
