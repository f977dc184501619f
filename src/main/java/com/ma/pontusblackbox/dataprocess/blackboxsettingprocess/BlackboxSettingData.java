/*
 * Holds one snapshot of a device's settings as int fields, plus a model name and version, a page
 * number, button info and a password string. reset() loads default values, the setters are filled
 * from a received packet by the protocol helper, and the getters are read back when an apply
 * packet is built. A setting that carries a flag keeps the flag in its high bit (MASK_FLAG) and
 * its value in the low seven bits (MASK_VALUE); getFlag, getValueMasked and setFlag split and join
 * the two. clone() gives a field-by-field copy, and equals and toString cover the same subset of
 * setting fields.
 */
package com.ma.pontusblackbox.dataprocess.blackboxsettingprocess;

import com.ma.pontus.util.Log;

public class BlackboxSettingData implements Cloneable {
    /**
     * Values for lcdOperation; reset() picks LCD_30_S.
     */
    public static final int LCD_30_S = 0;
    public static final int LCD_1_M = 1;
    public static final int LCD_TIMER = 2;
    public static final int LCD_ALWAYS_ON = 3;

    /**
     * The only two flags setFlag accepts; FLAG_ON is 0, so an "on" setting has its high bit clear
     * and a flagged "off" one has it set.
     */
    public static final int FLAG_ON = 0x00;
    public static final int FLAG_OFF = 0x80;

    /**
     * Used for adasAllEnable, which reset() sets to STATUS_ON.
     */
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    /**
     * The masks do not overlap, so any byte is exactly its masked value plus its flag, and the
     * value part ranges over 0 to 127.
     */
    public static final int MASK_VALUE = 0x7F;
    public static final int MASK_FLAG = 0x80;

    public static final int LDWS_OFF = 0;
    public static final int LDWS_1 = 1;
    public static final int LDWS_2 = 2;
    public static final int LDWS_3 = 3;

    public static final int ADAS_OPERATION_SPEED_OFF = 0;
    public static final int ADAS_OPERATION_SPEED_60_KM_PER_HOUR = 1;
    public static final int ADAS_OPERATION_SPEED_80_KM_PER_HOUR = 2;
    public static final int ADAS_OPERATION_SPEED_100_KM_PER_HOUR = 3;

    public static final int CHANNEL_FRONT = 1;
    public static final int CHANNEL_FRONT_AND_REAR = 2;

    public static final int PARKING_MODE_BLOCK_OFF = 0;
    public static final int PARKING_MODE_BLOCK_11_5 = 1;
    public static final int PARKING_MODE_BLOCK_11_7 = 2;
    public static final int PARKING_MODE_BLOCK_11_9 = 3;
    public static final int PARKING_MODE_BLOCK_12_1 = 4;
    public static final int PARKING_MODE_BLOCK_12_3 = 5;
    public static final int PARKING_MODE_BLOCK_12_5 = 6;

    /**
     * Power-off timer values start at 1; none of these constants stands for 0.
     */
    public static final int POWER_OFF_TIMER_SHUT_OFF_6 = 1;
    public static final int POWER_OFF_TIMER_SHUT_OFF_12 = 2;
    public static final int POWER_OFF_TIMER_SHUT_OFF_24 = 3;
    public static final int POWER_OFF_TIMER_SHUT_OFF_48 = 4;

    public static final int SDCARD_ALLOCATION_DRIVING_PRIORITY = 0;
    public static final int SDCARD_ALLOCATION_PARKING_PRIORITY = 1;
    public static final int SDCARD_ALLOCATION_EVENT_PRIORITY = 2;

    public static final int SHOCK_SETIVITY_OFF = 0;
    public static final int SHOCK_SETIVITY_1 = 1;
    public static final int SHOCK_SETIVITY_2 = 2;
    public static final int SHOCK_SETIVITY_3 = 3;
    public static final int SHOCK_SETIVITY_4 = 4;
    public static final int SHOCK_SETIVITY_5 = 5;
    public static final int SHOCK_SETIVITY_6 = 6;

    public static final int TIME_LAPSE_OFF_OFF = 0;
    public static final int TIME_LAPSE_ON_OFF = 1;
    public static final int TIME_LAPSE_OFF_ON = 2;
    public static final int TIME_LAPSE_ON_ON = 3;

    public static final int VIDEO_QUALITY_1 = 0;
    public static final int VIDEO_QUALITY_2 = 1;
    public static final int VIDEO_QUALITY_3 = 2;

    public static final int VOLUME_OFF = 0;
    public static final int VOLUME_1 = 1;
    public static final int VOLUME_2 = 2;
    public static final int VOLUME_3 = 3;
    public static final int VOLUME_4 = 4;
    public static final int VOLUME_5 = 5;

    private static final String TAG = "BlackboxSettingData";

    /**
     * Read by setSecretPassword when it builds the string, so it has to be set before that call
     * for the zeros to show up.
     */
    private int secretPasswordZeroCount;
    private String modelName, modelVersion, secretPassword;
    private byte pageNum;

    private int buttonInfo;

    private int shockSensitivity;

    private int adasAllEnable;
    private int ldws;
    private int fcws;
    private int fvsa;
    private int adasOperationSpeed;

    private int nightVision;
    private int voltageMode;
    private int channel;

    private int timeLapse;
    private int parkingModeBlock;
    private int parkingRecording;
    private int powerOffTimer;
    private int microphoneSetting;
    private int volume;
    private int secretMode;
    private int safetyDrivingAssistantSet;
    private int parkingtimeLapse;
    private int lcdBrightness;
    private int rearBrightness;
    private int lcdOperation;
    private int winterMode;
    private int sdCardAllocation;



    /**
     * Loads defaults into most fields. Fields not assigned here (parkingtimeLapse, lcdBrightness,
     * rearBrightness, winterMode) keep whatever they held before, which is 0 on a fresh instance.
     */
    public void reset(){

        pageNum = 21;

        buttonInfo = 0;

        shockSensitivity = 3;

        adasAllEnable = STATUS_ON;

        microphoneSetting = 1;
        volume = 5;

        channel = 2;

        // 1. Parking Mode Block & Voltage Setting
        // 2. Power Off Timer Setting
        voltageMode = 0;
        parkingModeBlock = PARKING_MODE_BLOCK_11_9;
        powerOffTimer = POWER_OFF_TIMER_SHUT_OFF_12;

        // 3. SD Card Allocation Setting
        sdCardAllocation = SDCARD_ALLOCATION_DRIVING_PRIORITY;

        // 4. LCD (Liquid Crystal Display) Operation Setting
        lcdOperation = LCD_30_S;

        // 5. Advanced Driver Assistance Systems(ADAS)
        ldws = 0;
        fcws = 0;
        fvsa = 0;
        adasOperationSpeed = ADAS_OPERATION_SPEED_OFF;

        nightVision = 0;

        parkingRecording = 1;

        secretMode = 0;

        timeLapse = 3;

        safetyDrivingAssistantSet = 0;

        modelName = "ST700";
        modelVersion = "1.00";

        // Same masked state that setSecretPassword(10000) produces, with no leading zeros pending.
        secretPassword = "****";
        secretPasswordZeroCount = 0;
    }

    /**
     * Drops the high bit of newSettingNumber, then adds the flag; since the masked value is at
     * most 0x7F and the flag is 0 or 0x80, the addition never carries. Example: setFlag(FLAG_OFF,
     * 0x05) gives 0x85, and setFlag(FLAG_ON, 0x85) gives 0x05. Any other flag returns -1, which
     * callers have to check before storing the result.
     */
    public int setFlag(int flag, int newSettingNumber) {
        if(flag != FLAG_ON && flag != FLAG_OFF) {
            Log.d(TAG, "flag = " + flag + " => flag != FLAG_ON && flag != FLAG_OFF");
            return -1;
        }

        return getValueMasked(newSettingNumber) + flag;
    }

    /**
     * Gives 0x80 or 0. It also works on a sign-extended byte: a byte 0x85 read as int -123 is
     * 0xFFFFFF85, and masking leaves 0x80.
     */
    public int getFlag(int settingNumber) {
        return settingNumber & MASK_FLAG;
    }

    /**
     * For the same -123 input this leaves 5, so a byte read as a negative int still yields its
     * plain value.
     */
    public int getValueMasked(int settingNumber) {
        return settingNumber & MASK_VALUE;
    }

    public byte getCurrentPageNumber(){
        return pageNum;
    }

    public int getButtonInfo(){
        return buttonInfo;
    }

    public int getShockSensitivity() {
        return shockSensitivity;
    }

    public int getAdasAllEnable() {
        return adasAllEnable;
    }

    public int getMicrophoneSetting() {
        return microphoneSetting;
    }

    public int getVolume() {
        return volume;
    }

    public int getChannel() {
        return channel;
    }

    public int getVoltageMode() {
        return voltageMode;
    }

    public int getParkingModeBlock() {
        return parkingModeBlock;
    }

    public int getPowerOffTimer() {
        return powerOffTimer;
    }

    public int getSdCardAllocation() {
        return sdCardAllocation;
    }

    public int getLcdOperation() {
        return lcdOperation;
    }

    public int getLdws() {
        return ldws;
    }

    public int getFcws() {
        return fcws;
    }

    public int getFvsa() {
        return fvsa;
    }

    public int getAdasOperationSpeed() {
        return adasOperationSpeed;
    }

    public int getNightVision() {
        return nightVision;
    }

    public int getParkingRecording() { return parkingRecording; }

    public int getSecretMode() {
        return secretMode;
    }

    public int getTimeLapse() {
        return timeLapse;
    }

    public int getParkingTimeLapse(){return  parkingtimeLapse;}
    public int getLCDBrightness(){return  lcdBrightness;}
    public int getRearBrightness(){return  rearBrightness;}
    public int getWinterMode(){return  winterMode;}

    public int getSafetyDrivingAssistantSet() { return safetyDrivingAssistantSet; }
    public String getModelName() {
        return modelName;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public String getSecretPassword() {
        return secretPassword;
    }

    public int getSecretPasswordZeroCount() {
        return secretPasswordZeroCount;
    }




    public void setCurrentPageNum(byte pageNum){
        this.pageNum = pageNum;
    }

    public void setButtonInfo(int buttonInfo){this.buttonInfo = buttonInfo;}

    /**
     * The password is rebuilt from two parts because an int cannot hold leading zeros: the stored
     * zero count and the number. With a count of 2 and num 12 the result is "0012".
     */
    public void setSecretPassword(int num) {
        // 10000 marks a password that is kept hidden
        if(num == 10000)
            secretPassword = "****";

        else {
            StringBuilder sb = new StringBuilder();

            // Uses the count as it stands at this moment; a later setSecretPasswordZeroCount does
            // not change a string already built.
            for(int i = 0; i < secretPasswordZeroCount; i++)
                sb.append(0);

            // Zero is not appended, so a count of 3 with num 0 gives "000" rather than "0000".
            if(num != 0)
                sb.append(num);

            secretPassword = sb.toString();
        }
    }

    public void setSecretPasswordZeroCount(int count) {
        secretPasswordZeroCount = count;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setShockSensitivity(int shockSensitivity) {
        this.shockSensitivity = shockSensitivity;
    }

    public void setMicrophoneSetting(int microphoneSetting) {
        this.microphoneSetting = microphoneSetting;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setChannel(int channel) { this.channel = channel; }

    public void setVoltageMode(int voltageMode) {
        this.voltageMode = voltageMode;
    }

    public void setParkingModeBlock(int parkingModeBlock) {
        this.parkingModeBlock = parkingModeBlock;
    }

    public void setPowerOffTimer(int powerOffTimer) {
        this.powerOffTimer = powerOffTimer;
    }

    public void setSdCardAllocation(int sdCardAllocation) {
        this.sdCardAllocation = sdCardAllocation;
    }

    public void setLcdOperation(int lcdOperation) {
        this.lcdOperation = lcdOperation;
    }

    public void setLdws(int ldws) {
        this.ldws = ldws;
    }

    public void setFcws(int fcws) {
        this.fcws = fcws;
    }

    public void setFvsa(int fvsa) {
        this.fvsa = fvsa;
    }

    public void setAdasOperationSpeed(int adasOperationSpeed) {
        this.adasOperationSpeed = adasOperationSpeed;
    }

    public void setAdasAllEnable(int adasAllEnable) {
        this.adasAllEnable = adasAllEnable;
    }

    public void setNightVision(int nightVision) {
        this.nightVision = nightVision;
    }

    public void setParkingRecording(int parkingRecording) {
        this.parkingRecording = parkingRecording;
    }

    public void setSecretMode(int secretMode) {
        this.secretMode = secretMode;
    }

    /**
     * Stores into the timeLapse field, the one getTimeLapse returns, equals compares and reset()
     * sets to 3.
     */
    public void setDrivingTimeLapse(int timeLapse) {
        this.timeLapse = timeLapse;
    }
    /**
     * parkingtimeLapse, like the brightness and winter mode fields below, is left out of equals
     * and toString.
     */
    public void setParkingTimeLapse(int parkingtimeLapse) {
        this.parkingtimeLapse = parkingtimeLapse;
    }

    public void setRearBrightness(int rearBrightness){
        this.rearBrightness = rearBrightness;
    }
    public void setLCDBrightness(int LCDBrightness){
        this.lcdBrightness = LCDBrightness;
    }
    public void setWinterMode(int winterMode) {
        this.winterMode = winterMode;
    }
    public void setSafetyDrivingAssistantSet(int safetyDrivingAssistantSet) { this.safetyDrivingAssistantSet = safetyDrivingAssistantSet; }

    /**
     * Object.clone copies every field one to one; the String fields end up pointing to the same
     * immutable strings in both copies.
     */
    @Override
    public BlackboxSettingData clone() throws CloneNotSupportedException {
        return (BlackboxSettingData)super.clone();
    }

    /**
     * Compares only the nineteen setting fields listed. pageNum, buttonInfo, model name and
     * version, the password fields, parking time lapse, both brightness values and winter mode are
     * ignored, so two instances that differ only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        BlackboxSettingData d = (BlackboxSettingData)o;

        return (shockSensitivity == d.shockSensitivity && adasAllEnable == d.adasAllEnable && microphoneSetting == d.microphoneSetting && volume == d.volume && channel == d.channel && voltageMode == d.voltageMode && parkingModeBlock == d.parkingModeBlock && powerOffTimer == d.powerOffTimer && sdCardAllocation == d.sdCardAllocation && lcdOperation == d.lcdOperation && ldws == d.ldws && fcws == d.fcws && fvsa == d.fvsa && adasOperationSpeed == d.adasOperationSpeed && nightVision == d.nightVision && parkingRecording == d.parkingRecording && secretMode == d.secretMode && timeLapse == d.timeLapse && safetyDrivingAssistantSet == d.safetyDrivingAssistantSet);
    }

    /**
     * Prints the same nineteen fields equals compares, in the same order.
     */
    @Override
    public String toString() {
        return "BlackboxSettingData{" +
                "shockSensitivity=" + shockSensitivity +
                ", adasAllEnable=" + adasAllEnable +
                ", microphoneSetting=" + microphoneSetting +
                ", volume=" + volume +
                ", channel=" + channel +
                ", voltageMode=" + voltageMode +
                ", parkingModeBlock=" + parkingModeBlock +
                ", powerOffTimer=" + powerOffTimer +
                ", sdCardAllocation=" + sdCardAllocation +
                ", lcdOperation=" + lcdOperation +
                ", ldws=" + ldws +
                ", fcws=" + fcws +
                ", fvsa=" + fvsa +
                ", adasOperationSpeed=" + adasOperationSpeed +
                ", nightVision=" + nightVision +
                ", parkingRecording=" + parkingRecording +
                ", secretMode=" + secretMode +
                ", timeLapse=" + timeLapse +
                ", safetyDrivingAssistantSet=" + safetyDrivingAssistantSet +
                '}';
    }
}
