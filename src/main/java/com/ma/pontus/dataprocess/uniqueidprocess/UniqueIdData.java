/*
 * Keeps twelve id values in one static array, shared through a single instance that is created
 * eagerly. Callers read and write the values by index 0 to 11.
 */
package com.ma.pontus.dataprocess.uniqueidprocess;

public class UniqueIdData {
    private static final String TAG = "UniqueIdData";
    private static int[] ID_NUMBERS = new int[12];
    private static UniqueIdData mInstance = new UniqueIdData();

    private UniqueIdData() {
    }

    public static UniqueIdData getInstance() {
        return mInstance;
    }

    public void setId(int input, int index) {
        ID_NUMBERS[index] = input;
    }

    public int getId(int index) {
        return ID_NUMBERS[index];
    }

    /**
     * Returns the backing array itself, so any write through it changes the shared id.
     */
    public int[] getIds() {
        return ID_NUMBERS;
    }

    /**
     * Joins all twelve values as lowercase hex with no padding, separated by dots. For example, 5,
     * 171, 0, … gives "5.ab.0…".
     */
    public String getIdString() {
        String strId = "";
        for (int i = 0; i < ID_NUMBERS.length; i++) {
            strId += Integer.toHexString(ID_NUMBERS[i]);
            if (i < ID_NUMBERS.length - 1) {
                strId += ".";
            }
        }
        return strId;
    }
}
