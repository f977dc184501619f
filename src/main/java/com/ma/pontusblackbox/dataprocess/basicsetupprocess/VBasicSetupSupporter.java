/*
 * Converts HUD basic settings between a VBasicSetupModel and the settings byte packets. Every
 * packet starts with header 0x21, id 0x7e, a command byte and a payload length, and ends with a
 * checksum byte and tail 0x2f. getApplyBytes fills a 17-byte apply packet from the model's getters
 * and then sums the first 15 bytes into the checksum. isHudBasicSetupResponse checks a received
 * packet's framing and checksum, and toHudBasicSetupModel copies its payload into the model
 * through the model's setters. The background image code is replaced by a month-based automatic
 * image on the way out and folded back to 0 on the way in.
 */
package com.ma.pontusblackbox.dataprocess.basicsetupprocess;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;

import java.util.Calendar;

public class VBasicSetupSupporter {
    private static String TAG = "VBasicSetupSupporter";

    /*packet
    * request
    * 0x21 0x7e 0x01 0x00 0xA0 0x2f
    *
    * response
    * 0x21 0x7e 0x02 len setting data 0xcs 0x2f
    *
    * apply
    * 0x21 0x7e 0x03 0x0b setting data 0xcs 0x2f
    *
    * settingData
    * Index    len         Name            default     min     max     Description
    * 4        1           DEGREE          90          45      100     45, 50, 55,...
    * 5        1           BR_AUTO         Aut-On      -       -       -
    * 6        1           BR_MANUAL       100         0       100     -
    * 7        1           BR_OFFSET       10          0       20      -
    * 8        1           NAVIGATION      Mappy       -       -       -
    * 9        1           DEMO            Off         -       -       -
    * 10       1           IMAGE           manual 1    -       -       -
    * 11       1           time            expected arrival time   -   -   -
    * 12       1           mcan car list   0           -       -       -
    * 13       1           second guide    on          -       -       -
    * 14       1           hud auto start  on          -       -       -
    */
    public static final byte[] REQUEST_SETTING = {0x21, 0x7e, 0x01, 0x00, (byte) 0xA0, 0x2f};

    /**
     * These are byte offsets within a packet. Setting offsets 4..14 follow the table above, and in
     * the apply packet the checksum and tail sit at 15 and 16.
     */
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD_LEN = 3;
    public static final int INDEX_DEGREE = 4;
    public static final int INDEX_BRIGHTNESS_AUTO = 5;
    public static final int INDEX_BRIGHTNESS_MANUAL = 6;
    public static final int INDEX_BRIGHTNESS_OFFSET = 7;
    public static final int INDEX_NAVIGATION = 8;
    public static final int INDEX_DEMO = 9;
    public static final int INDEX_IMAGE = 10;
    public static final int INDEX_EXPECTED_ARRIVAL_TIME = 11;
    public static final int INDEX_MCAN_CAR_LIST = 12;
    public static final int INDEX_SECOND_GUIDE = 13;
    public static final int INDEX_AUTO_START = 14;
    public static final int INDEX_CHECKSUM_APPLY = 15;
    public static final int INDEX_TAIL_APPLY = 16;

    public static final int HEADER = 0x21;
    public static final int ID = 0x7e;
    public static final int COMMAND_RESPONSE = 0x02;
    public static final int COMMAND_APPLY = 0x03;
    public static final int TAIL = 0x2f;

    /**
     * LEN_APPLY_PACKET is 0x11 (17): 4 framing bytes, 11 payload bytes (0x0b), the checksum and
     * the tail.
     */
    public static final int LEN_PAYLOAD_REQUEST = 0x00;
    public static final int LEN_APPLY_PAYLOAD = 0x0b;
    public static final int LEN_APPLY_PACKET = 0x11;

    /**
     * Returns the shared constant array itself, so callers must not write into it. Its fifth byte
     * is the same wrapping byte sum the apply checksum uses: 0x21 + 0x7e + 0x01 + 0x00 = 0xA0.
     */
    public static byte[] getRequestBytes(){
        return REQUEST_SETTING;
    }

    /**
     * Returns null for a null model. Otherwise the payload must be filled before the checksum is
     * computed over it.
     */
    public static byte[] getApplyBytes(VBasicSetupModel model ){
        if(model == null) {
            Log.d(TAG, "getApplyBytes(): model == null");
            return null;
        }

        byte[] bytes = allocateApplyBytes();
        setApplyBytes(bytes, model);
        setChecksumAndTailForApplyBytes(bytes);
        return bytes;
    }

    private static byte[] allocateApplyBytes(){
        return new byte[LEN_APPLY_PACKET];
    }

    private static void setApplyBytes(byte successResponse[], VBasicSetupModel model){
        setApplyBytesFromBegin(successResponse, model);
    }

    /**
     * Each getter value is cast to byte, which keeps only its low 8 bits. For example, a car-list
     * value of 200 goes out as 0xC8 and 300 goes out as 0x2C.
     */
    private static void setApplyBytesFromBegin(byte[] successResponse, VBasicSetupModel model){
        successResponse[INDEX_HEADER] = HEADER;
        successResponse[INDEX_ID] = ID;
        successResponse[INDEX_COMMAND] = COMMAND_APPLY;
        successResponse[INDEX_PAYLOAD_LEN] = LEN_APPLY_PAYLOAD;
        successResponse[INDEX_DEGREE] = (byte) model.getDegree();
        successResponse[INDEX_BRIGHTNESS_AUTO] = (byte) model.getBrightnessAuto();
        successResponse[INDEX_BRIGHTNESS_MANUAL] = (byte) model.getBrightnessManual();
        successResponse[INDEX_BRIGHTNESS_OFFSET] = (byte) model.getBrightnessOffset();
        successResponse[INDEX_NAVIGATION] = (byte) model.getNavigationMode();
        successResponse[INDEX_DEMO] = (byte) model.getDemo();

        // Codes 0..4 are never sent as stored; the packet gets the seasonal auto image 1..4
        // instead, while 5..8 pass through unchanged.
        if(model.getImageBackground() <=4) {
            // auto image
            successResponse[INDEX_IMAGE] = (byte) getImageIndexBasedOnSeason();
        } else {
            // manual image
            successResponse[INDEX_IMAGE] = (byte) model.getImageBackground();
        }

        successResponse[INDEX_EXPECTED_ARRIVAL_TIME] = (byte) model.getExpectedArrivalTimeOrTime();
        successResponse[INDEX_MCAN_CAR_LIST] = (byte) model.getMcanCarList();
        successResponse[INDEX_SECOND_GUIDE] = (byte) model.getSecondGuide();
        successResponse[INDEX_AUTO_START] = (byte) model.getHudAutoStart();
    }

    /**
     * The sum is kept in a byte, so it wraps modulo 256. For example, the framing bytes
     * 0x21+0x7e+0x03+0x0b give 0xAD (173), and adding a degree of 90 gives 263, which is stored as
     * 7.
     */
    private static void setChecksumAndTailForApplyBytes(byte[] bytes){
        byte checksum = 0;
        for(int i = 0; i < INDEX_CHECKSUM_APPLY; i++){
            checksum += bytes[i];
        }
        bytes[INDEX_CHECKSUM_APPLY] = checksum;
        bytes[INDEX_TAIL_APPLY] = TAIL;
    }

    public static boolean isHudBasicSetupResponse(byte[] response){
        if(response == null){
            Log.d(TAG, "isBlackboxSettingResponse(): bytes == null");
            return false;
        }

        // All four framing bytes must be present before the length byte can be read.
        if(response.length < 4) return false;
        Log.d(TAG,"isHudBasicSetupResponse() "+response[INDEX_PAYLOAD_LEN]);

        // Masking reads the length as 0..255 instead of a negative byte. The packet must then hold
        // 4 framing bytes, the payload, the checksum and the tail, so a length of 0x0b needs 17
        // bytes.
        int payloadLen = response[INDEX_PAYLOAD_LEN] & 0xff;
        Log.d(TAG, "isHudBasicSetupResponse() payloadLen"+payloadLen);
        if(response.length < payloadLen + 6) return false;

        // Only a response command (0x02) with the right header and id reaches the checksum test.
        // The value passed, payloadLen + 4, is the checksum byte's offset, for example 15 for an
        // 11-byte payload.
        if(response[INDEX_HEADER] == HEADER && response[INDEX_ID] == ID && response[INDEX_COMMAND] == COMMAND_RESPONSE){
            if(!BytesDataProcessor.isChecksumCorrect(response, payloadLen + 4)) return false;
        }
        else return false;


        return true;
    }

    public static boolean toHudBasicSetupModel(VBasicSetupModel model, byte[] response){
        return toHudBasicSetupFromBegin(model, response);
    }

    /**
     * Returns false for a null model, a null response or fewer than four bytes. Once those checks
     * pass it returns true, leaving it to the model's setters whether each value is kept.
     */
    public static boolean toHudBasicSetupFromBegin(VBasicSetupModel model, byte[] response){
        if(model == null){
            Log.d(TAG, "toHudBasicSetupFromBegin(): model == null");
            return false;
        }

        if(response == null){
            Log.d(TAG, "toHudBasicSetupFromBegin(): bytes == null");
            return false;
        }

        if(response.length < INDEX_PAYLOAD_LEN + 1){
            Log.d(TAG, "toHudBasicSetupFromBegin(): response.length < INDEX_PAYLOAD_LEN + 1");
            return false;
        }

        // This compares against the signed length byte, so a length byte above 0x7f reads as
        // negative and passes this test.
        if(response.length < response[INDEX_PAYLOAD_LEN]){
            Log.d(TAG, "toHudBasicSetupFromBegin(): response.length < response[INDEX_PAYLOAD_LEN]");
            return false;
        }

        // Payload bytes reach the setters as signed values, so a byte above 0x7f arrives negative
        // (for example, 0xC8 arrives as -56). Only the car-list byte is masked below.
        model.setDegree(response[INDEX_DEGREE]);
        model.setBrightnessAuto(response[INDEX_BRIGHTNESS_AUTO]);
        model.setBrightnessManual(response[INDEX_BRIGHTNESS_MANUAL]);
        model.setBrightnessOffset(response[INDEX_BRIGHTNESS_OFFSET]);
        model.setNavigationMode(response[INDEX_NAVIGATION]);
        model.setDemo(response[INDEX_DEMO]);

        // Codes 0..4 collapse to 0, so an auto image read back is stored as IMAGE_DEFAULT,
        // mirroring the seasonal substitution on send. Values 5..8 and negative bytes take the
        // second branch, and values above 8 leave the model unchanged.
        int imageBackGround = response[INDEX_IMAGE];
        if(0 <= imageBackGround && imageBackGround <= 4) {
            model.setImageBackground(0);//auto background image
        } else if(imageBackGround <= 8) {
            model.setImageBackground(imageBackGround);//manual background image
        }

        model.setExpectedArrivalTimeOrTime(response[INDEX_EXPECTED_ARRIVAL_TIME]);
        // The mask makes car-list numbers 128..255 arrive positive; for example, 0xC8 becomes 200.
        model.setMcanCarList(response[INDEX_MCAN_CAR_LIST] & 0xff);
        model.setSecondGuide(response[INDEX_SECOND_GUIDE]);
        model.setHudAutoStart(response[INDEX_AUTO_START]);

        return true;
    }

    /**
     * Calendar.MONTH is zero-based in the default time zone, so 0 is January and 11 is December.
     * For example, July gives 6 and so IMAGE_AUTO_2 (2), while December, January and February give
     * IMAGE_AUTO_4.
     */
    private static int getImageIndexBasedOnSeason(){
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);

        switch(month){
            case 0:
            case 1: return VBasicSetupData.IMAGE_AUTO_4;//"Winter";
            case 2:
            case 3:
            case 4: return VBasicSetupData.IMAGE_AUTO_1;//"Spring";
            case 5:
            case 6:
            case 7: return VBasicSetupData.IMAGE_AUTO_2;//"Summer";
            case 8:
            case 9:
            case 10: return VBasicSetupData.IMAGE_AUTO_3;//"Autumn";
            case 11: return VBasicSetupData.IMAGE_AUTO_4;//"Winter";
            default: return VBasicSetupData.IMAGE_AUTO_1;
        }
    }
}
