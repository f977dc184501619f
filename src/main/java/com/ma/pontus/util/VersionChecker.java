/*
 * Compares and formats dot-separated version strings. compareGeneralVersions compares any number
 * of numeric parts left to right. compareBasedOnMAFormat4Number needs four parts and, once the
 * first three match, ranks a zero fourth part above any non-zero one. The parse methods turn a
 * version into a display string that starts with "V".
 */
package com.ma.pontus.util;

public class VersionChecker {
    public static int compareGeneralVersions(String version1, String version2) {
        String[] tokens1;
        String[] tokens2;
        tokens1 = version1.split("\\.");
        tokens2 = version2.split("\\.");
        int p = 0;
        // For "1.2.10" vs "1.2.9", the parts match until index 2, where 10 > 9 gives 1.
        while (p < tokens1.length && p < tokens2.length) {
            // Equal text skips parsing, while different text must parse as an int or
            // Integer.valueOf throws NumberFormatException. "01" vs "1" parse equal, so cmp is 0
            // and the loop moves on.
            if (tokens1[p].equals(tokens2[p])) {
                p++;
            } else {
                int cmp = Integer.valueOf(tokens1[p]).compareTo(Integer.valueOf(tokens2[p]));
                if (cmp != 0) return Integer.signum(cmp);
                p++;
            }
        }
        // With a shared prefix, the longer string ranks higher, so "1.2" vs "1.2.0" returns -1.
        return Integer.signum(tokens1.length - tokens2.length);
    }

    public static int compareBasedOnMAFormat4Number(String version1, String version2) {

        String[] tokens1;
        String[] tokens2;
        tokens1 = version1.split("\\.");
        tokens2 = version2.split("\\.");

        int last_number1 = 0;
        int last_number2 = 0;

        int REVISION_NUMBER_INDEX = 3;
        int LAST_NUMBER_INDEX = 4;

        // the first three numbers are compared together, the fourth separately
        int[] initial_versions_number1 = new int[REVISION_NUMBER_INDEX];
        int[] initial_versions_number2 = new int[REVISION_NUMBER_INDEX];

        // Fewer than four parts in either string throws ArrayIndexOutOfBoundsException here or at
        // the fourth-part read; parts past the fourth are ignored.
        for (int p = 0; p < REVISION_NUMBER_INDEX; p++) {
            initial_versions_number1[p] = Integer.valueOf(tokens1[p]);
            initial_versions_number2[p] = Integer.valueOf(tokens2[p]);
        }

        last_number1 = Integer.valueOf(tokens1[LAST_NUMBER_INDEX - 1]);
        last_number2 = Integer.valueOf(tokens2[LAST_NUMBER_INDEX - 1]);

        int result = compareFromMajorToRevision(initial_versions_number1, initial_versions_number2);
        if (result != 0) return result;

        result = compareLastNum(last_number1, last_number2);
        return result;

    }

    private static int compareFromMajorToRevision(int[] ver1, int[] ver2) {
        int REVISION_NUMBER_INDEX = 3;

        for (int p = 0; p < REVISION_NUMBER_INDEX; p++) {
            // Returns at the first differing part, so later parts decide only when earlier ones
            // are equal.
            if (ver1[p] > ver2[p]) return 1;
            else if (ver1[p] < ver2[p]) return -1;
            else continue;
        }
        return 0;
    }

    public static String parseDisplayedMicomVersion(String pontus_version){
        return parseDisplayedVersion(pontus_version);
    }

    public static String parseDisplayedVersion(String pontus_version){
        String devcie_version = "";
        String[] tokens;
        tokens = pontus_version.split("\\.");

        String VERSION_HEAD = "V";
        String VERSION_MID = ".";

        String major_number = "0";
        String minor_number = "0";
        String quality_number1 = "0";

        major_number = tokens[0];
        minor_number = tokens[1];
        quality_number1 = tokens[2];

        devcie_version = VERSION_HEAD + major_number + VERSION_MID + minor_number + quality_number1;

        return devcie_version;
    }

    public static String parseDisplayedAppVersion(String app_version) {
        String[] tokens;
        tokens = app_version.split("\\.");
        String VERSION_HEAD = "V";
        String VERSION_MID = ".";
        String display_version = "";

        int MAJOR_NUMBER_INDEX = 0;
        int MINOR_NUMBER_INDEX = 1;

        String major_number = "";

        String minor_number1;

        major_number = tokens[MAJOR_NUMBER_INDEX];
        minor_number1 = tokens[MINOR_NUMBER_INDEX];
        // Keeps only the first two characters of the minor part: "2.345.1" gives "V2.34", while
        // "2.5" gives "V2.5".
        if(minor_number1.length()>2){
            display_version = minor_number1.substring(0,2);
        }else{
            display_version= minor_number1;
        }

        display_version = VERSION_HEAD + major_number + VERSION_MID + display_version;

        return display_version;
    }

    // a last number of 0 ranks above any non-zero last number
    private static int compareLastNum(int last_num1, int last_num2) {
        // When neither value is zero they compare numerically, so 3 vs 5 gives -1; two zeros are
        // equal.
        if (last_num1 == 0 && last_num2 != 0) return 1;
        else if (last_num1 != 0 && last_num2 == 0) return -1;
        else if (last_num1 == 0 && last_num2 == 0) return 0;
        else {
            if (last_num1 > last_num2) return 1;
            else if (last_num1 < last_num2) return -1;
            else return 0;
        }
    }
}
